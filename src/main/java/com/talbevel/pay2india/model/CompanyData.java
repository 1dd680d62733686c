package com.talbevel.pay2india.model;

import com.google.gson.annotations.SerializedName;

/**
 * A recharge or bill company (operator): its name and the server path of its logo.
 */
public class CompanyData {

    /**
     * A company whose JSON lacks a key returns null from that key's getter.
     */
    @SerializedName("operator_name")
    private String operator_name;
    @SerializedName("operator_logo")
    private String operator_logo;

    public String getOperator_name() {
        return operator_name;
    }

    public String getOperator_logo() {
        return operator_logo;
    }
}
