/*
 * Stand-in for the Cash Point card-reader SDK (Ezetap), which no registry serves: the user and the
 * device that initialize and prepareDevice set up.
 */
package com.eze.api;

public class EzetapUserConfig {
    private static String userName = "";
    private static String deviceSerial = "";

    static void setUserName(String name) {
        userName = name;
    }

    static void setDeviceSerial(String serial) {
        deviceSerial = serial;
    }

    public static String getUserName() {
        return userName;
    }

    public static String getDeviceSerial() {
        return deviceSerial;
    }
}
