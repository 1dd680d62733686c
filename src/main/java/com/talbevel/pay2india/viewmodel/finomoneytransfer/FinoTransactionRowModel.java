package com.talbevel.pay2india.viewmodel.finomoneytransfer;

import com.google.gson.annotations.SerializedName;

/**
 * One transaction of a Fino-bank kind of list (mATM ...), read with gson from the server's row;
 * transactionType is the row's transfer type (IMPS, NEFT ...), which the mATM list stamps with its own.
 */
public class FinoTransactionRowModel {

    @SerializedName("_id")
    private String id;
    @SerializedName("status")
    private String status;
    @SerializedName("amount")
    private double amount;
    /**
     * Read as a long. A fractional number in the JSON makes gson's parse fail.
     */
    @SerializedName("created_at")
    private long createdAt;
    /**
     * The JSON key is transfer_type, while the Java name is transactionType.
     */
    @SerializedName("transfer_type")
    private String transactionType;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The status and transaction type can be overwritten after parsing; the other fields come only
     * from the JSON.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public double getAmount() {
        return amount;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }
}
