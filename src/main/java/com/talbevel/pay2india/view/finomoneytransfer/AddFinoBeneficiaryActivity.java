/*
 * Runs a beneficiary registration form, with optional sender rows, built as RecyclerView rows from
 * a shared DemoModel list. setModelAndBinding creates the binding and model and reads the isSender
 * extra; initViews then sets the title and builds the rows, so it needs that call to have run
 * first. Tapping a row opens a picker or IFSC search; onActivityResult writes the chosen values
 * back into the same row list, and may swap the row after transaction type. Submit runs
 * checkValidation and then callBeneficiaryApi, whose reply either closes the form with RESULT_OK
 * or opens OTP verification. The OTP result (68 or 48) leads to a user check or to closing.
 */
package com.talbevel.pay2india.view.finomoneytransfer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.databinding.ActivityBeneficiaryRegistrationBinding;
import com.talbevel.pay2india.demo.FragmentConteinerActivity;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.util.OnRecyclerClick;
import com.talbevel.pay2india.util.Validation;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;
import com.talbevel.pay2india.view.ifsc.IfscActivity;
import com.talbevel.pay2india.view.profile.ProfileListAdapter;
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

public class AddFinoBeneficiaryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Screen title, also shown by setToolBar; it stays null until initViews sets it, which is why
     * setToolBar falls back to an empty string.
     */
    public String TAG;
    /**
     * bank, state, address, city, branch, ifsc and dist hold the last IFSC search result from
     * request 41, so openIFSCActivity can reopen the search prefilled; ifsc is also set by the
     * bank picker (request 16) and sent when the form has no IFSC row.
     */
    String bank;
    String state;
    String address;
    String city, branch, ifsc, dist;
    private ActivityBeneficiaryRegistrationBinding binding;
    private DemoListModel demoListModel;
    /**
     * True only when the launching intent carries the isSender extra as true; it adds the sender
     * rows, adds customer_name and is_sender to the request, and routes the OTP result to request
     * 68 instead of 48.
     */
    public boolean isSender;

    @Override
    public void initViews() {
        binding.included.toolbar.setBackground(getResources().getDrawable(R.drawable.background_toolbar_white));
        // isSender must already be read from the intent here, so setModelAndBinding has to run
        // before initViews.
        TAG = getString(isSender ? R.string.senderRegistration : R.string.addBeneficiary);
        setTitle(TAG);
        setOnclick();
        // Replaces the placeholder empty list with the real rows, so it must follow
        // setModelAndBinding, which creates demoListModel.
        initRecycler();
    }

    @Override
    public void setModelAndBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_beneficiary_registration);
        demoListModel = new DemoListModel();
        // An empty list is set first so the model and binding never hold a null list before
        // initRecycler fills it.
        demoListModel.setArrayList(new ArrayList<>());
        // A missing extra defaults to false; this only ever sets isSender to true and never resets
        // it.
        if (getIntent().getBooleanExtra(getString(R.string.isSender), false)) {
            isSender = true;
        }
        binding.setDemoList(demoListModel);
    }

    private void setOnclick() {
        binding.included.imgBack.setOnClickListener(this);
        binding.btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back and submit buttons are registered in setOnclick; any other id falls
        // through and does nothing.
        switch (v.getId()) {
            case R.id.imgBack:
                closeActivity();
                break;
            case R.id.btnSubmit:
                checkValidation();
                break;
        }
    }

    @Override
    public void setToolBar() {
        binding.included.txtTitle.setText((TAG == null ? "" : TAG));
        binding.included.toolbar.setBackgroundColor(getResources().getColor(R.color.actionbar));
    }

    @Override
    public void onResume() {
        super.onResume();
        // setImage only changes a row when some row has view type 4; otherwise this refresh has no
        // effect.
        if (demoListModel.getArrayList() != null) {
            if (binding.recyclerView != null) {
                setImage(BaseAppClass.getPreferences().getUserProfile());
            }
        }
    }

    private void initRecycler() {
        // The rows depend on isSender, so the list holds 5 rows for a beneficiary and 8 for a
        // sender.
        demoListModel.setArrayList(getDetailArrayList());
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports position, column, click_status and type; only click_status 0 with
        // type 0 (a picker row) and click_status 2 (the IFSC row action) are handled, and every
        // other combination is ignored.
        ProfileListAdapter adapter = new ProfileListAdapter(this, demoListModel.getArrayList(), new OnRecyclerClick() {
            @Override
            public void onClick(int position, int column, int click_status, int type) {
                switch (click_status) {
                    case 0:
                        if (type == 0) {
                            // Keys are compared ignoring case; the tapped row's position travels
                            // in the intent so onActivityResult can find the row again. The
                            // current value goes as the selected id, so the picker can show the
                            // present choice.
                            if (demoListModel.getArrayList().get(position).getKey().equalsIgnoreCase(getString(R.string.transactionType))) {
                                Intent intent = new Intent(AddFinoBeneficiaryActivity.this, FragmentConteinerActivity.class);
                                intent.putExtra(getString(R.string.viewIdentyNo), 22);
                                intent.putExtra(getString(R.string.position), position);
                                intent.putExtra(getString(R.string.isMultiSelection), false);
                                intent.putExtra(getString(R.string.selectedId), demoListModel.getArrayList().get(getViewPosition(getString(R.string.transactionType))).getValue());
                                // Request 7 comes back through onActivityResult, which may replace
                                // the row right after this one.
                                startActivityForResult(intent, 7);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);

                            } else if (demoListModel.getArrayList().get(position).getKey().equalsIgnoreCase(getString(R.string.bank))) {
                                // Bank picker row: unlike the transaction type row, it passes the
                                // row's id rather than its value as the selected id. Its result
                                // returns under request 16.
                                Intent intent = new Intent(AddFinoBeneficiaryActivity.this, FragmentConteinerActivity.class);
                                intent.putExtra(getString(R.string.viewIdentyNo), 10);
                                intent.putExtra(getString(R.string.position), position);
                                intent.putExtra(getString(R.string.isMultiSelection), false);
                                intent.putExtra(getString(R.string.isAddP2iTransaction), true);
                                intent.putExtra(getString(R.string.selectedId), demoListModel.getArrayList().get(getViewPosition(getString(R.string.bank))).getId());
                                startActivityForResult(intent, 16);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);
                            }
                        }
                        break;
                    case 2:
                        // IFSC field action: look up the entered code, or open the IFSC search when empty
                        AppConstant.hideKeyboard(AddFinoBeneficiaryActivity.this, binding.recyclerView);
                        // A non-empty IFSC is looked up directly; null or empty opens the IFSC
                        // search screen instead.
                        if (demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.ifscCode))).getValue() != null && demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.ifscCode))).getValue().length() != 0) {
                            callBankListApi(demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.ifscCode))).getValue());
                        } else {
                            openIFSCActivity();
                        }
                        break;
                }
            }
        });
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Passes the previous search details so the search screen starts from them; the result returns
     * under request 41 with the same extra keys.
     */
    private void openIFSCActivity() {
        Intent i = new Intent(this, IfscActivity.class);
        i.putExtra("Bank", bank);
        i.putExtra("state", state);
        i.putExtra("dist", dist);
        i.putExtra("City", city);
        i.putExtra("Branch", branch);
        i.putExtra("ifsc", ifsc);
        i.putExtra("Address", address);
        // Request 41 is handled in onActivityResult, which copies every returned field back into
        // these members.
        startActivityForResult(i, 41);

    }

    /**
     * Linear scan with an exact, case-sensitive key match; it returns the first match or -1. For a
     * beneficiary the rows are account number 0, confirm 1, name 2, transaction type 3 and IFSC 4,
     * so the IFSC key gives 4. For a sender, three rows come first, so the IFSC key gives 7.
     */
    public int getViewPosition(String key) {
        for (int i = 0; i < demoListModel.getArrayList().size(); i++) {
            if (demoListModel.getArrayList().get(i).getKey().equals(key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Row order matters: onActivityResult replaces the row directly after transaction type, and
     * checkValidation meets the account row before the confirm row. The first three rows are added
     * only for a sender.
     */
    public ArrayList<DemoModel> getDetailArrayList() {
        ArrayList<DemoModel> arrayList = new ArrayList<>();
        DemoModel demoModel = new DemoModel();
        // Label-only row with an empty key and required false, so validation passes over it.
        demoModel.setViewType(3);
        demoModel.setLabel(getString(R.string.senderDetails));
        demoModel.setRequired(false);
        demoModel.setKey("");
        if (isSender)
            arrayList.add(demoModel);

        demoModel = new DemoModel();
        demoModel.setViewType(16);
        demoModel.setHint(getResources().getString(R.string.name) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.name));
        // The sender name uses its own key so getViewPosition can tell it apart from the
        // beneficiary name row that follows.
        demoModel.setKey(getResources().getString(R.string.sender_name));
        demoModel.setEditable(true);
        demoModel.setRequired(true);
        demoModel.setCharOnly(true);
        if (isSender)
            arrayList.add(demoModel);

        demoModel = new DemoModel();
        demoModel.setViewType(3);
        demoModel.setLabel(getString(R.string.beneficiaryDetail));
        demoModel.setRequired(false);
        demoModel.setKey("");
        if (isSender)
            arrayList.add(demoModel);

        demoModel = new DemoModel();
        demoModel.setViewType(9);
        demoModel.setHint(getResources().getString(R.string.accountNo) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.accountNo));
        demoModel.setKey(getResources().getString(R.string.accountNo));
        // At most 20 characters are allowed here, while checkValidation demands at least 6.
        demoModel.setMaxLength(20);
        demoModel.setEditable(true);
        demoModel.setRequired(true);
        // Only the first account field shows a character count; the confirm field does not.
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
        demoModel.setViewType(6);
        demoModel.setHint(getResources().getString(R.string.transactionType) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.transactionType));
        demoModel.setKey(getResources().getString(R.string.transactionType));
        // NEFT wins when both preference flags are set; with neither set, the value stays null and
        // the required check forces the user to pick a type.
        if (BaseAppClass.getPreferences().isFinoNeft()) {
            demoModel.setValue("NEFT With IFSC Code");
        } else if (BaseAppClass.getPreferences().isFinoImps()) {
            demoModel.setValue("IMPS Without IFSC");
        }
        demoModel.setRequired(true);
        arrayList.add(demoModel);

        // The IFSC row is always built, whatever type is preset; only a later pick of a type can
        // swap it for a bank row.
        demoModel = new DemoModel();
        demoModel.setViewType(15);
        demoModel.setHint(getResources().getString(R.string.ifscCode) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.ifscCode));
        demoModel.setKey(getResources().getString(R.string.ifscCode));
        demoModel.setEditable(true);
        demoModel.setRequired(true);
        arrayList.add(demoModel);

        return arrayList;
    }

    /**
     * Walks the rows in display order and stops at the first failure with a toast;
     * callBeneficiaryApi runs only when every row passes.
     */
    public void checkValidation() {
        boolean isValid = true;
        for (int j = 0; j < demoListModel.getArrayList().size(); j++) {
            // A required row fails on a null or empty value. The account and confirm rows are
            // required, so the checks below them only see non-empty values.
            if (demoListModel.getArrayList().get(j).isRequired() && (demoListModel.getArrayList().get(j).getValue() == null || demoListModel.getArrayList().get(j).getValue().length() == 0)) {
                AlertDialogAndIntents.showShortToast(this, getString(R.string.requireFieldMessage) + " " + demoListModel.getArrayList().get(j).getLabel());
                isValid = false;
                AppConstant.hideKeyboard(this, binding.recyclerView);
                break;
            }

            // Applies only to a row keyed mobile. An empty value skips the format check and is
            // left to the required check.
            if (demoListModel.getArrayList().get(j).getKey().equals(getString(R.string.mobile))) {
                if (demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.mobile))).getValue() != null && demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.mobile))).getValue().length() > 0) {
                    if (!Validation.getInstance(this).isMobileValid(demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.mobile))).getValue())) {
                        AlertDialogAndIntents.showShortToast(this, getString(R.string.invalid_mobile));
                        isValid = false;
                        AppConstant.hideKeyboard(this, binding.recyclerView);
                        break;
                    }
                }
            }
            if (demoListModel.getArrayList().get(j).getKey().equals(getString(R.string.accountNo))) {
                String value = demoListModel.getArrayList().get(j).getValue();
                // The required check above already stopped on an empty value, so value is non-null
                // here; for example "12345" is rejected and "123456" passes.
                if (value.length() < 6) {
                    AlertDialogAndIntents.showShortToast(this, getString(R.string.accountNoErrorMsg));
                    isValid = false;
                    break;
                }
            }

            if (demoListModel.getArrayList().get(j).getKey().equals(getString(R.string.confirmaccountNo))) {
                // The account row comes before the confirm row, so by this point it has passed its
                // own checks and holds a non-null value.
                String value = demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.accountNo))).getValue();
                String value1 = demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.confirmaccountNo))).getValue();
                // The comparison ignores case, so account numbers that differ only in letter case
                // count as matching.
                if (!value.equalsIgnoreCase(value1)) {
                    AlertDialogAndIntents.showShortToast(this, getString(R.string.invalidAccountNo));
                    isValid = false;
                    AppConstant.hideKeyboard(this, binding.recyclerView);
                    break;
                }
            }
        }
        if (isValid) {
            callBeneficiaryApi();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancel, leaves the form unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The defaults are empty strings, so fields not set by a branch are written back as empty.
        String name = "", id = "", regionId = "", ifscCode = "";
        switch (requestCode) {

            // transaction type picked: swap the following row between IFSC input and bank picker
            case 7:
                // The pickers leave their choice in the SelectData singleton; an empty selection
                // changes nothing.
                if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                    ArrayList<SelectedDataModel> selectedDataModels = new ArrayList<>();
                    for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                        SelectedDataModel selectedDataModel = new SelectedDataModel();
                        selectedDataModel.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                        selectedDataModel.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                        selectedDataModel.setBankName(SelectData.getInstance().getSelectedDataArrayList().get(i).getBankName());
                        selectedDataModel.setRegionId(SelectData.getInstance().getSelectedDataArrayList().get(i).getRegionId());
                        selectedDataModel.setBranchName(SelectData.getInstance().getSelectedDataArrayList().get(i).getBranchName());
                        selectedDataModels.add(selectedDataModel);
                        // The first entry supplies name, id and region; extra picks add a count,
                        // so three selections named "A", "B" and "C" show as "A & 2".
                        if (i == 0) {
                            name = selectedDataModel.getName();
                            id = selectedDataModel.getId();
                            regionId = selectedDataModel.getRegionId();
                            if (SelectData.getInstance().getSelectedDataArrayList().size() > 1) {
                                name = name + " & " + (SelectData.getInstance().getSelectedDataArrayList().size() - 1);
                            }
                        }
                    }
                    // The position extra echoes the row index sent with the request; when it is
                    // absent, it defaults to row 0.
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(name);
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(id);
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setCountryId(regionId);
                    binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
                    // Only the exact NEFT label keeps an IFSC input row after transaction type;
                    // any other value puts a bank picker there. For a beneficiary form,
                    // transaction type at position 3 makes row 4 the one replaced, and any IFSC
                    // typed into it is discarded.
                    if (demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).getValue().equals("NEFT With IFSC Code")) {
                        DemoModel demoModel = new DemoModel();
                        demoModel.setViewType(15);
                        demoModel.setHint(getResources().getString(R.string.ifscCode) + " " + getString(R.string.star));
                        demoModel.setLabel(getResources().getString(R.string.ifscCode));
                        demoModel.setKey(getResources().getString(R.string.ifscCode));
                        demoModel.setEditable(true);
                        demoModel.setRequired(true);
                        demoListModel.getArrayList().set(data.getIntExtra(getString(R.string.position), 0) + 1, demoModel);

                    } else {
                        DemoModel demoModel = new DemoModel();
                        demoModel.setViewType(6);
                        demoModel.setHint(getResources().getString(R.string.bank) + " " + getString(R.string.star));
                        demoModel.setLabel(getResources().getString(R.string.bank));
                        demoModel.setKey(getResources().getString(R.string.bank));
                        demoModel.setRequired(true);
                        // The new bank row carries the bank key, so afterwards getViewPosition for
                        // the IFSC key returns -1. callBeneficiaryApi then sends the remembered
                        // ifsc member instead.
                        demoListModel.getArrayList().set(data.getIntExtra(getString(R.string.position), 0) + 1, demoModel);
                    }
                    // Only the swapped row is refreshed; the list size stays the same.
                    binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0) + 1);
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(selectedDataModels);
                    SelectedData.getInstance().clearList();
                }
                break;

            // bank picked: remember its IFSC for the request
            case 16:
                if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                    ArrayList<SelectedDataModel> selectedDataModels = new ArrayList<>();
                    for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                        SelectedDataModel selectedDataModel = new SelectedDataModel();
                        selectedDataModel.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                        selectedDataModel.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                        selectedDataModel.setIfscCode(SelectData.getInstance().getSelectedDataArrayList().get(i).getIfscCode());
                        selectedDataModels.add(selectedDataModel);
                        if (i == 0) {
                            name = selectedDataModel.getName();
                            id = selectedDataModel.getId();
                            regionId = selectedDataModel.getRegionId();
                            // The first selection's IFSC is kept in the member, because the bank
                            // row has no IFSC field to hold it.
                            ifsc = selectedDataModel.getIfscCode();
                        }
                    }
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(name);
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(id);
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setCountryId(regionId);
                    binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(selectedDataModels);
                    SelectedData.getInstance().clearList();
                }
                break;

            case 41:
                // Writes the returned code into the IFSC row and keeps every search detail, so the
                // next openIFSCActivity call starts from them.
                demoListModel.getArrayList().get(getViewPosition(getString(R.string.ifscCode))).setValue(data.getStringExtra("ifsc"));
                bank = data.getStringExtra("Bank");
                state = data.getStringExtra("state");
                dist = data.getStringExtra("dist");
                city = data.getStringExtra("City");
                branch = data.getStringExtra("Branch");
                ifsc = data.getStringExtra("ifsc");
                address = data.getStringExtra("Address");

                break;
            case 38:
                // Fills the row at the returned position, defaulting to row 0, and copies the
                // first selection's IFSC into the IFSC row.
                if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                    ArrayList<SelectedDataModel> selectedDataModels = new ArrayList<>();
                    for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                        SelectedDataModel selectedDataModel = new SelectedDataModel();
                        selectedDataModel.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                        selectedDataModel.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                        selectedDataModel.setIfscCode(SelectData.getInstance().getSelectedDataArrayList().get(i).getIfscCode());
                        selectedDataModels.add(selectedDataModel);
                        if (i == 0) {
                            name = selectedDataModel.getName();
                            id = selectedDataModel.getId();
                            ifscCode = selectedDataModel.getIfscCode();
                        }

                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(name);
                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(id);
                        demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.ifscCode))).setValue(ifscCode);
                        binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(selectedDataModels);
                        SelectedData.getInstance().clearList();
                    }
                }
                break;

            // Beneficiary OTP verified: report success to the caller and close.
            case 48:
                setResult(Activity.RESULT_OK);
                closeActivity();
                break;
            // Sender OTP verified: check with the server that the sender now exists before moving
            // on.
            case 68:
                callFinoUserCheck();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When any row has view type 4, row 0 gets a full image address, made by prefixing a fixed
     * server base to the value, and also keeps the raw value.
     */
    private void setImage(String string) {
        for (int i = 0; i < demoListModel.getArrayList().size(); i++) {
            if (demoListModel.getArrayList().get(i).getViewType() == 4) {
                demoListModel.getArrayList().get(0).setImage("https://www.app-server.example/" + string);
                demoListModel.getArrayList().get(0).setImageUrl(string);
                binding.recyclerView.getAdapter().notifyItemChanged(0);
                break;
            }
        }
    }

    @Override
    public void closeActivity() {
        // The keyboard is hidden before finish so it does not stay open over the previous screen.
        AppConstant.hideKeyboard(this, binding.included.imgBack);
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * When offline, only a toast is shown and nothing is sent.
     */
    private void callBeneficiaryApi() {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        } else {

            JSONObject finoSenderData = new JSONObject();

            try {
                if (isSender) {
                    // The sender name row exists only for a sender, which matches this guard, so
                    // the lookup does not return -1.
                    finoSenderData.put("customer_name", demoListModel.getArrayList().get(getViewPosition(getString(R.string.sender_name))).getValue());
                    finoSenderData.put("is_sender", true);
                }
                finoSenderData.put("BeneConfirmAccountNo", demoListModel.getArrayList().get(getViewPosition(getString(R.string.confirmaccountNo))).getValue());
                finoSenderData.put("bene_account", demoListModel.getArrayList().get(getViewPosition(getString(R.string.accountNo))).getValue());
                finoSenderData.put("bene_name", demoListModel.getArrayList().get(getViewPosition(getString(R.string.name))).getValue());
                // The mobile number comes from the launching intent, not from a form row.
                finoSenderData.put("mobile", getIntent().getStringExtra(getString(R.string.mobile)));
                // When the form shows the IFSC row, the IFSC typed or searched into it is sent.
                // Otherwise the IFSC remembered from the bank picker is sent.
                if (getViewPosition(getString(R.string.ifscCode)) != -1) {
                    finoSenderData.put("bene_ifsc_code", demoListModel.getArrayList().get(getViewPosition(getString(R.string.ifscCode))).getValue());
                } else {
                    finoSenderData.put("bene_ifsc_code", ifsc);
                }


                try {
                    // The call runs asynchronously, and the callbacks below act on the server
                    // reply.
                    ApiCalls.getInstance().getFinoRegisterBeneficiary(this, finoSenderData, new OnApiCalled() {
                        @Override
                        public void onSuccess(String message) {
                            try {
                                JSONObject obj = new JSONObject(message);
                                // The server message is always shown first. A sender then always
                                // goes to OTP with the reply data marked is_sender. For a
                                // beneficiary, code 2 opens OTP, and any other code closes the
                                // form with RESULT_OK.
                                AlertDialogAndIntents.showLongToast(AddFinoBeneficiaryActivity.this, JSONData.getString(obj, "message"));
                                if (isSender) {
                                    obj = JSONData.getJSONObject(obj, "data");
                                    obj.put("is_sender", true);
                                    openSendOtp(obj);
                                } else if (JSONData.getInt(obj, "code") == 2) {
                                    obj = JSONData.getJSONObject(obj, "data");
                                    openSendOtp(obj);

                                } else {
                                    setResult(Activity.RESULT_OK);
                                    closeActivity();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String message) {
                            // On error, a dialog is shown and the form stays open with its values,
                            // so the user can submit again.
                            AlertDialogAndIntents.singleButtonAlertDialog(AddFinoBeneficiaryActivity.this, getString(R.string.app_name), message);
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the launching mobile number; only a true flag in the reply stores the returned data
     * and moves on, and a false flag does nothing.
     */
    private void callFinoUserCheck() {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        } else {

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("mobile", getIntent().getStringExtra(getString(R.string.mobile)));
                ApiCalls.getInstance().finoBankUserExistApiCall(this, jsonObject, new OnApiCalled() {
                    @Override
                    public void onSuccess(String message) {
                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            if (JSONData.getBoolean(jsonObject, getString(R.string.flag))) {

                                jsonObject = JSONData.getJSONObject(jsonObject, "data");
                                // The returned sender data is stored in preferences before the
                                // next screen opens.
                                BaseAppClass.getPreferences().saveFinoSenderData(jsonObject.toString());
                                Intent intent = new Intent(AddFinoBeneficiaryActivity.this, FinoBenificiaryActivity.class);
                                intent.putExtra(getString(R.string.mobile), getIntent().getStringExtra(getString(R.string.mobile)));
                                startActivityForResult(intent, 38);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);
                                // This form closes right after starting the next screen, so going
                                // back skips it.
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String errormessage) {
                        AlertDialogAndIntents.singleButtonAlertDialog(AddFinoBeneficiaryActivity.this, getString(R.string.app_name), errormessage);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the typed IFSC code. A failure to build the JSON is only logged, and the request
     * still goes out.
     */
    private void callBankListApi(String ifsc) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        } else {
            JSONObject requestMap = new JSONObject();
            try {
                requestMap.put("ifsc", ifsc);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiCalls.getInstance().getBankList(this, requestMap, new OnApiCalled() {
                @Override
                public void onSuccess(String json) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // The reply's list array is read, and its first entry is fetched only when
                        // the list is non-empty.
                        JSONArray jsonArray = JSONData.getJSONArray(jsonObject, "list");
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
                public void onError(String message) {
                    AlertDialogAndIntents.singleButtonAlertDialog(AddFinoBeneficiaryActivity.this, getString(R.string.app_name), message);
                }
            });
        }
    }

    /**
     * The resend extra keeps the full object; request_for is removed only afterwards, so just the
     * verify request lacks it.
     */
    private void openSendOtp(JSONObject jsonObject) {
        try {
            Intent intent = new Intent(this, FinoOtpVerifyActivity.class);
            intent.putExtra(FinoOtpVerifyActivity.RESEND_REQUEST, jsonObject.toString());
            jsonObject.remove("request_for");
            intent.putExtra(FinoOtpVerifyActivity.REQUEST_OBJ, jsonObject.toString());
            intent.putExtra(getString(R.string.moneyTransfer), FinoOtpVerifyActivity.FINO_OTP_VERIFY);
            intent.putExtra(getString(R.string.otp_validation), true);
            // The request code tells onActivityResult which follow-up to run: 68 checks the
            // sender, 48 closes with success.
            startActivityForResult(intent, isSender ? 68 : 48);
            overridePendingTransition(R.anim.animation, R.anim.animation2);
        } catch (final Exception exp) {

        }

    }
}
