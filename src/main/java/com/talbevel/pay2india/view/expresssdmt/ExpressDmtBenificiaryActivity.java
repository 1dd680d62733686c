/*
 * Shows the express DMT beneficiary list for the sender kept in preferences, and runs each row
 * action: verification, OTP-gated deletion or verification, and IMPS/NEFT transfers. Every server
 * call goes through the ApiCalls singleton with a JSON body and an OnApiCalled callback. Many
 * outcomes end in callBeneficiaryListApi, which clears the shared model list, refills it through
 * fillArrayList and redraws through notifyReycler. Child screens are started for a result, and
 * onActivityResult reloads the list when one returns RESULT_OK. After a transfer, a summary popup
 * can lead to PDF generation, a storage permission check and a download shown in a progress
 * dialog.
 */
package com.talbevel.pay2india.view.expresssdmt;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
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
import com.talbevel.pay2india.adapter.EDBeneficiaryListAdapter;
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
import com.talbevel.pay2india.view.finomoneytransfer.FinoTransactionListActivity;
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
 * Also serves as the click listener for the toolbar back and add icons and the three buttons;
 * onClick tells them apart by view id.
 */
public class ExpressDmtBenificiaryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Data-binding object for the list layout; notifyReycler reaches the RecyclerView and the
     * no-data text through it.
     */
    private ActivityFinoBeneficiaryListBinding binding;
    /**
     * Holds the sender data, the beneficiary row list, the swipe-refresh and API flags, and the
     * last PDF path that was requested.
     */
    private FinoBeniListModel model;

    /**
     * The dialog and its views are created afresh by initProgressbar for each download, and are
     * read later by the progress callback and the button listeners.
     */
    private Dialog dialog;
    private TextView txtMessage;
    private Button btnOpen, btnCancel;
    private ProgressBar progressBarDialog;
    /**
     * Kept in a field so that the dialog's Cancel button can stop the running download.
     */
    private AsyncTask<String, String, String> downloadAttachmentTask;

    @Override
    public void setModelAndBinding() {
        // setModelAndBinding has to run before initViews, because initRecycler hands this model's
        // list to the adapter and reads the binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fino_beneficiary_list);
        model = new FinoBeniListModel();
        // This list instance is the one the adapter gets. Later code only clears it and adds to it
        // and never replaces it, so the adapter sees every change.
        model.setArrayList(new ArrayList<>());

        // Later calls read the sender id and name from this sender model, so it is expected to be
        // present in preferences.
        model.setFinoSenderModel(BaseAppClass.getPreferences().getFinoSenderData());

        binding.setFinoBeniListModel(model);
    }

    @Override
    public void setToolBar() {
        binding.included.txtTitle.setText(getResources().getString(R.string.beneficiaryList));
        binding.included.imgAdd.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 54) {
                callBeneficiaryListApi();
            } else if (requestCode == 48) {
                callBeneficiaryListApi();
            } else if (requestCode == 66) {
                callBeneficiaryListApi();
            } else if (requestCode == 69) {
                if (data != null && data.hasExtra(getString(R.string.senderId))) {
                    // hasExtra has already been checked, so the default of true is never used; the
                    // flag decides whether the sender is marked verified.
                    if (data.getBooleanExtra(getString(R.string.senderId), true)) {

                        model.getFinoSenderModel().getSenderData().setIs_otp_verified(true);
                        // Setting the binding variable again makes the layout re-read the changed
                        // verified flag.
                        binding.setFinoBeniListModel(model);
                    }
                }
                callBeneficiaryListApi();
            }
        }
    }

    @Override
    public void initViews() {
        // initRecycler must run before callBeneficiaryListApi, because notifyReycler uses the
        // adapter that initRecycler sets.
        initRecycler();
        setUpVisibility();
        setOnclick();
        callBeneficiaryListApi();
    }

    private void setUpVisibility() {

        // The direct remittance button follows the stored express DMT flag. When no such data is
        // stored, the button keeps the visibility set in the layout.
        if (BaseAppClass.getPreferences().getExpressDmtData() != null)
            binding.btnDirectRemittance.setVisibility(BaseAppClass.getPreferences().getExpressDmtData().isDirectRemittanceEnable() ? View.VISIBLE : View.GONE);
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
        // The adapter reports the row position and an action code. Action 1 verifies the
        // beneficiary, 2 asks for a delete OTP and 6 asks for a verify OTP. Actions 19 and 20 open
        // the amount popup, with isIMPS false and true.
        binding.recyclerView.setAdapter(new EDBeneficiaryListAdapter(this, model.getArrayList(), new OnRecyclerItemClick() {
            @Override
            public void onClick(int position, int action) {
                switch (action) {
                    case 1:
                        callBeneVerify(position);
                        break;
                    case 2:
                        callSendOtpApi(position, false);
                        break;
                    case 6:
                        callSendOtpApi(position, true);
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
                // The flag is set before the call so that callBeneficiaryListApi passes false for
                // its progress argument; the swipe spinner shows activity in its place.
                model.setSwipeRefress(true);
                callBeneficiaryListApi();
            }
        });
    }

    /**
     * Asks the server for a beneficiary OTP, with request_for chosen by isOtp: OTP_VERIFY or
     * BENEDELETE. On success it opens the OTP screen with two extras. REQUEST_OBJ carries only the
     * receiver and sender ids. RESEND_REQUEST carries the original body, so the OTP can be
     * requested again. The result comes back under 48 and reloads the list.
     */
    private void callSendOtpApi(int position, boolean isOtp) {

        // When offline, a toast is shown and no request is sent; the other API methods open with
        // the same check.
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();

            return;
        }

        JSONObject object = new JSONObject();
        try {
            // The position comes from the adapter callback and indexes the current model list.
            object.put("receiver_id", model.getArrayList().get(position).getId());
            object.put("sender_id", model.getFinoSenderModel().getSenderData().getId());
            object.put("request_for", isOtp ? "OTP_VERIFY" : "BENEDELETE");

            ApiCalls.getInstance().eDBaneGenerateOtp(this, true, object, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        AlertDialogAndIntents.showLongToast(ExpressDmtBenificiaryActivity.this, JSONData.getString(jsonObject, "message"));

                        JSONObject requestObject = new JSONObject();
                        // A separate object is built, because the verify request sent from the OTP
                        // screen has no request_for key.
                        requestObject.put("receiver_id", model.getArrayList().get(position).getId());
                        requestObject.put("sender_id", model.getFinoSenderModel().getSenderData().getId());

                        Intent inte = new Intent(ExpressDmtBenificiaryActivity.this, ExpressDmtOtpVerifyActivity.class);
                        inte.putExtra(ExpressDmtOtpVerifyActivity.REQUEST_OBJ, requestObject.toString());
                        inte.putExtra(ExpressDmtOtpVerifyActivity.RESEND_REQUEST, object.toString());
                        // The mode extra tells the OTP screen whether a confirmed code deletes the
                        // beneficiary or verifies it.
                        inte.putExtra(getString(R.string.moneyTransfer), isOtp ? ExpressDmtOtpVerifyActivity.ED_OTP_VERIFY : ExpressDmtOtpVerifyActivity.ED_BENE_DELETE);
                        startActivityForResult(inte, 48);
                        overridePendingTransition(R.anim.animation, R.anim.animation2);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    AlertDialogAndIntents.showLongToast(ExpressDmtBenificiaryActivity.this, errorMessage);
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
        // Dispatches on the clicked view's id. The back icon hides the keyboard before closing.
        switch (v.getId()) {
            case R.id.imgBack:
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
     * Asks for an OTP for the sender rather than a beneficiary; is_sender true marks the request.
     * Only a successful reply opens the verify screen.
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

            ApiCalls.getInstance().eDBaneGenerateOtp(this, true, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        AlertDialogAndIntents.showLongToast(ExpressDmtBenificiaryActivity.this, JSONData.getString(object, "message"));
                        openOtpVerify();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    AlertDialogAndIntents.showLongToast(ExpressDmtBenificiaryActivity.this, errorMessage);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts sender OTP verification under request code 69. The senderId extra set to true is what
     * onActivityResult checks on return before marking the sender verified.
     */
    private void openOtpVerify() {
        try {
            JSONObject reSendReq = new JSONObject();
            reSendReq.put("sender_id", model.getFinoSenderModel().getSenderData().getId());
            reSendReq.put("request_for", "OTP_VERIFY");
            reSendReq.put("is_sender", true);

            Intent inte = new Intent(ExpressDmtBenificiaryActivity.this, ExpressDmtOtpVerifyActivity.class);
            inte.putExtra(ExpressDmtOtpVerifyActivity.RESEND_REQUEST, reSendReq.toString());

            // Order matters: the resend extra is serialized first, with all three keys.
            // REQUEST_OBJ then gets only sender_id and is_sender.
            reSendReq.remove("request_for");

            inte.putExtra(ExpressDmtOtpVerifyActivity.REQUEST_OBJ, reSendReq.toString());
            inte.putExtra(getString(R.string.moneyTransfer), ExpressDmtOtpVerifyActivity.ED_OTP_VERIFY);
            inte.putExtra(getString(R.string.otp_validation), true);
            inte.putExtra(getString(R.string.senderId), true);
            startActivityForResult(inte, 69);
            overridePendingTransition(R.anim.animation, R.anim.animation2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the shared transaction list filtered to EXPRESS_DMT for this sender. It returns under
     * 48, so the list reloads on RESULT_OK.
     */
    private void openTransactionList() {
        Intent intent = new Intent(this, FinoTransactionListActivity.class);
        intent.putExtra(getString(R.string.senderId), model.getFinoSenderModel().getSenderData().getId());
        intent.putExtra(getString(R.string.transactionType), "EXPRESS_DMT");

        startActivityForResult(intent, 48);
        overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    private void openDirectRemittance() {
        Intent intent = new Intent(this, ExpressDmtDirectRemittanceActivity.class);
        intent.putExtra(getString(R.string.senderId), model.getFinoSenderModel().getSenderData().getId());
        // The sender's monthly available limit is passed to the remittance screen under the amount
        // key.
        intent.putExtra(getString(R.string.amount), model.getFinoSenderModel().getMonthlyAvailableLimit());
        startActivityForResult(intent, 66);
        overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    private void openAddBeneAdd() {
        Intent intent = new Intent(this, AddExpressDmtBeneficiaryActivity.class);
        // Passes on the mobile number this activity was started with; callBeneficiaryListApi sends
        // the same number.
        intent.putExtra(getString(R.string.mobile), getIntent().getStringExtra(getString(R.string.mobile)));
        startActivityForResult(intent, 54);
        overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    /**
     * Fetches the beneficiaries for the mobile number in the launching intent. Both success and
     * error clear the list and reset the swipe and API flags before redrawing.
     */
    private void callBeneficiaryListApi() {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();

            return;
        }

        JSONObject object = new JSONObject();

        try {
            object.put("mobile", getIntent().getStringExtra(getString(R.string.mobile)));

            // The progress indicator is shown only when the call did not come from
            // swipe-to-refresh.
            ApiCalls.getInstance().eDBeneficiaryList(this, !model.isSwipeRefress(), object, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // The list is emptied before parsing; fillArrayList repopulates it and
                        // refreshes the view.
                        model.getArrayList().clear();

                        JSONObject jsonObject = new JSONObject(response);
                        // Resetting the flag means the next plain reload shows progress again.
                        model.setSwipeRefress(false);
                        model.setApiCallActive(false);
                        fillArrayList(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    // On error the list is emptied, so notifyReycler shows the no-data text in
                    // place of stale rows.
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
     * Parses each element of the list array into a FinoBeniRowModel with Gson. An element that
     * getJSONObject rejects is logged and skipped, so an array of 3 with one non-object gives 2
     * rows. A missing or empty array leaves the model list as it is. The view is redrawn in every
     * case.
     */
    private void fillArrayList(JSONObject object) {
        // Rows are gathered in a local list first and then added to the shared list in one step.
        ArrayList<FinoBeniRowModel> arrayList = new ArrayList<>();

        JSONArray array = JSONData.getJSONArray(object, "list");

        if (array != null && array.length() > 0) {
            model.getArrayList().clear();

            for (int i = 0; i < array.length(); i++) {
                try {
                    arrayList.add(new Gson().fromJson(array.getJSONObject(i).toString(), FinoBeniRowModel.class));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            model.getArrayList().addAll(arrayList);
        }
        notifyReycler();
    }

    private void notifyReycler() {
        // Relies on the adapter that initRecycler set.
        binding.recyclerView.getAdapter().notifyDataSetChanged();

        // The no-data text and the list swap visibility, based on whether any row is present.
        binding.txtNodata.setVisibility(model.getArrayList().size() > 0 ? View.GONE : View.VISIBLE);
        binding.recyclerView.setVisibility(model.getArrayList().size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the amount popup, capped by the sender's monthly available limit. The entered amount
     * is confirmed in a second dialog before any transfer starts.
     */
    private void showImpsNeftPopup(int position, boolean isIMPS) {

        AlertDialogAndIntents.showFinoImpsNeftPopup(ExpressDmtBenificiaryActivity.this, isIMPS, false, model.getFinoSenderModel().getMonthlyAvailableLimit(), new EditTextListener() {
            @Override
            public void positiveClick(String amount) {
                String message = "Are you sure want to \u20b9" + Integer.parseInt(amount) + " transfer from " + model.getArrayList().get(position).getName() + " ?";

                AlertDialogAndIntents.showTwoBtnAlert(ExpressDmtBenificiaryActivity.this, message, new TwoButtonListener() {
                    @Override
                    public void positiveClick() {
                        callTransferAmountApi(position, isIMPS, Integer.parseInt(amount));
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
     * Sends receiver_id, sender_id, the amount and platform DEVICE. On success it builds a summary
     * from the reply's data object and local values, namely the beneficiary and sender names and
     * the formatted amount. The summary's generate-PDF button passes data._id to callGeneratePdf.
     */
    private void callTransferAmountApi(int position, boolean showProgress, int amount) {

        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();

            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("receiver_id", model.getArrayList().get(position).getId());
            object.put("sender_id", model.getFinoSenderModel().getSenderData().getId());
            object.put("amount", amount);
            object.put("platform", "DEVICE");

            ApiCalls.getInstance().eDIMPSNeftMoneyTransfer(this, showProgress, object, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        AlertDialogAndIntents.showLongToast(ExpressDmtBenificiaryActivity.this, JSONData.getString(jsonObject, "message"));

                        JSONObject dataObject = JSONData.getJSONObject(jsonObject, "data");

                        JSONObject reqObj = new JSONObject();
                        reqObj.put("bene_name", model.getArrayList().get(position).getName());
                        reqObj.put("account_no", JSONData.getString(dataObject, "account_no"));
                        reqObj.put("bank_name", JSONData.getString(dataObject, "bank_name"));
                        reqObj.put("ifsc_code", JSONData.getString(dataObject, "ifsc_code"));
                        reqObj.put("status", JSONData.getString(dataObject, "status"));
                        reqObj.put("senderName", model.getFinoSenderModel().getSenderData().getName());
                        // The int amount is widened to a double only for the rounding formatter.
                        reqObj.put("amount", AppConstant.getRoundPriceWithoutRupee(Double.valueOf(amount)));

                        AlertDialogAndIntents.showTransactionSummaryPopup(ExpressDmtBenificiaryActivity.this, reqObj.toString(), new TwoButtonListener() {
                            @Override
                            public void positiveClick() {
                                // dataObject is captured from the success reply, so the PDF id
                                // matches this transfer.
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
                public void onError(String errorMessage) {
                    AlertDialogAndIntents.showLongToast(ExpressDmtBenificiaryActivity.this, errorMessage);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the transaction _id to the express DMT PDF endpoint. The reply's data.pdf_path is
     * passed to getPermission for download.
     */
    private void callGeneratePdf(String pdf_id) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();

            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("_id", pdf_id);

            ApiCalls.getInstance().getMoneyTransferPdf(this, "api/v1/exps-dmt-generate-pdf", object, new OnApiCalled() {

                @Override
                public void onSuccess(String response) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        JSONObject dataObject = JSONData.getJSONObject(jsonObject, "data");

                        getPermission(JSONData.getString(dataObject, "pdf_path"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    AlertDialogAndIntents.showLongToast(ExpressDmtBenificiaryActivity.this, errorMessage);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the link on the model first, so onRequestPermissionsResult can resume with it after a
     * grant. On Android 6 and above it downloads only when write storage is granted. Otherwise it
     * shows a rationale snackbar or requests the permission directly, both under code 17. Older
     * versions download at once.
     */
    private void getPermission(String link) {

        model.setPdf_url(link);

        if (AppConstant.isAndroid6()) {
            if (ActivityCompat.checkSelfPermission(ExpressDmtBenificiaryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                callDownload(link);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Snackbar.make(binding.cardSender, "Storage permission is needed to access shared external storage.",
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction("Ok", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ActivityCompat.requestPermissions(ExpressDmtBenificiaryActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                            }
                        }).show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
            }
        } else {
            callDownload(link);
        }

    }

    private void callDownload(String link) {
        // A reply with no PDF path has nothing to download.
        if (link == null || link.length() == 0) {
            return;
        }

        // Stays empty when the link has no leading slash, so the expression below falls back to
        // the link unchanged. For example, "/docs/a.pdf" becomes "docs/a.pdf", while "docs/a.pdf"
        // is used as given.
        String pdfPath = "";

        // A leading slash is dropped so the path joins the base URL cleanly
        if (String.valueOf(link.charAt(0)).equals("/")) {
            pdfPath = link.substring(1);
        }

        callDownloadDocuments("https://www.payments.example/" + (!(pdfPath.length() > 0) ? link : pdfPath));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 17 comes both from getPermission and from the Open button. A grant always restarts
        // the download with the stored path.
        if (requestCode == 17) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callDownload(model.getPdf_url());
            }
        }
    }

    /**
     * Makes sure the documents directory exists, then shows the dialog before the task starts, so
     * the dialog views exist when progress arrives. The file is saved under the last segment of
     * the URL path; for example, a path ending in /docs/a.pdf is saved as a.pdf in
     * Constants.docsDir.
     */
    protected void callDownloadDocuments(final String link) {
        if (AppConstant.isOnline(this)) {

            AppConstant.chkDir();

            initProgressbar(link);

            try {
                URL url = new URL(link);

                downloadAttachmentTask = new DownloadAttachmentTask(this, link, Constants.docsDir.getAbsolutePath() + "/" + url.getFile().substring(url.getFile().lastIndexOf('/') + 1), new ProgressUpdate() {

                    @Override
                    public void onUpdateProgress(int result, boolean isDownloading, double total, String path, double downloadedSize) {

                        progressBarDialog.setProgress(result);
                        // Both sizes are divided by 1024 before two-decimal formatting; for
                        // example, 2048 becomes 2.
                        txtMessage.setText("Downloaded " + AppConstant.getTwoDecimalDouble(downloadedSize / (double) 1024) + " MB of " + AppConstant.getTwoDecimalDouble(total / (double) 1024) + " MB");

                        // The Open button appears when the task reports isDownloading as false.
                        if (!isDownloading) {
                            btnOpen.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // Starts the task that was just built; progress comes back through the
                // ProgressUpdate callback above.
                downloadAttachmentTask.execute();

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a full-screen dialog with no title and a transparent background, showing a progress
     * bar, a message, and Cancel and Open buttons. setCancelable(false) stops the back key from
     * closing it, and Open stays hidden until the download reports completion.
     */
    private void initProgressbar(final String link) {

        dialog = new Dialog(this);

        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.downloading_attachment);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        dialog.setCanceledOnTouchOutside(true);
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
            public void onClick(View v) {
                // Stops the running task and closes the dialog.
                downloadAttachmentTask.cancel(true);
                dialog.dismiss();
            }
        });

        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the saved file's path from the last segment of the link, inside the
                // same documents directory.
                String path = Constants.docsDir.getAbsolutePath() + "/" + link.substring(link.lastIndexOf('/') + 1);

                File fileCopy = new File(path);

                // Opens the file only if write storage is granted. Otherwise it requests read and
                // write under code 17, and a grant then restarts the download through
                // onRequestPermissionsResult.
                if (AppConstant.isAndroid6()) {
                    if (ActivityCompat.checkSelfPermission(ExpressDmtBenificiaryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        AppConstant.openDocument(ExpressDmtBenificiaryActivity.this, fileCopy);
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                            ExpressDmtBenificiaryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Snackbar.make(binding.recyclerView, "Storage permission is needed to access external storage.",
                                Snackbar.LENGTH_INDEFINITE)
                                .setAction("Ok", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ActivityCompat.requestPermissions(ExpressDmtBenificiaryActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                                    }
                                }).show();
                    } else {
                        ActivityCompat.requestPermissions(ExpressDmtBenificiaryActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                    }
                } else {
                    AppConstant.openDocument(ExpressDmtBenificiaryActivity.this, fileCopy);
                }
                // The dialog closes on every branch, including the ones that only request
                // permission.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Sends platform DEVICE and the row's receiver_id. On success it shows the server message and
     * reloads the list, so the row's new status appears.
     */
    private void callBeneVerify(int position) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();

            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("platform", "DEVICE");
            object.put("receiver_id", model.getArrayList().get(position).getId());

            // Whether this call shows progress depends on the stored express DMT
            // isFinoBeneValidate flag. getExpressDmtData is checked for null as in setUpVisibility.
            ApiCalls.getInstance().eDBaneverify(this, BaseAppClass.getPreferences().getExpressDmtData() != null && BaseAppClass.getPreferences().getExpressDmtData().isFinoBeneValidate(), object, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        AlertDialogAndIntents.showLongToast(ExpressDmtBenificiaryActivity.this, JSONData.getString(jsonObject, "message"));

                        callBeneficiaryListApi();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    AlertDialogAndIntents.showLongToast(ExpressDmtBenificiaryActivity.this, errorMessage);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
