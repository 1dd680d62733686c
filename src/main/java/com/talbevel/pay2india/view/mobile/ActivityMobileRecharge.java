/*
 * Runs a mobile recharge. It loads the operators for the type in the MOBILE_RECHARGE extra into a
 * three-column grid. On Recharge it checks the operator, number, amount and balance, asks for
 * confirmation, then sends the request with RechargeTask and shows the server's message. The
 * grid's adapter shares the operators list, so adding to it and calling notifyDataSetChanged is
 * what shows new operators. selected is an index into that same list and stays -1 until a tile is
 * tapped.
 */
package com.talbevel.pay2india.view.mobile;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.asynctask.RechargeTask;
import com.talbevel.pay2india.databinding.ActivityMobileRechargeBinding;
import com.talbevel.pay2india.model.CompanyData;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.util.OnRecyclerItemClick;
import com.talbevel.pay2india.util.TwoButtonListener;
import com.talbevel.pay2india.util.Validation;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;
import com.example.user.customwidgets.util.JSONData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Prepaid recharge or postpaid bill of a mobile number (extra MOBILE_RECHARGE: PREPAID_RECHARGE or
 * POSTPAID): the operator from the server's list, the number and the amount, sent by RechargeTask.
 */
public class ActivityMobileRecharge extends BaseActivity implements View.OnClickListener {
    private ActivityMobileRechargeBinding binding;
    private final ArrayList<CompanyData> operators = new ArrayList<>();
    /**
     * Sent to the server both as the operator list's code and as the recharge's type. POSTPAID
     * gets the postpaid title, and any other value gets the prepaid one.
     */
    private String rechargeType;
    /**
     * -1 means no operator; Recharge refuses until a tile sets it to 0 or more.
     */
    private int selected = -1;

    @Override
    public void setModelAndBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mobile_recharge);
        rechargeType = getIntent().getStringExtra("MOBILE_RECHARGE");
    }

    @Override
    public void setToolBar() {
        binding.inToolbar.txtTitle.setText("POSTPAID".equals(rechargeType) ? R.string.bills_postpaid : R.string.bills_prepaid);
        binding.inToolbar.imgBack.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        binding.btnRecharge.setOnClickListener(this);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerView.setAdapter(new OperatorAdapter(this, operators, new OnRecyclerItemClick() {
            @Override
            public void onClick(int position, int action) {
                // Negative positions are ignored, so such a click keeps the earlier choice and its
                // label.
                if (position >= 0) {
                    selected = position;
                    binding.txtOperator.setText(operators.get(position).getOperator_name());
                }
            }
        }));
        JSONObject params = new JSONObject();
        try {
            params.put("code", rechargeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiCalls.getInstance().getOperators(this, params, new OnApiCalled() {
            @Override
            public void onSuccess(String response) {
                // Gson maps the response, a JSON array, onto CompanyData objects. The adapter
                // holds the same list, so adding here and then notifying refreshes the grid.
                ArrayList<CompanyData> list = new Gson().fromJson(response, new TypeToken<ArrayList<CompanyData>>() {
                }.getType());
                operators.addAll(list);
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
                AlertDialogAndIntents.showLongToast(ActivityMobileRecharge.this, message);
            }
        });
    }

    @Override
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                closeActivity();
                break;
            case R.id.btnRecharge:
                final String mobile = binding.etMobileNo.getText().toString().trim();
                final String amount = binding.etAmount.getText().toString().trim();
                // Checks run in order and stop at the first failure, each with its own toast. The
                // amount only has to be non-empty here; whether it can be paid is left to
                // checkBalance.
                if (selected < 0) {
                    AlertDialogAndIntents.showShortToast(this, getString(R.string.please_select_operator));
                } else if (!new Validation(this).isMobileValid(mobile)) {
                    AlertDialogAndIntents.showShortToast(this, getString(R.string.invalid_mobile));
                } else if (amount.isEmpty()) {
                    AlertDialogAndIntents.showShortToast(this, getString(R.string.enter_amount));
                } else if (AppConstant.checkBalance(amount, this)) {
                    // The request is sent only from the confirmation's positive button. The
                    // negative button does nothing, and the form keeps its values.
                    AlertDialogAndIntents.rechargeAlert(this, mobile, amount, 1, new TwoButtonListener() {
                        @Override
                        public void positiveClick() {
                            recharge(mobile, amount);
                        }

                        @Override
                        public void negativeClick() {
                        }
                    });
                }
                break;
        }
    }

    private void recharge(String mobile, String amount) {
        JSONObject request = new JSONObject();
        try {
            // The operator is sent by name, taken from the list at the index chosen in the grid.
            request.put("operator", operators.get(selected).getOperator_name());
            request.put("mobile", mobile);
            request.put("amount", amount);
            request.put("type", rechargeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new RechargeTask(this, new OnApiCalled() {
            @Override
            public void onSuccess(String response) {
                try {
                    AlertDialogAndIntents.singleButtonAlertDialog(ActivityMobileRecharge.this, getString(R.string.app_name),
                            JSONData.getString(new JSONObject(response), "message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The number and amount are cleared only after success; the operator stays
                // selected for another recharge.
                binding.etMobileNo.getText().clear();
                binding.etAmount.getText().clear();
            }

            @Override
            public void onError(String message) {
                // On error the form keeps its values, so the user can retry without typing them
                // again.
                AlertDialogAndIntents.singleButtonAlertDialog(ActivityMobileRecharge.this, getString(R.string.app_name), message);
            }
        }, request).execute();
    }
}
