package com.talbevel.pay2india.viewmodel.expressdmt;

import com.google.gson.annotations.SerializedName;

/**
 * The stored Express DMT settings of the user, read with gson.
 */
public class ExpressDmt {

    /**
     * gson leaves both false when the stored JSON lacks the key.
     */
    @SerializedName("direct_remittance_enable")
    private boolean directRemittanceEnable;
    @SerializedName("fino_bene_validate")
    private boolean finoBeneValidate;

    public boolean isDirectRemittanceEnable() {
        return directRemittanceEnable;
    }

    public boolean isFinoBeneValidate() {
        return finoBeneValidate;
    }
}
