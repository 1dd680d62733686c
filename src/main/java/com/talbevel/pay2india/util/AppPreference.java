/*
 * Persists the app's session, account and feature settings in Android SharedPreferences and reads
 * them back, with one AppPreference object per Context. Most values live in the file named by
 * SAVE_USER_DATA. Master sync dates, remember-me login, recent location searches, the FCM token,
 * sender id, remitter code and the version flag each use a file of their own, so clearUserPrefs
 * empties only the user, master sync and notification files. Strings are saved as given and parsed
 * on read with org.json or Gson into model types. Doubles are stored as raw long bits, because
 * SharedPreferences has no double type. Every write uses commit(), so it finishes on the calling
 * thread before returning.
 */
package com.talbevel.pay2india.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.talbevel.pay2india.model.BankMasterData;
import com.talbevel.pay2india.model.MobikwikSyncModel;
import com.talbevel.pay2india.viewmodel.HoldWalletBalance;
import com.talbevel.pay2india.viewmodel.expressdmt.ExpressDmt;
import com.talbevel.pay2india.viewmodel.fastdisbursal.FastDisbursal;
import com.talbevel.pay2india.viewmodel.finomoneytransfer.FinoSenderModel;
import com.talbevel.pay2india.viewmodel.lpggas.AdditionalInfoItem;
import com.talbevel.pay2india.viewmodel.lpggas.DistrictItemModel;
import com.talbevel.pay2india.viewmodel.transwallet.TransWalletData;
import com.example.user.customwidgets.util.JSONData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mswipetech.wisepos.demo.sdk.data.AppSharedPrefrences;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppPreference {

    /**
     * Start of the Unix epoch in ISO-8601 form. getMasterLastSyncDate returns it when no master
     * sync date has been saved, including after clearMasterSync has emptied that file.
     */
    public static final String DEFAULT_SYNC_TIME_ISO="1970-01-01T00:00:00.000Z";

    /**
     * Keys inside the SAVE_USER_DATA file. WALLET_BALANCE and TRANS_WALLET_BALANCE hold double bit
     * patterns rather than strings, so they must be read with getLong, not getString.
     */
    private static final String CART_COUNT = "cartcount";
    private static final String WALLET_BALANCE = "walletbal";
    private static final String TRANS_WALLET_BALANCE = "transWalletBal";
    private static final String HOLD_WALLET_BALANCE = "holdwalletbal";

    private static final String USER_TOKEN = "userToken";
    private static final String USER_SERVICES = "userServices";
    private static final String AGENT_CODE = "agentCode";
    private static final String EASY_TAP_POS = "easyTapPos";
    private static final String EASY_TAP_CASE = "easyTapCase";
    private static final String SLIDER_IMAGES = "sliderImages";
    private static final String HEADER_TEXT = "headerText";
    private static String RECENT_SEARCH_LiSt = "recentSearchLocationList";
    private static String RECENT_SEARCH_Locaton = "recentSearchLocation";
    private static String SAVE_SCHEME_DATA = "schemeData";
    private static String SAVE_SENDER_DATA = "senderData";
    private static String SAVE_P2I_SENDER_DATA = "p2iSenderData";
    private static String SAVE_MASTER_REASON = "saveReason";
    private static String MASTER_HOME_TEXT = "masterHomeText";
    private static String MASTER_SYNC_LAST_DATE = "masterSyncDate";
    private static String TRANSACTION_SYNC_LAST_DATE = "transactionSyncDate";
    private static final String USER_PROFILE = "userPofile";
    private static final String IS_PROFILE_UPDATE = "isProfileUpdate";
    private static final String isProfilePopup = "isProfilePopup";
    /**
     * Name of the main preferences file. It holds the user JSON, token, balances, feature flags
     * and cached models, and clearUserData empties all of it in one call.
     */
    private static String SAVE_USER_DATA = "saveUserID";
    /**
     * Separate file for master sync state. It keeps the last sync date apart from SAVE_USER_DATA
     * so it can be cleared on its own.
     */
    private static String SAVE_MASTER_SYNC = "saveMasterSync";
    private static String SENDERID = "senderId";
    private static String REMITTER_CODE = "remitterCode";
    /**
     * The file name and the boolean key inside it are the same string. That causes no clash,
     * because one names the file and the other a key within it.
     */
    private static String SAVE_REMEMBER_ME = "rememberMe";
    private static String REMEMBER_ME = "rememberMe";
    private static String REMEMBER_PASS = "rememberPass";
    private static String REMEMBER_USER_NAME = "rememberUserName";
    /**
     * File for the FCM token. It is not among the files clearUserPrefs empties, so the token
     * survives a logout.
     */
    private static String ARN_PREF = "arnData";
    private static String NOTIFICATION_DATA_PREF = "notificationUserData";
    private static String USER_DATA = "userData";
    private static String Notification_Count = "notificationCount";
    /**
     * Public key strings used inside their own single-purpose files by the sender id, remitter
     * code and FCM token methods.
     */
    public static String remitterCode = "remitterCode";
    public static String senderid = "senderid";
    public static String token = "token";
    /**
     * Instance field used as the key for the version-update flag. saveVersionUpdated must write
     * this.isUpdated, because its parameter has the same name and would otherwise shadow this key.
     */
    public final String isUpdated = "isVersionUpdated";
    private static final String MSWIPE_MPOS_DATA = "mSwipeMPosData";
    private static String MOBIKWIK = "mobikwik";
    private static final String MSWIPE_MPOS_CASH_SALE = "mSwipeMPosCashSale";
    private static final String MSWIPE_MPOS_CASH_AT_POS = "mSwipeCashAtPos";
    public static final String MPOS_BLOCK = "mposBlock";
    public static final String AEPS_BLOCK = "aepsBlock";
    public static final String EZETAP_BLOCK = "ezetapBlock";
    public static final String MATM_TRANSACTION_LIMIT = "matm_transaction_limit";
    public static final String NEW_AEPS_TRANSACTION_LIMIT = "new_aeps_transaction_limit";
    public static final String TERMS_AND_CONDITIONS = "TermsAndConditions";

    public static  final String FINOIMPS = "FinoImps";//finoImps
    public static  final String PAYUBIZ = "PayUBiz";
    public static  final String TRANS_WALLET_TRANSFER = "TransWalletTransfer";
    public static  final String FINO_DIRECT_REMITTANCE = "FinoDirectRemittance";
    public static  final String QR_CODE = "qr_code";
    public static  final String QR_CODE_AVAILABILITY = "qr_code_availability";
    public static  final String FINONEFT = "FinoNeft";//finoNeft
    public static  final String TRAVEL = "travel";//Travel
    private static String SAVE_FINO_SENDER_DATA = "finoSenderData";
    private static String SAVE_CCP_SENDER_DATA = "ccpSenderData";
    private static String SAVE_EXPRESS_DMT_DATA = "expressDmtData";
    public static final String TRANS_DATA = "transData";
    private static String SAVE_FAST_DISBURSAL_DATA = "fastDisbursalData";
    public static final String DISTRICT_DATA = "district";


    /**
     * Every instance method opens its preferences file by name through this context on each call;
     * nothing is cached in memory between calls.
     */
    private Context context;
    private String VERSION_UPDATE_PREF = "versionUpdatePref";


    public AppPreference(Context ctx) {
        this.context = ctx;
    }


    /**
     * Stores the raw user JSON string. The getters below (name, id, email, mobile, firm name,
     * type) each re-parse this string on every call.
     */
    public void saveUserData(String userData) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putString(USER_DATA, userData).commit();
    }

    public String getUserData() {
        String symbol = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(USER_DATA, null);
        return symbol;

    }
    /**
     * Parses the saved user JSON and upper-cases its easy_pay_reference_no value. A JSONException
     * (bad stored JSON) gives null, not an empty string.
     */
    public String getEasyPayAgent() {
        String data="";
        try {
            JSONObject userData=new JSONObject(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(USER_DATA, null));
            data= JSONData.getString(userData,"easy_pay_reference_no").toUpperCase();
        } catch (JSONException e) {
            e.printStackTrace();
            data=null;
        }
        return data;

    }
    /**
     * The master data string shares the SAVE_USER_DATA file, so clearUserData removes it together
     * with the session, even though the key name differs.
     */
    public void saveMasterData(String userData) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putString(SAVE_MASTER_REASON, userData).commit();
    }

    /**
     * Returns "" rather than null when nothing has been saved, unlike getUserData and
     * getSchemeData, which default to null.
     */
    public String getMasterData() {
        String symbol = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(SAVE_MASTER_REASON, "");
        return symbol;

    }
    public void saveSenderData(String userData) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putString(SAVE_SENDER_DATA, userData).commit();
    }

    public String getSenderData() {
        String symbol = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(SAVE_SENDER_DATA, "");
        return symbol;

    }

    public void saveP2iSenderData(String userData) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putString(SAVE_P2I_SENDER_DATA, userData).commit();
    }

    public String getP2iSenderData() {
        String symbol = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(SAVE_P2I_SENDER_DATA, "");
        return symbol;

    }

    public void saveSchemeData(String userData) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putString(SAVE_SCHEME_DATA, userData).commit();
    }

    public String getSchemeData() {
        String symbol = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(SAVE_SCHEME_DATA, null);
        return symbol;

    }

    /**
     * Rounds the balance to at most four decimals before storing it. For example, 1234.56789 is
     * formatted as "1234.5679" and saved as that double's bit pattern.
     */
    public void saveWalletBal(Double bal) {
        Double finalAmt = getFormateAmt(bal, 4);

        // SharedPreferences cannot hold a double, so the exact 64-bit pattern is stored as a long.
        // getWalletBal turns it back bit for bit with longBitsToDouble.
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putLong(WALLET_BALANCE, Double.doubleToRawLongBits(finalAmt)).commit();
    }

    public Double getWalletBal() {
        // When nothing is stored, the default long 0 decodes to 0.0, so an unset balance reads as
        // zero.
        return Double.longBitsToDouble(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getLong(WALLET_BALANCE, 0));
    }


    /**
     * Same rounding and bit storage as saveWalletBal, under a separate key.
     */
    public void saveTransWalletBal(Double bal) {
        Double finalAmt = getFormateAmt(bal, 4);

        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putLong(TRANS_WALLET_BALANCE, Double.doubleToRawLongBits(finalAmt)).commit();
    }

    public Double getTransWalletBal() {
        return Double.longBitsToDouble(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getLong(TRANS_WALLET_BALANCE, 0));
    }

    public void saveCartCount(int bal) {

        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putInt(CART_COUNT, bal).commit();
    }

    public int getCartCount() {
        return context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getInt(CART_COUNT, 0);
    }

    /**
     * Rounds amt to 3 decimals when digit is 3, and to 4 for any other value, then parses the
     * formatted text back into a Double. DecimalFormat's default HALF_EVEN rounding applies and
     * trailing zeros are dropped: 10.123456 with digit 4 becomes "10.1235", and 5.5 stays "5.5".
     */
    public static Double getFormateAmt(Double amt, int digit) {
        DecimalFormat format;
        Double finalAmt = 0d;
        if (digit == 3) {
            // Locale.US symbols force '.' as the decimal separator. In a locale that uses ',', the
            // text could not be parsed back by Double.valueOf.
            format = new DecimalFormat("##.###", DecimalFormatSymbols.getInstance(Locale.US));
            finalAmt = Double.valueOf(format.format(amt));
            return finalAmt;
        } else if (digit == 4) {
            format = new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US));
            finalAmt = Double.valueOf(format.format(amt));
            return finalAmt;
        } else {
            format = new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US));
            finalAmt = Double.valueOf(format.format(amt));
        }

        return finalAmt;
    }

    /**
     * Writes the token to this app's file and also hands it to the payment SDK's own preference
     * singleton. clearUserData later removes only the local copy.
     */
    public void saveToken(String token) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putString(USER_TOKEN, token).commit();
        AppSharedPrefrences.getAppSharedPrefrencesInstace().setToken(token);
    }

    /**
     * Returns null when no token is stored. isUserLoggedIn relies on that.
     */
    public String getToken() {
        String token = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(USER_TOKEN, null);
        return token;
    }

    public void saveSevices(String token) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putString(USER_SERVICES, token).commit();
    }

    public String getServices() {
        String token = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(USER_SERVICES, null);
        return token;
    }

    public void saveAgentCode(String code) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putString(AGENT_CODE, code).commit();
    }

    public String getAgentCode() {
        String token = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(AGENT_CODE, null);
        return token;
    }

    public void saveUserProfile(String profileurl) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putString(USER_PROFILE, profileurl).commit();
    }

    /**
     * Returns the stored profile URL when it is non-empty. Otherwise it returns a fixed drawable
     * URI string, so callers always get something they can load.
     */
    public String getUserProfile() {
        String profileurl = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(USER_PROFILE, null);
        String url = "drawable://2131231322";
        if (profileurl != null && profileurl.length() > 0) {
            return context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(USER_PROFILE, null);
        } else {
            return url;
        }
    }

    /**
     * Logged in means a token is stored and is not empty. getToken is read twice, so both checks
     * hit the preferences file.
     */
    public boolean isUserLoggedIn() {
        return getToken() != null && getToken().length() != 0;
    }


    /**
     * Static so it can be called with any Context without building an AppPreference. It writes
     * under the public key "token" in the ARN_PREF file.
     */
    public static void saveFCMToken(Context ctx, String fcm) {
        ctx.getSharedPreferences(ARN_PREF, Context.MODE_PRIVATE).edit().putString(token, fcm).commit();
    }

    public static String getFCMToken(Context ctx) {
        return ctx.getSharedPreferences(ARN_PREF, Context.MODE_PRIVATE).getString(token, null);
    }

    /**
     * Stored in SAVE_USER_DATA, so clearUserData resets the count to the default 0.
     */
    public static void saveNotificationCount(Context context, int count) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putInt(Notification_Count, count).commit();
    }

    public static int getNotificationCount(Context context) {
        return context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getInt(Notification_Count, 0);
    }

    // Save location recent Search
    public void saveLocationSearch(String searchlocation) {
        Gson gson = new Gson();
        List<String> recentSearchLocationLisst;
        // getLoacationRecentSearch builds a fresh list on every call, so the list taken here can
        // be edited without touching anything stored until it is written back.
        if (getLoacationRecentSearch() != null && getLoacationRecentSearch().size() != 0) {
            recentSearchLocationLisst = getLoacationRecentSearch();
        } else {
            recentSearchLocationLisst = new ArrayList<>();
        }
        // Stops at the first case-insensitive match. Only one earlier entry is removed, which is
        // enough while each save keeps the list free of duplicates.
        for (int i = 0; i < recentSearchLocationLisst.size(); i++) {
            if (recentSearchLocationLisst.get(i).equalsIgnoreCase(searchlocation)) {
                recentSearchLocationLisst.remove(i);
                break;
            }
        }
        // The new entry always goes to the front, so index 0 is the most recent search.
        recentSearchLocationLisst.add(0, searchlocation);
        if (recentSearchLocationLisst.size() > 10) {
            recentSearchLocationLisst.remove(recentSearchLocationLisst.size() - 1);//If size has grown beyond 10, it removes the last element.
        }
        String jsonFavorites = gson.toJson(recentSearchLocationLisst);
        // Mode 0 is MODE_PRIVATE. The list lives in its own file, which clearUserPrefs does not
        // empty, so recent searches outlast a logout.
        SharedPreferences.Editor editor = context.getSharedPreferences(RECENT_SEARCH_Locaton, 0).edit();
        editor.putString(RECENT_SEARCH_LiSt, jsonFavorites);
        editor.commit();
    }

    // get location Search
    public ArrayList<String> getLoacationRecentSearch() {
        SharedPreferences setting;
        ArrayList<String> recentSearchLocationList = new ArrayList<>();
        setting = context.getSharedPreferences(RECENT_SEARCH_Locaton, 0);

        if (setting.contains(RECENT_SEARCH_LiSt)) {
            String jsonFavorites = setting.getString(RECENT_SEARCH_LiSt, null);
            Gson gson = new Gson();
            String[] favoriteItems = gson.fromJson(jsonFavorites, String[].class);
            recentSearchLocationList = new ArrayList<String>(Arrays.asList(favoriteItems));
            recentSearchLocationList = new ArrayList<String>(recentSearchLocationList);
        }

        return recentSearchLocationList;
    }

    /**
     * Logout reset: empties the main user file, the master sync file and the notification file.
     * Remember-me, FCM token, sender id, remitter code, version flag and recent-search files are
     * left as they are.
     */
    public void clearUserPrefs() {
        clearUserData();
        clearMasterSync();
        clearNotificationDataPref();
    }

    public void clearUserData() {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public void clearMasterSync() {
        context.getSharedPreferences(SAVE_MASTER_SYNC, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public void clearNotificationDataPref() {
        context.getSharedPreferences(NOTIFICATION_DATA_PREF, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Joins first_name and last_name with one space. A JSONException while parsing the stored user
     * JSON gives "".
     */
    public String getUserName() {
        String name = "";
        try {
            JSONObject userData = new JSONObject(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(USER_DATA, null));
            name = JSONData.getString(userData, "first_name") + " " + JSONData.getString(userData, "last_name");
        } catch (JSONException e) {
            e.printStackTrace();
            name = "";
        }
        return name;
    }

    /**
     * Reads the "username" field of the stored user JSON, not the display name built by
     * getUserName.
     */
    public String getName() {
        String name = "";
        try {
            JSONObject userData = new JSONObject(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(USER_DATA, null));
            name = JSONData.getString(userData, "username");
        } catch (JSONException e) {
            e.printStackTrace();
            name = "";
        }
        return name;
    }

    /**
     * Reads "_id" from the stored user JSON. Parse failure returns "".
     */
    public String getUserId() {
        String id = "";
        try {
            JSONObject userData = new JSONObject(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(USER_DATA, null));
            id = JSONData.getString(userData, "_id");
        } catch (JSONException e) {
            e.printStackTrace();
            id = "";
        }
        return id;
    }
    public String getUserFirmName() {
        String id = "";
        try {
            JSONObject userData = new JSONObject(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(USER_DATA, null));
            id = JSONData.getString(userData, "firm_name");
        } catch (JSONException e) {
            e.printStackTrace();
            id = "";
        }
        return id;
    }
    public String getUserType() {
        String id = "";
        try {
            JSONObject userData = new JSONObject(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(USER_DATA, null));
            id = JSONData.getString(userData, "type");
        } catch (JSONException e) {
            e.printStackTrace();
            id = "";
        }
        return id;
    }


    public String getUserEmail() {
        String email = "";
        try {
            JSONObject userData = new JSONObject(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(USER_DATA, null));
            email = JSONData.getString(userData, "email");
        } catch (JSONException e) {
            e.printStackTrace();
            email = "";
        }
        return email;
    }

    public String getUserMobile() {
        String mobile = "";
        try {
            JSONObject userData = new JSONObject(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(USER_DATA, null));
            mobile = JSONData.getString(userData, "mobile");
        } catch (JSONException e) {
            e.printStackTrace();
            mobile = "";
        }
        return mobile;
    }

    private String getTrimmedMobile(String mobile, String countryCode) {
        String finalMobile = "";
        finalMobile = mobile.replace(" ", "");
        if (finalMobile.length() > 10)
            finalMobile = finalMobile.substring(finalMobile.length() - 10);
        countryCode = countryCode.replace("0", "");
        countryCode = countryCode.replace("+", "");
        finalMobile = countryCode + finalMobile;
        return finalMobile;
    }


    public void saveSliderImages(String data) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putString(SLIDER_IMAGES, data).commit();
    }

    /**
     * Parses the stored JSON array and collects each element's device_image value in order. With
     * no stored value or bad JSON, the exceptions are caught and the list holds whatever was added
     * before the failure, possibly nothing.
     */
    public List<String> getSliderImages() {
        List<String> sliderImagesList = new ArrayList<>();
        String sliderData = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(SLIDER_IMAGES, null);
        JSONArray jArray = null;
        try {
            jArray = new JSONArray(sliderData);
            for (int i = 0; i < jArray.length(); i++) {
                sliderImagesList.add(JSONData.getString(jArray.getJSONObject(i), "device_image"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return sliderImagesList;
    }

    public void saveHeaderText(String data) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putString(HEADER_TEXT, data).commit();
    }

    public String getHeaderText() {
        return context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(HEADER_TEXT, "");
    }

    public void saveProfileUpdate(boolean isUpdate) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putBoolean(IS_PROFILE_UPDATE, isUpdate).commit();
    }

    public boolean isProfileUpdate() {
        return context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getBoolean(IS_PROFILE_UPDATE, false);
    }

    public void saveProfilePopup(boolean isUpdate) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putBoolean(isProfilePopup, isUpdate).commit();
    }

    /**
     * Defaults to true, unlike the other boolean flags here, so the popup counts as due until
     * saveProfilePopup(false) is written.
     */
    public boolean getprofilePopup() {
        return context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getBoolean(isProfilePopup, true);
    }

    public void saveMasterLastSyncDate(String date) {
        context.getSharedPreferences(SAVE_MASTER_SYNC, Context.MODE_PRIVATE).edit().putString(MASTER_SYNC_LAST_DATE, date).commit();
    }

    /**
     * Falls back to DEFAULT_SYNC_TIME_ISO, the epoch, when no date is stored.
     */
    public String getMasterLastSyncDate() {
        return context.getSharedPreferences(SAVE_MASTER_SYNC, Context.MODE_PRIVATE).getString(MASTER_SYNC_LAST_DATE, DEFAULT_SYNC_TIME_ISO);
    }


    /**
     * Uses the Context passed in rather than the field, and its own SENDERID file. clearUserPrefs
     * therefore leaves it in place.
     */
    public void saveSenderId(Context ctx, String senderid1) {
        ctx.getSharedPreferences(SENDERID, Context.MODE_PRIVATE).edit().putString(senderid, senderid1).commit();
    }

    public String getSenderId(Context ctx) {
        return ctx.getSharedPreferences(SENDERID, Context.MODE_PRIVATE).getString(senderid, null);
    }


    /**
     * Same pattern as saveSenderId, in the REMITTER_CODE file under the public remitterCode key.
     */
    public void saveRemitterCode(Context ctx, String senderid1) {
        ctx.getSharedPreferences(REMITTER_CODE, Context.MODE_PRIVATE).edit().putString(remitterCode, senderid1).commit();
    }

    public String getRemitterCode(Context ctx) {
        return ctx.getSharedPreferences(REMITTER_CODE, Context.MODE_PRIVATE).getString(remitterCode, null);


    }


    /**
     * Kept in its own file so that a logout reset does not clear it.
     */
    public void saveVersionUpdated(boolean isUpdated) {
        context.getSharedPreferences(VERSION_UPDATE_PREF, Context.MODE_PRIVATE).edit().putBoolean(this.isUpdated, isUpdated).commit();
    }

    public boolean isVersionUpdated() {
        return context.getSharedPreferences(VERSION_UPDATE_PREF, Context.MODE_PRIVATE).getBoolean(isUpdated, false);
    }

    /**
     * Stored as raw double bits without the four-decimal rounding used for wallet balances.
     * Passing null throws a NullPointerException when the Double is unboxed.
     */
    public void saveEasyTapPosLimit(Double symbol) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putLong(EASY_TAP_POS, Double.doubleToRawLongBits(symbol)).commit();
    }

    public Double getEasyTapPosLimit() {
        return Double.longBitsToDouble(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getLong(EASY_TAP_POS, 0));
    }

    public void saveEasyTapCaseLimit(Double symbol) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putLong(EASY_TAP_CASE, Double.doubleToRawLongBits(symbol)).commit();
    }

    public Double getEasyTapCaseLimit() {
        return Double.longBitsToDouble(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getLong(EASY_TAP_CASE, 0));
    }

    /**
     * The cash-sale limit for the mSwipe terminal. It reads back as 0.0 when unset, like the other
     * bit-stored doubles.
     */
    public void saveMPosLimit(Double symbol) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putLong(MSWIPE_MPOS_CASH_SALE, Double.doubleToRawLongBits(symbol)).commit();
    }

    public Double getMPosLimit() {
        return Double.longBitsToDouble(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getLong(MSWIPE_MPOS_CASH_SALE, 0));
    }

    public void saveMPOSPOSLimit(Double symbol) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putLong(MSWIPE_MPOS_CASH_AT_POS, Double.doubleToRawLongBits(symbol)).commit();
    }

    public Double getMPOSPOSLimit() {
        return Double.longBitsToDouble(context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getLong(MSWIPE_MPOS_CASH_AT_POS, 0));
    }

    public void saveMPosData(String symbol) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putString(MSWIPE_MPOS_DATA, symbol).commit();
    }

    public String getMPosData() {
        String symbol = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(MSWIPE_MPOS_DATA, null);
        return symbol;
    }

    /**
     * Writes through the Context argument, but into the same SAVE_USER_DATA file that
     * getMobiKwikModel reads through the field.
     */
    public void saveMobiKwikData(Context ctx, String MobiKwikData) {
        ctx.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putString(MOBIKWIK, MobiKwikData).commit();
    }

    /**
     * Gson returns null for a null stored string. In that case a fresh MobikwikSyncModel is
     * returned, so callers never receive null here.
     */
    public MobikwikSyncModel getMobiKwikModel() {
        String symbol = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(MOBIKWIK, null);
        MobikwikSyncModel list = new Gson().fromJson(symbol, MobikwikSyncModel.class);
        if (list == null) {
            MobikwikSyncModel model = new MobikwikSyncModel();
            return model;
        } else {
            return list;
        }
    }

    public void saveHoldWalletBal(String holdWalletBalance) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putString(HOLD_WALLET_BALANCE, holdWalletBalance).commit();
    }
    /**
     * Deserializes the stored JSON array into HoldWalletBalance items. With nothing stored, the
     * default "" makes Gson return null, so callers must check for null.
     */
    public ArrayList<HoldWalletBalance> getHoldWalletBal() {
        String symbol = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(HOLD_WALLET_BALANCE, "");
        Type type = new TypeToken<ArrayList<HoldWalletBalance>>() {}.getType();
        ArrayList<HoldWalletBalance> list = new Gson().fromJson(symbol, type);
        return list;
    }

    /**
     * Block flags default to false, so a service counts as not blocked until the server value has
     * been saved.
     */
    public void saveMPOS(boolean show) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putBoolean(MPOS_BLOCK, show).commit();
    }

    public boolean isMposBlock() {
        return context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getBoolean(MPOS_BLOCK, false);
    }

    public void saveAEPS(boolean show) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putBoolean(AEPS_BLOCK, show).commit();
    }

    public boolean isAepsBlock() {
        return context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getBoolean(AEPS_BLOCK, false);
    }

    public void saveEzetap(boolean show) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putBoolean(EZETAP_BLOCK, show).commit();
    }

    public boolean isEzetapBlock() {
        return context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getBoolean(EZETAP_BLOCK, false);
    }

    /**
     * Remember-me values live in their own file, which survives clearUserPrefs, so the login form
     * can be pre-filled after a logout.
     */
    public void saveRememberMe(boolean ischecked) {
        context.getSharedPreferences(SAVE_REMEMBER_ME, Context.MODE_PRIVATE).edit().putBoolean(REMEMBER_ME, ischecked).commit();
    }

    public boolean isRememberMe() {
        return context.getSharedPreferences(SAVE_REMEMBER_ME, Context.MODE_PRIVATE).getBoolean(REMEMBER_ME, false);
    }

    public void saveRememberUserName(String ischecked) {
        context.getSharedPreferences(SAVE_REMEMBER_ME, Context.MODE_PRIVATE).edit().putString(REMEMBER_USER_NAME, ischecked).commit();
    }

    public String getRememberUserName() {
        return context.getSharedPreferences(SAVE_REMEMBER_ME, Context.MODE_PRIVATE).getString(REMEMBER_USER_NAME, "");
    }

    public String getRememberPass() {
        return context.getSharedPreferences(SAVE_REMEMBER_ME, Context.MODE_PRIVATE).getString(REMEMBER_PASS, "");
    }

    public void saveRememberUserPass(String ischecked) {
        context.getSharedPreferences(SAVE_REMEMBER_ME, Context.MODE_PRIVATE).edit().putString(REMEMBER_PASS, ischecked).commit();
    }

    public boolean isTravel() {
        String user_data = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(USER_DATA, null);
        JSONObject userData = null;
        try {
            userData = new JSONObject(user_data);
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

    }
    public void saveFinoImps(boolean fino) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putBoolean(FINOIMPS, fino).commit();
    }

    public boolean isFinoImps() {
        return context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getBoolean(FINOIMPS, false);
    }

    public void saveFinoNeft(boolean finoneft) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putBoolean(FINONEFT, finoneft).commit();
    }

    public boolean isFinoNeft() {
        return context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getBoolean(FINONEFT, false);
    }


    public void saveFinoSenderData(String token) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putString(SAVE_FINO_SENDER_DATA, token).commit();
    }

    /**
     * Gson turns the default "" into null, so this returns null until saveFinoSenderData has
     * stored a JSON object.
     */
    public FinoSenderModel getFinoSenderData() {
        String senderData = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(SAVE_FINO_SENDER_DATA, "");
        FinoSenderModel finoSenderModel = new Gson().fromJson(senderData, FinoSenderModel.class);

        return finoSenderModel;
    }

    public void saveTransData(String token) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putString(TRANS_DATA, token).commit();
    }

    /**
     * Same null-on-empty behaviour as getFinoSenderData, decoded as TransWalletData.
     */
    public TransWalletData getTransData() {
        String senderData = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(TRANS_DATA, "");
        TransWalletData transData = new Gson().fromJson(senderData, TransWalletData.class);

        return transData;
    }


    public void savePayuBizEnable(boolean evpaybiz) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putBoolean(PAYUBIZ, evpaybiz).commit();
    }

    public boolean isPayuBizEnable() {
        return context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getBoolean(PAYUBIZ, false);
    }

    public void saveTransWalletTransfer(boolean evpaybiz) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putBoolean(TRANS_WALLET_TRANSFER, evpaybiz).commit();
    }

    public boolean isTransWalletTransfer() {
        return context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getBoolean(TRANS_WALLET_TRANSFER, false);
    }

    public void saveFinoDirectRemittance(boolean evpaybiz) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putBoolean(FINO_DIRECT_REMITTANCE, evpaybiz).commit();
    }

    public boolean isFinoDirectRemittance() {
        return context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getBoolean(FINO_DIRECT_REMITTANCE, false);
    }


    public void saveTermsAndConditions(String finalbal) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putString(TERMS_AND_CONDITIONS, finalbal).commit();
    }

    public String getTermsAndConditions() {
        return context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(TERMS_AND_CONDITIONS, "");
    }

    /**
     * An int limit that reads as 0 when unset and is cleared along with the user file.
     */
    public void saveMatmTransactionLimit(int finalbal) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putInt(MATM_TRANSACTION_LIMIT, finalbal).commit();
    }

    public int getMatmTransactionLimit() {
        return context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getInt(MATM_TRANSACTION_LIMIT, 0);
    }

    public void saveNewAepsTransactionLimit(int finalbal) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putInt(NEW_AEPS_TRANSACTION_LIMIT, finalbal).commit();
    }

    public int getNewAepsTransactionLimit() {
        return context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getInt(NEW_AEPS_TRANSACTION_LIMIT, 0);
    }


    // CCP
    public void saveCcpSenderData(String token) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putString(SAVE_CCP_SENDER_DATA, token).commit();
    }

    /**
     * CCP sender data is decoded into the same FinoSenderModel type as Fino sender data, but from
     * its own key. It is null when unset.
     */
    public FinoSenderModel getCcpSenderData() {
        String senderData = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(SAVE_CCP_SENDER_DATA, "");
        FinoSenderModel finoSenderModel = new Gson().fromJson(senderData, FinoSenderModel.class);

        return finoSenderModel;
    }

    public void saveExpressDmtData(String token) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putString(SAVE_EXPRESS_DMT_DATA, token).commit();
    }

    /**
     * Null when nothing is stored, because Gson reads the default "" as no value.
     */
    public ExpressDmt getExpressDmtData() {
        String senderData = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(SAVE_EXPRESS_DMT_DATA, "");
        ExpressDmt finoSenderModel = new Gson().fromJson(senderData, ExpressDmt.class);

        return finoSenderModel;
    }
    public void saveFastDisbursalData(String token) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putString(SAVE_FAST_DISBURSAL_DATA, token).commit();
    }

    public FastDisbursal getFastDisbursalData() {
        String senderData = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(SAVE_FAST_DISBURSAL_DATA, "");
        FastDisbursal finoSenderModel = new Gson().fromJson(senderData, FastDisbursal.class);

        return finoSenderModel;
    }


    public void saveQRScan(boolean show) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putBoolean(QR_CODE, show).commit();
    }

    public boolean isQRScan() {
        return context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getBoolean(QR_CODE, false);
    }

    public void saveQRScanService(boolean show) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putBoolean(QR_CODE_AVAILABILITY, show).commit();
    }

    public boolean isQRScanService() {
        return context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getBoolean(QR_CODE_AVAILABILITY, false);
    }
    /**
     * Stores the district JSON array. getDistrict reads it as BankMasterData items, and
     * getDistributorList reads the same text as DistrictItemModel items.
     */
    public void saveDistrict(String json) {
        context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).edit().putString(DISTRICT_DATA, json).commit();
    }

    /**
     * Parses the district list and marks exactly the entries whose id equals id as selected and
     * all others as unselected. A null id leaves the selection flags as they were parsed. When
     * nothing is stored, Gson returns null and so does this method.
     */
    public ArrayList<BankMasterData> getDistrict(String id) {
        String json = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(DISTRICT_DATA, "");
        Type type = new TypeToken<ArrayList<BankMasterData>>() {}.getType();
        ArrayList<BankMasterData> list = new Gson().fromJson(json, type);
        if (id != null && list != null) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelected(list.get(i).getId().equals(id));
            }
        } return list;
    }

    /**
     * Finds the district whose id is districId and converts its additional-info entries into
     * BankMasterData by writing them to JSON and reading that back as the new type. It then marks
     * the entry matching id as selected. With district "D2" holding two items whose ids are "A"
     * and "B" and id "B", the result is [A unselected, B selected].
     */
    public ArrayList<BankMasterData> getDistributorList(String districId,String id) {
        String json = context.getSharedPreferences(SAVE_USER_DATA, Context.MODE_PRIVATE).getString(DISTRICT_DATA, "");
        Type type = new TypeToken<ArrayList<DistrictItemModel>>() {}.getType();
        ArrayList<DistrictItemModel> list = new Gson().fromJson(json, type);
        ArrayList<AdditionalInfoItem> additionalInfo=null;
        // The list != null test sits in the loop condition, so a missing or empty stored string
        // skips the search and leaves additionalInfo null.
        for (int i = 0; list != null && i < list.size(); i++) {
            if(list.get(i).getId().equals(districId))
            {additionalInfo= (ArrayList<AdditionalInfoItem>) list.get(i).getAdditionalInfo();
            break;}
        }
        // Gson writes a null additionalInfo as "null", which reads back as null. The method then
        // returns a new empty list, so this method never returns null.
        String additionalInfoJson = new Gson().toJson(additionalInfo);
        Type types = new TypeToken<ArrayList<BankMasterData>>() {}.getType();
        ArrayList<BankMasterData> listes = new Gson().fromJson(additionalInfoJson, types);

        if (listes != null) {
            for (int i = 0; i < listes.size(); i++) {
                // equals(null) is false, so a null id deselects every entry whose id is set.
                listes.get(i).setSelected(listes.get(i).getId().equals(id));
            }
        } return listes==null?new ArrayList<>():listes;
    }



}
