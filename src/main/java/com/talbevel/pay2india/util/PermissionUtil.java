package com.talbevel.pay2india.util;

import android.content.pm.PackageManager;

public class PermissionUtil {

    /**
     * True only when at least one permission was asked and every one of them was granted.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // An empty array means the request was cancelled, so it counts as not granted.
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
