package com.talbevel.pay2india.view.paytmmoneytransfer;

import com.talbevel.pay2india.view.moneytransfer.p2imoneytransfer.TransactionListActivity;

/**
 * The transfers of a Paytm money-transfer sender.
 */
public class PaytmTransactionListActivity extends TransactionListActivity {
    @Override
    protected boolean isPaytm() {
        return true;
    }
}
