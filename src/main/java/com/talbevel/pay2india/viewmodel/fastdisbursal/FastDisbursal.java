/*
 * Has only getters, so its values come only from gson deserialization of the stored settings. A
 * key missing from that JSON leaves its boolean false and impMsg null.
 */
package com.talbevel.pay2india.viewmodel.fastdisbursal;

import com.google.gson.annotations.SerializedName;

/**
 * The stored Fast Disbursal settings of the user, read with gson.
 */
public class FastDisbursal {

    @SerializedName("direct_remittance_enable")
    private boolean directRemittanceEnable;
    @SerializedName("fino_bene_validate")
    private boolean finoBaneValidate;
    @SerializedName("imp_msg")
    private String impMsg;

    public boolean isDirectRemittanceEnable() {
        return directRemittanceEnable;
    }

    public boolean isFinoBaneValidate() {
        return finoBaneValidate;
    }

    public String getImpMsg() {
        return impMsg;
    }
}
