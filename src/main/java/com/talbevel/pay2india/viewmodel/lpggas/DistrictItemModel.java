package com.talbevel.pay2india.viewmodel.lpggas;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A district of the stored LPG district list, with its distributors.
 */
public class DistrictItemModel {

    @SerializedName("_id")
    private String id;
    @SerializedName("name")
    private String name;
    /**
     * Null, not an empty list, when the JSON has no additional_info key.
     */
    @SerializedName("additional_info")
    private List<AdditionalInfoItem> additionalInfo;

    public String getId() {
        return id;
    }

    public List<AdditionalInfoItem> getAdditionalInfo() {
        return additionalInfo;
    }
}
