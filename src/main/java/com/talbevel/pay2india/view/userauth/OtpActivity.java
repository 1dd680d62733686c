/*
 * Takes the OTP from the field and sends it with the caller's request, choosing the API call by
 * kind; the resend link requests a fresh OTP through a call picked by the same kind. kind and
 * isPaytm are read once from the Intent in setModelAndBinding and steer both verify and resend.
 * Only a successful verify closes the screen, with RESULT_OK; verify errors and both resend
 * outcomes show toasts and leave the user here to try again.
 */
package com.talbevel.pay2india.view.userauth;

import android.view.View;
import android.widget.EditText;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.databinding.LayoutToolbarBinding;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The OTP step. REQUEST_OBJ is the request the OTP completes (the OTP is added to it as "otp");
 * the R.string.moneyTransfer extra says which: BENE_DELETE deletes a beneficiary, BENE_VERIFY and
 * ADD_BENEFCIARY confirm one (R.string.isPaytm for Paytm's), none confirms the user's own OTP
 * (REQUEST_OBJ carries USERNAME). Resend repeats RESEND_REQUEST, or the user's OTP. A verified OTP
 * finishes with RESULT_OK.
 */
public class OtpActivity extends BaseActivity implements View.OnClickListener {
    public static final String REQUEST_OBJ = "requestObj";
    public static final String RESEND_REQUEST = "resendRequest";
    public static final String REQUEST_CODE = "requestCode";
    public static final String USERNAME = "username";
    /**
     * Values of the kind extra; 0, the default when the extra is absent, selects the user's own
     * OTP path in both verify and resend.
     */
    public static final int BENE_DELETE = 1;
    public static final int BENE_VERIFY = 2;
    public static final int ADD_BENEFCIARY = 3;

    private LayoutToolbarBinding toolbar;
    private EditText etOtp;
    private int kind;
    private boolean isPaytm;

    @Override
    public void setModelAndBinding() {
        setContentView(R.layout.activity_otp);
        toolbar = LayoutToolbarBinding.bind(findViewById(R.id.inToolbar));
        etOtp = findViewById(R.id.etOtp);
        // The extra's name is the text of R.string.moneyTransfer, so callers must put kind under
        // that same string.
        kind = getIntent().getIntExtra(getString(R.string.moneyTransfer), 0);
        isPaytm = getIntent().getBooleanExtra(getString(R.string.isPaytm), false);
    }

    @Override
    public void setToolBar() {
        toolbar.txtTitle.setText(R.string.verifyOtp);
        toolbar.imgBack.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        findViewById(R.id.btnVerify).setOnClickListener(this);
        findViewById(R.id.txtResend).setOnClickListener(this);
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
        // The OTP is trimmed, so spaces alone count as empty and only a toast is shown.
        if (otp.length() == 0) {
            AlertDialogAndIntents.showShortToast(this, getString(R.string.enterOtp));
            return;
        }
        try {
            // REQUEST_OBJ is parsed again on each tap, so every attempt starts from the caller's
            // request plus only the current OTP; text that is not valid JSON is printed and no
            // call is made.
            JSONObject params = new JSONObject(getIntent().getStringExtra(REQUEST_OBJ));
            // put replaces any otp key already present in the caller's request.
            params.put("otp", otp);
            OnApiCalled listener = new OnApiCalled() {
                @Override
                public void onSuccess(String result) {
                    AlertDialogAndIntents.showLongToast(OtpActivity.this, result);
                    setResult(RESULT_OK);
                    closeActivity();
                }

                @Override
                public void onError(String errorMessage) {
                    AlertDialogAndIntents.showLongToast(OtpActivity.this, errorMessage);
                }
            };
            // BENE_VERIFY and ADD_BENEFCIARY share one call; any other value, including 0 or an
            // unknown number, falls through to the user OTP verify.
            if (kind == BENE_DELETE) {
                ApiCalls.getInstance().deleteBeneficiary(this, isPaytm, params, listener);
            } else if (kind == BENE_VERIFY || kind == ADD_BENEFCIARY) {
                ApiCalls.getInstance().verifyBeneficiaryOtp(this, isPaytm, params, listener);
            } else {
                ApiCalls.getInstance().verifyOtpCall(this, params, listener);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void resend() {
        OnApiCalled listener = new OnApiCalled() {
            @Override
            public void onSuccess(String result) {
                // The server's result text is ignored here; a fixed resent-OTP message is shown
                // instead.
                AlertDialogAndIntents.showLongToast(OtpActivity.this, getString(R.string.resendOtp));
            }

            @Override
            public void onError(String errorMessage) {
                AlertDialogAndIntents.showLongToast(OtpActivity.this, errorMessage);
            }
        };
        try {
            // Any non-zero kind resends using the caller's RESEND_REQUEST JSON and the isPaytm
            // flag; kind 0 builds its own request from the stored mobile number with is_txn_pwd
            // false.
            if (kind != 0) {
                ApiCalls.getInstance().generateYesBankOtp(this, true, isPaytm, new JSONObject(getIntent().getStringExtra(RESEND_REQUEST)), listener);
            } else {
                JSONObject params = new JSONObject();
                params.put("mobile", BaseAppClass.getPreferences().getUserMobile());
                params.put("is_txn_pwd", false);
                ApiCalls.getInstance().resendAOtpCall(this, params, listener);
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
