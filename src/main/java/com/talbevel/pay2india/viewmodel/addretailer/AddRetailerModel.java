/*
 * Holds one add-user form that a screen and its form fragment share, so both see the same
 * instance's typed text, lists and picks. The typed-text setters do not notify. The pick setters
 * and setAttachmentItem call notifyChange, so every bound expression re-reads the model. The five
 * lists are final and created empty, so callers fill them in place and cannot swap them. The
 * picked models start as empty PopUpListModel objects, so getters return a non-null model before
 * any pick.
 */
package com.talbevel.pay2india.viewmodel.addretailer;

import androidx.databinding.BaseObservable;

import com.talbevel.pay2india.viewmodel.AttachmentItem;
import com.talbevel.pay2india.viewmodel.PopUpListModel;

import java.util.ArrayList;

/**
 * The add-retailer (or add-distributor) form, shared by the screen and its form fragment: what
 * is typed, the picked country, state, city, scheme and distributor with their lists, and the
 * uploaded photo. A picked item or photo rebinds the whole form.
 */
public class AddRetailerModel extends BaseObservable {
    /**
     * Final and set once in the constructor, so one instance cannot switch between the two user
     * types.
     */
    private final String addType;
    private String firstName;
    private String userName;
    private String mobileNo;
    private String password;
    private String confirmPassword;
    private String transPwd;
    private String transConfirmPwd;
    private String panNo;
    private String aadharNo;
    private String firmName;
    private String address;
    private String pincode;
    /**
     * Kept as the typed text; any numeric parsing is left to the caller.
     */
    private String balance;
    private String loginUsertransPwd;
    /**
     * Each pick starts as an empty entry, so getCountryModel().getId() before a pick gives null
     * instead of throwing. Unlike setAttachmentItem, these setters store null exactly as passed.
     */
    private PopUpListModel countryModel = new PopUpListModel();
    private PopUpListModel stateModel = new PopUpListModel();
    private PopUpListModel cityModel = new PopUpListModel();
    private PopUpListModel schemeModel = new PopUpListModel();
    private PopUpListModel userModel = new PopUpListModel();
    /**
     * The lists are handed out by reference, so a screen adds to or clears the returned list
     * directly. Doing so does not notify, so views bound to a list are not redrawn by it.
     */
    private final ArrayList<PopUpListModel> countryList = new ArrayList<>();
    private final ArrayList<PopUpListModel> stateList = new ArrayList<>();
    private final ArrayList<PopUpListModel> cityList = new ArrayList<>();
    private final ArrayList<PopUpListModel> schemeList = new ArrayList<>();
    private final ArrayList<PopUpListModel> userList = new ArrayList<>();
    /**
     * Starts as an empty AttachmentItem, and the setter swaps null for a new empty one, so this
     * field is never null.
     */
    private AttachmentItem attachmentItem = new AttachmentItem();

    /** addType: the user type being added, "5" retailer or "4" distributor */
    public AddRetailerModel(String addType) {
        this.addType = addType;
    }

    public String getAddType() {
        return addType;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public String getTransPwd() {
        return transPwd;
    }

    public void setTransPwd(String transPwd) {
        this.transPwd = transPwd;
    }

    public String getTransConfirmPwd() {
        return transConfirmPwd;
    }

    public void setTransConfirmPwd(String transConfirmPwd) {
        this.transConfirmPwd = transConfirmPwd;
    }

    public String getPanNo() {
        return panNo;
    }

    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }

    public String getAadharNo() {
        return aadharNo;
    }

    public void setAadharNo(String aadharNo) {
        this.aadharNo = aadharNo;
    }

    public String getFirmName() {
        return firmName;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getLoginUsertransPwd() {
        return loginUsertransPwd;
    }

    public void setLoginUsertransPwd(String loginUsertransPwd) {
        this.loginUsertransPwd = loginUsertransPwd;
    }

    public PopUpListModel getCountryModel() {
        return countryModel;
    }

    public void setCountryModel(PopUpListModel countryModel) {
        this.countryModel = countryModel;
        // notifyChange marks every property changed, so a new country pick also makes bound views
        // re-read the typed fields, state, city and the others.
        notifyChange();
    }

    public PopUpListModel getStateModel() {
        return stateModel;
    }

    public void setStateModel(PopUpListModel stateModel) {
        this.stateModel = stateModel;
        notifyChange();
    }

    public PopUpListModel getCityModel() {
        return cityModel;
    }

    public void setCityModel(PopUpListModel cityModel) {
        this.cityModel = cityModel;
        notifyChange();
    }

    public PopUpListModel getSchemeModel() {
        return schemeModel;
    }

    public void setSchemeModel(PopUpListModel schemeModel) {
        this.schemeModel = schemeModel;
        notifyChange();
    }

    public PopUpListModel getUserModel() {
        return userModel;
    }

    public void setUserModel(PopUpListModel userModel) {
        this.userModel = userModel;
        notifyChange();
    }

    public ArrayList<PopUpListModel> getCountryList() {
        return countryList;
    }

    public ArrayList<PopUpListModel> getStateList() {
        return stateList;
    }

    public ArrayList<PopUpListModel> getCityList() {
        return cityList;
    }

    public ArrayList<PopUpListModel> getSchemeList() {
        return schemeList;
    }

    public ArrayList<PopUpListModel> getUserList() {
        return userList;
    }

    public AttachmentItem getAttachmentItem() {
        return attachmentItem;
    }

    /** null (no path came back) counts as no photo */
    public void setAttachmentItem(AttachmentItem attachmentItem) {
        // Example: after setAttachmentItem(null), getAttachmentItem() returns a fresh empty item,
        // so later reads need no null check.
        this.attachmentItem = attachmentItem != null ? attachmentItem : new AttachmentItem();
        notifyChange();
    }
}
