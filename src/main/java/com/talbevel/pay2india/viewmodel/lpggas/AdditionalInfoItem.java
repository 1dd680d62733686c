package com.talbevel.pay2india.viewmodel.lpggas;

import com.google.gson.annotations.SerializedName;

/**
 * A distributor listed under a district. Its JSON form is read back as a BankMasterData.
 */
public class AdditionalInfoItem {

    /**
     * No accessors. Only gson reads these, so the keys are the class's whole contract.
     */
    @SerializedName("_id")
    private String id;
    @SerializedName("name")
    private String name;
}
