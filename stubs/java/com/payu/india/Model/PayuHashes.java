/*
 * Stand-in for PayU's Android SDK (com.payu.india), which can't be had here: the hashes that the
 * app's server computed for a payment. Only the members the app calls.
 */
package com.payu.india.Model;

import java.io.Serializable;

/**
 * These hashes are only stored, while PayU checks them and refuses a payment on mismatch.
 */
public class PayuHashes implements Serializable {
    private String paymentHash, vasForMobileSdkHash, paymentRelatedDetailsForMobileSdkHash;

    public void setPaymentHash(String paymentHash) {
        this.paymentHash = paymentHash;
    }

    public void setVasForMobileSdkHash(String vasForMobileSdkHash) {
        this.vasForMobileSdkHash = vasForMobileSdkHash;
    }

    public void setPaymentRelatedDetailsForMobileSdkHash(String paymentRelatedDetailsForMobileSdkHash) {
        this.paymentRelatedDetailsForMobileSdkHash = paymentRelatedDetailsForMobileSdkHash;
    }
}
