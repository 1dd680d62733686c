/*
 * Builds a form that registers either a fast-disbursal sender or a beneficiary, as a list of
 * DemoModel rows shown by ProfileListAdapter; the isSender intent extra picks which form is built.
 * Tapping a row starts a picker screen for the transaction type, bank or IFSC code.
 * onActivityResult copies the choice back into the rows, reading the picked items from the
 * SelectData singleton and the row index from the returned position extra. Submit runs
 * checkValidation, which calls callBeneficiaryApi only when every row passes. The server reply
 * then either closes the screen with RESULT_OK or opens OTP verification, and after a sender's OTP
 * succeeds callFinoUserCheck moves on to the beneficiary list screen.
 */
package com.talbevel.pay2india.view.fastdisbursal;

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

/**
 * Each request code links a started screen to its branch in onActivityResult: 7 is the transaction
 * type picker, 16 the bank picker, 41 the IFSC screen, 68 and 48 the sender and beneficiary OTP
 * screens, and 38 the beneficiary list.
 */
public class AddFastDisbursalBeneficiaryActivity extends BaseActivity implements View.OnClickListener {

    private ActivityBeneficiaryRegistrationBinding binding;
    /**
     * Holds the form rows. Every lookup by key goes through this list, and getViewPosition returns
     * the first match, so a duplicated key would hide any later row with that key.
     */
    private DemoListModel demoListModel;
    /**
     * Holds the screen title. It is null until initViews runs, and setToolBar shows an empty title
     * in that case.
     */
    public String TAG;
    /**
     * Set once in setModelAndBinding from the intent. It chooses the rows, the request payload,
     * how the reply is handled and the OTP request code (68 for a sender, 48 for a beneficiary).
     */
    public boolean isSender;
    /**
     * Details last returned by the IFSC screen (request 41), which openIFSCActivity passes back to
     * it. ifsc is also set from the first bank picked under request 16, and it is the code sent
     * when the form has no IFSC row.
     */
    String bank, state, dist, city, branch, ifsc, address;


    @Override
    public void initViews() {
        // Reads binding and isSender, and both are assigned in setModelAndBinding, so that method
        // must have run before this one.
        binding.included.toolbar.setBackground(getResources().getDrawable(R.drawable.background_toolbar_white));
        TAG = getString(isSender ? R.string.senderRegistration : R.string.addBeneficiary);
        setTitle(TAG);
        setOnclick();
        initRecycler();
    }

    @Override
    public void setModelAndBinding() {
        // Inflates the layout through data binding. Every later access to binding depends on this
        // assignment.
        binding = (ActivityBeneficiaryRegistrationBinding) DataBindingUtil.setContentView(this, R.layout.activity_beneficiary_registration);
        demoListModel = new DemoListModel();
        // Starts with an empty list so getArrayList is never null before initRecycler replaces it
        // with the real rows.
        demoListModel.setArrayList(new ArrayList<DemoModel>());
        // A missing extra counts as false, so the beneficiary form is the default.
        if (getIntent().getBooleanExtra(getString(R.string.isSender), false)) {
            isSender = true;
        }

        binding.setDemoList(demoListModel);
    }


    /**
     * Only the back arrow and submit button get listeners here; taps on rows arrive through the
     * adapter callback in initRecycler.
     */
    private void setOnclick() {
        binding.included.imgBack.setOnClickListener(this);
        binding.btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {


        // Views with any other id are ignored.
        switch (view.getId()) {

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
        binding.included.txtTitle.setText(TAG == null ? "" : TAG);
        binding.included.toolbar.setBackgroundColor(getResources().getColor(R.color.actionbar));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against a missing list or RecyclerView before setImage walks the rows and
        // notifies the adapter.
        if (demoListModel.getArrayList() != null && binding.recyclerView != null) {
            setImage(BaseAppClass.getPreferences().getUserProfile());
        }
    }

    /**
     * Builds the rows once. Later changes edit the list returned by getArrayList and then call
     * notifyItemChanged on the adapter so the changed row is redrawn.
     */
    private void initRecycler() {
        demoListModel.setArrayList(getDetailArrayList());
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new ProfileListAdapter(this, demoListModel.getArrayList(), new OnRecyclerClick() {
            @Override
            public void onClick(int position, int sectionIndex, int action, int where) {
                Intent intent = null;
                switch (action) {
                    case 0:
                        switch (where) {
                            case 0:
                                // Tapping the transaction type row opens the picker container in
                                // single-selection mode, passing the current value as selectedId.
                                // The choice comes back under request 7.
                                if (demoListModel.getArrayList().get(position).getKey().equalsIgnoreCase(getString(R.string.transactionType))) {
                                    intent = new Intent(AddFastDisbursalBeneficiaryActivity.this, FragmentConteinerActivity.class);
                                    intent.putExtra(getString(R.string.viewIdentyNo), 22);
                                    intent.putExtra(getString(R.string.position), position);
                                    intent.putExtra(getString(R.string.isMultiSelection), false);
                                    intent.putExtra(getString(R.string.selectedId), demoListModel.getArrayList().get(getViewPosition(getString(R.string.transactionType))).getValue());
                                    startActivityForResult(intent, 7);
                                    overridePendingTransition(R.anim.animation, R.anim.animation2);

                                }
                                else if (demoListModel.getArrayList().get(position).getKey().equalsIgnoreCase(getString(R.string.bank))) {
                                    // Tapping the bank row sends the row's id as selectedId, with
                                    // isAddP2iTransaction set to true. The result comes back under
                                    // request 16. This row exists only after a non-NEFT
                                    // transaction type has replaced the row that follows it.
                                    intent = new Intent(AddFastDisbursalBeneficiaryActivity.this, FragmentConteinerActivity.class);
                                    intent.putExtra(getString(R.string.viewIdentyNo), 10);
                                    intent.putExtra(getString(R.string.position), position);
                                    intent.putExtra(getString(R.string.isMultiSelection), false);
                                    intent.putExtra(getString(R.string.isAddP2iTransaction), true);
                                    intent.putExtra(getString(R.string.selectedId), demoListModel.getArrayList().get(getViewPosition(getString(R.string.bank))).getId());
                                    startActivityForResult(intent, 16);
                                    overridePendingTransition(R.anim.animation, R.anim.animation2);

                                }

                                break;
                        }
                        break;

                    case 2:
                        // IFSC button: look up the typed code, or pick one when empty
                        AppConstant.hideKeyboard(AddFastDisbursalBeneficiaryActivity.this,binding.recyclerView);
                        if(demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.ifscCode))).getValue()!=null &&
                                demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.ifscCode))).getValue().length()!=0)
                            callBankListApi(demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.ifscCode))).getValue());
                        else
                            openIFSCActivity();
                        break;
                }
            }
        }));
    }

    /**
     * Sends the details last received from this screen. On the first open every extra is null. The
     * result is handled under request 41.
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
     * Linear scan using case-sensitive equals, unlike the equalsIgnoreCase used in the row click
     * handler. It returns the first matching index, or -1. Example: on a fresh beneficiary form
     * the IFSC key is found at index 4; after an IMPS type is picked that row becomes the bank
     * row, so the lookup returns -1.
     */
    public int getViewPosition(String key) {

        for (int i = 0; i < demoListModel.getArrayList().size(); i++) {
            if (demoListModel.getArrayList().get(i).getKey().equals(key))
                return i;
        }
        return -1;
    }


    /**
     * A sender form gets two rows, the name and the mobile number. A beneficiary form gets five
     * rows: account number, confirm account number, name, transaction type and IFSC, at indices 0
     * to 4. Each row's key is the same string that checkValidation and callBeneficiaryApi look up.
     */
    public ArrayList<DemoModel> getDetailArrayList() {
        ArrayList<DemoModel> arrayList = new ArrayList<>();

        DemoModel head = new DemoModel();
        head.setViewType(3);
        head.setLabel(getString(R.string.senderDetails));
        head.setRequired(false);
        head.setKey("");

        DemoModel demoModel = new DemoModel();
        demoModel.setViewType(16);
        demoModel.setHint(getResources().getString(R.string.name) + " "+ getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.name));
        demoModel.setKey(getResources().getString(R.string.sender_name));
        demoModel.setEditable(true);
        demoModel.setRequired(true);
        demoModel.setCharOnly(true);
        if (isSender)
            arrayList.add(demoModel);

        demoModel = new DemoModel();
        demoModel.setViewType(16);
        demoModel.setHint(getResources().getString(R.string.mobileNumber) + " "+ getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.mobileNumber));
        demoModel.setKey(getResources().getString(R.string.mobile));
        demoModel.setEditable(false);
        demoModel.setRequired(true);
        // The mobile value comes from the caller's intent and is not editable, so the sender
        // cannot change it here.
        demoModel.setValue(getIntent().getStringExtra(getString(R.string.mobile)));
        demoModel.setCharOnly(false);
        if (isSender)
            arrayList.add(demoModel);

        head = new DemoModel();
        head.setViewType(3);
        head.setLabel(getString(R.string.beneficiaryDetail));
        head.setRequired(false);
        head.setKey("");

        demoModel = new DemoModel();
        demoModel.setViewType(9);
        demoModel.setHint(getResources().getString(R.string.accountNo) + " "+ getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.accountNo));
        demoModel.setKey(getResources().getString(R.string.accountNo));
        // Rows of view type 9 take at most 20 characters; checkValidation adds a minimum of 6 for
        // the account number.
        demoModel.setMaxLength(20);
        demoModel.setEditable(true);
        demoModel.setRequired(true);
        demoModel.setCountShow(true);
        demoModel.setLarge(true);
        if (!isSender) {
            arrayList.add(demoModel);

        }

        demoModel = new DemoModel();
        demoModel.setViewType(9);
        demoModel.setHint(getResources().getString(R.string.confirmaccountNo) + " "+ getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.confirmaccountNo));
        demoModel.setKey(getResources().getString(R.string.confirmaccountNo));
        demoModel.setMaxLength(20);
        demoModel.setEditable(true);
        demoModel.setRequired(true);
        demoModel.setLarge(true);
        if (!isSender) {
            arrayList.add(demoModel);

        }

        demoModel = new DemoModel();
        demoModel.setViewType(16);
        demoModel.setHint(getResources().getString(R.string.name) + " "+ getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.name));
        demoModel.setKey(getResources().getString(R.string.name));
        demoModel.setEditable(true);
        demoModel.setRequired(true);
        demoModel.setCharOnly(false);
        if (!isSender) {
            arrayList.add(demoModel);

        }

        demoModel = new DemoModel();
        demoModel.setViewType(6);
        demoModel.setHint(getResources().getString(R.string.transactionType)+ " "+ getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.transactionType));
        demoModel.setKey(getResources().getString(R.string.transactionType));
        // The NEFT preference wins over IMPS. If neither is set the value stays null, and because
        // the row is required, validation stops on it.
        if (BaseAppClass.getPreferences().isFinoNeft())
            demoModel.setValue("NEFT With IFSC Code");
        else if (BaseAppClass.getPreferences().isFinoImps())
            demoModel.setValue("IMPS Without IFSC");
        demoModel.setRequired(true);
        if (!isSender) {
            arrayList.add(demoModel);

        }


        // The IFSC row sits at index 4, right after the transaction type at index 3. The request 7
        // handler depends on this adjacency, because it replaces the row at position + 1.
        demoModel = new DemoModel();
        demoModel.setViewType(15);
        demoModel.setHint(getResources().getString(R.string.ifscCode)+ " "+ getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.ifscCode));
        demoModel.setKey(getResources().getString(R.string.ifscCode));
        demoModel.setEditable(true);
        demoModel.setRequired(true);

        if (!isSender) {
            arrayList.add(demoModel);
        }
        return arrayList;
    }

    /**
     * Checks rows in list order and stops at the first failure, showing a toast. isDone becomes
     * true only when the loop reaches the last index without breaking. With an empty list the loop
     * never runs, so no request is sent.
     */
    public void checkValidation() {
        boolean isDone = false;
        for (int i = 0; i < demoListModel.getArrayList().size(); i++) {
            if (demoListModel.getArrayList().get(i).isRequired()) {
                // A required row whose value is null or empty stops validation, and the toast
                // names the row's label.
                if (demoListModel.getArrayList().get(i).getValue() == null || (demoListModel.getArrayList().get(i).getValue().length()) == 0) {
                    AlertDialogAndIntents.showShortToast(this, getString(R.string.requireFieldMessage) + " " + demoListModel.getArrayList().get(i).getLabel());
                    AppConstant.hideKeyboard(this, binding.recyclerView);
                    break;
                }
            }

            // Only the sender form has a mobile row. Its value is checked against Validation's
            // mobile format only when it is non-empty.
            if (demoListModel.getArrayList().get(i).getKey().equals(getString(R.string.mobile))) {
                if (demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.mobile))).getValue() != null
                        && demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.mobile))).getValue().length()>0) {
                    if (!Validation.getInstance(this).isMobileValid(demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.mobile))).getValue())) {
                        AlertDialogAndIntents.showShortToast(this, getString(R.string.invalid_mobile));
                        AppConstant.hideKeyboard(this, binding.recyclerView);
                        break;
                    }
                }
            }

            if (demoListModel.getArrayList().get(i).getKey().equals(getString(R.string.accountNo))) {
                // This runs only after the required check on the same row has passed, so the value
                // is non-empty here. For example, "12345" fails and "123456" passes.
                if (demoListModel.getArrayList().get(i).getValue().length() < 6) {
                    AlertDialogAndIntents.showShortToast(this, getString(R.string.accountNoErrorMsg));
                    break;
                }
            }

            if (demoListModel.getArrayList().get(i).getKey().equals(getString(R.string.confirmaccountNo))) {
                // The two account numbers are compared case-insensitively. Because this check runs
                // on the confirm row, which follows the account row, both rows have already passed
                // their required check.
                if (!demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.accountNo))).getValue().
                        equalsIgnoreCase(demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.confirmaccountNo))).getValue()))
                {
                    AlertDialogAndIntents.showShortToast(this, getString(R.string.invalidAccountNo));
                    AppConstant.hideKeyboard(this, binding.recyclerView);
                    break;
                }
            }


            // For example, the five-row beneficiary form sets isDone at i == 4, after every row
            // has passed.
            if (i == demoListModel.getArrayList().size() - 1)
                isDone = true;

        }

        if (isDone)
        {

            callBeneficiaryApi();

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result returns here, so super.onActivityResult is never called for
        // it.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 38:
                // The picked items are read from the SelectData singleton, not from the returned
                // Intent. The first item's name, id and IFSC code fill the tapped row and the IFSC
                // row.
                if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                    ArrayList<SelectedDataModel> selectedDataModels = new ArrayList<>();
                    String value = "", id = "", ifsc_code = "";
                    for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                        SelectedDataModel selectedDataModel = new SelectedDataModel();
                        selectedDataModel.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                        selectedDataModel.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                        selectedDataModel.setIfscCode(SelectData.getInstance().getSelectedDataArrayList().get(i).getIfscCode());
                        selectedDataModels.add(selectedDataModel);
                        if (i == 0) {
                            value = selectedDataModel.getName();

                            id = selectedDataModel.getId();
                            ifsc_code = selectedDataModel.getIfscCode();


                        }
                        // If the position extra is missing, index 0 is used.
                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(value);
                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(id);
                        demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.ifscCode))).setValue(ifsc_code);
                        binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));

                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(selectedDataModels);
                        SelectedData.getInstance().clearList();


                    }
                }
                break;
            case 16:
                // From the first bank picked, copies the name, id and region id into the tapped
                // row and the IFSC code into the ifsc field. callBeneficiaryApi sends that field
                // when the form has no IFSC row.
                if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                    ArrayList<SelectedDataModel> selectedDataModels = new ArrayList<>();
                    String value = "", id = "", countryId = "";
                    for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                        SelectedDataModel selectedDataModel = new SelectedDataModel();
                        selectedDataModel.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                        selectedDataModel.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                        selectedDataModel.setIfscCode(SelectData.getInstance().getSelectedDataArrayList().get(i).getIfscCode());
                        selectedDataModels.add(selectedDataModel);
                        if (i == 0) {
                            value = selectedDataModel.getName();

                            id = selectedDataModel.getId();
                            countryId = selectedDataModel.getRegionId();
                            ifsc = selectedDataModel.getIfscCode();


                        }

                    }

                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(value);
                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(id);
                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setCountryId(countryId);
                        binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));

                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(selectedDataModels);
                        SelectedData.getInstance().clearList();


                }
                break;

            // Beneficiary OTP verified: passes RESULT_OK to the caller and closes this screen.
            case 48:
                setResult(RESULT_OK);
                closeActivity();
                break;

            // Sender OTP verified: checks the sender on the server before moving on.
            case 68:
                callFinoUserCheck();
                break;


            case 7:
                // Builds the row label from the first pick's name. For example, three picks with
                // the first named X give "X & 2"; a single pick gives just the name, and only a
                // single pick can match the NEFT text below.
                if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                    ArrayList<SelectedDataModel> selectedDataModels = new ArrayList<>();
                    String value = "", id = "", countryId = "";
                    for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                        SelectedDataModel selectedDataModel = new SelectedDataModel();
                        selectedDataModel.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                        selectedDataModel.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                        selectedDataModel.setBankName(SelectData.getInstance().getSelectedDataArrayList().get(i).getBankName());
                        selectedDataModel.setRegionId(SelectData.getInstance().getSelectedDataArrayList().get(i).getRegionId());
                        selectedDataModel.setBranchName(SelectData.getInstance().getSelectedDataArrayList().get(i).getBranchName());
                        selectedDataModels.add(selectedDataModel);
                        if (i == 0) {
                            value = selectedDataModel.getName();

                            id = selectedDataModel.getId();
                            countryId = selectedDataModel.getRegionId();
                            if (SelectData.getInstance().getSelectedDataArrayList().size() > 1)
                                value = value + " & " + (SelectData.getInstance().getSelectedDataArrayList().size() - 1);


                        }
                    }
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(value);
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(id);
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setCountryId(countryId);
                    binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));

                    // The row after the transaction type is an IFSC field for NEFT, otherwise a bank picker
                    if (demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).getValue().equals("NEFT With IFSC Code")) {
                        DemoModel demoModel = new DemoModel();
                        demoModel.setViewType(15);
                        demoModel.setHint(getResources().getString(R.string.ifscCode)+ " "+ getString(R.string.star));
                        demoModel.setLabel(getResources().getString(R.string.ifscCode));
                        demoModel.setKey(getResources().getString(R.string.ifscCode));
                        demoModel.setEditable(true);
                        demoModel.setRequired(true);
                        // set replaces the row and does not insert one, so the form keeps five
                        // rows. Changing the type again swaps the same index between the IFSC row
                        // and the bank row, and any value already entered there is dropped.
                        demoListModel.getArrayList().set(data.getIntExtra(getString(R.string.position), 0) + 1, demoModel);
                    } else {
                        DemoModel demoModel = new DemoModel();
                        demoModel.setViewType(6);
                        demoModel.setHint(getResources().getString(R.string.bank)+ " "+ getString(R.string.star));
                        demoModel.setLabel(getResources().getString(R.string.bank));
                        demoModel.setKey(getResources().getString(R.string.bank));
                        demoModel.setRequired(true);
                        demoListModel.getArrayList().set(data.getIntExtra(getString(R.string.position), 0) + 1, demoModel);
                    }
                    // Redraws the replaced row, which is not the row that was tapped.
                    binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0) + 1);

                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(selectedDataModels);
                    SelectedData.getInstance().clearList();
                }
                break;
            case 41:
              // Writes the returned IFSC code into the IFSC row. All the returned details are kept
              // so the next openIFSCActivity call can pass them back.
              demoListModel.getArrayList().get(getViewPosition(getString(R.string.ifscCode))).setValue(data.getStringExtra("ifsc"));
              this.bank = data.getStringExtra("Bank");
              this.state = data.getStringExtra("state");
              this.dist = data.getStringExtra("dist");
              this.city = data.getStringExtra("City");
              this.branch = data.getStringExtra("Branch");
              this.ifsc = data.getStringExtra("ifsc");
              this.address = data.getStringExtra("Address");
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * If any row has view type 4, sets the image fields on row 0, prefixing the stored profile
     * path with a fixed host, and redraws that row.
     */
    private void setImage(String url) {

        for (int i = 0; i < demoListModel.getArrayList().size(); i++) {
            if (demoListModel.getArrayList().get(i).getViewType() == 4) {
                demoListModel.getArrayList().get(0).setImage("https://www.imagehost.example/" + url);
                demoListModel.getArrayList().get(0).setImageUrl(url);
                binding.recyclerView.getAdapter().notifyItemChanged(0);
                break;
            }
        }

    }

    @Override
    public void closeActivity() {
        // Hides the keyboard using the back view before finishing; the exit animation pair differs
        // from the pair used when opening other screens.
        AppConstant.hideKeyboard(this, binding.included.imgBack);
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    private void callBeneficiaryApi(){
        // When offline, shows a long toast and sends nothing.
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            if (isSender){
                // A sender sends only the typed name and the mobile number from the intent. A
                // beneficiary sends the account number, confirm account number, name, mobile
                // number and IFSC code.
                jsonObject.put("customer_name",demoListModel.getArrayList().get(getViewPosition(getString(R.string.sender_name))).getValue());
                jsonObject.put("mobile",getIntent().getStringExtra(getString(R.string.mobile)));
            }else {
                jsonObject.put("BeneConfirmAccountNo",demoListModel.getArrayList().get(getViewPosition(getString(R.string.confirmaccountNo))).getValue());
                jsonObject.put("bene_account",demoListModel.getArrayList().get(getViewPosition(getString(R.string.accountNo))).getValue());
                jsonObject.put("bene_name",demoListModel.getArrayList().get(getViewPosition(getString(R.string.name))).getValue());
                jsonObject.put("mobile",getIntent().getStringExtra(getString(R.string.mobile)));
                // The typed IFSC row is used whenever the form shows it. Otherwise the ifsc field
                // filled by the bank picker or the IFSC screen is sent.
                if (getViewPosition(getString(R.string.ifscCode)) != -1){
                    jsonObject.put("bene_ifsc_code",demoListModel.getArrayList().get(getViewPosition(getString(R.string.ifscCode))).getValue());

                }else
                    jsonObject.put("bene_ifsc_code",ifsc);
            }

            try {
                ApiCalls.getInstance().fDRegisterBeneficiary(this, isSender,jsonObject, new OnApiCalled() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            AlertDialogAndIntents.showLongToast(AddFastDisbursalBeneficiaryActivity.this, JSONData.getString(jsonObject1,"message"));
                           // A sender reply always leads to the OTP screen with the reply's data
                           // object. A beneficiary reply does so only when code is 2.
                           if (isSender){
                               JSONObject jsonObject2 = JSONData.getJSONObject(jsonObject1,"data");
                               openSendOtp(jsonObject2);
                           }
                           else {
                               if (JSONData.getInt(jsonObject1,"code") == 2){
                                   JSONObject jsonObject2 = JSONData.getJSONObject(jsonObject1,"data");
                                   openSendOtp(jsonObject2);
                               }
                               else {
                                   // Any other code is taken as a finished registration, so the
                                   // caller gets RESULT_OK.
                                   setResult(RESULT_OK);
                                   closeActivity();
                               }



                           }

                        } catch (JSONException e) {
                            // A reply that fails to parse is only printed, and the screen stays
                            // open.
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onError(String response) {
                        // Server errors appear in a single-button dialog titled with the app name.
                        AlertDialogAndIntents.singleButtonAlertDialog(AddFastDisbursalBeneficiaryActivity.this, getString(R.string.app_name),response);

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * Sends the mobile number from the intent. When the flag key in the reply is true, it saves
     * the data object to preferences as a JSON string, opens the beneficiary list with the same
     * mobile number and finishes this screen. When the flag is false, nothing visible happens.
     */
    private void callFinoUserCheck(){
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("mobile",getIntent().getStringExtra(getString(R.string.mobile)));
            ApiCalls.getInstance().fDserExistApiCall(this, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (JSONData.getBoolean(jsonObject, getString(R.string.flag))) {
                            JSONObject data = JSONData.getJSONObject(jsonObject, "data");
                            BaseAppClass.getPreferences().saveFinoSenderData(data.toString());
                            Intent intent = new Intent(AddFastDisbursalBeneficiaryActivity.this, FastDisbursalBenificiaryActivity.class);
                            intent.putExtra(getString(R.string.mobile),getIntent().getStringExtra(getString(R.string.mobile)));
                            startActivityForResult(intent, 38);
                            overridePendingTransition(R.anim.animation, R.anim.animation2);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                @Override
                public void onError(String response) {
                    AlertDialogAndIntents.singleButtonAlertDialog(AddFastDisbursalBeneficiaryActivity.this, getString(R.string.app_name),response);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The parameter holds the typed IFSC code, which is sent under the "ifsc" key. On success the
     * reply's "list" array is parsed and its first object read. JSON and IllegalStateException
     * errors are printed only.
     */
    private void callBankListApi(String bankName){
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ifsc", bankName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiCalls.getInstance().getBankList(this, jsonObject, new OnApiCalled() {
            @Override
            public void onSuccess(String response) {
                try {
                    try {
                        JSONObject jsonObject1 = new JSONObject(response);
                        JSONArray jsonArray = JSONData.getJSONArray(jsonObject1,"list");
                        if (jsonArray.length() > 0){
                            jsonArray.getJSONObject(0);
                        }

                    } catch (JSONException e){
                        e.printStackTrace();
                    }
                } catch (IllegalStateException e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(String response) {
                AlertDialogAndIntents.singleButtonAlertDialog(AddFastDisbursalBeneficiaryActivity.this, getString(R.string.app_name),response);

            }
        });
    }

    /**
     * Opens OTP verification under request 68 for a sender or 48 for a beneficiary. Any exception
     * is swallowed, so on failure the screen just stays put with no message.
     */
    private void openSendOtp(JSONObject jsonObject) {
        try {
            Intent send_otp = new Intent(this, FastDisbursalOtpVerifyActivity.class);
            // RESEND_REQUEST must be filled before request_for is removed. Only this extra keeps
            // the full object; REQUEST_OBJ gets it without that key.
            send_otp.putExtra(FastDisbursalOtpVerifyActivity.RESEND_REQUEST,jsonObject.toString());
            jsonObject.remove("request_for");
            send_otp.putExtra(FastDisbursalOtpVerifyActivity.REQUEST_OBJ, jsonObject.toString());
            send_otp.putExtra(getString(R.string.moneyTransfer), FastDisbursalOtpVerifyActivity.FD_OTP_VERIFY);
            send_otp.putExtra(getString(R.string.otp_validation), true);
            startActivityForResult(send_otp, isSender ? 68 : 48);
            overridePendingTransition(R.anim.animation, R.anim.animation2);
        } catch (Exception ignored){

        }
    }
}
