package com.talbevel.pay2india.view.expresssdmt;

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
 * The OTP step of Express DMT (R.string.moneyTransfer: ED_OTP_VERIFY confirms the sender or a
 * beneficiary, ED_BENE_DELETE deletes a beneficiary). REQUEST_OBJ, with the typed OTP, is what is
 * verified; RESEND_REQUEST is sent again to resend the OTP. Success returns RESULT_OK with the
 * R.string.senderId flag the caller gave. Fast Disbursal's OTP step extends this one.
 */
public class ExpressDmtOtpVerifyActivity extends BaseActivity implements View.OnClickListener {
    public static final String REQUEST_OBJ = "request_obj";
    public static final String RESEND_REQUEST = "resend_request";
    public static final int ED_OTP_VERIFY = 1;
    public static final int ED_BENE_DELETE = 2;

    private LayoutToolbarBinding toolbar;
    private EditText etOtp;

    @Override
    public void setModelAndBinding() {
        setContentView(R.layout.activity_otp);
        toolbar = LayoutToolbarBinding.bind(findViewById(R.id.inToolbar));
        etOtp = findViewById(R.id.etOtp);
    }

    @Override
    public void setToolBar() {
        toolbar.txtTitle.setText(isDelete() ? R.string.edmt_delete_otp : R.string.verifyOtp);
        toolbar.imgBack.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        findViewById(R.id.btnVerify).setOnClickListener(this);
        findViewById(R.id.txtResend).setOnClickListener(this);
    }

    private boolean isDelete() {
        return getIntent().getIntExtra(getString(R.string.moneyTransfer), ED_OTP_VERIFY) == ED_BENE_DELETE;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                closeActivity();
                break;
            case R.id.btnVerify:
                verify();
                break;
            case R.id.txtResend:
                resend();
                break;
        }
    }

    private void verify() {
        String otp = etOtp.getText().toString().trim();
        if (otp.length() == 0) {
            AlertDialogAndIntents.showShortToast(this, getString(R.string.enterOtp));
            return;
        }
        try {
            JSONObject params = new JSONObject(getIntent().getStringExtra(REQUEST_OBJ));
            params.put("otp", otp);
            verifyOtp(params, isDelete(), new OnApiCalled() {
                @Override
                public void onSuccess(String message) {
                    AlertDialogAndIntents.showLongToast(ExpressDmtOtpVerifyActivity.this, message);
                    Intent data = new Intent();
                    data.putExtra(getString(R.string.senderId), getIntent().getBooleanExtra(getString(R.string.senderId), false));
                    setResult(RESULT_OK, data);
                    closeActivity();
                }

                @Override
                public void onError(String errorMessage) {
                    AlertDialogAndIntents.showLongToast(ExpressDmtOtpVerifyActivity.this, errorMessage);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void resend() {
        try {
            resendOtp(new JSONObject(getIntent().getStringExtra(RESEND_REQUEST)), new OnApiCalled() {
                @Override
                public void onSuccess(String result) {
                    try {
                        AlertDialogAndIntents.showLongToast(ExpressDmtOtpVerifyActivity.this, JSONData.getString(new JSONObject(result), "message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    AlertDialogAndIntents.showLongToast(ExpressDmtOtpVerifyActivity.this, errorMessage);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void verifyOtp(JSONObject params, boolean isDelete, OnApiCalled listener) {
        if (isDelete) {
            ApiCalls.getInstance().eDBeneDelete(this, params, listener);
        } else {
            ApiCalls.getInstance().eDOtpVerify(this, params, listener);
        }
    }

    protected void resendOtp(JSONObject params, OnApiCalled listener) {
        ApiCalls.getInstance().eDBaneGenerateOtp(this, true, params, listener);
    }

    @Override
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
