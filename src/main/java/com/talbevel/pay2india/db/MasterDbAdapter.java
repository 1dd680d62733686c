package com.talbevel.pay2india.db;

import android.content.Context;
import android.database.Cursor;

import com.talbevel.pay2india.viewmodel.PopUpListModel;

import java.util.ArrayList;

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
        ArrayList<PopUpListModel> list = new ArrayList<>();
        Cursor cursor = ourDatabase.rawQuery("SELECT master_id, name, code FROM master WHERE type=?",
                new String[]{type});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String id = cursor.getString(cursor.getColumnIndex("master_id"));
            list.add(new PopUpListModel(cursor.getString(cursor.getColumnIndex("name")), id,
                    cursor.getString(cursor.getColumnIndex("code")), id != null && id.equals(selectedId)));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }
}
