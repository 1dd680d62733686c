/*
 * A plain data holder for one beneficiary: each field has a getter and setter with no checks, so
 * unset strings stay null and unset flags false.
 */
package com.talbevel.pay2india.viewmodel;

/**
 * One beneficiary of a money-transfer sender, as listed by the server.
 */
public class BeneficiaryListModel {
    /**
     * The accessors keep the field names as they are, giving get_id, getAccount_no and similar.
     */
    private String _id;
    private String name;
    private String account_no;
    private String mobile;
    private String bank_name;
    private String ifsc_code;
    /**
     * is_verified and is_otp_verified are kept as two independent flags; nothing here sets one
     * from the other.
     */
    private boolean is_verified;
    private boolean is_otp_verified;
    private boolean paytmBene;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount_no() {
        return account_no;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getIfsc_code() {
        return ifsc_code;
    }

    public void setIfsc_code(String ifsc_code) {
        this.ifsc_code = ifsc_code;
    }

    /**
     * Boolean getters are is plus the field name, so callers read isIs_verified and
     * isIs_otp_verified.
     */
    public boolean isIs_verified() {
        return is_verified;
    }

    public void setIs_verified(boolean is_verified) {
        this.is_verified = is_verified;
    }

    public boolean isIs_otp_verified() {
        return is_otp_verified;
    }

    public void setIs_otp_verified(boolean is_otp_verified) {
        this.is_otp_verified = is_otp_verified;
    }

    public boolean isPaytmBene() {
        return paytmBene;
    }

    public void setPaytmBene(boolean paytmBene) {
        this.paytmBene = paytmBene;
    }
}
