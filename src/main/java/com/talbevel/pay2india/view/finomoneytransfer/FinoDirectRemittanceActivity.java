/*
 * Runs a money transfer form in which each field is a DemoModel row in a list shown by
 * ProfileListAdapter. Taps on picker rows open selection screens through startActivityForResult,
 * and onActivityResult writes the choice back into the rows; picking a transaction type also swaps
 * the row after it between an IFSC input and a bank picker. checkValidation gates two server
 * calls: a beneficiary check that can fill in the name row, and the transfer itself, which runs
 * after a confirmation dialog and then shows a summary popup. From that popup a PDF receipt can be
 * requested. The receipt is downloaded with a progress dialog after a storage permission check and
 * can then be opened, and the screen finishes with RESULT_OK through showBeneList.
 */
package com.talbevel.pay2india.view.finomoneytransfer;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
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
 * Handles its own clicks for the back image and both buttons. Rows are located by key through
 * getViewPosition, so every lookup depends on the keys set in getDetailArrayList and
 * onActivityResult.
 */
public class FinoDirectRemittanceActivity extends BaseActivity implements View.OnClickListener {
    private ActivityFinoDirectRemittanceBinding binding;
    /**
     * Holds the screen title, set in initViews. setToolBar may run while it is still null, so it
     * falls back to an empty title.
     */
    public String TAG;
    public boolean isSender;
    private DemoListModel model;
    private Button btnOpen, btnCancel;
    private Dialog dialog;
    private ProgressBar progressBarDialog;
    private TextView txtMessage;
    /**
     * Hold the last IFSC search result from request 41. openIFSCActivity sends them back as extras
     * to prefill that screen. The bank picker (request 16) also sets ifsc, and getRequest sends it
     * for any transaction type other than "NEFT With IFSC Code".
     */
    String city, branch, ifsc, state, dist, bank, address;
    /**
     * Kept as a field so the Cancel button of the download dialog can cancel the running download.
     */
    private AsyncTask<String, String, String> downloadAttachmentTask;

    @Override
    public void initViews() {
        // Uses binding, so setModelAndBinding must have run first. initRecycler, called last,
        // replaces the empty list that setModelAndBinding put on the model with the real form
        // rows.
        binding.included.toolbar.setBackground(getResources().getDrawable(R.drawable.background_toolbar_white));
        TAG = getString(R.string.directRemittance);
        setTitle(TAG);
        setOnclick();
        initRecycler();
    }

    @Override
    public void setModelAndBinding() {
        // Inflates the layout and attaches an empty list, so the data binding has a non-null list
        // before initRecycler fills the form.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fino_direct_remittance);
        model = new DemoListModel();
        model.setArrayList(new ArrayList<>());
        binding.setDemoList(model);

    }

    private void setOnclick() {
        binding.included.imgBack.setOnClickListener(this);
        binding.btnSubmit.setOnClickListener(this);

        binding.btnBeniValidate.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Submit validates every required row. The beneficiary button validates only the account,
        // transaction type, IFSC and bank rows.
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
    public void setToolBar() {

        // TAG is null until initViews has set it, so an empty title is shown instead of null.
        binding.included.txtTitle.setText(TAG != null ? TAG : "");
        binding.included.toolbar.setBackgroundColor(getResources().getColor(R.color.actionbar));

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initRecycler() {

        // Fills the model with the form rows before the adapter is built, so the adapter receives
        // the complete list.
        model.setArrayList(getDetailArrayList());

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new ProfileListAdapter(this, model.getArrayList(), new OnRecyclerClick() {
            @Override
            public void onClick(int position, int group, int type, int subType) {


                // The adapter reports a type and a subType. With type 0 and subType 0 the row key
                // picks which picker to open, and the row position goes in the intent so the
                // result can be written back to the same row. Request code 7 is the transaction
                // type picker and 16 is the bank picker; onActivityResult branches on these codes.
                switch (type) {
                    case 0:
                        switch (subType) {
                            case 0:
                                if (model.getArrayList().get(position).getKey().equalsIgnoreCase(getString(R.string.transactionType))) {
                                    Intent intent = new Intent(FinoDirectRemittanceActivity.this, FragmentConteinerActivity.class);
                                    intent.putExtra(getString(R.string.viewIdentyNo), 22);
                                    intent.putExtra(getString(R.string.position), position);
                                    intent.putExtra(getString(R.string.isMultiSelection), false);
                                    // Sends the current transaction type value so the picker can
                                    // mark it as selected. The bank branch below sends the stored
                                    // id instead.
                                    intent.putExtra(getString(R.string.selectedId), model.getArrayList().get(getViewPosition(getString(R.string.transactionType))).getValue());
                                    startActivityForResult(intent, 7);
                                    overridePendingTransition(R.anim.animation, R.anim.animation2);

                                } else if (model.getArrayList().get(position).getKey().equalsIgnoreCase(getString(R.string.bank))) {
                                    Intent intent = new Intent(FinoDirectRemittanceActivity.this, FragmentConteinerActivity.class);
                                    intent.putExtra(getString(R.string.viewIdentyNo), 10);
                                    intent.putExtra(getString(R.string.position), position);
                                    intent.putExtra(getString(R.string.isMultiSelection), false);
                                    intent.putExtra(getString(R.string.isAddP2iTransaction), true);
                                    intent.putExtra(getString(R.string.selectedId), model.getArrayList().get(getViewPosition(getString(R.string.bank))).getId());
                                    startActivityForResult(intent, 16);
                                    overridePendingTransition(R.anim.animation, R.anim.animation2);
                                }
                                break;

                        }
                        break;

                    // Type 2 covers the IFSC row controls. SubType 25 runs beneficiary validation.
                    // Any other subType looks up banks by the typed IFSC code when the row has
                    // text, and opens the IFSC search screen when it is empty.
                    case 2:
                        switch (subType) {

                            case 25:
                                checkValidation(true);
                                break;
                            default:

                                AppConstant.hideKeyboard(FinoDirectRemittanceActivity.this, binding.recyclerView);
                                if (model.getArrayList().get(model.getViewPosition(getString(R.string.ifscCode))).getValue() != null && model.getArrayList().get(model.getViewPosition(getString(R.string.ifscCode))).getValue().length() != 0) {
                                    callBankListApi(model.getArrayList().get(model.getViewPosition(getString(R.string.ifscCode))).getValue());
                                } else {
                                    openIFSCActivity();
                                }
                                break;

                        }
                        break;
                }

            }

        }));

    }

    /**
     * Passes the previous search result as extras and waits for request code 41, which
     * onActivityResult reads back into the IFSC row and the address fields.
     */
    private void openIFSCActivity() {
        Intent intent = new Intent(this, IfscActivity.class);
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
     * Linear scan comparing keys exactly and case-sensitively; returns the first match, or -1 when
     * no row has the key. Callers pass the result straight to get(), so the key must be in the
     * list. For example, the bank row exists only after a transaction type other than "NEFT With
     * IFSC Code" has been picked.
     */
    public int getViewPosition(String key) {
        for (int i = 0; i < model.getArrayList().size(); i++) {
            if (model.getArrayList().get(i).getKey() != null && model.getArrayList().get(i).getKey().equals(key))
                return i;
        }
        return -1;
    }

    /**
     * Builds the rows in a fixed order: account 0, confirm account 1, transaction type 2, IFSC 3,
     * two unnamed rows 4 and 5, name 6, amount 7, transfer type 8. onActivityResult replaces the
     * row at transaction type position + 1, which is index 3.
     */
    public ArrayList<DemoModel> getDetailArrayList() {
        ArrayList<DemoModel> arrayList = new ArrayList<>();

        // This local model shadows the DemoListModel field inside this method only.
        DemoModel model = new DemoModel();
        model.setViewType(9);
        model.setHint(getResources().getString(R.string.accountNo) + " " + getString(R.string.star));
        model.setLabel(getResources().getString(R.string.accountNo));
        model.setKey(getResources().getString(R.string.accountNo));
        // Caps input at 20 characters. checkValidation also rejects fewer than 6.
        model.setMaxLength(20);
        model.setEditable(true);
        model.setRequired(true);
        model.setCountShow(true);
        model.setLarge(true);

        arrayList.add(model);


        model = new DemoModel();
        model.setViewType(9);
        model.setHint(getResources().getString(R.string.confirmaccountNo) + " " + getString(R.string.star));
        model.setLabel(getResources().getString(R.string.confirmaccountNo));
        model.setKey(getResources().getString(R.string.confirmaccountNo));
        model.setMaxLength(20);
        model.setEditable(true);
        model.setRequired(true);
        model.setLarge(true);
        // The done action on the confirm field closes the keyboard input step after the second
        // account entry.
        model.setImoOption(EditorInfo.IME_ACTION_DONE);


        arrayList.add(model);

        model = new DemoModel();
        // The same viewType 6 is used for the bank row that onActivityResult builds.
        model.setViewType(6);
        model.setHint(getResources().getString(R.string.transactionType) + " " + getString(R.string.star));
        model.setLabel(getResources().getString(R.string.transactionType));
        model.setKey(getResources().getString(R.string.transactionType));
        model.setRequired(true);


        arrayList.add(model);


        model = new DemoModel();
        // onActivityResult rebuilds this exact row when "NEFT With IFSC Code" is chosen, so both
        // definitions must stay in step.
        model.setViewType(15);
        model.setHint(getResources().getString(R.string.ifscCode) + " " + getString(R.string.star));
        model.setLabel(getResources().getString(R.string.ifscCode));
        model.setKey(getResources().getString(R.string.ifscCode));
        model.setEditable(true);
        model.setRequired(true);


        arrayList.add(model);


        model = new DemoModel();
        // These two rows have an empty key and label and are not required, so validation passes
        // over them and no named lookup finds them.
        model.setViewType(19);
        model.setLabel("");
        model.setKey("");
        arrayList.add(model);


        model = new DemoModel();
        model.setLabel("");
        model.setKey("");
        model.setViewType(18);
        arrayList.add(model);


        model = new DemoModel();
        model.setViewType(16);
        model.setHint(getResources().getString(R.string.name) + " " + getString(R.string.star));
        model.setLabel(getResources().getString(R.string.name));
        model.setKey(getResources().getString(R.string.name));
        model.setEditable(true);
        model.setRequired(true);
        // Limits the beneficiary name to letters. callBeneVelidate may overwrite this value with
        // the name returned by the server.
        model.setCharOnly(true);

        arrayList.add(model);


        model = new DemoModel();
        model.setViewType(9);
        model.setHint(getResources().getString(R.string.amount) + " " + getString(R.string.star));
        model.setLabel(getResources().getString(R.string.amount));
        // The key is typeAmount while the label is amount. Lookups use typeAmount, and error
        // toasts show the amount label.
        model.setKey(getResources().getString(R.string.typeAmount));
        // Ten digits can be above Integer.MAX_VALUE (2147483647), so checkValidation parses this
        // value with Double.parseDouble.
        model.setMaxLength(10);
        model.setEditable(true);
        model.setRequired(true);
        model.setImoOption(EditorInfo.IME_ACTION_DONE);

        arrayList.add(model);


        model = new DemoModel();
        // Required, but checkValidation treats it specially through isChecked. callSendAndRegister
        // reads isImps from this row to choose the transfer path.
        model.setViewType(17);
        model.setLabel(getString(R.string.transfer_type));
        model.setKey(getString(R.string.transfer_type));
        model.setRequired(true);

        arrayList.add(model);

        return arrayList;
    }


    /**
     * Walks the rows in list order and stops at the first failure, after one toast. With true,
     * only account, confirm account, transaction type, IFSC and bank are required. With false,
     * every required row is checked, and the amount is also checked against zero, the wallet
     * balance and the limit passed in the intent.
     */
    public void checkValidation(boolean isBeniVelidate) {
        boolean check = true;

        for (int i = 0; i < model.getArrayList().size(); i++) {
            if (isBeniVelidate) {
                // Matches on the row label, ignoring case, rather than on the key, so the rows
                // checked are those whose labels equal these strings.
                if (model.getArrayList().get(i).isRequired() && (model.getArrayList().get(i).getLabel().equalsIgnoreCase(getString(R.string.accountNo)) || model.getArrayList().get(i).getLabel().equalsIgnoreCase(getString(R.string.confirmaccountNo)) || model.getArrayList().get(i).getLabel().equalsIgnoreCase(getString(R.string.transactionType)) || model.getArrayList().get(i).getLabel().equalsIgnoreCase(getString(R.string.ifscCode)) || model.getArrayList().get(i).getLabel().equalsIgnoreCase(getString(R.string.bank)))) {
                    if (model.getArrayList().get(i).getValue() == null || model.getArrayList().get(i).getValue().length() == 0) {
                        check = false;
                        AlertDialogAndIntents.showShortToast(this, getString(R.string.requireFieldMessage) + " " + model.getArrayList().get(i).getLabel());
                        AppConstant.hideKeyboard(this, binding.recyclerView);
                        break;
                    }

                }
            } else {
                // An empty transfer type row that is also unchecked gets its own message. Any
                // other empty required row gets the generic message followed by the row label.
                if (model.getArrayList().get(i).isRequired() && (model.getArrayList().get(i).getValue() == null || model.getArrayList().get(i).getValue().length() == 0)) {
                    check = false;
                    if (model.getArrayList().get(i).getKey().equals(getString(R.string.transfer_type)) && !model.getArrayList().get(i).isChecked()) {
                        AlertDialogAndIntents.showShortToast(this, getString(R.string.selectTransferType));
                        break;
                    }
                    AlertDialogAndIntents.showShortToast(this, getString(R.string.requireFieldMessage) + " " + model.getArrayList().get(i).getLabel());
                    AppConstant.hideKeyboard(this, binding.recyclerView);
                    break;
                }
            }

            // Runs after the required check for the same row, so the value is not empty here. For
            // example, "12345" has 5 characters and is refused.
            if (model.getArrayList().get(i).isRequired() && model.getArrayList().get(i).getKey().equals(getString(R.string.accountNo)) && model.getArrayList().get(i).getValue().length() < 6) {
                check = false;
                AlertDialogAndIntents.showShortToast(this, getString(R.string.accountNoErrorMsg));
                break;

            } else if (model.getArrayList().get(i).isRequired() && model.getArrayList().get(i).getKey().equals(getString(R.string.confirmaccountNo)) && !model.getArrayList().get(model.getViewPosition(getString(R.string.accountNo))).getValue().equalsIgnoreCase(model.getArrayList().get(model.getViewPosition(getString(R.string.confirmaccountNo))).getValue())) {

                // The confirm row must equal the account row, ignoring case. For example, "123456"
                // against "123457" stops here.
                AlertDialogAndIntents.showShortToast(this, getString(R.string.invalidAccountNo));
                AppConstant.hideKeyboard(this, binding.recyclerView);
                check = false;
                break;
            } else {

                // The amount is checked only on submit, in three steps. It must be above 0, must
                // not exceed the wallet balance in preferences, and must not exceed the amount
                // extra of the launching intent (0.0 when that extra is absent). With a balance of
                // 400, "500" gets the low balance message.
                if (!isBeniVelidate && model.getArrayList().get(i).isRequired() && model.getArrayList().get(i).getKey().equals(getString(R.string.typeAmount))) {
                    if (Double.parseDouble(model.getArrayList().get(i).getValue().toString().trim()) <= 0) {
                        check = false;
                        AlertDialogAndIntents.showShortToast(this, getString(R.string.enterValidAmount));
                        break;
                    } else if (Double.parseDouble(model.getArrayList().get(i).getValue().toString().trim()) > BaseAppClass.getPreferences().getWalletBal()) {
                        AlertDialogAndIntents.showShortToast(this, getString(R.string.lowWalletBalance));
                        check = false;
                        break;
                    } else if (Double.parseDouble(model.getArrayList().get(i).getValue().toString().trim()) > getIntent().getDoubleExtra(getString(R.string.amount), 0.0)) {
                        AlertDialogAndIntents.showShortToast(this, getString(R.string.finoError));
                        check = false;
                        break;
                    }
                }

            }


        }

        // A passed beneficiary check calls the server at once. A passed submit first asks for
        // confirmation, and only a positive click sends the transfer; the negative click does
        // nothing.
        if (check) {
            if (isBeniVelidate) {
                callBeneVelidate();
            } else {
                final DemoModel clientModel = model.getArrayList().get(getViewPosition(getString(R.string.typeAmount)));
                // Builds HTML with font tags holding the rounded amount and the name row value for
                // the dialog text.
                AlertDialogAndIntents.showTwoBtnAlert(this, "<font color=\"#3b3836\">Are you sure want to transfer </font><font color=" + BaseAppClass.getInstance().getResources().getColor(R.color.actionbar) + ">" + AppConstant.getRoundPrice(Double.parseDouble(clientModel.getValue())) + "</font><font color=\"#3b3836\">  to " + model.getArrayList().get(getViewPosition(getString(R.string.name))).getValue() + " ?</font>", new TwoButtonListener() {
                    @Override
                    public void positiveClick() {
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
     * Sends the full request from getRequest(false), and the transfer type row's isImps value
     * selects the call variant. On success it shows the server message and then a summary popup.
     * The popup's positive button requests a PDF for data._id, and its negative button finishes
     * the screen with RESULT_OK.
     */
    private void callSendAndRegister() {
        DemoModel transactionTypeModel = model.getArrayList().get(getViewPosition(getString(R.string.transfer_type)));
        ApiCalls.getInstance().directRemittanceImpsNeftValid(this, transactionTypeModel.isImps(), getRequest(false), new OnApiCalled() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response);

                    AlertDialogAndIntents.showLongToast(FinoDirectRemittanceActivity.this, JSONData.getString(jsonObject1, "message"));
                    final JSONObject dataObject = JSONData.getJSONObject(jsonObject1, "data");

                    // Flattens the reply for the popup. The beneficiary name, sender name and
                    // amount come from data.request, and the other fields come from data itself.
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("bene_name", JSONData.getString(JSONData.getJSONObject(dataObject, "request"), "BeneName"));
                    jsonObject.put("account_no", JSONData.getString(dataObject, "account_no"));
                    jsonObject.put("bank_name", JSONData.getString(dataObject, "bank_name"));
                    jsonObject.put("ifsc_code", JSONData.getString(dataObject, "ifsc_code"));
                    jsonObject.put("status", JSONData.getString(dataObject, "status"));
                    jsonObject.put("senderName", JSONData.getString(JSONData.getJSONObject(dataObject, "request"), "CustomerName"));
                    // Amount is rounded and formatted without the rupee sign before display.
                    jsonObject.put("amount", AppConstant.getRoundPriceWithoutRupee(JSONData.getDouble(JSONData.getJSONObject(dataObject, "request"), "Amount")));

                    AlertDialogAndIntents.showTransactionSummaryPopup(FinoDirectRemittanceActivity.this, jsonObject.toString(), new TwoButtonListener() {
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
                    // On a parse failure the summary popup is never shown and the screen stays
                    // open.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String msg) {
                AlertDialogAndIntents.showLongToast(FinoDirectRemittanceActivity.this, msg);

            }
        });
    }

    /**
     * Returns early when offline. Otherwise it sends only the _id, and the pdf_path in the reply's
     * data object goes to getPermission, which starts the download.
     */
    private void callGeneratePdf(String id) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("_id", id);
            ApiCalls.getInstance().getFinoMoneyTransferPdf(this, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(response);
                        JSONObject object = JSONData.getJSONObject(jsonObject1, "data");
                        getPermission(JSONData.getString(object, "pdf_path"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(String msg) {
                    AlertDialogAndIntents.showLongToast(FinoDirectRemittanceActivity.this, msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns early when offline. The request comes from getRequest(true), so it carries no name
     * and no amount. A non-empty updated_bene_name in the reply replaces the name row value; an
     * empty or missing one leaves the row unchanged.
     */
    private void callBeneVelidate() {

        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }

        ApiCalls.getInstance().directRemittanceBeneValid(this, true, getRequest(true), new OnApiCalled() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    AlertDialogAndIntents.showLongToast(FinoDirectRemittanceActivity.this, JSONData.getString(jsonObject, "message"));
                    jsonObject = JSONData.getJSONObject(jsonObject, "data");
                    String beneName = JSONData.getString(jsonObject, "updated_bene_name");
                    if (beneName != null && beneName.length() > 0) {
                        model.getArrayList().get(getViewPosition(getString(R.string.name))).setValue(beneName);
                        // Refreshes the whole list so the name row shows the value the server
                        // returned.
                        binding.recyclerView.getAdapter().notifyDataSetChanged();


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String msg) {
                AlertDialogAndIntents.showLongToast(FinoDirectRemittanceActivity.this, msg);

            }
        });


    }


    /**
     * Builds the transfer or check request from row values. The IFSC code comes from the IFSC row
     * only when the transaction type is exactly "NEFT With IFSC Code"; otherwise it comes from the
     * ifsc field set by the bank picker or the IFSC screen. Any exception is caught below, so the
     * object can be returned with only the keys put before it.
     */
    private JSONObject getRequest(boolean isBeneValidation) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bene_account", model.getArrayList().get(getViewPosition(getString(R.string.accountNo))).getValue());
            if (model.getArrayList().get(getViewPosition(getString(R.string.transactionType))).getValue().equals("NEFT With IFSC Code")) {
                jsonObject.put("bene_ifsc_code", model.getArrayList().get(getViewPosition(getString(R.string.ifscCode))).getValue());
            } else {
                jsonObject.put("bene_ifsc_code", ifsc);
            }

            // The sender id comes from the launching intent, not from a form row.
            jsonObject.put("sender_id", getIntent().getStringExtra(getString(R.string.senderId)));

            if (!isBeneValidation) {

                jsonObject.put("bene_name", model.getArrayList().get(getViewPosition(getString(R.string.name))).getValue());
                // Sends the amount as the raw typed string, not the parsed double used during
                // validation.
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
        // Results other than RESULT_OK are ignored, and super is also called only for OK results.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                // Transaction type picker. The first selected item supplies the name, id and
                // region id. When there are more, the count of the others is appended; for
                // example, 3 selections show "A & 2".
                case 7:
                    if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                        String name = "", id = "", regionId = "";
                        ArrayList<SelectedDataModel> selectedDataArrayList = new ArrayList<>();
                        for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {

                            // This local model shadows the DemoListModel field only inside the
                            // loop. After the loop, model again means the field.
                            SelectedDataModel model = new SelectedDataModel();

                            model.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                            model.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                            model.setBankName(SelectData.getInstance().getSelectedDataArrayList().get(i).getBankName());
                            model.setRegionId(SelectData.getInstance().getSelectedDataArrayList().get(i).getRegionId());
                            model.setBranchName(SelectData.getInstance().getSelectedDataArrayList().get(i).getBranchName());
                            selectedDataArrayList.add(model);
                            if (i == 0) {
                                name = model.getName();
                                id = model.getId();
                                regionId = model.getRegionId();
                                if (SelectData.getInstance().getSelectedDataArrayList().size() > 1) {
                                    name = name + " & " + (SelectData.getInstance().getSelectedDataArrayList().size() - 1);
                                }
                            }


                        }
                        // The row index comes from the position extra that onClick sent,
                        // defaulting to 0.
                        model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(name);
                        model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(id);
                        model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setCountryId(regionId);

                        binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));

                        // The row after the transaction type is either the IFSC input or the bank picker
                        if (!model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).getValue().equals("NEFT With IFSC Code")) {
                            DemoModel demoModel = new DemoModel();
                            demoModel.setViewType(6);
                            demoModel.setHint(getResources().getString(R.string.bank) + " " + getString(R.string.star));
                            demoModel.setLabel(getResources().getString(R.string.bank));
                            demoModel.setKey(getResources().getString(R.string.bank));
                            demoModel.setRequired(true);
                            // Replaces the row after the transaction type, which is index 3 in the
                            // initial layout, with a bank picker. This drops any IFSC code or bank
                            // already entered there.
                            model.getArrayList().set(data.getIntExtra(getString(R.string.position), 0) + 1, demoModel);
                        } else {

                            DemoModel demoModel = new DemoModel();
                            demoModel.setViewType(15);
                            demoModel.setHint(getResources().getString(R.string.ifscCode) + " " + getString(R.string.star));
                            demoModel.setLabel(getResources().getString(R.string.ifscCode));
                            demoModel.setKey(getResources().getString(R.string.ifscCode));
                            demoModel.setEditable(true);
                            demoModel.setRequired(true);
                            model.getArrayList().set(data.getIntExtra(getString(R.string.position), 0) + 1, demoModel);
                        }

                        // Refreshes the swapped row as well as the transaction type row.
                        binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0) + 1);

                        model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(selectedDataArrayList);
                        SelectedData.getInstance().clearList();
                    }

                    break;
                // Bank picker. Besides updating the bank row, it keeps the first bank's IFSC code
                // in the ifsc field, which getRequest sends for transaction types other than "NEFT
                // With IFSC Code".
                case 16:
                    if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                        String name = "", id = "", regionId = "";
                        ArrayList<SelectedDataModel> selectedDataArrayList = new ArrayList<>();
                        for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {

                            SelectedDataModel model = new SelectedDataModel();

                            model.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                            model.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                            model.setIfscCode(SelectData.getInstance().getSelectedDataArrayList().get(i).getIfscCode());
                            selectedDataArrayList.add(model);
                            if (i == 0) {
                                name = model.getName();
                                id = model.getId();

                                regionId = model.getRegionId();
                                ifsc = model.getIfscCode();
                            }


                        }
                        model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(name);
                        model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(id);
                        model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setCountryId(regionId);

                        binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));

                        model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(selectedDataArrayList);
                        SelectedData.getInstance().clearList();
                    }

                    break;
                case 41:
                    // Writes the chosen IFSC into the IFSC row and keeps every address part, so
                    // openIFSCActivity can send them back when it opens the search screen again.
                    model.getArrayList().get(getViewPosition(getString(R.string.ifscCode))).setValue(data.getStringExtra("ifsc"));
                    bank = data.getStringExtra("Bank");
                    state = data.getStringExtra("state");
                    dist = data.getStringExtra("dist");
                    city = data.getStringExtra("City");
                    branch = data.getStringExtra("Branch");
                    ifsc = data.getStringExtra("ifsc");
                    address = data.getStringExtra("Address");
                    break;

                // Copies the first item's name and id into the row at the position extra and its
                // IFSC code into the IFSC row.
                case 38:
                    if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                        String name = "", ifscCode = "", id = "";
                        ArrayList<SelectedDataModel> selectedDataArrayList = new ArrayList<>();
                        for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {

                            SelectedDataModel model = new SelectedDataModel();
                            model.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                            model.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                            model.setIfscCode(SelectData.getInstance().getSelectedDataArrayList().get(i).getIfscCode());
                            selectedDataArrayList.add(model);
                            if (i == 0) {
                                name = model.getName();
                                id = model.getId();
                                ifscCode = model.getIfscCode();
                            }

                            this.model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(name);
                            this.model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(id);

                            this.model.getArrayList().get(this.model.getViewPosition(getString(R.string.ifscCode))).setValue(ifscCode);

                            binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));

                            this.model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(selectedDataArrayList);
                            SelectedData.getInstance().clearList();
                        }
                    }
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void closeActivity() {
        // Hides the keyboard before finishing and plays the slide-back animation.
        AppConstant.hideKeyboard(this, binding.included.imgBack);
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    private void callBankListApi(String ifscCode) {
        // Returns early when offline. Errors from the bank list call are shown in a single-button
        // alert.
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
            public void onSuccess(String response) {
                try {
                    try {
                        JSONObject jsonObject1 = new JSONObject(response);

                        JSONArray jsonArray = JSONData.getJSONArray(jsonObject1, "list");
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
            public void onError(String msg) {
                AlertDialogAndIntents.singleButtonAlertDialog(FinoDirectRemittanceActivity.this, getString(R.string.app_name), msg);
            }
        });

    }

    private void getPermission(String pdfPath) {
        // Stores the path on the model first, so onRequestPermissionsResult can resume the
        // download after a later grant.
        model.setPdf_url(pdfPath);
        // From Android 6 on, storage write permission is checked. When it is missing, a rationale
        // snackbar or a direct request with code 17 follows, and the download waits for the grant.
        // With the permission granted, or on older versions, the download starts at once.
        if (AppConstant.isAndroid6()) {
            int writePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Snackbar.make(binding.btnSubmit, "Storage permission is needed to access shared external storage."
                            , Snackbar.LENGTH_INDEFINITE)
                            .setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityCompat.requestPermissions(FinoDirectRemittanceActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                                }
                            })
                            .show();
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

    private void callDownload(String pdfPath) {
        // A reply with no PDF path has nothing to download.
        if (pdfPath == null || pdfPath.length() == 0) {
            return;
        }
        String path = "";
        // Drops one leading slash before the path is joined to the fixed base address. For
        // example, "/docs/r.pdf" becomes "docs/r.pdf". A path that is only "/" leaves path empty,
        // so the original pdfPath is used.
        if (String.valueOf(pdfPath.charAt(0)).equals("/")) {
            path = pdfPath.substring(1);

        }
        callDownloadDocuments("https://www.remit-portal.example/" + (path.length() > 0 ? path : pdfPath));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 17:
                // Code 17 is shared with the open button's request, and either grant retries the
                // download using the path stored on the model.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callDownload(model.getPdf_url());
                }
                break;
        }
    }

    protected void callDownloadDocuments(String pdfUrl) {
        // Builds the dialog before starting the task, so the progress callback finds its views.
        // The target file is named by the last segment of the URL's file part; for example,
        // ".../docs/r.pdf" is saved as docsDir/r.pdf.
        if (AppConstant.isOnline(this)) {
            AppConstant.chkDir();

            initProgressbar(pdfUrl);
            try {
                URL url = new URL(pdfUrl);
                downloadAttachmentTask = new DownloadAttachmentTask(this, pdfUrl, Constants.docsDir.getAbsolutePath() + "/" + url.getFile().substring(url.getFile().lastIndexOf('/') + 1), new ProgressUpdate() {
                    @Override
                    public void onUpdateProgress(int progress, boolean isDownloading, double total, String message, double downloadedSize) {
                        progressBarDialog.setProgress(progress);
                        // Divides both sizes by 1024 before formatting them to two decimals with
                        // an MB label.
                        txtMessage.setText("Downloaded " + AppConstant.getTwoDecimalDouble(downloadedSize / 1024) + " MB" + " of " + AppConstant.getTwoDecimalDouble(total / 1024) + " MB");

                        // The open button is shown whenever isDownloading is false.
                        if (!isDownloading) {
                            btnOpen.setVisibility(View.VISIBLE);
                        }
                    }
                });
                downloadAttachmentTask.execute();


            } catch (Exception e) {
                // A bad URL or task failure is only printed. The dialog is already shown, and
                // Cancel still closes it.
                e.printStackTrace();
            }

        } else {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_SHORT).show();
        }


    }


    private void initProgressbar(String pdfUrl) {
        // Rebuilt on every download, replacing the views the progress callback writes to.
        dialog = new Dialog(this);
        //set transparent background
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestWindowFeature must come before setContentView, or Android throws once content has
        // been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.downloading_attachment);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        // Called last, so the back key does not dismiss the dialog; only Cancel and Open close it.
        dialog.setCancelable(false);

        txtMessage = dialog.findViewById(R.id.txtMessage);
        btnOpen = dialog.findViewById(R.id.btnOpen);
        btnCancel = dialog.findViewById(R.id.btnCancel);
        progressBarDialog = dialog.findViewById(R.id.pBar);
        progressBarDialog.setIndeterminate(false);
        progressBarDialog.getIndeterminateDrawable().setColorFilter(0xFFFF0000, android.graphics.PorterDuff.Mode.MULTIPLY);
        // Open stays hidden until the progress callback reports that downloading has stopped.
        btnOpen.setVisibility(View.GONE);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels the running task, then finishes the screen with RESULT_OK through
                // showBeneList.
                downloadAttachmentTask.cancel(true);
                dialog.dismiss();
                showBeneList();
            }
        });

        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the saved file name from the last segment of the URL string, matching
                // the name callDownloadDocuments chose for a URL without a query.
                String path = Constants.docsDir.getAbsolutePath() + "/" + pdfUrl.substring(pdfUrl.lastIndexOf('/') + 1);
                File file = new File(path);

                // When storage permission is missing, it asks for write and read permission with
                // code 17 instead of opening the file. The dialog is dismissed and the screen
                // finished either way.
                if (AppConstant.isAndroid6()) {
                    int writePermission = ActivityCompat.checkSelfPermission(FinoDirectRemittanceActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (writePermission != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(FinoDirectRemittanceActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Snackbar.make(binding.recyclerView, "Storage permission is needed to access external storage."
                                    , Snackbar.LENGTH_INDEFINITE)
                                    .setAction("Ok", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ActivityCompat.requestPermissions(FinoDirectRemittanceActivity.this, new String[]{
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                                        }
                                    })
                                    .show();
                        } else {
                            ActivityCompat.requestPermissions(FinoDirectRemittanceActivity.this, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                        }
                    } else {
                        AppConstant.openDocument(FinoDirectRemittanceActivity.this, file);
                    }
                } else {
                    AppConstant.openDocument(FinoDirectRemittanceActivity.this, file);
                }

                dialog.dismiss();
                showBeneList();
            }
        });

        dialog.show();
    }

    private void showBeneList() {
        // Sets RESULT_OK so the calling screen can react to a finished transfer, then closes with
        // the usual animation.
        setResult(Activity.RESULT_OK);
        closeActivity();
    }
}
