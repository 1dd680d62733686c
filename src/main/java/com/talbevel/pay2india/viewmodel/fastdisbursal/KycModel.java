/*
 * Binds one KYC document entry to its layout. docNumber, attachmentItem and listModel each have a
 * @Bindable getter and a setter that notifies only its own BR property, so changing one redraws
 * only the views bound to it. senderId and popUpList are plain fields whose setters notify
 * nothing.
 */
package com.talbevel.pay2india.viewmodel.fastdisbursal;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.talbevel.pay2india.BR;
import com.talbevel.pay2india.viewmodel.AttachmentItem;
import com.talbevel.pay2india.viewmodel.PopUpListModel;

import java.util.ArrayList;

/**
 * A sender's KYC on screen: the chosen document type (from popUpList), its number and the uploaded
 * photo of it.
 */
public class KycModel extends BaseObservable {
    private String senderId;
    private String docNumber;
    /**
     * Null until setAttachmentItem is called, and null passed later is stored as given.
     */
    private AttachmentItem attachmentItem;
    /**
     * Setting a new list does not touch listModel, so an earlier pick survives a list swap even if
     * it is not in the new list.
     */
    private ArrayList<PopUpListModel> popUpList;
    private PopUpListModel listModel;

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    @Bindable
    public String getDocNumber() {
        return docNumber;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
        notifyPropertyChanged(BR.docNumber);
    }

    @Bindable
    public AttachmentItem getAttachmentItem() {
        return attachmentItem;
    }

    public void setAttachmentItem(AttachmentItem attachmentItem) {
        this.attachmentItem = attachmentItem;
        notifyPropertyChanged(BR.attachmentItem);
    }

    public ArrayList<PopUpListModel> getPopUpList() {
        return popUpList;
    }

    public void setPopUpList(ArrayList<PopUpListModel> popUpList) {
        this.popUpList = popUpList;
    }

    @Bindable
    public PopUpListModel getListModel() {
        return listModel;
    }

    public void setListModel(PopUpListModel listModel) {
        this.listModel = listModel;
        notifyPropertyChanged(BR.listModel);
    }
}
