/*
 * Builds and submits an add-money form whose rows change with the chosen payment mode. getViewList
 * assembles a JSON array of field descriptors from AddMoneyView according to mSelectedPaymentType,
 * fillArrayList turns it into DemoModel rows bound to the recycler, and updateView rebuilds those
 * rows whenever onActivityResult receives a new mode. On submit, checkValidation checks required
 * fields and minimum amounts, then either opens a web page (SBI COLLECT) or calls callAddMoney,
 * which sends the rows collected by getApiRequest to the server. For online payment the server
 * reply drives openPayUBiz, which fetches card tokens on a background task and launches the PayU
 * UI under request code 100; that result is read at the top of onActivityResult.
 */
package com.talbevel.pay2india.view.addmoney;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.demo.BaseAddFormActivity;
import com.talbevel.pay2india.demo.FragmentConteinerActivity;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.util.Constants;
import com.talbevel.pay2india.util.OnDateTimeSelection;
import com.talbevel.pay2india.view.WebViewActivity;
import com.talbevel.pay2india.viewmodel.AttachmentItem;
import com.talbevel.pay2india.viewmodel.DemoListModel;
import com.talbevel.pay2india.viewmodel.DemoModel;
import com.talbevel.pay2india.viewmodel.SelectData;
import com.talbevel.pay2india.viewmodel.SelectedDataModel;
import com.example.user.customwidgets.SelectedData;
import com.example.user.customwidgets.util.JSONData;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.payuui.Activity.PayUBaseActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a single add-money request: it owns the current payment mode, the form rows in the
 * inherited model, and the PayU parameters built after the server accepts an online request.
 */
public class AddMoneyDetailActivity extends BaseAddFormActivity implements View.OnClickListener {


    public static final String AMMOUNT = "ammount";
    /**
     * Sent as payment_type in place of the shown "ONLINE PAYMENT" text; all other modes are sent
     * exactly as displayed.
     */
    public static final String PAY_ONLINE = "ONLINE_PAYMENT";
    /**
     * Holds the toolbar title; it is null until initViews loads the add_money string, which is why
     * setToolBar falls back to an empty title.
     */
    public String TAG;
    private DemoListModel detailModel;
    /**
     * Current payment mode as display text. It is compared case-insensitively in getViewList,
     * checkValidation and callAddMoney, and after a picker result it is the chosen name with
     * underscores turned into spaces.
     */
    private String mSelectedPaymentType = "CASH BANK";
    /**
     * Minimum for every mode except online payment; for example an amount of 5000 passes for
     * CHEQUE.
     */
    public final int MIN_TXN_AMT = 100;
    /**
     * Minimum for ONLINE PAYMENT only; the same 5000 would be rejected in that mode.
     */
    public final int ONLINE_MIN_TXN_AMT = 10000;
    //payu payment
    private PaymentParams mPaymentParams;
    /**
     * Built in openPayUBiz and read by launchSdkUI, so launchSdkUI relies on openPayUBiz running
     * first.
     */
    private PayuConfig payuConfig;
    /**
     * 1 when the submitted mode is online payment, otherwise 0; set in callAddMoney before the
     * request and read in its success callback to decide between the payment UI and a plain
     * message.
     */
    int payment = 0;

    @Override
    public void setToolBar() {
        if (AppConstant.isAndroid4()) {
            binding.included.txtTitle.setText(AppConstant.spanFontRegular(TAG != null ? TAG : "", this));
        } else {
            binding.included.txtTitle.setText(TAG != null ? TAG : "");
        }
        binding.included.imgBack.setVisibility(View.VISIBLE);
        binding.included.txtDone.setVisibility(View.GONE);
        binding.included.toolbar.setBackgroundColor(getResources().getColor(R.color.actionbar));
        binding.included.txtTitle.setTextColor(getResources().getColor(R.color.white));
        binding.included.imgAdd.setVisibility(View.GONE);
        binding.included.imgFilter.setVisibility(View.GONE);
        binding.included.txtReset.setVisibility(View.GONE);
    }

    @Override
    public void initViews() {
        model = new DemoListModel();
        model.setArrayList(new ArrayList<DemoModel>());
        model.setAttachmentItems(new ArrayList<AttachmentItem>());
        binding.setDemoListModel(model);
        TAG = getResources().getString(R.string.add_money);
        binding.included.imgBack.setOnClickListener(this);
        setRequestAmt("0");
    }

    @Override
    public void insertLocaly() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The payment result is read before the resultCode check below, so it is handled whenever
        // data comes back, even if the code is not RESULT_OK.
        if (requestCode == 100 && data != null) {
            String result = data.getStringExtra("payu_response");
            try {
                JSONObject object = new JSONObject(result);
                // A success status shows an alert that closes this screen; any other status shows
                // an alert that keeps it open so the user can try again.
                if (JSONData.getString(object, "status").equalsIgnoreCase("success")) {
                    AlertDialogAndIntents.singleButtonAlertFinish(this, getString(R.string.app_name), getString(R.string.success) + JSONData.getString(object, "amount") + getString(R.string.successfully), false);
                } else {
                    AlertDialogAndIntents.singleButtonAlertDialog(this, getString(R.string.app_name), getString(R.string.success) + JSONData.getString(object, "amount") + getString(R.string.notsuccessfully));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Picker results count only when the user confirmed the choice; a cancelled picker leaves
        // the form unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // payment type selection
        if (requestCode == 32 && SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
            String textToShow = "", id = "";
            ArrayList<SelectedDataModel> selectedDataModels = new ArrayList<>();
            for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                SelectedDataModel selectedDataModel = new SelectedDataModel();
                selectedDataModel.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                selectedDataModel.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                selectedDataModel.setCode(SelectData.getInstance().getSelectedDataArrayList().get(i).getCode());
                selectedDataModels.add(selectedDataModel);
                // The label comes from the first selected item, with a count of the others
                // appended; for three selections named A, B and C it reads "A & 2".
                if (i == 0) {
                    textToShow = selectedDataModel.getName();
                    // For payment modes the row id is the item's code, not its id, unlike the bank
                    // branch below.
                    id = selectedDataModel.getCode();
                    if (SelectData.getInstance().getSelectedDataArrayList().size() > 1) {
                        textToShow = textToShow + " & " + (SelectData.getInstance().getSelectedDataArrayList().size() - 1);
                    }
                }
            }
            // The mode must be updated before updateView, because getViewList reads it to decide
            // which rows to rebuild; the writes that follow then land on the freshly built row at
            // the returned position.
            mSelectedPaymentType = textToShow.replace("_", " ");
            updateView();
            model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(textToShow.replace("_", " "));
            model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(id);
            // The position extra defaults to 0, which is where getViewList always places the
            // payment-mode row.
            binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
            model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(selectedDataModels);
            // Clears the shared list of the SelectedData singleton so a later picker does not
            // start from this choice.
            SelectedData.getInstance().clearList();
        }
        // bank selection
        if (requestCode == 16 && SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
            String textToShow = "";
            String id = "", accountNo = "", branchcode = "";
            ArrayList<SelectedDataModel> selectedDataModels = new ArrayList<>();
            for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                SelectedDataModel selectedDataModel = new SelectedDataModel();
                selectedDataModel.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                selectedDataModel.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                selectedDataModel.setAccountNo(SelectData.getInstance().getSelectedDataArrayList().get(i).getAccountNo());
                selectedDataModel.setBranchName(SelectData.getInstance().getSelectedDataArrayList().get(i).getBranchName());
                selectedDataModels.add(selectedDataModel);
                if (i == 0) {
                    textToShow = selectedDataModel.getName();
                    id = selectedDataModel.getId();
                    accountNo= selectedDataModel.getAccountNo();
                    branchcode= selectedDataModel.getBranchName();
                    if (SelectData.getInstance().getSelectedDataArrayList().size() > 1) {
                        textToShow = textToShow + " & " + (SelectData.getInstance().getSelectedDataArrayList().size() - 1);
                    }
                }
            }
            model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(textToShow);
            model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(id);
            model.getArrayList().get(getViewPosition(getString(R.string.selectAcountNo))).setValue(accountNo);
            model.getArrayList().get(getViewPosition(getString(R.string.branchCode))).setValue(branchcode);
            // A full refresh is used because three rows change, not just the clicked one.
            binding.recyclerView.getAdapter().notifyDataSetChanged();
            model.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(selectedDataModels);
            SelectedData.getInstance().clearList();
        }
    }

    /**
     * Linear scan returning the index of the first row whose key matches, or -1 when no row has
     * that key.
     */
    public int getViewPosition(String key) {
        for (int i = 0; i < model.getArrayList().size(); i++) {
            if (model.getArrayList().get(i).getKey().equals(key)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void recyclerItemClick(int position, int type, int actionId, int sheetActionId) {
        switch (actionId) {
            case 0:
                // The positions depend on the row order in getViewList: index 0 is always the
                // payment mode and index 2 is the bank row in every mode that has one.
                if (position == 0) {
                    Intent intent = new Intent(this, FragmentConteinerActivity.class);
                    intent.putExtra(getString(R.string.isMultiSelection), false);
                    intent.putExtra(getString(R.string.viewIdentyNo), 7);
                    intent.putExtra(getString(R.string.position), position);
                    // Passes the current mode text so the picker can mark it as already chosen;
                    // the bank picker below passes the stored bank id instead.
                    intent.putExtra(getString(R.string.selectedId), model.getArrayList().get(getViewPosition(getString(R.string.paymentMode))).getValue());
                    startActivityForResult(intent, 32);
                    overridePendingTransition(R.anim.animation, R.anim.animation2);
                } else if (position == 2) {
                    Intent intent = new Intent(this, FragmentConteinerActivity.class);
                    intent.putExtra(getString(R.string.isMultiSelection), false);
                    intent.putExtra(getString(R.string.viewIdentyNo), 2);
                    intent.putExtra(getString(R.string.position), position);
                    intent.putExtra(getString(R.string.selectedId), model.getArrayList().get(getViewPosition(getString(R.string.selectBank))).getId());
                    startActivityForResult(intent, 16);
                    overridePendingTransition(R.anim.animation, R.anim.animation2);
                }
                break;
            case 3:
                showDatePicker(position);
                break;
            case 4:
                // image attachment actions from the bottom sheet
                if (model.getArrayList().get(position).getAttachmentType() == 1 && sheetActionId >= 0) {
                    switch (sheetActionId) {
                        case 0:
                            showAlertDialog(position);
                            break;
                        case 2:
                            removeAttachments(position, type);
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void recyclerBottomSheetItemClick(int actionResId, int position, int sheetActionId) {

    }

    @Override
    public void textChanged(String text) {
        setRequestAmt(text);
    }

    private void setRequestAmt(String amt) {
        model.setRequestAmount(amt);
    }

    @Override
    protected ArrayList<DemoModel> fillArrayList() {
        ArrayList<DemoModel> demoModelArrayList = new ArrayList<DemoModel>();
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(getViewList());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DemoModel demoModel = new DemoModel();
                demoModel.setLabel(JSONData.getString(jsonObject, getString(R.string.label)));
                demoModel.setKey(JSONData.getString(jsonObject, getString(R.string.key)));
                demoModel.setValue(JSONData.getString(jsonObject, getString(R.string.value)));
                demoModel.setHint(JSONData.getString(jsonObject, getString(R.string.hint)));
                demoModel.setRequired(JSONData.getBoolean(jsonObject, getString(R.string.isRequired)));
                demoModel.setNoOfLines(JSONData.getInt(jsonObject, getString(R.string.noOfLines)));
                demoModel.setSelectionType(JSONData.getInt(jsonObject, getString(R.string.selectionType)));
                demoModel.setViewType(JSONData.getInt(jsonObject, getString(R.string.viewType)));
                demoModel.setAttachmentType(JSONData.getInt(jsonObject, getString(R.string.attachmentType)));
                demoModel.setEditable(JSONData.getBoolean(jsonObject, getString(R.string.isEditable)));
                demoModel.setDisable(JSONData.getBoolean(jsonObject, getString(R.string.isDisable)));
                demoModel.setMaxLength(JSONData.getInt(jsonObject, getString(R.string.maxLength)));
                // View type 7 rows hold attachments; they always get an empty list, and in update
                // mode they are filled from detailModel's attachments whose type matches the row's
                // attachmentType.
                if (JSONData.getInt(jsonObject, getString(R.string.viewType)) == 7) {
                    demoModel.setAttachmentItems(new ArrayList<AttachmentItem>());
                    if (model.isUpdate()) {
                        JSONArray jsonArrayattchment = new JSONArray(detailModel.getAttachmentItems());
                        JSONArray arrayList = new JSONArray();
                        //Seggrigate all the attachments based on their type
                        for (int k = 0; k < jsonArrayattchment.length(); k++) {
                            JSONObject jsonObject1 = jsonArrayattchment.getJSONObject(k);
                            if (JSONData.getInt(jsonObject1, "type") == demoModel.getAttachmentType()) {
                                arrayList.put(jsonArrayattchment.get(k));
                            }
                        }
                        for (int k = 0; k < arrayList.length(); k++) {
                            try {
                                Constants.imageDir.exists();
                                AttachmentItem attachmentItem = new AttachmentItem();
                                attachmentItem.setServerPath(JSONData.getString(arrayList.getJSONObject(k), "path"));
                                // The URL is built only to take the last path segment as the local
                                // file name; for a server path "slips/a/b.jpg" the image path
                                // becomes the image directory plus "/b.jpg".
                                URL url = new URL("https://www.attachments.example/" + attachmentItem.getServerPath());
                                if (demoModel.getAttachmentType() == 1) {
                                    attachmentItem.setType(1);
                                    attachmentItem.setImgPath(Constants.imageDir.getAbsolutePath() + "/" + url.getFile().substring(url.getFile().lastIndexOf('/') + 1));
                                }
                                attachmentItem.setExtension(getFileExtension(new File(attachmentItem.getServerPath())));
                                // Attachments loaded from the server are given sync flag 1 before
                                // being added to the row.
                                attachmentItem.setIsSync(1);
                                demoModel.getAttachmentItems().add(attachmentItem);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
                demoModelArrayList.add(demoModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return demoModelArrayList;
    }

    /**
     * Clears and refills the existing list instead of replacing it, so the adapter keeps working
     * with the same list object.
     */
    private void updateView() {
        model.getArrayList().clear();
        model.getArrayList().addAll(fillArrayList());
        binding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected String getViewList() {
        JSONArray jsonArray = new JSONArray();
        AddMoneyView addMoneyView = new AddMoneyView(this, null);
        jsonArray.put(addMoneyView.addPaymentView());
        // Made visible again on every rebuild so that switching away from SBI COLLECT, which hides
        // it, brings it back.
        binding.llMoney.setVisibility(View.VISIBLE);
        if (mSelectedPaymentType.equalsIgnoreCase("CASH BANK")) {
            jsonArray.put(addMoneyView.addAmountView(model.getRequestAmount()));
            jsonArray.put(addMoneyView.addBankView());
            jsonArray.put(addMoneyView.addAccountView());
            jsonArray.put(addMoneyView.addBranchCodeView());
            // Cash, netbanking and CDM deposit dates start at today; NEFT and online start empty,
            // and cheque and online pass false as the first argument.
            jsonArray.put(addMoneyView.addDepositeDateView(true, getCurrentDate()));
            jsonArray.put(addMoneyView.addRemarkView());
            jsonArray.put(addMoneyView.addUploadSlipView());
        }
        if (mSelectedPaymentType.equalsIgnoreCase("CHEQUE")) {
            jsonArray.put(addMoneyView.addAmountView(model.getRequestAmount()));
            jsonArray.put(addMoneyView.addChequeNoView());
            jsonArray.put(addMoneyView.addChequeDateDateView());
            jsonArray.put(addMoneyView.addDepositeDateView(false, getCurrentDate()));
            jsonArray.put(addMoneyView.addRemarkView());
            jsonArray.put(addMoneyView.addUploadSlipView());
        }
        if (mSelectedPaymentType.equalsIgnoreCase("NETBANKING")) {
            jsonArray.put(addMoneyView.addAmountView(model.getRequestAmount()));
            jsonArray.put(addMoneyView.addBankView());
            jsonArray.put(addMoneyView.addAccountView());
            jsonArray.put(addMoneyView.addBranchCodeView());
            jsonArray.put(addMoneyView.addDepositeDateView(true, getCurrentDate()));
            jsonArray.put(addMoneyView.addReferenceNoView());
            jsonArray.put(addMoneyView.addRemarkView());
            jsonArray.put(addMoneyView.addUploadSlipView());
        }
        if (mSelectedPaymentType.equalsIgnoreCase("NEFT")) {
            jsonArray.put(addMoneyView.addAmountView(model.getRequestAmount()));
            jsonArray.put(addMoneyView.addBankView());
            jsonArray.put(addMoneyView.addAccountView());
            jsonArray.put(addMoneyView.addBranchCodeView());
            jsonArray.put(addMoneyView.addDepositeDateView(true, ""));
            jsonArray.put(addMoneyView.addReferenceNoView());
            jsonArray.put(addMoneyView.addUploadSlipView());
        }
        if (mSelectedPaymentType.equalsIgnoreCase("CASH CDM")) {
            jsonArray.put(addMoneyView.addAmountView(model.getRequestAmount()));
            jsonArray.put(addMoneyView.addBankView());
            jsonArray.put(addMoneyView.addAccountView());
            jsonArray.put(addMoneyView.addBranchCodeView());
            jsonArray.put(addMoneyView.addDepositeDateView(true, getCurrentDate()));
            jsonArray.put(addMoneyView.addRemarkView());
            jsonArray.put(addMoneyView.addUploadSlipView());
        }
        if (mSelectedPaymentType.equalsIgnoreCase("ONLINE PAYMENT")) {
            jsonArray.put(addMoneyView.addAmountView(model.getRequestAmount()));
            jsonArray.put(addMoneyView.addDepositeDateView(false, ""));
            jsonArray.put(addMoneyView.addNote());
        }
        if (mSelectedPaymentType.equalsIgnoreCase("SBI COLLECT")) {
            // SBI COLLECT shows only a note row; no amount row exists, so checkValidation does no
            // amount check in this mode.
            jsonArray.put(addMoneyView.addSbiNote());
            binding.llMoney.setVisibility(View.GONE);
        }
        return jsonArray.toString();
    }

    private String getCurrentDate() {
        // Today's date formatted with the same YY_DD_MM pattern that the date picker writes back
        // into rows.
        return AppConstant.getDate("" + AppConstant.getCurrentDateTime(), AppConstant.YY_DD_MM);
    }

    @Override
    public void checkValidation() {
        boolean isValid = true;
        int amt = 0;
        for (int i = 0; i < model.getArrayList().size(); i++) {
            if (model.getArrayList().get(i).isRequired() && (model.getArrayList().get(i).getValue() == null || model.getArrayList().get(i).getValue().length() == 0)) {
                isValid = false;
                AlertDialogAndIntents.showShortToast(this, getString(R.string.requireFieldMessage) + " " + model.getArrayList().get(i).getLabel());
                AppConstant.hideKeyboard(this, binding.recyclerView);
                break;
            }
            // A reference number of exactly "0" is rejected even though it is not empty.
            if (model.getArrayList().get(i).getKey().equals(getString(R.string.referenceNo)) && model.getArrayList().get(model.getViewPosition(getString(R.string.referenceNo))).getValue().equalsIgnoreCase("0")) {
                AlertDialogAndIntents.showShortToast(this, getString(R.string.invalid_refarance));
                AppConstant.hideKeyboard(this, binding.recyclerView);
                isValid = false;
                break;
            }
            if (model.getArrayList().get(i).getKey().equals(getString(R.string.amount))) {
                try {
                    // A non-numeric or empty amount falls back to 0 and so fails the minimum
                    // check; for example "abc" becomes 0, which is below 100.
                    amt = Integer.parseInt(model.getArrayList().get(model.getViewPosition(getString(R.string.amount))).getValue());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    amt = 0;
                }
                // Online payment needs at least 10000 and every other mode at least 100.
                if (mSelectedPaymentType.equalsIgnoreCase("ONLINE PAYMENT")) {
                    if (amt < ONLINE_MIN_TXN_AMT) {
                        AlertDialogAndIntents.showShortToast(this, getString(R.string.addmoneyamt10000));
                        AppConstant.hideKeyboard(this, binding.recyclerView);
                        isValid = false;
                        break;
                    }
                } else if (amt < MIN_TXN_AMT) {
                    AlertDialogAndIntents.showShortToast(this, getString(R.string.addmoneyamt));
                    AppConstant.hideKeyboard(this, binding.recyclerView);
                    isValid = false;
                    break;
                }
            }
        }
        if (isValid) {
            // SBI COLLECT does not call the server; it opens the collection page in
            // WebViewActivity instead.
            if (mSelectedPaymentType.equalsIgnoreCase("SBI COLLECT")) {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "https://www.onlinesbi.com/sbicollect/icollecthome.htm?corpID=YOUR_CORP_ID");
                startActivity(intent);
                overridePendingTransition(R.anim.animation, R.anim.animation2);
            } else {
                callAddMoney();
            }
        }
    }


    @Override
    protected void OnRefresh(boolean isRefresh) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddMoney:
                checkValidation();
                break;
            case R.id.imgBack:
                closeActivity();
                break;
        }
    }

    /**
     * Opens the date picker at the row's current date converted from YY_DD_MM to an ISO timestamp,
     * or at the current ISO date when the row is empty; the chosen date is written back in
     * YY_DD_MM.
     */
    private void showDatePicker(final int position) {
        AlertDialogAndIntents.showDateSelectionPopup(this, String.valueOf(AppConstant.getTimeStamp((model.getArrayList().get(position).getValue() != null
                && model.getArrayList().get(position).getValue().length() > 0) ?
                AppConstant.getFromattedDate(model.getArrayList().get(position).getValue(), AppConstant.YY_DD_MM, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSZ")) :
                AppConstant.getCurrentIsoDate())), 0, String.valueOf(System.currentTimeMillis()), "", new OnDateTimeSelection() {
            @Override
            public void onDateTimeSelected(String dateTimeISOString) {
                model.getArrayList().get(position).setValue(AppConstant.getDate(dateTimeISOString, AppConstant.YY_DD_MM));
            }

            @Override
            public void onDateTimeCancel() {
            }
        });
    }

    @Override
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }


    /**
     * Sends the form to the server when a connection is available; without one it shows a toast
     * and sends nothing.
     */
    public void callAddMoney() {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject object = getApiRequest();
        try {
            // The flag is set here, before the asynchronous call, because the success callback
            // reads it to choose between the payment UI and a plain message.
            if (JSONData.getString(object, getString(R.string.paymentMode)).equalsIgnoreCase("ONLINE PAYMENT")) {
                payment = 1;
            } else {
                payment = 0;
            }
            jsonObject.put("payment_type", JSONData.getString(object, getString(R.string.paymentMode)).equalsIgnoreCase("ONLINE PAYMENT") ? PAY_ONLINE : JSONData.getString(object, getString(R.string.paymentMode)));
            jsonObject.put("amount", JSONData.getString(object, getString(R.string.amount)));
            jsonObject.put("desc", JSONData.getString(object, getString(R.string.desc)));
            jsonObject.put("deposited_date", JSONData.getString(object, getString(R.string.depositDate)));
            // Keys absent from the current mode's rows are sent as empty strings, so every request
            // carries the same set of fields.
            jsonObject.put("bank_id", object.has(getString(R.string.selectBank)) ? object.get(getString(R.string.selectBank)) : "");
            jsonObject.put("cheque_no", object.has(getString(R.string.chequeNo)) ? object.get(getString(R.string.chequeNo)) : "");
            jsonObject.put("cheque_date", object.has(getString(R.string.chequeDate)) ? object.get(getString(R.string.chequeDate)) : "");
            // The slip's server path is prefixed with the attachment base address before sending.
            jsonObject.put("payment_slip", object.has(getString(R.string.uploadSlip)) ? "https://www.attachments.example/" + object.getString(getString(R.string.uploadSlip)) : "");
            jsonObject.put("deposited_no", object.has(getString(R.string.referenceNo)) ? object.get(getString(R.string.referenceNo)) : "");
            ApiCalls.getInstance().AddMoneyRequest(this, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(response);
                        JSONObject jsonObject = JSONData.getJSONObject(jsonObject1, "data");
                        // For online payment the PayU fields sit in a second nested "data" object
                        // inside the top-level "data"; for other modes only the top-level message
                        // is shown and the alert closes the screen.
                        if (payment == 1) {
                            openPayUBiz(JSONData.getJSONObject(jsonObject, "data"));
                        } else {
                            AlertDialogAndIntents.singleButtonAlertFinish(AddMoneyDetailActivity.this, getString(R.string.message), JSONData.getString(jsonObject1, "message"), true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public JSONObject getApiRequest() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < model.getArrayList().size(); i++) {
            try {
                if (model.getArrayList().get(i).getViewType() == 5) {
                    jsonObject.put(model.getArrayList().get(i).getKey(), model.getArrayList().get(i).getValue());
                } else if (model.getArrayList().get(i).getViewType() == 9) {
                    jsonObject.put(model.getArrayList().get(i).getKey(), model.getArrayList().get(i).getValue());
                } else if (model.getArrayList().get(i).getViewType() == 11) {
                    jsonObject.put(model.getArrayList().get(i).getKey(), model.getArrayList().get(i).getValue());
                } else if (model.getArrayList().get(i).getViewType() == 16) {
                    jsonObject.put(model.getArrayList().get(i).getKey(), model.getArrayList().get(i).getValue());
                } else if (model.getArrayList().get(i).getViewType() == 6) {
                    jsonObject.put(model.getArrayList().get(i).getKey(), model.getArrayList().get(i).getId());
                } else if (model.getArrayList().get(i).getViewType() == 0) {
                    jsonObject.put(model.getArrayList().get(i).getKey(), model.getArrayList().get(i).getValue());
                } else if (model.getArrayList().get(i).getViewType() == 7) {
                    // Each attachment writes the same key, so only the last attachment's server
                    // path is kept; with two slips the second one's path is sent.
                    for (int k = 0; model.getArrayList().get(i).getAttachmentItems() != null && k < model.getArrayList().get(i).getAttachmentItems().size(); k++) {
                        jsonObject.put(model.getArrayList().get(i).getKey(), model.getArrayList().get(i).getAttachmentItems().get(k).getServerPath());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Copies the fields returned by the server into PaymentParams and PayuHashes, leaving the five
     * user-defined fields empty, and then hands off to launchSdkUI.
     */
    private void openPayUBiz(JSONObject jsonObject) {
        mPaymentParams = new PaymentParams();
        mPaymentParams.setKey(JSONData.getString(jsonObject, "key"));
        mPaymentParams.setAmount(JSONData.getString(jsonObject, "amount"));
        mPaymentParams.setProductInfo(JSONData.getString(jsonObject, "productinfo"));
        mPaymentParams.setFirstName(JSONData.getString(jsonObject, "firstname"));
        mPaymentParams.setEmail(JSONData.getString(jsonObject, "email"));
        mPaymentParams.setTxnId(JSONData.getString(jsonObject, "txnid"));
        mPaymentParams.setSurl(JSONData.getString(jsonObject, "surl"));
        mPaymentParams.setFurl(JSONData.getString(jsonObject, "furl"));
        mPaymentParams.setUdf1("");
        mPaymentParams.setUdf2("");
        mPaymentParams.setUdf3("");
        mPaymentParams.setUdf4("");
        mPaymentParams.setUdf5("");
        payuConfig = new PayuConfig();
        payuConfig.setEnvironment(0);
        PayuHashes payuHashes = new PayuHashes();
        payuHashes.setPaymentHash(JSONData.getString(jsonObject, "hash"));//Assign post service hash
        payuHashes.setVasForMobileSdkHash(JSONData.getString(jsonObject, "vas_for_mobile_sdk_hash"));
        payuHashes.setPaymentRelatedDetailsForMobileSdkHash(JSONData.getString(jsonObject, "payment_related_details_for_mobile_sdk_hash"));
        launchSdkUI(payuHashes);
    }

    /**
     * Puts the config, payment parameters and hashes into the PayU activity intent; the intent is
     * started only after fetchMerchantHashes finishes.
     */
    public void launchSdkUI(final PayuHashes payuHashes) {
        Intent intent = new Intent(this, PayUBaseActivity.class);
        intent.putExtra("payuConfig", payuConfig);
        intent.putExtra("payment_params", mPaymentParams);
        intent.putExtra("payu_hashes", payuHashes);
        fetchMerchantHashes(intent);
    }

    private void fetchMerchantHashes(final Intent baseActivityIntent) {
        // Fetches stored card tokens off the main thread; the response's "data" array holds pairs
        // whose first element becomes the map key and second the value.
        new AsyncTask<Void, Void, HashMap<String, String>>() {
            @Override
            protected HashMap<String, String> doInBackground(Void... params) {
                try {
                    URL url = new URL("https://payu.herokuapp.com/get_merchant_hashes");
                    byte[] postParamsByte = "".getBytes("UTF-8");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.setRequestProperty("Content-Length", String.valueOf(postParamsByte.length));
                    connection.setDoOutput(true);
                    connection.getOutputStream().write(postParamsByte);
                    InputStream responseInputStream = connection.getInputStream();
                    StringBuffer responseStringBuffer = new StringBuffer();
                    byte[] byteContainer = new byte[1024];
                    // Reads the body in 1024-byte chunks, decoding each chunk on its own with the
                    // platform default charset.
                    for (int i; (i = responseInputStream.read(byteContainer)) != -1; ) {
                        responseStringBuffer.append(new String(byteContainer, 0, i));
                    }

                    JSONObject response = new JSONObject(responseStringBuffer.toString());
                    HashMap<String, String> merchantHashes = new HashMap<String, String>();
                    JSONArray merchantHashesTemp = response.getJSONArray("data");
                    int merchantHashesLength = merchantHashesTemp.length();
                    // An empty array, like any caught network or JSON error, makes the task return
                    // null.
                    if (merchantHashesLength >= 1) {
                        for (int i = 0; i < merchantHashesLength; i++) {
                            merchantHashes.put(merchantHashesTemp.getJSONArray(i).getString(0), merchantHashesTemp.getJSONArray(i).getString(1));
                        }
                        return merchantHashes;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(HashMap<String, String> merchantHashes) {
                super.onPostExecute(merchantHashes);
                // Runs on the main thread and starts the payment UI even when no tokens were
                // fetched, passing null in that case; code 100 is the one onActivityResult checks
                // for the payment result.
                baseActivityIntent.putExtra("one_click_card_tokens", merchantHashes);
                startActivityForResult(baseActivityIntent, 100);
            }
        }.execute();
    }

}
