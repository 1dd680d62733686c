package com.talbevel.pay2india.view.d2hconnection.viewmodel;

/**
 * The customer's details and the chosen pack of a new DTH connection, passed between the screens
 * as gson JSON.
 */
public class DTHFormViewModel {

    private String name;
    private String email;
    private String address;
    private String landmark;
    private String pincode;
    private String city;
    private String state;
    private String mobile;
    private String altMobile;
    private D2HItem d2HItem;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getPincode() {
        return pincode;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAltMobile() {
        return altMobile;
    }

    public D2HItem getD2HItem() {
        return d2HItem;
    }

    /**
     * The chosen pack: its operator, pack id, cost and device.
     */
    public static class D2HItem {

        private String operatorId;
        private String packId;
        private String packagecost;
        private String devId;

        public String getOperatorId() {
            return operatorId;
        }

        public String getPackId() {
            return packId;
        }

        public String getPackagecost() {
            return packagecost;
        }

        public String getDevId() {
            return devId;
        }
    }
}
