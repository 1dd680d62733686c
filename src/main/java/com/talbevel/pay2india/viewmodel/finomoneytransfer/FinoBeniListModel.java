/*
 * Holds a beneficiary list screen's state. Only swipeRefress is observable: its setter notifies
 * BR.swipeRefress, so a bound refresh indicator follows it. The list, sender, apiCallActive and
 * pdf_url are plain fields that redraw nothing when set, so the screen reads them directly.
 */
package com.talbevel.pay2india.viewmodel.finomoneytransfer;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.talbevel.pay2india.BR;

import java.util.ArrayList;

/**
 * State of a Fino-bank kind of beneficiary list: the stored sender, its beneficiaries, the loading
 * flags and the receipt being downloaded.
 */
public class FinoBeniListModel extends BaseObservable {
    private ArrayList<FinoBeniRowModel> arrayList;
    private FinoSenderModel finoSenderModel;
    private boolean swipeRefress;
    /**
     * Starts false, and changing it notifies no view.
     */
    private boolean apiCallActive;
    private String pdf_url;

    public ArrayList<FinoBeniRowModel> getArrayList() {
        return arrayList;
    }

    /**
     * Stores the caller's list itself, so changes made to it later show through getArrayList.
     */
    public void setArrayList(ArrayList<FinoBeniRowModel> arrayList) {
        this.arrayList = arrayList;
    }

    public FinoSenderModel getFinoSenderModel() {
        return finoSenderModel;
    }

    public void setFinoSenderModel(FinoSenderModel finoSenderModel) {
        this.finoSenderModel = finoSenderModel;
    }

    @Bindable
    public boolean isSwipeRefress() {
        return swipeRefress;
    }

    public void setSwipeRefress(boolean swipeRefress) {
        this.swipeRefress = swipeRefress;
        notifyPropertyChanged(BR.swipeRefress);
    }

    public boolean isApiCallActive() {
        return apiCallActive;
    }

    public void setApiCallActive(boolean apiCallActive) {
        this.apiCallActive = apiCallActive;
    }

    public String getPdf_url() {
        return pdf_url;
    }

    public void setPdf_url(String pdf_url) {
        this.pdf_url = pdf_url;
    }
}
