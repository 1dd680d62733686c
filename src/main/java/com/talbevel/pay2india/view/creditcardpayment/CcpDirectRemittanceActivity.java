/*
 * Runs a form for a direct bank transfer. It shows a list of field rows through a RecyclerView,
 * checks them, and calls the server either to validate the beneficiary (which can fill in the
 * name) or to send the money. After a transfer it shows a summary; the user can then fetch a PDF
 * receipt, download it with a progress dialog and open it. Every path out of the summary or the
 * download dialog finishes the screen with RESULT_OK. Rows are found by their key, and picker
 * screens report back through request codes 7, 16 and 41. Permission requests use code 17.
 * initViews needs the binding and model that setModelAndBinding creates.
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
 * Holds one DemoListModel whose row list is the single source for the adapter, the checks and the
 * request body. Picker results write into that list by row index, and the adapter is then told
 * which items changed.
 */
public class CcpDirectRemittanceActivity extends BaseActivity implements View.OnClickListener {
    private ActivityFinoDirectRemittanceBinding binding;
    public String TAG;
    private DemoListModel model;
    /**
     * Kept so the dialog's Cancel button can cancel the download that callDownloadDocuments
     * started.
     */
    private AsyncTask<String, String, String> downloadAttachmentTask;
    private Dialog dialog;
    /**
     * The dialog views are assigned in initProgressbar, which runs before the download task
     * starts. The progress callback can therefore update them.
     */
    private ProgressBar progressBarDialog;
    private TextView txtMessage;
    private Button btnOpen, btnCancel;
    public boolean isSender;

    /**
     * These values come back from IfscActivity (request 41) and are handed to it again on the next
     * open. ifsc is also set by the bank picker (request 16). getRequest sends it whenever the
     * transaction type is not the IFSC-entry type.
     */
    String bank, state, dist, city, branch, ifsc, address;

    @Override
    public void initViews() {
        binding.included.toolbar.setBackground(getResources().getDrawable(R.drawable.background_toolbar_white));
        // The localized title is stored in TAG before setTitle. setToolBar reads TAG and falls
        // back to an empty string while it is still null.
        TAG = getString(R.string.directRemittance);
        setTitle(TAG);
        // Both calls use binding and model, so they depend on setModelAndBinding having run first.
        setOnclick();
        initRecycler();
    }

    /**
     * This method is used to set view model and binding
     */
    @Override
    public void setModelAndBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fino_direct_remittance);
        model = new DemoListModel();
        // Binds an empty list first, so the layout has a non-null list before initRecycler swaps
        // in the real form rows.
        model.setArrayList(new ArrayList<>());
        binding.setDemoList(model);
    }

    /**
     * This method is used to set onclick
     */
    private void setOnclick() {
        binding.included.imgBack.setOnClickListener(this);
        binding.btnSubmit.setOnClickListener(this);
        binding.btnBeniValidate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                closeActivity();
                break;
            case R.id.btnSubmit:
                // Submit runs the full check and, on success, asks for confirmation of the
                // transfer.
                checkValidation(false);
                break;
            case R.id.btnBeniValidate:
                // This button checks only the account, transaction type, bank and IFSC rows, then
                // asks the server to validate the beneficiary.
                checkValidation(true);
                break;
        }
    }

    @Override
    public void setToolBar() {
        binding.included.txtTitle.setText(TAG != null ? TAG : "");
        binding.included.toolbar.setBackgroundColor(getResources().getColor(R.color.actionbar));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initRecycler() {
        // The adapter is given this same list object. Later setValue or set calls on model's rows
        // therefore appear once the adapter is notified.
        model.setArrayList(getDetailArrayList());
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new ProfileListAdapter(this, model.getArrayList(), new OnRecyclerClick() {
            @Override
            public void onClick(int position, int column, int viewType, int getAction) {
                // The adapter reports a viewType and an action code. Type 0 with action 0 opens a
                // picker for the tapped row. Type 2 with action 25 runs beneficiary validation,
                // and any other type 2 action goes to the IFSC lookup.
                switch (viewType) {
                    case 0:
                        if (getAction == 0) {
                            // The transaction-type picker passes the row's current value as the
                            // preselection. Its result comes back as request 7 together with the
                            // row position.
                            if (model.getArrayList().get(position).getKey().equalsIgnoreCase(getString(R.string.transactionType))) {
                                Intent intent = new Intent(CcpDirectRemittanceActivity.this, FragmentConteinerActivity.class);
                                intent.putExtra(getString(R.string.viewIdentyNo), 29);
                                intent.putExtra(getString(R.string.position), position);
                                intent.putExtra(getString(R.string.isMultiSelection), false);
                                intent.putExtra(getString(R.string.selectedId), model.getArrayList().get(getViewPosition(getString(R.string.transactionType))).getValue());
                                startActivityForResult(intent, 7);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);
                            } else if (model.getArrayList().get(position).getKey().equalsIgnoreCase(getString(R.string.bank))) {
                                Intent intent = new Intent(CcpDirectRemittanceActivity.this, FragmentConteinerActivity.class);
                                intent.putExtra(getString(R.string.viewIdentyNo), 10);
                                intent.putExtra(getString(R.string.position), position);
                                intent.putExtra(getString(R.string.isMultiSelection), false);
                                intent.putExtra(getString(R.string.type), 29);
                                intent.putExtra(getString(R.string.isAddP2iTransaction), true);
                                intent.putExtra(getString(R.string.selectedId), model.getArrayList().get(getViewPosition(getString(R.string.bank))).getId());
                                startActivityForResult(intent, 16);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);
                            }
                        }
                        break;
                    case 2:
                        if (getAction == 25) {
                            checkValidation(true);
                        } else {
                            AppConstant.hideKeyboard(CcpDirectRemittanceActivity.this, binding.recyclerView);
                            // If the IFSC row already holds text, it is sent to callBankListApi.
                            // An empty or null value opens IfscActivity to search for one instead.
                            if (model.getArrayList().get(model.getViewPosition(getString(R.string.ifscCode))).getValue() != null && model.getArrayList().get(model.getViewPosition(getString(R.string.ifscCode))).getValue().length() != 0) {
                                callBankListApi(model.getArrayList().get(model.getViewPosition(getString(R.string.ifscCode))).getValue());
                            } else {
                                openIFSCActivity();
                            }
                        }
                        break;
                }
            }
        }));
    }

    /**
     * Passes the last values IfscActivity returned; on the first open each of them is null. The
     * reply is handled as request 41 in onActivityResult.
     */
    private void openIFSCActivity() {
        Intent intent = new Intent(CcpDirectRemittanceActivity.this, IfscActivity.class);
        intent.putExtra("Bank", bank);
        intent.putExtra("state", state);
        intent.putExtra("dist", dist);
        intent.putExtra("City", city);
        intent.putExtra("Branch", branch);
        intent.putExtra("ifsc", ifsc);
        intent.putExtra("Address", address);
        startActivityForResult(intent, 41);
    }

    /**
     * Does a linear scan comparing keys exactly and case-sensitively, returning the first match or
     * -1. Callers pass the result straight to get, so each key they look up must exist in the
     * current list.
     */
    public int getViewPosition(String title) {
        for (int i = 0; i < model.getArrayList().size(); i++) {
            if (model.getArrayList().get(i).getKey() != null && model.getArrayList().get(i).getKey().equals(title)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds nine rows in this order: account, confirm account, transaction type, bank, two rows
     * with empty keys (view types 19 and 18), name, amount and transfer type. The bank row must
     * sit right after the transaction-type row, because the request-7 result replaces the row at
     * position + 1.
     */
    public ArrayList<DemoModel> getDetailArrayList() {
        ArrayList<DemoModel> arrayList = new ArrayList<>();
        DemoModel demoModel = new DemoModel();
        demoModel.setViewType(9);
        demoModel.setHint(getResources().getString(R.string.accountNo) + " " + getString(R.string.star));
        // Label and key are the same string. checkValidation matches rows by label in beneficiary
        // mode and by key otherwise.
        demoModel.setLabel(getResources().getString(R.string.accountNo));
        demoModel.setKey(getResources().getString(R.string.accountNo));
        demoModel.setMaxLength(20);
        demoModel.setEditable(true);
        demoModel.setRequired(true);
        demoModel.setCountShow(true);
        demoModel.setLarge(true);
        arrayList.add(demoModel);
        demoModel = new DemoModel();
        demoModel.setViewType(9);
        demoModel.setHint(getResources().getString(R.string.confirmaccountNo) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.confirmaccountNo));
        demoModel.setKey(getResources().getString(R.string.confirmaccountNo));
        demoModel.setMaxLength(20);
        demoModel.setEditable(true);
        demoModel.setRequired(true);
        demoModel.setLarge(true);
        // The confirm row is compared to the account row without regard to case, and both are
        // capped at 20 characters.
        demoModel.setImoOption(6);
        arrayList.add(demoModel);

        demoModel = new DemoModel();
        demoModel.setViewType(6);
        demoModel.setHint(getResources().getString(R.string.transactionType) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.transactionType));
        demoModel.setKey(getResources().getString(R.string.transactionType));
        demoModel.setRequired(true);
        arrayList.add(demoModel);

        demoModel = new DemoModel();
        demoModel.setViewType(6);
        demoModel.setHint(getResources().getString(R.string.bank) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.bank));
        demoModel.setKey(getResources().getString(R.string.bank));
        demoModel.setRequired(true);
        arrayList.add(demoModel);

        demoModel = new DemoModel();
        demoModel.setViewType(19);
        demoModel.setLabel("");
        demoModel.setKey("");
        arrayList.add(demoModel);

        demoModel = new DemoModel();
        demoModel.setLabel("");
        demoModel.setKey("");
        demoModel.setViewType(18);
        arrayList.add(demoModel);

        demoModel = new DemoModel();
        demoModel.setViewType(16);
        demoModel.setHint(getResources().getString(R.string.name) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.name));
        demoModel.setKey(getResources().getString(R.string.name));
        demoModel.setEditable(true);
        demoModel.setRequired(true);
        demoModel.setCharOnly(true);
        arrayList.add(demoModel);

        demoModel = new DemoModel();
        demoModel.setViewType(9);
        demoModel.setHint(getResources().getString(R.string.amount) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.amount));
        // The amount row is labelled with the amount string but keyed with typeAmount. Lookups for
        // the amount, in validation and getRequest, use typeAmount.
        demoModel.setKey(getResources().getString(R.string.typeAmount));
        demoModel.setMaxLength(10);
        demoModel.setEditable(true);
        demoModel.setRequired(true);
        demoModel.setImoOption(6);
        arrayList.add(demoModel);

        demoModel = new DemoModel();
        // This row holds no text value. Validation accepts it when isChecked is true, and
        // callSendAndRegister reads isImps from it to choose the transfer mode.
        demoModel.setViewType(17);
        demoModel.setLabel(getString(R.string.transfer_type));
        demoModel.setKey(getString(R.string.transfer_type));
        demoModel.setRequired(true);
        arrayList.add(demoModel);

        return arrayList;
    }

    /**
     * Walks the rows in list order and stops at the first failure, showing one toast for it. With
     * benevelidate true, only required rows labelled account, confirm account, transaction type,
     * IFSC or bank must be non-empty. Otherwise every required row must be, except that an empty
     * transfer-type row passes once it is checked. Success leads either to beneficiary validation
     * or to a confirmation dialog.
     */
    public void checkValidation(boolean benevelidate) {
        boolean result = true;
        for (int i = 0; i < model.getArrayList().size(); i++) {
            if (benevelidate) {
                if (model.getArrayList().get(i).isRequired() && (model.getArrayList().get(i).getLabel().equalsIgnoreCase(getString(R.string.accountNo)) || model.getArrayList().get(i).getLabel().equalsIgnoreCase(getString(R.string.confirmaccountNo)) || model.getArrayList().get(i).getLabel().equalsIgnoreCase(getString(R.string.transactionType)) || model.getArrayList().get(i).getLabel().equalsIgnoreCase(getString(R.string.ifscCode)) || model.getArrayList().get(i).getLabel().equalsIgnoreCase(getString(R.string.bank)))) {
                    if (model.getArrayList().get(i).getValue() == null || model.getArrayList().get(i).getValue().length() == 0) {
                        AlertDialogAndIntents.showShortToast(CcpDirectRemittanceActivity.this, getString(R.string.requireFieldMessage) + " " + model.getArrayList().get(i).getLabel());
                        AppConstant.hideKeyboard(CcpDirectRemittanceActivity.this, binding.recyclerView);
                        result = false;
                        break;
                    }
                }
            } else {
                if (model.getArrayList().get(i).isRequired() && (model.getArrayList().get(i).getValue() == null || model.getArrayList().get(i).getValue().length() == 0)) {
                    if (model.getArrayList().get(i).getKey().equals(getString(R.string.transfer_type))) {
                        if (!model.getArrayList().get(i).isChecked()) {
                            AlertDialogAndIntents.showShortToast(CcpDirectRemittanceActivity.this, getString(R.string.selectTransferType));
                            result = false;
                            break;
                        }
                    } else {
                        AlertDialogAndIntents.showShortToast(CcpDirectRemittanceActivity.this, getString(R.string.requireFieldMessage) + " " + model.getArrayList().get(i).getLabel());
                        AppConstant.hideKeyboard(CcpDirectRemittanceActivity.this, binding.recyclerView);
                        result = false;
                        break;
                    }
                }
            }

            // The account must have at least 6 characters: "12345" fails with accountNoErrorMsg
            // and "123456" passes. The empty check above has already run for this row in both
            // modes, so its value is not empty here.
            if (model.getArrayList().get(i).isRequired() && model.getArrayList().get(i).getKey().equals(getString(R.string.accountNo)) && model.getArrayList().get(i).getValue().length() < 6) {
                result = false;
                AlertDialogAndIntents.showShortToast(CcpDirectRemittanceActivity.this, getString(R.string.accountNoErrorMsg));
                break;
            } else if (model.getArrayList().get(i).isRequired() && model.getArrayList().get(i).getKey().equals(getString(R.string.confirmaccountNo)) && !((model.getArrayList().get(model.getViewPosition(getString(R.string.accountNo)))).getValue().equalsIgnoreCase((model.getArrayList().get(model.getViewPosition(getString(R.string.confirmaccountNo)))).getValue()))) {
                result = false;
                AlertDialogAndIntents.showShortToast(CcpDirectRemittanceActivity.this, getString(R.string.invalidAccountNo));
                AppConstant.hideKeyboard(CcpDirectRemittanceActivity.this, binding.recyclerView);
                break;
            }

            if (!benevelidate) {
                // Checked only for a real transfer, in this order: not above 0, above the wallet
                // balance, above the intent amount. Example: wallet 1000, intent amount 500, entry
                // "750" passes the first two checks and fails the third with finoError.
                if (model.getArrayList().get(i).isRequired() && model.getArrayList().get(i).getKey().equals(getString(R.string.typeAmount))) {
                    // Amount is parsed as a double, as in the Fino form, so ten digits above the
                    // int range do not throw here. It must be above 0, not above the wallet
                    // balance, and not above the amount passed in the starting intent, which
                    // defaults to 0.0 when absent.
                    if (Double.parseDouble(model.getArrayList().get(i).getValue().toString().trim()) <= 0) {
                        result = false;
                        AlertDialogAndIntents.showShortToast(CcpDirectRemittanceActivity.this, getString(R.string.enterValidAmount));
                        break;
                    } else if (Double.parseDouble(model.getArrayList().get(i).getValue().toString().trim()) > BaseAppClass.getPreferences().getWalletBal()) {
                        result = false;
                        AlertDialogAndIntents.showShortToast(CcpDirectRemittanceActivity.this, getString(R.string.lowWalletBalance));
                        break;
                    } else if (Double.parseDouble(model.getArrayList().get(i).getValue().toString().trim()) > getIntent().getDoubleExtra(getString(R.string.amount), 0.0)) {
                        result = false;
                        AlertDialogAndIntents.showShortToast(CcpDirectRemittanceActivity.this, getString(R.string.finoError));
                        break;
                    }
                }
            }

        }
        if (result) {
            if (benevelidate) {
                callBeneVelidate();
            } else {
                // This local model hides the field, which is why the next line reaches the row
                // list through this.model.
                DemoModel model = this.model.getArrayList().get(getViewPosition(getString(R.string.typeAmount)));
                // The prompt is built as HTML font tags. It inserts the amount formatted by
                // getRoundPrice and the value of the name row. Confirm starts the transfer; Cancel
                // leaves the form unchanged.
                AlertDialogAndIntents.showTwoBtnAlert(CcpDirectRemittanceActivity.this, "<font color=\"#3b3836\">" + "Are you sure want to transfer " + "</font>" + "<font color=" + BaseAppClass.getInstance().getResources().getColor(R.color.actionbar) + ">" + AppConstant.getRoundPrice(Double.parseDouble(model.getValue())) + "</font>" + "<font color=\"#3b3836\">" + "  to " + this.model.getArrayList().get(getViewPosition(getString(R.string.name))).getValue() + " ?" + "</font>", new TwoButtonListener() {
                    @Override
                    public void positiveClick() {
                        callSendAndRegister();
                    }

                    @Override
                    public void negativeClick() {
                        return;
                    }
                }, getString(R.string.confirm), getString(R.string.cancel));
            }
        }
    }

    private void callSendAndRegister() {
        // The transfer-type row's isImps flag is passed to the API as the transfer mode, and the
        // body includes the name and amount (getRequest(false)).
        DemoModel demoModel = model.getArrayList().get(getViewPosition(getString(R.string.transfer_type)));
        ApiCalls.getInstance().ccpDirectRemittanceImpsNeftValid(this, demoModel.isImps(), getRequest(false), new OnApiCalled() {
            @Override
            public void onSuccess(String responce) {
                try {
                    JSONObject jsonObject = new JSONObject(responce);
                    AlertDialogAndIntents.showLongToast(CcpDirectRemittanceActivity.this, JSONData.getString(jsonObject, "message"));
                    // Declared final because the summary popup's listener reads it later to get
                    // the record's _id for the PDF.
                    final JSONObject dataObject = JSONData.getJSONObject(jsonObject, "data");
                    JSONObject dataJsonObj = new JSONObject();
                    // Beneficiary name, sender name and amount are read from data.request, while
                    // account, bank, IFSC and status are read directly from data. The amount is
                    // formatted with getRoundPriceWithoutRupee.
                    dataJsonObj.put("bene_name", JSONData.getString(JSONData.getJSONObject(dataObject, "request"), "BeneName"));
                    dataJsonObj.put("account_no", JSONData.getString(dataObject, "account_no"));
                    dataJsonObj.put("bank_name", JSONData.getString(dataObject, "bank_name"));
                    dataJsonObj.put("ifsc_code", JSONData.getString(dataObject, "ifsc_code"));
                    dataJsonObj.put("status", JSONData.getString(dataObject, "status"));
                    dataJsonObj.put("senderName", JSONData.getString(JSONData.getJSONObject(dataObject, "request"), "CustomerName"));
                    dataJsonObj.put("amount", AppConstant.getRoundPriceWithoutRupee(JSONData.getDouble(JSONData.getJSONObject(dataObject, "request"), "Amount")));
                    // Generate PDF requests a receipt for this record. OK finishes the screen with
                    // RESULT_OK through showBeneList.
                    AlertDialogAndIntents.showTransactionSummaryPopup(CcpDirectRemittanceActivity.this, dataJsonObj.toString(), new TwoButtonListener() {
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
            public void onError(String error) {
                AlertDialogAndIntents.showLongToast(CcpDirectRemittanceActivity.this, error);
            }
        });
    }

    private void callGeneratePdf(String _id) {
        // Without a connection it shows a toast and sends nothing.
        if (!AppConstant.isOnline(CcpDirectRemittanceActivity.this)) {
            Toast.makeText(CcpDirectRemittanceActivity.this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // The body is just the record's _id from the transfer reply. A successful reply's
            // data.pdf_path goes to getPermission, which starts the download.
            jsonObject.put("_id", _id);
            ApiCalls.getInstance().getCcpMoneyTransferPdf(CcpDirectRemittanceActivity.this, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String responce) {
                    try {
                        JSONObject jsonObj = new JSONObject(responce);
                        JSONObject jsonObject1 = JSONData.getJSONObject(jsonObj, "data");
                        getPermission(JSONData.getString(jsonObject1, "pdf_path"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    AlertDialogAndIntents.showLongToast(CcpDirectRemittanceActivity.this, error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks the connection, then sends the account, IFSC and sender id without name or amount
     * (getRequest(true)).
     */
    private void callBeneVelidate() {
        if (!AppConstant.isOnline(CcpDirectRemittanceActivity.this)) {
            Toast.makeText(CcpDirectRemittanceActivity.this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        ApiCalls.getInstance().ccpDirectRemittanceBeneValid(this, true, getRequest(true), new OnApiCalled() {

            @Override
            public void onSuccess(String responce) {
                try {
                    JSONObject jsonObject = new JSONObject(responce);
                    AlertDialogAndIntents.showLongToast(CcpDirectRemittanceActivity.this, JSONData.getString(jsonObject, "message"));
                    JSONObject dataObj = JSONData.getJSONObject(jsonObject, "data");
                    String s = JSONData.getString(dataObj, "updated_bene_name");
                    // If the server returns a non-empty updated_bene_name, it replaces the value
                    // of the name row. The whole list is then refreshed so the field shows it.
                    if (s != null && s.length() > 0) {
                        model.getArrayList().get(getViewPosition(getString(R.string.name))).setValue(s);
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                AlertDialogAndIntents.showLongToast(CcpDirectRemittanceActivity.this, error);
            }
        });
    }

    /**
     * With isAll true, bene_name and amount are left out, as beneficiary validation needs. Any
     * exception, such as a missing row, is caught and printed, and whatever was put before it is
     * still returned.
     */
    private JSONObject getRequest(boolean isAll) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bene_account", model.getArrayList().get(getViewPosition(getString(R.string.accountNo))).getValue());
            // This comparison is exact and case-sensitive. With the IFSC-entry type the typed IFSC
            // row is sent; any other type sends the ifsc field set by the bank picker or by
            // IfscActivity.
            if (model.getArrayList().get(getViewPosition(getString(R.string.transactionType))).getValue().equals("NEFT With IFSC Code")) {
                jsonObject.put("bene_ifsc_code", model.getArrayList().get(getViewPosition(getString(R.string.ifscCode))).getValue());
            } else {
                jsonObject.put("bene_ifsc_code", ifsc);
            }
            // sender_id comes from the intent that started this screen, under the senderId key.
            jsonObject.put("sender_id", getIntent().getStringExtra(getString(R.string.senderId)));
            if (!isAll) {
                jsonObject.put("bene_name", model.getArrayList().get(getViewPosition(getString(R.string.name))).getValue());
                jsonObject.put("amount", model.getArrayList().get(getViewPosition(getString(R.string.typeAmount))).getValue());
            }
            jsonObject.put("platform", "DEVICE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK return at once, without calling super. The row to update is
        // read from the result's position extra, with 0 as the fallback.
        switch (resultCode) {
            case RESULT_OK:
                String selectedName = "";
                String selectedId = "";
                String countryId = "";
                ArrayList<SelectedDataModel> selectedDataModels = new ArrayList<>();
                switch (requestCode) {
                    case 7:
                        if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                            // Copies each selection. Only the first one supplies the row's value,
                            // id and region id.
                            for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                                SelectedDataModel selectedDataModel = new SelectedDataModel();
                                selectedDataModel.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                                selectedDataModel.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                                selectedDataModel.setBankName(SelectData.getInstance().getSelectedDataArrayList().get(i).getBankName());
                                selectedDataModel.setRegionId(SelectData.getInstance().getSelectedDataArrayList().get(i).getRegionId());
                                selectedDataModel.setBranchName(SelectData.getInstance().getSelectedDataArrayList().get(i).getBranchName());
                                selectedDataModels.add(selectedDataModel);
                                if (i == 0) {

                                    selectedName = selectedDataModel.getName();
                                    selectedId = selectedDataModel.getId();
                                    countryId = selectedDataModel.getRegionId();
                                    if (SelectData.getInstance().getSelectedDataArrayList().size() > 1) {
                                        // When several items were picked, the count of the others
                                        // is appended: three picks whose first is named X give "X
                                        // & 2".
                                        selectedName = selectedName + " & " + (SelectData.getInstance().getSelectedDataArrayList().size() - 1);
                                    }
                                }
                            }
                            model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(selectedName);
                            model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(selectedId);
                            model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setCountryId(countryId);
                            binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
                            // Replaces the row after the transaction type. The IFSC-entry type
                            // gets an editable IFSC row (view type 15); any other type gets a
                            // fresh bank picker row. Either way, an earlier bank or IFSC value in
                            // that slot is dropped.
                            if (model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).getValue().equals("NEFT With IFSC Code")) {
                                DemoModel demoModel = new DemoModel();
                                demoModel.setViewType(15);
                                demoModel.setHint(getResources().getString(R.string.ifscCode) + " " + getString(R.string.star));
                                demoModel.setLabel(getResources().getString(R.string.ifscCode));
                                demoModel.setKey(getResources().getString(R.string.ifscCode));
                                demoModel.setEditable(true);
                                demoModel.setRequired(true);
                                model.getArrayList().set(data.getIntExtra(getString(R.string.position), 0) + 1, demoModel);
                            } else {
                                DemoModel demoModel = new DemoModel();
                                demoModel.setViewType(6);
                                demoModel.setHint(getResources().getString(R.string.bank) + " " + getString(R.string.star));
                                demoModel.setLabel(getResources().getString(R.string.bank));
                                demoModel.setKey(getResources().getString(R.string.bank));
                                demoModel.setRequired(true);
                                model.getArrayList().set(data.getIntExtra(getString(R.string.position), 0) + 1, demoModel);
                            }
                            // Only the two changed positions are refreshed, since the list length
                            // stays the same.
                            binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0) + 1);
                            model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(selectedDataModels);
                            SelectedData.getInstance().clearList();
                        }
                        break;
                    case 16:

                        if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                            for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                                SelectedDataModel selectedDataModel = new SelectedDataModel();
                                selectedDataModel.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                                selectedDataModel.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                                selectedDataModel.setIfscCode(SelectData.getInstance().getSelectedDataArrayList().get(i).getIfscCode());
                                selectedDataModels.add(selectedDataModel);
                                if (i == 0) {
                                    selectedName = selectedDataModel.getName();
                                    selectedId = selectedDataModel.getId();
                                    countryId = selectedDataModel.getRegionId();
                                    // The first bank's IFSC code is stored in the field.
                                    // getRequest sends it when the transaction type is not the
                                    // IFSC-entry type.
                                    ifsc = selectedDataModel.getIfscCode();
                                }
                            }
                            model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(selectedName);
                            model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(selectedId);
                            model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setCountryId(countryId);
                            binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
                            model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(selectedDataModels);
                            SelectedData.getInstance().clearList();
                        }
                        break;
                    case 38:
                        if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                            String selectedIfsc = "";
                            for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                                SelectedDataModel selectedDataModel = new SelectedDataModel();
                                selectedDataModel.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                                selectedDataModel.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                                selectedDataModel.setIfscCode(SelectData.getInstance().getSelectedDataArrayList().get(i).getIfscCode());
                                selectedDataModels.add(selectedDataModel);
                                if (i == 0) {
                                    selectedName = selectedDataModel.getName();
                                    selectedId = selectedDataModel.getId();
                                    selectedIfsc = selectedDataModel.getIfscCode();
                                }
                                model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(selectedName);
                                model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(selectedId);
                                model.getArrayList().get(model.getViewPosition(getString(R.string.ifscCode))).setValue(selectedIfsc);
                                binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
                                model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(selectedDataModels);
                                SelectedData.getInstance().clearList();
                            }
                        }
                        break;

                    case 41:
                        // Puts the returned IFSC into the IFSC row. That row exists only after the
                        // IFSC-entry type has been picked, which is how this screen reaches
                        // request 41.
                        model.getArrayList().get(getViewPosition(getString(R.string.ifscCode))).setValue(data.getStringExtra("ifsc"));

                        // These values are kept so the next openIFSCActivity passes them back, and
                        // ifsc also serves getRequest.
                        bank = data.getStringExtra("Bank");
                        state = data.getStringExtra("state");
                        dist = data.getStringExtra("dist");
                        city = data.getStringExtra("City");
                        branch = data.getStringExtra("Branch");
                        ifsc = data.getStringExtra("ifsc");
                        address = data.getStringExtra("Address");
                        break;
                }
                break;
            default:
                return;
        }
        // Reached only for RESULT_OK results, after the form has been updated.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void closeActivity() {
        // Hides the keyboard first so it does not stay open after the screen closes.
        AppConstant.hideKeyboard(CcpDirectRemittanceActivity.this, binding.included.imgBack);
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Checks the connection, then posts the IFSC as {"ifsc": ...}. An error reply is shown in a
     * one-button alert titled with the app name.
     */
    private void callBankListApi(String ifsc) {
        if (!AppConstant.isOnline(CcpDirectRemittanceActivity.this)) {
            Toast.makeText(CcpDirectRemittanceActivity.this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ifsc", ifsc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiCalls.getInstance().getBankList(CcpDirectRemittanceActivity.this, jsonObject, new OnApiCalled() {
            @Override
            public void onSuccess(String responce) {
                try {
                    JSONArray jsonArray = JSONData.getJSONArray(new JSONObject(responce), "list");
                    if (jsonArray.length() > 0) {
                        jsonArray.getJSONObject(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                AlertDialogAndIntents.singleButtonAlertDialog(CcpDirectRemittanceActivity.this, getString(R.string.app_name), error);
            }
        });
    }

    private void getPermission(String pdf_path) {
        // Stores the path in the model, so the permission callback can start the same download
        // after access is granted.
        model.setPdf_url(pdf_path);
        // On Android 6 and above, storage write permission is needed before downloading. Without
        // it, a rationale snackbar or a direct request (code 17) comes first, and the download
        // waits for onRequestPermissionsResult.
        if (AppConstant.isAndroid6()) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Snackbar.make(binding.btnSubmit, "Storage permission is needed to access shared external storage.", Snackbar.LENGTH_INDEFINITE).setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityCompat.requestPermissions(CcpDirectRemittanceActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                        }
                    }).show();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                }
            } else {
                callDownload(pdf_path);
            }
        } else {
            callDownload(pdf_path);
        }
    }

    /**
     * Removes one leading slash so the base URL, which ends in a slash, does not yield a double
     * slash: "/pdf/r.pdf" becomes ".../pdf/r.pdf". An empty path downloads nothing.
     */
    private void callDownload(String pdf_path) {
        // A reply with no PDF path has nothing to download.
        if (pdf_path == null || pdf_path.length() == 0) {
            return;
        }
        String path = "";
        if (String.valueOf(pdf_path.charAt(0)).equals("/")) {
            path = pdf_path.substring(1);
        }
        // When no slash was removed, path stays empty and pdf_path is used as given. For example,
        // "pdf/r.pdf" goes through unchanged.
        callDownloadDocuments("https://www.remit-portal.example/" + (path.length() > 0 ? path : pdf_path));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 17 is used both by getPermission and by the dialog's Open button. A grant after
        // either one restarts the download of the stored PDF path; a denial does nothing.
        switch (requestCode) {
            case 17:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callDownload(model.getPdf_url());
                }
                break;
        }
    }

    protected void callDownloadDocuments(final String urlString) {
        if (AppConstant.isOnline(CcpDirectRemittanceActivity.this)) {
            // Makes sure the documents folder exists, then builds the dialog before the task
            // starts. This way the progress callback's views are set.
            AppConstant.chkDir();
            initProgressbar(urlString);
            try {
                URL url = new URL(urlString);
                // The file is saved in docsDir under the URL's last path segment, so a URL ending
                // in "/pdf/r.pdf" is saved as docsDir/r.pdf. The Open button rebuilds the same
                // name from the URL string.
                downloadAttachmentTask = new DownloadAttachmentTask(CcpDirectRemittanceActivity.this,
                        urlString, Constants.docsDir.getAbsolutePath() + "/" + url.getFile().substring(url.getFile()
                        .lastIndexOf('/') + 1), new ProgressUpdate() {
                    @Override
                    public void onUpdateProgress(int percentage, boolean isDownloading,
                                                 double totalSize, String finalFile, double downloadedBytes) {
                        progressBarDialog.setProgress(percentage);
                        // Shows both byte counts divided by 1024 with two decimals. The Open
                        // button appears once the task reports that it is no longer downloading.
                        txtMessage.setText("Downloaded " + AppConstant.getTwoDecimalDouble((Double) (downloadedBytes / 1024)) + " MB of " + AppConstant.getTwoDecimalDouble((Double) (totalSize / 1024)) + " MB");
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
            Toast.makeText(CcpDirectRemittanceActivity.this, getString(R.string.search_no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    private void initProgressbar(final String pdfUrl) {
        // A new dialog is built for each download and fills the whole window on a transparent
        // background. setCancelable(false) keeps the back key from closing it, so the user leaves
        // it with its buttons.
        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.downloading_attachment);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
        btnOpen = (Button) dialog.findViewById(R.id.btnOpen);
        btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

        progressBarDialog = (ProgressBar) dialog.findViewById(R.id.pBar);
        progressBarDialog.setIndeterminate(false);
        progressBarDialog.getIndeterminateDrawable().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
        btnOpen.setVisibility(View.GONE);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel stops the download, closes the dialog and finishes the screen with
                // RESULT_OK, because the transfer itself has already been made.
                downloadAttachmentTask.cancel(true);
                dialog.dismiss();
                showBeneList();
            }
        });

        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the path the download used, from the text after the last slash of the
                // URL.
                String filePath = Constants.docsDir.getAbsolutePath() + "/" + pdfUrl.substring(pdfUrl.lastIndexOf('/') + 1);
                File file = new File(filePath);
                // Without storage permission on Android 6 and above, it asks for read and write
                // access (code 17) instead of opening. The dialog still closes and the screen
                // still finishes afterwards.
                if (AppConstant.isAndroid6()) {
                    if (ActivityCompat.checkSelfPermission(CcpDirectRemittanceActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(CcpDirectRemittanceActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Snackbar.make(binding.recyclerView, "Storage permission is needed to access external storage.",
                                    Snackbar.LENGTH_INDEFINITE).setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityCompat.requestPermissions(CcpDirectRemittanceActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                                }
                            }).show();
                        } else {
                            ActivityCompat.requestPermissions(CcpDirectRemittanceActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE},
                                    17);
                        }
                    } else {
                        AppConstant.openDocument(CcpDirectRemittanceActivity.this, file);
                    }
                } else {
                    AppConstant.openDocument(CcpDirectRemittanceActivity.this, file);
                }
                dialog.dismiss();
                showBeneList();
            }
        });
        dialog.show();
    }

    private void showBeneList() {
        // Sets RESULT_OK before closing so the calling screen learns that a transfer was made. The
        // summary's OK button and both dialog buttons end here.
        setResult(RESULT_OK);
        closeActivity();

    }
}
