/*
 * Keeps a transaction list screen's state in one observable object: the rows, the refresh and
 * in-flight flags, the receipt URL and the api_type the list asks for. Only swipeRefress is
 * @Bindable and notifies, so a layout bound to it updates when setSwipeRefress runs. Changes to
 * the other fields fire no binding event, so callers see them only by reading the getters.
 */
package com.talbevel.pay2india.viewmodel.finomoneytransfer;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.talbevel.pay2india.BR;

import java.util.ArrayList;

/**
 * State of a Fino-bank kind of transaction list: its rows, the loading flags and the receipt being
 * downloaded.
 */
public class FinoTransactionListModel extends BaseObservable {
    private ArrayList<FinoTransactionRowModel> arrayList;
    private boolean swipeRefress;
    private boolean apiCallActive;
    private String pdfUrl;
    private String transactionType;

    public ArrayList<FinoTransactionRowModel> getArrayList() {
        return arrayList;
    }

    /**
     * Stores the caller's list by reference rather than copying it, so later edits to the passed
     * list show through getArrayList, and null is kept as given.
     */
    public void setArrayList(ArrayList<FinoTransactionRowModel> arrayList) {
        this.arrayList = arrayList;
    }

    @Bindable
    public boolean isSwipeRefress() {
        return swipeRefress;
    }

    public void setSwipeRefress(boolean swipeRefress) {
        this.swipeRefress = swipeRefress;
        // Notifying after the assignment makes bound views read the new value; setting the field
        // without this call would leave the bound refresh state stale.
        notifyPropertyChanged(BR.swipeRefress);
    }

    public boolean isApiCallActive() {
        return apiCallActive;
    }

    public void setApiCallActive(boolean apiCallActive) {
        // Unlike swipeRefress, this flag raises no change event; only code that calls
        // isApiCallActive sees it.
        this.apiCallActive = apiCallActive;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    /* The api_type the list asks for (FINO_BANK when none: EXPRESS_DMT, FAST_DISBURSAL ...) */
    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }
}
