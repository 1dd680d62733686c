/*
 * Stand-in for the mPOS card-reader SDK (mSwipe), which no registry serves: the card sale screen
 * (extra "cardsale") and the cash at POS screen (extra "salewithcash"). See SaleScreen.
 */
package com.mswipetech.wisepos.demo.sdk.view.cardpaymentactivity.cardsalesdkintegration;

import com.mswipetech.wisepos.demo.sdk.view.SaleScreen;

public class PaymentSDKTypeIntegration extends SaleScreen {
    @Override
    protected boolean isCashAtPos() {
        return getIntent().getBooleanExtra("salewithcash", false);
    }
}
