/*
 * Stand-in for the mPOS card-reader SDK (mSwipe), which no registry serves: the cash sale screen.
 * See SaleScreen.
 */
package com.mswipetech.wisepos.demo.sdk.view.cashorbanksale;

import com.mswipetech.wisepos.demo.sdk.view.SaleScreen;

public class CashSaleView extends SaleScreen {
    @Override
    protected boolean isCashAtPos() {
        return false;
    }
}
