/*
 * Builds the Add Money form as a list of JSON rows, one per field, all made through the private
 * row helper. Each public method fixes a field's string key, default value, view type, whether the
 * field is required and editable, and its maximum length. row turns these into the keyed entries
 * the form reads, and takes the value from detail instead whenever detail holds that key.
 */
package com.talbevel.pay2india.view.addmoney;

import android.content.Context;

import com.talbevel.pay2india.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The rows of the Add Money form, each as the JSON that BaseAddFormActivity.fillArrayList reads
 * (label, key, value, hint, isRequired, viewType ...). Values come from detail when one is given
 * (a request being edited), else from the defaults here.
 */
public class AddMoneyView {
    private final Context context;
    private final JSONObject detail;

    public AddMoneyView(Context context, JSONObject detail) {
        this.context = context;
        this.detail = detail;
    }

    /**
     * Every entry name is itself a string resource, so the JSON keys follow the app's strings; the
     * field's own string serves as both its label and its key.
     */
    private JSONObject row(int keyRes, String value, int viewType, boolean required, boolean editable, int maxLength) {
        JSONObject row = new JSONObject();
        String key = context.getString(keyRes);
        try {
            row.put(context.getString(R.string.label), key);
            row.put(context.getString(R.string.key), key);
            // Edited data wins over defaults: if detail holds the amount key set to 500, the
            // amount row shows 500 whatever amount was passed in.
            row.put(context.getString(R.string.value), detail != null && detail.has(key) ? detail.optString(key) : value);
            // The hint of a required field gets the star string appended after a space.
            row.put(context.getString(R.string.hint), key + (required ? " " + context.getString(R.string.star) : ""));
            row.put(context.getString(R.string.isRequired), required);
            row.put(context.getString(R.string.noOfLines), 1);
            row.put(context.getString(R.string.selectionType), 0);
            row.put(context.getString(R.string.viewType), viewType);
            // Only view type 7, which here is the upload slip row, is marked as an attachment.
            row.put(context.getString(R.string.attachmentType), viewType == 7 ? 1 : 0);
            row.put(context.getString(R.string.isEditable), editable);
            // isDisable is always the opposite of isEditable.
            row.put(context.getString(R.string.isDisable), !editable);
            row.put(context.getString(R.string.maxLength), maxLength);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return row;
    }

    /** Row 0: the payment mode picker (7) */
    public JSONObject addPaymentView() {
        return row(R.string.paymentMode, "", 6, true, false, 0);
    }

    public JSONObject addAmountView(String amount) {
        // A null or "0" amount becomes empty, so the field shows its hint rather than a zero; at
        // most seven characters may be typed.
        return row(R.string.amount, amount != null && !amount.equals("0") ? amount : "", 9, true, true, 7);
    }

    /** The company bank picker (2); picking one fills the account and branch rows */
    public JSONObject addBankView() {
        return row(R.string.selectBank, "", 6, true, false, 0);
    }

    public JSONObject addAccountView() {
        return row(R.string.selectAcountNo, "", 5, false, false, 0);
    }

    public JSONObject addBranchCodeView() {
        return row(R.string.branchCode, "", 5, false, false, 0);
    }

    public JSONObject addDepositeDateView(boolean required, String date) {
        return row(R.string.depositDate, date, 11, required, false, 0);
    }

    public JSONObject addRemarkView() {
        return row(R.string.desc, "", 5, false, true, 100);
    }

    public JSONObject addUploadSlipView() {
        return row(R.string.uploadSlip, "", 7, false, false, 0);
    }

    public JSONObject addChequeNoView() {
        return row(R.string.chequeNo, "", 9, true, true, 6);
    }

    public JSONObject addChequeDateDateView() {
        return row(R.string.chequeDate, "", 11, true, false, 0);
    }

    public JSONObject addReferenceNoView() {
        return row(R.string.referenceNo, "", 5, true, true, 30);
    }

    /** A note (shown as text) on paying online */
    public JSONObject addNote() {
        return row(R.string.add_money_online_note, context.getString(R.string.add_money_online_note), 8, false, false, 0);
    }

    /** A note on paying through SBI Collect */
    public JSONObject addSbiNote() {
        return row(R.string.add_money_sbi_note, context.getString(R.string.add_money_sbi_note), 8, false, false, 0);
    }
}
