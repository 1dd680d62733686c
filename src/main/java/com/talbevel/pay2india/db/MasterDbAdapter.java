package com.talbevel.pay2india.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.example.user.customwidgets.util.JSONData;
import com.talbevel.pay2india.viewmodel.PopUpListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Local copy of the master lists (document types and the like), each entry stored with its list
 * type.
 */
public class MasterDbAdapter extends BaseDatabaseAdapter {

    public MasterDbAdapter(Context context) {
        super(context);
    }

    /**
     * The entries of one master list, for example ID_PROOF. The entry whose id equals selectedId is
     * marked selected.
     */
    public ArrayList<PopUpListModel> getListData(String type, String selectedId) {
        // open() must have been called first.
        ArrayList<PopUpListModel> list = new ArrayList<>();
        // There is no ORDER BY, so entries come in whatever order SQLite returns them.
        Cursor cursor = ourDatabase.rawQuery("SELECT master_id, name, code FROM master WHERE type=?",
                new String[]{type});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String id = cursor.getString(cursor.getColumnIndex("master_id"));
            // A null id is never selected. A null selectedId selects nothing.
            list.add(new PopUpListModel(cursor.getString(cursor.getColumnIndex("name")), id,
                    cursor.getString(cursor.getColumnIndex("code")), id != null && id.equals(selectedId)));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Replaces the entries of one master list with the given ones ({_id, name, code}).
     */
    public void replaceListData(String type, JSONArray list) {
        // The old entries go first. A null or empty list just empties this type.
        ourDatabase.delete("master", "type=?", new String[]{type});
        for (int i = 0; list != null && i < list.length(); i++) {
            try {
                JSONObject object = list.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("master_id", JSONData.getString(object, "_id"));
                values.put("type", type);
                values.put("name", JSONData.getString(object, "name"));
                values.put("code", JSONData.getString(object, "code"));
                ourDatabase.insert("master", null, values);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
