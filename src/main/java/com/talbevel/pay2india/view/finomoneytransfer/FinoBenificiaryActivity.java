/*
 * Shows a remitter's saved beneficiaries and drives every money-transfer action on them:
 * verifying, deleting, IMPS or NEFT transfers, sender OTP checks and receipt PDF downloads. The
 * shared model holds the sender data from preferences, the row list that the adapter also reads,
 * the pull-to-refresh flag and the last PDF path. Most actions follow the same chain: an online
 * check, a JSON request through ApiCalls, then a toast and either a list reload or a child screen.
 * Child screens return through onActivityResult, which reloads the list on success. A transfer can
 * end in a summary popup, then a PDF request, a storage permission check and a download dialog.
 */
package com.talbevel.pay2india.view.finomoneytransfer;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import com.talbevel.pay2india.databinding.ActivityFinoBeneficiaryListBinding;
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

public class FinoBenificiaryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Data-binding object for the list layout; it must be set in setModelAndBinding before any
     * other method touches views.
     */
    private ActivityFinoBeneficiaryListBinding binding;
    /**
     * Screen state shared by all callbacks: sender data, the beneficiary rows, the swipe flag and
     * the last PDF path.
     */
    private FinoBeniListModel model;

    /**
     * Download dialog views and task; initProgressbar assigns them before the download task
     * starts, because the progress callback writes to them.
     */
    private ProgressBar progressBarDialog;
    private AsyncTask<String, String, String> downloadAttachmentTask;
    private Button btnCancel, btnOpen;
    private Dialog dialog;
    private TextView txtMessage;

    @Override
    public void setModelAndBinding() {
        // The list is created empty here and the same list object is later handed to the adapter,
        // so clearing and refilling it followed by a notify updates the screen.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fino_beneficiary_list);
        model = new FinoBeniListModel();
        model.setArrayList(new ArrayList<>());
        // Sender data comes from stored preferences, so the screen can show the sender and build
        // requests before any network reply.
        model.setFinoSenderModel(BaseAppClass.getPreferences().getFinoSenderData());
        binding.setFinoBeniListModel(model);
    }

    @Override
    public void setToolBar() {
        binding.included.txtTitle.setText(getResources().getString(R.string.beneficiaryList));
        // The add icon opens the add-beneficiary screen through onClick.
        binding.included.imgAdd.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each child screen returns with its own request code: 54 add beneficiary, 48 OTP screen
        // or transaction list, 66 direct remittance, 69 sender OTP check. A successful return from
        // any of them reloads the list; other results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 54) {
                callBeneficiaryListApi();
            } else if (requestCode == 48) {
                callBeneficiaryListApi();
            } else if (requestCode == 66) {
                callBeneficiaryListApi();
            } else if (requestCode == 69) {
                // The boolean extra defaults to true, so it counts as verified when the extra is
                // present and not set to false. Rebinding the model makes the layout pick up the
                // new verified state.
                if (data != null && data.hasExtra(getString(R.string.senderId)) && data.getBooleanExtra(getString(R.string.senderId), true)) {
                    model.getFinoSenderModel().getSenderData().setIs_otp_verified(true);
                    binding.setFinoBeniListModel(model);
                }
                callBeneficiaryListApi();
            }
        }
    }

    @Override
    public void initViews() {
        // The adapter must be set before the list request, because notifyReycler calls
        // getAdapter() when the reply arrives.
        initRecycler();
        setUpVisibility();
        setOnclick();
        callBeneficiaryListApi();
    }

    private void setUpVisibility() {
        // The direct remittance button shows only when the stored preference enables it.
        binding.btnDirectRemittance.setVisibility(BaseAppClass.getPreferences().isFinoDirectRemittance() ? View.VISIBLE : View.GONE);
    }

    private void setOnclick() {
        binding.included.imgBack.setOnClickListener(this);
        binding.included.imgAdd.setOnClickListener(this);
        binding.btnDetail.setOnClickListener(this);
        binding.btnDirectRemittance.setOnClickListener(this);
        binding.btnOtpVerified.setOnClickListener(this);
    }

    private void initRecycler() {
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports a view type with each click, and it picks the action: 1 verify, 2
        // delete by OTP, 6 verify by OTP, 19 NEFT transfer, 20 IMPS transfer. Other types do
        // nothing.
        binding.recyclerView.setAdapter(new FinoBeneficiaryListAdapter(this, model.getArrayList(), new OnRecyclerItemClick() {
            @Override
            public void onClick(int position, int viewType) {
                switch (viewType) {
                    case 1:
                        callBeneVerify(position);
                        break;
                    case 2:
                        callSendOtpApi(position, false);
                        break;
                    case 19:
                        showImpsNeftPopup(position, false);
                        break;
                    case 20:
                        showImpsNeftPopup(position, true);
                        break;
                    case 6:
                        callSendOtpApi(position, true);
                        break;
                }
            }
        }));

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag marks this load as a pull-to-refresh, which changes the second argument
                // of the list call and is reset when the reply comes back.
                model.setSwipeRefress(true);
                callBeneficiaryListApi();
            }
        });
    }

    /**
     * Asks the server for an OTP for one beneficiary, either to verify it or to delete it, then
     * opens the OTP screen.
     */
    private void callSendOtpApi(int position, boolean isVerifyCall) {

        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        final JSONObject params = new JSONObject();
        try {
            params.put("receiver_id", model.getArrayList().get(position).getId());
            params.put("sender_id", model.getFinoSenderModel().getSenderData().getId());
            // The same call serves both cases; only request_for differs.
            params.put("request_for", isVerifyCall ? "OTP_VERIFY" : "BENEDELETE");

            ApiCalls.getInstance().getFinoBanegenerateOtp(this, true, params, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        AlertDialogAndIntents.showLongToast(FinoBenificiaryActivity.this, JSONData.getString(object, "message"));
                        JSONObject obj = new JSONObject();
                        // The OTP screen gets two payloads: only the two ids for the check, and
                        // the full original params so it can resend the same OTP request.
                        obj.put("receiver_id", model.getArrayList().get(position).getId());
                        obj.put("sender_id", model.getFinoSenderModel().getSenderData().getId());
                        Intent intent = new Intent(FinoBenificiaryActivity.this, FinoOtpVerifyActivity.class);
                        intent.putExtra(FinoOtpVerifyActivity.REQUEST_OBJ, obj.toString());
                        intent.putExtra(FinoOtpVerifyActivity.RESEND_REQUEST, params.toString());
                        intent.putExtra(getString(R.string.moneyTransfer), isVerifyCall ? FinoOtpVerifyActivity.FINO_OTP_VERIFY : FinoOtpVerifyActivity.FINO_BENE_DELETE);
                        // Request code 48 means a successful OTP check reloads the list.
                        startActivityForResult(intent, 48);
                        overridePendingTransition(R.anim.animation, R.anim.animation2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    AlertDialogAndIntents.showLongToast(FinoBenificiaryActivity.this, error);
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
    public void onClick(View view) {
        // Each button registered in setOnclick is routed here by its view id.
        switch (view.getId()) {
            case R.id.imgBack:
                // The keyboard is hidden before closing so it does not stay on screen over the
                // previous activity.
                AppConstant.hideKeyboard(this, binding.included.imgBack);
                closeActivity();
                break;
            case R.id.imgAdd:
                openAddBeneAdd();
                break;
            case R.id.btnDetail:
                openTransactionList();
                break;
            case R.id.btnDirectRemittance:
                openDirectRemittance();
                break;
            case R.id.btnOtpVerified:
                callGenerateOtp();
                break;
        }
    }

    /**
     * Requests an OTP for the sender rather than a beneficiary; is_sender and the lack of
     * receiver_id mark it as a sender-level request.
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
            ApiCalls.getInstance().getFinoBanegenerateOtp(this, true, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        AlertDialogAndIntents.showLongToast(FinoBenificiaryActivity.this, JSONData.getString(jsonObject, "message"));
                        // The OTP screen opens only after the server has accepted the OTP request.
                        openOtpVerify();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    AlertDialogAndIntents.showLongToast(FinoBenificiaryActivity.this, error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same sender payload again for the OTP screen.
     */
    private void openOtpVerify() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sender_id", model.getFinoSenderModel().getSenderData().getId());
            jsonObject.put("request_for", "OTP_VERIFY");
            jsonObject.put("is_sender", true);

            Intent intent = new Intent(FinoBenificiaryActivity.this, FinoOtpVerifyActivity.class);
            // The resend payload is stored while it still holds request_for; removing the key
            // afterwards leaves only sender_id and is_sender for the check payload. Swapping these
            // steps would drop request_for from the resend request.
            intent.putExtra(FinoOtpVerifyActivity.RESEND_REQUEST, jsonObject.toString());
            jsonObject.remove("request_for");
            intent.putExtra(FinoOtpVerifyActivity.REQUEST_OBJ, jsonObject.toString());
            intent.putExtra(getString(R.string.moneyTransfer), FinoOtpVerifyActivity.FINO_OTP_VERIFY);
            intent.putExtra(getString(R.string.otp_validation), true);
            intent.putExtra(getString(R.string.senderId), true);

            // Code 69 is the one case in onActivityResult that can mark the sender as
            // OTP-verified.
            startActivityForResult(intent, 69);
            overridePendingTransition(R.anim.animation, R.anim.animation2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void openTransactionList() {
        Intent intent = new Intent(this, FinoTransactionListActivity.class);
        intent.putExtra(getString(R.string.senderId), model.getFinoSenderModel().getSenderData().getId());
        startActivityForResult(intent, 48);
        overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    private void openDirectRemittance() {
        Intent intent = new Intent(this, FinoDirectRemittanceActivity.class);
        intent.putExtra(getString(R.string.senderId), model.getFinoSenderModel().getSenderData().getId());
        // The sender's monthly available limit is passed on with the id.
        intent.putExtra(getString(R.string.amount), model.getFinoSenderModel().getMonthlyAvailableLimit());
        startActivityForResult(intent, 66);
        overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    private void openAddBeneAdd() {
        Intent intent = new Intent(this, AddFinoBeneficiaryActivity.class);
        // The mobile number is forwarded from this screen's own launch intent, the same value the
        // list request uses.
        intent.putExtra(this.getString(R.string.mobile), getIntent().getStringExtra(this.getString(R.string.mobile)));
        startActivityForResult(intent, 54);
        overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    /**
     * Loads the beneficiary rows for the mobile number this screen was opened with.
     */
    private void callBeneficiaryListApi() {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        final JSONObject params = new JSONObject();
        try {

            params.put("mobile", getIntent().getStringExtra(this.getString(R.string.mobile)));

            // The second argument is true on every load except a pull-to-refresh.
            ApiCalls.getInstance().finoBeneficiaryList(this, !model.isSwipeRefress(), params, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // The list is cleared before parsing. A response without rows, or one that
                        // fails to parse, therefore leaves the list empty.
                        model.getArrayList().clear();
                        JSONObject object = new JSONObject(response);
                        // Both flags are reset before parsing the rows.
                        model.setSwipeRefress(false);
                        model.setApiCallActive(false);
                        fillArrayList(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    // A failed request shows the no-data state rather than stale rows.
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
     * Reads the "list" array and turns each element into a row with Gson.
     */
    private void fillArrayList(JSONObject response) {
        ArrayList<FinoBeniRowModel> temparrayList = new ArrayList<>();
        JSONArray array = JSONData.getJSONArray(response, "list");

        // A missing or empty array adds nothing, so the list stays as cleared by the caller and
        // the screen shows the no-data text.
        if (array != null && array.length() > 0) {
            model.getArrayList().clear();
            for (int i = 0; i < array.length(); i++) {
                try {
                    // An element that cannot be read is skipped while the others still load; for
                    // example three elements with one bad gives two rows.
                    temparrayList.add(new Gson().fromJson(array.getJSONObject(i).toString(), FinoBeniRowModel.class));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Rows are built in a side list first and added in one step.
            model.getArrayList().addAll(temparrayList);
        }
        notifyReycler();
    }

    /**
     * Refreshes the adapter and switches between the list and the no-data text; with 0 rows the
     * text shows and the list hides, with 1 or more the reverse.
     */
    private void notifyReycler() {
        binding.recyclerView.getAdapter().notifyDataSetChanged();
        binding.txtNodata.setVisibility(model.getArrayList().size() > 0 ? View.GONE : View.VISIBLE);
        binding.recyclerView.setVisibility(model.getArrayList().size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void showImpsNeftPopup(final int position, final boolean isIMPS) {
        // The popup is given the sender's monthly available limit and returns the entered amount
        // as text.
        AlertDialogAndIntents.showFinoImpsNeftPopup(this, isIMPS, false, model.getFinoSenderModel().getMonthlyAvailableLimit(), new EditTextListener() {
            @Override
            public void positiveClick(final String strEdt) {
                // The entered text is parsed as a whole number for both the message and the
                // transfer; for example "500" shows ₹500 and later sends amount 500.
                String message = "Are you sure want to ₹" + Integer.parseInt(strEdt) + " transfer from " + model.getArrayList().get(position).getName() + " ?";
                AlertDialogAndIntents.showTwoBtnAlert(FinoBenificiaryActivity.this, message, new TwoButtonListener() {
                    @Override
                    public void positiveClick() {
                        // The transfer starts only after the second, confirming dialog.
                        callTransferAmountApi(position, isIMPS, Integer.parseInt(strEdt));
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
     * Sends the transfer; isIMPS is passed to getFinoIMPSNeftMoneyTransfer, which receives the
     * same payload for both modes.
     */
    private void callTransferAmountApi(int position, boolean isIMPS, int amount) {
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

            ApiCalls.getInstance().getFinoIMPSNeftMoneyTransfer(this, isIMPS, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        AlertDialogAndIntents.showLongToast(FinoBenificiaryActivity.this, JSONData.getString(jsonObject, "message"));

                        // The reply's "data" object supplies the bank details and status for the
                        // summary and the _id for the receipt.
                        JSONObject dataObject = JSONData.getJSONObject(jsonObject, "data");

                        JSONObject object = new JSONObject();
                        // The summary mixes local data (beneficiary and sender names, the amount
                        // typed in) with the bank fields from the reply.
                        object.put("bene_name", model.getArrayList().get(position).getName());
                        object.put("account_no", JSONData.getString(dataObject, "account_no"));
                        object.put("bank_name", JSONData.getString(dataObject, "bank_name"));
                        object.put("ifsc_code", JSONData.getString(dataObject, "ifsc_code"));
                        object.put("status", JSONData.getString(dataObject, "status"));
                        object.put("senderName", model.getFinoSenderModel().getSenderData().getName());
                        // The amount is formatted by getRoundPriceWithoutRupee before display.
                        object.put("amount", AppConstant.getRoundPriceWithoutRupee((double) amount));
                        AlertDialogAndIntents.showTransactionSummaryPopup(FinoBenificiaryActivity.this, object.toString(), new TwoButtonListener() {
                            @Override
                            public void positiveClick() {
                                // dataObject is captured by this listener, so the receipt id is
                                // read only when the user chooses to generate the PDF.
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
                    AlertDialogAndIntents.showLongToast(FinoBenificiaryActivity.this, error);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks the server for the receipt PDF of one transfer and passes its path on to the permission
     * step.
     */
    private void callGeneratePdf(String id) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("_id", id);

            ApiCalls.getInstance().getFinoMoneyTransferPdf(this, params, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONObject data = JSONData.getJSONObject(object, "data");
                        getPermission(JSONData.getString(data, "pdf_path"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    AlertDialogAndIntents.showLongToast(FinoBenificiaryActivity.this, error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getPermission(String pdf) {
        // The path is saved first because a permission grant arrives later in
        // onRequestPermissionsResult, which reads it back from the model.
        model.setPdf_url(pdf);
        if (AppConstant.isAndroid6()) {
            // Permission is not granted
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The rationale snackbar stays until the user taps Ok, which then requests the
                    // permission with code 17.
                    Snackbar.make(binding.cardSender, "Storage permission is needed to access shared external storage.", Snackbar.LENGTH_INDEFINITE)
                            .setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ActivityCompat.requestPermissions(FinoBenificiaryActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                                }
                            })
                            .show();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                }
            } else {
                callDownload(pdf);
            }
        } else {
            // Before the runtime permission model, the download starts at once.
            callDownload(pdf);
        }
    }

    private void callDownload(String pdf) {
        // A reply with no PDF path has nothing to download.
        if (pdf == null || pdf.length() == 0) {
            return;
        }
        // Drop a leading slash before joining the path to the file host
        String path = String.valueOf(pdf.charAt(0)).equals("/") ? pdf.substring(1) : "";
        // The relative path is appended to a fixed host prefix; for example "/docs/a.pdf" becomes
        // "docs/a.pdf" before joining, while "docs/a.pdf" is used as it is.
        String url = "https://www.files.example/" + (path.length() > 0 ? path : pdf);
        callDownloadDocuments(url);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Code 17 is used by both permission requests in this class. Only the first result is
        // checked, so when write and read are asked together, the write grant decides. A grant
        // starts the download of the saved path.
        if (requestCode == 17) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callDownload(model.getPdf_url());
            }
        }
    }

    /**
     * Downloads a file into Constants.docsDir and shows progress in a dialog.
     */
    protected void callDownloadDocuments(final String fullUrl) {
        if (AppConstant.isOnline(this)) {
            // The target folder is prepared first, and the dialog is built before the task so the
            // progress callback finds its views set.
            AppConstant.chkDir();
            initProgressbar(fullUrl);
            try {
                URL url = new URL(fullUrl);
                // The saved file name is the part after the last slash of the URL's file part; for
                // "/docs/a.pdf" the index is 5, plus 1 gives 6, so the name is "a.pdf".
                int fileNameStart = url.getFile().lastIndexOf('/') + 1;
                // Start download
                downloadAttachmentTask = new DownloadAttachmentTask(this, fullUrl, Constants.docsDir.getAbsolutePath() + "/" + url.getFile().substring(fileNameStart), new ProgressUpdate() {
                    @Override
                    public void onUpdateProgress(int progress, boolean isDownloading, double fileSize, String uri, double downloadedSize) {
                        progressBarDialog.setProgress(progress);
                        // Both sizes are divided by 1024 for display, so a size of 2048 shows as 2
                        // through getTwoDecimalDouble.
                        txtMessage.setText("Downloaded " + AppConstant.getTwoDecimalDouble(downloadedSize / 1024) + " MB of " + AppConstant.getTwoDecimalDouble(fileSize / 1024) + " MB");
                        // The open button appears only once the task reports it is no longer
                        // downloading.
                        if (!isDownloading) {
                            btnOpen.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // The task is kept in a field so the dialog's cancel button can stop it.
                downloadAttachmentTask.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the full-screen download dialog; url is the same full URL given to the download task.
     */
    private void initProgressbar(final String url) {
        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.downloading_attachment);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        // With cancelable false the back key does not close the dialog, so it closes through its
        // buttons.
        dialog.setCancelable(false);

        txtMessage = dialog.findViewById(R.id.txtMessage);
        btnOpen = dialog.findViewById(R.id.btnOpen);
        btnCancel = dialog.findViewById(R.id.btnCancel);
        progressBarDialog = dialog.findViewById(R.id.pBar);
        progressBarDialog.setIndeterminate(false);
        progressBarDialog.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        btnOpen.setVisibility(View.GONE);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling interrupts the running task and closes the dialog.
                downloadAttachmentTask.cancel(true);
                dialog.dismiss();
            }
        });

        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file path is rebuilt from the text after the last slash of the URL, the same
                // way the task's target name was built, so for "/docs/a.pdf" both give "a.pdf".
                String path = Constants.docsDir.getAbsolutePath() + "/" + url.substring(url.lastIndexOf('/') + 1);
                File file = new File(path);
                if (AppConstant.isAndroid6()) {
                    // Permission is not granted
                    if (ActivityCompat.checkSelfPermission(FinoBenificiaryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(FinoBenificiaryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Unlike the download request, this one asks for read and write
                            // storage access together.
                            Snackbar.make(binding.recyclerView, "Storage permission is needed to access external storage.", Snackbar.LENGTH_INDEFINITE)
                                    .setAction("Ok", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ActivityCompat.requestPermissions(FinoBenificiaryActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 17);

                                        }
                                    })
                                    .show();
                        } else {
                            ActivityCompat.requestPermissions(FinoBenificiaryActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                        }
                    } else {
                        AppConstant.openDocument(FinoBenificiaryActivity.this, file);
                    }
                } else {
                    AppConstant.openDocument(FinoBenificiaryActivity.this, file);
                }
                // The dialog closes after the button press whether the file was opened or
                // permission was requested.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Asks the server to verify one beneficiary's account by its receiver id.
     */
    private void callBeneVerify(int position) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        final JSONObject params = new JSONObject();
        try {
            params.put("platform", "DEVICE");
            params.put("receiver_id", model.getArrayList().get(position).getId());

            ApiCalls.getInstance().getFinoBaneverify(this, true, params, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jo = new JSONObject(response);
                        AlertDialogAndIntents.showLongToast(FinoBenificiaryActivity.this, JSONData.getString(jo, "message"));
                        // After a successful check the list is reloaded so the rows show the
                        // server's current state.
                        callBeneficiaryListApi();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    AlertDialogAndIntents.showLongToast(FinoBenificiaryActivity.this, message);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
