package com.talbevel.pay2india.view.fastdisbursal;

import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.view.expresssdmt.ExpressDmtOtpVerifyActivity;

import org.json.JSONObject;

/**
 * The OTP step of Fast Disbursal: as Express DMT's, with Fast Disbursal's calls.
 */
public class FastDisbursalOtpVerifyActivity extends ExpressDmtOtpVerifyActivity {
    public static final int FD_OTP_VERIFY = ED_OTP_VERIFY;
    public static final int FD_BENE_DELETE = ED_BENE_DELETE;

    @Override
    protected void verifyOtp(JSONObject params, boolean isDelete, OnApiCalled listener) {
        if (isDelete) {
            ApiCalls.getInstance().fDBeneDelete(this, params, listener);
        } else {
            ApiCalls.getInstance().fDOtpVerify(this, params, listener);
        }
    }

    @Override
    protected void resendOtp(JSONObject params, OnApiCalled listener) {
        ApiCalls.getInstance().fDBaneGenerateOtp(this, true, params, listener);
    }
}
