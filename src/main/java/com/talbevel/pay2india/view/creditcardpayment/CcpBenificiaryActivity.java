/*
 * Shows the beneficiary list for the credit-card-payment sender whose mobile number arrives in the
 * launching intent, and drives each action on a row. The list request fills one shared model list
 * that the recycler adapter also holds; row clicks lead to verification, OTP or delete screens, or
 * an IMPS/NEFT transfer. A transfer can go on to ask for a receipt PDF, which passes through a
 * storage-permission check and is then downloaded into a progress dialog that can open the file.
 * Child screens started for a result reload the list when they return OK.
 */
package com.talbevel.pay2india.view.creditcardpayment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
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
import com.talbevel.pay2india.adapter.FinoBeneficiaryListAdapter;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.DownloadAttachmentTask;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.databinding.ActivityCcpBeneficiaryListBinding;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.util.Constants;
import com.talbevel.pay2india.util.EditTextListener;
import com.talbevel.pay2india.util.OnRecyclerItemClick;
import com.talbevel.pay2india.util.ProgressUpdate;
import com.talbevel.pay2india.util.TwoButtonListener;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;
import com.talbevel.pay2india.viewmodel.finomoneytransfer.FinoBeniListModel;
import com.talbevel.pay2india.viewmodel.finomoneytransfer.FinoBeniRowModel;
import com.example.user.customwidgets.util.JSONData;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The API calls, dialogs and download callbacks all run as anonymous callbacks that read and write
 * the same model and dialog fields.
 */
public class CcpBenificiaryActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Generated binding for the list layout; its views are read directly everywhere, so
     * setModelAndBinding must run before any other method here touches them.
     */
    private ActivityCcpBeneficiaryListBinding binding;

    /**
     * The running receipt download, kept so the dialog's Cancel button can stop it; each call to
     * callDownloadDocuments replaces it.
     */
    private AsyncTask<String, String, String> downloadAttachmentTask;
    /**
     * Dialog and child views are rebuilt by initProgressbar on every download and read by the
     * progress callback and the two buttons.
     */
    private Dialog dialog;
    private ProgressBar progressBarDialog;
    private TextView txtMessage;
    private Button btnOpen, btnCancel;

    /**
     * Holds the sender data, the beneficiary list, the swipe-refresh flag and the pending PDF path
     * shared by all callbacks.
     */
    private FinoBeniListModel model;

    @Override
    public void setModelAndBinding() {
        // The empty list is created here once and never replaced; later loads only clear and
        // refill it, so the adapter built in initRecycler keeps pointing at the live data.
        binding = DataBindingUtil.setContentView(CcpBenificiaryActivity.this, R.layout.activity_ccp_beneficiary_list);
        model = new FinoBeniListModel();
        model.setArrayList(new ArrayList<FinoBeniRowModel>());
        // Sender data comes from stored preferences rather than the intent, and its id is sent
        // with the OTP, transfer and transaction-list requests.
        model.setFinoSenderModel(BaseAppClass.getPreferences().getCcpSenderData());

        binding.setFinoBeniListModel(model);
    }

    @Override
    public void setToolBar() {
        // The add icon is made visible here; its click opens the add-beneficiary screen.
        binding.included.txtTitle.setText(getResources().getString(R.string.beneficiaryList));
        binding.included.imgAdd.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so a cancelled child screen leaves the list as
        // it was.
        if (resultCode == RESULT_OK) {
            // Each of 54 (add beneficiary), 48 (OTP screen or transaction list) and 66 (direct
            // remittance) triggers a fresh list load.
            if (requestCode == 54) {
                callBeneficiaryListApi();
            } else if (requestCode == 48) {
                callBeneficiaryListApi();
            } else if (requestCode == 66) {
                callBeneficiaryListApi();
            }
        }
    }

    @Override
    public void initViews() {
        // The adapter must exist before the list request, because notifyReycler calls getAdapter()
        // when a reply arrives.
        initRecycler();
        setUpVisibility();
        setOnclick();
        callBeneficiaryListApi();
    }

    private void setUpVisibility() {
        // The direct-remittance button appears only when the stored preference flag is true, and
        // is removed from layout otherwise.
        binding.btnDirectRemittance.setVisibility(BaseAppClass.getPreferences().isFinoDirectRemittance() ? View.VISIBLE : View.GONE);
    }

    private void setOnclick() {
        binding.included.imgBack.setOnClickListener(this);
        binding.included.imgAdd.setOnClickListener(this);
        binding.btnDetail.setOnClickListener(this);
        binding.btnDirectRemittance.setOnClickListener(this);
    }

    private void initRecycler() {
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Click types from the adapter map as follows: 1 verifies the row, 2 sends a delete OTP, 6
        // sends a verify OTP, 20 opens the popup with the IMPS flag true and 19 with it false;
        // other types do nothing.
        binding.recyclerView.setAdapter(new FinoBeneficiaryListAdapter(this, model.getArrayList(), new OnRecyclerItemClick() {
            @Override
            public void onClick(int position, int type) {
                switch (type) {
                    case 1:
                        callBeneVerify(position);
                        break;

                    case 2:
                        callSendOtpApi(position, false);
                        break;

                    case 6:
                        callSendOtpApi(position, true);
                        break;

                    case 20:
                        showImpsNeftPopup(position, true);
                        break;

                    case 19:
                        showImpsNeftPopup(position, false);
                        break;
                }
            }
        }));
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting the flag first makes callBeneficiaryListApi pass false as its second
                // argument during a pull-to-refresh; both reply paths clear the flag again.
                model.setSwipeRefress(true);
                callBeneficiaryListApi();
            }
        });
    }


    /**
     * The position indexes the shared model list, so it must still match the row the user tapped
     * when the request is built.
     */
    private void callSendOtpApi(final int position, final boolean isOtp) {
        if (AppConstant.isOnline(CcpBenificiaryActivity.this)) {
            // Declared final because the success callback forwards this same payload as the resend
            // request for the OTP screen.
            final JSONObject object = new JSONObject();
            try {
                object.put("receiver_id", model.getArrayList().get(position).getId());
                object.put("sender_id", model.getFinoSenderModel().getSenderData().getId());
                // isOtp true asks for a verification OTP; false asks for a delete OTP.
                object.put("request_for", isOtp ? "OTP_VERIFY" : "BENEDELETE");
                ApiCalls.getInstance().getCcpOtpVerify(CcpBenificiaryActivity.this, true, object, new OnApiCalled() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject data = new JSONObject(response);
                            AlertDialogAndIntents.showLongToast(CcpBenificiaryActivity.this, JSONData.getString(data, "message"));

                            // The follow-up screen receives only the two ids as its request
                            // object, separately from the resend payload that also carries
                            // request_for.
                            JSONObject requestObject = new JSONObject();
                            requestObject.put("receiver_id", model.getArrayList().get(position).getId());
                            requestObject.put("sender_id", model.getFinoSenderModel().getSenderData().getId());

                            Intent intent = new Intent(CcpBenificiaryActivity.this, CcpOtpVerifyActivity.class);
                            intent.putExtra(CcpOtpVerifyActivity.REQUEST_OBJ, requestObject.toString());
                            intent.putExtra(CcpOtpVerifyActivity.RESEND_REQUEST, object.toString());
                            // The mode extra tells CcpOtpVerifyActivity whether it is confirming a
                            // verification or a deletion, matching the request_for sent above.
                            intent.putExtra(getString(R.string.moneyTransfer), isOtp ? CcpOtpVerifyActivity.CCP_OTP_VERIFY : CcpOtpVerifyActivity.CCP_BENE_DELETE);
                            // Code 48 makes a successful OTP step reload the list in
                            // onActivityResult.
                            startActivityForResult(intent, 48);
                            overridePendingTransition(R.anim.animation, R.anim.animation2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        AlertDialogAndIntents.showLongToast(CcpBenificiaryActivity.this, error);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(CcpBenificiaryActivity.this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }


    @Override
    public void onClick(View view) {
        // Dispatches the four toolbar and button clicks registered in setOnclick; other ids fall
        // through with no effect.
        switch (view.getId()) {
            case R.id.imgBack:
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                AppConstant.hideKeyboard(CcpBenificiaryActivity.this, binding.included.imgBack);
                closeActivity();
                break;

            case R.id.btnDetail:
                openTransactionList();
                break;

            case R.id.imgAdd:
                openAddBeneAdd();
                break;

            case R.id.btnDirectRemittance:
                openDirectRemittance();
                break;
        }
    }

    private void openTransactionList() {
        Intent intent = new Intent(CcpBenificiaryActivity.this, CcpTransactionListActivity.class);
        intent.putExtra(getString(R.string.senderId), model.getFinoSenderModel().getSenderData().getId());
        // Uses the same code 48 as the OTP screen, so an OK result from the transaction list also
        // reloads beneficiaries.
        startActivityForResult(intent, 48);
        overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    private void openDirectRemittance() {
        Intent intent = new Intent(CcpBenificiaryActivity.this, CcpDirectRemittanceActivity.class);
        intent.putExtra(getString(R.string.senderId), model.getFinoSenderModel().getSenderData().getId());
        // The sender's monthly available limit is passed under the amount key, the same limit that
        // bounds the IMPS/NEFT popup.
        intent.putExtra(getString(R.string.amount), model.getFinoSenderModel().getMonthlyAvailableLimit());
        startActivityForResult(intent, 66);
        overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    private void openAddBeneAdd() {
        Intent intent = new Intent(CcpBenificiaryActivity.this, AddCcpBeneficiaryActivity.class);
        // Forwards the mobile number this activity was started with, the same value that keys the
        // list request.
        intent.putExtra(getString(R.string.mobile), getIntent().getStringExtra(getString(R.string.mobile)));
        startActivityForResult(intent, 54);
        overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    /**
     * Without a connection only a toast is shown and the current list is left untouched.
     */
    private void callBeneficiaryListApi() {
        if (AppConstant.isOnline(CcpBenificiaryActivity.this)) {
            JSONObject object = new JSONObject();
            try {
                object.put("mobile", getIntent().getStringExtra(getString(R.string.mobile)));
                // The second argument is the inverse of the swipe flag: false when the user pulled
                // to refresh, true for every other load.
                ApiCalls.getInstance().ccpBeneficiaryList(CcpBenificiaryActivity.this, model.isSwipeRefress() ? false : true, object, new OnApiCalled() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The list is cleared before parsing, so a reply whose "list" is
                            // missing or empty leaves the screen showing the no-data text.
                            model.getArrayList().clear();
                            JSONObject object = new JSONObject(response);
                            // Both flags are reset on success and on error so the next load starts
                            // from a normal, non-swipe state.
                            model.setSwipeRefress(false);
                            model.setApiCallActive(false);
                            fillArrayList(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // On error the list is emptied and redrawn, so stale rows are not left
                        // behind a failed refresh.
                        model.getArrayList().clear();
                        model.setSwipeRefress(false);
                        model.setApiCallActive(false);
                        notifyReycler();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(CcpBenificiaryActivity.this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each entry of "list" is mapped to a FinoBeniRowModel by Gson; an entry that fails to read as
     * a JSON object is skipped and the rest are still added.
     */
    private void fillArrayList(JSONObject object) {
        // Rows collect in a separate list and are added in one step, so the shared list holds
        // either the old state or the full new set.
        ArrayList<FinoBeniRowModel> modelArrayList = new ArrayList<>();
        JSONArray jsonArray = JSONData.getJSONArray(object, "list");
        // The model list is refilled only when "list" holds at least one entry.
        if (jsonArray != null && jsonArray.length() > 0) {
            model.getArrayList().clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    modelArrayList.add(new Gson().fromJson(jsonArray.getJSONObject(i).toString(), FinoBeniRowModel.class));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            model.getArrayList().addAll(modelArrayList);
        }
        // Runs even when nothing was added, so the empty-state text is updated after every reply.
        notifyReycler();
    }

    private void notifyReycler() {
        binding.recyclerView.getAdapter().notifyDataSetChanged();
        // The two views swap: with three rows the recycler shows and the no-data text hides; with
        // zero rows the reverse.
        binding.txtNodata.setVisibility(model.getArrayList().size() > 0 ? View.GONE : View.VISIBLE);
        binding.recyclerView.setVisibility(model.getArrayList().size() > 0 ? View.VISIBLE : View.GONE);
    }


    private void showImpsNeftPopup(final int position, final boolean isIMPS) {
        // The popup receives the monthly available limit, and its positive callback gets the
        // entered amount as text.
        AlertDialogAndIntents.showFinoImpsNeftPopup(CcpBenificiaryActivity.this, isIMPS, false, model.getFinoSenderModel().getMonthlyAvailableLimit(), new EditTextListener() {
            @Override
            public void positiveClick(final String editText) {
                // Entering "500" builds a confirmation naming ₹500 and the row's beneficiary;
                // confirming calls callTransferAmountApi with 500.
                final String text = "Are you sure want to ₹" + Integer.parseInt(editText) + " transfer from " + model.getArrayList().get(position).getName() + " ?";
                AlertDialogAndIntents.showTwoBtnAlert(CcpBenificiaryActivity.this, text, new TwoButtonListener() {
                    @Override
                    public void positiveClick() {
                        callTransferAmountApi(position, isIMPS, Integer.parseInt(editText));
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
     * editText is the whole-number amount parsed from the popup; isImps is passed to the API call
     * to pick the transfer kind.
     */
    private void callTransferAmountApi(final int position, final boolean isImps, final int editText) {
        if (AppConstant.isOnline(CcpBenificiaryActivity.this)) {
            JSONObject object = new JSONObject();
            try {
                object.put("receiver_id", model.getArrayList().get(position).getId());
                object.put("sender_id", model.getFinoSenderModel().getSenderData().getId());
                object.put("amount", editText);
                object.put("platform", "DEVICE");
                ApiCalls.getInstance().getCcpIMPSNeftMoneyTransfer(CcpBenificiaryActivity.this, isImps, object, new OnApiCalled() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            final JSONObject data = new JSONObject(response);
                            AlertDialogAndIntents.showLongToast(CcpBenificiaryActivity.this, JSONData.getString(data, "message"));

                            // The reply's "data" object supplies the account, bank, IFSC, status
                            // and _id shown or used below; the beneficiary and sender names come
                            // from local models.
                            final JSONObject dataObject = JSONData.getJSONObject(data, "data");
                            JSONObject object = new JSONObject();
                            object.put("bene_name", model.getArrayList().get(position).getName());
                            object.put("account_no", JSONData.getString(dataObject, "account_no"));
                            object.put("bank_name", JSONData.getString(dataObject, "bank_name"));
                            object.put("ifsc_code", JSONData.getString(dataObject, "ifsc_code"));
                            object.put("status", JSONData.getString(dataObject, "status"));
                            object.put("senderName", model.getFinoSenderModel().getSenderData().getName());
                            // The integer amount is widened to a double, so 500 is formatted from
                            // 500.0 for the summary.
                            object.put("amount", AppConstant.getRoundPriceWithoutRupee(Double.valueOf(editText)));

                            AlertDialogAndIntents.showTransactionSummaryPopup(CcpBenificiaryActivity.this, object.toString(), new TwoButtonListener() {
                                @Override
                                public void positiveClick() {
                                    // The receipt is generated only if the user presses the
                                    // generate-PDF button, using the transaction _id from the
                                    // transfer reply.
                                    callGeneratePdf(JSONData.getString(dataObject, "_id"));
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
                        AlertDialogAndIntents.showLongToast(CcpBenificiaryActivity.this, error);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(CcpBenificiaryActivity.this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Requests a receipt for one transaction id and passes the returned "pdf_path" on to the
     * permission check before any download starts.
     */
    private void callGeneratePdf(String id) {
        if (AppConstant.isOnline(CcpBenificiaryActivity.this)) {
            JSONObject object = new JSONObject();
            try {
                object.put("_id", id);
                ApiCalls.getInstance().getCcpMoneyTransferPdf(CcpBenificiaryActivity.this, object, new OnApiCalled() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            final JSONObject data = new JSONObject(response);
                            final JSONObject obj = JSONData.getJSONObject(data, "data");
                            getPermission(JSONData.getString(obj, "pdf_path"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        AlertDialogAndIntents.showLongToast(CcpBenificiaryActivity.this, error);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(CcpBenificiaryActivity.this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called with the PDF path from callGeneratePdf and decides whether the download can start now
     * or must wait for a permission reply.
     */
    private void getPermission(String pdfPath) {
        // The path is stored first because a permission request returns later through
        // onRequestPermissionsResult, which reads it back from the model.
        model.setPdf_url(pdfPath);
        if (AppConstant.isAndroid6()) {
            if (ActivityCompat.checkSelfPermission(CcpBenificiaryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(CcpBenificiaryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // When a rationale is due, an indefinite snackbar waits for the user to press
                    // Ok before the request is made; both branches use request code 17.
                    Snackbar.make(binding.cardSender, "Storage permission is needed to access shared external storage.",
                            Snackbar.LENGTH_INDEFINITE)
                            .setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityCompat.requestPermissions(CcpBenificiaryActivity.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                                }
                            })
                            .show();
                } else {
                    ActivityCompat.requestPermissions(CcpBenificiaryActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                }
            } else {
                callDownload(pdfPath);
            }
        } else {
            // Runs when AppConstant.isAndroid6() is false, where the download goes ahead without a
            // runtime permission check.
            callDownload(pdfPath);
        }
    }

    /**
     * Builds the full download address from the stored path and hands it to callDownloadDocuments.
     */
    private void callDownload(String url) {
        // A reply with no PDF path has nothing to download.
        if (url == null || url.length() == 0) {
            return;
        }
        // Strip a leading slash so the path joins cleanly onto the base address
        String file = "";
        // A path of "/files/r.pdf" becomes "files/r.pdf" before joining; "files/r.pdf" has no
        // leading slash, so file stays empty and the url is used unchanged.
        if ("/".equals(String.valueOf(url.charAt(0)))) {
            file = url.substring(1);
        }
        callDownloadDocuments("https://www.remitportal.example/" + (file.length() > 0 ? file : url));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Request code 17 is used both by getPermission and by the Open button's request; in
        // either case a grant restarts the download from the stored path.
        if (requestCode == 17) {
            // Only the first result is checked; a denial or an empty result array leaves nothing
            // to do.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callDownload(model.getPdf_url());
            }
        }
    }

    protected void callDownloadDocuments(String url) {
        if (AppConstant.isOnline(CcpBenificiaryActivity.this)) {
            // The documents folder is checked before the dialog and task are built, since the task
            // writes into Constants.docsDir.
            AppConstant.chkDir();
            // The dialog is built before the task starts so the progress callback always has
            // progressBarDialog, txtMessage and btnOpen set.
            initProgressbar(url);
            try {
                URL uri = new URL(url);
                // The file is saved under the last segment of the URL path, so a path ending in
                // "/r.pdf" is written to docsDir/r.pdf.
                downloadAttachmentTask = new DownloadAttachmentTask(CcpBenificiaryActivity.this, url, Constants.docsDir.getAbsolutePath() + "/" + uri.getFile().substring(uri.getFile().lastIndexOf('/') + 1),
                        new ProgressUpdate() {
                            @Override
                            public void onUpdateProgress(int progress, boolean isDownloading, double total, String fileName, double currentProgress) {
                                progressBarDialog.setProgress(progress);
                                // Both byte counts are divided by 1024 and shown to two decimals,
                                // so a current value of 2048 reads as 2.00.
                                txtMessage.setText("Downloaded " + AppConstant.getTwoDecimalDouble(currentProgress / 1024) + " MB of " + AppConstant.getTwoDecimalDouble(total / 1024) + " MB");
                                // btnOpen is shown only when the task reports isDownloading as
                                // false. It stays hidden while that flag is true.
                                if (!isDownloading) {
                                    btnOpen.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                // A malformed address makes the URL constructor throw before this line, so no task
                // starts, but the dialog built above is already showing.
                downloadAttachmentTask.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(CcpBenificiaryActivity.this, getString(R.string.search_no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a full-screen, transparent-background dialog with a progress bar, a message line and
     * Cancel and Open buttons for one download.
     */
    private void initProgressbar(final String pdfUrl) {
        dialog = new Dialog(CcpBenificiaryActivity.this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.downloading_attachment);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        // setCancelable(false) runs after setCanceledOnTouchOutside(true), so neither back nor an
        // outside touch closes the dialog; only Cancel or Open does.
        dialog.setCancelable(false);
        txtMessage = dialog.findViewById(R.id.txtMessage);
        btnOpen = dialog.findViewById(R.id.btnOpen);
        btnCancel = dialog.findViewById(R.id.btnCancel);
        progressBarDialog = dialog.findViewById(R.id.pBar);
        progressBarDialog.setIndeterminate(false);
        progressBarDialog.getIndeterminateDrawable()
                .setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
        // Open stays hidden until the progress callback reports the download has stopped.
        btnOpen.setVisibility(View.GONE);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true allows the running task to be interrupted before the dialog goes
                // away.
                downloadAttachmentTask.cancel(true);
                dialog.dismiss();
            }
        });

        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file name is taken from the same last URL segment the download used, so Open
                // finds the file that was written.
                String filePath = Constants.docsDir.getAbsolutePath() + "/" + pdfUrl.substring(
                        pdfUrl.lastIndexOf('/') + 1);
                File file = new File(filePath);
                if (AppConstant.isAndroid6()) {
                    // Without write permission the file is not opened; a request is made instead,
                    // and its grant comes back through onRequestPermissionsResult with code 17.
                    if (ActivityCompat.checkSelfPermission(CcpBenificiaryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(CcpBenificiaryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Snackbar.make(binding.recyclerView, "Storage permission is needed to access external storage.",
                                    Snackbar.LENGTH_INDEFINITE)
                                    .setAction("Ok", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ActivityCompat.requestPermissions(CcpBenificiaryActivity.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                                        }
                                    })
                                    .show();
                        } else {
                            ActivityCompat.requestPermissions(CcpBenificiaryActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                        }
                    } else {
                        AppConstant.openDocument(CcpBenificiaryActivity.this, file);
                    }
                } else {
                    AppConstant.openDocument(CcpBenificiaryActivity.this, file);
                }
                // The dialog closes whether the document opened or a permission request was made
                // instead.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends only the platform and receiver id for the tapped row; the sender id is not part of
     * this request.
     */
    private void callBeneVerify(final int position) {
        if (AppConstant.isOnline(CcpBenificiaryActivity.this)) {
            JSONObject object = new JSONObject();
            try {
                object.put("platform", "DEVICE");
                object.put("receiver_id", model.getArrayList().get(position).getId());
                ApiCalls.getInstance().getCcpBeneverify(CcpBenificiaryActivity.this, true, object, new OnApiCalled() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            AlertDialogAndIntents.showLongToast(CcpBenificiaryActivity.this, JSONData.getString(object, "message"));
                            // The list is reloaded after a successful verification so the row
                            // shows its new state.
                            callBeneficiaryListApi();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        AlertDialogAndIntents.showLongToast(CcpBenificiaryActivity.this, error);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(CcpBenificiaryActivity.this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }
}
