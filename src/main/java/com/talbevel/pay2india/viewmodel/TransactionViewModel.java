/*
 * Keeps one history row as nullable String ids plus a status and a cancel flag. data holds the raw
 * JSON text, so a detail screen can reach fields not copied into their own members. Nothing here
 * links the ids to transaction_type, so any id a reader needs may be null for a given row.
 */
package com.talbevel.pay2india.viewmodel;

/**
 * One row of the transaction history. data keeps the transaction's whole JSON object as the
 * server sent it.
 */
public class TransactionViewModel {

    private String id;
    /**
     * The field, getter and setter keep the underscored spelling, so callers must use
     * getTransaction_id and not getTransactionId. The same holds for transaction_type and
     * remittance_type.
     */
    private String transaction_id;
    private String transaction_type;
    private String moneyTrnsferId;
    private String mobileNumber;
    private String orderId;
    private String rechargeId;
    private String apiId;
    private String remittance_type;
    private String status;
    /**
     * Stored as text rather than as a parsed object, so each reader parses it again and has to
     * cope with null or malformed JSON.
     */
    private String data;
    /**
     * A primitive that is false unless setBookingCancel(true) is called, so a row built without it
     * reads as false.
     */
    private boolean bookingCancel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getTransaction_type() {
        return transaction_type;
    }

    public void setTransaction_type(String transaction_type) {
        this.transaction_type = transaction_type;
    }

    public String getMoneyTrnsferId() {
        return moneyTrnsferId;
    }

    public void setMoneyTrnsferId(String moneyTrnsferId) {
        this.moneyTrnsferId = moneyTrnsferId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRechargeId() {
        return rechargeId;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }

    public String getApiId() {
        return apiId;
    }

    public void setApiId(String apiId) {
        this.apiId = apiId;
    }

    public String getRemittance_type() {
        return remittance_type;
    }

    public void setRemittance_type(String remittance_type) {
        this.remittance_type = remittance_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isBookingCancel() {
        return bookingCancel;
    }

    public void setBookingCancel(boolean bookingCancel) {
        this.bookingCancel = bookingCancel;
    }
}
