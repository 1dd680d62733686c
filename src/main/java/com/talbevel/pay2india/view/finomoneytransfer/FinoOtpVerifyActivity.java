package com.talbevel.pay2india.view.finomoneytransfer;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.user.customwidgets.util.JSONData;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.databinding.LayoutToolbarBinding;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The OTP step of a Fino-bank kind of transaction. In refund mode (R.string.moneyTransfer ==
 * FINO_OTP_REFUND) it sends REQUEST_OBJ with the OTP and returns the refunded row (R.string.data)
 * and its list position (R.string.position). RESEND_REQUEST is what the server sent to send the OTP
 * again.
 */
public class FinoOtpVerifyActivity extends BaseActivity {
    public static final String REQUEST_OBJ = "request_obj";
    public static final String RESEND_REQUEST = "resend_request";
    public static final int FINO_OTP_REFUND = 3;

    private LayoutToolbarBinding toolbar;
    private EditText editOtp;

    @Override
    public void setModelAndBinding() {
        setContentView(R.layout.activity_refund_transaction_otp);
        toolbar = LayoutToolbarBinding.bind(findViewById(R.id.inToolbar));
        editOtp = findViewById(R.id.editOtp);
    }

    @Override
    public void setToolBar() {
        toolbar.txtTitle.setText(getString(R.string.transactions_refund_otp_title));
        toolbar.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    public void initViews() {
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyRefundOtp();
            }
        });
    }

    private void verifyRefundOtp() {
        String otp = editOtp.getText().toString().trim();
        if (otp.isEmpty()) {
            editOtp.setError(getString(R.string.enterOtp));
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(getIntent().getStringExtra(REQUEST_OBJ));
            jsonObject.put("otp", otp);
            ApiCalls.getInstance().finoRefundOtpVerify(this, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject reply = new JSONObject(response);
                        AlertDialogAndIntents.showLongToast(FinoOtpVerifyActivity.this, JSONData.getString(reply, "message"));
                        Intent intent = new Intent();
                        intent.putExtra(getString(R.string.data), JSONData.getJSONObject(reply, "data").toString());
                        intent.putExtra(getString(R.string.position), getIntent().getIntExtra(getString(R.string.position), -1));
                        setResult(RESULT_OK, intent);
                        closeActivity();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    AlertDialogAndIntents.singleButtonAlertDialog(FinoOtpVerifyActivity.this, getString(R.string.app_name), error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
