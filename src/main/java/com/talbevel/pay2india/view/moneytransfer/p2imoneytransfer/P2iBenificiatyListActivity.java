/*
 * Shows a sender's saved beneficiaries, loaded from the server with the mobile number from the
 * launching intent, and runs the per-row actions: verification, OTP requests for delete or verify,
 * and IMPS or NEFT transfers. setModelAndBinding builds the model and the stored sender details,
 * and initViews then wires the list and buttons and makes the first load. After a transfer
 * succeeds, a summary popup can request a PDF receipt, which is downloaded behind a
 * storage-permission check into a progress dialog and opened from there. The model's beneficiary
 * list is the same list the adapter displays, so every reload clears and refills it in place. The
 * model's PDF URL carries the download path across a permission request.
 */
package com.talbevel.pay2india.view.moneytransfer.p2imoneytransfer;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.talbevel.pay2india.adapter.P2iBeneficiaryListAdapter;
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

public class P2iBenificiatyListActivity extends BaseActivity implements View.OnClickListener {
    private ActivityP2iBeneficiaryListBinding binding;
    private DemoListModel model;
    private String TAG;

    @Override
    public void setModelAndBinding() {
        // The binding must exist before anything else here, because setSenderDetail, setToolBar
        // and every later view access go through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_p2i_beneficiary_list);
        model = new DemoListModel();
        // The list is created here, before setUpRecyclerView hands this same instance to the
        // adapter; replacing it later would leave the adapter showing a stale list.
        model.setBeneficiaryListModels(new ArrayList<>());
        setSenderDetail();
        binding.setDemoListModel(model);
        // The toolbar title is read from TAG, so TAG must be set before setToolBar runs;
        // setToolBar falls back to an empty title if it is still null.
        TAG = getResources().getString(R.string.beneficiaryList);
    }

    /**
     * Reads the sender JSON stored in preferences into a SenderModel, which later supplies the
     * name and customer type for the verify and transfer requests. If the stored string is not
     * valid JSON, the exception is printed and no sender model is set.
     */
    private void setSenderDetail() {
        try {
            JSONObject object = new JSONObject(BaseAppClass.getPreferences().getP2iSenderData());
            DemoListModel.SenderModel senderModel = new DemoListModel.SenderModel();
            senderModel.setFirstname(JSONData.getString(object, "SEDNER_FNAME"));
            senderModel.setPrefix(JSONData.getString(object, "SENDER_TITLE"));
            senderModel.setLastName(JSONData.getString(object, "SENDER_LNAME"));
            senderModel.setAvailableLimit(JSONData.getDouble(object, "SENDER_AVAILBAL"));
            senderModel.setKycStatus(JSONData.getString(object, "SENDER_KYCSTATUS"));
            senderModel.setCustType(JSONData.getString(object, "SENDER_CUSTTYPE"));
            senderModel.setMonthlyLimit(JSONData.getDouble(object, "SENDER_MONTHLYBAL"));
            senderModel.setRegiDate(JSONData.getString(object, "SENDER_REGISTERDATE"));
            model.setSenderModel(senderModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setToolBar() {
        binding.toolbar.txtTitle.setText(TAG == null ? "" : TAG);
    }

    /**
     * Results that are not RESULT_OK are ignored. Request code 48 comes from the OTP screen and 54
     * from the add-beneficiary screen, and a successful return from either reloads the list so it
     * shows the change.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 48:
                callBeneficiaryListApi(false);
                break;
            case 54:
                callBeneficiaryListApi(false);
                break;
        }
    }

    @Override
    public void initViews() {
        setUpRecyclerView();
        setUpClick();
        callBeneficiaryListApi(false);
    }

    /**
     * Loads the list for the intent's mobile number. Offline, it only shows a toast and leaves the
     * flags and list as they were. A swipe refresh sets the model's swipe flag and passes false as
     * the call's second argument; an ordinary load passes true. Both callbacks clear the busy
     * flags, so the spinner state follows the reply.
     */
    private void callBeneficiaryListApi(boolean chkSwipeRefresh) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }

        model.setApiCallActive(true);
        if (chkSwipeRefresh)
            model.setSwipeRefress(true);
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", getIntent().getStringExtra(getString(R.string.mobile)));
            ApiCalls.getInstance().BeneficiaryList(this, chkSwipeRefresh ? false : true, false, object, new OnApiCalled() {
                @Override
                public void onSuccess(String result) {
                    try {
                        // The list is cleared before parsing, so a reload replaces the rows
                        // instead of appending to them.
                        model.getBeneficiaryListModels().clear();
                        JSONObject object = new JSONObject(result);
                        model.setSwipeRefress(false);
                        model.setProgress(0);
                        model.setApiCallActive(false);
                        JSONObject jsonObject = JSONData.getJSONObject(object, "DATA");
                        JSONArray jsonArray = JSONData.getJSONArray(jsonObject, "BENEFICIARY_DATA");
                        // A reply with no DATA or BENEFICIARY_DATA becomes an empty array, so
                        // fillArray still runs and notifyReycler shows the no-data text.
                        fillArray(jsonArray != null ? jsonArray : new JSONArray());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(String result) {
                    // On error the previous rows are dropped too, so the screen shows the empty
                    // state rather than stale data.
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
     * Maps each JSON entry to a BeneficiaryListModel. The try sits inside the loop, so an entry
     * that fails to parse is skipped and the rest are still kept. Rows are gathered in a local
     * list and added in one addAll, followed by a single refresh.
     */
    private void fillArray(JSONArray jsonArray) {
        ArrayList<BeneficiaryListModel> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                BeneficiaryListModel listModel = new BeneficiaryListModel();
                listModel.setName(JSONData.getString(jsonObject, "BENE_NAME"));
                listModel.setAccount_no(JSONData.getString(jsonObject, "BANK_ACCOUNTNO"));
                listModel.setMobile(JSONData.getString(jsonObject, "BENE_MOBILENO"));
                listModel.setBank_name(JSONData.getString(jsonObject, "BENE_BANKNAME"));
                listModel.set_id(JSONData.getString(jsonObject, "BENE_ID"));
                listModel.setIs_verified(JSONData.getBoolean(jsonObject, "IS_BENEVERIFIED"));
                listModel.setIs_otp_verified(JSONData.getBoolean(jsonObject, "BENE_OTP_VERIFIED"));
                listModel.setIfsc_code(JSONData.getString(jsonObject, "BANKIFSC_CODE"));
                list.add(listModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        model.getBeneficiaryListModels().addAll(list);
        notifyReycler();
    }

    /**
     * Refreshes the adapter, then switches between the list and the no-data text by row count. For
     * example, a count of 0 shows txtNodata and hides the recycler, while a count of 3 does the
     * reverse.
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
     * The adapter receives the model's own list, which is why the load callbacks mutate that list
     * rather than replacing it. Row clicks arrive as a position plus an action code. Code 1
     * verifies, 2 and 6 request an OTP for delete and for verify, and 19 and 20 open the amount
     * popup for NEFT and for IMPS.
     */
    private void setUpRecyclerView() {
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new P2iBeneficiaryListAdapter(this, model.getBeneficiaryListModels(), new OnRecyclerItemClick() {
            @Override
            public void onClick(int position, int action) {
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
                // A pull-to-refresh goes through the same load path with the swipe flag set.
                callBeneficiaryListApi(true);
            }
        });
    }

    /**
     * Chains two dialogs: the first collects the amount and the second asks for confirmation. The
     * transfer call happens only after the confirm button, with the amount parsed as an int and
     * the row position captured when the popup opened.
     */
    private void showImpsNeftPopup(int position, boolean isImps) {
        AlertDialogAndIntents.showImpsNeftPopup(this, new EditTextListener() {
            @Override
            public void positiveClick(String value) {
                String message = "Are you sure want to ₹" + Integer.parseInt(value) + " transfer from " + model.getBeneficiaryListModels().get(position).getName() + " ?";
                AlertDialogAndIntents.showTwoBtnAlert(P2iBenificiatyListActivity.this, message, new TwoButtonListener() {
                    @Override
                    public void positiveClick() {
                        callTransferAmountApi(position, isImps, Integer.parseInt(value));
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
     * Builds the transfer request from the chosen row, the sender's customer type, the amount and
     * "IMPS" or "NEFT". Offline, it only shows a toast.
     */
    private void callTransferAmountApi(int position, boolean isImps, int amount) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", getIntent().getStringExtra(getString(R.string.mobile)));
            object.put("bene_id", model.getBeneficiaryListModels().get(position).get_id());
            object.put("account_no", model.getBeneficiaryListModels().get(position).getAccount_no());
            object.put("ifsc_code", model.getBeneficiaryListModels().get(position).getIfsc_code());
            object.put("bene_name", model.getBeneficiaryListModels().get(position).getName());
            object.put("bank_name", model.getBeneficiaryListModels().get(position).getBank_name());
            object.put("cust_type", model.getSenderModel().getCustType());
            object.put("amount", amount);
            object.put("transactions_type", isImps ? "IMPS" : "NEFT");

            ApiCalls.getInstance().getMoneyTransfer(this, true, false, object, new OnApiCalled() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        AlertDialogAndIntents.showLongToast(P2iBenificiatyListActivity.this, JSONData.getString(jsonObject, "RESP_MSG"));
                        if (JSONData.getJSONArray(jsonObject, "ids") != null && JSONData.getJSONArray(jsonObject, "ids").length() > 0) {
                            // The request object itself is reused as the summary payload: a status
                            // is added only when the reply carries a non-empty ids array, and the
                            // sender's full name is always added before it is shown.
                            object.put("status", JSONData.getString(jsonObject, "RESPONSE"));
                        }
                        object.put("senderName", model.getSenderModel().getFirstname() + " " + model.getSenderModel().getLastName());
                        AlertDialogAndIntents.showTransactionSummaryPopup(P2iBenificiatyListActivity.this, object.toString(), new TwoButtonListener() {
                            @Override
                            public void positiveClick() {
                                // The summary's positive button asks for a PDF of the first
                                // transaction id. With ids missing nothing happens; with an empty
                                // array getString(0) throws, which is caught and printed, so no
                                // PDF request is made.
                                try {
                                    JSONArray ids = JSONData.getJSONArray(jsonObject, "ids");
                                    if (ids != null)
                                        callGeneratePdf(ids.getString(0));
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
                public void onError(String result) {
                    AlertDialogAndIntents.showLongToast(P2iBenificiatyListActivity.this, result);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the transaction id as "_id" to the PDF-generation endpoint and passes the returned
     * data.pdf_path on to getPermission, which downloads it once storage access is settled.
     */
    private void callGeneratePdf(String string) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("_id", string);
            ApiCalls.getInstance().getMoneyTransferPdf(this, "api/v1/money-transfer-pdf-generate", object, new OnApiCalled() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject data = JSONData.getJSONObject(jsonObject, "data");
                        getPermission(JSONData.getString(data, "pdf_path"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String result) {
                    AlertDialogAndIntents.showLongToast(P2iBenificiatyListActivity.this, result);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the row's beneficiary details and the sender's mobile for verification. The sender's
     * first and last names are added only when present and non-empty.
     */
    private void callBeneVerify(int position) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("sender_mobile", getIntent().getStringExtra(getString(R.string.mobile)));
            if (model.getSenderModel() != null && model.getSenderModel().getFirstname() != null && model.getSenderModel().getFirstname().length() > 0)
                object.put("sender_fname", model.getSenderModel().getFirstname());
            if (model.getSenderModel() != null && model.getSenderModel().getLastName() != null && model.getSenderModel().getLastName().length() > 0)
                object.put("sender_lname", model.getSenderModel().getLastName());
            object.put("mobile", model.getBeneficiaryListModels().get(position).getMobile());
            object.put("bene_id", model.getBeneficiaryListModels().get(position).get_id());
            object.put("account_no", model.getBeneficiaryListModels().get(position).getAccount_no());
            object.put("ifsc_code", model.getBeneficiaryListModels().get(position).getIfsc_code());
            object.put("bene_name", model.getBeneficiaryListModels().get(position).getName());
            object.put("bank_name", model.getBeneficiaryListModels().get(position).getBank_name());
            object.put("cust_type", model.getSenderModel().getCustType());

            ApiCalls.getInstance().getBaneverify(this, true, false, object, new OnApiCalled() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        AlertDialogAndIntents.showLongToast(P2iBenificiatyListActivity.this, JSONData.getString(object, "RESP_MSG"));
                        // A successful verification reloads the list, so the row shows the
                        // verification state returned by the server.
                        callBeneficiaryListApi(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String result) {
                    AlertDialogAndIntents.showLongToast(P2iBenificiatyListActivity.this, result);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * finish is called before overridePendingTransition so the exit animation applies to this
     * activity's closing.
     */
    @Override
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Dispatches the toolbar back icon and the two screen buttons by view id; other ids are
     * ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
     * Forwards the sender's mobile and starts the add screen with request code 54, whose OK result
     * reloads the list in onActivityResult.
     */
    private void openAddBeneficiary() {
        Intent intent = new Intent(this, AddBeneficiaryActivity.class);
        intent.putExtra(getString(R.string.mobile), getIntent().getStringExtra(getString(R.string.mobile)));
        startActivityForResult(intent, 54);
        overridePendingTransition(R.anim.animation, R.anim.animation2);
    }


    /**
     * Opens the transaction list for the same mobile. It is started without a result, so returning
     * does not reload this list.
     */
    private void openTransactionDetail() {
        Intent intent = new Intent(this, TransactionListActivity.class);
        intent.putExtra(getString(R.string.mobile), getIntent().getStringExtra(getString(R.string.mobile)));
        startActivity(intent);
        overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    /**
     * Requests an OTP for either a delete or a verification and, on success, opens OtpActivity
     * with request code 48, so an OK result reloads the list.
     */
    private void callP2iOtpSendApi(int position, boolean isDelete) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", getIntent().getStringExtra(getString(R.string.mobile)));
            if (isDelete)
                object.put("request_for", "BENDELETE");
            else object.put("request_for", "BENVERIFICATION");
            ApiCalls.getInstance().generateYesBankOtp(this, true, false, object, new OnApiCalled() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject responseObject = new JSONObject(result);
                        AlertDialogAndIntents.showLongToast(P2iBenificiatyListActivity.this, JSONData.getString(responseObject, "RESP_MSG"));
                        JSONObject jsonObject = new JSONObject();
                        // The OTP screen gets two payloads: REQUEST_OBJ carries the server's
                        // response code plus the mobile and beneficiary id, and RESEND_REQUEST is
                        // the original OTP request so it can be sent again. Only the verify flow
                        // adds request_for to REQUEST_OBJ.
                        jsonObject.put("response_code", JSONData.getString(responseObject, "RESPONSE_CODE"));
                        jsonObject.put("mobile", getIntent().getStringExtra(getString(R.string.mobile)));
                        jsonObject.put("bene_id", model.getBeneficiaryListModels().get(position).get_id());
                        if (!isDelete)
                            jsonObject.put("request_for", "BENVERIFICATION");
                        Intent intent = new Intent(P2iBenificiatyListActivity.this, OtpActivity.class);
                        intent.putExtra(OtpActivity.REQUEST_OBJ, jsonObject.toString());
                        intent.putExtra(OtpActivity.RESEND_REQUEST, object.toString());
                        intent.putExtra(getString(R.string.moneyTransfer), isDelete ? OtpActivity.BENE_DELETE : OtpActivity.BENE_VERIFY);
                        startActivityForResult(intent, 48);
                        overridePendingTransition(R.anim.animation, R.anim.animation2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(String result) {
                    AlertDialogAndIntents.showLongToast(P2iBenificiatyListActivity.this, result);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The URL is saved in the model first, because a permission request returns asynchronously
     * through onRequestPermissionsResult, which reads it back from there. If permission is already
     * granted, or isAndroid6 is false, the download starts at once.
     */
    private void getPermission(String url) {
        model.setPdf_url(url);
        if (AppConstant.isAndroid6()) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Explain to the user why storage access is needed
                    Snackbar.make(binding.cardSender, "Storage permission is needed to access shared external storage.", Snackbar.LENGTH_INDEFINITE)
                            .setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityCompat.requestPermissions(P2iBenificiatyListActivity.this
                                            , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                                            , 17);
                                }
                            })
                            .show();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);

                }
            } else {
                callDownload(url);
            }
        } else {
            callDownload(url);
        }

    }

    /**
     * Builds the full download address by joining the server-relative path to a fixed base
     * address.
     */
    private void callDownload(String url) {
        // A reply with no PDF path has nothing to download.
        if (url == null || url.length() == 0) {
            return;
        }
        Log.i(TAG, "callDownload: ====" + url);
        // Drop a leading slash so the path joins the base URL cleanly
        String path = "";
        // For example, "/files/r1.pdf" becomes "files/r1.pdf" before the join. A path without a
        // leading slash, or a bare "/" whose remainder is empty, is joined exactly as received.
        String firstChar = String.valueOf(url.charAt(0));
        if (firstChar.equals("/"))
            path = url.substring(1);

        String finalUrl = "https://www.portal.example/" + (path.length() > 0 ? path : url);
        callDownloadDocuments(finalUrl);
    }

    /**
     * Only request code 17 is handled, and only the first grant result is checked. The open button
     * in the download dialog also requests with code 17, so a grant there starts a fresh download
     * of the stored URL rather than opening the file.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 17:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callDownload(model.getPdf_url());
                }
                break;
        }
    }


    /**
     * State shared by the download dialog: initProgressbar assigns these views and the cancel
     * button, and the task's progress callback writes to them, so the dialog must be built before
     * the task is created. Each download replaces all of them.
     */
    private AsyncTask<String, String, String> downloadAttachmentTask;
    private Dialog dialog;
    private TextView txtMessage;
    private ProgressBar progressBarDialog;
    private Button btnOpen;
    private Button btnCancel;

    /**
     * Offline, it shows a short toast and creates no dialog. Any exception while building or
     * starting the task, such as a malformed URL, is printed and the download does not start,
     * although the dialog has already been shown.
     */
    protected void callDownloadDocuments(String url) {

        if (AppConstant.isOnline(P2iBenificiatyListActivity.this)) {
            AppConstant.chkDir();
            initProgressbar(url);

            try {
                URL docUrl = new URL(url);
                // The destination file name is the last segment of the URL's file part. For
                // example, a URL ending in "/files/r1.pdf" saves to "r1.pdf" inside
                // Constants.docsDir.
                downloadAttachmentTask = new DownloadAttachmentTask(P2iBenificiatyListActivity.this, url, // Source Path
                        Constants.docsDir.getAbsolutePath() + "/" + docUrl.getFile().substring(docUrl.getFile().lastIndexOf('/') + 1), new ProgressUpdate() { // Destination Path
                    @Override
                    public void onUpdateProgress(final int progress, boolean isDownloading, final double total, String filePath, final double downloaded) {
                        progressBarDialog.setProgress(progress);
                        // Both sizes are divided by 1024 and shown with two decimals. For example,
                        // downloaded 2048 and total 4096 read "Downloaded 2.00 MB of 4.00 MB".
                        txtMessage.setText("Downloaded " + AppConstant.getTwoDecimalDouble(downloaded / 1024) + " MB of " + AppConstant.getTwoDecimalDouble(total / 1024) + " MB");
                        // When the callback reports it is no longer downloading, the open button
                        // appears; it stays hidden from initProgressbar until then.
                        if (!isDownloading) {
                            btnOpen.setVisibility(View.VISIBLE);
                        }
                    }
                });
                downloadAttachmentTask.execute();


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            Toast.makeText(P2iBenificiatyListActivity.this, getString(R.string.search_no_internet_connection), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a full-screen, untitled dialog with a determinate progress bar, a cancel button that
     * stops the task, and an open button for the finished file.
     */
    private void initProgressbar(final String pdfUrl) {
        dialog = new Dialog(this);
        dialog.getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.downloading_attachment);
        dialog.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        // With setCancelable(false) the back key does not close the dialog, so the cancel and open
        // buttons are the ways out.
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
                // The running task is cancelled with interruption allowed before the dialog
                // closes, so progress updates stop reaching views that are no longer shown.
                downloadAttachmentTask.cancel(true);

                dialog.dismiss();
            }
        });
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the file path from the last segment of the same URL, so it names the
                // same file the task wrote.
                String filePath = Constants.docsDir.getAbsolutePath() + "/" + pdfUrl.substring(pdfUrl.lastIndexOf('/') + 1);


                File pdfFile = new File(filePath);
                // Repeats the storage check before opening, this time asking for read as well as
                // write access. When permission is still missing, the file is not opened in this
                // click.
                if (AppConstant.isAndroid6()) {
                    if (ActivityCompat.checkSelfPermission(P2iBenificiatyListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(P2iBenificiatyListActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Explain to the user why storage access is needed
                            Snackbar.make(binding.recyclerView, "Storage permission is needed to access external storage.", Snackbar.LENGTH_INDEFINITE)
                                    .setAction("Ok", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ActivityCompat.requestPermissions(P2iBenificiatyListActivity.this
                                                    , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}
                                                    , 17);
                                        }
                                    })
                                    .show();
                        } else {
                            ActivityCompat.requestPermissions(P2iBenificiatyListActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 17);

                        }
                    } else {
                        AppConstant.openDocument(P2iBenificiatyListActivity.this, pdfFile);
                    }
                } else {
                    AppConstant.openDocument(P2iBenificiatyListActivity.this, pdfFile);
                }

                // The dialog closes in every branch, including when a permission request was just
                // made.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
