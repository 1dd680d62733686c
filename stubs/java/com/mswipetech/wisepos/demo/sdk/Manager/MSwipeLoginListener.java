/*
 * Stand-in for the mPOS card-reader SDK (mSwipe), which no registry serves: the callback by which
 * the SDK reports the merchant's login.
 */
package com.mswipetech.wisepos.demo.sdk.Manager;

public interface MSwipeLoginListener {
    void onLoginCalled(boolean loggedIn);
}
