/*
 * Holds one beneficiary as gson fills it from the JSON keys named in the annotations. The getters
 * only read the fields back, so nothing here changes a beneficiary after parsing. Absent strings
 * stay null and absent flags stay false.
 */
package com.talbevel.pay2india.viewmodel.finomoneytransfer;

import com.google.gson.annotations.SerializedName;

/**
 * One beneficiary of a Fino-bank kind of sender (Fino, credit card payment, Express DMT ...), read
 * with gson from the server's row.
 */
public class FinoBeniRowModel {

    @SerializedName("_id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("account_no")
    private String accountNo;
    @SerializedName("bank_name")
    private String bankName;
    @SerializedName("ifsc_code")
    private String ifscCode;
    /**
     * is_verified and is_otp_verified are separate flags, so a row can carry one without the
     * other, as FinoTest shows when the Verify button sets is_verified on an already OTP-verified
     * beneficiary.
     */
    @SerializedName("is_verified")
    private boolean isVerified;
    @SerializedName("is_otp_verified")
    private boolean isOtpVerified;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public boolean isOtpVerified() {
        return isOtpVerified;
    }
}
