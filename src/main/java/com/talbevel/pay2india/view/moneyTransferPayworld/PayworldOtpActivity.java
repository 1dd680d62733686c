package com.talbevel.pay2india.view.moneyTransferPayworld;

import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.view.moneytransfer.ValidateBeneficiaryOtpActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confirms a Payworld receiver registration ("mobile" and "requestCode" extras) with the OTP the
 * server sent; finishes with RESULT_OK once it is accepted.
 */
public class PayworldOtpActivity extends ValidateBeneficiaryOtpActivity {

    /**
     * The base screen calls this with the entered OTP and handles the listener's result.
     */
    @Override
    protected void verifyOtp(String otp, OnApiCalled listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("mobile", getIntent().getStringExtra("mobile"));
            // The "requestCode" extra goes out as request_number. A missing extra puts null, which
            // leaves that key out of the request.
            params.put("request_number", getIntent().getStringExtra("requestCode"));
            params.put("otp", otp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiCalls.getInstance().payworldOtpVerify(this, params, listener);
    }
}
