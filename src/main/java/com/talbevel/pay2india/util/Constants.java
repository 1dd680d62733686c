/*
 * Holds the app's shared constants: broadcast and intent keys, request, permission and view-type
 * codes, service and operator identifiers, and a few helpers for media storage. The four storage
 * directories are built once, at class initialization, under external storage in a folder named
 * from an app string resource. checkAndCreateDirs creates those directories, and savefile copies
 * picked audio, video or document content into them, resolving media uris through getPath.
 * getExtensionImage maps a file name to an icon resource, and getCancellationPolicy maps a bus
 * operator code to a fixed policy string. Many unrelated groups reuse the same small numbers, so a
 * code only has meaning inside the switch or callback that reads it.
 */
package com.talbevel.pay2india.util;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;

@SuppressWarnings("ALL")
public class Constants {

    /**
     * Intent actions match by exact string, so any code that sends or registers for this broadcast
     * must use this same value.
     */
    public static final String smsBroadCast = "SmsBroadcast";

    /**
     * This line is not a compile-time constant, so it runs during class initialization and calls
     * BaseAppClass.getInstance(). Literal constants in this class are inlined into callers and
     * don't initialize it. Reading imageDir or calling any method here does, so that instance must
     * already exist by then.
     */
    public static final String FOLDER_NAME = BaseAppClass.getInstance().getString(R.string.app_name);

    /**
     * The path is built by string concatenation and then normalized by File, which drops the
     * trailing slash, giving <external root>/<app name>/Images. It is only a path object: nothing
     * is created on disk until mkdirs runs in checkAndCreateDirs or savefile.
     */
    public static final File imageDir = new File(Environment.getExternalStorageDirectory() + "/" + FOLDER_NAME + "/Images/");

    /**
     * savefile writes AUDIO copies here.
     */
    public static final File audioDir = new File(Environment.getExternalStorageDirectory() + "/" + FOLDER_NAME + "/Audio/");

    /**
     * savefile writes VIDEO copies here.
     */
    public static final File videoDir = new File(Environment.getExternalStorageDirectory() + "/" + FOLDER_NAME + "/Videos/");

    /**
     * savefile writes DOCUMENT copies here, keeping the source file's extension.
     */
    public static final File docsDir = new File(Environment.getExternalStorageDirectory() + "/" + FOLDER_NAME + "/Documents/");

    public static final String PROFILE_PIC_FILE_NAME = "profilePic.jpg";

    public static final String NORMAL = "normal", ALL = "ALL", UPLOAD_BROADCAST = "uploadBroadcast", UPLOAD_STATUS = "uploadStatus";

    public static final String SUCCESS = "success";
    public static final String DATA = "data";

    /**
     * Unlike the neighbours on the next line, this field is not final. Its value can be reassigned
     * at runtime, and it is read from the field each time rather than inlined at compile time.
     */
    public static int tokenExpire = 1001;
    public static final int IP_CHANGE = 1002, EMAIL_UN_VERIFIED = 1003, MOBILE_UN_VERIFIED = 1004;
    /**
     * These fields are mutable, like tokenExpire. FORGOT_TP_ERROR starts at 1004, the same number
     * as MOBILE_UN_VERIFIED, so an equality check against either value matches both.
     */
    public static int FORGOT_TP_ERROR = 1004, SELECTION_LIMIT = 6;

    public static int LOWER = 0, UPPER = 1;

    /**
     * One shared formatter instance with the pattern dd-MM-yyyy in the default locale. Day and
     * month are zero-padded to two digits and the year has four, so day 5 of month 3 renders as
     * 05-03- followed by the year. Setters called on it affect every user of the field.
     */
    public static SimpleDateFormat DF_DDMMYY = new SimpleDateFormat("dd-MM-yyyy");

    public static final int LIMIT = 50;

    public static final int CLOSE_ACTIVITY_CODE = 9909;

    public static final int interruptNotificationID = 1;

    public static final String FOLDER_TOPIC_IMAGE = "topic-image";
    public static final String FOLDER_TOPIC_DOCUMENT = "topic-docs";
    public static final int CASEPOS = 1;

    /**
     * Creates each of the four media directories that is absent, along with any missing parent
     * folders such as the app folder itself. The boolean returned by mkdirs is ignored. A
     * directory that can't be created is therefore only noticed when a later write into it throws.
     */
    public static void checkAndCreateDirs() {
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
        if (!docsDir.exists()) {
            docsDir.mkdirs();
        }
        if (!audioDir.exists()) {
            audioDir.mkdirs();
        }
    }

    public enum OtpButtonClickType {
        OTP,
        RESEND
    }

    /**
     * UNCHECHED is spelled exactly as it stands here, and every reference to it must use that
     * spelling.
     */
    public enum SignInSignUpErrorType {
        EMPTY_FNAME,
        EMPTY_LNAME,
        EMPTY_MOBILE,
        INVALID_MOBILE,
        INVALID_EMAIL,
        EMPTY_EMAIL,
        INVALID_PASSWORD,
        EMPTY_PASSWORD,
        EMAIL_OR_MOBILE,
        UNCHECHED,
        NONE
    }

    /**
     * When used as activity request codes, each value must be unique within any one activity that
     * receives several of them. Otherwise the result callback cannot tell them apart.
     */
    public static final int REQUEST_CODE_GALLERY = 1;
    public static final int REQUEST_CODE_TAKE_PICTURE = 2;
    public static final int REQUEST_CODE_CROP_IMAGE = 3;
    public static final int REQUEST_CODE_FILE_PICK = 4;
    public static final int REQUEST_OPEN_SELECTED = 5;
    public static final int REQUEST_CODE_LOCATION = 7;
    public static final int REQUEST_CODE_FILTER = 8;
    public static final int REQUEST_CODE_OPERATOR = 9;
    public static final int REQUEST_CODE_BANK = 16;
    public static final int REQUEST_CODE_ACCOUNT = 22;
    public static final int REQUEST_CODE_FILTER_APPLY = 24;
    public static final int REQUEST_CODE_FILTER_APPLY_ACTIVITY = 25;
    public static final int REQUEST_CODE_IFSC = 41;
    /**
     * The 10001–10009 codes sit apart from the small codes above. Every request code in this block
     * fits in 16 bits.
     */
    public static final int REQUEST_CODE_INITIALIZE = 10001;
    public static final int REQUEST_CODE_PREPARE = 10002;
    public static final int REQUEST_CODE_BENEFECIARYADD_OTP = 37;
    public static final int REQUEST_CODE_BENEFICIARYLIST = 38;
    public static final int REQUEST_CODE_RELATION = 39;
    public static final int REQUEST_CODE_MONEY_TRANSFER = 33;
    public static final int REQUEST_CODE_PAYMENT_MODE = 32;
    public static final int REQUEST_CODE_LOGIN_OTP = 34;
    public static final int REQUEST_CODE_SENDER_OTP = 35;
    public static final int REQUEST_CODE_PAYMENT_EZETAP = 36;
    public static final int REQUEST_CODE_PAYWORLD_DELETE_OTP = 49;
    public static final int REQUEST_CODE_TRANSACTION_OTP = 48;
    public static final int REQUEST_CODE_UDIO_DELETE_OTP = 50;
    /**
     * This code has the same value, 38, as REQUEST_CODE_BENEFICIARYLIST. A result handler
     * comparing the request code against one of them also matches the other.
     */
    public static final int REQUEST_CODE_BRANCH = 38;
    public static final int REQUEST_CODE_TITLE = 40;
    public static final int REQUEST_CODE_ADD_BENEFICIARY = 54;
    public static final int REQUEST_CODE_BUS_BOOKING = 51;
    public static final int REQUEST_SBI_COLLECT = 52;
    public static final int REQUEST_CODE_SALE_TXN = 10006;
    public static final int REQUEST_CODE_CASH_AT_POS_TXN = 10008;
    public static final int REQUEST_CODE_CASH_TXN = 10009;
    public static final int REQUEST_CODE_DEVICE_TYPE = 55;
    public static final int REQUEST_CODE_MANTRA_DEVICE = 56;
    public static final int REQUEST_CODE_PLAN_OFFER = 57;

    public static final int REQUEST_CODE_FORGOT_TP_OTP = 53;
    public static final int MY_TRANSACTION = 3;
    public static final int TOPUP_WALLET = 3;
    public static final int CREATE_WALLET = 2;
    /**
     * The VT_ values are consecutive from 0 to 6, so they can double as indexes.
     */
    public static final int VT_LIST = 0;
    public static final int VT_MONEY_CLICK = 1;
    public static final int VT_BUTTON = 2;
    public static final int VT_DATE = 3;
    public static final int VT_ATTACHMENT = 4;
    public static final int VT_SELECTION = 5;
    public static final int VT_RADIO = 6;

    //MPlan Offer Type ids
    public static String[] getMplanArray ()
    {
        // A new array is built on every call, so a caller can modify the returned array without
        // affecting later calls. The ids are strings, so compare them with equals rather than as
        // numbers.
        return new String[] {"31","49","50","51","52","41","67","120","118"};
    }

    public static final String MOBILE_RECHARGE_VIEW_PLAN_OPERATOR = "MOBILE_RECHARGE_VIEW_PLAN_OPERATOR";
    public static final String MOBILE_RECHARGE_VIEW_PLAN_CIRCLE = "MOBILE_RECHARGE_VIEW_PLAN_CIRCLE";

    public static final int RECHARGE_MOBILE = 3;
    public static final int RECHARGE_DTH = 4;
    public static final int BUS_BOOKING = 1;
    public static final int BUS_INDIA = 2;
    public static final int LEDGER = 16;
    public static final int LOGIN_REQUEST_CODE = 6;
    public static final int TYPE_ITEM = 1;

    //filter position(index)
    public static final int FILTER_POSITION_BUS_TYPE = 1;
    /**
     * Filter positions continue 1 to 5 from FILTER_POSITION_BUS_TYPE. Position 0 is not used in
     * this group.
     */
    public static final int FILTER_POSITION_OPERATORS = 2;
    public static final int FILTER_POSITION_DEPARTURES_TIME = 3;
    public static final int FILTER_POSITION_BOARDING_POINT = 4;
    public static final int FILTER_POSITION_DROPPING_POINT = 5;

    //departuer time
    public static final int DEPARTURE_POSITION_1_0_6 = 1;
    public static final int DEPARTURE_POSITION_2_6_12 = 2;
    public static final int DEPARTURE_POSITION_3_12_18 = 3;
    public static final int DEPARTURE_POSITION_4_18_24 = 4;

    /**
     * The bus-type positions use the same 1 to 4 numbering as the departure group above. A stored
     * position is only meaningful together with the filter it belongs to.
     */
    public static final int BUS_TYPE_POSITION_1_AC_SLEEPER = 1;
    public static final int BUS_TYPE_POSITION_2_NON_AC_SLEEPER = 2;
    public static final int BUS_TYPE_POSITION_3_AC_SEATER = 3;
    public static final int BUS_TYPE_POSITION_4_NON_AC_SEATER = 4;

    public static final int BUS_TYPE_EXPRESS = 1;
    public static final int BUS_TYPE_GURJARNAGRI = 2;
    public static final int BUS_TYPE_VOLVO = 41;

    public static final String BUSINDIA = "BUS_INDIA";
    public static final String BUSBOOKING = "BUSBOOKING";
    public static final String MRQUICK="MRQUICK";

    //Wallet Methods
    public static final String WALLET_RECHARGE = "WALLET_RECHARGE";
    public static final String WALLET_TOPUP = "WALLET_TOPUP";

    //Recharge Methods
    public static final String RECHARGE = "RECHARGE";
    public static final String MOBILE_RECHARGE = "MOBILE_RECHARGE";
    public static final String STATIC_TRAVEL = "STATIC_TRAVEL";
    public static final String BUS_INDIA_BUS_BOOKING = "BUS_INDIA_BUS_BOOKING";
    public static final String EXPRESS_RECHARGE = "EXPRESS_RECHARGE";
    /**
     * The value contains a space instead of an underscore, so equals comparisons must use this
     * exact text.
     */
    public static final String UDIO_RECHARGE = "UDIO RECHARGE";
    public static final String PREPAID_RECHARGE = "PREPAID_RECHARGE";
    /**
     * POSTPAID_RECHARGE and POSTPAID_RECHARGE_NAME further down hold the same string, so equals
     * gives the same result for either one.
     */
    public static final String POSTPAID_RECHARGE = "POSTPAID";
    public static final String PREPAID_RECHARGE_NAME = "PREPAID";
    public static final int EXPRESS_DTM_CONSTANT=40;
    public static final String EXPRESS_DMT="EXPRESS_DMT";

    public static final int NEW_AEPS_CONSTANT=39;
    public static final String NEW_AEPS="NEW_AEPS";

    public static final int UDIO=5;
    public static final int MOBIKWIK=22;
    public static final int RECHARGE_WALLET=19;
    public static final int BUTTON=19;
    public static final int REFUND_CLICK=7;
    public static final int PREPAID=10;
    public static final int POSTPAID=11;
    public static final int RECHARGE_RECHECK=12;

    public static final int GENERATE_MOBIKWIK_OTP=4;

    public static final int EASY_PAYMENT=6;
    public static final int OTP_CLICK=6;
    public static final int PAY_WORLD=7;

    public static final int EZETAP_POS=9;
    public static final int PROFILE_IMAGE_VIEW=4;
    public static final int PROFILE_EDITVIEW=5;

    public static final int SELECTION_VIEW=6;
    public static final int MULTI_SELCETION=5;
    public static final int CHECK_STATUS_CLICK=18;

    /**
     * SUBMIT has the same value, 1, as ROW_BTN_CLICK. Java rejects duplicate case labels, so one
     * switch statement cannot list both constants as cases.
     */
    public static final int ROW_CLICK=0;
    public static final int ROW_BTN_CLICK=1;
    public static final int ATTACHMENT_CLICK=3;
    public static final int SELECTION_CLICK=4;
    public static final int SUBMIT=1;
    public static final int DELETE=2;

    public static final int BTN_PLUSH=15;
    public static final int BTN_MINUS=16;
    public static final int BTN_CANCEL=17;
    public static final String GET_CURRENCY="CURRENCY";
    public static final String GET_INDUSTRY="INDUSTRY";
    public static final String GET_ORGANIZATION="ORGANIZATION";
    public static final String GET_LOCATION="LOCATION";
    public static final String GET_PROJECT_LIFE="PROJECT_LIFE";
    public static final String GET_INVESTOR_TYPE="INVESTOR_TYPE";
    public static final String GET_FUND_TYPE="FUND_TYPE";
    /**
     * The GET_TYPE_ and GET_SUB_TYPE_ values drop those prefixes. For example, GET_SUB_TYPE_FUND
     * holds just FUND.
     */
    public static final String GET_TYPE_DEAL="DEAL";
    public static final String GET_TYPE_INTEREST="INTEREST";
    public static final String GET_SUB_TYPE_FUND="FUND";
    public static final String GET_SUB_TYPE_BUY_BUSINESS="BUY_BUSINESS";
    public static final String GET_SUB_TYPE_SALE_BUSINESS="SALE_BUSINESS";

    public static final int TYPE_BTN = 3;
    public static final int TYPE_BTN_VIEW = 13;
    /**
     * AUDIO, VIDEO and DOCUMENT are the three type values that savefile branches on.
     */
    public static final int ADD_MONEY_FROM_EZETAP=0;
    public static final int IMAGE =1;
    public static final int VIDEO=2;
    public static final int DOCUMENT=3;
    public static final int AUDIO=4;



    public static final int TYPE_BASIC_DETAIL = 0;
    public static final int TYPE_CONTACT_INFO = 1;
    public static final int TYPE_FARE_INFO = 2;
    public static final int TYPE_PROOF_INFO = 3;
    public static final int TYPE_SELECTED = 4;


    public static final int INPUT_TEXT = 1;
    public static final int INPUT_NUMBER = 2;
    public static final int INPUT_PASSWORD = 3;

    /**
     * These use the same numbers as IMAGE, VIDEO, DOCUMENT and AUDIO above, 1 through 4, so values
     * convert one-to-one between the two groups.
     */
    public static final int ATTACHMENT_TYPE_IMAGE = 1;
    public static final int ATTACHMENT_TYPE_VIDEO = 2;
    public static final int ATTACHMENT_TYPE_DOCUMENT = 3;
    public static final int ATTACHMENT_TYPE_AUDIO = 4;

    //Profile  View Types
    public static final int HEADER_VIEW = 3;
    /**
     * Several view-type numbers here repeat across groups. For example, WALLET_VIEW and TYPE_GRID
     * are both 2, and LABEL_TEXT_VIEW equals TYPE_DROPDOWN_VIEW_WITH_TEXT at 8.
     */
    public static final int WALLET_VIEW = 2;
    public static final int TYPE_HEADER = 1;
    public static final int LABLE_VIEW = 0;
    public static final int LABEL_TEXT_VIEW = 8;
    public static final int TYPE_GRID = 2;
    public static final int LIST_VIEW = 1;
    public static final int PRODUCT = 1;
    public static final int CART = 2;
    public static final int TYPE_DROPDOWN_VIEW = 7;
    public static final int TYPE_DROPDOWN_VIEW_WITH_TEXT = 8;
    public static final int TYPE_DROPDOWN_MULTI = 14;
    public static final int TYPE_DATE_VIEW = 9;
    public static final int TYPE_SWITCH_VIEW = 10;
    public static final int TYPE_ATTACHMENT = 11;

    public static final int TYPE_FROM_TO_VIEW = 15;
    public static final int TYPE_SELECT_CITY_VIEW = 16;
    public static final int TYPE_FILTER_VIEW = 17;
    public static final int TYPE_FILTER_APPLY_CHECK_VIEW = 18;
    public static final int TYPE_TEXT_VIEW = 19;
    public static final int TYPE_LOCATION_VIEW = 12;
    public static final int ATTACHMENT_VIEW = 7;
    public static final int COMPLAIN_CLICK = 8;
    public static final int PDF_CLICK = 9;
    public static final int EZETAP_SALE = 8;
    public static final int NUMBER_VIEW = 9;
    public static final int ATTACHMENT_ITEM_VIEW = 10;
    public static final int DATE_VIEW = 11;
    public static final int REVERT_CLICK = 11;
    public static final int RADIOVIEW = 14;
    public static final int BUTTON_VIEW = 12;
    public static final int EDIT_TEXT_VIEW = 16;
    public static final int LINE_DIVIDER = 18;

    //m Swipe Methods
    public static final String M_SWIPE = "MPOS";

    public static final int TERMS_AND_CONDITION_VIEW = 20;
    public static final int TEXT_VIEW = 13;
    /**
     * HEADER_BUS_BOOKING holds BUS_BOOKING, which is not the same text as BUSBOOKING above. Equals
     * comparisons treat them as different values.
     */
    public static final String HEADER_BUS_BOOKING = "BUS_BOOKING";

    public static final String DISTRIBUTER="DISTRIBUTER";
    public static final String SHOPPING="SHOPPING";

    public static final int TRAVEL = 34;

    public static final int BUY_NOW=14;
    public static final int ADD_TO_CART=13;
    public static final int EZECASH = 17;
    public static final int EZEPOS = 18;
    public static final int WALLET_UDIO = 20;
    public static final int WALLET_BOOK_MY_SHOW = 21;
    //Recharge Screen
    public static final String PAYMENT_MODE_POS="CASH@POS",PAYMENT_MODE_CARD="CARD";
    //For Dashboard Screen
    public static final String RBL = "RBL";
    public static final int ADD_MONEY_CLICK= 10;
    public static final String ADD_MONEY = "ADDMONEY";
    public static final int ADD_MONEY_POSITION = 2;

    //Dashboard menu types
    public static final int MENU_TYPE_RECHARGE = 1;
    /**
     * The menu types run 1 to 10 and are numbered independently of DashMenu below.
     */
    public static final int MENU_TYPE_BUS = 2;
    public static final int MENU_TYPE_MONEY_TRANSFER = 3;
    public static final int MENU_TYPE_EZETAP = 4;
    public static final int MENU_TYPE_INSURANCE = 5;
    public static final int MENU_REPORT_TYPES = 6;
    public static final int MENU_WALLET_TOPUP = 7;
    public static final int MENU_BIIL_PAYMENT = 8;
    public static final int MENU_TYPE_M_SWIPE = 9;
    public static final int MENU_TYPE_CASH_OUT = 10;

    public static final String POSTPAID_RECHARGE_NAME = "POSTPAID";
    public static final String DTH_RECHARGE_NAME = "DTH";

    /*
     ***********************************Intent Extra Constent constants
     */
    public static final String EXTRA_MODULE = "module_type";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TAG_IDS = "tag_ids";
    public static final String EXTRA_FROM_TABS = "tabs";

    //User types
    public static final String USER_TYPE_ADMIN = "1";
    /**
     * User types are digit strings. Compare them with equals, because == on String compares
     * references, not contents.
     */
    public static final String USER_TYPE_ADMIN_USER = "2";
    public static final String USER_TYPE_MASTER_DISTRIBUTOR = "3";
    public static final String USER_TYPE_DISTRIBUTOR = "4";
    public static final String USER_TYPE_RETAILER = "5";

    /**
     * Interface fields are implicitly public, static and final, so More acts only as a namespace
     * for the int values 1 to 5.
     */
    public interface More {
        int ABOUT_US = 1;
        int SERVICES = 2;
        int COMPLAIN = 3;
        int SHARE = 4;
        int BILL_COMPLAIN = 5;
    }

    /**
     * The same seven entries use a different numbering from the MENU_TYPE_ group. For example,
     * MONEY_TRANSFER is 4 here but MENU_TYPE_MONEY_TRANSFER is 3.
     */
    public interface DashMenu {
        int MOBILE = 1;
        int TRAVEL = 2;
        int INSURANCE = 3;
        int MONEY_TRANSFER = 4;
        int BILL_PAYMENT = 5;
        int WALLET_TOPUP = 6;
        int CASH_OUT = 7;
    }

    public static final int FINO_BANK_CONSTANT = 35;
    public static final int PAYTM_MONEY_TRANSFER_CONSTANT = 36;
    public static final int SURAT_MONEY_CONSTANT = 37;
    public static final String EZETAP = "EZETAP";
    public static final int EZETAP_CONSTANT = 41;
    public static final int MSWIPE_CONSTANT = 42;
    public static final int FAST_DISBURSAL_CONSTANT = 43;
    public static final int SMART_CITY_CONSTANT = 44;
    public static final int INSURANCE_PAYMENT_MOBIKWIK = 33;
    public static final int M_SWIPE_CASH_SALE_TRX = 28;
    public static final int M_SWIPE_CARD_SALE = 31;
    public static final int M_SWIPE_CASH_AT_POS = 29;
    public static final int P2I_MONEY_TRANSFER = 32;
    public static final int AEPS = 30;

    //Country Operator
    public static final int COUNTRY = 1;
    public static final int STATE = 2;
    public static final int CITY = 3;

    public static final int BUS_PLACES_TYPE_BOARDING = 0;
    public static final int BUS_PLACES_TYPE_DROPPING = 1;

    public static final int BTN_IMPS = 20;
    public static final int BTN_NEFT = 19;

    public interface NewAepsType {
        String NEW_AEPS_BALANCE_INQUIRY = "NEW_AEPS_BALANCE_INQUIRY";
        String NEW_AEPS_CASH = "NEW_AEPS_CASH";
    }

    public interface AEPSDevice {
        String COGENT = "COGENT";
        String STARTEK = "STARTEK";
        String MORPHO = "MORPHO";
        String DIGITAL_PERSONA = "DIGITAL_PERSONA";
        String MANTRA = "MANTRA";
    }

    /**
     * These limits are doubles, so comparisons against them are floating-point. Whole amounts of
     * this size are represented exactly in a double.
     */
    public static final double FINO_MONTHLY_LIMIT = 25000;
    public static final double KYC_MONTHLY_LIMIT = 49000;

    public static final String FINO_BANK = "FINO_BANK";

    public static final String MT_UDIO = "UDIO";

    /**
     * These three values equal the first three entries of P2iTransactionType, so a string from
     * either interface passes an equals test against its counterpart in the other.
     */
    public interface FinoTransactionType {
        String IMPS = "IMPS";
        String IMPS_Without_IFSC = "IMPS Without IFSC";
        String NEFT = "NEFT";
    }

    public interface P2iTransactionType {
        String IMPS = "IMPS";
        String IMPS_Without_IFSC = "IMPS Without IFSC";
        String NEFT = "NEFT";
        String NEFT_With_IFSC_Code = "NEFT With IFSC Code";
        String NEFT_IMPS_Bank = "NEFT/IMPS Bank";
    }

    public interface P2iGenerateOTPType {
        String BENVERIFICATION = "BENVERIFICATION";
        String CUSTVERIFICATION = "CUSTVERIFICATION";
        String CUSTREFUND = "CUSTREFUND";
        String BENDELETE = "BENDELETE";
    }

    /**
     * This interface mixes string statuses with an int AMOUNT. APROVED holds APPROVE, the same
     * text as MONEY_TRANSFER_STATUS_APPROVE.
     */
    public interface P2iTransactionStatus {
        String SUCCESS = "SUCCESS";
        String PENDING = "PENDING";
        String FAILED = "FAILED";
        int AMOUNT = 100;
        String REJECT = "REJECT";
        String REFUNDED = "REFUNDED";
        String APROVED = "APPROVE";
    }

    public static final String PAYMENT_EZETAP_REQUAEST_CASH = "EZETAP_CASH";
    public static final String PAYMENT_EZETAP_REQUAEST_POS = "EZETAP_POS";

    public static final String CREDIT_CARD_PAYMENT = "CREDIT_CARD_PAYMENT";
    public static final String EMI_PAYMENT = "EMI_PAYMENT";
    /**
     * The value repeats the BIIL spelling, so it must be matched exactly as written.
     */
    public static final String BIIL_PAYMENT = "BIIL_PAYMENT";
    public static final String INSURANCE_PAYMENT = "MOBIKWIK_INSURANCE";

    public static final String DTH_RECHARGE = "DTH_RECHARGE";

    public static final int AEPS_MAX_AMOUNT=10000;
    public static final int AEPS_MIN_AMOUNT=100;
    public static final String AEPS_TEXT="AEPS";

    public interface TransWallet {
        String CHARGE_TYPE_FLAT_SCHEME = "flat_scheme";
        String CHARGE_TYPE_VARIABLE_SCHEME = "variable_scheme";
    }

    /**
     * CASH_OUT and CASH_OUT_CONS hold the same string, so equals on either one matches the same
     * value.
     */
    public static final String CASH_OUT = "CASH_OUT";
    public static final String CASH_OUT_CONS = "CASH_OUT";
    public static final String CHARGE = "CHARGE";

    /**
     * This interface mixes proof labels, top-up bounds (50 to 20000) and numbered action codes.
     * The proof codes are not in the order of the labels above. VOTER_ID is the third label, but
     * SURAT_MONEY_PROOF_VOTER_ID is 4, after PASSPORT at 3.
     */
    public interface SuratMoney {
        String PAN_NUMBER = "PAN NUMBER";
        String AADHAR_NUMBER = "AADHAR NUMBER";
        String VOTER_ID = "VOTER ID";
        String N_REGA_JOB_CARD = "N REGA JOB CARD";
        String PASSPORT_NUMBER = "PASSPORT NUMBER";
        String DRIVING_LICENSE_NO = "DRIVING LICENSE NO";
        int TOP_UP_MAX = 20000;
        int TOP_UP_MIN = 50;
        int SMART_CITY_NEW_ENROLLMENT=2;
        int SMART_CITY_ENROLLMENT_BY_REFERENCE=3;
        int SMART_CITY_TOP_UP_VERIFICATION=4;
        int SMART_CITY_TOP_UP=5;
        int SMART_CITY_RESEND_OTP=6;
        int SMART_CITY_CARD_REPLACEMENT=7;
        int SMART_CITY_CUSTOMER_DETAILS=8;
        int SMART_CITY_CARD_ACKNOWLEDGEMENT=1;
        int SURAT_MONEY_PROOF_PAN_NUMBER = 1;
        int SURAT_MONEY_PROOF_AADHAR_NUMBER = 2;
        int SURAT_MONEY_PROOF_PASSPORT_NUMBER = 3;
        int SURAT_MONEY_PROOF_VOTER_ID = 4;
        int SURAT_MONEY_PROOF_N_REGA_JOB_CARD = 5;
        int SURAT_MONEY_PROOF_DRIVING_LICENSE_NO = 6;
    }

    /**
     * Each party appears in two forms: AGENT_N and BILLER_N hold strings, while AGENT and BILLER
     * hold the ints 1 and 2.
     */
    public interface BillComplain {
        String BILL_COMPLAIN = "BILL_COMPLAIN";
        String BILL_COMPLAIN_REASON = "BILL_COMPLAIN_REASON";
        String AGENT_COMPLAIN_REASON = "AGENT_COMPLAIN_REASON";
        String BILLER_COMPLAIN_REASON = "BILLER_COMPLAIN_REASON";
        String AGENT_N = "AGENT";
        String BILLER_N = "BILLER";
        int AGENT=1;
        int BILLER=2;
        int BILL_COMPLAIN_TYPE_TRANSACTION=1;
        int BILL_COMPLAIN_TYPE_SERVICE=2;

    }

    public interface MATMType {
        String AEPS_BALANCE_INQUIRY = "AEPS_BALANCE_INQUIRY";
        String AEPS_CASH = "AEPS_CASH";
        String MATM_BALANCE_INQUIRY = "MATM_BALANCE_INQUIRY";
        String MATM_CASH = "MATM_CASH";
    }

    public static final String AEPS_YES_MONEY_DEVICE = "AEPS_YES_MONEY_DEVICE";
    public static final String AEPS_YES_MONEY = "AEPS_YES_MONEY";
    public static final String MATM = "MATM";
    public static final String MATM_AEPS_TAB_NAME = "MATM AEPS";

    public static final String INSURANCE = "INSURANCE";

    //Travel
    public static final String SEAT_SELLER_BUS_BOOKING = "SEAT_SELLER_BUS_BOOKING";
    /**
     * This value has the same text as SEAT_SELLER_BUS_BOOKING, and the next constant has the same
     * text as BUS_INDIA_BUS_BOOKING.
     */
    public static final String TRANSACTION_TYPE_SEAT_SELLER_BUS_BOOKING = "SEAT_SELLER_BUS_BOOKING";
    public static final String TRANSACTION_TYPE_BUS_INDIA_BUS_BOOKING = "BUS_INDIA_BUS_BOOKING";

    //bil type
    public static final String BROADBAND_BILL = "BROADBAND_BILL";
    public static final String LANDLINE = "LANDLINE";
    public static final String INSURANCE_BILL = "INSURANCE_BILL";
    //Action Button type
    public static final String MASTER_DISTRIBUTER = "MASTER_DISTRIBUTER";
    public static final String RETAILER = "RETAILER";

    //Money Transfer
    public static final String YESBANK_MONEY_TRANSFER = "YESBANK_MONEY_TRANSFER";
    /**
     * The value is not derived from the constant's name. When tracing where this string is used,
     * search for the value rather than the name.
     */
    public static final String PAYTM_MONEY_TRANSFER = "NEW_YESBANK_MONEY_TRANSFER";

    public static final String FAST_DISBURSAL = "FAST_DISBURSAL";
    public static final String SMART_CITY = "SMART_CITY";

    public static final String SURAT_MONEY = "SURAT_MONEY";
    /**
     * These statuses use FAILURE, while P2iTransactionStatus uses FAILED, so the two sets are not
     * interchangeable in equals checks.
     */
    public static final String MONEY_TRANSFER_STATUS_APPROVE = "APPROVE";
    public static final String MONEY_TRANSFER_STATUS_PENDING = "PENDING";
    public static final String MONEY_TRANSFER_STATUS_FAILURE = "FAILURE";
    /**
     * ELECTRICITY_BILL and GAS_BILL are int codes. Their text forms are the HEADER_ constants
     * below.
     */
    public static final int ELECTRICITY_BILL = 24;
    public static final int GAS_BILL = 25;
    public static final String HEADER_ELECTRICITY_BILL = "ELECTRICITY_BILL";
    public static final String HEADERBBPS="BBPS";
    public static final String HEADERAEPS="AEPS";

    public static final String HEADER_GAS_BILL = "GAS_BILL";

    //Move Wallet
    public static final int TRANSACTION_TYPE = 17;
    public static final int BTN_TRANS_BALANCE = 24;
    public static final int P2I_MONEY_RECHECK = 23;
    public static final int BTN_REFRESH = 21;
    public static final int BTN_HOLD_BALANCE = 22;
    public static final String GENERAL_INSURANCE = "GENERAL_INSURANCE";
    public static final int BTN_BENE_VALIDATE = 25;
    public static final int GENERAL_INSURANCE_CONSTANT = 38;
    public static final int HEALTH = 12;
    public static final int ACCIDENTAL = 13;
    public static final int RELIGARE = 14;
    /**
     * CLAIM and IFSC are both 15, so, as with SUBMIT, they cannot be separate case labels in one
     * switch.
     */
    public static final int CLAIM = 15;
    public static final int IFSC = 15;
    public static final int BBPS = 23;
    public static final int HOME_INSURANCE = 26;
    public static final int MOTOR_INSURANCE = 27;

    public static final int REQUEST_CODE_CIRCLE = 64;
    public static final int REQUEST_ADD_BANK = 65;
    public static final int REQUEST_DIRECT_REMITTANCE = 66;
    public static final int REQUEST_UPDATE_PROFILE = 67;
    public static final int REQUEST_CODE_FINO_SENDER_REGISTRATION = 68;
    public static final int REQUEST_CODE_FINO_SENDER_OTP = 69;
    public static final int REQUEST_FAST_DISBURSAL = 70;
    public static final int REQUEST_CODE_STATE = 71;
    public static final int REQUEST_CODE_DISTRICT = 72;
    public static final int REQUEST_CODE_DISTRIBUTOR = 73;

    /**
     * When one of these is passed to requestPermissions, the same number comes back in
     * onRequestPermissionsResult. That is how a grant is matched to its request.
     */
    public static final int PERMISSION_WRITE_READ_CARD = 17;
    public static final int PERMISSION_CAMERA = 18;
    public static final int PERMISSION_FILE_MANAGER = 19;
    public static final int PERMISSION_AUDIO = 20;
    public static final int PERMISSION_LOCATION = 21;

    public static final String MONEY_TRANSFER = "MONEY_TRANSFER";

    public static final String DROPOFF_POINT = "DROPOFF POINT";
    public static final String BOARDING_POINT = "BOARDING POINT";

    public static final String NEW_DTH_CONNECTION = "NEW_DTH_CONNECTION";

    //Operator for Lpg Gas
    public static final String MOBIKWIK_LPG_GAS = "MOBIKWIK_LPG_GAS";

    public static final String MOBIKWIK_WATER = "WATER_BILL";
    /**
     * The value equals M_SWIPE's value, MPOS, so the two constants are interchangeable in
     * comparisons.
     */
    public static final String MPOS = "MPOS";

    //Operator


    public interface LandLineOperator {
        /**
         * Operator ids are stored as numeric strings that are neither ordered nor contiguous.
         * Compare them with equals, not by numeric range.
         */
        String Airtel_Landline = "28";
        String BSNL_Landline_Individual = "131";
        String BSNL_LandLine_Corporate = "191";
        String MTNL_Delhi = "40";
        String MTNL_Mumbai = "133";
        String Reliance_Communications = "48";
        String Tata_TelaServices_CDMA = "43";
        String Tikona_Digital_Networks_Private_Limited = "56";
        String Connect_Broadband = "136";
    }

    public interface ElectricityCircleName {
        String TORRENT_POWER = "71";
        String MSEB_MUMBAI = "39";
        String RELIANCE_ENERGY_MUMBAI = "31";
        String JAMSHEDPUR_UTILITIES_SERVICES = "69";
        String JHARKHAND = "197";
    }

    /**
     * These are numeric-string ids, like LandLineOperator above.
     */
    public interface GasOperator {
        String MAHANAGAR_GAS = "38";
        String GUJARAT_GAS = "66";
        String INDRAPRASHA_GAS = "65";
        String ADANI_GAS = "126";
        String AVANTIKA_GAS = "221";
    }

    public interface LpgOperator {
        String HP = "282";
    }

    public interface InsuranceOperator {
        String SBI_MAX_LIFE_INSURANCE = "134";
        String PNB_METLIFE = "127";
        String BIRLA_SUN_LIFE_INSURANCE = "47";
        String IDBI_FEDERAL_LIFE_INSURANCE = "201";
        String BAJAJ_ALLIANZ_LIFE_INSURANCE = "159";
    }

    public static File savefile(Activity activity, Uri sourceuri, int type) {
        String sourceFilename = null;
        File destination = null;
        // AUDIO and VIDEO resolve the uri through getPath, which reads the media store's DATA
        // column. DOCUMENT uses the uri's own path component directly as the file path, so that
        // path must name a readable file.
        if (type == AUDIO) {
            sourceFilename = getPath(activity, sourceuri);
            destination = new File((audioDir).toString());
        } else if (type == VIDEO) {
            sourceFilename = getPath(activity, sourceuri);
            destination = new File((videoDir).toString());
        } else if (type == DOCUMENT) {
            sourceFilename = sourceuri.getPath();
            destination = new File((docsDir).toString());
        }
        // The directory is checked again here, so saving works even if checkAndCreateDirs was
        // never called.
        if (!destination.exists()) {
            destination.mkdirs();
        }
        // The extension is taken from the source name but is only used in the DOCUMENT branch.
        // Audio and video copies always get .mp3 and .mp4, whatever the source format.
        String ext = "." + AppConstant.getFileExt(sourceFilename);
        InputStream is = null;
        OutputStream os = null;
        File file = null;
        try {
            if (type == AUDIO) {
                // Names are built from the current time in milliseconds, for example Aud_ followed
                // by the millisecond count and .mp3.
                file = new File(destination, "Aud_" + System.currentTimeMillis() + ".mp3");
            } else if (type == VIDEO) {
                file = new File(destination, "Vid_" + System.currentTimeMillis() + ".mp4");
            } else if (type == DOCUMENT) {
                file = new File(destination, "Doc_" + System.currentTimeMillis() + ext);
            }
            is = new FileInputStream(sourceFilename);
            os = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int length;
            // The copy runs in 1024-byte chunks until read returns -1 at end of stream. Only the
            // length actually read is written, so the last partial chunk comes out at its true
            // size.
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            // The finally block runs on both the success and the error path. A close failure is
            // only printed, so it never changes the value being returned.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
        return file;
    }

    /**
     * managedQuery hands the cursor to the activity, which manages its lifecycle, so the cursor is
     * not closed here. The method is deprecated in the Android SDK.
     */
    public static String getPath(Activity activity, Uri uri) {
        // MediaStore.Images.Media.DATA names the DATA column that the media tables share, so the
        // same projection is also applied to audio and video uris.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
        // A null cursor yields null. The uri must match at least one row, because the first row is
        // read without checking what moveToFirst returns.
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } else {
            return null;
        }

    }

    /**
     * @param name filename
     * @return drawable icon matching the file's extension
     */
    public static int getExtensionImage(String name) {
        // Lower-casing first makes the matching case-insensitive. A null name throws here.
        name = name.toLowerCase();
        // Each check is a substring test anywhere in the name, not just on the extension, and the
        // first match wins. For example, mydocs.pdf contains doc, so it gets the doc icon before
        // the pdf test is ever reached.
        if (name.contains("mp3") || name.contains("wav") || name.contains("acc")) {
            return R.drawable.xls;
        } else if (name.contains("xls") || name.contains("xlsx")) {
            return R.drawable.xls;
        } else if (name.contains("doc") || name.contains("docx")) {
            return R.drawable.doc;
        } else if (name.contains("ppt") || name.contains("pptx")) {
            return R.drawable.ppt;
        } else if (name.contains("pdf")) {
            return R.drawable.pdf;
        } else if (name.contains("apk")) {
            return R.drawable.apk;
        } else if (name.contains("txt")) {
            return R.drawable.txt;
        } else if (name.contains("zip")) {
            return R.drawable.zip;
        } else {
            // Names that match none of the tokens fall back to the doc icon.
            return R.drawable.doc;
        }
    }

    // cancellation slabs for the given bus operator code, empty when unknown
    public static String getCancellationPolicy(String code) {

        String cancellationPolicy = "";

        // A switch on a String uses equals, so matching is case-sensitive and a lower-case code
        // gets the empty result. A null code throws NullPointerException at the switch.
        switch (code) {
            case "GSRTC":
                // Each policy is a list of entries separated by semicolons, and each entry holds
                // four numbers separated by colons. Some entries use -1 in the second field.
                cancellationPolicy = "0:24:25:0;24:120:20:0;120:240:15:0;240:480:10:0;480:720:5:0";
                break;

            case "OSRTC":
                cancellationPolicy = "0:1:100:0;1:4:75:0;4:12:50:0;12:24:25:0;24:-1:10:0";
                break;

            case "UPSRTC":
                cancellationPolicy = "0:1:100:0;1:2:25:0;2:24:15:0;24:-1:10:0";
                break;
            case "PRTC":
                // This value and the KTCL one end with a semicolon. String.split(";") drops the
                // trailing empty piece, but a split with a negative limit keeps it.
                cancellationPolicy = "0:24:25:0;24:48:20:0;48:-1:10:0;";
                break;

            case "HRTC":
                cancellationPolicy = "0:4:100:0;4:12:25:0;12:24:10:0";
                break;
            case "RSRTC":
                cancellationPolicy = "0:1:100:0;1:24:50:0;24:-1:20:0";
                break;
            case "PEPSU":
                cancellationPolicy = "0:1:10:0";
                break;
            case "JKSRTC":
                cancellationPolicy = "0:24:100:0;24:-1:25:0";
                break;

            // Both case labels share this one body, so the two codes return the same policy.
            case "TNSTC":
            case "SETC":
                cancellationPolicy = "0:1:100:0;1:24:25:0;24:48:20:0;48:-1:10:0";
                break;
            case "KTCL":
                cancellationPolicy = "0:4:100:0;4:24:50:0;24:48:25:0;48:120:20:0;120:-1:15:0;";
                break;
        }
        return cancellationPolicy;
    }
}
