package com.talbevel.pay2india.view.finomoneytransfer;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
 * The OTP step of a Fino-bank kind of request, by its mode (R.string.moneyTransfer): FINO_OTP_VERIFY
 * confirms a beneficiary or (is_sender) the sender, FINO_BENE_DELETE deletes a beneficiary, and
 * FINO_OTP_REFUND refunds a failed transaction. REQUEST_OBJ is sent with the OTP; RESEND_REQUEST is
 * what asks the server for the OTP again. On success the result carries R.string.senderId (true)
 * when the caller passed it, and in refund mode the refunded row (R.string.data) and its list
 * position (R.string.position).
 */
public class FinoOtpVerifyActivity extends BaseActivity {
    public static final String REQUEST_OBJ = "request_obj";
    public static final String RESEND_REQUEST = "resend_request";
    public static final int FINO_OTP_VERIFY = 1;
    public static final int FINO_BENE_DELETE = 2;
    public static final int FINO_OTP_REFUND = 3;

    private LayoutToolbarBinding toolbar;
    private EditText editOtp;
    private int mode;

    /* True for credit card payment's requests (CcpOtpVerifyActivity) */
    protected boolean isCcp() {
        return false;
    }

    @Override
    public void setModelAndBinding() {
        setContentView(R.layout.activity_fino_otp_verify);
        toolbar = LayoutToolbarBinding.bind(findViewById(R.id.inToolbar));
        editOtp = findViewById(R.id.editOtp);
        mode = getIntent().getIntExtra(getString(R.string.moneyTransfer), FINO_OTP_VERIFY);
    }

    @Override
    public void setToolBar() {
        toolbar.txtTitle.setText(getString(mode == FINO_OTP_REFUND ? R.string.transactions_refund_otp_title : R.string.verifyOtp));
        toolbar.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    public void initViews() {
        if (mode == FINO_OTP_REFUND) {
            ((TextView) findViewById(R.id.txtMessage)).setText(R.string.transactions_refund_otp_message);
        }
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyOtp();
            }
        });
        findViewById(R.id.txtResend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendOtp();
            }
        });
    }

    private void verifyOtp() {
        String otp = editOtp.getText().toString().trim();
        if (otp.isEmpty()) {
            editOtp.setError(getString(R.string.enterOtp));
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(getIntent().getStringExtra(REQUEST_OBJ));
            jsonObject.put("otp", otp);
            OnApiCalled listener = new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject reply = new JSONObject(response);
                        AlertDialogAndIntents.showLongToast(FinoOtpVerifyActivity.this, JSONData.getString(reply, "message"));
                        Intent intent = new Intent();
                        if (mode == FINO_OTP_REFUND) {
                            intent.putExtra(getString(R.string.data), JSONData.getJSONObject(reply, "data").toString());
                            intent.putExtra(getString(R.string.position), getIntent().getIntExtra(getString(R.string.position), -1));
                        } else if (getIntent().hasExtra(getString(R.string.senderId))) {
                            intent.putExtra(getString(R.string.senderId), true);
                        }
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
            };
            if (mode == FINO_OTP_REFUND) {
                ApiCalls.getInstance().finoRefundOtpVerify(this, jsonObject, listener);
            } else if (mode == FINO_BENE_DELETE) {
                ApiCalls.getInstance().finoBeneDelete(this, isCcp(), jsonObject, listener);
            } else {
                ApiCalls.getInstance().finoOtpVerify(this, isCcp(), jsonObject, listener);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /* A refund's OTP comes again with the status check of REQUEST_OBJ's transaction; the others with RESEND_REQUEST */
    private void resendOtp() {
        OnApiCalled listener = new OnApiCalled() {
            @Override
            public void onSuccess(String response) {
                try {
                    AlertDialogAndIntents.showLongToast(FinoOtpVerifyActivity.this, JSONData.getString(new JSONObject(response), "message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                AlertDialogAndIntents.showLongToast(FinoOtpVerifyActivity.this, error);
            }
        };
        try {
            if (mode == FINO_OTP_REFUND) {
                ApiCalls.getInstance().checkFinoTransStatus(this, true, new JSONObject(getIntent().getStringExtra(REQUEST_OBJ)), listener);
            } else if (isCcp()) {
                ApiCalls.getInstance().getCcpOtpVerify(this, true, new JSONObject(getIntent().getStringExtra(RESEND_REQUEST)), listener);
            } else {
                ApiCalls.getInstance().getFinoBanegenerateOtp(this, true, new JSONObject(getIntent().getStringExtra(RESEND_REQUEST)), listener);
            }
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
