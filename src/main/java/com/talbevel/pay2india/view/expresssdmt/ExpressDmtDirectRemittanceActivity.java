/*
 * Collects a beneficiary's bank details and an amount in a form, checks them, and either verifies
 * the beneficiary or sends the money through a remittance API. After a transfer it can download
 * and open a PDF receipt. Each form row is a DemoModel held in the list inside `model`, and the
 * code finds rows by key through getViewPosition. Rows are edited through the adapter, and picker
 * screens fill rows when their results come back to onActivityResult under request codes 7, 16, 38
 * and 41. A completed transfer leads either to callGeneratePdf, then getPermission, callDownload
 * and callDownloadDocuments with a progress dialog, or to showBeneList, which closes the screen
 * with RESULT_OK.
 */
package com.talbevel.pay2india.view.expresssdmt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.DownloadAttachmentTask;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.databinding.ActivityFinoDirectRemittanceBinding;
import com.talbevel.pay2india.demo.FragmentConteinerActivity;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.util.Constants;
import com.talbevel.pay2india.util.OnRecyclerClick;
import com.talbevel.pay2india.util.ProgressUpdate;
import com.talbevel.pay2india.util.TwoButtonListener;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;
import com.talbevel.pay2india.view.ifsc.IfscActivity;
import com.talbevel.pay2india.view.profile.ProfileListAdapter;
import com.talbevel.pay2india.viewmodel.DemoListModel;
import com.talbevel.pay2india.viewmodel.DemoModel;
import com.talbevel.pay2india.viewmodel.SelectData;
import com.talbevel.pay2india.viewmodel.SelectedDataModel;
import com.example.user.customwidgets.SelectedData;
import com.example.user.customwidgets.util.JSONData;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a direct transfer to a bank account: form state lives in `model`, the last
 * IFSC-screen result lives in the bank to address fields, and receipt-download state lives in the
 * dialog fields.
 */
public class ExpressDmtDirectRemittanceActivity extends BaseActivity implements View.OnClickListener {

    private ActivityFinoDirectRemittanceBinding binding;
    /**
     * Set in initViews from a string resource; setToolBar shows an empty title while it is still
     * null.
     */
    public String TAG;
    private DemoListModel model;
    /**
     * These widgets are assigned only in initProgressbar, so they are null until a receipt
     * download starts; the progress callback and the Open button rely on that order.
     */
    private Button btnOpen, btnCancel;
    private ProgressBar progressBarDialog;
    private Dialog dialog;
    private TextView txtMessage;
    /**
     * Kept so the dialog's Cancel button can stop the running download.
     */
    private AsyncTask<String, String, String> downloadAttachmentTask;

    /**
     * The bank through address fields hold the last result of the IFSC screen (request 41) and are
     * sent back to it as extras when it is reopened. The bank picker (request 16) also writes
     * ifsc, and getRequest sends ifsc for transaction types other than IFSC entry.
     */
    String bank;
    String state;
    String dist;
    String city;
    String branch;
    String ifsc;
    String address;
    public boolean isSender;

    @Override
    public void initViews() {
        binding.included.toolbar.setBackground(getResources().getDrawable(R.drawable.background_toolbar_white));
        TAG = getString(R.string.directRemittance);
        setTitle(TAG);
        setOnclick();
        initRecycler();
    }

    /**
     * Must run before initViews, which dereferences both binding and model. The layout is bound to
     * an empty row list first, and initRecycler then replaces it with the real rows.
     */
    @Override
    public void setModelAndBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fino_direct_remittance);
        model = new DemoListModel();
        model.setArrayList(new ArrayList<DemoModel>());
        binding.setDemoList(model);

    }

    /**
     * Wires only the back icon and the two buttons; rows inside the list report clicks through the
     * adapter callback instead.
     */
    private void setOnclick() {
        binding.included.imgBack.setOnClickListener(this);
        binding.btnSubmit.setOnClickListener(this);
        binding.btnBeniValidate.setOnClickListener(this);
    }


    /**
     * The validate button checks only the account and bank fields and then verifies the
     * beneficiary; submit checks every required row and then asks for confirmation before
     * transferring.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBeniValidate:
                checkValidation(true);
                break;
            case R.id.btnSubmit:
                checkValidation(false);
                break;
            case R.id.imgBack:
                closeActivity();
                break;
        }
    }

    @Override
    public void setToolBar() {
        binding.included.txtTitle.setText(TAG == null ? "" : TAG);
        binding.included.toolbar.setBackgroundColor(getResources().getColor(R.color.actionbar));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fills the model with the fixed rows and attaches an adapter whose callback routes row
     * actions by svType, and then by identificationNumber.
     */
    private void initRecycler() {
        model.setArrayList(getDetailArrayList());
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ProfileListAdapter adapter = new ProfileListAdapter(this, model.getArrayList(), new OnRecyclerClick() {
            @Override
            public void onClick(int position, int buttonType, int svType, int identificationNumber) {
                // svType 2 is a row action. Identification number 25 starts beneficiary
                // validation; any other number searches by IFSC. With an empty IFSC row it opens
                // the IFSC screen, otherwise it looks the bank up by the typed code.
                switch (svType) {
                    case 2:
                        if (identificationNumber == 25) {
                            checkValidation(true);
                        } else {
                            AppConstant.hideKeyboard(ExpressDmtDirectRemittanceActivity.this, binding.recyclerView);
                            // Relies on a row keyed with the IFSC label being present in the list.
                            if (model.getArrayList().get(model.getViewPosition(getString(R.string.ifscCode))).getValue() == null ||
                                    model.getArrayList().get(model.getViewPosition(getString(R.string.ifscCode))).getValue().length() == 0) {
                                openIFSCActivity();
                            } else {
                                callBankListApi(model.getArrayList().get(model.getViewPosition(getString(R.string.ifscCode))).getValue());
                            }
                        }
                        break;
                    // svType 0 with identification number 0 is a selection row. The
                    // transaction-type row opens the shared picker with view id 22 under request
                    // code 7, and the bank row opens it with view id 10 under request code 16. The
                    // row position travels in the intent so the result can be written back to the
                    // same row.
                    case 0:
                        if (identificationNumber == 0) {
                            if (model.getArrayList().get(position).getKey().equalsIgnoreCase(getString(R.string.transactionType))) {
                                Intent i = new Intent(ExpressDmtDirectRemittanceActivity.this, FragmentConteinerActivity.class);
                                i.putExtra(getString(R.string.viewIdentyNo), 22);
                                i.putExtra(getString(R.string.position), position);
                                i.putExtra(getString(R.string.isMultiSelection), false);
                                // The current value is passed as the selected id, so the picker
                                // can show the existing choice.
                                i.putExtra(getString(R.string.selectedId), model.getArrayList().get(getViewPosition(getString(R.string.transactionType))).getValue());
                                startActivityForResult(i, 7);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);
                            } else if (model.getArrayList().get(position).getKey().equalsIgnoreCase(getString(R.string.bank))) {
                                Intent i = new Intent(ExpressDmtDirectRemittanceActivity.this, FragmentConteinerActivity.class);
                                i.putExtra(getString(R.string.viewIdentyNo), 10);
                                i.putExtra(getString(R.string.position), position);
                                i.putExtra(getString(R.string.isMultiSelection), false);
                                i.putExtra(getString(R.string.isAddP2iTransaction), true);
                                // For the bank row the stored id, not the display name, identifies
                                // the current selection.
                                i.putExtra(getString(R.string.selectedId), model.getArrayList().get(getViewPosition(getString(R.string.bank))).getId());
                                startActivityForResult(i, 16);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);
                            }
                        }
                        break;
                }
            }
        });
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Reopens the IFSC search with the previous answer prefilled; its result arrives as request
     * code 41.
     */
    private void openIFSCActivity() {
        Intent i = new Intent(ExpressDmtDirectRemittanceActivity.this, IfscActivity.class);
        i.putExtra("Bank", bank);
        i.putExtra("state", state);
        i.putExtra("dist", dist);
        i.putExtra("City", city);
        i.putExtra("Branch", branch);
        i.putExtra("ifsc", ifsc);
        i.putExtra("Address", address);
        startActivityForResult(i, 41);
    }

    /**
     * Linear search for the first row whose key equals the given key exactly and case-sensitively;
     * rows with a null key are skipped and -1 means not found. With the initial rows, the account
     * number key gives 0, the confirm key gives 1 and the transaction-type key gives 2.
     */
    public int getViewPosition(String key) {
        for (int i = 0; i < model.getArrayList().size(); i++) {
            if (model.getArrayList().get(i).getKey() != null && model.getArrayList().get(i).getKey().equals(key)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Builds nine rows in this order: account number 0, confirm account number 1, transaction type
     * 2, IFSC 3, view type 19 at 4, view type 18 at 5, name 6, amount 7 and transfer type 8. Index
     * 3 is the row that request code 7 later swaps, because it is the transaction-type position
     * plus one.
     */
    public ArrayList<DemoModel> getDetailArrayList() {
        ArrayList<DemoModel> detailArrayList = new ArrayList<>();

        DemoModel demoModel = new DemoModel();
        demoModel.setViewType(9);
        // Hints for required rows are the label followed by the star string; labels stay plain so
        // validation messages and label comparisons use them without the star.
        demoModel.setHint(getResources().getString(R.string.accountNo) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.accountNo));
        demoModel.setKey(getResources().getString(R.string.accountNo));
        demoModel.setMaxLength(20);
        demoModel.setEditable(true);
        demoModel.setRequired(true);
        // Of the two account rows, only the first turns on the character count.
        demoModel.setCountShow(true);
        demoModel.setLarge(true);
        detailArrayList.add(demoModel);

        demoModel = new DemoModel();
        demoModel.setViewType(9);
        demoModel.setHint(getResources().getString(R.string.confirmaccountNo) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.confirmaccountNo));
        demoModel.setKey(getResources().getString(R.string.confirmaccountNo));
        demoModel.setMaxLength(20);
        demoModel.setEditable(true);
        demoModel.setRequired(true);
        demoModel.setLarge(true);
        demoModel.setImoOption(EditorInfo.IME_ACTION_DONE);
        detailArrayList.add(demoModel);

        demoModel = new DemoModel();
        demoModel.setViewType(6);
        demoModel.setHint(getResources().getString(R.string.transactionType) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.transactionType));
        demoModel.setKey(getResources().getString(R.string.transactionType));
        demoModel.setRequired(true);
        detailArrayList.add(demoModel);

        demoModel = new DemoModel();
        demoModel.setViewType(15);
        demoModel.setHint(getResources().getString(R.string.ifscCode) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.ifscCode));
        demoModel.setKey(getResources().getString(R.string.ifscCode));
        demoModel.setEditable(true);
        demoModel.setRequired(true);
        detailArrayList.add(demoModel);

        demoModel = new DemoModel();
        demoModel.setViewType(19);
        // The rows at indices 4 and 5 have empty keys and labels and are not required, so every
        // validation check passes over them.
        demoModel.setLabel("");
        demoModel.setKey("");
        detailArrayList.add(demoModel);

        demoModel = new DemoModel();
        demoModel.setLabel("");
        demoModel.setKey("");
        demoModel.setViewType(18);
        detailArrayList.add(demoModel);

        demoModel = new DemoModel();
        demoModel.setViewType(16);
        demoModel.setHint(getResources().getString(R.string.name) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.name));
        demoModel.setKey(getResources().getString(R.string.name));
        demoModel.setEditable(true);
        demoModel.setRequired(true);
        demoModel.setCharOnly(true);
        detailArrayList.add(demoModel);

        demoModel = new DemoModel();
        demoModel.setViewType(9);
        demoModel.setHint(getResources().getString(R.string.amount) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.amount));
        // The amount row's key is typeAmount while its label is amount; lookups must use
        // typeAmount, and error messages show the label.
        demoModel.setKey(getResources().getString(R.string.typeAmount));
        demoModel.setMaxLength(10);
        demoModel.setEditable(true);
        demoModel.setRequired(true);
        demoModel.setImoOption(EditorInfo.IME_ACTION_DONE);
        detailArrayList.add(demoModel);

        demoModel = new DemoModel();
        // The transfer-type row is validated through isChecked, and callSendAndRegister reads
        // isImps from it.
        demoModel.setViewType(17);
        demoModel.setLabel(getString(R.string.transfer_type));
        demoModel.setKey(getString(R.string.transfer_type));
        demoModel.setRequired(true);
        detailArrayList.add(demoModel);

        return detailArrayList;
    }

    /**
     * Walks the rows in list order and stops at the first failure with a short toast. Beneficiary
     * mode checks for emptiness only the required rows labelled account number, confirm account
     * number, transaction type, IFSC or bank; submit mode checks every required row. Both modes
     * then check the account number length and the confirm match, and only submit checks the
     * amount. On success, beneficiary mode calls callBeneVelidate and submit mode shows a
     * confirmation dialog.
     */
    public void checkValidation(boolean isBeneValidate) {

        boolean isValidation = true;

        for (int i = 0; i < model.getArrayList().size(); i++) {

            if (isBeneValidate) {
                // Labels are compared case-insensitively. The bank label matters once request code
                // 7 has turned the row after transaction type into a bank row.
                if (model.getArrayList().get(i).isRequired()
                        && (model.getArrayList().get(i).getLabel().equalsIgnoreCase(getString(R.string.accountNo)) ||
                        model.getArrayList().get(i).getLabel().equalsIgnoreCase(getString(R.string.confirmaccountNo)) ||
                        model.getArrayList().get(i).getLabel().equalsIgnoreCase(getString(R.string.transactionType)) ||
                        model.getArrayList().get(i).getLabel().equalsIgnoreCase(getString(R.string.ifscCode)) ||
                        model.getArrayList().get(i).getLabel().equalsIgnoreCase(getString(R.string.bank))) &&
                        (model.getArrayList().get(i).getValue() == null || model.getArrayList().get(i).getValue().length() == 0)) {
                    AlertDialogAndIntents.showShortToast(ExpressDmtDirectRemittanceActivity.this, getString(R.string.requireFieldMessage) + " " + model.getArrayList().get(i).getLabel());
                    AppConstant.hideKeyboard(ExpressDmtDirectRemittanceActivity.this, binding.recyclerView);
                    isValidation = false;
                    break;
                }
            } else {
                // An empty, required transfer-type row that is not checked gets its own message;
                // any other required row that is empty gets the generic message followed by its
                // label.
                if (model.getArrayList().get(i).isRequired() && (model.getArrayList().get(i).getValue() == null || model.getArrayList().get(i).getValue().length() == 0)) {

                    if (model.getArrayList().get(i).getKey().equals(getString(R.string.transfer_type)) && !model.getArrayList().get(i).isChecked()) {
                        AlertDialogAndIntents.showShortToast(ExpressDmtDirectRemittanceActivity.this, getString(R.string.selectTransferType));
                        isValidation = false;
                        break;
                    } else {

                        AlertDialogAndIntents.showShortToast(ExpressDmtDirectRemittanceActivity.this, getString(R.string.requireFieldMessage) + " " + model.getArrayList().get(i).getLabel());
                        AppConstant.hideKeyboard(ExpressDmtDirectRemittanceActivity.this, binding.recyclerView);
                        isValidation = false;
                        break;
                    }
                }
            }

            // Applies in both modes: the account number needs at least six characters, so "12345"
            // fails while "123456" passes this check.
            if (model.getArrayList().get(i).isRequired() && model.getArrayList().get(i).getKey().equals(getString(R.string.accountNo)) &&
                    model.getArrayList().get(i).getValue().length() < 6) {
                AlertDialogAndIntents.showShortToast(ExpressDmtDirectRemittanceActivity.this, getString(R.string.accountNoErrorMsg));
                isValidation = false;
                break;
            }


            // Both values are fetched by key, so the check does not depend on the loop index. The
            // comparison ignores case: with "123456" and "123457" the confirm row fails with the
            // invalid-account message.
            if (model.getArrayList().get(i).isRequired() && model.getArrayList().get(i).getKey().equals(getString(R.string.confirmaccountNo)) &&
                    !model.getArrayList().get(getViewPosition(getString(R.string.accountNo))).getValue().equalsIgnoreCase(model.getArrayList().get(getViewPosition(getString(R.string.confirmaccountNo))).getValue())) {
                AlertDialogAndIntents.showShortToast(ExpressDmtDirectRemittanceActivity.this, getString(R.string.invalidAccountNo));
                AppConstant.hideKeyboard(ExpressDmtDirectRemittanceActivity.this, binding.recyclerView);
                isValidation = false;
                break;
            }


            // Amount checks run only on submit, and in this order: more than zero, no more than
            // the wallet balance, no more than the amount passed in the intent. The value is
            // parsed as a whole number, so a decimal or out of range entry is rejected as invalid.
            if (!isBeneValidate && model.getArrayList().get(i).isRequired() && model.getArrayList().get(i).getKey().equals(getString(R.string.typeAmount))) {
                try {
                    // This first parse only detects malformed input; the value is parsed again for
                    // each limit check below.
                    Integer.parseInt(model.getArrayList().get(i).getValue().toString().trim());
                } catch (NumberFormatException e) {
                    AlertDialogAndIntents.showShortToast(ExpressDmtDirectRemittanceActivity.this, getString(R.string.enterValidAmount));
                    isValidation = false;
                    break;
                }
                if (Integer.parseInt(model.getArrayList().get(i).getValue().toString().trim()) <= 0) {
                    AlertDialogAndIntents.showShortToast(ExpressDmtDirectRemittanceActivity.this, getString(R.string.enterValidAmount));
                    isValidation = false;
                    break;
                }
                // The wallet balance comes from stored preferences, not from the server at this
                // moment.
                if (Integer.parseInt(model.getArrayList().get(i).getValue().toString().trim()) > BaseAppClass.getPreferences().getWalletBal()) {
                    AlertDialogAndIntents.showShortToast(ExpressDmtDirectRemittanceActivity.this, getString(R.string.lowWalletBalance));
                    isValidation = false;
                    break;
                }

                // The limit is a double intent extra that defaults to 0.0 when absent; with no
                // extra, an entry of "100" exceeds 0.0 and is rejected with the limit message.
                if (Integer.parseInt(model.getArrayList().get(i).getValue().toString().trim()) >
                        getIntent().getDoubleExtra(getString(R.string.amount), 0.0)) {
                    AlertDialogAndIntents.showShortToast(ExpressDmtDirectRemittanceActivity.this, getString(R.string.finoError));
                    isValidation = false;
                    break;
                }
            }

        }

        // Reached with isValidation still true only when the loop finished without a break.
        if (isValidation) {
            if (isBeneValidate) {
                callBeneVelidate();
            } else {
                // The prompt is HTML: the formatted amount is wrapped in the toolbar colour, and
                // the name row's value is added after it. Cancelling does nothing and leaves the
                // form as filled.
                DemoModel demoModel = model.getArrayList().get(getViewPosition(getString(R.string.typeAmount)));
                AlertDialogAndIntents.showTwoBtnAlert(ExpressDmtDirectRemittanceActivity.this,
                        "<font color=\"#3b3836\">Are you sure want to transfer </font><font color=" +
                                BaseAppClass.getInstance().getResources().getColor(R.color.actionbar) + ">" + AppConstant.getRoundPrice(Double.parseDouble(demoModel.getValue())) +
                                "</font><font color=\"#3b3836\">  to " +
                                model.getArrayList().get(getViewPosition(getString(R.string.name))).getValue() + " ?</font>", new TwoButtonListener() {
                            @Override
                            public void positiveClick() {
                                callSendAndRegister();


                            }

                            @Override
                            public void negativeClick() {

                            }
                        }, getString(R.string.confirm), getString(R.string.cancel)
                );

            }
        }

    }

    /**
     * The IMPS flag on the transfer-type row and the full request (with name and amount) go to the
     * transfer API. On success it shows the server message and then a summary popup built from
     * data and data.request (BeneName, CustomerName, Amount). Generate PDF passes data._id to
     * callGeneratePdf, and OK closes the screen with RESULT_OK. A parse failure is only printed,
     * so no popup appears.
     */
    private void callSendAndRegister() {
        DemoModel demoModel = model.getArrayList().get(getViewPosition(getString(R.string.transfer_type)));
        ApiCalls.getInstance().eDdirectRemittanceImpsNeftValid(ExpressDmtDirectRemittanceActivity.this, demoModel.isImps(), getRequest(false), new OnApiCalled() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    AlertDialogAndIntents.showLongToast(ExpressDmtDirectRemittanceActivity.this, JSONData.getString(jsonObject, "message"));
                    JSONObject dataObject = JSONData.getJSONObject(jsonObject, "data");
                    JSONObject object = new JSONObject();
                    object.put("bene_name", JSONData.getString(JSONData.getJSONObject(dataObject, "request"), "BeneName"));
                    object.put("account_no", JSONData.getString(dataObject, "account_no"));
                    object.put("bank_name", JSONData.getString(dataObject, "bank_name"));
                    object.put("ifsc_code", JSONData.getString(dataObject, "ifsc_code"));
                    object.put("status", JSONData.getString(dataObject, "status"));
                    object.put("senderName", JSONData.getString(JSONData.getJSONObject(dataObject, "request"), "CustomerName"));
                    // The amount is formatted without the currency symbol.
                    object.put("amount", AppConstant.getRoundPriceWithoutRupee(JSONData.getDouble(JSONData.getJSONObject(dataObject, "request"), "Amount")));
                    AlertDialogAndIntents.showTransactionSummaryPopup(ExpressDmtDirectRemittanceActivity.this, object.toString(), new TwoButtonListener() {
                        @Override
                        public void positiveClick() {
                            callGeneratePdf(JSONData.getString(dataObject, "_id"));
                        }

                        @Override
                        public void negativeClick() {
                            showBeneList();
                        }
                    }, getString(R.string.generatePdf), getString(R.string.ok));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errmsg) {
                AlertDialogAndIntents.showLongToast(ExpressDmtDirectRemittanceActivity.this, errmsg);
            }
        });
    }

    /**
     * Needs a connection; otherwise it only shows a toast. It posts {"_id": id}, reads
     * data.pdf_path from the reply and hands it to getPermission, which decides whether the
     * download can start now.
     */
    private void callGeneratePdf(String transactionId) {
        if (AppConstant.isOnline(ExpressDmtDirectRemittanceActivity.this)) {
            JSONObject dataJsonObject = new JSONObject();
            try {
                dataJsonObject.put("_id", transactionId);
                ApiCalls.getInstance().getFinoMoneyTransferPdf(ExpressDmtDirectRemittanceActivity.this, dataJsonObject, new OnApiCalled() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject responseObj = new JSONObject(response);
                            JSONObject dataObj = JSONData.getJSONObject(responseObj, "data");
                            String pdfPath = JSONData.getString(dataObj, "pdf_path");
                            getPermission(pdfPath);
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(String errmsg) {
                        AlertDialogAndIntents.showLongToast(ExpressDmtDirectRemittanceActivity.this, errmsg);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(ExpressDmtDirectRemittanceActivity.this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Needs a connection. It sends the request without name or amount. If the reply's
     * data.updated_bene_name is non-empty, that value is written into the name row and the whole
     * list is refreshed, so the name shows up in the form.
     */
    private void callBeneVelidate() {
        if (AppConstant.isOnline(ExpressDmtDirectRemittanceActivity.this)) {
            ApiCalls.getInstance().eDDirectRemittanceBeneValid(ExpressDmtDirectRemittanceActivity.this, true, getRequest(true), new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        AlertDialogAndIntents.showLongToast(ExpressDmtDirectRemittanceActivity.this, JSONData.getString(jsonObject, "message"));
                        JSONObject dataObject = JSONData.getJSONObject(jsonObject, "data");
                        String name = JSONData.getString(dataObject, "updated_bene_name");
                        if (name != null && name.length() > 0) {
                            model.getArrayList().get(getViewPosition(getString(R.string.name))).setValue(name);
                            binding.recyclerView.getAdapter().notifyDataSetChanged();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errmsg) {
                    AlertDialogAndIntents.showLongToast(ExpressDmtDirectRemittanceActivity.this, errmsg);
                }
            });


        } else {
            Toast.makeText(ExpressDmtDirectRemittanceActivity.this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the JSON body for both calls. Which IFSC is sent depends on the transaction-type
     * value: for exactly "NEFT With IFSC Code" it is the typed IFSC row, and for anything else it
     * is the ifsc field set by the bank picker or the IFSC screen. sender_id comes from the
     * launching intent; name and amount are added only for a transfer, and platform is always
     * "DEVICE". Any exception is printed and the partly filled object is returned.
     */
    private JSONObject getRequest(boolean isBeneValidate) {
        JSONObject object = new JSONObject();
        try {
            object.put("bene_account", model.getArrayList().get(getViewPosition(getString(R.string.accountNo))).getValue());
            // Calls equals on the transaction-type value, so that row must already hold a value;
            // both validation modes require it before this runs.
            if (model.getArrayList().get(getViewPosition(getString(R.string.transactionType))).getValue().equals("NEFT With IFSC Code")) {
                object.put("bene_ifsc_code", model.getArrayList().get(getViewPosition(getString(R.string.ifscCode))).getValue());
            } else {
                object.put("bene_ifsc_code", ifsc);
            }
            object.put("sender_id", getIntent().getStringExtra(getString(R.string.senderId)));
            if (!isBeneValidate) {
                object.put("bene_name", model.getArrayList().get(getViewPosition(getString(R.string.name))).getValue());
                object.put("amount", model.getArrayList().get(getViewPosition(getString(R.string.typeAmount))).getValue());

            }
            object.put("platform", "DEVICE");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Results that are not RESULT_OK return before anything else runs, including the superclass
     * call. Picker screens leave their choices in the SelectData singleton, and the position
     * extra, defaulting to 0, names the row to update.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String value = "";
        switch (requestCode) {
            case 38:
                // Copies the selected items; the first item's name and id fill the target row, and
                // its IFSC code fills the IFSC row.
                if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                    ArrayList<SelectedDataModel> selectedDataModelList = new ArrayList<>();
                    String id = "";
                    String ifscCode = "";

                    for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                        SelectedDataModel model = new SelectedDataModel();
                        model.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                        model.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                        model.setIfscCode(SelectData.getInstance().getSelectedDataArrayList().get(i).getIfscCode());
                        selectedDataModelList.add(model);

                        if (i == 0) {
                            value = model.getName();
                            id = model.getId();
                            ifscCode = model.getIfscCode();
                        }

                        this.model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(value);
                        this.model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(id);
                        this.model.getArrayList().get(this.model.getViewPosition(getString(R.string.ifscCode))).setValue(ifscCode);
                        binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
                        this.model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(selectedDataModelList);
                        SelectedData.getInstance().clearList();
                    }
                }
                break;
            // Bank picker result: the first selection's name, id and region id go to the row. Its
            // IFSC code goes into the ifsc field, which getRequest sends when the IFSC is not
            // typed in.
            case 16:
                if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                    ArrayList<SelectedDataModel> selectedDataModelList = new ArrayList<>();
                    String id = "";
                    String regionId = "";
                    for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                        SelectedDataModel model = new SelectedDataModel();
                        model.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                        model.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                        model.setIfscCode(SelectData.getInstance().getSelectedDataArrayList().get(i).getIfscCode());
                        selectedDataModelList.add(model);

                        if (i == 0) {
                            value = model.getName();
                            id = model.getId();

                            regionId = model.getRegionId();
                            ifsc = model.getIfscCode();
                        }
                    }
                    // The full copied selection is stored on the row after the adapter is
                    // notified, keeping it for the next opening of the picker.
                    this.model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(value);
                    this.model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(id);
                    this.model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setCountryId(regionId);
                    binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
                    this.model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(selectedDataModelList);

                    SelectedData.getInstance().clearList();
                }
                break;
            // Transaction-type result. The first item's name becomes the value; with three items
            // chosen and the first named "A", the row shows "A & 2".
            case 7:
                if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                    ArrayList<SelectedDataModel> selectedDataModelList = new ArrayList<>();
                    String id = "", regionID = "";
                    for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                        SelectedDataModel model = new SelectedDataModel();
                        model.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                        model.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                        model.setBankName(SelectData.getInstance().getSelectedDataArrayList().get(i).getBankName());
                        model.setRegionId(SelectData.getInstance().getSelectedDataArrayList().get(i).getRegionId());
                        model.setBranchName(SelectData.getInstance().getSelectedDataArrayList().get(i).getBranchName());
                        selectedDataModelList.add(model);

                        if (i == 0) {
                            value = model.getName();
                            id = model.getId();
                            regionID = model.getRegionId();
                            if (SelectData.getInstance().getSelectedDataArrayList().size() > 1) {
                                value = value + " & " + (SelectData.getInstance().getSelectedDataArrayList().size() - 1);
                            }
                        }

                    }

                    this.model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(value);
                    this.model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(id);
                    this.model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setCountryId(regionID);
                    binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
                    // The row after the transaction type switches between IFSC entry and bank selection
                    if (this.model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).getValue().equals("NEFT With IFSC Code")) {
                        DemoModel demoModel = new DemoModel();
                        demoModel.setViewType(15);
                        demoModel.setHint(getResources().getString(R.string.ifscCode) + " " + getString(R.string.star));
                        demoModel.setLabel(getResources().getString(R.string.ifscCode));
                        demoModel.setKey(getResources().getString(R.string.ifscCode));
                        demoModel.setEditable(true);
                        demoModel.setRequired(true);
                        // With the initial rows, position 2 makes this replace row 3. The new row
                        // starts empty, so an earlier IFSC or bank choice is dropped from the
                        // form, although the ifsc field keeps its value.
                        this.model.getArrayList().set(data.getIntExtra(getString(R.string.position), 0) + 1, demoModel);

                    } else {
                        DemoModel demoModel = new DemoModel();
                        demoModel.setViewType(6);
                        demoModel.setHint(getResources().getString(R.string.bank) + " " + getString(R.string.star));
                        demoModel.setLabel(getResources().getString(R.string.bank));
                        demoModel.setKey(getResources().getString(R.string.bank));
                        demoModel.setRequired(true);
                        this.model.getArrayList().set(data.getIntExtra(getString(R.string.position), 0) + 1, demoModel);
                    }
                    // Both the transaction-type row and the swapped row below it are refreshed,
                    // since the view type of the row below can change.
                    binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0) + 1);
                    this.model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(selectedDataModelList);

                    SelectedData.getInstance().clearList();

                }
                break;

            // IFSC screen result: the chosen code goes into the IFSC row, and every detail is kept
            // in the fields that openIFSCActivity sends back next time.
            case 41:
                this.model.getArrayList().get(getViewPosition(getString(R.string.ifscCode))).setValue(data.getStringExtra("ifsc"));
                bank = data.getStringExtra("Bank");
                state = data.getStringExtra("state");
                dist = data.getStringExtra("dist");
                city = data.getStringExtra("City");
                branch = data.getStringExtra("Branch");
                ifsc = data.getStringExtra("ifsc");
                address = data.getStringExtra("Address");
                break;
        }
        // Reached after any handled or unmatched OK result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void closeActivity() {
        AppConstant.hideKeyboard(ExpressDmtDirectRemittanceActivity.this, binding.included.imgBack);
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Needs a connection. It posts {"ifsc": code} and, on success, parses the list array and reads
     * its first entry when the array is non-empty. Errors are shown in a single-button alert
     * titled with the app name.
     */
    private void callBankListApi(String code) {
        if (AppConstant.isOnline(ExpressDmtDirectRemittanceActivity.this)) {

            JSONObject obj = new JSONObject();
            try {
                obj.put("ifsc", code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiCalls.getInstance().getBankList(ExpressDmtDirectRemittanceActivity.this, obj, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        try {
                            JSONObject jObject = new JSONObject(response);
                            JSONArray jArray = JSONData.getJSONArray(jObject, "list");
                            if (jArray.length() > 0) {
                                jArray.getJSONObject(0);
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    } catch (IllegalStateException i) {
                        i.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    AlertDialogAndIntents.singleButtonAlertDialog(ExpressDmtDirectRemittanceActivity.this, getString(R.string.app_name), message);
                }
            });
        } else {
            Toast.makeText(ExpressDmtDirectRemittanceActivity.this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stores the path in the model first, because the permission callback receives no path and
     * reads it back from there. On Android 6 and above without write permission it requests it
     * under code 17, showing a rationale snackbar when the system asks for one. Otherwise the
     * download starts at once.
     */
    private void getPermission(String pdfPath) {
        model.setPdf_url(pdfPath);
        if (AppConstant.isAndroid6()) {
            if (ActivityCompat.checkSelfPermission(ExpressDmtDirectRemittanceActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(ExpressDmtDirectRemittanceActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Snackbar.make(binding.btnSubmit, "Storage permission is needed to access shared external storage.", Snackbar.LENGTH_INDEFINITE)
                            .setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ActivityCompat.requestPermissions(ExpressDmtDirectRemittanceActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                                }
                            }).show();

                } else {
                    ActivityCompat.requestPermissions(ExpressDmtDirectRemittanceActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);

                }
            } else {
                callDownload(pdfPath);
            }
        } else {
            callDownload(pdfPath);
        }
    }

    /**
     * Turns the server's relative path into a full address under a fixed service base. Exactly one
     * leading slash is stripped: "/files/r.pdf" becomes "files/r.pdf" before the base is prefixed,
     * while "files/r.pdf" leaves path empty, so the original string is used unchanged.
     */
    private void callDownload(String pdfPath) {
        // A reply with no PDF path has nothing to download.
        if (pdfPath == null || pdfPath.length() == 0) {
            return;
        }
        String path = "";
        if (String.valueOf(pdfPath.charAt(0)).equals("/")) {
            path = pdfPath.substring(1);
        } else {
            path = "";
        }
        String finalPath = "https://www.remit-service.example/" + (path.length() > 0 ? path : pdfPath);
        callDownloadDocuments(finalPath);
    }

    /**
     * Code 17 with the first permission granted retries callDownload with the stored path; a
     * denial does nothing. The Open button also requests permissions under code 17, so granting
     * them there starts the download again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 17:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    callDownload(model.getPdf_url());
                else
                    return;
        }
    }

    /**
     * Creates the docs directory and the progress dialog before the task, because the progress
     * callback writes straight into the dialog's widgets. The target file is the docs directory
     * plus the last segment of the URL's file part: a URL ending in "/files/r.pdf" saves as
     * docsDir/r.pdf. A malformed URL is caught and only printed, leaving the dialog open.
     */
    protected void callDownloadDocuments(String url) {
        if (!AppConstant.isOnline(ExpressDmtDirectRemittanceActivity.this)) {
            Toast.makeText(ExpressDmtDirectRemittanceActivity.this, getString(R.string.search_no_internet_connection), Toast.LENGTH_SHORT).show();
        } else {
            AppConstant.chkDir();
            initProgressbar(url);
            try {
                URL url1 = new URL(url);
                downloadAttachmentTask = new DownloadAttachmentTask(ExpressDmtDirectRemittanceActivity.this, url, Constants.docsDir.getAbsolutePath() + "/" + url1.getFile().substring(url1.getFile().lastIndexOf('/') + 1), new ProgressUpdate() {
                    @Override
                    public void onUpdateProgress(int progress, boolean isDownloading, double fileSize, String resultMessage, double totalDownload) {
                        progressBarDialog.setProgress(progress);
                        // Both totals are divided by 1024, shown with two decimals and labelled as
                        // MB.
                        txtMessage.setText("Downloaded " + AppConstant.getTwoDecimalDouble(totalDownload / 1024)
                                + " MB of " + AppConstant.getTwoDecimalDouble(fileSize / 1024) + " MB");
                        // The Open button is shown when the callback reports isDownloading false.
                        if (!isDownloading) {
                            btnOpen.setVisibility(View.VISIBLE);
                        }
                    }
                });
                downloadAttachmentTask.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a full-screen dialog on a transparent background with a progress bar, a message and
     * Cancel and Open buttons; Open stays hidden until the download reports it has finished.
     * Cancel stops the task, dismisses the dialog and closes the screen with RESULT_OK.
     */
    private void initProgressbar(String pdfUrl) {
        dialog = new Dialog(ExpressDmtDirectRemittanceActivity.this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.downloading_attachment);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        // With the dialog not cancelable, Android ignores the touch-outside setting above, so only
        // the two buttons can dismiss it.
        dialog.setCancelable(false);
        txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
        btnOpen = (Button) dialog.findViewById(R.id.btnOpen);
        btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        progressBarDialog = (ProgressBar) dialog.findViewById(R.id.pBar);
        progressBarDialog.setIndeterminate(false);
        // Colours the indeterminate drawable, although the bar is set to determinate mode just
        // above.
        progressBarDialog.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        btnOpen.setVisibility(View.GONE);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                downloadAttachmentTask.cancel(true);
                dialog.dismiss();
                showBeneList();
            }
        });
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the saved file's path from the same last path segment that the download
                // used as its file name.
                String filePath = Constants.docsDir.getAbsolutePath() + "/" + pdfUrl.substring(pdfUrl.lastIndexOf('/') + 1);
                File pdfFile = new File(filePath);
                if (AppConstant.isAndroid6()) {
                    // Without write permission on Android 6 and above, it requests both write and
                    // read permission under code 17 instead of opening the file.
                    if (ActivityCompat.checkSelfPermission(ExpressDmtDirectRemittanceActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(ExpressDmtDirectRemittanceActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Snackbar.make(binding.recyclerView, "Storage permission is needed to access external storage.", Snackbar.LENGTH_INDEFINITE)
                                    .setAction("Ok", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ActivityCompat.requestPermissions(ExpressDmtDirectRemittanceActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                                        }
                                    }).show();

                        } else {
                            ActivityCompat.requestPermissions(ExpressDmtDirectRemittanceActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 17);

                        }
                    } else {
                        AppConstant.openDocument(ExpressDmtDirectRemittanceActivity.this, pdfFile);
                    }
                } else {
                    AppConstant.openDocument(ExpressDmtDirectRemittanceActivity.this, pdfFile);
                }

                // The dialog closes and the screen finishes with RESULT_OK whichever branch ran,
                // including after a permission request.
                dialog.dismiss();
                showBeneList();
            }
        });
        dialog.show();
    }

    /**
     * Sets RESULT_OK before finishing, so the calling screen learns that a transfer or download
     * step has ended.
     */
    private void showBeneList() {
        setResult(Activity.RESULT_OK);
        closeActivity();

    }
}
