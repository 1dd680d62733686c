/*
 * Stand-in for the mPOS card-reader SDK's preference store (mSwipe), which no registry serves.
 * Holds the values that the app hands the SDK, in memory.
 */
package com.mswipetech.wisepos.demo.sdk.data;

public class AppSharedPrefrences {
    private static AppSharedPrefrences instance;
    private String token = "";

    public static synchronized AppSharedPrefrences getAppSharedPrefrencesInstace() {
        if (instance == null) {
            instance = new AppSharedPrefrences();
        }
        return instance;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }
}
