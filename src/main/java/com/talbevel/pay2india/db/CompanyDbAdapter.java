package com.talbevel.pay2india.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.example.user.customwidgets.util.JSONData;
import com.talbevel.pay2india.viewmodel.PopUpListModel;
import com.talbevel.pay2india.viewmodel.SelectedDataModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
        // open() must have run first, since ourDatabase is only set there.
        ArrayList<PopUpListModel> list = new ArrayList<>();
        // module_type is bound as text. SQLite converts it for the INTEGER column, so "4" matches
        // a stored 4.
        Cursor cursor = ourDatabase.rawQuery("SELECT circle_id, name, code FROM circle WHERE type=? AND module_type=? AND company_code=? AND operator_id=? ORDER BY name",
                new String[]{type, String.valueOf(moduleType), companyCode, operatorId});
        // On an empty result moveToFirst fails and isAfterLast is true, so an empty list is
        // returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Arguments in order: name, circle id, code. No entry starts selected.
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
        // A null apiId becomes the text "null" instead of a null bind argument, which rawQuery
        // does not accept.
        Cursor cursor = ourDatabase.rawQuery("SELECT code FROM company WHERE api_id=?",
                new String[]{String.valueOf(apiId)});
        // If several companies share an api id, the first row SQLite returns wins.
        if (cursor.moveToFirst()) {
            code = cursor.getString(cursor.getColumnIndex("code"));
        }
        cursor.close();
        return code;
    }

    /**
     * Replaces the companies of one company code, and their circles, with the server's list
     * (each {_id, operator_name, operator_logo, long_code_no, long_code_format, circles}).
     */
    public void insertOperators(String type, int moduleType, String companyCode, JSONArray operators) throws JSONException {
        // Companies are removed by code alone, while circles are removed only for this type and
        // module. There is no transaction: if an entry throws, the deletes and all earlier inserts
        // stay.
        ourDatabase.delete("company", "code=?", new String[]{companyCode});
        ourDatabase.delete("circle", "type=? AND module_type=? AND company_code=?",
                new String[]{type, String.valueOf(moduleType), companyCode});
        for (int i = 0; i < operators.length(); i++) {
            JSONObject operator = operators.getJSONObject(i);
            ContentValues values = new ContentValues();
            // The operator's _id becomes api_id here and each circle's operator_id below.
            // getCircleData filters circles by that value.
            values.put("api_id", JSONData.getString(operator, "_id"));
            values.put("code", companyCode);
            values.put("operator_name", JSONData.getString(operator, "operator_name"));
            values.put("operator_logo", JSONData.getString(operator, "operator_logo"));
            values.put("long_code_no", JSONData.getString(operator, "long_code_no"));
            values.put("long_code_format", JSONData.getString(operator, "long_code_format"));
            ourDatabase.insert("company", null, values);
            JSONArray circles = JSONData.getJSONArray(operator, "circles");
            for (int j = 0; j < circles.length(); j++) {
                JSONObject circle = circles.getJSONObject(j);
                ContentValues row = new ContentValues();
                row.put("circle_id", JSONData.getString(circle, "_id"));
                row.put("name", JSONData.getString(circle, "name"));
                row.put("code", JSONData.getString(circle, "code"));
                row.put("type", type);
                // Stored as an integer so it matches module_type in getCircleData.
                row.put("module_type", moduleType);
                row.put("company_code", companyCode);
                row.put("operator_id", JSONData.getString(operator, "_id"));
                ourDatabase.insert("circle", null, row);
            }
        }
    }

    /**
     * The companies of one company code, as picker entries: api id, name and long codes.
     */
    public ArrayList<SelectedDataModel> getOperatorData(String companyCode) {
        ArrayList<SelectedDataModel> list = new ArrayList<>();
        Cursor cursor = ourDatabase.rawQuery("SELECT api_id, operator_name, long_code_no, long_code_format FROM company WHERE code=? ORDER BY operator_name",
                new String[]{companyCode});
        // moveToNext from before the first row visits every row. No rows gives an empty list.
        while (cursor.moveToNext()) {
            SelectedDataModel model = new SelectedDataModel();
            model.setId(cursor.getString(cursor.getColumnIndex("api_id")));
            model.setName(cursor.getString(cursor.getColumnIndex("operator_name")));
            model.setLongCodeNo(cursor.getString(cursor.getColumnIndex("long_code_no")));
            model.setLongCodeFormat(cursor.getString(cursor.getColumnIndex("long_code_format")));
            list.add(model);
        }
        cursor.close();
        return list;
    }
}
