package com.talbevel.pay2india.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.talbevel.pay2india.viewmodel.TransactionViewModel;
import com.example.user.customwidgets.util.JSONData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Local cache of the transaction history, one row per transaction holding its JSON object and the
 * transaction type (the history tab) it was fetched for.
 */
public class TransactionDbAdapter extends BaseDatabaseAdapter {

    public TransactionDbAdapter(Context context) {
        super(context);
    }

    /**
     * Stores each transaction object of the list under the given type, in list order.
     */
    public void insertTransaction(JSONArray jsonArray, String type) {
        // Rows are only appended. Storing the same list twice shows each transaction twice.
        // deleteTypeData clears a type.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                ContentValues values = new ContentValues();
                values.put("transaction_type", type);
                // Each object is stored as its JSON text, which getTransactionModel parses back.
                values.put("data", jsonArray.getJSONObject(i).toString());
                ourDatabase.insert("transactions", null, values);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One page of the cached transactions of a type, in the order they were stored.
     *
     * @param page   1-based page number
     * @param limit  rows per page
     * @param type   transaction type the rows were stored under
     * @param search lower-case text the transaction must contain, or empty for all rows
     */
    public ArrayList<TransactionViewModel> getTransaction(int page, int limit, String type, String search) {
        ArrayList<TransactionViewModel> list = new ArrayList<>();
        // For example, page 3 with limit 20 gives offset 40, so rows 41 to 60. Page 1 starts at
        // offset 0.
        String offset = String.valueOf((page - 1) * limit);
        Cursor cursor;
        if (search != null && search.length() > 0) {
            // The match runs on the whole JSON text, keys included, so searching "status" matches
            // every row. A % or _ in search acts as a LIKE wildcard.
            cursor = ourDatabase.rawQuery("SELECT data FROM transactions WHERE transaction_type=? AND LOWER(data) LIKE ? ORDER BY _id LIMIT ? OFFSET ?",
                    new String[]{type, "%" + search + "%", String.valueOf(limit), offset});
        } else {
            cursor = ourDatabase.rawQuery("SELECT data FROM transactions WHERE transaction_type=? ORDER BY _id LIMIT ? OFFSET ?",
                    new String[]{type, String.valueOf(limit), offset});
        }
        cursor.moveToFirst();
        // The catch is outside the loop: the first unparsable row ends the page, and the rows
        // before it are still returned.
        try {
            while (!cursor.isAfterLast()) {
                list.add(getTransactionModel(cursor.getString(cursor.getColumnIndex("data"))));
                cursor.moveToNext();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cursor.close();
        return list;
    }

    private TransactionViewModel getTransactionModel(String data) throws JSONException {
        JSONObject object = new JSONObject(data);
        TransactionViewModel model = new TransactionViewModel();
        model.setId(JSONData.getString(object, "_id"));
        // Both the id and the transaction id come from the object's _id.
        model.setTransaction_id(JSONData.getString(object, "_id"));
        model.setTransaction_type(JSONData.getString(object, "transaction_type"));
        model.setMoneyTrnsferId(JSONData.getString(object, "money_transfer_id"));
        model.setMobileNumber(JSONData.getString(object, "mobile"));
        model.setOrderId(JSONData.getString(object, "order_id"));
        model.setRechargeId(JSONData.getString(object, "recharge_id"));
        model.setApiId(JSONData.getString(object, "api_id"));
        model.setRemittance_type(JSONData.getString(object, "remittance_type"));
        model.setStatus(JSONData.getString(object, "status"));
        // Keeps the full JSON so fields not copied above stay available.
        model.setData(data);
        return model;
    }

    public void deleteTypeData(String type) {
        // Removes every cached row of the type, for example before a fresh first page is stored.
        ourDatabase.delete("transactions", "transaction_type=?", new String[]{type});
    }
}
