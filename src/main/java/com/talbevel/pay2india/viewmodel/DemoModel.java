/*
 * Holds the state of one dynamic form row as plain fields that the form screen sets and reads.
 * Setters for what the row draws call notifyChange, which tells bound views that every property
 * changed, so the whole row rebinds. These are the label, hint, value, image, editable, char-only,
 * count, large, checked, max length, imoOption and attachments setters. The id, key, tag, country,
 * image URL, required, disable, lines, selection type, attachment type and selected-list setters
 * store without notifying, so a change to them does not redraw the row by itself. isImps is
 * derived from value, so it follows whatever value was last set.
 */
package com.talbevel.pay2india.viewmodel;
import androidx.databinding.BaseObservable;

import java.util.ArrayList;

/**
 * One field of a form screen: its view type, label, key, hint and value, and how it is edited. A
 * file field (view type 7) carries its attachments. Setting what a row draws notifies its
 * observers, so the form redraws the row.
 */
public class DemoModel extends BaseObservable {
    /**
     * Picks which row layout the form draws; the class comment ties 7 to a file field. setViewType
     * does not notify, so changing it after binding does not redraw the row on its own.
     */
    private int viewType;
    private String id;
    private String key;
    private String label;
    private String hint;
    /**
     * Typed or picked text of the field; it is null until setValue is called, and isImps tolerates
     * that.
     */
    private String value;
    private String tag;
    private String countryId;
    private String image;
    private String imageUrl;
    private boolean required;
    private boolean editable;
    private boolean disable;
    private boolean charOnly;
    private boolean countShow;
    private boolean large;
    private boolean checked;
    private int maxLength;
    private int noOfLines;
    private int imoOption;
    private int selectionType;
    private int attachmentType;
    /**
     * Null until setAttachmentItems is called. The setter stores the caller's list itself, so
     * later changes the caller makes to that list show through getAttachmentItems without any
     * notify.
     */
    private ArrayList<AttachmentItem> attachmentItems;
    private ArrayList<SelectedDataModel> selectedArrayList;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
        // notifyChange is used because no getter here carries @Bindable. The whole row is marked
        // changed, not one property.
        notifyChange();
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
        notifyChange();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        notifyChange();
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
        notifyChange();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyChange();
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public boolean isCharOnly() {
        return charOnly;
    }

    public void setCharOnly(boolean charOnly) {
        this.charOnly = charOnly;
        notifyChange();
    }

    public boolean isCountShow() {
        return countShow;
    }

    public void setCountShow(boolean countShow) {
        this.countShow = countShow;
        notifyChange();
    }

    public boolean isLarge() {
        return large;
    }

    public void setLarge(boolean large) {
        this.large = large;
        notifyChange();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        notifyChange();
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        notifyChange();
    }

    public void setNoOfLines(int noOfLines) {
        this.noOfLines = noOfLines;
    }

    public int getImoOption() {
        return imoOption;
    }

    public void setImoOption(int imoOption) {
        this.imoOption = imoOption;
        notifyChange();
    }

    public void setSelectionType(int selectionType) {
        this.selectionType = selectionType;
    }

    public int getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(int attachmentType) {
        this.attachmentType = attachmentType;
    }

    public ArrayList<AttachmentItem> getAttachmentItems() {
        return attachmentItems;
    }

    public void setAttachmentItems(ArrayList<AttachmentItem> attachmentItems) {
        this.attachmentItems = attachmentItems;
        notifyChange();
    }

    public void setSelectedArrayList(ArrayList<SelectedDataModel> selectedArrayList) {
        this.selectedArrayList = selectedArrayList;
    }

    /**
     * True when the chosen transfer type is an IMPS one, for example "IMPS" or "IMPS Without IFSC".
     */
    public boolean isImps() {
        // toUpperCase makes the test ignore case: "imps" or "Imps Transfer" match, while "NEFT"
        // does not. A null value returns false instead of throwing.
        return value != null && value.toUpperCase().contains("IMPS");
    }
}
