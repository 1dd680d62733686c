/*
 * Runs an electricity bill payment screen. The user picks an operator in a separate picker screen,
 * and the choice comes back through onActivityResult and the SelectData singleton. The preference
 * flag isElectricityGas then picks one of two flows. With the flag off, validate checks the form,
 * callViewBill shows the bill and callElectricityPaymentApi pays it. With the flag on,
 * checkValidation first fetches the bill from one of two endpoints, then asks for confirmation and
 * pays, lowers the stored wallet balance, and shows a summary from which a PDF receipt can be
 * fetched, permission-checked, downloaded and opened. The callbacks share state through
 * walletModel and operator_id.
 */
package com.talbevel.pay2india.view.electricity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.MenuItem;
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

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.DownloadAttachmentTask;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.databinding.ActivityElectricityBillBinding;
import com.talbevel.pay2india.db.CompanyDbAdapter;
import com.talbevel.pay2india.demo.FragmentConteinerActivity;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.util.Constants;
import com.talbevel.pay2india.util.CountryClick;
import com.talbevel.pay2india.util.ProgressUpdate;
import com.talbevel.pay2india.util.TwoButtonListener;
import com.talbevel.pay2india.util.Validation;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;
import com.talbevel.pay2india.viewmodel.PopUpListModel;
import com.talbevel.pay2india.viewmodel.SelectData;
import com.talbevel.pay2india.viewmodel.SelectedDataModel;
import com.talbevel.pay2india.viewmodel.WalletModel;
import com.example.user.customwidgets.SelectedData;
import com.example.user.customwidgets.util.JSONData;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityElectricityBill extends BaseActivity implements View.OnClickListener {
    /**
     * Form state shared across callbacks: the long code number and format of the chosen operator,
     * the circle id and code, the cached view-bill JSON, the viewBillApiCall flag, the PDF path
     * and the circle popup list.
     */
    private WalletModel walletModel;
    private Validation validation;
    /**
     * Id of the last item read from the picker's selection. Every request sends it, and
     * setCircleList passes it to the database. It stays null until an operator is picked.
     */
    private String operator_id;

    /**
     * The download dialog and its views are created fresh by initProgressbar on each download and
     * then used by the progress callback and the dialog's buttons.
     */
    private Dialog dialog;
    private Button btnCancel, btnOpen;
    private ProgressBar progressBarDialog;
    /**
     * Kept in a field so the dialog's Cancel button can cancel the running download.
     */
    private AsyncTask<String, String, String> downloadAttachmentTask;
    private TextView txtMessage;

    private ActivityElectricityBillBinding binding;
    /**
     * Holds the screen title from resources. initViews reads it and binding, so setModelAndBinding
     * has to run before initViews.
     */
    public String TAG;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only delegates; the layout and listeners for this screen are set up in
        // setModelAndBinding and initViews.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setModelAndBinding() {
        walletModel = new WalletModel();
        // Inflates the layout, makes it the content view and returns the generated binding used
        // everywhere below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_electricity_bill);
        // The circle popup list starts empty; setCircleList fills it once an operator that uses
        // circles is picked.
        walletModel.setPopUpArrayList(new ArrayList<PopUpListModel>());
        binding.setWalletModel(walletModel);
        TAG = getResources().getString(R.string.electricityboard);
    }

    @Override
    public void initViews() {
        setTitle(TAG);
        setOnclick();
        validation = new Validation(this);

        // Two listener sets are chosen by the flag. In this branch IME Next on the customer id
        // runs checkValidation(true), which skips the mobile and amount checks and ends by
        // fetching the bill.
        if (BaseAppClass.getPreferences().getMobiKwikModel().isElectricityGas()) {
            binding.etCustomerId.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        AppConstant.hideKeyboard(ActivityElectricityBill.this, binding.etCustomerId);
                        checkValidation(true);
                        return true;
                    }
                    return false;
                }
            });
            // Focusing the amount field fetches the bill as well, so the amount can be filled from
            // the bill before the user types one.
            binding.etAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        checkValidation(true);
                    }
                }
            });
        } else {
            // Flag off: validate(false) checks operator, mobile and customer id but not the
            // amount, then callViewBill shows the bill.
            binding.etCustomerId.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        AppConstant.hideKeyboard(ActivityElectricityBill.this, binding.etCustomerId);
                        if (validate(false)) {
                            callViewBill();
                        }
                        // The action is consumed even when validation fails, so the keyboard's
                        // default next-focus move does not happen.
                        handled = true;
                    }
                    return handled;
                }
            });
            // Each time the customer id gains focus with the earlier fields valid, the bill is
            // fetched again; if they are not valid, validate shows a toast for the first failing
            // field.
            binding.etCustomerId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus && validate(false))
                        callViewBill();
                }
            });
        }

        // Both branches show the mobile field; only the flagged flow changes the customer id hint
        // and shows the imgBharatPayBill image.
        if (BaseAppClass.getPreferences().getMobiKwikModel().isElectricityGas()) {
            binding.layMobileNo.setVisibility(View.VISIBLE);
            binding.layCustomerId.setHint(getString(R.string.enterCustomerIdOrBillNumber));
            binding.imgBharatPayBill.setVisibility(View.VISIBLE);
        } else {
            binding.layMobileNo.setVisibility(View.VISIBLE);
            binding.imgBharatPayBill.setVisibility(View.GONE);
        }
    }

    /**
     * All five views are routed to onClick below.
     */
    private void setOnclick() {
        binding.included.txtDone.setOnClickListener(this);
        binding.included.imgBack.setOnClickListener(this);
        binding.linMain.setOnClickListener(this);
        binding.btnRecharge.setOnClickListener(this);
        binding.LinSelectCircle.setOnClickListener(this);
    }

    @Override
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Left empty; the title is written to binding.included.txtTitle by setTitle instead.
     */
    @Override
    public void setToolBar() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                closeActivity();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linMain:
                // Opens the operator picker with single selection. The code extra takes one of two
                // list codes depending on the flag, and the result comes back to onActivityResult
                // under request code 9.
                Intent intent = new Intent(ActivityElectricityBill.this, FragmentConteinerActivity.class);
                intent.putExtra(getString(R.string.isMultiSelection), false);
                intent.putExtra(getString(R.string.viewIdentyNo), 1);
                intent.putExtra(getString(R.string.name), "RECHARGE");
                intent.putExtra(getString(R.string.type), 4);
                if (BaseAppClass.getPreferences().getMobiKwikModel().isElectricityGas())
                    intent.putExtra(getString(R.string.code), "MOBIKWIK_ELECTRICITY");
                else
                    intent.putExtra(getString(R.string.code), "ELECTRICITY_BILL");
                // Request code 9 has to match the case in onActivityResult, or the selection is
                // ignored.
                startActivityForResult(intent, 9);
                overridePendingTransition(R.anim.animation, R.anim.animation2);
                break;

            case R.id.imgBack:
                closeActivity();
                break;

            case R.id.LinSelectCircle:
                // The circle popup needs an operator first, because setCircleList loads circles
                // for the current operator_id.
                if (binding.edtBoard.getText().toString().length() > 0) {
                    showCirclePopUp();
                } else
                    Toast.makeText(ActivityElectricityBill.this, R.string.please_select_operator, Toast.LENGTH_SHORT).show();
                break;

            case R.id.btnRecharge:
                // With the flag on, checkValidation(false) either fetches the bill first or shows
                // the payment confirmation. With the flag off, validate(true) also checks the
                // amount against the wallet balance before paying.
                if (BaseAppClass.getPreferences().getMobiKwikModel().isElectricityGas()) {
                    checkValidation(false);
                } else {
                    if (validate(true)) {
                        callElectricityPaymentApi();
                    }
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker keeps the previous operator and form as they are.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 9:
                // The selection is read from the SelectData singleton, not from the result Intent.
                if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                    ArrayList<SelectedDataModel> selectedDataModelArrayList = new ArrayList<>();
                    String operator_name = "";
                    // Each pass overwrites operator_id and the long code number and format, so the
                    // last item wins, while the label uses the first name plus the count of the
                    // others. Example: items A, B, C give the label "A & 2" and C's id.
                    for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                        SelectedDataModel dataModel = new SelectedDataModel();
                        dataModel.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                        operator_id = SelectData.getInstance().getSelectedDataArrayList().get(i).getId();
                        walletModel.setLongCodeNo(SelectData.getInstance().getSelectedDataArrayList().get(i).getLongCodeNo());
                        walletModel.setLongCodeFormat(SelectData.getInstance().getSelectedDataArrayList().get(i).getLongCodeFormat());
                        dataModel.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                        selectedDataModelArrayList.add(dataModel);
                        if (i == 0) {
                            operator_name = dataModel.getName();
                            if (SelectData.getInstance().getSelectedDataArrayList().size() > 1) {
                                operator_name = operator_name + " & " + (SelectData.getInstance().getSelectedDataArrayList().size() - 1);
                            }
                        }
                    }
                    binding.edtBoard.setText(operator_name);
                    SelectedData.getInstance().clearList();

                    if (BaseAppClass.getPreferences().getMobiKwikModel().isElectricityGas()) {
                        // A new operator invalidates any earlier bill, so details and inputs are
                        // wiped and the view-bill flag is reset before the layout is changed.
                        clearData();
                        // Long codes "197" and "71" show the circle selector, drop any earlier
                        // circle and reload the list for the new operator; "39" shows the billing
                        // unit field instead; any other code hides both.
                        if (walletModel.getLongCodeNo().equalsIgnoreCase("197") || walletModel.getLongCodeNo().equalsIgnoreCase("71")) {
                            binding.txtCircle.setText("");
                            walletModel.setCircleId("");
                            setCircleList();
                            binding.LinSelectCircle.setVisibility(View.VISIBLE);
                            binding.layBillingNo.setVisibility(View.GONE);
                        } else if (walletModel.getLongCodeNo().equalsIgnoreCase("31")) {
                            binding.LinSelectCircle.setVisibility(View.GONE);
                            binding.layBillingNo.setVisibility(View.GONE);
                        } else if (walletModel.getLongCodeNo().equalsIgnoreCase("39")) {
                            binding.LinSelectCircle.setVisibility(View.GONE);
                            binding.layBillingNo.setVisibility(View.VISIBLE);
                        } else {
                            binding.LinSelectCircle.setVisibility(View.GONE);
                            binding.layBillingNo.setVisibility(View.GONE);
                        }
                    }


                    // The hint and input type of the customer id follow the same long codes. For
                    // "39" a DigitsKeyListener also limits keys to letters and digits.
                    if (BaseAppClass.getPreferences().getMobiKwikModel().isElectricityGas()) {
                        if (walletModel.getLongCodeNo().equalsIgnoreCase("197")) {
                            binding.layCustomerId.setHint(getString(R.string.enterBillNumber));
                            binding.etCustomerId.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (walletModel.getLongCodeNo().equalsIgnoreCase("39")) {
                            binding.etCustomerId.setInputType(InputType.TYPE_CLASS_TEXT);
                            binding.layCustomerId.setHint(getString(R.string.enterConsumerNo));
                            binding.etCustomerId.setKeyListener(DigitsKeyListener.getInstance("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"));
                        } else if (walletModel.getLongCodeNo().equalsIgnoreCase("31")) {
                            binding.etCustomerId.setInputType(InputType.TYPE_CLASS_TEXT);
                            binding.layCustomerId.setHint(getString(R.string.enterConsumerNo));
                        } else {
                            binding.etCustomerId.setInputType(InputType.TYPE_CLASS_TEXT);
                            binding.layCustomerId.setHint(getString(R.string.enterCustomerIdOrBillNumber));
                        }
                        // setFilters replaces the field's current filter array rather than adding
                        // to it, and it runs after the input type has been set.
                        addFilterToBillNo();
                    } else {
                        // With the flag off, only the hint changes; the input type and filters are
                        // left as they were.
                        binding.layCustomerId.setHint(getString(R.string.customerId));
                    }
                }
                break;
        }
    }

    /**
     * Each inserted chunk is kept only if it is made up entirely of ASCII letters and digits;
     * otherwise the whole chunk is dropped. Example: typing "A" stays, pasting "AB-12" inserts
     * nothing. An empty source, as on deletion, gives an empty result in both branches.
     */
    private void addFilterToBillNo() {
        binding.etCustomerId.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals("")) {
                    return source;
                }
                if (source.toString().matches("[a-zA-Z0-9]+")) {
                    return source;
                }
                return "";
            }
        }});
    }

    private void setTitle(String str) {
        // A null title is shown as an empty string.
        if (str == null) {
            str = "";
        }
        binding.included.txtTitle.setText(str);
    }

    /**
     * Checks in a fixed order: operator, mobile present, mobile valid, customer id, and only when
     * paybill is true, amount present and within the wallet balance. The first failing check shows
     * one toast and the method returns false.
     */
    public boolean validate(boolean paybill) {
        if (binding.edtBoard.getText().length() > 0) {
            if (binding.etMobileNo.getText().length() > 0) {
                if (validation.isMobileValid(binding.etMobileNo.getText().toString())) {
                    if (binding.etCustomerId.getText().length() > 0) {
                        if (!paybill)
                            return true;
                        else if (binding.etAmount.getText().length() > 0) {
                            Double.parseDouble(binding.etAmount.getText().toString().trim());
                            // The amount may equal the balance. Example: with a balance of 500,
                            // "500" passes and "500.5" shows the low-balance toast.
                            if (Double.valueOf(binding.etAmount.getText().toString().trim()) <= BaseAppClass.getPreferences().getWalletBal()) {
                                return true;
                            } else
                                AlertDialogAndIntents.showShortToast(ActivityElectricityBill.this, getString(R.string.lowWalletBalance));
                        } else
                            AlertDialogAndIntents.showShortToast(ActivityElectricityBill.this, getString(R.string.requireFieldMessage) + " " + getString(R.string.amount));
                    } else
                        AlertDialogAndIntents.showShortToast(ActivityElectricityBill.this, getString(R.string.please) + " " + getString(R.string.customerId));
                } else
                    AlertDialogAndIntents.showShortToast(ActivityElectricityBill.this, getString(R.string.requireFieldMessage) + " " + getString(R.string.validNo));
            } else
                AlertDialogAndIntents.showShortToast(ActivityElectricityBill.this, getString(R.string.requireFieldMessage) + " " + getString(R.string.mobaileNo));
        } else
            AlertDialogAndIntents.showShortToast(ActivityElectricityBill.this, getString(R.string.please) + " " + getString(R.string.selectOperator));
        return false;
    }

    /**
     * Payment for the unflagged flow. It builds the request from the form fields and the selected
     * operator_id and sends it through ApiCalls.
     */
    public void callElectricityPaymentApi() {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bill_number", binding.etCustomerId.getText().toString());
            jsonObject.put("mobile", binding.etMobileNo.getText().toString());
            jsonObject.put("operator_id", operator_id);
            jsonObject.put("total_amount", binding.etAmount.getText());
            jsonObject.put("type", "ELECTRICITY_BILL");

            ApiCalls.getInstance().payBillRequest(this, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    // Only the locally stored balance is lowered, by the amount typed in the form.
                    // Example: 1000 minus "250" stores 750.
                    BaseAppClass.getPreferences().saveWalletBal(BaseAppClass.getPreferences().getWalletBal() - (Double.valueOf(binding.etAmount.getText().toString())));
                }

                @Override
                public void onError(String message) {
                    AlertDialogAndIntents.singleButtonAlertDialog(ActivityElectricityBill.this, getString(R.string.app_name), message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bill lookup for the unflagged flow. Details are shown only when RESP_CODE equals "200",
     * ignoring case; any other code leaves the screen unchanged.
     */
    public void callViewBill() {
        AppConstant.hideKeyboard(this, binding.etCustomerId);
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(ActivityElectricityBill.this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", binding.etMobileNo.getText().toString());
            jsonObject.put("operator_id", operator_id);
            jsonObject.put("bill_number", binding.etCustomerId.getText().toString());

            ApiCalls.getInstance().viewBillPay(this, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        String statusCode = JSONData.getString(object, "RESP_CODE");
                        if (statusCode.equalsIgnoreCase("200")) {
                            binding.llDetail.setVisibility(View.VISIBLE);
                            JSONObject data = JSONData.getJSONObject(object, "DATA");
                            binding.txtBillNo.setText(JSONData.getString(data, "CN"));
                            // The amount is shown as returned, prefixed with the rupee sign and
                            // not reformatted.
                            binding.txtAmount.setText("₹ " + JSONData.getString(data, "TXN_AMOUNT"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    AlertDialogAndIntents.singleButtonAlertDialog(ActivityElectricityBill.this, getString(R.string.app_name), message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the circle list for the current operator from the local database. It is cleared
     * first so circles of an earlier operator do not linger, and it stays empty if opening or
     * reading throws SQLException.
     */
    private void setCircleList() {
        walletModel.getPopUpArrayList().clear();
        CompanyDbAdapter mDbHelper = new CompanyDbAdapter(ActivityElectricityBill.this);
        try {
            mDbHelper.open();
            walletModel.getPopUpArrayList().addAll(mDbHelper.getCircleData("RECHARGE", 4, "MOBIKWIK_ELECTRICITY", operator_id));
            mDbHelper.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void showCirclePopUp() {
        // On a pick, the name is shown and the code stored, then the id is looked up by matching
        // that code in the list; the first match wins. With no match the circle id keeps its
        // previous value.
        AlertDialogAndIntents.displayListPopup(ActivityElectricityBill.this, true, 0, walletModel.getPopUpArrayList(), false, false, getString(R.string.seleceState), new CountryClick() {
            @Override
            public void onItemClick(String name, String code, int position) {
                binding.txtCircle.setText(name);
                walletModel.setCircleCode(code);
                for (int i = 0; i < walletModel.getPopUpArrayList().size(); i++) {
                    if (walletModel.getCircleCode().equals(walletModel.getPopUpArrayList().get(i).getCode())) {
                        walletModel.setCircleId(walletModel.getPopUpArrayList().get(i).getId());
                        break;
                    }
                }
            }
        });
    }

    /**
     * Ordered checks for the flagged flow; the first one that fails shows a message and returns.
     * When isViewBillClick is true the mobile and amount checks are skipped and the bill is
     * fetched. Otherwise the bill is fetched while viewBillApiCall is false, and the payment
     * confirmation is shown once it is true.
     */
    private void checkValidation(boolean isViewBillClick) {
        if (Validation.isStringEmpty(binding.edtBoard.getText().toString())) {
            AlertDialogAndIntents.showLongToast(ActivityElectricityBill.this, getString(R.string.pleaseSelect) + " " + getString(R.string.selectOperator));
            return;
        } else if (binding.LinSelectCircle.getVisibility() == View.VISIBLE && Validation.isStringEmpty(binding.txtCircle.getText().toString())) {
            AlertDialogAndIntents.showLongToast(ActivityElectricityBill.this, getString(R.string.please) + " " + getString(R.string.select_circle));
            return;
        } else if (!isViewBillClick && binding.layMobileNo.getVisibility() == View.VISIBLE && Validation.isStringEmpty(binding.etMobileNo.getText().toString())) {
            validation.showMessageAndSetCursor(binding.etMobileNo, getString(R.string.please) + " " + getString(R.string.consumerNo));
            return;
        } else if (!isViewBillClick && binding.layMobileNo.getVisibility() == View.VISIBLE && !validation.isMobileValid(binding.etMobileNo.getText().toString())) {
            validation.showMessageAndSetCursor(binding.etMobileNo, getString(R.string.invalid_mobile));
            return;
        } else if (Validation.isStringEmpty(binding.etCustomerId.getText().toString())) {
            // The message wording follows the same long codes as the hint set in onActivityResult.
            if (walletModel.getLongCodeNo().equalsIgnoreCase("197")) {
                validation.showMessageAndSetCursor(binding.etCustomerId, getString(R.string.please) + " " + getString(R.string.enterBillNumber));
            } else if (walletModel.getLongCodeNo().equalsIgnoreCase("39") || walletModel.getLongCodeNo().equalsIgnoreCase("31")) {
                validation.showMessageAndSetCursor(binding.etCustomerId, getString(R.string.please) + " " + getString(R.string.enterConsumerNo));
            } else {
                validation.showMessageAndSetCursor(binding.etCustomerId, getString(R.string.please) + " " + getString(R.string.enterCustomerIdOrBillNumber));
            }
            return;
        } else if (binding.layBillingNo.getVisibility() == View.VISIBLE && Validation.isStringEmpty(binding.etBillingNo.getText().toString())) {
            validation.showMessageAndSetCursor(binding.etBillingNo, getString(R.string.please) + " " + getString(R.string.enterBillingUnit));
            return;
        } else if (!isViewBillClick && walletModel.isViewBillApiCall() && Validation.isStringEmpty(binding.etAmount.getText().toString())) {
            validation.showMessageAndSetCursor(binding.etAmount, getString(R.string.enter_amount));
            return;
        } else if (!isViewBillClick && walletModel.isViewBillApiCall() && Double.valueOf(binding.etAmount.getText().toString().trim()) > BaseAppClass.getPreferences().getWalletBal()) {
            AlertDialogAndIntents.showShortToast(ActivityElectricityBill.this, getString(R.string.lowWalletBalance));
        } else if (isViewBillClick) {
            viewBillApiSetUp();
        } else if (!walletModel.isViewBillApiCall()) {
            viewBillApiSetUp();
        } else {
            showPaymentAlert();
        }
    }

    private void viewBillApiSetUp() {
        // Long codes listed in Constants.getMplanArray use the records-based view-bill call; every
        // other code uses the data-based one.
        if (Arrays.asList(Constants.getMplanArray()).contains(walletModel.getLongCodeNo())) {
            callMplanViewBillApi();
        } else {
            callMobikwikViewBillApi();
        }
    }

    private void showPaymentAlert() {
        // Shows the customer id and amount for confirmation, passing 4 as the type. Only the
        // positive button pays; the negative button does nothing.
        AlertDialogAndIntents.rechargeAlert(ActivityElectricityBill.this, binding.etCustomerId.getText().toString(), binding.etAmount.getText().toString(), 4, new TwoButtonListener() {
            @Override
            public void positiveClick() {
                callMobikwikPayApi();
            }

            @Override
            public void negativeClick() {

            }
        });
    }

    /**
     * Payment for the flagged flow, using getRequest(false) as the body.
     */
    private void callMobikwikPayApi() {
        AppConstant.hideKeyboard(this, binding.etCustomerId);
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(ActivityElectricityBill.this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            ApiCalls.getInstance().getMobikwikBillPay(this, getRequest(false), new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String message = JSONData.getString(jsonObject, "message");
                        AlertDialogAndIntents.showLongToast(ActivityElectricityBill.this, message);
                        JSONObject jsonObject1 = JSONData.getJSONObject(jsonObject, "data");
                        // The stored balance is lowered by the total_amount in the reply, not by
                        // the typed amount. Example: 1000 minus 250.5 stores 749.5.
                        double walletbal = BaseAppClass.getPreferences().getWalletBal() - JSONData.getDouble(jsonObject1, "total_amount");
                        BaseAppClass.getPreferences().saveWalletBal(walletbal);
                        // The summary popup is built from the pay reply's data object, which
                        // supplies the status and the _id used for the PDF.
                        ShowPdfPopUp(jsonObject1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    AlertDialogAndIntents.singleButtonAlertDialog(ActivityElectricityBill.this, getString(R.string.app_name), message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the bill from the endpoint whose reply holds a "records" array and uses its first
     * record. An empty array makes getJSONObject throw a JSONException, which is logged, and
     * nothing is shown.
     */
    private void callMplanViewBillApi() {
        AppConstant.hideKeyboard(this, binding.etCustomerId);
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(ActivityElectricityBill.this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            ApiCalls.getInstance().viewMplanBill(this, getRequest(true), new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray recordArray = JSONData.getJSONArray(jsonObject, "records");
                        JSONObject data = recordArray.getJSONObject(0);
                        // The record is kept as text so ShowPdfPopUp can later base the payment
                        // summary on it.
                        walletModel.setJsonViewBill(data.toString());
                        binding.llDetail.setVisibility(View.VISIBLE);
                        binding.txtcustomerDetail.setText(R.string.billDetail);
                        binding.txtBillNo.setText(binding.etCustomerId.getText().toString());
                        // Thousands separators are removed before parsing. Example: "1,234.60"
                        // becomes "1234.60", takes the decimal branch and is passed through
                        // getRoundPriceint for the amount field; "1234" is put into the field as
                        // it is.
                        String billAmount = JSONData.getString(data, "Billamount").replace(",", "");
                        if (billAmount.contains(".")) {
                            if (billAmount != null && billAmount.length() > 0) {
                                binding.etAmount.setText(AppConstant.getRoundPriceint(Double.valueOf(billAmount)));
                            }
                            binding.txtAmount.setText(AppConstant.getRoundPriceWithoutDecimal(Double.valueOf(billAmount)));
                        } else {
                            binding.txtAmount.setText(AppConstant.getRoundPriceWithoutDecimal(Double.valueOf(billAmount)));
                            binding.etAmount.setText(billAmount);
                        }
                        // After a successful fetch the next pay tap moves on to the amount checks
                        // and the confirmation instead of fetching again.
                        walletModel.setViewBillApiCall(true);
                        // The optional rows are shown only for non-empty values; clearData hides
                        // them again.
                        if (JSONData.getString(data, "CustomerName").length() > 0) {
                            binding.linCustomerName.setVisibility(View.VISIBLE);
                            binding.txtCustomerName.setText(JSONData.getString(data, "CustomerName"));
                        }
                        if (JSONData.getString(data, "Duedate").length() > 0) {
                            binding.linDueDate.setVisibility(View.VISIBLE);
                            binding.txtDueDate.setText(JSONData.getString(data, "Duedate"));
                        }
                        if (JSONData.getString(data, "Billdate").length() > 0) {
                            binding.linBillDate.setVisibility(View.VISIBLE);
                            binding.txtBillDate.setText(JSONData.getString(data, "Billdate"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    // An empty JSON object is cached so ShowPdfPopUp can still parse it, and the
                    // flag lets the user pay by typing the amount by hand.
                    walletModel.setJsonViewBill(new JSONObject().toString());
                    walletModel.setViewBillApiCall(true);
                    AlertDialogAndIntents.singleButtonAlertDialog(ActivityElectricityBill.this, getString(R.string.app_name), message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the bill from the endpoint whose reply holds a "data" array and uses its first
     * element, caching it and filling the form in the same way as the records-based call.
     */
    private void callMobikwikViewBillApi() {
        AppConstant.hideKeyboard(this, binding.etCustomerId);
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(ActivityElectricityBill.this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            ApiCalls.getInstance().viewMobikwikBill(this, getRequest(true), new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray recordArray = JSONData.getJSONArray(jsonObject, "data");
                        JSONObject data = recordArray.getJSONObject(0);
                        walletModel.setJsonViewBill(data.toString());
                        walletModel.setViewBillApiCall(true);
                        binding.llDetail.setVisibility(View.VISIBLE);
                        binding.txtBillNo.setText(binding.etCustomerId.getText().toString());
                        // The amount key differs from the records-based call, and commas are
                        // removed the same way.
                        String billAmount = JSONData.getString(data, "billnetamount").replace(",", "");
                        // Long code format "69" allows decimal input and keeps the exact amount,
                        // which getRequest then sends as a decimal. Any other format allows only
                        // whole numbers, and a decimal bill amount is first passed through
                        // getRoundPriceint.
                        if (walletModel.getLongCodeFormat().equals("69")) {
                            binding.etAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            binding.txtAmount.setText(AppConstant.getRoundPrice(Double.valueOf(billAmount)));
                            binding.etAmount.setText(billAmount);
                        } else {
                            binding.etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
                            if (billAmount.contains(".")) {
                                if (billAmount != null && billAmount.length() > 0) {
                                    binding.etAmount.setText(AppConstant.getRoundPriceint(Double.valueOf(billAmount)));
                                }
                                binding.txtAmount.setText(AppConstant.getRoundPriceWithoutDecimal(Double.valueOf(billAmount)));
                            } else {
                                binding.txtAmount.setText(AppConstant.getRoundPriceWithoutDecimal(Double.valueOf(billAmount)));
                                binding.etAmount.setText(billAmount);
                            }
                        }
                        if (JSONData.getString(data, "dueDate").length() > 0) {
                            binding.linDueDate.setVisibility(View.VISIBLE);
                            binding.txtDueDate.setText(JSONData.getString(data, "dueDate"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    // On error the cached bill becomes an empty object and the flag is set, as in
                    // the records-based call.
                    walletModel.setJsonViewBill(new JSONObject().toString());
                    walletModel.setViewBillApiCall(true);
                    AlertDialogAndIntents.singleButtonAlertDialog(ActivityElectricityBill.this, getString(R.string.app_name), message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the bill details and the customer id, amount and mobile inputs. The operator, circle
     * and billing unit fields are left alone; callers clear those themselves where needed.
     */
    private void clearData() {
        binding.llDetail.setVisibility(View.GONE);
        binding.linDueDate.setVisibility(View.GONE);
        binding.linCustomerName.setVisibility(View.GONE);
        binding.linBillDate.setVisibility(View.GONE);
        binding.txtDueDate.setText("");
        binding.txtAmount.setText("");
        binding.txtBillNo.setText("");
        binding.txtCustomerName.setText("");
        binding.txtBillDate.setText("");
        binding.etCustomerId.getText().clear();
        binding.etAmount.getText().clear();
        binding.etMobileNo.getText().clear();
        // Sets the flag to true rather than false, so after a reset the pay button goes to the
        // amount checks instead of fetching the bill.
        walletModel.setViewBillApiCall(true);
    }

    /**
     * Builds the request body for the flagged flow. The view-bill form carries a fixed type plus
     * operator and bill fields. The pay form also carries the amount and, when given, the mobile
     * for SMS. Keys whose value is null are left out, because org.json's put removes a key given a
     * null value.
     */
    private JSONObject getRequest(boolean isFromViewBill) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (isFromViewBill) {
                jsonObject.put("type", "electricity");
            } else {
                jsonObject.put("type", "MOBIKWIK_ELECTRICITY");
                // A whole amount is sent as an integer, and an amount with decimals (format "69")
                // as a decimal number. A JSONException here is caught below, and a partly filled
                // object is still returned.
                String amount = binding.etAmount.getText().toString().trim();
                if (amount.contains(".")) {
                    jsonObject.put("amount", Double.parseDouble(amount));
                } else {
                    jsonObject.put("amount", Integer.parseInt(amount));
                }
                // The SMS mobile is added only when its layout is visible and the field is not
                // empty.
                if (binding.layMobileNo.getVisibility() == View.VISIBLE && binding.etMobileNo.getText().toString() != null && binding.etMobileNo.getText().toString().length() > 0) {
                    jsonObject.put("mobile_for_sms", binding.etMobileNo.getText().toString());
                }
            }
            jsonObject.put("operator_id", operator_id);
            jsonObject.put("bill_number", binding.etCustomerId.getText().toString());
            // The circle id and code are sent only for long code format "71" with the selector
            // visible and a circle id chosen.
            if (walletModel.getLongCodeFormat().equals("71") && binding.LinSelectCircle.getVisibility() == View.VISIBLE &&
                    walletModel.getCircleId() != null && walletModel.getCircleId().length() > 0) {
                jsonObject.put("circle_id", walletModel.getCircleId());
                jsonObject.put("circle_code", walletModel.getCircleCode());
                jsonObject.put("operator", walletModel.getLongCodeFormat());
            } else {
                jsonObject.put("operator", walletModel.getLongCodeFormat());
                // Otherwise ad1 carries the billing unit for long code "39", or the stored circle
                // code for any other operator.
                if (walletModel.getLongCodeNo().equalsIgnoreCase("39")) {
                    jsonObject.put("ad1", binding.etBillingNo.getText().toString());
                } else {
                    jsonObject.put("ad1", walletModel.getCircleCode());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private void ShowPdfPopUp(final JSONObject jsonObject) {
        try {
            // create a json to send dialog
            JSONObject reportObject = new JSONObject(walletModel.getJsonViewBill());
            // The summary merges the cached bill, or an empty object after a failed fetch, with
            // the payment status and the amount and bill number still in the form.
            reportObject.put("status", JSONData.getString(jsonObject, "status"));
            reportObject.put("amount", binding.etAmount.getText().toString());
            reportObject.put("bill_number", binding.etCustomerId.getText().toString());

            AlertDialogAndIntents.showBillSummaryPopup(this, false, reportObject.toString(), new TwoButtonListener() {
                @Override
                public void positiveClick() {
                    // The PDF request only needs the _id from the pay reply, so the form can be
                    // reset right after it is started.
                    callGeneratePdf(JSONData.getString(jsonObject, "_id"));
                    binding.edtBoard.setText("");
                    binding.txtCircle.setText("");
                    walletModel.setCircleId("");
                    clearData();
                }

                @Override
                public void negativeClick() {

                }
            }, getString(R.string.generatePdf), getString(R.string.ok));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the receipt's PDF path, then hands that path to the permission check and
     * download. Failures are shown as a toast.
     */
    private void callGeneratePdf(String billId) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        ApiCalls.getInstance().getMobikwikBillPdf(this, billId, new OnApiCalled() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject data = JSONData.getJSONObject(jsonObject, "data");
                    getPermission(JSONData.getString(data, "pdf_path"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                AlertDialogAndIntents.showLongToast(ActivityElectricityBill.this, message);
            }
        });
    }

    private void getPermission(String pdfUrl) {
        // Stored first so onRequestPermissionsResult can resume the download after the system
        // permission dialog.
        walletModel.setPdf_url(pdfUrl);
        // On Android 6 and later without write permission, a rationale snackbar or a direct
        // request is shown under request code 17; in every other case the download starts at once.
        if (AppConstant.isAndroid6()) {
            if (ActivityCompat.checkSelfPermission(ActivityElectricityBill.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                if (ActivityCompat.shouldShowRequestPermissionRationale(ActivityElectricityBill.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Snackbar.make(binding.btnRecharge, "Storage permission is needed to access shared external storage.", Snackbar.LENGTH_INDEFINITE)
                            .setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityCompat.requestPermissions(ActivityElectricityBill.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                                }
                            }).show();
                } else {
                    ActivityCompat.requestPermissions(ActivityElectricityBill.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                }
            } else {
                callDownload(pdfUrl);
            }
        } else {
            callDownload(pdfUrl);
        }
    }

    private void callDownload(String pdfUrl) {
        // A reply with no PDF path has nothing to download.
        if (pdfUrl == null || pdfUrl.length() == 0) {
            return;
        }
        String value = "";
        // A leading slash is removed so the joined URL has a single slash. Example:
        // "/files/r1.pdf" is appended as "files/r1.pdf". A bare "/" leaves value empty, so the
        // original "/" is appended.
        if (String.valueOf(pdfUrl.charAt(0)).equals("/")) {
            value = pdfUrl.substring(1);
        }
        callDownloadDocuments("https://www.billportal.example/" + (value.length() > 0 ? value : pdfUrl));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Both permission requests in this file use code 17, so a grant from either one
            // restarts the download of the stored path; a denial does nothing.
            case 17: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, we can access download documents from storage
                    callDownload(walletModel.getPdf_url());
                }
                break;
            }
        }
    }

    protected void callDownloadDocuments(String url) {
        // AppConstant.chkDir runs before a path under Constants.docsDir is used. The dialog is
        // built before the task starts because the progress callback writes to its views.
        if (AppConstant.isOnline(this)) {
            AppConstant.chkDir();
            initProgressbar(url);
            try {
                URL reportUrl = new URL(url);
                // The file is saved under the last segment of the URL's file part. Example: a URL
                // ending in "/bills/r1.pdf" is saved as docsDir/r1.pdf.
                downloadAttachmentTask = new DownloadAttachmentTask(this, url, Constants.docsDir.getAbsolutePath() + "/" + reportUrl.getFile().substring(reportUrl.getFile().lastIndexOf('/') + 1), new ProgressUpdate() {
                    @Override
                    public void onUpdateProgress(int count, boolean isDownloading, double total, String name, double downloaded_size) {
                        progressBarDialog.setProgress(count);
                        // downloaded_size and total are each divided by 1024 before
                        // getTwoDecimalDouble formats them for the message.
                        txtMessage.setText("Downloaded " + AppConstant.getTwoDecimalDouble((downloaded_size / 1024)) + " MB of " + AppConstant.getTwoDecimalDouble((total / 1024)) + " MB");
                        // The Open button appears once the task reports isDownloading as false.
                        if (!isDownloading)
                            btnOpen.setVisibility(View.VISIBLE);
                    }
                });
                // If building the URL or the task throws, the exception is logged and the dialog
                // stays open with no progress.
                downloadAttachmentTask.execute();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Toast.makeText(ActivityElectricityBill.this, getString(R.string.search_no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    private void initProgressbar(final String pdfUrl) {
        // Creates a full-screen transparent dialog with a determinate progress bar. Open stays
        // hidden until the task reports it is done, and Cancel stops the task.
        dialog = new Dialog(ActivityElectricityBill.this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestWindowFeature has to come before setContentView, as Android requires for window
        // features.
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
        btnOpen.setVisibility(View.GONE);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel(true) asks the task to stop and allows its thread to be interrupted, and
                // the dialog is closed at once.
                downloadAttachmentTask.cancel(true);
                dialog.dismiss();
            }
        });
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The local path is rebuilt from the last segment of the URL, the same segment
                // callDownloadDocuments uses for the saved file name.
                final String localPath = Constants.docsDir.getAbsolutePath() + "/" + pdfUrl.substring(pdfUrl.lastIndexOf('/') + 1);
                File pdfFile = new File(localPath);
                if (AppConstant.isAndroid6()) {
                    if (ActivityCompat.checkSelfPermission(ActivityElectricityBill.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Permission is not granted
                        if (ActivityCompat.shouldShowRequestPermissionRationale(ActivityElectricityBill.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Snackbar.make(binding.btnRecharge, "Storage permission is needed to access external storage.", Snackbar.LENGTH_INDEFINITE)
                                    .setAction("Ok", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // This request also asks for read permission and uses
                                            // code 17, so a grant leads onRequestPermissionsResult
                                            // to download again rather than open the file.
                                            ActivityCompat.requestPermissions(ActivityElectricityBill.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                                        }
                                    }).show();
                        } else {
                            ActivityCompat.requestPermissions(ActivityElectricityBill.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                        }
                    } else {
                        AppConstant.openDocument(ActivityElectricityBill.this, pdfFile);
                    }
                } else {
                    AppConstant.openDocument(ActivityElectricityBill.this, pdfFile);
                }
                // The dialog closes in every branch, including when only a permission request was
                // made.
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
