/*
 * Shows the fast-disbursal beneficiary list for the sender stored in preferences and launches the
 * flows that act on it. setModelAndBinding builds the model and binding first, then initViews
 * wires the recycler, buttons and swipe refresh and loads the list, which is fetched by the mobile
 * number in the launching intent. Screens started from here report back through onActivityResult,
 * and most of its branches simply refetch the list. Row actions lead to beneficiary verification,
 * an OTP-gated delete or verify, or a transfer confirmed in two dialogs; a successful transfer can
 * fetch a receipt PDF, which passes a storage-permission check, downloads with a progress dialog
 * and can then be opened. The model's array list is shared by reference with the adapter, so it is
 * cleared and refilled in place and never replaced.
 */
package com.talbevel.pay2india.view.fastdisbursal;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.adapter.FDBeneficiaryListAdapter;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.DownloadAttachmentTask;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.databinding.ActivityFdBeneficiaryListBinding;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.util.Constants;
import com.talbevel.pay2india.util.EditTextListener;
import com.talbevel.pay2india.util.OnRecyclerItemClick;
import com.talbevel.pay2india.util.ProgressUpdate;
import com.talbevel.pay2india.util.TwoButtonListener;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;
import com.talbevel.pay2india.view.finomoneytransfer.FinoTransactionListActivity;
import com.talbevel.pay2india.viewmodel.finomoneytransfer.FinoBeniListModel;
import com.talbevel.pay2india.viewmodel.finomoneytransfer.FinoBeniRowModel;
import com.example.user.customwidgets.GridSpacingItemDecoration;
import com.example.user.customwidgets.util.JSONData;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FastDisbursalBenificiaryActivity extends BaseActivity implements View.OnClickListener {
    private ActivityFdBeneficiaryListBinding binding;
    /**
     * Holds the sender, the shared beneficiary list, the swipe and api-active flags, and the
     * receipt path saved while a storage permission prompt is open.
     */
    private FinoBeniListModel model;
    /**
     * Download dialog, built anew by each initProgressbar call; the progress callback and the Open
     * and Cancel buttons use the views cached in the next fields, so those views always belong to
     * the latest dialog.
     */
    private Dialog dialog;
    private TextView txtMessage;
    private Button btnOpen, btnCancel;
    private ProgressBar progressBarDialog;
    /**
     * Running receipt download, kept so the dialog's Cancel button can cancel it; it is assigned
     * only in callDownloadDocuments.
     */
    private AsyncTask<String, String, String> downloadAttachmentTask;
    /**
     * Request code for KycActivity; it must stay distinct from the literal codes 48, 54, 66 and
     * 69 used for the other screens.
     */
    private int RC_KYC = 1000;

    /**
     * Creates the model with an empty list before initViews runs, because initRecycler hands that
     * same list object to the adapter. The sender comes from preferences, and the methods below
     * read getFinoSenderModel().getSenderData() without a null check.
     */
    @Override
    public void setModelAndBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fd_beneficiary_list);
        model = new FinoBeniListModel();
        model.setArrayList(new ArrayList<>());
        model.setFinoSenderModel(BaseAppClass.getPreferences().getFinoSenderData());
        binding.setFinoBeniListModel(model);
    }

    /**
     * Titles the shared toolbar and shows its add icon, whose click opens the add-beneficiary
     * screen.
     */
    @Override
    public void setToolBar() {
        binding.included.txtTitle.setText(getResources().getString(R.string.beneficiaryList));
        binding.included.imgAdd.setVisibility(View.VISIBLE);
    }

    /**
     * Any result other than RESULT_OK, such as a screen closed with back, leaves this screen
     * untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) return;
        // 54 is the add-beneficiary screen, and 48 is either the OTP verify/delete flow or the
        // transaction list, and 66 is the direct remittance. All three only reload the list.
        if (requestCode == 54) {
            callBeneficiaryListApi();
        } else if (requestCode == 48) {
            callBeneficiaryListApi();
        } else if (requestCode == 66) {
            callBeneficiaryListApi();
        } else if (requestCode == 69) {//for otp verify
            // The senderId key is read here as a boolean flag, the same key openOtpVerify sets to
            // true; a missing extra skips the local update, and the list is reloaded either way.
            if (data != null && data.hasExtra(getString(R.string.senderId)) && data.getBooleanExtra(getString(R.string.senderId), true)) {
                // Marks the sender as OTP-verified in the in-memory model and rebinds, so the
                // layout bindings refresh without refetching the sender.
                model.getFinoSenderModel().getSenderData().setIs_otp_verified(true);
                binding.setFinoBeniListModel(model);
            }
            callBeneficiaryListApi();

        }else if (requestCode == RC_KYC) {//for Kyc verify
            // Re-reads the sender from preferences and rebinds instead of refetching the
            // beneficiary list.
            model.setFinoSenderModel(BaseAppClass.getPreferences().getFinoSenderData());
            binding.setFinoBeniListModel(model);
        }

    }

    /**
     * Order matters: the adapter must exist before callBeneficiaryListApi, because its callbacks
     * end in notifyReycler, which calls binding.recyclerView.getAdapter().
     */
    @Override
    public void initViews() {
        initRecycler();
        setUpVisibility();
        setOnclick();
        callBeneficiaryListApi();
    }

    /**
     * Without fast-disbursal data the direct remittance button keeps the visibility the layout
     * gives it; with data, the isDirectRemittanceEnable flag shows or removes it.
     */
    private void setUpVisibility(){
     if(BaseAppClass.getPreferences().getFastDisbursalData() != null){
         boolean isEnable = BaseAppClass.getPreferences().getFastDisbursalData().isDirectRemittanceEnable();
         binding.btnDirectRemittance.setVisibility(isEnable ? View.VISIBLE : View.GONE);
     }
    }

    /**
     * Every view listed here shares this activity's onClick, which dispatches on the view id.
     */
    private void setOnclick() {
        binding.included.imgBack.setOnClickListener(this);
        binding.included.imgAdd.setOnClickListener(this);
        binding.btnDetail.setOnClickListener(this);
        binding.btnDirectRemittance.setOnClickListener(this);
        binding.btnOtpVerified.setOnClickListener(this);
        binding.kycRb.setOnClickListener(this);
        binding.nonkycRb.setOnClickListener(this);
        binding.imgInfo.setOnClickListener(this);
    }

    /**
     * Sets up a single-column list with spacing, gives the adapter the model's list by reference,
     * and connects pull-to-refresh to a list reload.
     */
    private void initRecycler() {
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 10, true, 0));

        // Maps adapter action codes to flows: 1 verifies the beneficiary, 2 requests an OTP to
        // delete it, 6 an OTP to verify it, 19 opens the transfer popup with isImps false and 20
        // with isImps true; any other code is ignored.
        binding.recyclerView.setAdapter(new FDBeneficiaryListAdapter(this, model.getArrayList(), new OnRecyclerItemClick() {
            @Override
            public void onClick(int position, int actionType) {
                if (actionType == 1) {
                    callBeneVerify(position);
                } else if (actionType == 2) {
                    callSendOtpApi(position, false);
                } else if (actionType == 6) {
                    callSendOtpApi(position, true);
                } else if (actionType == 19) {
                    showImpsNeftPopup(position, false);
                } else if (actionType == 20) {
                    showImpsNeftPopup(position, true);
                }
            }
        }));

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting the swipe flag first makes callBeneficiaryListApi pass false as the
                // second argument of fDBeneficiaryList; both of that call's callbacks clear the
                // flag again.
                model.setSwipeRefress(true);
                callBeneficiaryListApi();
            }
        });
    }


    /**
     * Requests an OTP for one row, with request_for OTP_VERIFY when is_otp is true and BENEDELETE
     * otherwise, then opens the OTP screen with two payloads: object unchanged as the resend
     * request, and a new receiver and sender pair as the verify request. That screen returns under
     * code 48, which reloads the list.
     */
    private void callSendOtpApi(int position, boolean is_otp) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("receiver_id", model.getArrayList().get(position).getId());
            object.put("sender_id", model.getFinoSenderModel().getSenderData().getId());
            object.put("request_for", is_otp ? "OTP_VERIFY" : "BENEDELETE");

            ApiCalls.getInstance().fDBaneGenerateOtp(this, true, object, new OnApiCalled() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The server message is shown whatever it says; the OTP screen fails to
                        // open only when the reply cannot be parsed as JSON.
                        AlertDialogAndIntents.showLongToast(FastDisbursalBenificiaryActivity.this, JSONData.getString(jsonObject, "message"));
                        JSONObject reqObj = new JSONObject();
                        reqObj.put("receiver_id", model.getArrayList().get(position).getId());
                        reqObj.put("sender_id", model.getFinoSenderModel().getSenderData().getId());

                        Intent intent = new Intent(FastDisbursalBenificiaryActivity.this, FastDisbursalOtpVerifyActivity.class);
                        intent.putExtra(FastDisbursalOtpVerifyActivity.REQUEST_OBJ, reqObj.toString());
                        intent.putExtra(FastDisbursalOtpVerifyActivity.RESEND_REQUEST, object.toString());
                        // The moneyTransfer extra selects the OTP screen's mode, FD_OTP_VERIFY or
                        // FD_BENE_DELETE, following is_otp.
                        intent.putExtra(getString(R.string.moneyTransfer), is_otp ? FastDisbursalOtpVerifyActivity.FD_OTP_VERIFY : FastDisbursalOtpVerifyActivity.FD_BENE_DELETE);
                        startActivityForResult(intent, 48);
                        overridePendingTransition(R.anim.animation, R.anim.animation2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    AlertDialogAndIntents.showLongToast(FastDisbursalBenificiaryActivity.this, error);
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                // Hides the soft keyboard before the screen closes.
                AppConstant.hideKeyboard(this, binding.included.imgBack);
                closeActivity();
                break;
            case R.id.imgAdd:
                openAddBeneAdd();
                break;
            case R.id.btnDetail:
                openTransactionList();
                break;
            // Sender-level OTP verification, separate from the per-row OTP flows: the OTP is
            // generated here and confirmed on a screen that returns under code 69.
            case R.id.btnOtpVerified:
                callGenerateOtp();
                break;

            case R.id.btnDirectRemittance:
                openDirectRemittance();
                break;
            case R.id.kycRb:
                openKyc();
                break;
            case R.id.nonkycRb:
                break;
            case R.id.imgInfo:
                // Reads getFastDisbursalData() with a null check, like setUpVisibility, and shows
                // nothing when that data is absent.
                if (BaseAppClass.getPreferences().getFastDisbursalData() != null) {
                    AlertDialogAndIntents.singleButtonAlertDialog(this,getString(R.string.lbl_important_information),BaseAppClass.getPreferences().getFastDisbursalData().getImpMsg());
                }
                break;
        }
    }

    /**
     * Unchecks kycRb right after launching so the radio button behaves like a button: each tap
     * starts KYC again, and the result comes back under RC_KYC.
     */
    private void openKyc() {
        Intent intent = new Intent(this, KycActivity.class);
        intent.putExtra(getString(R.string.senderId), model.getFinoSenderModel().getSenderData().getId());
        startActivityForResult(intent,RC_KYC);
        binding.kycRb.setChecked(false);
    }

    /**
     * Requests an OTP for the sender itself, with is_sender true and no receiver_id, and on
     * success opens the verify screen through openOtpVerify; on failure only the error toast
     * appears.
     */
    private void callGenerateOtp() {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sender_id", model.getFinoSenderModel().getSenderData().getId());
            jsonObject.put("request_for", "OTP_VERIFY");
            jsonObject.put("is_sender", true);
            ApiCalls.getInstance().fDBaneGenerateOtp(this, true, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        AlertDialogAndIntents.showLongToast(FastDisbursalBenificiaryActivity.this, JSONData.getString(jsonObject, "message"));

                        openOtpVerify();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    AlertDialogAndIntents.showLongToast(FastDisbursalBenificiaryActivity.this, error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same sender payload as callGenerateOtp for the OTP screen's resend, then drops
     * request_for for the verify payload.
     */
    private void openOtpVerify() {
        try {
            JSONObject reqObj1 = new JSONObject();
            reqObj1.put("sender_id", model.getFinoSenderModel().getSenderData().getId());
            reqObj1.put("request_for", "OTP_VERIFY");
            reqObj1.put("is_sender", true);


            Intent intent = new Intent(this, FastDisbursalOtpVerifyActivity.class);
            intent.putExtra(FastDisbursalOtpVerifyActivity.RESEND_REQUEST, reqObj1.toString());

            // Order matters: RESEND_REQUEST was turned into a string before this remove, so only
            // REQUEST_OBJ loses the key. For example, resend gets sender_id, request_for
            // OTP_VERIFY and is_sender true, while verify gets only sender_id and is_sender true.
            reqObj1.remove("request_for");
            intent.putExtra(FastDisbursalOtpVerifyActivity.REQUEST_OBJ, reqObj1.toString());
            intent.putExtra(getString(R.string.moneyTransfer), FastDisbursalOtpVerifyActivity.FD_OTP_VERIFY);
            intent.putExtra(getString(R.string.otp_validation), true);
            // Puts true under the senderId key, the same key onActivityResult reads as a boolean
            // for code 69.
            intent.putExtra(getString(R.string.senderId), true);
            startActivityForResult(intent, 69);
            overridePendingTransition(R.anim.animation, R.anim.animation2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists this sender's transactions with type FAST_DISBURSAL; an OK return under code 48, the
     * code the OTP flow also uses, reloads the beneficiaries.
     */
    private void openTransactionList() {
        Intent intent = new Intent(this, FinoTransactionListActivity.class);
        intent.putExtra(getString(R.string.senderId), model.getFinoSenderModel().getSenderData().getId());
        intent.putExtra(getString(R.string.transactionType), "FAST_DISBURSAL");
        startActivityForResult(intent, 48);
        overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    /**
     * Passes the sender's monthly available limit under the amount key; an OK return under code 66
     * reloads the list.
     */
    private void openDirectRemittance() {
        Intent intent = new Intent(this, FastDisbursalDirectRemittanceActivity.class);
        intent.putExtra(getString(R.string.senderId), model.getFinoSenderModel().getSenderData().getId());
        intent.putExtra(getString(R.string.amount), model.getFinoSenderModel().getMonthlyAvailableLimit());
        startActivityForResult(intent, 66);
        overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    /**
     * Forwards the mobile number this screen was started with; an OK return under code 54 reloads
     * the list.
     */
    private void openAddBeneAdd() {
        Intent intent = new Intent(this, AddFastDisbursalBeneficiaryActivity.class);
        intent.putExtra(getString(R.string.mobile), getIntent().getStringExtra(getString(R.string.mobile)));
        startActivityForResult(intent, 54);
        overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    /**
     * Fetches beneficiaries for the mobile extra from the launching intent and rebuilds the shared
     * list in place. Both callbacks reset the swipe and api-active flags. On error the list is
     * emptied and notifyReycler shows the no-data text, so a failed load leaves no old rows on
     * screen.
     */
    private void callBeneficiaryListApi() {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", getIntent().getStringExtra(getString(R.string.mobile)));
            ApiCalls.getInstance().fDBeneficiaryList(this, !model.isSwipeRefress(), jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String result) {
                    try {
                        model.getArrayList().clear();
                        JSONObject response = new JSONObject(result);
                        model.setSwipeRefress(false);
                        model.setApiCallActive(false);

                        fillArrayList(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {

                    model.getArrayList().clear();
                    model.setSwipeRefress(false);
                    model.setApiCallActive(false);
                    notifyReycler();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts each element of the list array into a row with Gson, collects the rows in a
     * temporary list and appends them in one step. A row whose getJSONObject fails is skipped and
     * the others are kept; for example, three elements where the second is not an object give two
     * rows. A missing or empty array adds nothing, so the list stays as the caller cleared it, and
     * notifyReycler then shows the no-data text.
     */
    private void fillArrayList(JSONObject jsonObject) {
        ArrayList<FinoBeniRowModel> arr = new ArrayList<>();
        JSONArray jsonArray = JSONData.getJSONArray(jsonObject, "list");
        if (jsonArray != null && jsonArray.length() > 0) {
            model.getArrayList().clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    FinoBeniRowModel itemResponce = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), FinoBeniRowModel.class);
                    arr.add(itemResponce);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            model.getArrayList().addAll(arr);
        }
        notifyReycler();
    }

    /**
     * Refreshes the adapter, then toggles the no-data text and the recycler so only one is
     * visible: an empty list shows the text, and one or more rows show the list.
     */
    private void notifyReycler() {
        binding.recyclerView.getAdapter().notifyDataSetChanged();
        binding.txtNodata.setVisibility(model.getArrayList().size() > 0 ? View.GONE : View.VISIBLE);
        binding.recyclerView.setVisibility(model.getArrayList().size() > 0 ? View.VISIBLE : View.GONE);
    }


    /**
     * Two-step confirmation. The popup gets the sender's monthly available limit and returns a
     * JSON string holding amount and purpose under the string-resource keys. A second dialog names
     * the amount and the beneficiary, and only its confirm button calls callTransferAmountApi. An
     * amount that is not an integer, such as 500.50, makes parseInt throw inside the try; the
     * exception is caught and no confirmation appears.
     */
    private void showImpsNeftPopup(int position, boolean isImps) {
        AlertDialogAndIntents.showFinoImpsNeftPopup(this, isImps, true, model.getFinoSenderModel().getMonthlyAvailableLimit(), new EditTextListener() {
            @Override
            public void positiveClick(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);

                    String amount = JSONData.getString(jsonObject, getString(R.string.amount));
                    String purpose = JSONData.getString(jsonObject, getString(R.string.key_purpose));
                    String msg = "Are you sure want to \u20B9" + Integer.parseInt(amount) + " transfer from "
                            + model.getArrayList().get(position).getName() + " ?";

                    AlertDialogAndIntents.showTwoBtnAlert(FastDisbursalBenificiaryActivity.this, msg, new TwoButtonListener() {
                        @Override
                        public void positiveClick() {
                            callTransferAmountApi(position, isImps, Integer.parseInt(amount), purpose);
                        }

                        @Override
                        public void negativeClick() {
                        }
                    }, getString(R.string.confirm), getString(R.string.cancel));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void negativeClick() {
            }
        }, getString(R.string.ok));
    }

    /**
     * Sends the transfer with platform DEVICE and passes isImps to fDIMPSNeftMoneyTransfer to pick
     * the mode. On success a summary popup is built from the reply's data object together with the
     * local beneficiary and sender names, and its generate-PDF button fetches the receipt for that
     * transaction's _id.
     */
    private void callTransferAmountApi(int position, boolean isImps, int amount, String purpose) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("receiver_id", model.getArrayList().get(position).getId());
            jsonObject.put("sender_id", model.getFinoSenderModel().getSenderData().getId());
            jsonObject.put("amount", amount);
            jsonObject.put("platform", "DEVICE");
            // Purpose is left out when it still equals the select-purpose placeholder label,
            // meaning no purpose was chosen in the popup.
            if (!getString(R.string.lbl_select_purpose).equals(purpose)) {
                jsonObject.put("purpose", purpose);
            }
            ApiCalls.getInstance().fDIMPSNeftMoneyTransfer(this, isImps, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        AlertDialogAndIntents.showLongToast(FastDisbursalBenificiaryActivity.this, JSONData.getString(jsonObject, "message"));
                        // Declared final so the summary popup's listener can read _id from it
                        // after this method returns.
                        final JSONObject data = JSONData.getJSONObject(jsonObject, "data");

                        JSONObject response = new JSONObject();
                        response.put("bene_name", model.getArrayList().get(position).getName());
                        response.put("account_no", JSONData.getString(data, "account_no"));
                        response.put("bank_name", JSONData.getString(data, "bank_name"));
                        response.put("ifsc_code", JSONData.getString(data, "ifsc_code"));
                        response.put("status", JSONData.getString(data, "status"));
                        response.put("senderName", model.getFinoSenderModel().getSenderData().getName());
                        // The amount shown comes from the integer entered here, formatted by
                        // getRoundPriceWithoutRupee, not from the server reply.
                        response.put("amount", AppConstant.getRoundPriceWithoutRupee(Double.valueOf(amount)));
                        AlertDialogAndIntents.showTransactionSummaryPopup(FastDisbursalBenificiaryActivity.this, response.toString(),
                                new TwoButtonListener() {
                                    @Override
                                    public void positiveClick() {

                                        callGeneratePdf(JSONData.getString(data, "_id"));
                                    }

                                    @Override
                                    public void negativeClick() {
                                    }
                                }, getString(R.string.generatePdf), getString(R.string.ok));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    AlertDialogAndIntents.showLongToast(FastDisbursalBenificiaryActivity.this, error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks the server for the receipt of transaction id and passes the returned data.pdf_path to
     * getPermission, which starts the download once storage access is settled.
     */
    private void callGeneratePdf(String id) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("_id", id);
            ApiCalls.getInstance().getFDTransferPdf(this, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject obj = JSONData.getJSONObject(jsonObject, "data");
                        getPermission(JSONData.getString(obj, "pdf_path"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    AlertDialogAndIntents.showLongToast(FastDisbursalBenificiaryActivity.this, error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the path in the model first, because when a permission prompt is shown the download
     * restarts later from onRequestPermissionsResult, which reads the path back from the model.
     * When AppConstant.isAndroid6() is false, or write access is already granted, the download
     * starts at once; otherwise it waits for the answer to request code 17.
     */
    private void getPermission(String pdf_url) {
        model.setPdf_url(pdf_url);
        if (AppConstant.isAndroid6()) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Show an explanation to the user *asynchronously* -- don't block

                    Snackbar.make(binding.cardSender, "Storage permission is needed to access shared external storage.",
                            Snackbar.LENGTH_INDEFINITE)
                            .setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityCompat.requestPermissions(FastDisbursalBenificiaryActivity.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                                }
                            }).show();

                } else {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                }
            } else {
                callDownload(pdf_url);
            }
        } else {
            callDownload(pdf_url);
        }
    }

    private void callDownload(String path) {
        // A reply with no PDF path has nothing to download.
        if (path == null || path.length() == 0) {
            return;
        }
        String url = "";
        // Strips one leading "/" so the relative path joins the base URL without a double slash,
        // e.g. "/pdf/a.pdf" becomes "pdf/a.pdf". A path that is only "/" leaves url empty, so path
        // stays "/".
        if (String.valueOf(path.charAt(0)).equals("/")) {
            url = path.substring(1);
        }
        if (url.length() > 0) {
            path = url;
        }
        // Prefixes the fixed base URL to the relative path before starting the download.
        callDownloadDocuments("https://www.remit-portal.example/" + path);
    }

    /**
     * Request code 17 is used by both storage prompts on this screen; a grant restarts the
     * download from the path saved in the model, and a denial or empty result does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 17) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callDownload(model.getPdf_url());
            }
        }
    }

    /**
     * Makes sure the documents directory exists, opens the progress dialog, and downloads into
     * docsDir under the URL's last path segment. The Open button rebuilds the same file name from
     * the URL, so the two naming rules must stay the same; for example, a URL ending in /pdf/a.pdf
     * saves as docsDir/a.pdf.
     */
    protected void callDownloadDocuments(String docUrl) {
        if (AppConstant.isOnline(this)) {
            AppConstant.chkDir();
            initProgressbar(docUrl);
            try {
                URL url = new URL(docUrl);
                downloadAttachmentTask = new DownloadAttachmentTask(this, docUrl, Constants.docsDir.getAbsolutePath() + "/" + url.getFile().substring(url.getFile().lastIndexOf('/') + 1), new ProgressUpdate() {
                    @Override
                    public void onUpdateProgress(int per, boolean isDownloading, double total, String filepath, double completed) {
                        progressBarDialog.setProgress(per);
                        // Both progress values are divided by 1024 and printed to two decimals;
                        // for example, completed 2048 and total 4096 read as 2.00 of 4.00 MB.
                        txtMessage.setText("Downloaded " + AppConstant.getTwoDecimalDouble(Double.valueOf(completed / 1024)) + " MB of " + AppConstant.getTwoDecimalDouble(Double.valueOf(total / 1024)) + " MB");
                        // The Open button is shown once isDownloading is false, when the download
                        // is complete.
                        if (!isDownloading) {
                            btnOpen.setVisibility(View.VISIBLE);
                        }
                    }
                });
                downloadAttachmentTask.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a full-screen dialog on a transparent background that a back press cannot dismiss,
     * since setCancelable(false) is called last. Cancel stops the task and closes the dialog, and
     * Open appears only after the download finishes. pdf_url is the full document URL, used to
     * find the saved file.
     */
    private void initProgressbar(final String pdf_url) {
        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestWindowFeature must run before setContentView, because Android throws if the
        // feature is requested after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.downloading_attachment);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
        btnOpen = (Button) dialog.findViewById(R.id.btnOpen);
        btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

        progressBarDialog = (ProgressBar) dialog.findViewById(R.id.pBar);
        progressBarDialog.setIndeterminate(false);
        progressBarDialog.getIndeterminateDrawable().setColorFilter(0xFFFF0000, android.graphics.PorterDuff.Mode.MULTIPLY);
        btnOpen.setVisibility(View.GONE);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadAttachmentTask.cancel(true);
                dialog.dismiss();
            }
        });
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Derives the saved file's path from the URL's last segment, the same way
                // callDownloadDocuments names the file.
                String filePath = Constants.docsDir.getAbsolutePath() + "/" + pdf_url.substring(pdf_url.lastIndexOf('/') + 1);
                File file = new File(filePath);
                if (AppConstant.isAndroid6()) {
                    if (ActivityCompat.checkSelfPermission(FastDisbursalBenificiaryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        // Permission is not granted
                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(FastDisbursalBenificiaryActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Show an explanation to the user *asynchronously* -- don't block
                            // this thread waiting for the user's response! After the user
                            // sees the explanation, try again to request the permission.
                            Snackbar.make(binding.recyclerView, "Storage permission is needed to access external storage.", Snackbar.LENGTH_INDEFINITE)
                                    .setAction("Ok", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ActivityCompat.requestPermissions(FastDisbursalBenificiaryActivity.this, new String[]{
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                            }, 17);
                                        }
                                    }).show();
                        } else {
                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(FastDisbursalBenificiaryActivity.this, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            }, 17);
                        }
                    } else {
                        AppConstant.openDocument(FastDisbursalBenificiaryActivity.this, file);
                    }
                } else {
                    AppConstant.openDocument(FastDisbursalBenificiaryActivity.this, file);

                }

                // The dialog closes whichever branch ran, whether the file was opened or
                // permission was requested.
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Verifies one beneficiary by receiver_id with platform DEVICE. A success shows the server
     * message and reloads the whole list; an error only shows a toast.
     */
    private void callBeneVerify(int position) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("platform", "DEVICE");
            jsonObject.put("receiver_id", model.getArrayList().get(position).getId());

            // The fast-disbursal isFinoBaneValidate flag is passed into the verify call, and a
            // success reloads the list so the row shows its new state. Absent data counts as false.
            ApiCalls.getInstance().fDBaneverify(this, BaseAppClass.getPreferences().getFastDisbursalData() != null && BaseAppClass.getPreferences().getFastDisbursalData().isFinoBaneValidate(), jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        AlertDialogAndIntents.showLongToast(FastDisbursalBenificiaryActivity.this, JSONData.getString(jsonObject, "message"));
                        callBeneficiaryListApi();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    AlertDialogAndIntents.showLongToast(FastDisbursalBenificiaryActivity.this, error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
