/*
 * Builds a beneficiary form as a list of rows, registers the beneficiary with the server, and then
 * hands off to OTP verification. The rows are DemoModel objects held in demoListModel and found by
 * their key strings, so getDetailArrayList, checkValidation, onActivityResult and
 * callBeneficiaryApi all rely on the same keys. Row taps start pickers for a result: request code
 * 7 for transaction type, 16 for bank and 41 for the IFSC search. onActivityResult writes each
 * choice back into its row; for code 7 it also swaps the row after transaction type between an
 * IFSC field and a bank picker. Submit validates the rows, posts them, and on success starts
 * OtpActivity with code 37, whose result closes this screen and returns the sender mobile.
 */
package com.talbevel.pay2india.view.moneytransfer.p2imoneytransfer;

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
 * The bank, state, dist, city, branch, address and ifsc fields cache the last IFSC search result
 * from request code 41. That cache is sent back to IfscActivity when it reopens and is used in the
 * registration request. ifsc is also overwritten by the first bank chosen under request code 16.
 */
public class AddBeneficiaryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the screen title, set in initViews. setToolBar falls back to an empty title while this
     * is still null.
     */
    public String TAG;
    private ActivityBeneficiaryRegistrationBinding binding;

    /**
     * Owns the form rows. After initRecycler the row count stays the same: rows are replaced in
     * place with set and then refreshed with notifyItemChanged.
     */
    private DemoListModel demoListModel;
    String bank;
    String state;
    String dist;
    String city;
    String branch;
    String address;
    String ifsc;


    @Override
    public void initViews() {
        // binding is created in setModelAndBinding, so that method has to run before this one.
        binding.included.toolbar.setBackground(getResources().getDrawable(R.drawable.background_toolbar_white));
        TAG = getResources().getString(R.string.addBeneficiary);
        setTitle(TAG);
        setOnclick();
    }

    private void initView() {
        initRecycler();
    }

    @Override
    public void setModelAndBinding() {

        // The empty list set first is replaced at once by getDetailArrayList through initView and
        // initRecycler.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_beneficiary_registration);
        demoListModel = new DemoListModel();
        demoListModel.setArrayList(new ArrayList<DemoModel>());
        binding.setDemoList(demoListModel);
        initView();
    }

    private void setOnclick() {
        binding.included.imgBack.setOnClickListener(this);
        binding.btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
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
        // Also handles the case where TAG is still null because initViews has not run yet.
        binding.included.txtTitle.setText(TAG == null ? "" : TAG);
        binding.included.toolbar.setBackgroundColor(getResources().getColor(R.color.actionbar));
    }


    @Override
    public void onResume() {
        super.onResume();
        // setImage only changes anything when some row has view type 4.
        if (demoListModel.getArrayList() != null && binding.recyclerView != null) {
            setImage(BaseAppClass.getPreferences().getUserProfile());
        }
    }

    private void initRecycler() {
        demoListModel.setArrayList(getDetailArrayList());
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports a view type and an item position for each tap. Type 0 with item
        // position 0 opens a picker for the tapped row, and type 2 handles the IFSC row's action.
        binding.recyclerView.setAdapter(new ProfileListAdapter(this, demoListModel.getArrayList(), new OnRecyclerClick() {
            @Override
            public void onClick(int position, int bePosition, int viewTypr, int itemPosition) {
                switch (viewTypr) {
                    case 0:
                        if (itemPosition == 0) {
                            // The tapped row is identified by comparing its key, ignoring case,
                            // with the transaction type and bank strings.
                            if (demoListModel.getArrayList().get(position).getKey().equalsIgnoreCase(getString(R.string.transactionType))) {
                                Intent intent = new Intent(AddBeneficiaryActivity.this, FragmentConteinerActivity.class);
                                intent.putExtra(getString(R.string.viewIdentyNo), 18);
                                intent.putExtra(getString(R.string.position), position);
                                intent.putExtra(getString(R.string.isMultiSelection), false);
                                intent.putExtra(getString(R.string.selectedId), demoListModel.getArrayList().get(getViewPosition(getString(R.string.transactionType))).getValue());
                                // Request code 7 must match the transaction-type branch of
                                // onActivityResult, which reads back the position extra sent here.
                                startActivityForResult(intent, 7);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);
                            } else if (demoListModel.getArrayList().get(position).getKey().equalsIgnoreCase(getString(R.string.bank))) {
                                Intent intent = new Intent(AddBeneficiaryActivity.this, FragmentConteinerActivity.class);
                                intent.putExtra(getString(R.string.viewIdentyNo), 10);
                                intent.putExtra(getString(R.string.position), position);
                                intent.putExtra(getString(R.string.isMultiSelection), false);
                                intent.putExtra(getString(R.string.isAddP2iTransaction), true);
                                // The current bank row id is passed so the picker can show the
                                // existing choice. The result comes back under request code 16.
                                intent.putExtra(getString(R.string.selectedId), demoListModel.getArrayList().get(getViewPosition(getString(R.string.bank))).getId());
                                startActivityForResult(intent, 16);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);
                            }
                        }
                        break;
                    case 2:
                        // The keyboard is hidden first so the picker or lookup screen is not
                        // covered.
                        AppConstant.hideKeyboard(AddBeneficiaryActivity.this, binding.recyclerView);
                        // A non-empty IFSC entry is sent to callBankListApi for lookup. A null or
                        // empty entry opens the IFSC search screen instead.
                        if (demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.ifscCode))).getValue() != null && demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.ifscCode))).getValue().length() != 0) {
                            callBankListApi(demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.ifscCode))).getValue());
                        } else
                            openIFSCActivity();
                        break;


                }

            }
        }));
    }

    /**
     * Passes the cached results of the previous search so IfscActivity can prefill them. The extra
     * keys must match the ones read back in request code 41.
     */
    private void openIFSCActivity() {
        Intent intent = new Intent(AddBeneficiaryActivity.this, IfscActivity.class);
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
     * Does a linear search by exact, case-sensitive key and returns the first match, or -1 if
     * there is none. For the default rows, transactionType gives 2 and ifscCode gives 3. Callers
     * pass the result straight to get, so the key must be present in the rows at that moment.
     */
    public int getViewPosition(String getString) {
        for (int i = 0; i < demoListModel.getArrayList().size(); i++) {
            if ((demoListModel.getArrayList().get(i).getKey()).equals(getString)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The default order is name (0), mobile (1), transaction type (2), IFSC (3), account number
     * (4) and confirm account number (5). Index 3 is the slot that request code 7 replaces as
     * position plus one.
     */
    public ArrayList<DemoModel> getDetailArrayList() {
        ArrayList<DemoModel> arrayList = new ArrayList<>();
        DemoModel demoData = new DemoModel();
        demoData.setViewType(16);
        demoData.setHint(getResources().getString(R.string.beneficiaryName) + " " + getString(R.string.star));
        demoData.setLabel(getResources().getString(R.string.beneficiaryName));
        demoData.setKey(getResources().getString(R.string.beneficiaryName));
        demoData.setEditable(true);
        demoData.setRequired(true);
        // Marks the name row as letters only; every row except mobile is required.
        demoData.setCharOnly(true);
        arrayList.add(demoData);

        demoData = new DemoModel();
        demoData.setViewType(9);
        demoData.setHint(getResources().getString(R.string.mobile));
        demoData.setLabel(getResources().getString(R.string.mobile));
        demoData.setKey(getResources().getString(R.string.mobile));
        demoData.setEditable(true);
        // Mobile is optional and limited to 10 characters. It is checked for format only when
        // filled.
        demoData.setMaxLength(10);
        demoData.setRequired(false);
        arrayList.add(demoData);

        demoData = new DemoModel();
        demoData.setViewType(6);
        demoData.setHint(getResources().getString(R.string.transactionType) + " " + getString(R.string.star));
        demoData.setLabel(getResources().getString(R.string.transactionType));
        demoData.setKey(getResources().getString(R.string.transactionType));
        // The default "NEFT/IMPS Bank" is the same literal that onActivityResult and
        // callBeneficiaryApi compare against. Changing one place without the others would send the
        // wrong bank fields.
        demoData.setValue("NEFT/IMPS Bank");
        demoData.setRequired(true);

        arrayList.add(demoData);

        demoData = new DemoModel();
        demoData.setViewType(15);
        demoData.setHint(getResources().getString(R.string.ifscCode) + " " + getString(R.string.star));
        demoData.setLabel(getResources().getString(R.string.ifscCode));
        demoData.setKey(getResources().getString(R.string.ifscCode));
        demoData.setEditable(true);
        demoData.setRequired(true);
        arrayList.add(demoData);

        demoData = new DemoModel();
        demoData.setViewType(9);
        demoData.setHint(getResources().getString(R.string.accountNo) + " " + getString(R.string.star));
        demoData.setLabel(getResources().getString(R.string.accountNo));
        demoData.setKey(getResources().getString(R.string.accountNo));
        demoData.setMaxLength(20);
        demoData.setEditable(true);
        demoData.setRequired(true);
        arrayList.add(demoData);

        demoData = new DemoModel();
        demoData.setViewType(9);
        demoData.setHint(getResources().getString(R.string.confirmaccountNo) + " " + getString(R.string.star));
        demoData.setLabel(getResources().getString(R.string.confirmaccountNo));
        demoData.setKey(getResources().getString(R.string.confirmaccountNo));
        demoData.setMaxLength(20);
        demoData.setEditable(true);
        demoData.setRequired(true);
        arrayList.add(demoData);

        return arrayList;
    }

    /**
     * Walks the rows in order and stops at the first failure, showing one toast for it.
     * callBeneficiaryApi runs only when every row passes. For example, a name plus mobile "12345"
     * stops at the mobile row with the invalid-mobile message.
     */
    public void checkValidation() {
        boolean isValid = true;
        for (int i = 0; i < demoListModel.getArrayList().size(); i++) {
            // The required-empty test comes first in the else-if chain. Later branches therefore
            // only see non-empty values for required rows.
            if ((demoListModel.getArrayList().get(i).isRequired()) && (demoListModel.getArrayList().get(i).getValue() == null || demoListModel.getArrayList().get(i).getValue().length() == 0)) {
                AlertDialogAndIntents.showShortToast(AddBeneficiaryActivity.this, getString(R.string.requireFieldMessage) + " " + demoListModel.getArrayList().get(i).getLabel());
                AppConstant.hideKeyboard(this, binding.recyclerView);
                isValid = false;
                break;
            } else if (demoListModel.getArrayList().get(i).getKey().equals(getString(R.string.mobile)) && demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.mobile))).getValue() != null && demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.mobile))).getValue().length() > 0 && !Validation.getInstance(this).isMobileValid(demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.mobile))).getValue())) {
                AlertDialogAndIntents.showShortToast(AddBeneficiaryActivity.this, getString(R.string.invalid_mobile));
                AppConstant.hideKeyboard(this, binding.recyclerView);
                isValid = false;
                break;
            } else if (demoListModel.getArrayList().get(i).getKey().equals(getString(R.string.accountNo))) {
                // The value is non-null here because the account row is required and an empty
                // value was caught above. A value such as "12345" (5 characters) is rejected,
                // while "123456" passes.
                if (demoListModel.getArrayList().get(i).getValue().length() < 6) {
                    AlertDialogAndIntents.showShortToast(AddBeneficiaryActivity.this, getString(R.string.accountNoErrorMsg));
                    isValid = false;
                    break;
                }
            } else if (demoListModel.getArrayList().get(i).getKey().equals(getString(R.string.confirmaccountNo))) {
                // The two account numbers are compared ignoring case. This branch is reached only
                // when the confirm row is not empty.
                if (!demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.accountNo))).getValue().equalsIgnoreCase(demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.confirmaccountNo))).getValue())) {
                    AlertDialogAndIntents.showShortToast(this, getString(R.string.invalidAccountNo));
                    AppConstant.hideKeyboard(this, binding.recyclerView);
                    isValid = false;
                    break;
                }

            }
        }
        if (isValid)
            callBeneficiaryApi();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return early, which also skips the super call at the end.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 7:

                // The picker leaves its choices in the SelectData singleton. They are copied into
                // new SelectedDataModel objects and stored on the row.
                if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                    ArrayList<SelectedDataModel> selectedDataModels = new ArrayList<>();
                    String value = "";
                    String position = "";
                    String id = "";
                    for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                        SelectedDataModel selectedDataModel = new SelectedDataModel();
                        selectedDataModel.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                        selectedDataModel.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                        selectedDataModel.setBankName(SelectData.getInstance().getSelectedDataArrayList().get(i).getBankName());
                        selectedDataModel.setRegionId(SelectData.getInstance().getSelectedDataArrayList().get(i).getRegionId());
                        selectedDataModel.setBranchName(SelectData.getInstance().getSelectedDataArrayList().get(i).getBranchName());
                        selectedDataModels.add(selectedDataModel);
                        // Only the first entry sets the shown value, id and region id. Extra
                        // entries add " & count", so choosing "A", "B" and "C" shows "A & 2".
                        if (i == 0) {
                            value = selectedDataModel.getName();
                            id = selectedDataModel.getId();
                            position = selectedDataModel.getRegionId();
                            if (SelectData.getInstance().getSelectedDataArrayList().size() > 1)
                                value = value + " & " + (SelectData.getInstance().getSelectedDataArrayList().size() - 1);
                        }
                    }
                    // The position extra sent when the picker was started identifies the row; it
                    // defaults to row 0 if the extra is missing.
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(value);
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(id);
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setCountryId(position);
                    binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
                    // The row after the transaction type becomes either the IFSC field or the bank picker
                    if (demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).getValue().equals("NEFT/IMPS Bank")) {
                        DemoModel demoData = new DemoModel();
                        demoData.setViewType(15);
                        demoData.setHint(getResources().getString(R.string.ifscCode) + " " + getString(R.string.star));
                        demoData.setLabel(getResources().getString(R.string.ifscCode));
                        demoData.setKey(getResources().getString(R.string.ifscCode));
                        demoData.setEditable(true);
                        demoData.setRequired(true);
                        // Replaces the row after transaction type with a fresh IFSC row that has
                        // no value. Any earlier entry must then be entered again.
                        demoListModel.getArrayList().set(data.getIntExtra(getString(R.string.position), 0) + 1, demoData);
                    } else {
                        DemoModel demoData = new DemoModel();
                        demoData.setViewType(6);
                        demoData.setHint(getResources().getString(R.string.bank) + " " + getString(R.string.star));
                        demoData.setLabel(getResources().getString(R.string.bank));
                        demoData.setKey(getResources().getString(R.string.bank));
                        demoData.setRequired(true);
                        // The bank row has no value yet, so checkValidation blocks submit until a
                        // bank is picked through request code 16.
                        demoListModel.getArrayList().set(data.getIntExtra(getString(R.string.position), 0) + 1, demoData);

                    }
                    binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0) + 1);
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(selectedDataModels);
                    SelectedData.getInstance().clearList();
                }
                break;
            case 16:

                if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                    ArrayList<SelectedDataModel> selectedDataModels = new ArrayList<>();
                    String value = "";
                    String position = "";
                    String id = "";
                    // Copies the id, name and IFSC code of each bank chosen. The first one becomes
                    // the row's value and id, and its IFSC code goes into the ifsc field.
                    for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                        SelectedDataModel selectedDataModel = new SelectedDataModel();
                        selectedDataModel.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                        selectedDataModel.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                        selectedDataModel.setIfscCode(SelectData.getInstance().getSelectedDataArrayList().get(i).getIfscCode());
                        selectedDataModels.add(selectedDataModel);
                        if (i == 0) {
                            value = selectedDataModel.getName();
                            id = selectedDataModel.getId();
                            position = selectedDataModel.getRegionId();
                            // This ifsc value is what callBeneficiaryApi sends as ifsc_code when
                            // the transaction type is not "NEFT/IMPS Bank".
                            ifsc = selectedDataModel.getIfscCode();
                        }

                    }
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(value);
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(id);
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setCountryId(position);
                    binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(selectedDataModels);
                    SelectedData.getInstance().clearList();
                }
                break;

            case 41:
                // Puts the chosen IFSC code into the row found by key. It then caches the bank
                // details for the registration request and for reopening IfscActivity.
                demoListModel.getArrayList().get(getViewPosition(getString(R.string.ifscCode))).setValue(data.getStringExtra("ifsc"));
                bank = data.getStringExtra("Bank");
                state = data.getStringExtra("state");
                dist = data.getStringExtra("dist");
                city = data.getStringExtra("City");
                branch = data.getStringExtra("Branch");
                ifsc = data.getStringExtra("ifsc");
                address = data.getStringExtra("Address");

                break;
            case 35:
                // Returns OK with an empty intent and closes the screen.
                setResult(RESULT_OK, new Intent());
                closeActivity();
                break;

            case 37:
                // Request code 37 is the OTP screen started after a successful registration; its
                // OK result returns the sender mobile to the caller.
                openBeneficiaryList();
                break;
            case 38:
                // Fills the tapped row with the first selected name and id, and copies that
                // entry's IFSC code into the IFSC row.
                if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                    ArrayList<SelectedDataModel> selectedDataModels = new ArrayList<>();
                    String value = "";
                    String id = "";
                    String ifscCode = "";
                    for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                        SelectedDataModel selectedDataModel = new SelectedDataModel();
                        selectedDataModel.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                        selectedDataModel.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                        selectedDataModel.setIfscCode(SelectData.getInstance().getSelectedDataArrayList().get(i).getIfscCode());
                        selectedDataModels.add(selectedDataModel);
                        if (i == 0) {
                            value = selectedDataModel.getName();
                            id = selectedDataModel.getId();
                            ifscCode = selectedDataModel.getIfscCode();

                        }
                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(value);
                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(id);
                        demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.ifscCode))).setValue(ifscCode);

                        binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(selectedDataModels);
                        SelectedData.getInstance().clearList();
                    }
                }
                break;

        }
        // Reached only for OK results because of the early return above.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Takes the first row with view type 4 as a signal, then updates row 0. It builds the image
     * address by putting a fixed base address in front of the given profile path and keeps the raw
     * path separately.
     */
    private void setImage(String getter) {
        for (int i = 0; i < demoListModel.getArrayList().size(); i++) {
            if (demoListModel.getArrayList().get(i).getViewType() == 4) {
                demoListModel.getArrayList().get(0).setImage("https://www.payportal.example/" + getter);
                demoListModel.getArrayList().get(0).setImageUrl(getter);
                binding.recyclerView.getAdapter().notifyItemChanged(0);
                break;
            }
        }
    }


    @Override
    public void closeActivity() {
        // The keyboard is hidden before finish, and the closing animation runs in the reverse
        // direction of the opening one.
        AppConstant.hideKeyboard(this, binding.included.imgBack);
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

    }

    /*
     * Registers the beneficiary and opens OTP verification for it
     * */
    private void callBeneficiaryApi() {
        // When offline, only a toast is shown and no request is sent.
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();

        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                // Both the account number and its confirmation are sent, read from their rows by
                // key.
                jsonObject.put("confirm_account_no", demoListModel.getArrayList().get(getViewPosition(getString(R.string.confirmaccountNo))).getValue());
                jsonObject.put("account_no", demoListModel.getArrayList().get(getViewPosition(getString(R.string.accountNo))).getValue());
                jsonObject.put("name", demoListModel.getArrayList().get(getViewPosition(getString(R.string.beneficiaryName))).getValue());
                // The sender mobile comes from the launching intent under the mobile string key.
                // The same extra is returned by openBeneficiaryList and reused for the OTP
                // requests.
                jsonObject.put("sender_mobile", getIntent().getStringExtra(getString(R.string.mobile)));
                // For "NEFT/IMPS Bank", the bank, state, city and branch come from the IFSC search
                // cache, and the IFSC comes from its row. For any other type, the bank row's value
                // and the IFSC cached from the bank picker are sent instead.
                if (demoListModel.getArrayList().get(getViewPosition(getString(R.string.transactionType))).getValue().equals("NEFT/IMPS Bank")) {
                    jsonObject.put("bank_nm", bank);
                    jsonObject.put("bene_bank_state", state);
                    jsonObject.put("bene_bank_city", city);
                    jsonObject.put("bene_bank_branch", branch);
                    jsonObject.put("bene_bankname", bank);
                    jsonObject.put("ifsc_code", demoListModel.getArrayList().get(getViewPosition(getString(R.string.ifscCode))).getValue());

                } else {
                    jsonObject.put("bene_bankname", demoListModel.getArrayList().get(getViewPosition(getString(R.string.bank))).getValue());
                    jsonObject.put("ifsc_code", ifsc);
                }

                try {
                    ApiCalls.getInstance().getRegisterBeneficiary(AddBeneficiaryActivity.this, false, jsonObject, new OnApiCalled() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                // Shows the server message, then builds the OTP request from
                                // RESPONSE_CODE and BENE_ID with request_for set to
                                // BENVERIFICATION. The resend request carries only the mobile and
                                // request_for.
                                JSONObject jsonObject = new JSONObject(result);

                                AlertDialogAndIntents.showLongToast(AddBeneficiaryActivity.this, JSONData.getString(jsonObject, "RESP_MSG"));
                                JSONObject jsonObject1 = new JSONObject();
                                jsonObject1.put("response_code", JSONData.getInt(jsonObject, "RESPONSE_CODE"));
                                jsonObject1.put("bene_id", JSONData.getString(jsonObject, "BENE_ID"));
                                jsonObject1.put("request_for", "BENVERIFICATION");
                                jsonObject1.put("mobile", getIntent().getStringExtra(getString(R.string.mobile)));


                                JSONObject resendRequest=new JSONObject();
                                resendRequest.put("mobile", getIntent().getStringExtra(getString(R.string.mobile)));
                                resendRequest.put("request_for", "BENVERIFICATION");

                                Intent intent = new Intent(AddBeneficiaryActivity.this, OtpActivity.class);
                                intent.putExtra(OtpActivity.REQUEST_OBJ, jsonObject1.toString());
                                intent.putExtra(OtpActivity.RESEND_REQUEST, resendRequest.toString());
                                intent.putExtra(getString(R.string.moneyTransfer), OtpActivity.ADD_BENEFCIARY);
                                // Request code 37 sends the OTP screen's OK result to
                                // openBeneficiaryList through onActivityResult.
                                startActivityForResult(intent, 37);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String error) {
                            // Shows a generic message for any failure; the error text passed in is
                            // not shown.
                            AlertDialogAndIntents.singleButtonAlertDialog(AddBeneficiaryActivity.this, getString(R.string.app_name), getString(R.string.somethingWrong));

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                // A failure while building the request body is only printed, and no request is
                // sent in that case.
                e.printStackTrace();
            }
        }
    }

    /**
     * Hands the sender mobile back to the caller as an OK result so it can reload that sender's
     * beneficiaries, then finishes.
     */
    public void openBeneficiaryList() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(getString(R.string.mobile), getIntent().getStringExtra(getString(R.string.mobile)));
        setResult(RESULT_OK, resultIntent);
        overridePendingTransition(R.anim.animation, R.anim.animation2);
        finish();
    }

    /**
     * Looks up bank details for a typed IFSC code. When offline it shows a toast and sends
     * nothing.
     */
    private void callBankListApi(String ifsc) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        } else {
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ifsc", ifsc);

            } catch (JSONException e) {
                // If put throws, the stack trace is printed and the request still goes out with
                // whatever the object holds.
                e.printStackTrace();
            }
            ApiCalls.getInstance().getBankList(this, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String result) {
                    try {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Parses the response's "list" array and reads its first entry when
                            // there is one. Parse errors are printed, not shown to the user.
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
                public void onError(String error) {
                    // Unlike the registration call, this shows the error text passed back by
                    // ApiCalls.
                    AlertDialogAndIntents.singleButtonAlertDialog(AddBeneficiaryActivity.this, getString(R.string.app_name), error);
                }
            });
        }
    }


}
