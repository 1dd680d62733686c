package com.talbevel.pay2india.db;

import android.content.Context;
import android.database.Cursor;

import com.talbevel.pay2india.viewmodel.PopUpListModel;

import java.util.ArrayList;

/**
 * Local copy of the recharge and bill companies (operators) and of their circles.
 */
public class CompanyDbAdapter extends BaseDatabaseAdapter {

    public CompanyDbAdapter(Context context) {
        super(context);
    }

    /**
     * The circles of an operator for one service.
     *
     * @param type        service type, for example RECHARGE
     * @param moduleType  module of the screen, for example 4 for electricity
     * @param companyCode code of the company, for example MOBIKWIK_ELECTRICITY
     * @param operatorId  id of the chosen operator
     * @return one popup entry per circle, with the circle's id, name and code
     */
    public ArrayList<PopUpListModel> getCircleData(String type, int moduleType, String companyCode, String operatorId) {
        ArrayList<PopUpListModel> list = new ArrayList<>();
        Cursor cursor = ourDatabase.rawQuery("SELECT circle_id, name, code FROM circle WHERE type=? AND module_type=? AND company_code=? AND operator_id=? ORDER BY name",
                new String[]{type, String.valueOf(moduleType), companyCode, operatorId});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(new PopUpListModel(cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("circle_id")),
                    cursor.getString(cursor.getColumnIndex("code")), false));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * The company code of the company with the given api id, or null when there is none.
     */
    public String getCode(String apiId) {
        String code = null;
        Cursor cursor = ourDatabase.rawQuery("SELECT code FROM company WHERE api_id=?",
                new String[]{String.valueOf(apiId)});
        if (cursor.moveToFirst()) {
            code = cursor.getString(cursor.getColumnIndex("code"));
        }
        cursor.close();
        return code;
    }
}
