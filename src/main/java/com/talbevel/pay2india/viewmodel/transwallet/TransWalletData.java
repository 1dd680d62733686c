package com.talbevel.pay2india.viewmodel.transwallet;

import com.google.gson.annotations.SerializedName;

/**
 * The stored transaction-wallet data, read with gson: the bank that trans-wallet money is paid
 * out to, as the add-bank call returns it.
 */
public class TransWalletData {
    /**
     * No setters. Each field is null when its key is absent from the stored JSON.
     */
    @SerializedName("bank_name")
    private String bankName;
    @SerializedName("branch_name")
    private String branchName;
    @SerializedName("ifsc_code")
    private String ifscCode;
    @SerializedName("account_no")
    private String accountNo;
    /**
     * Keyed holder_name here, while BankModel calls the same value accountHolder.
     */
    @SerializedName("holder_name")
    private String holderName;

    public String getBankName() {
        return bankName;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getHolderName() {
        return holderName;
    }
}
