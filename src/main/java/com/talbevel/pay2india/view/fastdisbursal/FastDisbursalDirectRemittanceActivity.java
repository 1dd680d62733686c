/*
 * Collects a beneficiary's bank details and an amount in a form made of DemoModel rows, validates
 * them, and sends a direct remittance through ApiCalls, optionally followed by a PDF download of
 * the transaction. The rows live in model's list and ProfileListAdapter renders them. Every later
 * step finds a row by its key and reads or writes its value, so the row keys tie form, validation
 * and request building together. Picker screens report back through onActivityResult, which reads
 * the choices from the SelectData singleton and writes them into the row at the position it was
 * given. Submitting validates, asks for confirmation, posts the request and shows a summary; from
 * there the user either fetches and downloads the PDF behind a storage permission check, or the
 * screen finishes with RESULT_OK.
 */
package com.talbevel.pay2india.view.fastdisbursal;

import android.Manifest;
import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * Hosts the remittance form. Toolbar and button clicks reach onClick, and row clicks reach the
 * callback built in initRecycler.
 */
public class FastDisbursalDirectRemittanceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Screen title read from resources in initViews. setToolBar falls back to an empty title while
     * it is still null.
     */
    public String TAG;
    /**
     * Generated binding for the layout. It gives access to the recycler view, the buttons and the
     * included toolbar views.
     */
    private ActivityFinoDirectRemittanceBinding binding;
    /**
     * Owns the ordered list of form rows that the adapter shows. Validation, request building and
     * picker results all read and write values in this list.
     */
    private DemoListModel model;
    //=============== for Download payslip pdf ==============
    private AsyncTask<String, String, String> downloadAttachmentTask;
    /**
     * Views of the download dialog, assigned in initProgressbar. The progress callback of the
     * download task writes to them.
     */
    private Button btnCancel, btnOpen;
    private ProgressBar progressBarDialog;
    private Dialog dialog;
    private TextView txtMessage;
    /**
     * Last selection returned by IfscActivity (request 41), passed back when that screen is opened
     * again. ifsc is also set by the bank picker (request 16), and getRequest sends it whenever
     * the transaction type is not "NEFT With IFSC Code".
     */
    String bank, state, dist, city, branch, ifsc, address;
    public boolean isSender;

    @Override
    public void setModelAndBinding() {
        // The data binding call sets the content view and returns the generated binding object in
        // one step.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fino_direct_remittance);
        model = new DemoListModel();
        model.setArrayList(new ArrayList<DemoModel>());
        // Binds the model to the layout before the real rows exist; initRecycler swaps the list in
        // later.
        binding.setDemoList(model);

    }

    @Override
    public void initViews() {
        // setToolBar also sets a background colour on the same toolbar, so whichever of the two
        // runs last decides what is shown.
        binding.included.toolbar.setBackground(getResources().getDrawable(R.drawable.background_toolbar_white));
        // The title resource doubles as TAG, which setToolBar reads for the toolbar text.
        TAG = getString(R.string.directRemittance);
        setTitle(TAG);
        // Listeners are wired before the recycler is built; neither step depends on the other.
        setOnclick();
        initRecycler();
    }

    @Override
    public void setToolBar() {
        // A null TAG gives an empty title instead of passing null to the text view.
        binding.included.txtTitle.setText(TAG == null ? "" : TAG);
        binding.included.toolbar.setBackgroundColor(getResources().getColor(R.color.actionbar));
    }


    private void setOnclick() {
        // All three views share one handler, which tells them apart by view id.
        binding.included.imgBack.setOnClickListener(this::onClick);
        binding.btnSubmit.setOnClickListener(this::onClick);
        binding.btnBeniValidate.setOnClickListener(this::onClick);
    }


    @Override
    public void onClick(View view) {
        // Submit runs the full validation and the beneficiary button the reduced one. The flag
        // decides which checks apply and which API call follows.
        switch (view.getId()) {
            case R.id.imgBack:
                closeActivity();
                break;

            case R.id.btnSubmit:
                checkValidation(false);
                break;
            case R.id.btnBeniValidate:
                checkValidation(true);
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Swaps in the nine form rows and attaches an adapter. Its callback maps row clicks to
     * pickers, beneficiary validation or an IFSC lookup.
     */
    private void initRecycler() {
        // The adapter gets the same list instance, so later value changes in model show after a
        // notify call.
        model.setArrayList(getDetailArrayList());
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ProfileListAdapter bankAdapter = new ProfileListAdapter(this, model.getArrayList(), new OnRecyclerClick() {
            @Override
            public void onClick(int position, int viewIdenty, int viewType, int subType) {
                // viewType and subType come from the adapter. Type 0 with subType 0 opens a
                // picker, and type 2 handles the IFSC row actions.
                switch (viewType) {
                    case 0:
                        if (subType == 0) {
                            // The clicked row is recognised by key, ignoring case, because a bank
                            // row can take the place of the IFSC row after a transaction type is
                            // chosen.
                            if (model.getArrayList().get(position).getKey().equalsIgnoreCase(getString(R.string.transactionType))) {
                                Intent intent = new Intent(FastDisbursalDirectRemittanceActivity.this, FragmentConteinerActivity.class);
                                // Picker screen 22 serves transaction types. The row position
                                // travels with the intent so onActivityResult can write the choice
                                // back to that row.
                                intent.putExtra(getString(R.string.viewIdentyNo), 22);
                                intent.putExtra(getString(R.string.position), position);
                                intent.putExtra(getString(R.string.isMultiSelection), false);
                                // The current value is sent as the selected id so the picker can
                                // preselect it. For the bank picker below, the stored id is sent
                                // instead.
                                intent.putExtra(getString(R.string.selectedId), model.getArrayList().get(getViewPosition(getString(R.string.transactionType))).getValue());
                                // Request code 7 is handled in onActivityResult, which also
                                // replaces the row that follows the transaction type.
                                startActivityForResult(intent, 7);
                                FastDisbursalDirectRemittanceActivity.this.overridePendingTransition(R.anim.animation, R.anim.animation2);
                            } else if (model.getArrayList().get(position).getKey().equalsIgnoreCase(getString(R.string.bank))) {
                                Intent intent = new Intent(FastDisbursalDirectRemittanceActivity.this, FragmentConteinerActivity.class);
                                intent.putExtra(getString(R.string.viewIdentyNo), 10);
                                intent.putExtra(getString(R.string.position), position);
                                intent.putExtra(getString(R.string.isMultiSelection), false);
                                // Picker screen 10 with the P2I-transaction flag lists banks. Its
                                // result returns with request code 16.
                                intent.putExtra(getString(R.string.isAddP2iTransaction), true);
                                intent.putExtra(getString(R.string.selectedId), model.getArrayList().get(getViewPosition(getString(R.string.bank))).getId());
                                startActivityForResult(intent, 16);
                                FastDisbursalDirectRemittanceActivity.this.overridePendingTransition(R.anim.animation, R.anim.animation2);
                            }
                        }
                        break;

                    case 2:
                        // subType 25 is the row's own validate action and runs the same reduced
                        // check as the beneficiary button.
                        if (subType == 25) {
                            checkValidation(true);
                        } else {
                            // The keyboard is hidden first so the IFSC entry is finished before
                            // the lookup or the search screen starts.
                            AppConstant.hideKeyboard(FastDisbursalDirectRemittanceActivity.this, binding.recyclerView);
                            // With an IFSC already typed, the bank list is looked up for that
                            // code. An empty or null value opens the IFSC search screen instead.
                            if (model.getArrayList().get(model.getViewPosition(getString(R.string.ifscCode))).getValue() != null && model.getArrayList().get(model.getViewPosition(getString(R.string.ifscCode))).getValue().length() != 0) {
                                callBankListApi(model.getArrayList().get(model.getViewPosition(getString(R.string.ifscCode))).getValue());

                            } else {
                                openIFSCActivity();
                            }

                        }
                        break;
                }
            }
        });
        binding.recyclerView.setAdapter(bankAdapter);
    }

    /**
     * Opens the IFSC search screen with the previous selection so it can start from there. The
     * result comes back as request 41 with the same extra names.
     */
    private void openIFSCActivity() {
        Intent intent = new Intent(FastDisbursalDirectRemittanceActivity.this, IfscActivity.class);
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
     * Linear scan for the first row whose key equals the argument exactly, case included. Returns
     * -1 when none matches. Callers pass the result straight to get, so they rely on the key being
     * present; for example the bank key exists only after a transaction type has been picked.
     */
    public int getViewPosition(String key) {
        for (int i = 0; i < model.getArrayList().size(); i++) {
            // The null check lets rows without a key be skipped; the two spacer rows have an empty
            // key and never match a real one.
            if (model.getArrayList().get(i).getKey() != null && model.getArrayList().get(i).getKey().equals(key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds the rows in a fixed order: account number at index 0, confirmation at 1, transaction
     * type at 2, IFSC at 3, two keyless rows at 4 and 5, name at 6, amount at 7 and transfer type
     * at 8. The transaction-type result relies on the IFSC row directly following the transaction
     * type.
     */
    public ArrayList<DemoModel> getDetailArrayList() {
        ArrayList<DemoModel> detailsArrayList = new ArrayList<>();
        DemoModel demoModel = new DemoModel();
        demoModel.setViewType(9);
        // Hints add the star string to mark a mandatory field; the label without the star is what
        // error messages show.
        demoModel.setHint(getResources().getString(R.string.accountNo) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.accountNo));
        demoModel.setKey(getResources().getString(R.string.accountNo));
        demoModel.setMaxLength(20);
        demoModel.setEditable(true);
        demoModel.setRequired(true);
        // Only the account number row asks for a character count display.
        demoModel.setCountShow(true);
        demoModel.setLarge(true);
        detailsArrayList.add(demoModel);

        demoModel = new DemoModel();
        demoModel.setViewType(9);
        demoModel.setHint(getResources().getString(R.string.confirmaccountNo) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.confirmaccountNo));
        // The confirmation row has its own key; validation compares its value with the account
        // number row.
        demoModel.setKey(getResources().getString(R.string.confirmaccountNo));
        demoModel.setMaxLength(20);
        demoModel.setEditable(true);
        demoModel.setRequired(true);
        demoModel.setLarge(true);
        demoModel.setImoOption(6);
        detailsArrayList.add(demoModel);

        demoModel = new DemoModel();
        // View type 6 is a tap-to-pick row, so transaction type has no editable flag; its value
        // comes from the picker result.
        demoModel.setViewType(6);
        demoModel.setHint(getResources().getString(R.string.transactionType) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.transactionType));
        demoModel.setKey(getResources().getString(R.string.transactionType));
        demoModel.setRequired(true);
        detailsArrayList.add(demoModel);

        demoModel = new DemoModel();
        // IFSC uses view type 15, which the adapter reports as type 2 clicks, either a lookup or
        // the search screen.
        demoModel.setViewType(15);
        demoModel.setHint(getResources().getString(R.string.ifscCode) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.ifscCode));
        demoModel.setKey(getResources().getString(R.string.ifscCode));
        demoModel.setEditable(true);
        demoModel.setRequired(true);
        detailsArrayList.add(demoModel);

        demoModel = new DemoModel();
        demoModel.setViewType(19);
        // The next two rows carry empty labels and keys, so key lookups and label-based validation
        // never pick them.
        demoModel.setLabel("");
        demoModel.setKey("");
        detailsArrayList.add(demoModel);

        demoModel = new DemoModel();
        demoModel.setLabel("");
        demoModel.setKey("");
        demoModel.setViewType(18);
        detailsArrayList.add(demoModel);

        demoModel = new DemoModel();
        demoModel.setViewType(16);
        demoModel.setHint(getResources().getString(R.string.name) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.name));
        demoModel.setKey(getResources().getString(R.string.name));
        demoModel.setEditable(true);
        demoModel.setRequired(true);
        // The name is limited to letters. Beneficiary validation may overwrite this value with the
        // name the server returns.
        demoModel.setCharOnly(true);
        detailsArrayList.add(demoModel);

        demoModel = new DemoModel();
        demoModel.setViewType(9);
        demoModel.setHint(getResources().getString(R.string.amount) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.amount));
        // The key is typeAmount, not amount like the label, so every lookup of the amount row must
        // use typeAmount.
        demoModel.setKey(getResources().getString(R.string.typeAmount));
        // At most 10 characters can be entered.
        demoModel.setMaxLength(10);
        demoModel.setEditable(true);
        demoModel.setRequired(true);
        demoModel.setImoOption(6);
        detailsArrayList.add(demoModel);

        demoModel = new DemoModel();
        // The transfer type row carries a checked state and an IMPS flag, read in validation and
        // in callSendAndRegister.
        demoModel.setViewType(17);
        demoModel.setLabel(getString(R.string.transfer_type));
        demoModel.setKey(getString(R.string.transfer_type));
        demoModel.setRequired(true);
        detailsArrayList.add(demoModel);

        return detailsArrayList;
    }

    /**
     * Walks the rows in order and stops at the first failure with a toast, so the user sees one
     * message at a time. With isbeneValidation true, only account, confirmation, transaction type,
     * IFSC and bank must be filled and the amount is not checked. Otherwise every required row
     * must be filled and the amount is checked too. On success it either validates the beneficiary
     * or asks to confirm the transfer.
     */
    public void checkValidation(boolean isbeneValidation) {
        boolean validationSuccess = true;
        for (int i = 0; i < model.getArrayList().size(); i++) {
            // Reduced mode picks rows by label, ignoring case, so a bank row added by the
            // transaction-type picker is checked in the same way as the IFSC row.
            if (isbeneValidation) {
                if (model.getArrayList().get(i).isRequired()) {
                    if (model.getArrayList().get(i).getLabel().equalsIgnoreCase(getString(R.string.accountNo)) || model.getArrayList().get(i).getLabel().equalsIgnoreCase(getString(R.string.confirmaccountNo)) || model.getArrayList().get(i).getLabel().equalsIgnoreCase(getString(R.string.transactionType))
                            || model.getArrayList().get(i).getLabel().equalsIgnoreCase(getString(R.string.ifscCode)) || model.getArrayList().get(i).getLabel().equalsIgnoreCase(getString(R.string.bank))) {
                        // Null and empty both count as missing. The message appends the row's
                        // label, which has no star.
                        if (model.getArrayList().get(i).getValue() == null || model.getArrayList().get(i).getValue().length() == 0) {
                            AlertDialogAndIntents.showShortToast(this, getString(R.string.requireFieldMessage) + " " + model.getArrayList().get(i).getLabel());
                            AppConstant.hideKeyboard(this, binding.recyclerView);
                            validationSuccess = false;
                            break;
                        }
                    }
                }
            } else {
                if (model.getArrayList().get(i).isRequired()) {
                    if (model.getArrayList().get(i).getValue() == null || model.getArrayList().get(i).getValue().length() == 0) {
                        // An empty transfer type row gives its own message only when it is not
                        // checked; a checked but empty row falls through to the generic
                        // required-field message.
                        if (model.getArrayList().get(i).getKey().equals(getString(R.string.transfer_type)) && !model.getArrayList().get(i).isChecked()) {
                            AlertDialogAndIntents.showShortToast(this, getString(R.string.selectTransferType));
                            validationSuccess = false;
                            break;
                        }
                        AlertDialogAndIntents.showShortToast(this, getString(R.string.requireFieldMessage) + " " + model.getArrayList().get(i).getLabel());
                        AppConstant.hideKeyboard(this, binding.recyclerView);
                        validationSuccess = false;
                        break;

                    }
                }
            }

            // Runs in both modes. An account number shorter than 6 characters is rejected, so
            // "12345" fails and "123456" passes. The required-field check above has already
            // stopped the loop on an empty value.
            if (model.getArrayList().get(i).isRequired() && model.getArrayList().get(i).getKey().equals(getString(R.string.accountNo))) {
                if (model.getArrayList().get(i).getValue().length() < 6) {
                    AlertDialogAndIntents.showShortToast(this, getString(R.string.accountNoErrorMsg));
                    validationSuccess = false;
                    break;
                }
            }
            // The confirmation is compared with the account number ignoring case, so both values
            // must match apart from letter case.
            if (model.getArrayList().get(i).isRequired() && model.getArrayList().get(i).getKey().equals(getString(R.string.confirmaccountNo))) {
                if (!model.getArrayList().get(model.getViewPosition(getString(R.string.accountNo))).getValue().equalsIgnoreCase(model.getArrayList().get(model.getViewPosition(getString(R.string.confirmaccountNo))).getValue())) {
                    AlertDialogAndIntents.showShortToast(FastDisbursalDirectRemittanceActivity.this, getString(R.string.invalidAccountNo));
                    AppConstant.hideKeyboard(FastDisbursalDirectRemittanceActivity.this, binding.recyclerView);
                    validationSuccess = false;
                    break;

                }
            }

            // Amount checks apply only to a full submit: the amount must be a whole number above
            // zero, no more than the wallet balance, and no more than the amount extra of the
            // launching intent.
            if (!isbeneValidation) {
                if (model.getArrayList().get(i).isRequired() && model.getArrayList().get(i).getKey().equals(getString(R.string.typeAmount))) {
                    try {
                    // Parsing the trimmed text as int means "10.5" or text with a separator throws
                    // and lands in the catch below as an invalid amount.
                    if (Integer.parseInt(model.getArrayList().get(i).getValue().toString().trim()) <= 0) {
                        AlertDialogAndIntents.showShortToast(this, getString(R.string.enterValidAmount));
                        validationSuccess = false;
                        break;
                    }
                    // Example: with a wallet balance of 1000, "1500" fails here, while "500"
                    // passes on to the limit check.
                    if (Integer.parseInt(model.getArrayList().get(i).getValue().toString().trim()) > BaseAppClass.getPreferences().getWalletBal()) {
                        AlertDialogAndIntents.showShortToast(this, getString(R.string.lowWalletBalance));
                        validationSuccess = false;
                        break;
                    }
                    // The limit is read as a double from the intent with a default of 0. Without
                    // that extra every positive amount fails here; with a limit of 400, "500"
                    // fails.
                    if (Integer.parseInt(model.getArrayList().get(i).getValue().toString().trim()) > getIntent().getDoubleExtra(getString(R.string.amount), 0)) {
                        AlertDialogAndIntents.showShortToast(this, getString(R.string.finoError));
                        validationSuccess = false;
                        break;
                    }
                    } catch (NumberFormatException e) {
                        AlertDialogAndIntents.showShortToast(this, getString(R.string.enterValidAmount));
                        validationSuccess = false;
                        break;
                    }

                }


            }
        }
        // A false flag means a message was already shown, so nothing more happens.
        if (validationSuccess) {
            if (isbeneValidation) {
                callBeneVelidate();
            } else {
                // The amount row is looked up by the typeAmount key; its value passed the integer
                // check, so parsing it as a double succeeds.
                DemoModel demoModel = model.getArrayList().get(getViewPosition(getString(R.string.typeAmount)));
                // The confirmation text is HTML with coloured spans showing the rounded amount and
                // the beneficiary name from the name row.
                AlertDialogAndIntents.showTwoBtnAlert(FastDisbursalDirectRemittanceActivity.this, "<font color=\"#3b3836\">" +
                                        "" + "Are you sure want to transfer " + "</font><font color=" + BaseAppClass.getInstance().getResources().getColor(R.color.actionbar) + ">" + AppConstant.getRoundPrice(Double.parseDouble(demoModel.getValue())) + "</font><font color=\"#3b3836\">" + "  to " + model.getArrayList().get(getViewPosition(getString(R.string.name))).getValue() + " ?" + "</font>",
                                new TwoButtonListener() {
                                    @Override
                                    public void positiveClick() {
                                        // Only an explicit confirm sends the transfer; Cancel
                                        // leaves the form as it is.
                                        callSendAndRegister();
                                    }

                                    @Override
                                    public void negativeClick() {

                                    }
                                }, getString(R.string.confirm), getString(R.string.cancel));
            }
        }
    }

    /**
     * Posts the remittance with name and amount, using IMPS or NEFT as the transfer type row says.
     * On success it shows the server message and a summary popup built from the reply. A parse
     * error is printed and no popup appears.
     */
    private void callSendAndRegister() {

        // The transfer type row is found by key, and its IMPS flag picks the mode passed to the
        // API.
        DemoModel demoModel = model.getArrayList().get(getViewPosition(getString(R.string.transfer_type)));

        ApiCalls.getInstance().fDdirectRemittanceImpsNeftValid(this, demoModel.isImps(), getRequest(false), new OnApiCalled() {
            @Override
            public void onSuccess(String outputData) {
                try {
                    JSONObject response = new JSONObject(outputData);
                    AlertDialogAndIntents.showLongToast(FastDisbursalDirectRemittanceActivity.this, JSONData.getString(response, "message"));
                    // Account, bank, IFSC and status come from data, while beneficiary name,
                    // sender name and amount come from the request echoed inside data.
                    JSONObject dataObj = JSONData.getJSONObject(response, "data");
                    JSONObject reqObj = JSONData.getJSONObject(dataObj, "request");
                    JSONObject payloadobj = new JSONObject();
                    payloadobj.put("bene_name", JSONData.getString(reqObj, "BeneName"));
                    payloadobj.put("account_no", JSONData.getString(dataObj, "account_no"));
                    payloadobj.put("bank_name", JSONData.getString(dataObj, "bank_name"));
                    payloadobj.put("ifsc_code", JSONData.getString(dataObj, "ifsc_code"));
                    payloadobj.put("status", JSONData.getString(dataObj, "status"));
                    payloadobj.put("senderName", JSONData.getString(reqObj, "CustomerName"));
                    // The amount is taken from the echoed request and formatted by
                    // getRoundPriceWithoutRupee for the popup.
                    payloadobj.put("amount", AppConstant.getRoundPriceWithoutRupee(JSONData.getDouble(reqObj, "Amount")));
                    // The popup's positive button is Generate PDF and its negative button OK. The
                    // dataObj captured here supplies the transaction id later.
                    AlertDialogAndIntents.showTransactionSummaryPopup(FastDisbursalDirectRemittanceActivity.this, payloadobj.toString(), new TwoButtonListener() {
                        @Override
                        public void positiveClick() {
                            // The transaction's _id from the reply identifies which PDF to
                            // generate.
                            callGeneratePdf(JSONData.getString(dataObj, "_id"));
                        }

                        @Override
                        public void negativeClick() {
                            // OK ends the flow: the screen finishes with RESULT_OK and no PDF.
                            showBeneList();
                        }
                    }, getString(R.string.generatePdf), getString(R.string.ok));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                AlertDialogAndIntents.showLongToast(FastDisbursalDirectRemittanceActivity.this, message);
            }
        });
    }

    /**
     * Asks the server for the PDF of a finished transaction. On success the returned data.pdf_path
     * goes to getPermission, which starts the download once storage access is settled.
     */
    private void callGeneratePdf(String transactionId) {
        // Offline, the user gets a toast and no request is made.
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("_id", transactionId);
            ApiCalls.getInstance().getFDTransferPdf(this, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String outPutData) {
                    try {
                        JSONObject object = new JSONObject(outPutData);
                        JSONObject data = JSONData.getJSONObject(object, "data");
                        // The path may be relative or start with a slash; callDownload turns it
                        // into a full address.
                        getPermission(JSONData.getString(data, "pdf_path"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    AlertDialogAndIntents.showLongToast(FastDisbursalDirectRemittanceActivity.this, message);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Checks the beneficiary account with the server using a request that has no name or amount.
     * If the reply has a non-empty updated_bene_name, that name replaces the name row's value.
     */
    private void callBeneVelidate() {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        // The second argument is always true here; callSendAndRegister passes the row's IMPS flag
        // in the same position of its own call.
        ApiCalls.getInstance().fDDirectRemittanceBeneValid(this, true, getRequest(true), new OnApiCalled() {
            @Override
            public void onSuccess(String outputData) {
                try {
                    JSONObject response = new JSONObject(outputData);
                    AlertDialogAndIntents.showLongToast(FastDisbursalDirectRemittanceActivity.this, JSONData.getString(response, "message"));
                    JSONObject dataObj = JSONData.getJSONObject(response, "data");
                    // An absent or empty name leaves what the user typed in place.
                    String updatedName = JSONData.getString(dataObj, "updated_bene_name");
                    if (updatedName != null && updatedName.length() > 0) {
                        model.getArrayList().get(getViewPosition(getString(R.string.name))).setValue(updatedName);
                        // The whole list is refreshed, since only the name row's value changed and
                        // its position is known only through the key lookup.
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String message) {
                AlertDialogAndIntents.showLongToast(FastDisbursalDirectRemittanceActivity.this, message);
            }
        });

    }

    /**
     * Builds the JSON body shared by both server calls. beneValidate true leaves out bene_name and
     * amount. Any exception is printed and the object is returned with whatever fields were put
     * before it failed.
     */
    private JSONObject getRequest(boolean beneValidate) {
        JSONObject req = new JSONObject();
        try {
            req.put("bene_account", model.getArrayList().get(getViewPosition(getString(R.string.accountNo))).getValue());
            // Only the exact value "NEFT With IFSC Code" takes the typed IFSC row. Any other type
            // sends the ifsc field filled by the bank picker or the IFSC search screen. A
            // transaction type with a "& n" suffix never matches.
            if (model.getArrayList().get(getViewPosition(getString(R.string.transactionType))).getValue().equals("NEFT With IFSC Code")) {
                req.put("bene_ifsc_code", model.getArrayList().get(getViewPosition(getString(R.string.ifscCode))).getValue());

            } else {
                req.put("bene_ifsc_code", ifsc);
            }
            // The sender id comes from the launching intent; the form never edits it.
            req.put("sender_id", getIntent().getStringExtra(getString(R.string.senderId)));

            if (!beneValidate) {
                req.put("bene_name", model.getArrayList().get(getViewPosition(getString(R.string.name))).getValue());
                req.put("amount", model.getArrayList().get(getViewPosition(getString(R.string.typeAmount))).getValue());
            }
            // Both calls mark the request as coming from the device.
            req.put("platform", "DEVICE");


        } catch (Exception e) {
            e.printStackTrace();
        }
        return req;
    }


    /**
     * Routes picker results by request code: 41 IFSC search, 38 and 16 bank choices, 7 transaction
     * type. Results other than RESULT_OK are ignored and change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 41:
                // The IFSC row gets the chosen code, and every detail is kept so openIFSCActivity
                // can send it back next time.
                model.getArrayList().get(getViewPosition(getString(R.string.ifscCode))).setValue(data.getStringExtra("ifsc"));
                bank = data.getStringExtra("Bank");
                state = data.getStringExtra("state");
                dist = data.getStringExtra("dist");
                city = data.getStringExtra("City");
                branch = data.getStringExtra("Branch");
                ifsc = data.getStringExtra("ifsc");
                address = data.getStringExtra("Address");
                break;
            case 38:
                // Only the first selected entry's name, id and IFSC code are written to the rows.
                // All entries are copied into the selected list kept on the row at the returned
                // position.
                if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                    ArrayList<SelectedDataModel> selectedDataArrayList = new ArrayList<>();
                    SelectedDataModel model1 = null;
                    String selectedBankName = "";
                    String ifscCode = "";
                    String countryId = "";
                    for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                        model1 = new SelectedDataModel();
                        model1.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                        model1.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                        model1.setIfscCode(SelectData.getInstance().getSelectedDataArrayList().get(i).getIfscCode());
                        selectedDataArrayList.add(model1);
                        if (i == 0) {
                            selectedBankName = model1.getName();
                            countryId = model1.getId();
                            ifscCode = model1.getIfscCode();
                        }
                        // A missing position extra falls back to row 0.
                        model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(selectedBankName);
                        model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(countryId);
                        // The chosen bank's IFSC code is also written into the IFSC row found
                        // through model.getViewPosition.
                        model.getArrayList().get(model.getViewPosition(getString(R.string.ifscCode))).setValue(ifscCode);
                        binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
                        model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(selectedDataArrayList);
                        SelectedData.getInstance().clearList();
                    }
                }
                break;
            case 16:
                // For a bank choice, the first entry fills the bank row's value and id, its region
                // id goes into countryId, and its IFSC code goes into the ifsc field that
                // getRequest sends for non-IFSC transaction types.
                if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                    ArrayList<SelectedDataModel> selectedDataArrayList = new ArrayList<>();
                    SelectedDataModel model1 = null;
                    String selectedBankName = "";
                    String countryId = "";
                    String regionId = "";
                    for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                        model1 = new SelectedDataModel();
                        model1.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                        model1.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                        model1.setIfscCode(SelectData.getInstance().getSelectedDataArrayList().get(i).getIfscCode());
                        selectedDataArrayList.add(model1);
                        if (i == 0) {
                            selectedBankName = model1.getName();
                            countryId = model1.getId();
                            regionId = model1.getRegionId();
                            ifsc = model1.getIfscCode();
                        }
                    }
                    model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(selectedBankName);
                    model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(countryId);
                    model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setCountryId(regionId);
                    binding.recyclerView.getAdapter().notifyItemChanged((data.getIntExtra(getString(R.string.position), 0)));
                    // The full selection is stored on the row so a later picker launch can
                    // preselect it.
                    model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(selectedDataArrayList);
                    // Clears the list held by SelectedData after the result has been copied out.
                    SelectedData.getInstance().clearList();
                }

                break;
            case 7:
                // For a transaction type, several picks are shown as the first name with a count,
                // so three selections read "Name & 2".
                if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                    ArrayList<SelectedDataModel> selectedDataArrayList = new ArrayList<>();
                    SelectedDataModel model1 = null;
                    String selectedBankName = "";
                    String countryId = "";
                    String regionId = "";
                    for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                        model1 = new SelectedDataModel();
                        model1.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                        model1.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                        model1.setBankName(SelectData.getInstance().getSelectedDataArrayList().get(i).getBankName());
                        model1.setRegionId(SelectData.getInstance().getSelectedDataArrayList().get(i).getRegionId());
                        model1.setBranchName(SelectData.getInstance().getSelectedDataArrayList().get(i).getBranchName());
                        selectedDataArrayList.add(model1);
                        if (i == 0) {
                            selectedBankName = model1.getName();
                            countryId = model1.getId();
                            regionId = model1.getRegionId();
                            if (SelectData.getInstance().getSelectedDataArrayList().size() > 1) {
                                // The suffix is part of the stored value, so the "NEFT With IFSC
                                // Code" test below matches only a single selection.
                                selectedBankName += " & " + (SelectData.getInstance().getSelectedDataArrayList().size() - 1);
                            }
                        }
                    }
                    model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(selectedBankName);
                    model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(countryId);
                    model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setCountryId(regionId);
                    binding.recyclerView.getAdapter().notifyItemChanged((data.getIntExtra(getString(R.string.position), 0)));
                    // The row after the transaction type is either an IFSC input or a bank picker
                    if (model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).getValue().equals("NEFT With IFSC Code")) {
                        DemoModel demoModel = new DemoModel();
                        demoModel.setViewType(15);
                        demoModel.setHint(getResources().getString(R.string.ifscCode) + " " + getString(R.string.star));
                        demoModel.setLabel(getResources().getString(R.string.ifscCode));
                        demoModel.setKey(getResources().getString(R.string.ifscCode));
                        demoModel.setEditable(true);
                        demoModel.setRequired(true);
                        model.getArrayList().set((data.getIntExtra(getString(R.string.position), 0)) + 1, demoModel);
                    } else {
                        DemoModel demoModel = new DemoModel();
                        demoModel.setViewType(6);
                        demoModel.setHint(getResources().getString(R.string.bank) + " " + getString(R.string.star));
                        demoModel.setLabel(getResources().getString(R.string.bank));
                        demoModel.setKey(getResources().getString(R.string.bank));
                        demoModel.setRequired(true);
                        model.getArrayList().set((data.getIntExtra(getString(R.string.position), 0)) + 1, demoModel);
                    }
                    // The replaced row is refreshed separately, since the earlier notify only
                    // covered the transaction type row.
                    binding.recyclerView.getAdapter().notifyItemChanged((data.getIntExtra(getString(R.string.position), 0)) + 1);

                    model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(selectedDataArrayList);
                    SelectedData.getInstance().clearList();
                }

                break;

        }
        // The base class still receives every result after this screen's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void closeActivity() {
        AppConstant.hideKeyboard(this, binding.included.imgBack);
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Looks up bank details for a typed IFSC code. On success it parses the reply's list array and
     * reads its first entry when the list is not empty. Server errors are shown in a single-button
     * alert titled with the app name.
     */
    private void callBankListApi(String ifscCode) {
        // Offline, only a toast is shown and no request is made.
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("ifsc", ifscCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiCalls.getInstance().getBankList(this, jsonObject, new OnApiCalled() {
            @Override
            public void onSuccess(String outPutData) {
                try {
                    try {
                        JSONObject jsonObject = new JSONObject(outPutData);
                        JSONArray jsonArray = JSONData.getJSONArray(jsonObject, "list");
                        if (jsonArray.length() > 0) {
                            jsonArray.getJSONObject(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(String message) {
                AlertDialogAndIntents.singleButtonAlertDialog(FastDisbursalDirectRemittanceActivity.this, getString(R.string.app_name), message);
            }
        });
    }

    /**
     * Stores the PDF path on the model first, so onRequestPermissionsResult can resume the
     * download after the user grants access. From Android 6 on, a missing write permission is
     * requested, after a rationale snackbar when the system asks for one. Otherwise the download
     * starts at once. A denial ends the flow silently.
     */
    private void getPermission(String payslipDownLoadUrl) {
        model.setPdf_url(payslipDownLoadUrl);
        if (AppConstant.isAndroid6()) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The indefinite snackbar stays until its Ok action is tapped, and that tap
                    // sends the request with code 17.
                    Snackbar.make(binding.btnSubmit, "Storage permission is needed to access shared external storage.", Snackbar.LENGTH_INDEFINITE)
                            .setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ActivityCompat.requestPermissions(FastDisbursalDirectRemittanceActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                                }
                            })
                            .show();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                }
            } else {
                callDownload(payslipDownLoadUrl);
            }
        } else {
            callDownload(payslipDownLoadUrl);
        }
    }

    /**
     * Turns the server path into a full address on the fixed base address: one leading slash is
     * dropped, so "/files/x.pdf" and "files/x.pdf" both give the same address. A path of just "/"
     * strips to empty and falls back to "/".
     */
    private void callDownload(String payslipDownLoadUrl) {
        // A reply with no PDF path has nothing to download.
        if (payslipDownLoadUrl == null || payslipDownLoadUrl.length() == 0) {
            return;
        }
        String payslipURL = "";
        if (String.valueOf(payslipDownLoadUrl.charAt(0)).equals("/")) {
            payslipURL = payslipDownLoadUrl.substring(1);
        }
        payslipURL = (payslipURL.length() > 0) ? payslipURL : payslipDownLoadUrl;
        payslipURL = "https://www.remit-portal.example/" + payslipURL;

        // The built address is handed to callDownloadDocuments, which checks connectivity again
        // before downloading.
        callDownloadDocuments(payslipURL);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 17 is shared by this download flow and by the Open button's request, so a grant
        // from either restarts the download from the stored path. Only the first result is
        // checked.
        if (requestCode == 17) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callDownload(model.getPdf_url());
            }
        }
    }

    /**
     * Creates the documents directory if needed, shows the progress dialog, and runs
     * DownloadAttachmentTask, which saves the file under Constants.docsDir. The name is the last
     * segment of the URL's file part. Offline only a short toast is shown.
     */
    protected void callDownloadDocuments(String documentURL) {
        if (AppConstant.isOnline(this)) {
            AppConstant.chkDir();
            // The dialog must exist before the task starts, because the progress callback writes
            // to its views.
            initProgressbar(documentURL);
            try {
                URL url = new URL(documentURL);
                String docPath = Constants.docsDir.getAbsolutePath();
                // Example: a file part of "/files/x.pdf" saves as "x.pdf" in the documents
                // directory.
                String fileName = docPath + "/" + url.getFile().substring(url.getFile().lastIndexOf('/') + 1);
                downloadAttachmentTask = new DownloadAttachmentTask(this, documentURL, fileName, new ProgressUpdate() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onUpdateProgress(int progess, boolean isDownloading, double total, String fileName, double downloadedByte) {
                        progressBarDialog.setProgress(progess);
                        // Both byte counts are divided by 1024 and rounded to two decimals for the
                        // progress text.
                        txtMessage.setText("Downloaded " + AppConstant.getTwoDecimalDouble(downloadedByte / 1024) + " MB of " + AppConstant.getTwoDecimalDouble(total / 1024) + " MB");
                        // The Open button appears only when the task reports it is no longer
                        // downloading.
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
     * Builds the full-screen download dialog. Cancel stops the task and Open opens the saved file;
     * both dismiss the dialog and finish the screen with RESULT_OK. Because setCancelable(false)
     * runs after setCanceledOnTouchOutside(true), neither Back nor a touch outside closes it; only
     * the buttons do.
     */
    private void initProgressbar(String documentUrl) {
        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.downloading_attachment);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
        btnOpen = (Button) dialog.findViewById(R.id.btnOpen);
        btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        progressBarDialog = (ProgressBar) dialog.findViewById(R.id.pBar);
        progressBarDialog.setIndeterminate(false);
        progressBarDialog.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        // Open stays hidden until the progress callback reports the download has finished.
        btnOpen.setVisibility(View.GONE);
        btnCancel.setOnClickListener((View v) -> {
            // Passing true lets the task's thread be interrupted while it is still running.
            downloadAttachmentTask.cancel(true);
            dialog.dismiss();
            showBeneList();

        });
        btnOpen.setOnClickListener((View v) -> {
            String docPath = Constants.docsDir.getAbsolutePath();
            // The file to open is found from the text after the last slash of the URL, the same
            // folder the download saved into.
            String openFileName = docPath + "/" + documentUrl.substring(documentUrl.lastIndexOf('/') + 1);
            File file = new File(openFileName);
            // When permission is missing, only a request is made, and the dialog still closes and
            // the screen finishes below, so the file is not opened in that case.
            if (AppConstant.isAndroid6()) {
                if (ActivityCompat.checkSelfPermission(FastDisbursalDirectRemittanceActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(FastDisbursalDirectRemittanceActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Snackbar.make(binding.recyclerView, "Storage permission is needed to access external storage.", Snackbar.LENGTH_INDEFINITE)
                                .setAction("Ok", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ActivityCompat.requestPermissions(FastDisbursalDirectRemittanceActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                                    }
                                })
                                .show();
                    } else {
                        ActivityCompat.requestPermissions(FastDisbursalDirectRemittanceActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                    }
                } else {
                    AppConstant.openDocument(FastDisbursalDirectRemittanceActivity.this, file);
                }
            } else {
                AppConstant.openDocument(FastDisbursalDirectRemittanceActivity.this, file);
            }
            // Every Open tap ends the flow, whether or not a file was opened.
            dialog.dismiss();
            showBeneList();
        });
        dialog.show();
    }
    /**
     * Returns RESULT_OK to the launching screen and closes this one with the exit animation.
     */
    private void showBeneList() {
        setResult(RESULT_OK);
        closeActivity();
    }
}
