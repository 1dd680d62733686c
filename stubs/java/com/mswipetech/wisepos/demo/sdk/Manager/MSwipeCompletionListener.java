/*
 * Stand-in for the mPOS card-reader SDK (mSwipe), which no registry serves: the callback by which
 * the SDK's sale screens report a completed sale.
 */
package com.mswipetech.wisepos.demo.sdk.Manager;

import com.mswipetech.wisepos.demo.sdk.data.P2IMSwipeResponse;

public interface MSwipeCompletionListener {
    void onCashSaleResponse(P2IMSwipeResponse p2IMSwipeResponse);

    void onCashAtPosResponse(P2IMSwipeResponse p2IMSwipeResponse);
}
