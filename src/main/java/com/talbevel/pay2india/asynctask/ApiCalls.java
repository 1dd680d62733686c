package com.talbevel.pay2india.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.user.customwidgets.CustomProgressDialog;
import com.example.user.customwidgets.util.JSONData;
import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.BuildConfig;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.db.ServicesDbAdapter;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.util.AppPreference;
import com.talbevel.pay2india.util.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.sql.SQLException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every call to the app's server: JSON posted with the user's token to BASE_URL + path, the reply
 * read as {flag, message, data, code}. A false flag reaches onError with the server's message; a
 * reply with the session-expired code sends the user back to sign-in. Callbacks run on the main
 * thread.
 */
public class ApiCalls {
    private static ApiCalls apiCalls;

    public final String BASE_URL = BuildConfig.BASE_URL;
    public final String UPLOAD_IMAGE = "api/v1/auth/image-upload";

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ApiCalls() {
    }

    public static synchronized ApiCalls getInstance() {
        if (apiCalls == null) {
            apiCalls = new ApiCalls();
        }
        return apiCalls;
    }

    /* What a method hands on from a reply whose flag is true */
    private interface OnReply {
        void onReply(JSONObject response) throws JSONException;
    }

    private void post(final Context context, final String path, final JSONObject params, boolean showProgress,
                      final OnApiCalled listener, final OnReply onReply) {
        if (!AppConstant.isOnline(context)) {
            listener.onError(context.getString(R.string.search_no_internet_connection));
            return;
        }
        final ProgressDialog dialog = showProgress && context instanceof Activity
                ? new CustomProgressDialog(context).createProgressBar() : null;
        if (dialog != null) {
            dialog.setMessage(context.getString(R.string.please_wait));
            dialog.setCancelable(false);
            dialog.show();
        }
        final String body = params == null ? "{}" : params.toString();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String reply = null;
                try {
                    reply = new JSONParser(context).sendPostReq(BASE_URL + path, body)[1];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String result = reply;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        handleReply(context, result, listener, onReply);
                    }
                });
            }
        });
    }

    private void handleReply(Context context, String result, OnApiCalled listener, OnReply onReply) {
        try {
            JSONObject response = new JSONObject(result);
            if (context instanceof Activity && AlertDialogAndIntents.isUserDeactive((Activity) context, response)) {
                return;
            }
            if (JSONData.getBoolean(response, "flag")) {
                if (onReply != null) {
                    onReply.onReply(response);
                } else {
                    listener.onSuccess(response.toString());
                }
            } else {
                listener.onError(JSONData.getString(response, "message"));
            }
        } catch (JSONException | NullPointerException e) {
            listener.onError(context.getString(R.string.something_went_wrong));
        }
    }

    private void post(Context context, String path, JSONObject params, OnApiCalled listener) {
        post(context, path, params, true, listener, null);
    }

    /* Hands on the server's message */
    private OnReply message(final OnApiCalled listener) {
        return new OnReply() {
            @Override
            public void onReply(JSONObject response) {
                listener.onSuccess(JSONData.getString(response, "message"));
            }
        };
    }

    /* Signs in ({username, password}) and stores what the other screens read of the user */
    public void signInCall(Context context, JSONObject params, final OnApiCalled listener) {
        final Context appContext = context.getApplicationContext();
        post(context, "api/v1/auth/login", params, true, listener, new OnReply() {
            @Override
            public void onReply(JSONObject response) {
                JSONObject data = JSONData.getJSONObject(response, "data");
                AppPreference preferences = BaseAppClass.getPreferences();
                preferences.saveToken(JSONData.getString(data, "token"));
                preferences.saveUserData(JSONData.getJSONObject(data, "user").toString());
                ServicesDbAdapter servicesDbAdapter = new ServicesDbAdapter(appContext);
                try {
                    servicesDbAdapter.open();
                    servicesDbAdapter.insUpdate(JSONData.getJSONArray(data, "services"));
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    servicesDbAdapter.close();
                }
                preferences.saveSliderImages(JSONData.getJSONArray(data, "slider_images").toString());
                preferences.saveHeaderText(JSONData.getString(data, "header_text"));
                saveBalances(data);
                JSONObject settings = JSONData.getJSONObject(data, "settings");
                preferences.saveAgentCode(JSONData.getString(settings, "agent_code"));
                preferences.saveFinoImps(JSONData.getBoolean(settings, "fino_imps"));
                preferences.saveFinoNeft(JSONData.getBoolean(settings, "fino_neft"));
                preferences.saveFinoDirectRemittance(JSONData.getBoolean(settings, "fino_direct_remittance"));
                preferences.saveTransWalletTransfer(JSONData.getBoolean(settings, "trans_wallet_transfer"));
                preferences.savePayuBizEnable(JSONData.getBoolean(settings, "payu_biz_enable"));
                preferences.saveMPOS(JSONData.getBoolean(settings, "mpos_block"));
                preferences.saveAEPS(JSONData.getBoolean(settings, "aeps_block"));
                preferences.saveEzetap(JSONData.getBoolean(settings, "ezetap_block"));
                preferences.saveQRScan(JSONData.getBoolean(settings, "qr_scan"));
                preferences.saveQRScanService(JSONData.getBoolean(settings, "qr_scan_service"));
                preferences.saveProfileUpdate(JSONData.getBoolean(settings, "is_profile_update"));
                preferences.saveProfilePopup(true);
                preferences.saveTermsAndConditions(JSONData.getString(settings, "terms_conditions"));
                preferences.saveMatmTransactionLimit(JSONData.getInt(settings, "matm_transaction_limit"));
                preferences.saveNewAepsTransactionLimit(JSONData.getInt(settings, "new_aeps_transaction_limit"));
                listener.onSuccess(response.toString());
            }
        });
    }

    /* Changes the password ({old_password, password}) or sets a forgotten one ({mobile, password}) */
    public void resetPasswordCall(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/auth/reset-password", params, true, listener, message(listener));
    }

    /* Saves the wallet balances that the home screen then reads */
    public void getWalletBalance(Context context, JSONObject params, final OnApiCalled listener) {
        post(context, "api/v1/wallet-balance", params, true, listener, new OnReply() {
            @Override
            public void onReply(JSONObject response) {
                saveBalances(JSONData.getJSONObject(response, "data"));
                listener.onSuccess(response.toString());
            }
        });
    }

    // area home: dashboard and home (issue 4)

    // area transactions: My Transactions and mATM (issue 5)

    // area transfer: P2I and Paytm money transfer, shared pickers (issue 6)

    // area fino: Fino and credit card payment (issue 7)

    // area edmt: Express DMT, Fast Disbursal, KYC (issue 8)

    // area bills: bills, recharge, DTH, insurance (issue 9)

    // area profile: profile, add money, trans wallet, QR, retailers (issue 10)

    private void saveBalances(JSONObject data) {
        BaseAppClass.getPreferences().saveWalletBal(JSONData.getDouble(data, "wallet_balance"));
        BaseAppClass.getPreferences().saveTransWalletBal(JSONData.getDouble(data, "trans_wallet_balance"));
        AppConstant.saveHoldBalace(data);
    }
}
