/*
 * Stand-in for the mPOS card-reader SDK (mSwipe), which no registry serves: the SDK's preference
 * store, in memory. The environment is production, as the SDK's default; the reference id is set by
 * the merchant's login.
 */
package com.mswipetech.wisepos.demo.sdk.data;

public class AppSharedPrefrences {
    private static AppSharedPrefrences instance;
    private String token = "";
    private String referenceId = "";

    public static synchronized AppSharedPrefrences getAppSharedPrefrencesInstace() {
        if (instance == null) {
            instance = new AppSharedPrefrences();
        }
        return instance;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    public boolean getAppEnvironment() {
        return true;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }
}
