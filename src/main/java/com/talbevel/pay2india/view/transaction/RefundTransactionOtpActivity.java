/*
 * Collects the OTP that completes a refund, posts it through ApiCalls.refundOtpVerify, and on
 * success shows the server's message, sets RESULT_OK and closes with the back-slide animation.
 * setToolBar and initViews use views looked up in setModelAndBinding, so that method has to be
 * called first. Any server error keeps the screen open behind a dialog, so the user can correct
 * the OTP and submit again without re-entering the flow.
 */
package com.talbevel.pay2india.view.transaction;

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
 * The OTP step of a refund that My Transactions asked for: sends the OTP and, once the server has
 * refunded the transaction, returns RESULT_OK to its caller.
 */
public class RefundTransactionOtpActivity extends BaseActivity {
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
                verifyOtp();
            }
        });
    }

    private void verifyOtp() {
        // Trimming first means an entry of only spaces counts as empty and is flagged on the field
        // itself, with no request sent.
        String otp = editOtp.getText().toString().trim();
        if (otp.isEmpty()) {
            editOtp.setError(getString(R.string.enterOtp));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The catch only satisfies the checked exception: a literal non-null key with a String
            // value does not make put throw.
            jsonObject.put("otp", otp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiCalls.getInstance().refundOtpVerify(this, jsonObject, new OnApiCalled() {
            @Override
            public void onSuccess(String message) {
                AlertDialogAndIntents.showLongToast(RefundTransactionOtpActivity.this, message);
                // RESULT_OK has to be set before closeActivity; without it the caller receives
                // RESULT_CANCELED and treats the refund as not done.
                setResult(RESULT_OK);
                closeActivity();
            }

            @Override
            public void onError(String error) {
                // The screen stays open here, so the same button can resend a corrected OTP.
                AlertDialogAndIntents.singleButtonAlertDialog(RefundTransactionOtpActivity.this, getString(R.string.app_name), error);
            }
        });
    }

    @Override
    public void closeActivity() {
        finish();
        // Calling the transition right after finish replaces the default exit with the same
        // left-to-right slide the other screens here use.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
