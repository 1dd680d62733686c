package com.talbevel.pay2india.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.user.customwidgets.CustomProgressDialog;
import com.example.user.customwidgets.util.JSONData;
import com.google.gson.Gson;
import com.mswipetech.wisepos.demo.sdk.data.P2IMSwipeResponse;
import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.BuildConfig;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.db.MasterDbAdapter;
import com.talbevel.pay2india.db.ServicesDbAdapter;
import com.talbevel.pay2india.db.TransactionDbAdapter;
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
                    String url = path.startsWith("https://") ? path : BASE_URL + path;
                    reply = new JSONParser(context).sendPostReq(url, body)[1];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String result = reply;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                            return;   // the screen that asked is gone (closed, or built again after a turn)
                        }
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
        JSONObject response;
        try {
            response = new JSONObject(result);
        } catch (JSONException | NullPointerException e) {
            // no reply, or not JSON
            listener.onError(context.getString(R.string.something_went_wrong));
            return;
        }
        if (context instanceof Activity && AlertDialogAndIntents.isUserDeactive((Activity) context, response)) {
            return;
        }
        if (!JSONData.getBoolean(response, "flag")) {
            listener.onError(JSONData.getString(response, "message"));
        } else if (onReply == null) {
            listener.onSuccess(response.toString());
        } else {
            try {
                onReply.onReply(response);
            } catch (JSONException e) {
                listener.onError(context.getString(R.string.something_went_wrong));
            }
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
                JSONObject user = JSONData.getJSONObject(data, "user");
                preferences.saveUserData(user.toString());
                preferences.saveUserProfile(JSONData.getString(user, "image"));
                preferences.saveSchemeData(JSONData.getJSONObject(data, "scheme").toString());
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
                preferences.saveMasterData(JSONData.getJSONObject(data, "master").toString());
                saveBalances(data);
                preferences.saveTransData(JSONData.getJSONObject(data, "trans_bank").toString());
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
                preferences.saveMPosData(JSONData.getJSONObject(settings, "mpos_data").toString());
                preferences.saveMPosLimit(JSONData.getDouble(settings, "mpos_limit"));
                preferences.saveMPOSPOSLimit(JSONData.getDouble(settings, "mpos_pos_limit"));
                preferences.saveMobiKwikData(appContext, JSONData.getJSONObject(settings, "mobikwik").toString());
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

    // area home: dashboard and home

    /* Hands on the reply's data, as a string */
    private OnReply data(final OnApiCalled listener) {
        return new OnReply() {
            @Override
            public void onReply(JSONObject response) throws JSONException {
                listener.onSuccess(response.get("data").toString());
            }
        };
    }

    /* The status of the card-reader services: a list of {service, is_active, message} */
    public void checkServiceStatus(Context context, OnApiCalled listener) {
        post(context, "api/v1/service-status", null, true, listener, data(listener));
    }

    public void checkEasyPayServiceStatus(Context context, OnApiCalled listener) {
        post(context, "api/v1/easypay-service-status", null, true, listener, message(listener));
    }

    /* The AEPS partner's sign-on, posted to its own address; hands on its data */
    public void callAEPSApi(Context context, JSONObject params, String url, OnApiCalled listener) {
        post(context, url, params, true, listener, data(listener));
    }

    /* Records an mPOS sale that the card reader approved */
    public void MSwipeTransCall(Context context, P2IMSwipeResponse response, OnApiCalled listener) {
        try {
            post(context, "api/v1/mswipe-transaction", new JSONObject(new Gson().toJson(response)), listener);
        } catch (JSONException e) {
            listener.onError(context.getString(R.string.something_went_wrong));
        }
    }

    // area transactions: My Transactions and mATM

    /* One page of the user's transactions ({page, limit, transaction_type | bus_type, date ...}); stores
     * the page's list in the local table under the type asked for ("ALL" when none), then hands on
     * the whole reply, whose data carries the total count */
    public void TransactionListApiCall(Context context, final JSONObject params, final OnApiCalled listener, boolean showProgress) {
        final Context appContext = context.getApplicationContext();
        post(context, "api/v1/transactions", params, showProgress, listener, new OnReply() {
            @Override
            public void onReply(JSONObject response) {
                String type = params.has("transaction_type") ? params.optString("transaction_type")
                        : params.optString("bus_type", "ALL");
                TransactionDbAdapter transactionDbAdapter = new TransactionDbAdapter(appContext);
                try {
                    transactionDbAdapter.open();
                    transactionDbAdapter.insertTransaction(JSONData.getJSONArray(JSONData.getJSONObject(response, "data"), "list"), type);
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    transactionDbAdapter.close();
                }
                listener.onSuccess(response.toString());
            }
        });
    }

    /* A receipt ({_id}) made at the given path; the reply's data carries pdf_path */
    public void getMoneyTransferPdf(Context context, String path, JSONObject params, OnApiCalled listener) {
        post(context, path, params, listener);
    }

    /* Asks for the refund of a transaction ({id, remittance_type}); the server sends the OTP */
    public void refundTransactionApi(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/transactions/refund", params, listener);
    }

    /* The OTP ({otp}) of the refund asked for last; hands on the server's message */
    public void refundOtpVerify(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/transactions/refund-verify", params, true, listener, message(listener));
    }

    /* A complaint about a transaction ({transaction_id, reason_id, reason, reply, remark}) */
    public void addMTComplain(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/complain/add", params, listener);
    }

    /* The operator's status of a recharge ({id}); the reply's message tells it */
    public void RechargeCheckApi(Context context, boolean isMobiKwik, JSONObject params, OnApiCalled listener) {
        post(context, isMobiKwik ? "api/v1/mobikwik/recharge-status" : "api/v1/recharge-status", params, listener);
    }

    public void cancelBusTicket(Context context, JSONObject params, boolean isGSRTC, OnApiCalled listener) {
        post(context, isGSRTC ? "api/v1/bus-india/cancel" : "api/v1/ss-bus/cancel", params, listener);
    }

    /* A bus ticket's receipt; the reply's data carries pdf_path */
    public void generateBusPdfApi(Context context, String id, boolean isGSRTC, OnApiCalled listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(context, isGSRTC ? "api/v1/bus-india/pdf" : "api/v1/ss-bus/pdf", params, listener);
    }

    /* The status of a P2I transfer ({mobile, request_reference_no}); hands on the data, with status */
    public void checkTransStatus(Context context, boolean showProgress, boolean isNewYesBank, JSONObject params, OnApiCalled listener) {
        post(context, isNewYesBank ? "api/v1/new-yesbank/transaction-status" : "api/v1/yesbank/transaction-status",
                params, showProgress, listener, data(listener));
    }

    /* The status of a Fino transfer ({id}); the whole reply: code 2 asks for an OTP, else data.status */
    public void checkFinoTransStatus(Context context, boolean showProgress, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/fino/transaction-status", params, showProgress, listener, null);
    }

    /* Fino-bank kind of transactions ({api_type, date ...}); hands on the data, with list */
    public void getFinoTransactionListApiCall(Context context, boolean showProgress, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/fino/transactions", params, showProgress, listener, data(listener));
    }

    /* The status of an mATM transaction ({id}); the whole reply: code 2 asks for an OTP, else data.status */
    public void checkMatmTransStatus(Context context, boolean showProgress, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/matm/transaction-status", params, showProgress, listener, null);
    }

    /* The OTP of a Fino-bank kind of refund ({id, otp}); the whole reply, data being the refunded row */
    public void finoRefundOtpVerify(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/fino/refund-verify", params, listener);
    }

    // area transfer: P2I and Paytm money transfer, shared pickers

    /* P2I's or (isPaytm) Paytm's money-transfer paths */
    private String transfer(boolean isPaytm, String path) {
        return (isPaytm ? "api/v1/paytm/" : "api/v1/p2i/") + path;
    }

    /* A sender by {mobile}; hands on data (the sender's SENDER_* fields) */
    public void getSenderDetail(Context context, boolean isPaytm, JSONObject params, OnApiCalled listener) {
        post(context, transfer(isPaytm, "sender-detail"), params, true, listener, data(listener));
    }

    /* The sender's ({mobile}) beneficiaries; hands on data ({DATA: {BENEFICIARY_DATA}}) */
    public void BeneficiaryList(Context context, boolean showProgress, boolean isPaytm, JSONObject params, OnApiCalled listener) {
        post(context, transfer(isPaytm, "beneficiary-list"), params, showProgress, listener, data(listener));
    }

    /* Sends an OTP ({mobile, request_for}); hands on data ({RESP_MSG, RESPONSE_CODE}) */
    public void generateYesBankOtp(Context context, boolean showProgress, boolean isPaytm, JSONObject params, OnApiCalled listener) {
        post(context, transfer(isPaytm, "generate-otp"), params, showProgress, listener, data(listener));
    }

    /* Verifies a beneficiary's account; hands on data ({RESP_MSG}) */
    public void getBaneverify(Context context, boolean showProgress, boolean isPaytm, JSONObject params, OnApiCalled listener) {
        post(context, transfer(isPaytm, "beneficiary-verify"), params, showProgress, listener, data(listener));
    }

    /* Transfers from the wallet by IMPS or NEFT; hands on data ({RESP_MSG, RESPONSE, ids}) */
    public void getMoneyTransfer(Context context, boolean showProgress, boolean isPaytm, JSONObject params, OnApiCalled listener) {
        post(context, transfer(isPaytm, "transfer"), params, showProgress, listener, data(listener));
    }

    /* Adds a beneficiary and sends its OTP; hands on data ({RESP_MSG, RESPONSE_CODE, BENE_ID}) */
    public void getRegisterBeneficiary(Context context, boolean isPaytm, JSONObject params, OnApiCalled listener) {
        post(context, transfer(isPaytm, "beneficiary-register"), params, true, listener, data(listener));
    }

    /* Confirms a beneficiary by its OTP; hands on the server's message */
    public void verifyBeneficiaryOtp(Context context, boolean isPaytm, JSONObject params, OnApiCalled listener) {
        post(context, transfer(isPaytm, "beneficiary-otp-verify"), params, true, listener, message(listener));
    }

    /* Deletes a beneficiary by its OTP; hands on the server's message */
    public void deleteBeneficiary(Context context, boolean isPaytm, JSONObject params, OnApiCalled listener) {
        post(context, transfer(isPaytm, "beneficiary-delete"), params, true, listener, message(listener));
    }

    /* The sender's ({mobile}) transfers; hands on data ({list}) */
    public void getTransferList(Context context, boolean isPaytm, JSONObject params, OnApiCalled listener) {
        post(context, transfer(isPaytm, "transaction-list"), params, true, listener, data(listener));
    }

    /* Bank branches matching {ifsc} or {bank_name, state, district, city}; hands on data ({list}) */
    public void getBankList(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/bank-list", params, true, listener, data(listener));
    }

    /* A picker's entries ({type}: BANK, COMPANY_BANK, ADDRESS_PROOF); hands on data ({list}) */
    public void getPickerList(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/picker-list", params, false, listener, data(listener));
    }

    /* Sends an OTP to the user ({mobile}); hands on the server's message */
    public void resendAOtpCall(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/auth/resend-otp", params, true, listener, message(listener));
    }

    /* Checks the user's OTP ({username, otp}); hands on the server's message */
    public void verifyOtpCall(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/auth/verify-otp", params, true, listener, message(listener));
    }

    /* Registers a sender or a receiver; hands on data (the record), and a refusal as {message} */
    public void MTRegistration(Context context, JSONObject params, final OnApiCalled listener) {
        post(context, "api/v1/mt/register", params, true, new OnApiCalled() {
            @Override
            public void onSuccess(String result) {
                listener.onSuccess(result);
            }

            @Override
            public void onError(String errorMessage) {
                JSONObject reply = new JSONObject();
                try {
                    reply.put("message", errorMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onError(reply.toString());
            }
        }, data(listener));
    }

    /* The receivers of a sender ({parent_id}); hands on data ({list}) */
    public void getReceiverList(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/mt/receivers", params, true, listener, data(listener));
    }

    /* Checks a receiver's OTP ({receiver_id, remitter_code, otp}); hands on the server's message */
    public void validateBeneficiaryOtp(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/mt/receiver-otp-verify", params, true, listener, message(listener));
    }

    /* Registers a receiver with Payworld; hands on the whole reply (data.request_number) */
    public void payworldRegistration(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/payworld/register", params, true, listener, null);
    }

    /* Checks a Payworld registration's OTP ({mobile, request_number, otp}); hands on the message */
    public void payworldOtpVerify(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/payworld/otp-verify", params, true, listener, message(listener));
    }

    // area fino: Fino and credit card payment

    /* Fino's or (isCcp) credit card payment's paths */
    private String fino(boolean isCcp, String path) {
        return (isCcp ? "api/v1/ccp/" : "api/v1/fino/") + path;
    }

    /* The sender by {mobile}; the whole reply: data {sender_data, monthly_available_limit}, or code 2 for a new sender */
    public void finoBankUserExistApiCall(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/fino/user-exist", params, listener);
    }

    /* Registers a sender ({customer_name}) and/or a beneficiary; the whole reply, code 2 asking for the OTP of data */
    public void getFinoRegisterBeneficiary(Context context, JSONObject params, OnApiCalled listener) {
        post(context, fino(false, "register"), params, listener);
    }

    public void CcpRegisterBeneficiary(Context context, JSONObject params, OnApiCalled listener) {
        post(context, fino(true, "register"), params, listener);
    }

    /* The sender's ({mobile}) beneficiaries; hands on data ({list}) */
    public void finoBeneficiaryList(Context context, boolean showProgress, JSONObject params, OnApiCalled listener) {
        post(context, fino(false, "beneficiary-list"), params, showProgress, listener, data(listener));
    }

    public void ccpBeneficiaryList(Context context, boolean showProgress, JSONObject params, OnApiCalled listener) {
        post(context, fino(true, "beneficiary-list"), params, showProgress, listener, data(listener));
    }

    /* Sends an OTP ({sender_id, receiver_id | is_sender, request_for}); the whole reply */
    public void getFinoBanegenerateOtp(Context context, boolean showProgress, JSONObject params, OnApiCalled listener) {
        post(context, fino(false, "generate-otp"), params, showProgress, listener, null);
    }

    public void getCcpOtpVerify(Context context, boolean showProgress, JSONObject params, OnApiCalled listener) {
        post(context, fino(true, "generate-otp"), params, showProgress, listener, null);
    }

    /* Checks an OTP_VERIFY OTP ({sender_id, receiver_id | is_sender, otp}); the whole reply */
    public void finoOtpVerify(Context context, boolean isCcp, JSONObject params, OnApiCalled listener) {
        post(context, fino(isCcp, "otp-verify"), params, listener);
    }

    /* Deletes a beneficiary by its OTP ({sender_id, receiver_id, otp}); the whole reply */
    public void finoBeneDelete(Context context, boolean isCcp, JSONObject params, OnApiCalled listener) {
        post(context, fino(isCcp, "beneficiary-delete"), params, listener);
    }

    /* Verifies a beneficiary's account ({receiver_id}); the whole reply */
    public void getFinoBaneverify(Context context, boolean showProgress, JSONObject params, OnApiCalled listener) {
        post(context, fino(false, "beneficiary-verify"), params, showProgress, listener, null);
    }

    public void getCcpBeneverify(Context context, boolean showProgress, JSONObject params, OnApiCalled listener) {
        post(context, fino(true, "beneficiary-verify"), params, showProgress, listener, null);
    }

    /* Pays a beneficiary ({receiver_id, sender_id, amount}) by IMPS or NEFT; the whole reply, data the transaction */
    public void getFinoIMPSNeftMoneyTransfer(Context context, boolean isImps, JSONObject params, OnApiCalled listener) {
        post(context, fino(false, isImps ? "imps-transfer" : "neft-transfer"), params, listener);
    }

    public void getCcpIMPSNeftMoneyTransfer(Context context, boolean isImps, JSONObject params, OnApiCalled listener) {
        post(context, fino(true, isImps ? "imps-transfer" : "neft-transfer"), params, listener);
    }

    /* Checks an account ({bene_account, bene_ifsc_code}); the whole reply, data.updated_bene_name its holder */
    public void directRemittanceBeneValid(Context context, boolean showProgress, JSONObject params, OnApiCalled listener) {
        post(context, fino(false, "direct-remittance-bene-validate"), params, showProgress, listener, null);
    }

    public void ccpDirectRemittanceBeneValid(Context context, boolean showProgress, JSONObject params, OnApiCalled listener) {
        post(context, fino(true, "direct-remittance-bene-validate"), params, showProgress, listener, null);
    }

    /* Pays an account ({bene_account, bene_ifsc_code, bene_name, sender_id, amount}) by IMPS or NEFT; as a transfer */
    public void directRemittanceImpsNeftValid(Context context, boolean isImps, JSONObject params, OnApiCalled listener) {
        post(context, fino(false, isImps ? "direct-remittance-imps" : "direct-remittance-neft"), params, listener);
    }

    public void ccpDirectRemittanceImpsNeftValid(Context context, boolean isImps, JSONObject params, OnApiCalled listener) {
        post(context, fino(true, isImps ? "direct-remittance-imps" : "direct-remittance-neft"), params, listener);
    }

    /* A transfer's receipt ({_id}); the reply's data carries pdf_path */
    public void getFinoMoneyTransferPdf(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/fino-bank-generate-pdf", params, listener);
    }

    public void getCcpMoneyTransferPdf(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/fino-bank-generate-pdf", params, listener);
    }

    /* As getFinoTransactionListApiCall and checkFinoTransStatus, api_type CREDIT_CARD_PAYMENT */
    public void ccpTransactionListApiCall(Context context, boolean showProgress, JSONObject params, OnApiCalled listener) {
        getFinoTransactionListApiCall(context, showProgress, params, listener);
    }

    public void checkCcpTransStatus(Context context, boolean showProgress, JSONObject params, OnApiCalled listener) {
        checkFinoTransStatus(context, showProgress, params, listener);
    }

    // area edmt: Express DMT, Fast Disbursal, KYC

    /* Express DMT's or (isFd) Fast Disbursal's paths */
    private String edmt(boolean isFd, String path) {
        return (isFd ? "api/v1/fast-disbursal-" : "api/v1/exps-dmt-") + path;
    }

    /* The params with transfer_type IMPS or NEFT */
    private JSONObject transferType(JSONObject params, boolean isImps) {
        try {
            params.put("transfer_type", isImps ? "IMPS" : "NEFT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /* A sender by {mobile}; hands on the whole reply (data: is_registered, sender_data,
     * monthly_available_limit and the service's settings) */
    public void eDUserExistApiCall(Context context, JSONObject params, OnApiCalled listener) {
        post(context, edmt(false, "user-exist"), params, listener);
    }

    /* Registers a sender ({customer_name, is_sender}) and/or adds a beneficiary ({bene_account,
     * BeneConfirmAccountNo, bene_name, bene_ifsc_code}) of {mobile}; hands on the whole reply (code 2:
     * the beneficiary's OTP was sent; data: the OTP request) */
    public void eDRegisterBeneficiary(Context context, JSONObject params, OnApiCalled listener) {
        post(context, edmt(false, "register"), params, listener);
    }

    /* Sends an OTP ({sender_id, receiver_id | is_sender, request_for}); hands on the whole reply */
    public void eDBaneGenerateOtp(Context context, boolean showProgress, JSONObject params, OnApiCalled listener) {
        post(context, edmt(false, "generate-otp"), params, showProgress, listener, null);
    }

    /* Checks an OTP ({sender_id, receiver_id | is_sender, otp}); hands on the server's message */
    public void eDOtpVerify(Context context, JSONObject params, OnApiCalled listener) {
        post(context, edmt(false, "otp-verify"), params, true, listener, message(listener));
    }

    /* Deletes a beneficiary by its OTP ({sender_id, receiver_id, otp}); hands on the server's message */
    public void eDBeneDelete(Context context, JSONObject params, OnApiCalled listener) {
        post(context, edmt(false, "beneficiary-delete"), params, true, listener, message(listener));
    }

    /* The sender's ({mobile}) beneficiaries; hands on data ({list}) */
    public void eDBeneficiaryList(Context context, boolean showProgress, JSONObject params, OnApiCalled listener) {
        post(context, edmt(false, "beneficiary-list"), params, showProgress, listener, data(listener));
    }

    /* Pays a beneficiary from the wallet by IMPS or NEFT; hands on the whole reply (data: the transfer) */
    public void eDIMPSNeftMoneyTransfer(Context context, boolean isImps, JSONObject params, OnApiCalled listener) {
        post(context, edmt(false, "transfer"), transferType(params, isImps), listener);
    }

    /* Verifies a beneficiary's account ({receiver_id}); hands on the whole reply */
    public void eDBaneverify(Context context, boolean showProgress, JSONObject params, OnApiCalled listener) {
        post(context, edmt(false, "beneficiary-verify"), params, showProgress, listener, null);
    }

    /* Pays an account directly by IMPS or NEFT; hands on the whole reply (data: the transfer and its request) */
    public void eDdirectRemittanceImpsNeftValid(Context context, boolean isImps, JSONObject params, OnApiCalled listener) {
        post(context, edmt(false, "direct-remittance"), transferType(params, isImps), listener);
    }

    /* Validates an account for direct remittance; hands on the whole reply (data.updated_bene_name) */
    public void eDDirectRemittanceBeneValid(Context context, boolean showProgress, JSONObject params, OnApiCalled listener) {
        post(context, edmt(false, "direct-remittance-bene-validate"), params, showProgress, listener, null);
    }

    /* As eDUserExistApiCall, for Fast Disbursal; also stores the KYC document types it carries */
    public void fDserExistApiCall(Context context, JSONObject params, final OnApiCalled listener) {
        final Context appContext = context.getApplicationContext();
        post(context, edmt(true, "user-exist"), params, true, listener, new OnReply() {
            @Override
            public void onReply(JSONObject response) {
                MasterDbAdapter masterDbAdapter = new MasterDbAdapter(appContext);
                try {
                    masterDbAdapter.open();
                    masterDbAdapter.replaceListData(AppConstant.ID_PROOF, JSONData.getJSONArray(JSONData.getJSONObject(response, "data"), "id_proof_types"));
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    masterDbAdapter.close();
                }
                listener.onSuccess(response.toString());
            }
        });
    }

    /* Registers a sender ({customer_name, mobile}) or adds a beneficiary; as eDRegisterBeneficiary */
    public void fDRegisterBeneficiary(Context context, boolean isSender, JSONObject params, OnApiCalled listener) {
        post(context, edmt(true, isSender ? "sender-register" : "beneficiary-register"), params, listener);
    }

    public void fDBaneGenerateOtp(Context context, boolean showProgress, JSONObject params, OnApiCalled listener) {
        post(context, edmt(true, "generate-otp"), params, showProgress, listener, null);
    }

    public void fDOtpVerify(Context context, JSONObject params, OnApiCalled listener) {
        post(context, edmt(true, "otp-verify"), params, true, listener, message(listener));
    }

    public void fDBeneDelete(Context context, JSONObject params, OnApiCalled listener) {
        post(context, edmt(true, "beneficiary-delete"), params, true, listener, message(listener));
    }

    public void fDBeneficiaryList(Context context, boolean showProgress, JSONObject params, OnApiCalled listener) {
        post(context, edmt(true, "beneficiary-list"), params, showProgress, listener, data(listener));
    }

    public void fDIMPSNeftMoneyTransfer(Context context, boolean isImps, JSONObject params, OnApiCalled listener) {
        post(context, edmt(true, "transfer"), transferType(params, isImps), listener);
    }

    /* A Fast Disbursal receipt ({_id}); the reply's data carries pdf_path */
    public void getFDTransferPdf(Context context, JSONObject params, OnApiCalled listener) {
        post(context, edmt(true, "generate-pdf"), params, listener);
    }

    public void fDBaneverify(Context context, boolean showProgress, JSONObject params, OnApiCalled listener) {
        post(context, edmt(true, "beneficiary-verify"), params, showProgress, listener, null);
    }

    public void fDdirectRemittanceImpsNeftValid(Context context, boolean isImps, JSONObject params, OnApiCalled listener) {
        post(context, edmt(true, "direct-remittance"), transferType(params, isImps), listener);
    }

    public void fDDirectRemittanceBeneValid(Context context, boolean showProgress, JSONObject params, OnApiCalled listener) {
        post(context, edmt(true, "direct-remittance-bene-validate"), params, showProgress, listener, null);
    }

    /* Records a sender's KYC ({sender_id, id_proof_type_id, id_proof_no, kyc_image}); hands on data
     * (the sender, with is_kyc and the raised monthly_available_limit) */
    public void fDKYCVerify(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/fast-disbursal-kyc-verify", params, true, listener, data(listener));
    }

    // area bills: bills, recharge, DTH, insurance

    /* Path of the insurance terms page, under the insurance host */
    public final String TermsCondition = "insurance/terms-and-conditions";

    /* The operators of a service ({code}) with their circles; hands on the list */
    public void getOperators(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/operators", params, true, listener, data(listener));
    }

    /* Electricity bill of a customer number ({mobile, operator_id, bill_number}) */
    public void viewBillPay(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/bill/view", params, listener);
    }

    public void payBillRequest(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/bill/pay", params, listener);
    }

    public void viewMplanBill(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/mplan/view-bill", params, listener);
    }

    public void viewMobikwikBill(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/mobikwik/view-bill", params, listener);
    }

    public void getMobikwikBillPay(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/mobikwik/bill-pay", params, listener);
    }

    public void getMobikwikBillPdf(Context context, String billId, OnApiCalled listener) {
        post(context, "api/v1/mobikwik/bill-pdf", idParams(billId), listener);
    }

    /* The packs of a new DTH connection; hands on the list */
    public void getD2HPacks(Context context, OnApiCalled listener) {
        post(context, "api/v1/d2h/packs", null, true, listener, data(listener));
    }

    public void callD2HBooking(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/d2h/booking", params, listener);
    }

    public void callD2HPdfDownloading(Context context, String id, OnApiCalled listener) {
        post(context, "api/v1/d2h/pdf", idParams(id), listener);
    }

    /* The premium table of an insurance ({type}); hands on the list */
    public void getInsurancePlans(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/insurance/plans", params, true, listener, data(listener));
    }

    public void addInsuranceDetail(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/insurance/proposal", params, listener);
    }

    public void generatePolicyPdfApi(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/insurance/policy-pdf", params, listener);
    }

    private JSONObject idParams(String id) {
        JSONObject params = new JSONObject();
        try {
            params.put("_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    // area profile: profile, add money, trans wallet, QR, retailers

    /* Asks for the user's QR code; hands on the whole reply */
    public void getQrRequest(Context context, OnApiCalled listener) {
        post(context, "api/v1/qr/request", null, listener);
    }

    /* The user's QR code as base64 in data; hands on the whole reply */
    public void getQrImage(Context context, OnApiCalled listener) {
        post(context, "api/v1/qr/image", null, listener);
    }

    /* The QR code's PDF, {pdf_path} in data; hands on the whole reply */
    public void getQrDownload(Context context, OnApiCalled listener) {
        post(context, "api/v1/qr/download", null, listener);
    }

    /* Sets the trans wallet's bank; hands on the whole reply, the bank in data */
    public void getTransBankApiCall(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/trans-wallet/bank", params, listener);
    }

    /* Deletes uploaded files ({images: [path]}); hands on the whole reply */
    public void getRemoveImageApiCall(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/auth/remove-image", params, listener);
    }

    /* The schemes a new retailer or distributor may get; hands on data ({list}) */
    public void getSchemeList(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/schemes", params, false, listener, data(listener));
    }

    /* Countries, states of a country, cities of a state; each hands on data ({list}) */
    public void getCountry(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/countries", params, false, listener, data(listener));
    }

    public void getState(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/states", params, false, listener, data(listener));
    }

    public void getCity(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/cities", params, false, listener, data(listener));
    }

    /* The user's retailers or distributors ({user_type}); hands on data ({list}) */
    public void getRetailerList(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/users/list", params, true, listener, data(listener));
    }

    /* Adds a retailer or distributor; hands on the server's message */
    public void addRetailer(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/users/add", params, true, listener, message(listener));
    }

    /* A request to add money to the wallet; hands on the whole reply (data.data: PayU's fields when online) */
    public void AddMoneyRequest(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/add-money", params, listener);
    }

    /* Saves the profile; hands on the updated user (data) */
    public void UpdateProfileApiCall(Context context, JSONObject params, OnApiCalled listener) {
        post(context, "api/v1/profile/update", params, true, listener, data(listener));
    }

    private void saveBalances(JSONObject data) {
        BaseAppClass.getPreferences().saveWalletBal(JSONData.getDouble(data, "wallet_balance"));
        BaseAppClass.getPreferences().saveTransWalletBal(JSONData.getDouble(data, "trans_wallet_balance"));
        AppConstant.saveHoldBalace(data);
    }
}
