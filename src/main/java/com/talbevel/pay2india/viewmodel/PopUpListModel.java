/*
 * Serves as one popup entry that gson fills by reflection from server JSON or that screens build
 * through the two-argument-plus-flag constructor. selected lives only on the client and marks the
 * current pick in the list.
 */
package com.talbevel.pay2india.viewmodel;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a selection popup (country, state, city, scheme, distributor, document type,
 * circle ...). Server lists are read into it with gson.
 */
public class PopUpListModel {

    @SerializedName("_id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("code")
    private String code;
    @SerializedName("is_default")
    private boolean isDefault;
    @SerializedName("is_disable")
    private boolean disable;
    private boolean selected;

    /**
     * The no-arg constructor leaves every String null and every flag false; the form models use
     * such entries as an empty pick.
     */
    public PopUpListModel() {
    }

    public PopUpListModel(String name, String id, String code, boolean selected) {
        this.name = name;
        this.id = id;
        this.code = code;
        this.selected = selected;
    }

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

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isDisable() {
        return disable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
