/*
 * Lists money transfers for one sender mobile, loaded once when the views are initialized.
 * initViews attaches a TransferRowAdapter over the shared rows list and posts the mobile to
 * getTransferList with the flag from isPaytm. It then fills rows from the response's "list" array.
 * PaytmTransactionListActivity overrides only isPaytm to return true, so both kinds of transfer
 * share the layout, parsing and rows.
 */
package com.talbevel.pay2india.view.moneytransfer.p2imoneytransfer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.user.customwidgets.util.JSONData;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.adapter.TransferRowAdapter;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.databinding.LayoutToolbarBinding;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;

/**
 * The transfers of the sender whose mobile is the R.string.mobile extra: beneficiary, amount,
 * type, status and date.
 */
public class TransactionListActivity extends BaseActivity {
    private LayoutToolbarBinding toolbar;
    /**
     * Each entry is {beneficiary and amount, type status and date}. The adapter holds this same
     * list.
     */
    private final ArrayList<String[]> rows = new ArrayList<>();
    private RecyclerView recyclerView;

    @Override
    public void setModelAndBinding() {
        setContentView(R.layout.activity_transfer_list);
        toolbar = LayoutToolbarBinding.bind(findViewById(R.id.inToolbar));
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void setToolBar() {
        toolbar.txtTitle.setText(R.string.transactions);
        toolbar.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    /* Paytm's list overrides this */
    protected boolean isPaytm() {
        // Read once in initViews to choose the endpoint passed to getTransferList.
        return false;
    }

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new TransferRowAdapter(this, rows));
        JSONObject params = new JSONObject();
        try {
            // The mobile comes from the R.string.mobile extra that the sender lookup screen puts
            // on its intent.
            params.put("mobile", getIntent().getStringExtra(getString(R.string.mobile)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Loaded only from initViews, so rows is filled without being cleared first.
        ApiCalls.getInstance().getTransferList(this, isPaytm(), params, new OnApiCalled() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray list = JSONData.getJSONArray(new JSONObject(result), "list");
                    // A missing "list" array makes list null and the loop ends at once.
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject row = list.getJSONObject(i);
                        // Example: bene_name "B", amount "500", transactions_type "IMPS", status
                        // "SUCCESS" give {"B  ₹500", "IMPS  SUCCESS  " + date}. created_at is read
                        // as epoch milliseconds. A non-numeric created_at throws and ends the
                        // loop, but rows already added still show.
                        rows.add(new String[]{JSONData.getString(row, "bene_name") + "  \u20B9" + JSONData.getString(row, "amount"),
                                JSONData.getString(row, "transactions_type") + "  " + JSONData.getString(row, "status") + "  "
                                + (row.has("created_at") ? AppConstant.TRANS_DATE.format(new Date(row.getLong("created_at"))) : "")});
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after a parse error too, so any rows added before the error are displayed.
                recyclerView.getAdapter().notifyDataSetChanged();
                ((TextView) findViewById(R.id.txtNodata)).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String errorMessage) {
                // The rows stay empty after an error, and the no-data text keeps whatever
                // visibility the layout gave it.
                AlertDialogAndIntents.showLongToast(TransactionListActivity.this, errorMessage);
            }
        });
    }

    @Override
    public void closeActivity() {
        // Used by the toolbar back arrow.
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
