/*
 * Holds the values a data-bound screen shows: search text, paging counters, the user's name and
 * image, the selected service, and main and transaction wallet balances. Only the two balance
 * setters call notifyChange, so a balance update refreshes bound views at once, while values set
 * through the other setters appear only when the binding is re-read for another reason.
 * isHoldbalance reads from app-wide preferences rather than from fields of this object.
 * getServicename turns a service code into a display label.
 */
package com.talbevel.pay2india.viewmodel;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;

public class HomeModel extends BaseObservable{
    private String search;
    private String noData;
    private String image;
    private String serviceType;
    private String userName;
    private String walletBal;
    private String transWalletBal;
    /**
     * Paging starts at page 1 with a count of 0.
     */
    private int page = 1;
    private int count = 0;
    private boolean isActive,isupcoming;
    private String limit;


    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUserProfile() {
        if(getImage()==null || getImage().length()<=0)
            return "drawable://" + R.drawable.baseline_person_black_48;
        else
            return getImage();
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Bindable
    public String getWalletBal() {
        return walletBal;
    }
    /**
     * True only when the preferences' held wallet balance collection is non-null and has at least
     * one entry; the value is fetched from preferences on each call, not stored here.
     */
    public boolean isHoldbalance(){
        return (BaseAppClass.getPreferences().getHoldWalletBal()!=null &&
                BaseAppClass.getPreferences().getHoldWalletBal().size()>0);
    }
    @Bindable
    public String getTransWalletBal() {
        return transWalletBal;
    }

    /**
     * notifyChange invalidates every bindable property of this object, not just transWalletBal, so
     * all bound views re-read their values.
     */
    public void setTransWalletBal(String walletBal) {
        this.transWalletBal = walletBal;
        notifyChange();
    }


    /**
     * Like setTransWalletBal, this refreshes all bound properties through notifyChange.
     */
    public void setWalletBal(String walletBal) {
        this.walletBal = walletBal;
        notifyChange();
    }

    private String serviceName;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getNoData() {
        return noData;
    }

    public void setNoData(String noData) {
        this.noData = noData;
    }

    public boolean isupcoming() {
        return isupcoming;
    }

    public void setIsupcoming(boolean isupcoming) {
        this.isupcoming = isupcoming;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }
    /**
     * Maps a service code to its label by exact, case-sensitive match; several codes share one
     * label, for example "BUS_BOOKING" and "STATIC_TRAVEL" both give "Travel". A code with no case
     * returns "", and a null argument throws NullPointerException because a switch on a null
     * String does.
     */
    public String getServicename(String serviceName){
        String name="";
        switch (serviceName) {
            case "MOBILE_RECHARGE":
                name="PREPAID";
                break;
            case "POSTPAID":
                name="POSTPAID";
                break;
            case "DTH_RECHARGE":
                name="DTH";
                break;
            case "WALLET_RECHARGE":
                name="Wallet Recharge";
                break;
            case "UDIO RECHARGE":
                name="Udio Recharge";
                break;
            case "BUS_BOOKING":
                name= "Travel";
                break;
            // These five codes fall through to one label, so each gives "Money Transfer".
            case "MONEY_TRANSFER":
            case "YESBANK_MONEY_TRANSFER":
            case "FINO_BANK":
            case "FAST_DISBURSAL":
            case "EXPRESS_DMT":
                name="Money Transfer";
                break;
            case "AEPS":
                name="AEPS";
                break;
            case "INSURANCE":
                name= "Insurance";
                break;
            // These three codes share the "Cash Out" label through fall-through.
            case "EZETAP":
            case "MPOS":
            case "CASH_OUT":
                name="Cash Out";
                break;
            case "BIIL_PAYMENT":
                name="Bill Payment";
                break;
            case "WALLET_TOPUP":
            case "SURAT_MONEY":
                name="Wallet Topup";
                break;
            // These three codes give the same "Bill Payment" label as the separate case above, so
            // callers cannot tell them apart by label.
            case "ELECTRICITY_BILL":
            case "GAS_BILL":
            case "BBPS":
                name="Bill Payment";
                break;
            case "RETAILER":
                name="Retailer";
                break;
            case "DISTRIBUTER":
                name="Distributer";
                break;
            case "SHOPPING":
                name="Shopping";
                break;
            case "SEAT_SELLER_BUS_BOOKING":
            case "BUS_INDIA_BUS_BOOKING":
            case "STATIC_TRAVEL":
                name="Travel";
                break;
            case "MOBIKWIK_INSURANCE":
                name="INSURANCE PAYMENT";
                break;
            case "WATER_BILL":
                name="Water";
                break;
            case "BROADBAND_BILL":
                name="Broadband";
                break;
            case "EMI_PAYMENT":
                name="Emi Payment";
                break;
            case "LANDLINE":
            {
                name = "Landline Bill";
                break;
            }
            case "MATM":
                name="MATM";
                break;
            case "GENERAL_INSURANCE":
                name="GENERAL INSURANCE";
                break;
            case "CREDIT_CARD_PAYMENT":
                name="Credit Card Payment";
                break;
            case "MOBIKWIK_LPG_GAS":
                name="LPG GAS";
                break;
            case "SMART_CITY":
                name="SMART CITY";
                break;
            case "NEW_DTH_CONNECTION":
                name="NEW DTH CONNECTION";
                break;
            // Any unmatched code leaves name as its initial "".
            default:

                break;
        }
        return name;
    }
}
