/*
 * Shows the money-transfer beneficiaries saved for one sender mobile, which arrives as an intent
 * extra, and drives the actions on each of them. On setup the sender's details are read from
 * stored preferences, and the beneficiary list is fetched into a list that the model and the
 * recycler adapter share; each later reload clears and refills that list in place. Row actions
 * start verification, OTP-backed verify or delete, or an IMPS/NEFT transfer. A successful transfer
 * can ask the server for a PDF receipt, get storage permission, download it while a progress
 * dialog shows, and then open it.
 */
package com.talbevel.pay2india.view.paytmmoneytransfer;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.adapter.PaytmBeneficiaryListAdapter;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.DownloadAttachmentTask;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.databinding.ActivityP2iBeneficiaryListBinding;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.util.Constants;
import com.talbevel.pay2india.util.EditTextListener;
import com.talbevel.pay2india.util.OnRecyclerItemClick;
import com.talbevel.pay2india.util.ProgressUpdate;
import com.talbevel.pay2india.util.TwoButtonListener;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;
import com.talbevel.pay2india.view.userauth.OtpActivity;
import com.talbevel.pay2india.viewmodel.BeneficiaryListModel;
import com.talbevel.pay2india.viewmodel.DemoListModel;
import com.example.user.customwidgets.util.JSONData;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one sender's beneficiaries. BaseActivity calls setModelAndBinding, setToolBar and
 * initViews. The binding, the model and the download dialog fields are shared by the API callbacks
 * declared inline below.
 */
public class PaytmBenificiatyListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in setModelAndBinding; every view lookup below goes through it, so that method must
     * run before any other.
     */
    private ActivityP2iBeneficiaryListBinding binding;
    /**
     * Holds the sender details, the beneficiary list shown by the adapter, the swipe and API flags
     * bound to the layout, and the PDF path kept while a permission prompt is open.
     */
    private DemoListModel model;

    /**
     * Assigned in initProgressbar for each download; the dialog's views below are read by the
     * download progress callback.
     */
    private Dialog dialog;
    /**
     * Kept in a field so the dialog's Cancel button can cancel the running download.
     */
    private AsyncTask<String, String, String> downloadAttachmentTask;
    private TextView txtMessage;
    private Button btnOpen, btnCancel;
    private ProgressBar progressBarDialog;
    /**
     * Filled from a string resource and used as both the toolbar title and the log tag.
     */
    private String TAG;

    @Override
    public void setModelAndBinding() {
        // Inflates the layout and keeps the binding; the list is set on the model before it is
        // bound, so the layout never sees a null list.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_p2i_beneficiary_list);
        model = new DemoListModel();
        model.setBeneficiaryListModels(new ArrayList<>());
        // Runs before setDemoListModel so the first binding pass already has the sender fields.
        setSenderDetail();
        binding.setDemoListModel(model);
        TAG = getResources().getString(R.string.beneficiaryList);
    }

    /**
     * Builds the sender card model from the JSON saved in preferences. If that JSON fails to
     * parse, the exception is printed and no sender model is set.
     */
    private void setSenderDetail() {
        try {
            // Keys are read exactly as the stored JSON names them, and each value goes through
            // JSONData helpers rather than direct JSONObject getters.
            JSONObject jsonObject = new JSONObject(BaseAppClass.getPreferences().getP2iSenderData());
            DemoListModel.SenderModel senderModel = new DemoListModel.SenderModel();
            senderModel.setFirstname(JSONData.getString(jsonObject, "SEDNER_FNAME"));
            senderModel.setPrefix(JSONData.getString(jsonObject, "SENDER_TITLE"));
            senderModel.setLastName(JSONData.getString(jsonObject, "SENDER_LNAME"));
            senderModel.setAvailableLimit(JSONData.getDouble(jsonObject, "SENDER_AVAILBAL"));
            senderModel.setKycStatus(JSONData.getString(jsonObject, "SENDER_KYCSTATUS"));
            senderModel.setCustType(JSONData.getString(jsonObject, "SENDER_CUSTTYPE"));
            senderModel.setMonthlyLimit(JSONData.getDouble(jsonObject, "SENDER_MONTHLYBAL"));
            senderModel.setRegiDate(JSONData.getString(jsonObject, "SENDER_REGISTERDATE"));
            model.setSenderModel(senderModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setToolBar() {
        // TAG is only set in setModelAndBinding, so a call before that would show an empty title
        // instead of passing null.
        binding.toolbar.txtTitle.setText(TAG == null ? "" : TAG);
    }

    /**
     * Reloads the list after a child screen reports RESULT_OK. Code 48 comes from the OTP screen
     * started by callP2iOtpSendApi and 54 from the add-beneficiary screen. Other codes and non-OK
     * results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 48:
            case 54:
                callBeneficiaryListApi(false);
                break;
        }
    }

    @Override
    public void initViews() {
        // The recycler gets its adapter before the first fetch, because notifyReycler calls
        // getAdapter() when the reply arrives.
        setUpRecyclerView();
        setUpClick();
        callBeneficiaryListApi(false);
    }

    /**
     * Fetches the sender's beneficiaries and refills the shared list. When offline it only shows a
     * toast and returns before any model flag is touched. The flag handed to BeneficiaryList is
     * the inverse of isSwipeRefresh, so a pull-to-refresh call differs from other calls only in
     * that flag and in the swipe state it sets.
     */
    private void callBeneficiaryListApi(boolean isSwipeRefresh) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        model.setApiCallActive(true);
        if (isSwipeRefresh) {
            model.setSwipeRefress(true);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", getIntent().getStringExtra(getString(R.string.mobile)));
            // Both callbacks reset the swipe, progress and active-call flags, so the refresh
            // spinner stops whether the call succeeds or fails.
            ApiCalls.getInstance().BeneficiaryList(this, !isSwipeRefresh, true, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // The old rows are cleared before parsing, so rows never pile up across
                        // reloads. A missing DATA or BENEFICIARY_DATA becomes an empty array,
                        // which leaves the no-data text showing.
                        model.getBeneficiaryListModels().clear();
                        JSONObject jsonObject = new JSONObject(response);
                        model.setSwipeRefress(false);
                        model.setProgress(0);
                        model.setApiCallActive(false);
                        JSONObject data = JSONData.getJSONObject(jsonObject, "DATA");
                        JSONArray jsonArray = JSONData.getJSONArray(data, "BENEFICIARY_DATA");
                        fillArray(jsonArray != null ? jsonArray : new JSONArray());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String response) {
                    // An error also empties the list, so stale rows are not shown after a failed
                    // reload.
                    model.getBeneficiaryListModels().clear();
                    model.setSwipeRefress(false);
                    model.setProgress(0);
                    model.setApiCallActive(false);
                    notifyReycler();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses each array entry into a BeneficiaryListModel. An entry that throws is printed and
     * skipped, and the rest are still added. Rows are first collected in a temporary list and then
     * appended in one addAll, followed by a single refresh.
     */
    private void fillArray(JSONArray jsonArray) {
        ArrayList<BeneficiaryListModel> tempList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject aObject = jsonArray.getJSONObject(i);
                BeneficiaryListModel beneficiaryListModel = new BeneficiaryListModel();
                beneficiaryListModel.setName(JSONData.getString(aObject, "BENE_NAME"));
                beneficiaryListModel.setAccount_no(JSONData.getString(aObject, "BANK_ACCOUNTNO"));
                beneficiaryListModel.setMobile(JSONData.getString(aObject, "BENE_MOBILENO"));
                beneficiaryListModel.setBank_name(JSONData.getString(aObject, "BENE_BANKNAME"));
                beneficiaryListModel.set_id(JSONData.getString(aObject, "BENE_ID"));
                beneficiaryListModel.setIs_verified(JSONData.getBoolean(aObject, "IS_BENEVERIFIED"));
                beneficiaryListModel.setIs_otp_verified(JSONData.getBoolean(aObject, "BENE_OTP_VERIFIED"));
                beneficiaryListModel.setPaytmBene(JSONData.getBoolean(aObject, "ISPAYTMBENE"));
                beneficiaryListModel.setIfsc_code(JSONData.getString(aObject, "BANKIFSC_CODE"));
                // OTP-verified is forced to false for any beneficiary that is not a Paytm one,
                // whatever the server sent. For example, ISPAYTMBENE false with BENE_OTP_VERIFIED
                // true gives a row with is_otp_verified false.
                if (!beneficiaryListModel.isPaytmBene()) {
                    beneficiaryListModel.setIs_otp_verified(false);
                }
                tempList.add(beneficiaryListModel);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        model.getBeneficiaryListModels().addAll(tempList);
        notifyReycler();
    }

    /**
     * Refreshes the adapter and toggles between the list and the empty message. With 0 rows,
     * txtNodata is visible and the recycler is gone; with 1 or more, the reverse.
     */
    private void notifyReycler() {
        binding.recyclerView.getAdapter().notifyDataSetChanged();
        binding.txtNodata.setVisibility(model.getBeneficiaryListModels().size() > 0 ? View.GONE : View.VISIBLE);
        binding.recyclerView.setVisibility(model.getBeneficiaryListModels().size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void setUpClick() {
        binding.toolbar.imgBack.setOnClickListener(this);
        binding.btnDetail.setOnClickListener(this);
        binding.btnAddBeneficiary.setOnClickListener(this);
    }

    /**
     * Wires the list. The adapter is handed the model's own list, and every reload mutates that
     * list in place rather than replacing it, so notifyDataSetChanged reflects the current rows.
     */
    private void setUpRecyclerView() {
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new PaytmBeneficiaryListAdapter(this, model.getBeneficiaryListModels(), new OnRecyclerItemClick() {
            @Override
            public void onClick(int position, int action) {
                // Maps the adapter's action codes: 1 verifies the beneficiary, 2 sends a delete
                // OTP, 6 sends a verification OTP, 19 opens the NEFT amount popup and 20 the IMPS
                // one. Any other code does nothing.
                switch (action) {
                    case 1:
                        callBeneVerify(position);
                        break;
                    case 2:
                        callP2iOtpSendApi(position, true);
                        break;
                    case 6:
                        callP2iOtpSendApi(position, false);
                        break;
                    case 19:
                        showImpsNeftPopup(position, false);
                        break;
                    case 20:
                        showImpsNeftPopup(position, true);
                        break;
                }
            }
        }));
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callBeneficiaryListApi(true);
            }
        });
    }

    /**
     * Two dialogs in a row. The first asks for an amount, and the second confirms it. Only the
     * confirm button of the second dialog starts the transfer, with the row position and mode
     * captured when the first popup opened.
     */
    private void showImpsNeftPopup(final int position, final boolean isIMPS) {
        AlertDialogAndIntents.showImpsNeftPopup(this, new EditTextListener() {
            @Override
            public void positiveClick(final String value) {
                // The entered text is parsed as an int both here and again in the confirm
                // callback, so the confirmed amount is the one shown in the message.
                String message = "Are you sure want to " + "\u20B9" + Integer.parseInt(value) + " transfer from " + model.getBeneficiaryListModels().get(position).getName() + " ?";
                AlertDialogAndIntents.showTwoBtnAlert(PaytmBenificiatyListActivity.this, message, new TwoButtonListener() {
                    @Override
                    public void positiveClick() {
                        callTransferAmountApi(position, isIMPS, Integer.parseInt(value));
                    }

                    @Override
                    public void negativeClick() {

                    }
                }, getString(R.string.confirm), getString(R.string.cancel));
            }

            @Override
            public void negativeClick() {

            }
        }, getString(R.string.ok));
    }

    /**
     * Sends a transfer to the beneficiary at position, using its id, account, IFSC, name and bank
     * along with the sender's customer type. The mode is sent as "IMPS" or "NEFT". The request
     * object is kept, final, so the success callback can extend it into the summary shown to the
     * user.
     */
    private void callTransferAmountApi(int position, final boolean isIMPS, int amount) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", getIntent().getStringExtra(getString(R.string.mobile)));
            jsonObject.put("bene_id", model.getBeneficiaryListModels().get(position).get_id());
            jsonObject.put("account_no", model.getBeneficiaryListModels().get(position).getAccount_no());
            jsonObject.put("ifsc_code", model.getBeneficiaryListModels().get(position).getIfsc_code());
            jsonObject.put("bene_name", model.getBeneficiaryListModels().get(position).getName());
            jsonObject.put("bank_name", model.getBeneficiaryListModels().get(position).getBank_name());
            jsonObject.put("cust_type", model.getSenderModel().getCustType());
            jsonObject.put("amount", amount);
            jsonObject.put("transactions_type", isIMPS ? "IMPS" : "NEFT");
            ApiCalls.getInstance().getMoneyTransfer(this, true, true, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        final JSONObject responseObject = new JSONObject(response);
                        AlertDialogAndIntents.showLongToast(PaytmBenificiatyListActivity.this, JSONData.getString(responseObject, "RESP_MSG"));
                        // status is added to the summary only when the reply carries a non-empty
                        // ids array. senderName is always added, joined from first and last name
                        // with one space.
                        if (JSONData.getJSONArray(responseObject, "ids") != null && JSONData.getJSONArray(responseObject, "ids").length() > 0) {
                            jsonObject.put("status", JSONData.getString(responseObject, "RESPONSE"));
                        }

                        jsonObject.put("senderName", model.getSenderModel().getFirstname() + " " + model.getSenderModel().getLastName());
                        // The summary popup's first button is labelled with the generate-PDF
                        // string. Pressing it requests a receipt for the first transfer id only;
                        // for ids ["a","b"] only "a" is sent. With no ids, nothing happens.
                        AlertDialogAndIntents.showTransactionSummaryPopup(PaytmBenificiatyListActivity.this, jsonObject.toString(), new TwoButtonListener() {
                            @Override
                            public void positiveClick() {
                                try {
                                    JSONArray ids = JSONData.getJSONArray(responseObject, "ids");
                                    if (ids != null && ids.length() > 0) {
                                        callGeneratePdf(ids.getString(0));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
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
                public void onError(String message) {
                    AlertDialogAndIntents.showLongToast(PaytmBenificiatyListActivity.this, message);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to build a PDF for one transfer id, then passes the returned data.pdf_path
     * into the permission check, which leads to the download.
     */
    private void callGeneratePdf(String value) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("_id", value);
            ApiCalls.getInstance().getMoneyTransferPdf(this, "api/v1/money-transfer-pdf-generate", jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject jsonObjectData = JSONData.getJSONObject(jsonObject, "data");
                        getPermission(JSONData.getString(jsonObjectData, "pdf_path"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    AlertDialogAndIntents.showLongToast(PaytmBenificiatyListActivity.this, message);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to verify the beneficiary at position, then reloads the list on success so
     * the row's verified state updates. Sender first and last names are sent only when present and
     * non-empty; the sender mobile always comes from the intent extra.
     */
    private void callBeneVerify(int position) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sender_mobile", getIntent().getStringExtra(getString(R.string.mobile)));
            if (model.getSenderModel() != null && model.getSenderModel().getFirstname() != null && model.getSenderModel().getFirstname().length() > 0) {
                jsonObject.put("sender_fname", model.getSenderModel().getFirstname());
            }
            if (model.getSenderModel() != null && model.getSenderModel().getLastName() != null && model.getSenderModel().getLastName().length() > 0) {
                jsonObject.put("sender_lname", model.getSenderModel().getLastName());
            }
            jsonObject.put("mobile", model.getBeneficiaryListModels().get(position).getMobile());
            jsonObject.put("bene_id", model.getBeneficiaryListModels().get(position).get_id());
            jsonObject.put("account_no", model.getBeneficiaryListModels().get(position).getAccount_no());
            jsonObject.put("ifsc_code", model.getBeneficiaryListModels().get(position).getIfsc_code());
            jsonObject.put("bene_name", model.getBeneficiaryListModels().get(position).getName());
            jsonObject.put("bank_name", model.getBeneficiaryListModels().get(position).getBank_name());
            jsonObject.put("cust_type", model.getSenderModel().getCustType());
            ApiCalls.getInstance().getBaneverify(this, true, true, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        AlertDialogAndIntents.showLongToast(PaytmBenificiatyListActivity.this, JSONData.getString(jsonObject, "RESP_MSG"));
                        callBeneficiaryListApi(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    AlertDialogAndIntents.showLongToast(PaytmBenificiatyListActivity.this, message);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeActivity() {
        finish();
        // Applies the closing transition right after finish so leaving the screen animates the
        // opposite way from opening it.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Routes the three header clicks registered in setUpClick: back closes the screen, detail
     * opens the transaction list, add opens the add-beneficiary form.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                closeActivity();
                break;
            case R.id.btnDetail:
                openTransactionDetail();
                break;
            case R.id.btnAddBeneficiary:
                openAddBeneficiary();
                break;
        }
    }

    /**
     * Forwards the sender mobile and uses request code 54, so a successful add reloads the list in
     * onActivityResult.
     */
    private void openAddBeneficiary() {
        Intent intent = new Intent(this, PaytmAddBeneficiaryActivity.class);
        intent.putExtra(getString(R.string.mobile), getIntent().getStringExtra(getString(R.string.mobile)));
        startActivityForResult(intent, 54);
        overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    /**
     * Started without a result code, so returning from the transaction list does not reload
     * beneficiaries.
     */
    private void openTransactionDetail() {
        Intent intent = new Intent(this, PaytmTransactionListActivity.class);
        intent.putExtra(getString(R.string.mobile), getIntent().getStringExtra(getString(R.string.mobile)));
        startActivity(intent);
        overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    /**
     * Asks for an OTP for either deleting or verifying the beneficiary at position, then opens
     * OtpActivity with request code 48 so a confirmed OTP reloads the list. The original request
     * goes along as the resend request, so the OTP screen can ask for another code with the same
     * body.
     */
    private void callP2iOtpSendApi(final int position, boolean isDelete) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", getIntent().getStringExtra(getString(R.string.mobile)));
            if (isDelete) {
                jsonObject.put("request_for", "BENDELETE");
            } else {
                jsonObject.put("request_for", "BENVERIFICATION");
            }
            ApiCalls.getInstance().generateYesBankOtp(this, true, true, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject responseObject = new JSONObject(response);
                        AlertDialogAndIntents.showLongToast(PaytmBenificiatyListActivity.this, JSONData.getString(responseObject, "RESP_MSG"));

                        JSONObject jsonObjectOTP = new JSONObject();
                        // The OTP request carries the server's RESPONSE_CODE with the sender
                        // mobile and the beneficiary id. request_for is added only for
                        // verification, so a delete request has no request_for key.
                        jsonObjectOTP.put("response_code", JSONData.getString(responseObject, "RESPONSE_CODE"));
                        jsonObjectOTP.put("mobile", getIntent().getStringExtra(getString(R.string.mobile)));
                        jsonObjectOTP.put("bene_id", model.getBeneficiaryListModels().get(position).get_id());
                        if (!isDelete) {
                            jsonObjectOTP.put("request_for", "BENVERIFICATION");
                        }

                        Intent intent = new Intent(PaytmBenificiatyListActivity.this, OtpActivity.class);
                        intent.putExtra(OtpActivity.REQUEST_OBJ, jsonObjectOTP.toString());
                        intent.putExtra(OtpActivity.RESEND_REQUEST, jsonObject.toString());
                        // Tells OtpActivity which flow to finish, delete or verify, and that this
                        // is the Paytm variant.
                        intent.putExtra(getString(R.string.moneyTransfer), isDelete ? OtpActivity.BENE_DELETE : OtpActivity.BENE_VERIFY);
                        intent.putExtra(getString(R.string.isPaytm), true);
                        startActivityForResult(intent, 48);
                        overridePendingTransition(R.anim.animation, R.anim.animation2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    AlertDialogAndIntents.showLongToast(PaytmBenificiatyListActivity.this, message);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the PDF path on the model first, because onRequestPermissionsResult arrives later and
     * reads it back from there. Below Android 6, or when write permission is already held, the
     * download starts at once. Otherwise the permission is requested with code 17, after an
     * indefinite Snackbar when a rationale should be shown.
     */
    private void getPermission(String pdfPath) {
        model.setPdf_url(pdfPath);
        if (AppConstant.isAndroid6()) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Snackbar.make(binding.cardSender, "Storage permission is needed to access shared external storage.", Snackbar.LENGTH_INDEFINITE)
                            .setAction("Ok", new View.OnClickListener() {
                                @Override
                                @TargetApi(Build.VERSION_CODES.M)
                                public void onClick(View view) {
                                    ActivityCompat.requestPermissions(PaytmBenificiatyListActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                                }
                            }).show();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                }
            } else {
                callDownload(pdfPath);
            }
        } else {
            callDownload(pdfPath);
        }
    }

    /**
     * Turns the server's relative PDF path into a full address on a fixed base and starts the
     * download.
     */
    private void callDownload(String pdfPath) {
        // A reply with no PDF path has nothing to download.
        if (pdfPath == null || pdfPath.length() == 0) {
            return;
        }
        Log.i(TAG, "callDownload: ====" + pdfPath);
        // drop a leading slash so the path joins cleanly onto the base url
        String path = "";
        // Only one leading slash is dropped. For "/pdf/r1.pdf", path becomes "pdf/r1.pdf" and is
        // appended to the base. A path with no leading slash leaves path empty, so pdfPath is
        // appended as it is.
        if (String.valueOf(pdfPath.charAt(0)).equals("/")) {
            path = pdfPath.substring(1);
        }
        String downloadLink = "https://www.pay-service.example/";
        pdfPath = downloadLink + (path.length() > 0 ? path : pdfPath);
        callDownloadDocuments(pdfPath);
    }

    /**
     * Both requests made with code 17 end here: the one from getPermission and the one from the
     * Open button. A grant of the first requested permission restarts callDownload with the path
     * stored on the model. A denial or any other code does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 17) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callDownload(model.getPdf_url());
            }
        }
    }

    /**
     * Downloads url into the app's docs directory while the progress dialog shows. chkDir runs
     * first so the target folder exists, and initProgressbar runs before the task is built,
     * because the progress callback writes to the dialog views it creates.
     */
    protected void callDownloadDocuments(String url) {
        if (AppConstant.isOnline(this)) {
            AppConstant.chkDir();
            initProgressbar(url);
            try {
                final URL fileUrl = new URL(url);
                // The saved file name is the last segment of the URL's file part. For a URL ending
                // "/pdf/r1.pdf", the file is docsDir/r1.pdf. The Open button rebuilds the same
                // name from the URL string.
                downloadAttachmentTask = new DownloadAttachmentTask(this, url, Constants.docsDir.getAbsolutePath() + "/" + fileUrl.getFile().substring(fileUrl.getFile().lastIndexOf('/') + 1), new ProgressUpdate() {
                    @Override
                    public void onUpdateProgress(int progress, boolean isDownloading, double totalFileSize, String uri, double total) {
                        progressBarDialog.setProgress(progress);
                        // Both sizes are divided by 1024 and formatted with getTwoDecimalDouble.
                        // The Open button appears once the callback reports isDownloading false.
                        txtMessage.setText("Downloaded " + AppConstant.getTwoDecimalDouble(total / 1024) + " MB of " + AppConstant.getTwoDecimalDouble(totalFileSize / 1024) + " MB");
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
     * Builds a full-screen, transparent, untitled dialog and stores its views in the fields the
     * download callback uses. A new dialog and new views replace the old ones on each download.
     * Back presses do not cancel it, so it closes through its buttons.
     */
    private void initProgressbar(final String pdfUrl) {
        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.downloading_attachment);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);

        txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
        btnOpen = (Button) dialog.findViewById(R.id.btnOpen);
        btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        progressBarDialog = (ProgressBar) dialog.findViewById(R.id.pBar);
        progressBarDialog.setIndeterminate(false);
        progressBarDialog.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        btnOpen.setVisibility(View.GONE);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the task with interruption before dismissing, so closing the dialog also
                // stops the download.
                downloadAttachmentTask.cancel(true);
                dialog.dismiss();
            }
        });
        // Opens the downloaded file at docsDir plus the URL's last segment. When write permission
        // is missing on Android 6 or later, it requests write and read storage with code 17
        // instead of opening. The dialog is dismissed in every branch.
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filepath = Constants.docsDir.getAbsolutePath() + "/" + pdfUrl.substring(pdfUrl.lastIndexOf('/') + 1);
                File file = new File(filepath);
                if (AppConstant.isAndroid6()) {
                    if (ActivityCompat.checkSelfPermission(PaytmBenificiatyListActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(PaytmBenificiatyListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Snackbar.make(binding.recyclerView, "Storage permission is needed to access external storage.", Snackbar.LENGTH_INDEFINITE)
                                    .setAction("Ok", new View.OnClickListener() {
                                        @Override
                                        @TargetApi(Build.VERSION_CODES.M)
                                        public void onClick(View view) {
                                            ActivityCompat.requestPermissions(PaytmBenificiatyListActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                                        }
                                    }).show();
                        } else {
                            ActivityCompat.requestPermissions(PaytmBenificiatyListActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                        }
                    } else {
                        AppConstant.openDocument(PaytmBenificiatyListActivity.this, file);
                    }
                } else {
                    AppConstant.openDocument(PaytmBenificiatyListActivity.this, file);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
