/*
 * Confirms a beneficiary with an OTP on the shared OTP layout. The verify button passes the
 * trimmed code and a listener to verifyOtp. verifyOtp builds the request from the launching
 * intent's receiver and remitter extras and calls validateBeneficiaryOtp. On success the server's
 * text is toasted and the caller receives RESULT_OK. On error the screen stays open so another
 * code can be entered.
 */
package com.talbevel.pay2india.view.moneytransfer;

import android.view.View;
import android.widget.EditText;

import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.databinding.LayoutToolbarBinding;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confirms a new receiver (R.string.receiverId, R.string.remitterCode extras) with the OTP the
 * server sent; finishes with RESULT_OK once it is accepted.
 */
public class ValidateBeneficiaryOtpActivity extends BaseActivity {
    private LayoutToolbarBinding toolbar;

    @Override
    public void setModelAndBinding() {
        setContentView(R.layout.activity_otp);
        toolbar = LayoutToolbarBinding.bind(findViewById(R.id.inToolbar));
        // The shared OTP layout has a resend link, and this screen hides it because it wires no
        // resend action.
        findViewById(R.id.txtResend).setVisibility(View.GONE);
    }

    @Override
    public void setToolBar() {
        toolbar.txtTitle.setText(R.string.verifyOtp);
        toolbar.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    public void initViews() {
        findViewById(R.id.btnVerify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time and trimmed. No length or emptiness check is made
                // here, so an empty code is still sent.
                verifyOtp(((EditText) findViewById(R.id.etOtp)).getText().toString().trim(), new OnApiCalled() {
                    @Override
                    public void onSuccess(String result) {
                        // The server's success text is shown as-is.
                        AlertDialogAndIntents.showLongToast(ValidateBeneficiaryOtpActivity.this, result);
                        // setResult comes before closeActivity's finish; set after finish, the
                        // caller would not receive RESULT_OK.
                        setResult(RESULT_OK);
                        closeActivity();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        AlertDialogAndIntents.showLongToast(ValidateBeneficiaryOtpActivity.this, errorMessage);
                    }
                });
            }
        });
    }

    /** Sends the OTP with what identifies the registration to the server */
    protected void verifyOtp(String otp, OnApiCalled listener) {
        // An extra missing from the intent gives null, and JSONObject.put with a null value
        // removes the key, so the request would then omit it.
        JSONObject params = new JSONObject();
        try {
            params.put("receiver_id", getIntent().getStringExtra(getString(R.string.receiverId)));
            params.put("remitter_code", getIntent().getStringExtra(getString(R.string.remitterCode)));
            params.put("otp", otp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The listener from the verify click receives the outcome; this method does not inspect
        // it.
        ApiCalls.getInstance().validateBeneficiaryOtp(this, params, listener);
    }

    @Override
    public void closeActivity() {
        // Used by both the back arrow and a successful verify.
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
