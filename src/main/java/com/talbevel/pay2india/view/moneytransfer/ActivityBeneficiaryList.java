/*
 * Shows the stored sender's receivers as two-line rows in a RecyclerView. setModelAndBinding
 * inflates the layout and caches the toolbar and list views that setToolBar and initViews use.
 * initViews attaches a TransferRowAdapter over the shared rows list. Every onResume posts the
 * sender id to getReceiverList and rebuilds rows in place, so a receiver added on the registration
 * screen appears on return. An error only shows a toast and leaves the rows as they were.
 */
package com.talbevel.pay2india.view.moneytransfer;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.user.customwidgets.util.JSONData;
import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.adapter.TransferRowAdapter;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.databinding.LayoutToolbarBinding;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The receivers of the registered sender (the stored sender id), reloaded each time the screen
 * shows; Add opens beneficiary registration for that sender.
 */
public class ActivityBeneficiaryList extends BaseActivity {
    private LayoutToolbarBinding toolbar;
    /**
     * Each entry is {name line, bank line}. The adapter holds this same list, so it is cleared and
     * refilled in place rather than replaced.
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
        toolbar.txtTitle.setText(R.string.beneficiaryList);
        toolbar.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is set once here, and later loads only notify it.
        recyclerView.setAdapter(new TransferRowAdapter(this, rows));
        Button btnAdd = findViewById(R.id.btnAdd);
        btnAdd.setVisibility(View.VISIBLE);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityBeneficiaryList.this, BeneficiaryRegistrationActivity.class);
                intent.putExtra("udioList", true);
                startActivity(intent);
                // Set right after startActivity so it applies to this opening transition.
                overridePendingTransition(R.anim.animation, R.anim.animation2);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        JSONObject params = new JSONObject();
        try {
            // If put throws, the exception is only logged and the request still goes out, without
            // parent_id.
            params.put("parent_id", BaseAppClass.getPreferences().getSenderId(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiCalls.getInstance().getReceiverList(this, params, new OnApiCalled() {
            @Override
            public void onSuccess(String result) {
                // Clearing first means a failed parse or a missing "list" leaves an empty screen
                // instead of the previous rows.
                rows.clear();
                try {
                    JSONArray list = JSONData.getJSONArray(new JSONObject(result), "list");
                    // The null check ends the loop at once when the response has no "list" array.
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject row = list.getJSONObject(i);
                        // Example: first_name "F", last_name "L", bank_name "B", account_no "123"
                        // give the rows {"F L", "B  123"}, with two spaces in the bank line.
                        rows.add(new String[]{JSONData.getString(row, "first_name") + " " + JSONData.getString(row, "last_name"),
                                JSONData.getString(row, "bank_name") + "  " + JSONData.getString(row, "account_no")});
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a parse error, so the list view matches whatever rows now holds.
                recyclerView.getAdapter().notifyDataSetChanged();
                // The no-data text is visible exactly when no row was added.
                findViewById(R.id.txtNodata).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String errorMessage) {
                AlertDialogAndIntents.showLongToast(ActivityBeneficiaryList.this, errorMessage);
            }
        });
    }

    @Override
    public void closeActivity() {
        // Also used by the toolbar back arrow, so both exits play the same closing animation.
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
