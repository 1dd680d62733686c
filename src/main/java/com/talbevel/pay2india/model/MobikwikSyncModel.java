/*
 * Holds one flag per bill or recharge service, filled by gson from the JSON keys named in the
 * annotations. There are only getters, so the flags stay as they were parsed. A key missing from
 * the JSON leaves its flag false, the default for a boolean field.
 */
package com.talbevel.pay2india.model;

import com.google.gson.annotations.SerializedName;

/**
 * Which MobiKwik services are enabled for the user, read with gson from the stored MobiKwik data.
 * Everything is off until that data is saved.
 */
public class MobikwikSyncModel {

    /**
     * gson matches these keys exactly, so a field can be renamed safely but an annotation value
     * must match the stored JSON.
     */
    @SerializedName("mobile_prepaid_recharge")
    private boolean mobilePrepaidRecharge;
    @SerializedName("mobile_postpaid_recharge")
    private boolean mobilePostpaidRecharge;
    @SerializedName("dth_recharge")
    private boolean dthRecharge;
    @SerializedName("electricity_gas")
    private boolean electricityGas;
    @SerializedName("water")
    private boolean water;
    @SerializedName("broadband")
    private boolean broadband;
    @SerializedName("emi_payment")
    private boolean emiPayment;
    @SerializedName("landline")
    private boolean landline;
    @SerializedName("insurance")
    private boolean insurance;

    public boolean isMobilePrepaidRecharge() {
        return mobilePrepaidRecharge;
    }

    public boolean isMobilePostpaidRecharge() {
        return mobilePostpaidRecharge;
    }

    public boolean isDthRecharge() {
        return dthRecharge;
    }

    public boolean isElectricityGas() {
        return electricityGas;
    }

    public boolean isWater() {
        return water;
    }

    public boolean isBroadband() {
        return broadband;
    }

    public boolean isEmiPayment() {
        return emiPayment;
    }

    public boolean isLandline() {
        return landline;
    }

    public boolean isInsurance() {
        return insurance;
    }
}
