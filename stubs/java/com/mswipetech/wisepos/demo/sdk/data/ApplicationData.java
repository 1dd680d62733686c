/*
 * Stand-in for the mPOS card-reader SDK (mSwipe), which no registry serves: the SDK's shared state,
 * holding the app's listeners.
 */
package com.mswipetech.wisepos.demo.sdk.data;

import com.mswipetech.wisepos.demo.sdk.Manager.MSwipeCompletionListener;
import com.mswipetech.wisepos.demo.sdk.Manager.MSwipeLoginListener;

public class ApplicationData {
    private static ApplicationData instance;
    private MSwipeCompletionListener completionListener;
    private MSwipeLoginListener loginListener;

    public static synchronized ApplicationData getApplicationDataSharedInstance() {
        if (instance == null) {
            instance = new ApplicationData();
        }
        return instance;
    }

    public void setmSwipeCompletionListener(MSwipeCompletionListener listener) {
        completionListener = listener;
    }

    public MSwipeCompletionListener getmSwipeCompletionListener() {
        return completionListener;
    }

    public void setmSwipeLoginListener(MSwipeLoginListener listener) {
        loginListener = listener;
    }

    public MSwipeLoginListener getmSwipeLoginListener() {
        return loginListener;
    }
}
