/*
 * Collects the add-bank form's fields in one object that extends BaseObservable but raises no
 * change events, so views see new values only when they read the getters again. The pay slip is
 * held twice: paySlipList has the picked AttachmentItem entries and paySlipUrl the uploaded path.
 * The two are set separately, and nothing in this class keeps them in step.
 */
package com.talbevel.pay2india.viewmodel.transwallet;

import androidx.databinding.BaseObservable;

import com.talbevel.pay2india.viewmodel.AttachmentItem;

import java.util.ArrayList;

/**
 * The add-bank form: the bank details typed in, the picked pay slip and its uploaded path.
 */
public class BankModel extends BaseObservable {
    private String bankName;
    private String branchName;
    private String ifscCode;
    private String accountNo;
    private String accountHolder;
    private String address;
    private String paySlipUrl;
    /**
     * Stays null until setPaySlipList is called.
     */
    private ArrayList<AttachmentItem> paySlipList;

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

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAccountHolder() {
        return accountHolder;
    }

    public void setAccountHolder(String accountHolder) {
        this.accountHolder = accountHolder;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPaySlipUrl() {
        return paySlipUrl;
    }

    public void setPaySlipUrl(String paySlipUrl) {
        this.paySlipUrl = paySlipUrl;
    }

    public ArrayList<AttachmentItem> getPaySlipList() {
        return paySlipList;
    }

    public void setPaySlipList(ArrayList<AttachmentItem> paySlipList) {
        // Keeps the caller's list by reference, so items the caller adds later also appear here;
        // null is accepted as is.
        this.paySlipList = paySlipList;
    }
}
