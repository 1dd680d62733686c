package com.talbevel.pay2india.model;

import com.google.gson.annotations.SerializedName;

/**
 * An entry of a stored master list (district, distributor ...), read with gson.
 */
public class BankMasterData {

    @SerializedName("_id")
    private String id;
    @SerializedName("name")
    private String name;
    /**
     * Has no JSON key, so gson leaves it false after reading.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
