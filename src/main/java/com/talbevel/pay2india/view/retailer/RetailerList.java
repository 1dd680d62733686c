/*
 * Lists users of one type for the signed-in account and lets a new one be added.
 * setModelAndBinding reads the type extra. initViews wires the Add button and the list, then calls
 * loadList. loadList posts user_type to getRetailerList and replaces the list array that the inner
 * adapter reads by position. The add screen is started for a result with this screen's extras, and
 * a RESULT_OK from it runs loadList again.
 */
package com.talbevel.pay2india.view.retailer;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.view.addretailer.AddRetailerActivity;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;
import com.example.user.customwidgets.util.JSONData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's retailers (type "5") or distributors ("4"), as the R.string.type extra
 * says, under the R.string.title extra; Add opens the add screen and the list reloads after it.
 */
public class RetailerList extends BaseActivity implements View.OnClickListener {
    /**
     * The request code used when starting the add screen and checked in onActivityResult.
     */
    private static final int REQUEST_ADD = 1;

    private String type;
    /**
     * Starts empty, so the adapter shows no rows before the first response. loadList replaces it
     * whole rather than changing it.
     */
    private JSONArray list = new JSONArray();
    private RecyclerView recyclerView;

    @Override
    public void setModelAndBinding() {
        setContentView(R.layout.activity_retailer_list);
        // The type is read once, and every load and reload sends this same value.
        type = getIntent().getStringExtra(getString(R.string.type));
    }

    @Override
    public void setToolBar() {
        ((TextView) findViewById(R.id.txtTitle)).setText(getIntent().getStringExtra(getString(R.string.title)));
        // The activity itself is the click listener, and onClick tells the back arrow and Add
        // apart by view id.
        findViewById(R.id.imgBack).setOnClickListener(this);
    }

    @Override
    public void initViews() {
        findViewById(R.id.btnAdd).setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RetailerAdapter());
        // The first load happens here, and later loads come only from onActivityResult.
        loadList();
    }

    private void loadList() {
        try {
            JSONObject params = new JSONObject();
            params.put("user_type", type);
            ApiCalls.getInstance().getRetailerList(this, params, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        list = JSONData.getJSONArray(new JSONObject(response), "list");
                    } catch (JSONException e) {
                        // A response that is not valid JSON clears the list, so the no-data text
                        // shows.
                        list = new JSONArray();
                    }
                    // The no-data text is visible exactly when the new list has no entries.
                    findViewById(R.id.txtNoData).setVisibility(list.length() == 0 ? View.VISIBLE : View.GONE);
                    recyclerView.getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onError(String message) {
                    // The error is shown in a dialog, and the list already shown stays as it was.
                    AlertDialogAndIntents.singleButtonAlertDialog(RetailerList.this, getString(R.string.app_name), message);
                }
            });
        } catch (JSONException e) {
            // Only a failure building the params lands here, and then no request is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                closeActivity();
                break;
            case R.id.btnAdd:
                // The add screen receives this screen's extras, type and title included.
                startActivityForResult(new Intent(this, AddRetailerActivity.class).putExtras(getIntent()), REQUEST_ADD);
                overridePendingTransition(R.anim.animation, R.anim.animation2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add, or any other request, leaves the list unreloaded.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK) {
            loadList();
        }
    }

    @Override
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    private class RetailerAdapter extends RecyclerView.Adapter<RetailerAdapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(RetailerList.this).inflate(R.layout.row_retailer, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Each row is read from whichever array loadList stored last.
            JSONObject row = list.optJSONObject(position);
            // Example: first_name "A" and username "u1" show as "A (u1)".
            holder.txtName.setText(JSONData.getString(row, "first_name") + " (" + JSONData.getString(row, "username") + ")");
            // The string resource receives three arguments in this order: firm name, mobile,
            // wallet balance.
            holder.txtDetail.setText(getString(R.string.retailer_row_detail, JSONData.getString(row, "firm_name"),
                    JSONData.getString(row, "mobile"), JSONData.getString(row, "wallet_balance")));
        }

        @Override
        public int getItemCount() {
            // Follows the current array, which is why loadList calls notifyDataSetChanged after
            // replacing it.
            return list.length();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView txtName;
            final TextView txtDetail;

            ViewHolder(View itemView) {
                super(itemView);
                txtName = itemView.findViewById(R.id.txtName);
                txtDetail = itemView.findViewById(R.id.txtDetail);
            }
        }
    }
}
