/*
 * Holds app-wide string and integer codes plus static helpers for date conversion, money
 * formatting, ID and email checks, keyboard and view tweaks, file and intent handling, and session
 * reset. The date helpers form a chain: ISO strings become epoch millis through getTimeStamp or
 * getTimeStampUtc, are adjusted on a Calendar in the device zone, and go back to text through
 * getISOTime (Pacific zone) or one of the shared static SimpleDateFormat fields. Those formatter
 * fields are public mutable state shared by every caller, so a setTimeZone on one changes output
 * everywhere. SimpleDateFormat is not synchronized, so each field must only be used by one thread
 * at a time. Money helpers round through BigDecimal before DecimalFormat, and the session helpers
 * work through the preferences object and database adapter reached via BaseAppClass.
 */
package com.talbevel.pay2india.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.db.BaseDatabaseAdapter;
import com.talbevel.pay2india.syncservices.MyBroadcastReceiver;
import com.talbevel.pay2india.view.userauth.SignInActivity;
import com.talbevel.pay2india.viewmodel.HoldWalletBalance;
import com.example.user.customwidgets.CustomTypefaceSpan;
import com.example.user.customwidgets.util.JSONData;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class holds no instance state. Every member except getStartOfTheDay and setAlarm is static,
 * so those two need an AppConstant object.
 */
public class AppConstant {

    /**
     * TYPE_SAVING and TYPE_CURRENT are int codes 0 and 1. They are separate from the SAVINGS and
     * CURRENT label strings further down, and no code here links the two pairs.
     */
    public static final int TYPE_SAVING = 0;
    public static final int TYPE_CURRENT = 1;
    public static final String PAY_WORLD = "Pay World";
    public static final String BUS_INDIA = "Bus India";
    public static final String SURAT_MONEY = "Surat Money";
    public static final String TRAVEL = "Travel";

    /**
     * Values here are plain strings, and several constants in this class share one value.
     * TRANSACTION_TYPE_GAS_BILL and PAYMENT_GAS_BILL are both "GAS_BILL", and
     * TRANSACTION_TYPE_WALLET_UDIO, WALLET_UDIO and API_TYPE_WALLET_UDIO are all "WALLET_UDIO". A
     * map or switch keyed by value therefore cannot tell such names apart.
     */
    public static final String TRANSACTION_TYPE_PAYMENT_REQUEST = "PAYMENT_REQUEST";
    public static final String TRANSACTION_TYPE_WALLET_UDIO = "WALLET_UDIO";
    public static final String TRANSACTION_TYPE_LPG_BOOKING = "LPG_BOOKING";
    public static final String TRANSACTION_TYPE_REVERT = "REVERT";
    public static final String TRANSACTION_TYPE_TAX = "TAX";
    public static final String TRANSACTION_TYPE_API_CHARGE = "API_CHARGE";

    public static final String MT_UDIO = "Udio";
    public static final String UDIO_RECHARGE = "Udio Recharge";

    public static final String TRANSACTION_TYPE_RECHARGE_MOBIKWIK = "RECHARGE_MOBIKWIK";
    public static final String TRANSACTION_TYPE_PARENT_COMMISSION = "PARENT_COMMISSION";
    public static final String TRANSACTION_TYPE_PARENT_REVERT = "PARENT_REVERT";
    public static final String TRANSACTION_TYPE_API_INSURANCE = "INSURANCE";

    public static final String BBPS = "BBPS";
    public static final String NEFT = "NEFT";
    public static final String MOBIKWIK = "MOBOKWIK";
    public static final String IMPS = "IMPS";
    public static final String SBI_COLLECT = "SBI COLLECT";

    public static final String TRANSACTION_TYPE_EZETAP_CASH = "EZETAP_CASH";
    public static final String TRANSACTION_TYPE_PAYMENT_DIRECT = "PAYMENT_DIRECT";
    public static final String TRANSACTION_TYPE_M_SWIPE_CASH_SALE = "MPOS_CASH";
    public static final String TRANSACTION_TYPE_M_SWIPE_CARD_SALE = "MPOS_CREDIT";
    public static final String TRANSACTION_TYPE_M_SWIPE_CASH_AT_POS = "MPOS_VISA";
    public static final String TRANSACTION_TYPE_MATM_AEPS = "AEPS_CASH";

    public static final String API_EZETAP_POS_VISA = "EZETAP_POS_VISA";
    public static final String API_EZETAP_POS_CREDIT = "EZETAP_POS_CREDIT";

    public static final String TRANSACTION_TYPE_MATM = "MATM";
    public static final String TRANSACTION_TYPE_AEPS = "AADHAR_ENABLE_PAYMENT_SYSTEM";
    public static final String TRANSACTION_TYPE_AEPS_YES_MONEY = "AEPS_YES_MONEY";
    public static final String TRANSACTION_TYPE_MONEY_TRANSFER = "MONEY_TRANSFER";
    public static final String TRANSACTION_TYPE_PAYTM = "NEW_YESBANK_MONEY_TRANSFER";
    public static final String TRANSACTION_TYPE_COMMISSION = "COMMISSION";
    public static final String TRANSACTION_TYPE_DIRECT = "DIRECT";
    public static final String TRANSACTION_TYPE_EVERY_MONTH_CHARGE = "EVERY_MONTH_CHARGE";
    public static final String TRANSACTION_TYPE_EVERY_MONTH_CHARGE_MPOS = "EVERY_MONTH_CHARGE_MPOS";
    public static final String TRANSACTION_TYPE_DIRECT_DEDUCTION = "DIRECT_DEDUCTION";
    public static final String TRANSACTION_TYPE_OPENING_BALANCE = "OPENING_BALANCE";
    /**
     * The category codes cover 1 to 11 with no gaps but are declared out of numeric order. Nothing
     * enforces uniqueness, so a new category needs a value not already used in this block.
     */
    public static final int MOBILE_TYPE = 1;
    public static final int ELECTRICITY_COMPANY_TYPE = 4;
    public static final int GAS_COMPANY_TYPE = 5;
    public static final int DTH_TYPE = 2;
    public static final int WATER_TYPE = 6;
    public static final int POSTPAID_TYPE = 3;
    public static final int BROADBAND_TYPE = 7;
    public static final int INSURANCE_PAYMENT_TYPE = 8;
    public static final int EMI_PAYMENT_TYPE = 9;
    public static final int LANDLINE_TYPE = 10;
    public static final int LPG_GAS = 11;

    /**
     * These extensions include the leading dot, unlike getFileExt, which returns only the text
     * after the last dot. For example, getFileExt("a.pdf") gives "pdf" while STR_PDF is ".pdf", so
     * comparisons must account for the dot.
     */
    public static final String STR_XLSX = ".xlsx";
    public static final String STR_XLS = ".xls_new";
    public static final String STR_PDF = ".pdf";
    public static final String STR_CSV = ".csv";
    public static final String STR_DOC = ".doc";
    public static final String STR_PPT = ".ppt";
    public static final String STR_PPTX = ".pptx";
    public static final String STR_DOCX = ".docx";
    public static final String PROFILE_PIC_FILE_NAME = "profilePic.jpg";

    /**
     * Some labels repeat values. BUSBOOKING and TRAVEL are both "Travel", BUS_BOOKINGs and
     * SEAT_SELLER_BUS_BOOKING are both "Bus Booking", and RECHARGE and MOBILE_RECHARGE are both
     * "Mobile".
     */
    public static final String WALLET_TOPUP = "Wallet Topup";
    public static final String ADD_MONEY = "Add Money";
    public static final String MONEY_TRANSFER = "Money Transfer";
    public static final String EMI_PAYMENT = "Emi Payment";
    public static final String MOBILE_RECHARGE = "Mobile";
    public static final String DTH = "Dth";
    public static final String BROADBAND_BILL = "Broadband Bill";
    public static final String ELECTRICITY_BILL = "ELECTRICITY BILL";
    public static final String MOBIKWIK_WATER = "WATER_BILL";
    public static final String MOBIKWIK_LPG_GAS_NAME = "LPG GAS";
    public static final String GAS_BILL = "GAS BILL";
    public static final String WALLET_RECHARGE = "Wallet Recharge";
    public static final String LANDLINE = "Landline Bill";
    public static final String INSURANCE_PAYMENT = "INSURANCE PAYMENT";
    public static final String BUSBOOKING = "Travel";
    public static final String BUS_BOOKINGs = "Bus Booking";
    public static final String BUS_INDIA_BUS_BOOKING = "GSRTC";
    public static final String SEAT_SELLER_BUS_BOOKING = "Bus Booking";
    public static final String TRANSACTION_TYPE_BOOK_MY_SHOW = "BOOK_MY_SHOW";
    public static final String TRANSACTION_TYPE_BUS_INDIA_BUS_BOOKING = "GSRTC";
    public static final String TRANSACTION_TYPE_SEAT_SELLER_BUS_BOOKING = "LUXURY";
    public static final String TRANSACTION_TYPE_ELECTRICITY_BILL = "ELECTRICITY_BILL";
    public static final String TRANSACTION_TYPE_GAS_BILL = "GAS_BILL";
    public static final String TRANSACTION_TYPE_LANDLINE_BILL = "LANDLINE_BILL";
    public static final String TRANSACTION_TYPE_DTH_RECHARGE = "DTH_RECHARGE";
    public static final String TRANSACTION_TYPE_RECHARGE = "MOBILE_RECHARGE";
    public static final String TRANSACTION_TYPE_BROADBAND_BILL = "BROADBAND_BILL";
    public static final String TRANSACTION_TYPE_EMI_PAYMENT = "EMI_PAYMENT";
    public static final String TRANSACTION_TYPE_SHOPPING = "SHOPPING";

    public static final String PAYMENT_GAS_BILL = "GAS_BILL";
    public static final String PAYMENT_ELECTRICITY_BILL = "ELECTRICITY_BILL";
    public static final String PAYMENT_MOBIKWIK_RECHARGE = "MOBIKWIK_RECHARGE";
    public static final String PAYMENT_MOBIKWIK_DTH_RECHARGE = "MOBIKWIK_DTH_RECHARGE";
    public static final String PAYMENT_MOBIKWIK_ELECTRICITY = "MOBIKWIK_ELECTRICITY";
    public static final String PAYMENT_MOBIKWIK_WATER = "MOBIKWIK_WATER";
    public static final String PAYMENT_MOBIKWIK_LANDLINE = "MOBIKWIK_LANDLINE";
    public static final String PAYMENT_MOBIKWIK_GAS = "MOBIKWIK_GAS";
    public static final String PAYMENT_MOBIKWIK_BROADBEND = "MOBIKWIK_BROADBEND";
    public static final String PAYMENT_MOBIKWIK_EMI_PAYMENT = "MOBIKWIK_EMI_PAYMENT";
    public static final String PAYMENT_MOBIKWIK_INSURANCE = "MOBIKWIK_INSURANCE";


    public static final String TRANSACTION_EXPRESS_DMT = "EXPRESS_DMT";
    public static final String SHOPPING = "Shopping";
    public static final String EZETAP = "Cash Point";
    public static final String M_SWIPE = "MPOS";
    public static final String M_SWIPE_CARD_SALE = "MPOS SALE@POS";
    public static final String M_SWIPE_CASH_SALE_TRX = "MSWIPE CASH SALE TRX";
    public static final String M_SWIPE_CASH_AT_POS = "MPOS CASH@POS";
    public static final String EZETAP_CASE = "Ezetap Cash";
    public static final String AEPS = "AEPS";
    public static final String BILL_PAYMENT = "Bill Payment";
    public static final String INSURANCE = "Insurance";
    public static final String WALLET_UDIO = "WALLET_UDIO";

    public static final String EZETAP_VISA = "Ezetap Visa";
    public static final String EZETAP_POS = "Ezetap Credit";
    public static final String MASTER_DISTRIBUTER = "Master Distributer";
    public static final String DISTRIBUTER = "Distributer";
    public static final String RETAILER = "Retailer";

    //types of account
    public static final String SAVINGS = "Savings";
    public static final String CURRENT = "Current";


    public static final String P2I_MONEY_TRANSFER = "XPM MONEY TRANSFER";
    public static final String WALLET_BOOK_MY_SHOW = "BOOK_MY_SHOW";
    public static final String WALLET_MOBIKWIK = "Mobikwik";
    public static final String WALLET_BBPS = "bbps";
    public static final String WATER = "Water";
    public static final String API_TYPE_WALLET_RACHARGE = "WALLET_BOOK_MY_SHOW";
    public static final String API_TYPE_WALLET_UDIO = "WALLET_UDIO";
    public static final String API_BHARAT_GAS_BILL = "BHARAT_GAS_BILL";
    public static final String API_MOBIKWIKWALLET = "MOBIKWIKWALLET";
    public static final String RELATION = "RELATION";
    public static final String CASH_OUT = "Cash Out";
    public static final String CASH_SALE = "Case_Sale";
    public static final String CLAIM = "CLAIM YOUR COMMISSION";
    public static final String EASY_PAYMENT = "Easy Payment";

    public static final String CASH_POS = "Cash@Pos";
    public static final String FINO_BANK = "FINO BANK";
    public static final String NEW_AEPS_NAME = "NEW AEPS";
    public static final String EXPRESS_DMT_NAME = "EXPRESS DMT";
    public static final String MOTOR_INSURANCE = "MOTOR INSURANCE";
    public static final String NEW_DTH_CONNECTION_NAME = "NEW DTH CONNECTION";
    public static final String CREDIT_CARD_PAYMENT_NAME = "Credit Card Payment";
    public static final String SMART_CITY_NAME = "SMART CITY";
    public static final String FAST_DISBURSAL_NAME = "FAST DISBURSAL";
    public static final String GENERAL_INSURANCE_NAME = "GENERAL INSURANCE";
    public static final String TRANSACTION_FAST_DISBURSAL = "FAST_DISBURSAL";
    public static final String TRANSACTION_INSURANCE_PAYMENT = "INSURANCE_PAYMENT";
    public static final String TRANSACTION_TYPE_FINO_BANK = "FINO_BANK";
    public static final String TRANSACTION_TYPE_GENERAL_INSURANCE = "GENERAL_INSURANCE";
    public static final String TRANSACTION_TYPE_SMART_CITY = "SMART_CITY";


    /**
     * ISO8601DATEFORMATISO matches the pattern used in getISOTime, getCurrentIsoDate and
     * ISO_DATE_FORMATE. "SS" prints milliseconds with at least two digits (5 ms gives "05", 123 ms
     * gives "123"), and "Z" prints a numeric offset such as "+0000". ISOFORMAT carries no zone at
     * all.
     */
    public static final String ISO8601DATEFORMATISO = "yyyy-MM-dd'T'HH:mm:ss.SSZ";
    public static final String ISOFORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    /**
     * These formatters are built without a locale or time zone, so they take the device defaults
     * at class load. Month names for "MMM" and the "aa" marker follow the default locale, and
     * times print in the default zone unless some caller changes the shared instance.
     */
    public static SimpleDateFormat sdfFormateDate = new SimpleDateFormat("dd-MM-yyyy");
    public static SimpleDateFormat dd_MMM = new SimpleDateFormat("dd MMM");
    public static SimpleDateFormat DF_YYMMDD = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat DF_TIME = new SimpleDateFormat("hh:mm aa");
    public static SimpleDateFormat DF_HH_MM = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat DF_DDMMYY = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * YY_DD_MM and DF_YYMMDD use the same pattern. getDate(long) formats through YY_DD_MM.
     */
    public static SimpleDateFormat YY_DD_MM = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat DF_DT_TIME = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
    public static SimpleDateFormat TRANS_DATE = new SimpleDateFormat("dd MMM yyyy hh:mm aa");
    public static SimpleDateFormat DD_MMM_YYYY = new SimpleDateFormat("dd MMM yyyy");
    public static final String APROVED = "APPROVE";
    public static final String REJECT = "REJECT";
    public static final String PENDING = "PENDING";
    public static final String INDIVIDUAL = "INDIVIDUAL";
    public static final String FAILURE = "FAILURE";
    public static final String SUCCESS = "SUCCESS";
    public static final String REFUNDED = "REFUNDED";
    public static final String ALL = "ALL";
    public static final String REASON = "REASON_TYPE";
    public static final String HEALTH_CARE = "HEALTH_CARE";
    public static final String HEALTH = "HEALTH";
    public static final String FLOATER = "FAMILYFLOATER";
    public static final String RELIGARE = "RELIGARE";
    public static final String ACCIDENTAL = "ACCIDENTAL";
    public static final String HOME_INSURANCE = "INSURANCE";
    public static final String RECHARGE_API_TYPE_JUPITER = "JUPITER";
    public static final String RECHARGEs = "Recharges";
    public static final String ID_PROOF = "ID_PROOF";
    public static final String RECEIVER = "RECEIVER";
    public static final String SENDER = "SENDER";
    public static final String REPORT_EZETAP_CASH = "EZETAP CASH";
    public static final String REPORT_EZETAP_POS = "EZETAP POS";
    public static final String REPORT_LEDGER = "LEDGER";
    public static final String RECHARGE_API_TYPE_PAYWORLD_RECHARGE = "NEW_PAYWORLD_RECHARGE";

    public static final String PAYMENT_REQUEST_TYPE_CASH = "CASH";
    public static final String PAYMENT_REQUEST_TYPE_CASH_CDM = "CASH CDM";
    public static final String PAYMENT_REQUEST_TYPE_CASE_BANK = "CASH BANK";
    public static final String PAYMENT_REQUEST_TYPE_CHEQUE = "CHEQUE";
    public static final String PAYMENT_REQUEST_TYPE_DIRECT = "DIRECT";
    public static final String PAYMENT_REQUEST_TYPE_ETRANSFER = "ETRANSFER";
    public static final String PAYMENT_REQUEST_TYPE_NEFT = "NEFT";
    public static final String PAYMENT_REQUEST_TYPE_NETBANKING = "NETBANKING";
    public static final String PAYMENT_REQUEST_TYPE_ADD_FROM_BANK = "BANK";
    public static final String BROADBAND = "Broadband";
    public static final String RECHARGE = "Mobile";
    /**
     * All four rupee constants hold the Indian rupee sign U+20B9, and only rupees adds a trailing
     * space. The price helpers below build on rupees, not RS_SYMBOL.
     */
    public static final String RS_SYMBOL = "\u20B9";
    public static final String RUPEE_SYMBOL = "\u20B9";
    public static final String rupees = "\u20B9 ";
    public static final String minusRupees = "\u20B9";
    public static final String PAYTM_MONEY_TRANSFER = "PAYTM";
    public static final String YESBANK_MONEY_TRANSFER = "YESBANK_MONEY_TRANSFER";

    public static final String ONLINE_PAYMENT = "ONLINE PAYMENT";

    public static final String TRANSACTION_TYPE_AEPS_WALLET_RELEASE = "AEPS_WALLET_RELEASE";
    public static final String TRANSACTION_TYPE_EZETAP_WALLET_RELEASE = "EZETAP_WALLET_RELEASE";
    public static final String TRANSACTION_TYPE_MPOS_WALLET_RELEASE = "MPOS_WALLET_RELEASE";

    /**
     * Returns true on API 21 and above. isAndroid4 tests API 19 and isAndroid6 tests API 23, so
     * each is an at-least check rather than an exact version match.
     */
    public static boolean isAndroid5() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAndroid4() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isAndroid6() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    /**
     * Copies in 1 KB chunks until read returns -1 at end of stream. It neither flushes nor closes
     * either stream, so the caller owns both, and a read that blocks waiting for data blocks this
     * loop too.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }

    }

    /**
     * Wraps the whole text in one CustomTypefaceSpan. SPAN_EXCLUSIVE_EXCLUSIVE means characters
     * later inserted at either end do not take the span.
     */
    public static SpannableString spanFontRegular(String txt, Context context) {
        SpannableString str = new SpannableString(txt);
        CustomTypefaceSpan span = new CustomTypefaceSpan(context, "fonts/regular.ttf", "1");
        str.setSpan(span, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    /**
     * Uses the same font asset as spanFontRegular. In the shown code, the only difference is that
     * spanFontRegular passes the extra "1" argument to the span constructor.
     */
    public static SpannableString spanFontBold(String txt, Context context) {
        SpannableString str = new SpannableString(txt);
        CustomTypefaceSpan span = new CustomTypefaceSpan(context, "fonts/regular.ttf");
        str.setSpan(span, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    /**
     * applyDimension multiplies by display density, and the cast then truncates. At density 2.75,
     * 10 dp gives 27.5 and returns 27, while convertDPtoPixels rounds the same input to 28, so the
     * two helpers can differ by one pixel.
     */
    public static int dp2px(Context resources, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                resources.getResources().getDisplayMetrics());
    }

    /**
     * Only the context is checked; a null context returns without doing anything.
     */
    public static void showKeyboard(Context context, View view) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * Only the context is checked, and the view must be non-null because its window token is read.
     * Any view attached to the same window gives the same token, so any of them can be passed.
     */
    public static void hideKeyboard(Context context, View view) {
        if (context == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Upper-cases only the first character, using the default locale, and leaves the rest as is:
     * "hello world" becomes "Hello world". Empty input is returned unchanged; null is not checked.
     */
    public static String capitalizeFirstLetter(String original) {
        if (original.length() == 0)
            return original;
        return original.substring(0, 1).toUpperCase() + original.substring(1);
    }

    /**
     * Adds 0.5 before the int cast so positive values round to nearest: 10 dp at density 2.75 is
     * 27.5, plus 0.5 gives 28.
     */
    public static int convertDPtoPixels(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Walks fixed child indexes (0, then 2, then 1, then 0) inside the SearchView layout to reach
     * its text field. If that internal layout differs, the casts or lookups fail at run time.
     * setTextSize(int) treats size as scaled pixels.
     */
    public static void setSearchtextSize(SearchView v, int size) {
        LinearLayout ll = (LinearLayout) v.getChildAt(0);
        LinearLayout llOne = (LinearLayout) ll.getChildAt(2);
        LinearLayout llTwo = (LinearLayout) llOne.getChildAt(1);
        AutoCompleteTextView searchEditView =
                (AutoCompleteTextView) llTwo.getChildAt(0);
        searchEditView.setTextSize(size);
    }

    public static String getISOTimeFormate(long timeNow) {

        // Zero or negative input yields an empty string instead of a date. The pattern writes a
        // literal 'Z' after the milliseconds, which matches the output only because the formatter
        // zone is set to UTC just below.
        if (timeNow > 0) {
            Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
            calendar.setTimeInMillis(timeNow);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            String date = sdf.format(calendar.getTime()).toString();
            return date;
        }
        return "";
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which gives false. A network
     * that is still connecting counts as online.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * The input is parsed to epoch millis, the clock fields are zeroed in the device default zone,
     * and the result is formatted by getISOTime in the Pacific zone. On a device at +05:30, local
     * midnight is 18:30 UTC of the previous day, so it prints as 10:30 of that previous day with a
     * -0800 offset in winter. Null or empty input yields "".
     */
    public String getStartOfTheDay(String time1) {
        if (time1 != null && time1.length() > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(getTimeStampUtc(time1));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 00);
            calendar.set(Calendar.MILLISECOND, 00);
            return getISOTime(calendar.getTimeInMillis());
        } else {
            return "";
        }
    }

    /**
     * Follows the same flow as getStartOfTheDay but sets 23:59:59.999 local time. An unparseable
     * string becomes epoch 0 via getTimeStampUtc and then snaps to the end of that day in the
     * device zone.
     */
    public static String getEndOfTheDay(String time2) {
        if (time2 != null && time2.length() > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(getTimeStampUtc(time2));
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            return getISOTime(calendar.getTimeInMillis());
        } else {
            return "";
        }
    }

    /**
     * Formats the current instant in UTC, so the offset always prints "+0000". Setting the zone on
     * the Calendar does not change the instant; only the formatter's own zone controls the printed
     * fields.
     */
    public static String getCurrentIsoDate() {
        SimpleDateFormat sdfISO = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSZ");

        Calendar cl = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cl.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = cl.getTime();
        sdfISO.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdfISO.format(date);
    }


    /**
     * Prices of zero or below give the "na" string resource, read through the application
     * instance. Otherwise the result is the currency code, a space and the whole number: (250,
     * "INR") gives "INR 250". A null or empty code falls back to "USD".
     */
    public static String getPriceWithCurrency(long price, String currencyType) {
        if (currencyType != null && currencyType.length() > 0) {
            if (price > 0)
                return currencyType + " " + price;
            else
                return BaseAppClass.getInstance().getString(R.string.na);
        } else {
            if (price > 0)
                return "USD " + price;
            else
                return BaseAppClass.getInstance().getString(R.string.na);
        }
    }

    /**
     * Cancels only the untagged notification posted with id 1; notifications with other ids stay.
     */
    public static void closeNotification(Context context) {
        NotificationManager nMgr = (NotificationManager)
                context.getApplicationContext().getSystemService(
                        Context.NOTIFICATION_SERVICE);
        nMgr.cancel(1);
    }


    /**
     * new BigDecimal(double) keeps the exact binary value, so 2.675 (stored slightly below that)
     * rounds half-up to 2.67, not 2.68. The result goes back through double, so trailing zeros
     * vanish and 3.10 returns "3.1". A null argument throws on unboxing.
     */
    public static String getTwoDecimalDouble(Double value) {

        return String.valueOf(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    /*used to underline text*/
    public static void setUnderLine(TextView tvTitle, String str) {
        SpannableString content = new SpannableString(str);
        // The span covers the whole string with flags 0. str must not be null because its length
        // is read.
        content.setSpan(new UnderlineSpan(), 0, str.length(), 0);
        tvTitle.setText(content);
    }

    /**
     * Element 0 is taken as the default, and the loop then stops at the first later element whose
     * isPrimary is true. For [A, B primary, C primary] the result uses B's path; if none is
     * flagged, A's path is used. Element 0's own flag is never read. The path is appended directly
     * to BASE_URL with no separator added.
     */
    public static String getPrimaryImage(JSONArray imageArray) {
        String imagePath = "";
        JSONObject primaryObj = new JSONObject();
        try {
            for (int i = 0; i < imageArray.length(); i++) {
                if (i == 0) {
                    primaryObj = imageArray.getJSONObject(i);
                } else {
                    JSONObject jsonObject = imageArray.getJSONObject(i);
                    if (JSONData.getBoolean(jsonObject, "isPrimary")) {
                        primaryObj = imageArray.getJSONObject(i);
                        break;
                    }
                }

            }
            imagePath = JSONData.getString(primaryObj, "path");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ApiCalls.getInstance().BASE_URL + imagePath;
    }

    /**
     * mkdirs also creates any missing parent folders. Its boolean result is ignored, so a failed
     * creation only shows up later when a file write fails.
     */
    public static void chkDir() {
        if (!Constants.docsDir.exists()) {
            Constants.docsDir.mkdirs();
        }
    }

    /**
     * Returns everything after the last '.'. With no dot, lastIndexOf gives -1 and the whole
     * string comes back, so "readme" returns "readme". For a full path the dot search also covers
     * directory names, so "/a.b/file" returns "b/file".
     */
    public static String getFileExt(String fileName) {
        return fileName.substring((fileName.lastIndexOf(".") + 1), fileName.length());
    }

    /*Check File exist or not*/
    public static boolean checkFileExists(File file) {
        return file.exists();
    }

    /**
     * Joda's DateTime parses an ISO 8601 string, and the Calendar round trip returns the same
     * instant in epoch millis, so the result does not depend on the device zone. Any parse failure
     * is logged and returns 0 (the epoch) rather than throwing.
     */
    @SuppressLint("SimpleDateFormat")
    public static long getTimeStampUtc(String strDate) {
        try {
            Date date = (new DateTime(strDate)).toDate();

            Calendar cal = Calendar.getInstance();

            cal.setTime(date);

            return cal.getTimeInMillis();

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * Formats in the "PST" zone ID, which Java maps to the Pacific region with daylight saving.
     * The offset therefore prints as -0800 or -0700 depending on the date. Every ISO string from
     * getStartOfTheDay, getEndOfTheDay, getCurrentDateTime, getTomorrowDateTime and
     * getNextOrPreviousDateTime goes through here.
     */
    public static String getISOTime(long timeNow) {

        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timeNow);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSZ");
        sdf.setTimeZone(TimeZone.getTimeZone("PST"));
        String date = sdf.format(calendar.getTime()).toString();
        return date;
    }

    /**
     * Unlike getTimeStampUtc, a null or unparseable string falls back to BIRTH_DATE instead of 0.
     * Callers such as getDate and getNextOrPreviousDateTime therefore never see an exception from
     * parsing.
     */
    public static long getTimeStamp(String strDate) {
        if (strDate != null)
            try {
                DateTime dateTime = new DateTime(strDate);
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(dateTime.getMillis());
                return cal.getTimeInMillis();
            } catch (Exception e) {
                e.printStackTrace();
            }
        return Long.parseLong(BIRTH_DATE);

    }

    /**
     * Fallback instant for getTimeStamp, stored as a decimal millisecond string and parsed on each
     * fallback. It is public and mutable, so assigning a non-numeric value makes getTimeStamp
     * throw NumberFormatException on bad input.
     */
    public static String BIRTH_DATE = "937353600000";

    /**
     * Renders the current instant through getISOTime, so in the Pacific zone rather than the
     * device zone or UTC.
     */
    public static String getCurrentDateTime() {
        return getISOTime(Calendar.getInstance().getTimeInMillis());
    }


    /**
     * Adding one DATE keeps the current clock time. The result is one calendar day later in the
     * device zone, which is 23 or 25 hours across a daylight-saving change, rendered by
     * getISOTime.
     */
    public static String getTomorrowDateTime() {

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        return getISOTime(calendar.getTimeInMillis());
    }

    /**
     * Negative day counts move backwards: day -7 gives the same clock time a week earlier. An
     * unparseable selectedDate starts from BIRTH_DATE.
     */
    public static String getNextOrPreviousDateTime(String selectedDate, int day) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTimeStamp(selectedDate));
        calendar.add(Calendar.DATE, day);
        return getISOTime(calendar.getTimeInMillis());
    }

    /**
     * Converts an ISO string to the pattern of the given formatter, in that formatter's zone. Null
     * or empty input returns "". Since getTimeStamp never throws, the catch only guards the format
     * call.
     */
    public static String getDate(String timestamp, SimpleDateFormat date) {
        Calendar calendar = Calendar.getInstance();
        if (timestamp != null && timestamp.length() > 0)
            try {
                calendar.setTimeInMillis(getTimeStamp(timestamp));
                return date.format(calendar.getTimeInMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }


        return "";
    }

    /**
     * Expects whole epoch seconds as a decimal string, which convertDateInlong scales to millis:
     * "90" becomes 90000 ms. Text that is not an integer, such as "12.5" or an ISO date, throws
     * NumberFormatException there and ends up returning "".
     */
    public static String getDateUsingTimeStamp(String timestamp, SimpleDateFormat date) {
        Calendar calendar = Calendar.getInstance();
        if (timestamp != null && timestamp.length() > 0)
            try {
                calendar.setTimeInMillis(convertDateInlong(timestamp));
                return date.format(calendar.getTimeInMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }


        return "";
    }

    /*Date format Input format and output format parssing using this method*/
    public static String getFromattedDate(String timeStamp, SimpleDateFormat formate, SimpleDateFormat outputformate) {
        // Only ParseException is caught. On a parse failure the original string is returned
        // unchanged, so callers get the raw input rather than an error.
        try {
            return outputformate.format(formate.parse(timeStamp));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * After parsing, the wall-clock value is shifted forward by five hours thirty minutes before
     * formatting. With matching patterns, "10:00" comes out as "15:30", and the date rolls over
     * when the shift crosses midnight ("22:00" becomes "03:30" the next day). Parse failure
     * returns the input unchanged.
     */
    public static String getTransactionDate(String timeStamp, SimpleDateFormat formate, SimpleDateFormat outputformate) {
        try {
            Date date = formate.parse(timeStamp);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.HOUR, 5);
            cal.add(Calendar.MINUTE, 30);
            return outputformate.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * The four long-based helpers use Joda only to get a Date and then format with a shared static
     * formatter. Output is in that formatter's zone, which is the device default unless changed.
     */
    public static String getDate(long milliSeconds) {
        DateTime dateTime = new DateTime(milliSeconds);
        return YY_DD_MM.format(dateTime.toDate()).toString();
    }

    public static String DD_MMM_YYYY_Date(long milliSeconds) {
        DateTime dateTime = new DateTime(milliSeconds);
        return DD_MMM_YYYY.format(dateTime.toDate()).toString();
    }

    public static String ISODate(long milliSeconds) {
        DateTime dateTime = new DateTime(milliSeconds);
        return ISO_DATE_FORMATE.format(dateTime.toDate()).toString();
    }

    public static String getTransactionDate(long milliSeconds) {
        DateTime dateTime = new DateTime(milliSeconds);
        return DF_DT_TIME.format(dateTime.toDate()).toString();
    }

    /**
     * DF_DATE uses "hh" (1 to 12) with no AM/PM marker, so 09:00 and 21:00 print the same hour.
     * ISO_DATE_FORMATE shares the getISOTime pattern but keeps the device default zone, so ISODate
     * and getISOTime can print different offsets for the same instant.
     */
    public static SimpleDateFormat DF_DATE = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    public static SimpleDateFormat ISO_DATE_FORMATE = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSZ");

    /**
     * timeStamp is minutes after midnight: 810 gives 13:30, printed "01:30 PM". One day (1440) is
     * subtracted only when the value is greater than 1440, so 1500 becomes 60 ("01:00 AM").
     * Exactly 1440 sets hour 24, which the lenient Calendar rolls to 00:00 of the next day.
     * Seconds and milliseconds keep the current time's values but are not printed.
     */
    public static String getTime(int timeStamp) {

        if (timeStamp > 1440)
            timeStamp = timeStamp - 1440;
//        get time in required format
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, timeStamp / 60);
        calendar.set(Calendar.MINUTE, timeStamp % 60);
        return DF_TIME.format(calendar.getTime()).toString();
    }

    /**
     * Uses the same minute arithmetic as getTime but prints 24-hour "HH:mm", so 810 gives "13:30".
     */
    public static String getTimeWithoutMeredian(int timeStamp) {
        if (timeStamp > 1440)
            timeStamp = timeStamp - 1440;
//        get time in required format
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, timeStamp / 60);
        calendar.set(Calendar.MINUTE, timeStamp % 60);
        return DF_HH_MM.format(calendar.getTime()).toString();
    }

    /**
     * Reverses getTimeWithoutMeredian for "hh:mm" text: "09:45" returns 9*60+45 = 585. A
     * ParseException returns 0, the same value as midnight, so a caller cannot tell failure apart.
     * Text after the minutes is ignored by parse.
     */
    public static int getIntTime(String time) {
        Date date = null;
        int timeInt = 0;
        try {
            date = new SimpleDateFormat("hh:mm").parse(time);
            timeInt = date.getHours() * 60 + date.getMinutes();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInt;
    }

    /*clear the saved user prefs and all local tables*/
    public static void clearData(Activity activity) {
        // Preferences are cleared first, then a new BaseDatabaseAdapter resets the tables. This
        // method does not navigate; startSignInActivity is the separate step that leaves the
        // screen.
        BaseAppClass.getPreferences().clearUserPrefs();
        BaseDatabaseAdapter baseDatabaseAdapter = new BaseDatabaseAdapter(activity);
        baseDatabaseAdapter.resetAllTable();
    }

    /*forward the user to signin activity*/
    public static void startSignInActivity(Activity activity) {
        // setFlags replaces the whole flag set, so after the second call only
        // FLAG_ACTIVITY_CLEAR_TOP remains on the intent. finishAffinity then finishes this
        // activity and those below it in the task with the same affinity, so Back from sign-in
        // does not return to them.
        Intent intent = new Intent(activity, SignInActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finishAffinity();
    }

    /**
     * The id is "Attach_" plus the current epoch millis, so two ids generated within the same
     * millisecond are equal.
     */
    public static String generateAttachId() {
        return "Attach_" + getCurrentTimeStamp();
    }

    /**
     * Same value as System.currentTimeMillis; generateAttachId builds its ids from it.
     */
    public static long getCurrentTimeStamp() {
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Writes to the external storage root when it is mounted, otherwise to the app's internal
     * files folder, both under PROFILE_PIC_FILE_NAME, overwriting any earlier file. After copying,
     * the method closes the caller's input stream as well as its own output stream.
     */
    public static void saveProfilePic(Context context, InputStream inputStream) throws IOException {
        File profilePicFile;
        // check for mounted statement
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            profilePicFile = new File(Environment.getExternalStorageDirectory(), PROFILE_PIC_FILE_NAME);
        } else {
            profilePicFile = new File(context.getFilesDir(), PROFILE_PIC_FILE_NAME);
        }
        OutputStream outputStream = new FileOutputStream(profilePicFile);
        copyStream(inputStream, outputStream);
        outputStream.close();
        inputStream.close();
    }

    /**
     * Treats the string as whole seconds and multiplies by 1000. Values above Long.MAX_VALUE/1000
     * overflow silently, and non-integer text throws NumberFormatException.
     */
    public static long convertDateInlong(String dateInString) {
        long dateLongValue = Long.parseLong(dateInString) * 1000;
        return dateLongValue;
    }

    //Check email validate with patturn
    public static boolean checkEmail(String email) {
        // matches() requires the whole string to fit the platform email pattern, so surrounding
        // spaces fail.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidEmailAddress(String email) {
        boolean check;
        Pattern p;
        Matcher m;

        String EMAIL_STRING = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        p = Pattern.compile(EMAIL_STRING);

        m = p.matcher(email);
        check = m.find();
        if (!check) {
            return false;
        } else
            return true;
    }

    //pan card number validation
    public static boolean isPancardNo(String pancardNo) {
        // The length test trims, but the regex runs on the raw value with unanchored find. So "
        // ABCDE1234F" with a leading space passes as well as "ABCDE1234F", while lowercase letters
        // fail.
        if (pancardNo.trim().length() != 10)
            return false;

        boolean check;
        Pattern p1;
        Matcher m;
        String pancard = "[A-Z]{5}[0-9]{4}[A-Z]{1}";

        p1 = Pattern.compile(pancard);
        m = p1.matcher(pancardNo);
        check = m.find();
        if (!check) {
            return false;
        } else
            return true;
    }

    //GST number validation
    public static boolean isGstNo(String gstNo) {
        // Requires two digits, five capitals, four digits, one capital, one of 1-9 or A-Z, a
        // literal Z, then one digit or capital, e.g. "22ABCDE1234F1Z5". Unlike isPancardNo, the
        // pattern is anchored, so padding spaces make it fail even though the trimmed length
        // passes.
        if (gstNo.trim().length() != 15)
            return false;

        boolean check;
        Pattern p;
        Matcher m;
        String gstPattern = "^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}Z[0-9A-Z]{1}$";

        p = Pattern.compile(gstPattern);
        m = p.matcher(gstNo);
        check = m.find();
        if (!check) {
            return false;
        } else
            return true;
    }

    //ADdhar card number validation
    public static boolean isAadharNumber(String aadhaarNumber) {
        // Accepts twelve digits only. Digit groups separated by spaces fail the trimmed length
        // test first: "1234 5678 9012" trims to 14 characters.
        if (aadhaarNumber.trim().length() != 12)
            return false;

        boolean check;
        Pattern p;
        Matcher m;
        String AADHARE_PATTERN = "\\d{12}";

        p = Pattern.compile(AADHARE_PATTERN);
        m = p.matcher(aadhaarNumber);
        check = m.find();
        if (!check) {
            return false;
        } else
            return true;
    }

    //driving licence number validation
    public static boolean isDriving(String licenseNumber) {
        // A separator either changes the trimmed length from 15 or breaks the digit run, so
        // hyphenated input fails, while "AB1220110012345" passes.
        if (licenseNumber.trim().length() != 15)
            return false;

        boolean check;
        Pattern p2;
        Matcher m;
        // find succeeds if the input contains two uppercase letters followed by thirteen digits.
        String patterns = "[A-Z]{2}[0-9]{2}[0-9]{4}[0-9]{7}";

        p2 = Pattern.compile(patterns);
        m = p2.matcher(licenseNumber);
        check = m.find();
        if (!check) {
            return false;
        } else
            return true;
    }

    /**
     * "android_id" is the value of Settings.Secure.ANDROID_ID. It is read through the application
     * context, so no Activity is needed.
     */
    public static String getAndroidId() {
        Context context = BaseAppClass.getInstance();
        return Settings.Secure.getString(context.getContentResolver(), "android_id");
    }

    /**
     * An amount equal to the balance passes: "100" against a wallet balance of 100.0 returns true.
     * Above the balance, a low-balance toast is shown and false is returned. Text that is not a
     * number returns false without a toast.
     */
    public static boolean checkBalance(String amount, Context context) {
        try {
            if (Double.valueOf(amount) > BaseAppClass.getPreferences().getWalletBal()) {
                AlertDialogAndIntents.showShortToast(context, context.getString(R.string.lowWalletBalance));
                return false;
            } else
                return true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Rounds to at most four decimals with DecimalFormat's default half-even mode. The US symbols
     * keep '.' as the separator so Double.valueOf can parse the text back on any device locale:
     * 1.23456 gives 1.2346 and 2.5 stays 2.5.
     */
    public static double roundDecimals(double d) {
        DecimalFormat twoDForm = new DecimalFormat("#.####", new DecimalFormatSymbols(Locale.US));
        return Double.valueOf(twoDForm.format(d));
    }
    /**
     * Schedules a one-shot RTC_WAKEUP broadcast to MyBroadcastReceiver five seconds from now. The
     * fixed request code and identical intent make repeated calls resolve to the same
     * PendingIntent, so AlarmManager replaces the earlier pending alarm instead of adding another.
     */
    public void setAlarm(Context context) {
        Intent intent = new Intent(context, MyBroadcastReceiver.class);
        PendingIntent pIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 234324243, intent, 0);

        // Get the AlarmManager service
        AlarmManager am = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
        Toast.makeText(context, "Alarm set in 5 seconds", Toast.LENGTH_LONG).show();
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (5 * 1000), pIntent);
    }

    /**
     * Picks a MIME type by substring tests on the text after the last dot, in order. ".docx" is
     * caught by the "doc" test and ".pptx" by "ppt", and an extension matching none leaves the
     * intent with no data or type. The FileProvider authority string must match a provider
     * declared in the manifest, or getUriForFile throws.
     */
    public static void openDocument(Context context, File filePath) {
        String fileName = getFileExt(filePath.getAbsolutePath());
        Uri uri = FileProvider.getUriForFile(context, "com.xpmatrix.provider", filePath);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        // setFlags here grants read access to the content URI. The later addFlags keeps that grant
        // while adding NEW_TASK, which lets a non-Activity context start the viewer.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (fileName.contains("jpg") || fileName.contains("jpeg") || fileName.contains("png")) {
            //Image
            intent.setDataAndType(uri, "image/jpeg");
        } else if (fileName.contains("doc") || fileName.contains("docx")) {
            // Word document
            intent.setDataAndType(uri, "application/msword");
        } else if (fileName.contains("xlsx") || fileName.contains("xls")) {
            // Excel file
            intent.setDataAndType(uri, "application/vnd.ms-excel");
        } else if (fileName.contains("pdf")) {
            // PDF file
            intent.setDataAndType(uri, "application/pdf");
        } else if (fileName.contains("txt")) {
            // Text file
            intent.setDataAndType(uri, "text/plain");
        } else if (fileName.contains("ppt") || fileName.contains("pptx")) {
            // Powerpoint file
            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        } else if (fileName.contains("gif")) {
            // GIF file
            intent.setDataAndType(uri, "image/gif");
        } else if (fileName.contains("zip")) {
            // ZIP Files
            intent.setDataAndType(uri, "application/zip");
        }
        // Any failure to start, including no app handling the type, is caught and reported with a
        // short toast.
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "No application found to open this file.", Toast.LENGTH_SHORT).show();
        }
    }

    //open the app page in play store
    public static void openPlayStore(Context context) {

        // Tries the market scheme first so an installed store app handles it;
        // ActivityNotFoundException falls back to the web page for the same package id. Neither
        // intent adds NEW_TASK, so context should be an Activity.
        String appPackageName = getPackageName(context);
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /*Getting Application Package Name complete package Name*/
    public static String getPackageName(Context context) {
        // Reads the name back through PackageManager instead of returning context.getPackageName()
        // directly. On failure it logs and returns null.
        String packageName = null;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            packageName = info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    public static boolean isUrl(String string) {
        // Requires a full match against the platform web URL pattern, so text with surrounding
        // spaces or extra words fails.
        return Patterns.WEB_URL.matcher(string).matches();
    }

    /**
     * DecimalFormat applies only the last grouping interval of the pattern, so digits group in
     * threes. 1234567.891 rounds to 1234567.89 and prints "₹  1,234,567.89", with two spaces
     * because rupees already ends with one. Zero gives "₹ 0.00" and -50 gives "₹ -50.00". The "#"
     * integer part means 0.5 prints as ".50". A null argument throws on unboxing.
     */
    public static String getRoundPrice(Double stringPrice) {
        double price = 0;
        if (stringPrice > 0) {
            price = stringPrice;
            BigDecimal bd = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP);
            DecimalFormat formatter = new DecimalFormat("##,##,##,##,###.00");
            return rupees + " " + formatter.format(bd.doubleValue());
        } else {
            if (stringPrice == 0)
                return rupees + "0.00";
            else {
                price = -stringPrice;
                BigDecimal bd = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP);
                DecimalFormat formatter = new DecimalFormat("##,##,##,##,###.00");
                return rupees + "-" + formatter.format(bd.doubleValue());
            }
        }
    }

    /**
     * Uses the same rounding and grouping as getRoundPrice but without the symbol. Negatives come
     * back with a leading space, so -50 gives " -50.00", while 0 gives "0.00".
     */
    public static String getRoundPriceWithoutRupee(Double stringPrice) {
        double price = 0;
        if (stringPrice > 0) {
            price = stringPrice;
            BigDecimal bd = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP);
            DecimalFormat formatter = new DecimalFormat("##,##,##,##,###.00");
            return String.valueOf(formatter.format(bd.doubleValue()));
        } else {
            if (stringPrice == 0)
                return "0.00";
            else {
                price = -stringPrice;
                BigDecimal bd = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP);
                DecimalFormat formatter = new DecimalFormat("##,##,##,##,###.00");
                return " -" + formatter.format(bd.doubleValue());
            }
        }
    }

    /**
     * Drops decimals with DecimalFormat's half-even rounding after the two-place round: 1234.5
     * prints "₹1,234" and 1235.5 prints "₹1,236". The negative branch formats the magnitude with
     * no sign, so -75.4 and 75.4 both give "₹75". No space follows the symbol here.
     */
    public static String getRoundPriceWithoutDecimal(Double stringPrice) {
        double price = 0;
        if (stringPrice > 0) {
            price = stringPrice;
            BigDecimal bd = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP);
            DecimalFormat formatter = new DecimalFormat("##,##,##,##,###");
            return rupees + formatter.format(bd.doubleValue());
        } else {
            if (stringPrice == 0)
                return rupees + "0";
            else {
                price = -stringPrice;
                BigDecimal bd = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP);
                DecimalFormat formatter = new DecimalFormat("##,##,##,##,###");
                return rupees + formatter.format(bd.doubleValue());
            }
        }
    }

    /**
     * Works like getRoundPriceWithoutDecimal but with no grouping and no symbol, so 12345.6 gives
     * "12346". Negative inputs also come back without a sign.
     */
    public static String getRoundPriceint(Double stringPrice) {
        double price = 0;
        if (stringPrice > 0) {
            price = stringPrice;

            BigDecimal bd = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP);
            DecimalFormat formatter = new DecimalFormat("###########");
            return String.valueOf(formatter.format(bd.doubleValue()));
        } else {
            if (stringPrice == 0)
                return "0";
            else {
                price = -stringPrice;
                BigDecimal bd = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP);
                DecimalFormat formatter = new DecimalFormat("###########");
                return String.valueOf(formatter.format(bd.doubleValue()));
            }
        }
    }


    /**
     * Returns the current epoch millis as text, left-padded with zeros to 16 characters (a
     * 13-digit value gains three zeros) or cut to its last 16 if longer. The value is distinct
     * only across different milliseconds.
     */
    public static String getRndNumber() {
        String timestamp = System.currentTimeMillis() + "";
        if (timestamp.length() > 16) {
            timestamp = timestamp.substring(timestamp.length() - 16, timestamp.length());
        } else {
            for (int i = timestamp.length(); i < 16; i++) {
                timestamp = "0" + timestamp;
            }
        }
        Log.i("Number", "getRndNumber: ========" + timestamp);
        return timestamp;
    }

    /**
     * Builds one HoldWalletBalance per key present, checked in the order aeps_hold_balance,
     * mpos_hold_balance, ezetap_hold_balance, each with only its own flag and amount set. The list
     * is serialized by Gson and saved as one preference string, replacing the previous value; with
     * none of the keys, "[]" is saved.
     */
    public static void saveHoldBalace(JSONObject jsonObject) {
        ArrayList<HoldWalletBalance> holdList = new ArrayList<>();
        if (jsonObject.has("aeps_hold_balance")) {
            HoldWalletBalance holdWalletBalance11 = new HoldWalletBalance();
            holdWalletBalance11.setAeps(true);
            holdWalletBalance11.setAepsHoldBalance(JSONData.getDouble(jsonObject, "aeps_hold_balance"));
            holdList.add(holdWalletBalance11);
        }

        if (jsonObject.has("mpos_hold_balance")) {
            HoldWalletBalance holdWalletBalance = new HoldWalletBalance();
            holdWalletBalance.setMpos(true);
            holdWalletBalance.setMposHoldBalance(JSONData.getDouble(jsonObject, "mpos_hold_balance"));
            holdList.add(holdWalletBalance);
        }
        if (jsonObject.has("ezetap_hold_balance")) {
            HoldWalletBalance holdWalletBalance1 = new HoldWalletBalance();
            holdWalletBalance1.setEzetap(true);
            holdWalletBalance1.setEzetapHoldBalance(JSONData.getDouble(jsonObject, "ezetap_hold_balance"));
            holdList.add(holdWalletBalance1);
        }

        String holdBalList = new Gson().toJson(holdList);
        BaseAppClass.getPreferences().saveHoldWalletBal(holdBalList);
    }

    /**
     * uri is a package name, and only NameNotFoundException is treated as not installed. Passing
     * the app's own package returns true.
     */
    public static boolean isAppInstalled(String uri, PackageManager pm) {
        boolean installed = false;
        try {
            pm.getPackageInfo(uri, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * The returned filter accepts letters only. Returning null tells the framework to keep the
     * input unchanged; otherwise the filtered text replaces it, so pasting "ab1 c" inserts "abc".
     * Digits, spaces and punctuation are dropped, and letters from any script pass.
     */
    public static InputFilter onlyText() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                StringBuilder sb = new StringBuilder(end - start);
                boolean allCharactersAllowed = true;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (isCharAllowed(c))
                        sb.append(c);
                    else
                        allCharactersAllowed = false;
                }
                if (allCharactersAllowed) {
                    return null;
                } else {
                    // For styled input, the kept characters are returned as a SpannableString with
                    // spans copied from the source, so formatting on pasted text carries into the
                    // result.
                    if (source instanceof Spanned) {
                        SpannableString sp = new SpannableString(sb);
                        TextUtils.copySpansFrom((Spanned) source, start, sb.length(), null, sp, 0);
                        return sp;
                    } else {
                        return sb;
                    }
                }
            }

            private boolean isCharAllowed(char c) {
                return !Character.isWhitespace(c) && Character
                        .isLetter(c);
            }
        };
    }

    /**
     * Replaces every underscore with a space, or every hyphen only when there is no underscore.
     * "MOBILE_RECHARGE" gives "MOBILE RECHARGE", "A_B-C" gives "A B-C", and null gives "".
     */
    public static String formatedName(String typeName) {
        if (typeName != null) {
            if (typeName.contains("_"))
                typeName = typeName.replace("_", " ");
            else if (typeName.contains("-"))
                typeName = typeName.replace("-", " ");
        } else {
            typeName = "";
        }
        return typeName;
    }
}
