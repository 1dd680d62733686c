/*
 * Collects a money-transfer sender's details in a list of form rows, confirms the user by OTP, and
 * then registers or updates the sender on the server. getDetailArrayList builds the rows,
 * prefilled from the stored sender JSON when the "update" extra is true, and ProfileListAdapter
 * shows them. Row taps open a picker screen (request 7) or a date dialog, and the chosen values
 * are written back into the same row objects. Submit runs checkValidation, then callresendOtpApi;
 * a successful OTP result (request 35) triggers callUpdateprofileApi, which saves the returned
 * sender and opens the beneficiary list.
 */
package com.talbevel.pay2india.view.moneytransfer;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.databinding.ActivitySenderRegistrationBinding;
import com.talbevel.pay2india.demo.FragmentConteinerActivity;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.util.OnDateTimeSelection;
import com.talbevel.pay2india.util.OnRecyclerClick;
import com.talbevel.pay2india.util.Validation;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;
import com.talbevel.pay2india.view.profile.ProfileListAdapter;
import com.talbevel.pay2india.view.userauth.OtpActivity;
import com.talbevel.pay2india.viewmodel.DemoListModel;
import com.talbevel.pay2india.viewmodel.DemoModel;
import com.talbevel.pay2india.viewmodel.SelectData;
import com.talbevel.pay2india.viewmodel.SelectedDataModel;
import com.example.user.customwidgets.SelectedData;
import com.example.user.customwidgets.util.JSONData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen controller for sender registration and update; it handles its own toolbar and submit
 * clicks.
 */
public class SenderRegistrationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Localized screen title, used both for setTitle and for the toolbar text.
     */
    public String TAG;
    /**
     * Generated binding for activity_sender_registration; it is assigned in setModelAndBinding and
     * every view access goes through it.
     */
    private ActivitySenderRegistrationBinding binding;
    /**
     * Holds the form rows and the update flag; the adapter, validation, result handling and API
     * body building all read and mutate this single instance.
     */
    private DemoListModel demoListModel;

    /**
     * Styles the toolbar, sets the title from resources and wires the click listeners; it uses
     * binding, so the layout must already be inflated.
     */
    @Override
    public void initViews() {
        binding.included.toolbar.setBackground(getResources().getDrawable(R.drawable.background_toolbar_white));
        TAG = getResources().getString(R.string.senderRegistration);
        setTitle(TAG);
        setOnclick();
    }

    private void initView() {
        initRecycler();
    }

    /**
     * Inflates the layout and creates the model before any row is built, because initRecycler and
     * onResume both dereference demoListModel.
     */
    @Override
    public void setModelAndBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sender_registration);
        demoListModel = new DemoListModel();
        // Gives the model a non-null empty list at once; initRecycler replaces it with the real
        // rows a few steps later.
        demoListModel.setArrayList(new ArrayList<>());
        binding.setDemoList(demoListModel);
        // The update flag must be set before initView, because getDetailArrayList checks it to
        // decide whether to prefill rows from the saved sender JSON.
        demoListModel.setUpdate(getIntent().getBooleanExtra("update", false));
        if (demoListModel.isUpdate())
            binding.btnSubmit.setText(getString(R.string.update));
        initView();
    }

    /**
     * Registers this activity as listener for the toolbar buttons and the submit button; onClick
     * tells them apart by view id.
     */
    private void setOnclick() {
        binding.included.txtDone.setOnClickListener(this);
        binding.included.imgBack.setOnClickListener(this);
        binding.btnSubmit.setOnClickListener(this);
    }

    /**
     * Submit runs the full validate, OTP and register chain; back closes the screen with the
     * reverse slide animation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                checkValidation();
                break;
            case R.id.imgBack:
                closeActivity();
                break;
        }
    }

    /**
     * A null TAG yields an empty toolbar title instead of passing null to setText.
     */
    @Override
    public void setToolBar() {
        binding.included.txtTitle.setText(TAG == null ? "" : TAG);
        binding.included.toolbar.setBackgroundColor(getResources().getColor(R.color.actionbar));
    }

    /**
     * Refreshes the profile image on every resume so a picture changed elsewhere shows up; it is
     * skipped while the list or the recycler view is missing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (demoListModel.getArrayList() != null && binding.recyclerView != null)
            setImage(BaseAppClass.getPreferences().getUserProfile());
    }

    /**
     * Builds the rows and attaches the adapter; the adapter receives the same list object that the
     * model holds, so later setValue calls on rows show up once the item is notified.
     */
    private void initRecycler() {
        demoListModel.setArrayList(getDetailArrayList());
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The click callback carries the tapped row position, its type and a mode; only mode 0 of
        // types 0 and 3 does anything here.
        ProfileListAdapter myOrderListAdapter = new ProfileListAdapter(this, demoListModel.getArrayList(), new OnRecyclerClick() {

            // Type 0 rows are chosen by key, compared case-insensitively, and each match opens
            // FragmentConteinerActivity with its own viewIdentyNo; all of them use request code 7,
            // so one result branch handles them all.
            @Override
            public void onClick(int position, int row, int type, int mode) {
                Intent i;
                switch (type) {
                    case 0:
                        if (mode == 0) {
                            if (demoListModel.getArrayList().get(position).getKey().equalsIgnoreCase(getString(R.string.country))) {
                                i = new Intent(SenderRegistrationActivity.this, FragmentConteinerActivity.class);
                                i.putExtra(getString(R.string.viewIdentyNo), 4);
                                i.putExtra(getString(R.string.position), position);
                                i.putExtra(getString(R.string.isMultiSelection), false);
                                startActivityForResult(i, 7);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);
                            } else if (demoListModel.getArrayList().get(position).getKey().equalsIgnoreCase(getString(R.string.state))) {
                                i = new Intent(SenderRegistrationActivity.this, FragmentConteinerActivity.class);
                                i.putExtra(getString(R.string.viewIdentyNo), 5);
                                i.putExtra(getString(R.string.position), position);
                                i.putExtra(getString(R.string.isMultiSelection), false);
                                i.putExtra(getString(R.string.country), demoListModel.getArrayList().get(getViewPosition(getString(R.string.country))).getId());
                                startActivityForResult(i, 7);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);
                            } else if (demoListModel.getArrayList().get(position).getKey().equalsIgnoreCase(getString(R.string.city))) {
                                i = new Intent(SenderRegistrationActivity.this, FragmentConteinerActivity.class);
                                i.putExtra(getString(R.string.viewIdentyNo), 6);
                                i.putExtra(getString(R.string.position), position);
                                i.putExtra(getString(R.string.isMultiSelection), false);
                                i.putExtra(getString(R.string.id), demoListModel.getArrayList().get(getViewPosition(getString(R.string.state))).getId());
                                i.putExtra(getString(R.string.country), demoListModel.getArrayList().get(getViewPosition(getString(R.string.country))).getCountryId());
                                startActivityForResult(i, 7);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);
                            } else if (demoListModel.getArrayList().get(position).getKey().equalsIgnoreCase(getString(R.string.gender))) {
                                i = new Intent(SenderRegistrationActivity.this, FragmentConteinerActivity.class);
                                i.putExtra(getString(R.string.viewIdentyNo), 8);
                                i.putExtra(getString(R.string.position), position);
                                i.putExtra(getString(R.string.isMultiSelection), false);
                                i.putExtra(getString(R.string.selectedId), demoListModel.getArrayList().get(getViewPosition(getString(R.string.gender))).getValue());
                                startActivityForResult(i, 7);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);
                            } else if (demoListModel.getArrayList().get(position).getKey().equalsIgnoreCase(getString(R.string.addressProof))) {
                                i = new Intent(SenderRegistrationActivity.this, FragmentConteinerActivity.class);
                                i.putExtra(getString(R.string.viewIdentyNo), 9);
                                i.putExtra(getString(R.string.position), position);
                                i.putExtra(getString(R.string.isMultiSelection), false);
                                i.putExtra(getString(R.string.selectedId), demoListModel.getArrayList().get(getViewPosition(getString(R.string.addressProof))).getId());
                                startActivityForResult(i, 7);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);
                            }
                        }
                        break;
                    // Type 3 rows open the date dialog instead of another screen.
                    case 3:
                        if (mode == 0)
                            showDatePicker(position);
                        break;
                }

            }
        });
        binding.recyclerView.setAdapter(myOrderListAdapter);
    }

    /**
     * Linear search by exact, case-sensitive key; it returns the first matching index or -1. With
     * the six rows built below, the pincode key gives 3.
     */
    public int getViewPosition(String selectedView) {
        int position = -1;
        for (int i = 0; i < demoListModel.getArrayList().size(); i++) {
            if (demoListModel.getArrayList().get(i).getKey().equals(selectedView)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Builds six rows in a fixed order: first name, last name, mobile, pincode, date of birth,
     * gender. Required rows get a star appended to their hint. If the stored sender text is not
     * valid JSON, the exception is thrown before any row is added, so an empty list is returned.
     */
    public ArrayList<DemoModel> getDetailArrayList() {
        ArrayList<DemoModel> arrayList = new ArrayList<>();
        try {
            JSONObject userJsonObj = null;
            // Only update mode reads the saved sender JSON; in create mode userJsonObj stays null
            // and no row is prefilled from it.
            if (demoListModel.isUpdate())
                userJsonObj = new JSONObject(BaseAppClass.getPreferences().getSenderData());
            DemoModel model = new DemoModel();
            model.setViewType(5);
            model.setHint(getResources().getString(R.string.senderName) + " " + getString(R.string.star));
            model.setLabel(getResources().getString(R.string.senderName));
            model.setKey(getResources().getString(R.string.senderName));
            model.setCharOnly(true);
            model.setEditable(true);
            if (demoListModel.isUpdate())
                model.setValue(JSONData.getString(userJsonObj, "first_name"));
            model.setRequired(true);
            arrayList.add(model);

            model = new DemoModel();
            model.setViewType(5);
            model.setHint(getResources().getString(R.string.lastName) + " " + getString(R.string.star));
            model.setLabel(getResources().getString(R.string.lastName));
            model.setKey(getResources().getString(R.string.lastName));
            model.setCharOnly(true);
            model.setEditable(true);
            if (demoListModel.isUpdate())
                model.setValue( JSONData.getString(userJsonObj, "last_name"));
            model.setRequired(true);
            arrayList.add(model);


            // Mobile is shown but not editable; in update mode it comes from the stored sender,
            // otherwise from the "mobile" extra of the launching intent. It is capped at 10
            // characters.
            model = new DemoModel();
            model.setViewType(9);
            model.setHint(getResources().getString(R.string.mobaileNo));
            model.setLabel(getResources().getString(R.string.mobaileNo));
            model.setKey(getResources().getString(R.string.mobaileNo));
            model.setEditable(false);
            if (demoListModel.isUpdate())
                model.setValue(JSONData.getString(userJsonObj, "mobile"));
            else
                model.setValue(getIntent().getStringExtra("mobile"));
            model.setMaxLength(10);
            model.setRequired(true);
            arrayList.add(model);

            // Pincode is editable, read from the nested address.pin_code in update mode, and
            // capped at 6 characters; checkValidation requires exactly 6.
            model = new DemoModel();
            model.setViewType(9);
            model.setHint(getResources().getString(R.string.pincode) + " " + getString(R.string.star));
            model.setLabel(getResources().getString(R.string.pincode));
            model.setKey(getResources().getString(R.string.pincode));
            model.setEditable(true);
            if (demoListModel.isUpdate())
                model.setValue(JSONData.getString(JSONData.getJSONObject(userJsonObj, "address"), "pin_code"));
            model.setRequired(true);
            model.setMaxLength(6);
            arrayList.add(model);

            model = new DemoModel();
            model.setViewType(11);
            model.setHint(getResources().getString(R.string.dob) + " " + getString(R.string.star));
            model.setLabel(getResources().getString(R.string.dob));
            model.setKey(getResources().getString(R.string.dob));
            // The stored birth date is a nested dob.sec number, turned into display text by
            // AppConstant.getDate.
            if (demoListModel.isUpdate())
                model.setValue(AppConstant.getDate(JSONData.getLong(JSONData.getJSONObject(userJsonObj, "dob"), "sec")));
            model.setRequired(true);
            arrayList.add(model);

            model = new DemoModel();
            model.setViewType(6);
            model.setHint(getResources().getString(R.string.gender) + " " + getString(R.string.star));
            model.setLabel(getResources().getString(R.string.gender));
            model.setKey(getResources().getString(R.string.gender));
            if (demoListModel.isUpdate())
                model.setValue(JSONData.getString(userJsonObj, "gender"));
            model.setRequired(true);
            arrayList.add(model);

            if (demoListModel.isUpdate()) {
                JSONData.getJSONObject(userJsonObj, "address");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    // CHECK VALIDATION
    public void checkValidation() {
        // Checks rows in list order and stops at the first problem with one toast, so only a
        // single error is ever shown. An empty required field is checked first; the mobile and
        // pincode format checks run only if that row's required check passed.
        boolean isvalid = true;
        for (int i = 0; i < demoListModel.getArrayList().size(); i++) {
            // A required row counts as empty when its value is null or zero-length; the toast
            // appends that row's label to the generic message.
            if (demoListModel.getArrayList().get(i).isRequired() && (demoListModel.getArrayList().get(i).getValue() == null || demoListModel.getArrayList().get(i).getValue().length() == 0)) {
                AlertDialogAndIntents.showShortToast(this, getString(R.string.requireFieldMessage) + " " + demoListModel.getArrayList().get(i).getLabel());
                AppConstant.hideKeyboard(SenderRegistrationActivity.this, binding.recyclerView);
                isvalid = false;
                break;
            } else if (demoListModel.getArrayList().get(i).getKey().equals(getString(R.string.mobaileNo)) && !Validation.getInstance(this).isMobileValid(demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.mobaileNo))).getValue())) {
                AlertDialogAndIntents.showShortToast(this, getString(R.string.invalid_mobile));
                AppConstant.hideKeyboard(SenderRegistrationActivity.this, binding.recyclerView);
                isvalid = false;
                break;
            } else if (demoListModel.getArrayList().get(i).getKey().equals(getString(R.string.pincode)) && demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.pincode))).getValue().length() != 6) {
                AlertDialogAndIntents.showShortToast(this, getString(R.string.invalid_pincode));
                AppConstant.hideKeyboard(SenderRegistrationActivity.this, binding.recyclerView);
                isvalid = false;
                break;
            }
        }
        // Passing validation only starts the OTP step; the sender is registered only after
        // OtpActivity returns OK with request 35.
        if (isvalid) {
            callresendOtpApi();
        }
    }

    /**
     * Results that are not RESULT_OK return at once, so a cancelled picker or OTP screen leaves
     * the form unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 7:
                // The picker's choices are read from the SelectData singleton, not from the result
                // intent; an empty selection leaves the row as it is.
                if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                    String name = "";
                    String id = "";
                    String countryId = "";
                    ArrayList<SelectedDataModel> selectedDataArrayList = new ArrayList<>();
                    for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                        SelectedDataModel model = new SelectedDataModel();
                        model.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                        model.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                        model.setRegionId(SelectData.getInstance().getSelectedDataArrayList().get(i).getRegionId());
                        selectedDataArrayList.add(model);
                        // Every selection is copied into selectedDataArrayList, but only the first
                        // one sets the row's displayed name, id and countryId, since the pickers
                        // open with isMultiSelection false.
                        if (i == 0) {
                            name = model.getName();
                            id = model.getId();
                            countryId = model.getRegionId();
                        }
                    }
                    // The target row is the position extra of the returned intent, defaulting to 0
                    // when the extra is missing.
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(name);
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(id);
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setCountryId(countryId);
                    binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(selectedDataArrayList);
                    SelectedData.getInstance().clearList();
                }
                break;
            // 35 is the OTP request code used by callresendOtpApi; an OK result means the code was
            // confirmed, so registration goes ahead.
            case 35:
                callUpdateprofileApi();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Acts only when the list has a row of view type 4; it then stores the image path and its full
     * URL on row 0 and refreshes that row.
     */
    private void setImage(String imagePath) {
        for (int i = 0; i < demoListModel.getArrayList().size(); i++) {
            if (demoListModel.getArrayList().get(i).getViewType() == 4) {
                demoListModel.getArrayList().get(0).setImage("https://www.sender-portal.example/" + imagePath);
                demoListModel.getArrayList().get(0).setImageUrl(imagePath);
                binding.recyclerView.getAdapter().notifyItemChanged(0);
                break;
            }
        }
    }

    /**
     * Finishes with the left-to-right animation pair, the reverse of the slide used to open
     * screens.
     */
    @Override
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Sends the form to the MTRegistration API; with no network it shows a long toast and sends
     * nothing. Each field is found by key through getViewPosition, so the rows' keys must keep
     * matching these resource strings.
     */
    private void callUpdateprofileApi() {
        boolean isNetAvailable = AppConstant.isOnline(this);
        if (!isNetAvailable) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        } else {
            JSONObject jsonObject = new JSONObject();
            JSONObject address = new JSONObject();
            JSONArray addService = new JSONArray();
            try {
                jsonObject.put("first_name", demoListModel.getArrayList().get(getViewPosition(getString(R.string.senderName))).getValue());
                jsonObject.put("last_name", demoListModel.getArrayList().get(getViewPosition(getString(R.string.lastName))).getValue());
                jsonObject.put("mobile", demoListModel.getArrayList().get(getViewPosition(getString(R.string.mobaileNo))).getValue());
                // The date of birth is sent as the row's display text, in the YY_DD_MM form
                // written by showDatePicker, not as the dob.sec number it was loaded from.
                jsonObject.put("dob", demoListModel.getArrayList().get(getViewPosition(getString(R.string.dob))).getValue());
                jsonObject.put("gender", demoListModel.getArrayList().get(getViewPosition(getString(R.string.gender))).getValue());
                jsonObject.put("type", "SENDER");
                // The pincode is sent nested as address.pin_code, the same place
                // getDetailArrayList reads it from in update mode.
                address.put("pin_code", demoListModel.getArrayList().get(getViewPosition(getString(R.string.pincode))).getValue());

                jsonObject.put("address", address);
                try {
                    // The inner catch catches any Exception from starting the call, so a failure
                    // there only prints a stack trace and the user sees nothing.
                    ApiCalls.getInstance().MTRegistration(this, jsonObject, new OnApiCalled() {
                        @Override
                        public void onSuccess(String response) {
                            JSONObject userObj;
                            try {
                                userObj = new JSONObject(response);
                                BaseAppClass.getPreferences().saveSenderData(response);
                                BaseAppClass.getPreferences().saveSenderId(SenderRegistrationActivity.this, JSONData.getString(userObj, "_id"));
                                BaseAppClass.getPreferences().saveRemitterCode(SenderRegistrationActivity.this, JSONData.getString(userObj, "mobile"));
                                Intent intent = new Intent(SenderRegistrationActivity.this, ActivityBeneficiaryList.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String error) {
                            // The error body is parsed as JSON to show its message field; if it is
                            // not JSON, only a stack trace is printed and no dialog appears.
                            try {
                                JSONObject userObj = new JSONObject(error);
                                AlertDialogAndIntents.singleButtonAlertDialog(SenderRegistrationActivity.this, getString(R.string.app_name), JSONData.getString(userObj, "message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //  DATE TIME SELECTION
    private void showDatePicker(final int position) {
        // The dialog starts from the row's current value turned into a timestamp and is limited by
        // AppConstant.BIRTH_DATE; the choice is written back as text in the YY_DD_MM format.
        AlertDialogAndIntents.showDateSelectionPopup(
                SenderRegistrationActivity.this,
                String.valueOf(AppConstant.getTimeStamp(demoListModel.getArrayList().get(position).getValue())),
                0,
                "", AppConstant.BIRTH_DATE, new OnDateTimeSelection() {

                    @Override
                    public void onDateTimeSelected(String datetime) {
                        // notifyDataSetChanged redraws every row, not just the date row;
                        // cancelling the dialog leaves the value untouched.
                        demoListModel.getArrayList().get(position).setValue(AppConstant.getDate(datetime, AppConstant.YY_DD_MM));
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onDateTimeCancel() {
                    }
                });
    }

    /**
     * Every for-result launch from this screen, picker (7) or OTP (35), carries its request code
     * in the OtpActivity.REQUEST_CODE extra.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        intent.putExtra(OtpActivity.REQUEST_CODE, requestCode);
        super.startActivityForResult(intent, requestCode);
    }

    // RESEND OTP API CALL
    private void callresendOtpApi() {
        // Asks the server to send an OTP, then opens OtpActivity for result 35; with no network it
        // only shows a toast.
        boolean isNetAvailable = AppConstant.isOnline(this);
        if (!isNetAvailable) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                // The OTP goes to the logged-in user's stored mobile, not to the mobile row of the
                // form.
                jsonObject.put("mobile", BaseAppClass.getPreferences().getUserMobile());
                jsonObject.put("is_txn_pwd", false);
                ApiCalls.getInstance().resendAOtpCall(this, jsonObject, new OnApiCalled() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Intent intent = new Intent(SenderRegistrationActivity.this, OtpActivity.class);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put(OtpActivity.USERNAME, BaseAppClass.getPreferences().getUserEmail());
                            // OtpActivity receives its request as a JSON string holding only the
                            // user's email under OtpActivity.USERNAME.
                            intent.putExtra(OtpActivity.REQUEST_OBJ, "" + jsonObject);
                            startActivityForResult(intent, 35);
                            overridePendingTransition(R.anim.animation, R.anim.animation2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Unlike the registration error handler, this one shows the raw error text
                        // without parsing it as JSON.
                        AlertDialogAndIntents.singleButtonAlertDialog(SenderRegistrationActivity.this, getString(R.string.app_name), error);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
