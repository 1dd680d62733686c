/*
 * Stand-in for the mPOS card-reader SDK (mSwipe), which no registry serves: the merchant's login
 * to the reader service. No reader service can be reached here, so it answers as the SDK does with
 * its default settings: a login with a user id and password (or the labs login) authenticates the
 * merchant, who gets a reference id.
 */
package com.mswipetech.wisepos.demo.sdk.Manager;

import android.app.Activity;

import com.mswipetech.wisepos.demo.sdk.data.AppSharedPrefrences;
import com.mswipetech.wisepos.demo.sdk.data.ApplicationData;

import java.util.UUID;

public class MSwipeLoginHandler {
    private final Activity activity;

    public MSwipeLoginHandler(Activity activity, boolean showProgress) {
        this.activity = activity;
    }

    public void callLogin(String userId, String password, Double saleLimit, Double cashAtPosLimit) {
        finishLogin(userId != null && !userId.isEmpty() && password != null && !password.isEmpty());
    }

    public void callLoginLabs(Double saleLimit, Double cashAtPosLimit) {
        finishLogin(true);
    }

    private void finishLogin(final boolean loggedIn) {
        if (loggedIn) {
            AppSharedPrefrences.getAppSharedPrefrencesInstace().setReferenceId(UUID.randomUUID().toString());
        }
        final MSwipeLoginListener listener = ApplicationData.getApplicationDataSharedInstance().getmSwipeLoginListener();
        if (listener != null) {
            activity.runOnUiThread(() -> listener.onLoginCalled(loggedIn));
        }
    }
}
