package com.talbevel.pay2india.view.creditcardpayment;

import com.talbevel.pay2india.view.finomoneytransfer.FinoOtpVerifyActivity;

/**
 * The OTP step of a credit card payment request: FinoOtpVerifyActivity's, on credit card payment's
 * paths.
 */
public class CcpOtpVerifyActivity extends FinoOtpVerifyActivity {
    public static final int CCP_OTP_VERIFY = FINO_OTP_VERIFY;
    public static final int CCP_BENE_DELETE = FINO_BENE_DELETE;

    @Override
    protected boolean isCcp() {
        return true;
    }
}
