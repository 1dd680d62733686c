/*
 * Stand-in for the mPOS card-reader SDK (mSwipe), which no registry serves: what a completed sale
 * reports to the app.
 */
package com.mswipetech.wisepos.demo.sdk.data;

public class P2IMSwipeResponse {
    private final String amount;
    private final String saleType;
    private final String referenceId;
    private final String mobile;

    public P2IMSwipeResponse(String amount, String saleType, String referenceId, String mobile) {
        this.amount = amount;
        this.saleType = saleType;
        this.referenceId = referenceId;
        this.mobile = mobile;
    }

    public String getAmount() {
        return amount;
    }
}
