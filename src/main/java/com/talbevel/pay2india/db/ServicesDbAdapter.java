/*
 * Keeps a local SQLite table named services in step with a JSON list of service types, and turns
 * its rows into models for the home screen, a popup menu and a transaction tab lookup. Writes go
 * through insUpdate, which updates or inserts each type, and deleteItem, which removes rows by
 * type. Reads query the same table through the ourDatabase handle inherited from
 * BaseDatabaseAdapter. getServiceType does most of the work: it keeps only active, known types and
 * folds related types into one home item per group using getSubMenu and isServiceAdded. It also
 * places some items at fixed indexes and, after the rows, may add static Travel and LPG GAS items.
 */
package com.talbevel.pay2india.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.viewmodel.HomeModel;
import com.talbevel.pay2india.viewmodel.PopupMenuRowModel;
import com.example.user.customwidgets.util.JSONData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServicesDbAdapter extends BaseDatabaseAdapter {

    public ServicesDbAdapter(Context context) {
        super(context);
    }

    /**
     * It'll insert and update all values of the table
     *
     * @param jsonArray list of services;
     *                  if a type already exists the function will update the row otherwise insert the value in the table
     */
    public void insUpdate(JSONArray jsonArray) {

        ContentValues values;
        for (int i = 0; i < jsonArray.length(); i++) {

            try {

                // getJSONObject throws JSONException for an element that is not an object. The
                // catch below skips only that element, and the rest of the array is still written.
                JSONObject object = jsonArray.getJSONObject(i);
                values = new ContentValues();
                // is_active is stored as 1 for true and 0 for false, and the reads below compare
                // it against 1. limit is stored in limit_count as a string.
                values.put("is_active", JSONData.getBoolean(object, "is_active") ? 1 : 0);
                values.put("limit_count", JSONData.getString(object, "limit"));
                // An existing type gets only is_active and limit_count rewritten. type is added to
                // the values only for a new row, so an update never changes the key column.
                if (checkIsExist(JSONData.getString(object, "type")) > 0) {
                    ourDatabase.update("services", values, "type = ?",
                            new String[]{String.valueOf(JSONData.getString(object, "type"))});
                } else {
                    values.put("type", JSONData.getString(object, "type"));
                    ourDatabase.insert("services", null, values);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * check's where type exist in table or not
     *
     * @param type compare type is equal in table or not
     * @return count of found type
     */
    public int checkIsExist(String type) {

        // Returns a row count rather than a boolean, so a caller comparing with zero still works
        // if the same type was stored more than once. The cursor is closed before the count is
        // returned.
        Cursor cursor = ourDatabase.rawQuery("SELECT type FROM services WHERE type=?",
                new String[]{String.valueOf(type)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public int getCount() {

        // Counts every row, whatever its is_active value.
        Cursor cursor = ourDatabase.rawQuery("SELECT type FROM services",
                null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Deleting unwanted services from DB....
     *
     * @param jsonArray types of the services which need to be deleted
     */
    public void deleteItem(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // Each element is bound as an argument, so a type that is not in the table deletes
                // nothing. An index whose value can't be read throws JSONException, which is
                // printed, and that element is skipped.
                ourDatabase.execSQL("DELETE FROM services WHERE type=?", new Object[]{jsonArray.getString(i)});
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public ArrayList<HomeModel> getServiceType() {
        ArrayList<HomeModel> list = new ArrayList<>();
        HomeModel model;
        // These flags are set while rows are scanned and decide after the loop whether the static
        // Travel and LPG GAS items are added.
        boolean isBusbookingAdded = false;
        boolean isgasServiceAdded = false;

        // Only rows with is_active equal to 1 are read, so setActive below always receives true
        // here.
        Cursor cursor = ourDatabase.rawQuery("SELECT * FROM services WHERE is_active=?",
                new String[]{String.valueOf(1)});
        // On an empty result isAfterLast is already true, so the loop never runs and only the
        // static items can be returned.
        cursor.moveToFirst();
        try {
            while (!cursor.isAfterLast()) {
                model = new HomeModel();
                model.setServiceType(cursor.getString(cursor.getColumnIndex("type")));
                model.setServiceName(model.getServicename(cursor.getString(cursor.getColumnIndex("type"))));
                model.setActive(cursor.getInt(cursor.getColumnIndex("is_active")) == 1);
                model.setLimit(cursor.getString(cursor.getColumnIndex("limit_count")));
                model.setIsupcoming(false);
                // Types outside this case-insensitive list are dropped. A row that passes can
                // still be dropped below by group dedupe, by its preference flag, or by the
                // EXPRESS_RECHARGE branch.
                if (model.getServiceType().equalsIgnoreCase("MOBILE_RECHARGE") || model.getServiceType().equalsIgnoreCase("EXPRESS_RECHARGE") || model.getServiceType().equalsIgnoreCase("POSTPAID") ||
                        model.getServiceType().equalsIgnoreCase("DTH_RECHARGE") || model.getServiceType().equalsIgnoreCase("BUS_BOOKING") || model.getServiceType().equalsIgnoreCase("INSURANCE") ||
                        model.getServiceType().equalsIgnoreCase("WALLET_TOPUP") || model.getServiceType().equalsIgnoreCase("ELECTRICITY_BILL") || model.getServiceType().equalsIgnoreCase("BBPS") ||
                        model.getServiceType().equalsIgnoreCase("GAS_BILL") || model.getServiceType().equalsIgnoreCase("EZETAP") ||
                        model.getServiceType().equalsIgnoreCase("MONEY_TRANSFER") || model.getServiceType().equalsIgnoreCase("AEPS") || model.getServiceType().equalsIgnoreCase("SHOPPING") || model.getServiceType().equalsIgnoreCase("MPOS")
                        || model.getServiceType().equalsIgnoreCase("SEAT_SELLER_BUS_BOOKING") || model.getServiceType().equalsIgnoreCase("BUS_INDIA_BUS_BOOKING") ||
                        model.getServiceType().equalsIgnoreCase("YESBANK_MONEY_TRANSFER") || model.getServiceType().equalsIgnoreCase("WATER_BILL") || model.getServiceType().equalsIgnoreCase("BROADBAND_BILL") ||
                        model.getServiceType().equalsIgnoreCase("EMI_PAYMENT") || model.getServiceType().equalsIgnoreCase("LANDLINE") || model.getServiceType().equalsIgnoreCase("FINO_BANK") || model.getServiceType().equalsIgnoreCase("SURAT_MONEY")
                        || model.getServiceType().equalsIgnoreCase("MATM") || model.getServiceType().equalsIgnoreCase("NEW_YESBANK_MONEY_TRANSFER") || model.getServiceType().equalsIgnoreCase("GENERAL_INSURANCE") ||
                        model.getServiceType().equalsIgnoreCase("CREDIT_CARD_PAYMENT") || model.getServiceType().equalsIgnoreCase("EXPRESS_DMT") || model.getServiceType().equalsIgnoreCase("FAST_DISBURSAL")
                        || model.getServiceType().equalsIgnoreCase("MOBIKWIK_INSURANCE") || model.getServiceType().equalsIgnoreCase("SMART_CITY") || model.getServiceType().equalsIgnoreCase("NEW_DTH_CONNECTION")) {

                    // Groups keep the first row that arrives: isServiceAdded checks whether any
                    // type of the getSubMenu group is already in the list, so the first row of a
                    // group in cursor order becomes the home item and later members are skipped.
                    // For example, rows INSURANCE then GENERAL_INSURANCE give one item of type
                    // INSURANCE.
                    if (!model.getServiceType().equalsIgnoreCase("BUS_INDIA_BUS_BOOKING") && !model.getServiceType().equalsIgnoreCase("SEAT_SELLER_BUS_BOOKING")) {
                        if (model.getServiceType().equalsIgnoreCase("EZETAP") || model.getServiceType().equalsIgnoreCase("MPOS")) {
                            if (!isServiceAdded(list, getSubMenu(7))) {
                                // Index 4 is used only when more than four items exist. With six
                                // items the new item becomes the fifth; with four or fewer it is
                                // appended. Later inserts at lower indexes can still shift it.
                                if (list.size() > 4) {
                                    list.add(4, model);
                                } else {
                                    list.add(model);
                                }
                            }
                        } else if (model.getServiceType().equalsIgnoreCase("INSURANCE") || model.getServiceType().equalsIgnoreCase("MOBIKWIK_INSURANCE") || model.getServiceType().equalsIgnoreCase("GENERAL_INSURANCE")) {
                            if (!isServiceAdded(list, getSubMenu(3))) {
                                list.add(model);
                            }
                        } else if (model.getServiceType().equalsIgnoreCase("WALLET_TOPUP") || model.getServiceType().equalsIgnoreCase("SURAT_MONEY")) {
                            if (!isServiceAdded(list, getSubMenu(6))) {
                                list.add(model);
                            }
                        } else if (model.getServiceType().equalsIgnoreCase("MONEY_TRANSFER") || model.getServiceType().equalsIgnoreCase("FINO_BANK")
                                || model.getServiceType().equalsIgnoreCase("EXPRESS_DMT") || model.getServiceType().equalsIgnoreCase("NEW_YESBANK_MONEY_TRANSFER")
                                || model.getServiceType().equalsIgnoreCase("FAST_DISBURSAL") || model.getServiceType().equalsIgnoreCase("YESBANK_MONEY_TRANSFER")) {
                            if (!isServiceAdded(list, getSubMenu(4))) {
                                // Same placement rule at index 3: with five items the
                                // money-transfer item becomes the fourth, otherwise it is
                                // appended.
                                if (list.size() > 3) {
                                    list.add(3, model);
                                } else {
                                    list.add(model);
                                }
                            }
                        } else if (model.getServiceType().equalsIgnoreCase("EXPRESS_RECHARGE")) {
                            // express recharge is not shown as a separate home item
                        } else if (model.getServiceType().equalsIgnoreCase("ELECTRICITY_BILL") || model.getServiceType().equalsIgnoreCase("BBPS") || model.getServiceType().equalsIgnoreCase("GAS_BILL")) {
                            if (!isServiceAdded(list, getSubMenu(5))) {
                                list.add(model);
                            }
                            // The flag is set even when this GAS_BILL row was skipped because
                            // ELECTRICITY_BILL or BBPS already stood for the group, so LPG GAS is
                            // still appended.
                            if (model.getServiceType().equalsIgnoreCase("GAS_BILL")) {
                                isgasServiceAdded = true;
                            }
                        } else if (model.getServiceType().equalsIgnoreCase("WATER_BILL")) {
                            // Each of these four types is shown only when its flag on the MobiKwik
                            // model from preferences is set. They are not grouped.
                            if (BaseAppClass.getPreferences().getMobiKwikModel().isWater()) {
                                list.add(model);
                            }
                        } else if (model.getServiceType().equalsIgnoreCase("BROADBAND_BILL")) {
                            if (BaseAppClass.getPreferences().getMobiKwikModel().isBroadband()) {
                                list.add(model);
                            }
                        } else if (model.getServiceType().equalsIgnoreCase("EMI_PAYMENT")) {
                            if (BaseAppClass.getPreferences().getMobiKwikModel().isEmiPayment()) {
                                list.add(model);
                            }
                        } else if (model.getServiceType().equalsIgnoreCase("LANDLINE")) {
                            if (BaseAppClass.getPreferences().getMobiKwikModel().isLandline()) {
                                list.add(model);
                            }
                        } else if (model.getServiceType().equalsIgnoreCase("AEPS")) {
                            // AEPS is not deduplicated. It goes to index 3 when more than three
                            // items exist, otherwise to the end.
                            if (list.size() > 3) {
                                list.add(3, model);
                            } else {
                                list.add(model);
                            }
                        } else {
                            // The remaining listed types, including MOBILE_RECHARGE, POSTPAID,
                            // DTH_RECHARGE and plain BUS_BOOKING, are added in cursor order.
                            // BUS_BOOKING here does not set isBusbookingAdded.
                            list.add(model);

                        }
                    } else {
                        // Only the first of BUS_INDIA_BUS_BOOKING and SEAT_SELLER_BUS_BOOKING is
                        // added, and adding it is what suppresses the static Travel item.
                        if (!isServiceAdded(list, getSubMenu(2))) {
                            isBusbookingAdded = true;
                            list.add(model);
                        }
                    }
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            // Any exception ends the loop early. The list keeps the rows already processed, the
            // cursor is still closed, and the static items are still considered.
            e.printStackTrace();
        }
        cursor.close();

        // Travel is inserted at index 1 after all rows are placed, so it shifts every later item.
        // With one or zero items it is appended.
        if (BaseAppClass.getPreferences().isTravel() && !isBusbookingAdded) {
            model = new HomeModel();
            model.setServiceType("STATIC_TRAVEL");
            model.setServiceName("Travel");
            model.setActive(true);
            model.setIsupcoming(false);

            if (list.size() > 1) {
                list.add(1, model);
            } else {
                list.add(model);
            }
        }

        // LPG GAS is appended after Travel is placed, so it is always the last item.
        if (isgasServiceAdded) {
            model = new HomeModel();
            model.setServiceType("MOBIKWIK_LPG_GAS");
            model.setServiceName("LPG GAS");
            model.setActive(true);
            model.setIsupcoming(false);
            list.add(model);
        }
        return list;
    }

    /**
     * Maps a group number to its member types. The numbers only label groups matched by the
     * callers, and any number outside 1 to 7 gives an empty list, for which isServiceAdded returns
     * false.
     */
    private ArrayList<String> getSubMenu(int serviceType) {
        ArrayList<String> list = new ArrayList<>();
        if (serviceType == 1) {
            list.add("MOBILE_RECHARGE");
            list.add("EXPRESS_RECHARGE");
            list.add("POSTPAID");
            list.add("DTH_RECHARGE");
        } else if (serviceType == 2) {
            list.add("BUS_INDIA_BUS_BOOKING");
            list.add("SEAT_SELLER_BUS_BOOKING");
        } else if (serviceType == 3) {
            list.add("INSURANCE");
            list.add("MOBIKWIK_INSURANCE");
            list.add("GENERAL_INSURANCE");
        } else if (serviceType == 4) {
            list.add("MONEY_TRANSFER");
            list.add("YESBANK_MONEY_TRANSFER");
            list.add("FINO_BANK");
            list.add("NEW_YESBANK_MONEY_TRANSFER");
            list.add("FAST_DISBURSAL");
            list.add("EXPRESS_DMT");
        } else if (serviceType == 5) {
            list.add("ELECTRICITY_BILL");
            list.add("BBPS");
            list.add("GAS_BILL");
        } else if (serviceType == 6) {
            list.add("WALLET_TOPUP");
            list.add("SURAT_MONEY");

        } else if (serviceType == 7) {
            list.add("EZETAP");
            list.add("MPOS");
        }
        return list;
    }

    private boolean isServiceAdded(ArrayList<HomeModel> list, String serviceType1, String serviceType2, String serviceType3, String serviceType4) {
        for (HomeModel model : list) {
            if (model.getServiceType().equalsIgnoreCase(serviceType1) || model.getServiceType().equalsIgnoreCase(serviceType2) ||
                    model.getServiceType().equalsIgnoreCase(serviceType3) || model.getServiceType().equalsIgnoreCase(serviceType4)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nested case-insensitive scan that returns true as soon as any list item's type matches any
     * group type. Its cost grows with list size times group size.
     */
    private boolean isServiceAdded(ArrayList<HomeModel> list, ArrayList<String> type) {
        for (HomeModel model : list) {
            for (String service : type) {
                if (service.equalsIgnoreCase(model.getServiceType())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * getting all active services for the popup menu
     *
     * @param serviceName not used
     * @return list of active services
     */
    public ArrayList<PopupMenuRowModel> getInnerService(String serviceName) {

        ArrayList<PopupMenuRowModel> serviceArrayList = new ArrayList<>();
        PopupMenuRowModel serviceModel;
        // All rows are read and only active ones are kept, so each returned model is active and
        // carries its type as name and its limit_count.
        Cursor cursor = ourDatabase.rawQuery("SELECT * FROM services",
                new String[]{});
        cursor.moveToFirst();
        try {
            while (!cursor.isAfterLast()) {
                serviceModel = new PopupMenuRowModel();
                serviceModel.setName(cursor.getString(cursor.getColumnIndex("type")));
                serviceModel.setActive(cursor.getInt(cursor.getColumnIndex("is_active")) == 1);
                serviceModel.setLimit(cursor.getString(cursor.getColumnIndex("limit_count")));
                if (serviceModel.isActive()) {
                    serviceArrayList.add(serviceModel);
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        return serviceArrayList;
    }

    public String getTransactionTabName(String type) {
        // Returns the type back only when a row with it is active. No matching row, or only
        // inactive rows, leave the empty string.
        String name = "";
        Cursor cursor = ourDatabase.rawQuery("SELECT * FROM services WHERE type=?",
                new String[]{String.valueOf(type)});
        cursor.moveToFirst();

        try {
            while (!cursor.isAfterLast()) {
                if (cursor.getInt(cursor.getColumnIndex("is_active")) == 1) {
                    name = cursor.getString(cursor.getColumnIndex("type"));
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        return name;
    }

}
