/*
 * Holds the bill form's state between steps: the circle list for the picker, the chosen long-code
 * pair and circle, the last fetched bill as JSON text, and the receipt URL. The class is not
 * observable, so no setter redraws a view, and the screen must refresh its views itself after
 * changing a value.
 */
package com.talbevel.pay2india.viewmodel;

import java.util.ArrayList;

/**
 * State of the electricity bill form: the chosen operator's long codes and circle, the circles to
 * pick from, the last fetched bill and the receipt being downloaded.
 */
public class WalletModel {
    private ArrayList<PopUpListModel> popUpArrayList;
    private String longCodeNo;
    private String longCodeFormat;
    private String circleId;
    private String circleCode;
    /**
     * Raw JSON text of the bill, parsed by whoever reads it; null until a bill is stored.
     */
    private String jsonViewBill;
    /**
     * A primitive flag that starts false and changes only through setViewBillApiCall.
     */
    private boolean viewBillApiCall;
    private String pdf_url;

    public ArrayList<PopUpListModel> getPopUpArrayList() {
        return popUpArrayList;
    }

    public void setPopUpArrayList(ArrayList<PopUpListModel> popUpArrayList) {
        this.popUpArrayList = popUpArrayList;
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

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCircleCode() {
        return circleCode;
    }

    public void setCircleCode(String circleCode) {
        this.circleCode = circleCode;
    }

    public String getJsonViewBill() {
        return jsonViewBill;
    }

    public void setJsonViewBill(String jsonViewBill) {
        this.jsonViewBill = jsonViewBill;
    }

    public boolean isViewBillApiCall() {
        return viewBillApiCall;
    }

    public void setViewBillApiCall(boolean viewBillApiCall) {
        this.viewBillApiCall = viewBillApiCall;
    }

    public String getPdf_url() {
        return pdf_url;
    }

    public void setPdf_url(String pdf_url) {
        this.pdf_url = pdf_url;
    }
}
