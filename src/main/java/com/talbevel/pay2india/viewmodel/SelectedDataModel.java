/*
 * Carries one picked search result from the search screen back to the form that opened it. Every
 * field is a nullable String with a plain getter and setter. Which fields are filled therefore
 * depends only on the code that built the entry, and a reader should null-check any field its kind
 * of entry might not set.
 */
package com.talbevel.pay2india.viewmodel;
/**
 * An entry picked on a search screen (bank, branch, region ...), handed back to the form through
 * SelectData.
 */
public class SelectedDataModel {
    private String id;
    private String name;
    private String code;
    private String bankName;
    private String branchName;
    private String ifscCode;
    private String regionId;
    private String accountNo;
    /**
     * longCodeNo and longCodeFormat share their names and String type with the pair in
     * WalletModel, so values can be copied across one to one.
     */
    private String longCodeNo;
    private String longCodeFormat;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getLongCodeNo() {
        return longCodeNo;
    }

    public void setLongCodeNo(String longCodeNo) {
        this.longCodeNo = longCodeNo;
    }

    public String getLongCodeFormat() {
        return longCodeFormat;
    }

    public void setLongCodeFormat(String longCodeFormat) {
        this.longCodeFormat = longCodeFormat;
    }
}
