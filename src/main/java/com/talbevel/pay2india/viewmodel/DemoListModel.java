/*
 * Shared state for form and list screens: form rows, beneficiary and transaction lists, paging
 * counters, loading flags, attachments and insurance amounts. Only senderModel, swipeRefress and
 * swipeEnabled are @Bindable and notify bound views when set; every other setter stores its value
 * silently, so a bound view sees such a change only after a later rebind or notification.
 * getViewPosition finds a form row by its key.
 */
package com.talbevel.pay2india.viewmodel;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.talbevel.pay2india.BR;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * State of a form or list screen: the form rows (DemoModel), the beneficiary rows, the sender of a
 * money transfer and the loading flags.
 */
public class DemoListModel extends BaseObservable {
    /**
     * Null until setArrayList is called; getViewPosition depends on it being set.
     */
    private ArrayList<DemoModel> arrayList;
    private ArrayList<BeneficiaryListModel> beneficiaryListModels;
    private SenderModel senderModel;
    /**
     * A plain field, not bindable, so changing it never updates a layout.
     */
    private boolean apiCallActive;
    private boolean swipeRefress;
    private boolean update;
    private int progress;
    private int position;
    private String pdf_url;
    private ArrayList<TransactionViewModel> transactionViewModels;
    /**
     * page, dbPage and count are independent counters; nothing here keeps them in step or resets
     * them.
     */
    private int page;
    private int dbPage;
    private int count;
    private boolean swipeEnabled;
    private String requestAmount;
    private ArrayList<AttachmentItem> attachmentItems;
    /**
     * The only field with an initialiser and without a setter: it starts empty so paths can be
     * appended without a null check, and the same array lives as long as this object.
     */
    private JSONArray deleteAttachmentPath = new JSONArray();
    private ArrayList<Object> insuredDetailArrayList;
    /**
     * These amounts and the tenure are held as strings; nothing here parses or checks them.
     */
    private String policy_amount;
    private String policy_tenure;
    private String premium_amount;

    public ArrayList<DemoModel> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<DemoModel> arrayList) {
        this.arrayList = arrayList;
    }

    public ArrayList<BeneficiaryListModel> getBeneficiaryListModels() {
        return beneficiaryListModels;
    }

    public void setBeneficiaryListModels(ArrayList<BeneficiaryListModel> beneficiaryListModels) {
        this.beneficiaryListModels = beneficiaryListModels;
    }

    @Bindable
    public SenderModel getSenderModel() {
        return senderModel;
    }

    public void setSenderModel(SenderModel senderModel) {
        this.senderModel = senderModel;
        // Views re-read senderModel only on this notify; changing fields inside the current
        // SenderModel does not notify, because SenderModel is not observable.
        notifyPropertyChanged(BR.senderModel);
    }

    public boolean isApiCallActive() {
        return apiCallActive;
    }

    public void setApiCallActive(boolean apiCallActive) {
        this.apiCallActive = apiCallActive;
    }

    @Bindable
    public boolean isSwipeRefress() {
        return swipeRefress;
    }

    public void setSwipeRefress(boolean swipeRefress) {
        this.swipeRefress = swipeRefress;
        // Notifying lets a bound refresh indicator start or stop as soon as the flag changes.
        notifyPropertyChanged(BR.swipeRefress);
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPdf_url() {
        return pdf_url;
    }

    public void setPdf_url(String pdf_url) {
        this.pdf_url = pdf_url;
    }

    public ArrayList<TransactionViewModel> getTransactionViewModels() {
        return transactionViewModels;
    }

    public void setTransactionViewModels(ArrayList<TransactionViewModel> transactionViewModels) {
        this.transactionViewModels = transactionViewModels;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getDbPage() {
        return dbPage;
    }

    public void setDbPage(int dbPage) {
        this.dbPage = dbPage;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Bindable
    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
        // Notifying lets a bound view enable or disable pull-to-refresh as soon as the flag
        // changes.
        notifyPropertyChanged(BR.swipeEnabled);
    }

    public String getRequestAmount() {
        return requestAmount;
    }

    public void setRequestAmount(String requestAmount) {
        this.requestAmount = requestAmount;
    }

    public ArrayList<AttachmentItem> getAttachmentItems() {
        return attachmentItems;
    }

    public void setAttachmentItems(ArrayList<AttachmentItem> attachmentItems) {
        this.attachmentItems = attachmentItems;
    }

    /* Server paths of attachments removed from the form, sent with the next save */
    public JSONArray getDeleteAttachmentPath() {
        return deleteAttachmentPath;
    }

    public void setInsuredDetailArrayList(ArrayList<Object> insuredDetailArrayList) {
        this.insuredDetailArrayList = insuredDetailArrayList;
    }

    public String getPolicy_amount() {
        return policy_amount;
    }

    public void setPolicy_amount(String policy_amount) {
        this.policy_amount = policy_amount;
    }

    public String getPolicy_tenure() {
        return policy_tenure;
    }

    public void setPolicy_tenure(String policy_tenure) {
        this.policy_tenure = policy_tenure;
    }

    public String getPremium_amount() {
        return premium_amount;
    }

    public void setPremium_amount(String premium_amount) {
        this.premium_amount = premium_amount;
    }

    /**
     * Index of the first row whose key equals the given key, or -1.
     */
    public int getViewPosition(String key) {
        // A linear scan returning the first match, so with keys ["name","mobile","mobile"] the key
        // "mobile" gives 1 and "email" gives -1. A null key or an unset arrayList throws
        // NullPointerException; rows whose own key is null just never match.
        for (int i = 0; i < arrayList.size(); i++) {
            if (key.equals(arrayList.get(i).getKey())) {
                return i;
            }
        }
        // Callers must check for -1 before using the result as an index.
        return -1;
    }

    /**
     * The money-transfer sender as the server describes it: name, KYC state and limits.
     */
    public static class SenderModel {
        /**
         * The limits are doubles that stay 0.0 until set; regiDate and kycStatus are kept as the
         * server's strings, with no parsing.
         */
        private String firstname;
        private String prefix;
        private String lastName;
        private String kycStatus;
        private String custType;
        private String regiDate;
        private double availableLimit;
        private double monthlyLimit;

        public String getFirstname() {
            return firstname;
        }

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getKycStatus() {
            return kycStatus;
        }

        public void setKycStatus(String kycStatus) {
            this.kycStatus = kycStatus;
        }

        public String getCustType() {
            return custType;
        }

        public void setCustType(String custType) {
            this.custType = custType;
        }

        public String getRegiDate() {
            return regiDate;
        }

        public void setRegiDate(String regiDate) {
            this.regiDate = regiDate;
        }

        public double getAvailableLimit() {
            return availableLimit;
        }

        public void setAvailableLimit(double availableLimit) {
            this.availableLimit = availableLimit;
        }

        public double getMonthlyLimit() {
            return monthlyLimit;
        }

        public void setMonthlyLimit(double monthlyLimit) {
            this.monthlyLimit = monthlyLimit;
        }
    }
}
