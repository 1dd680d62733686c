/*
 * Builds and submits the form that registers a money-transfer beneficiary, or a sender plus
 * beneficiary when the launching intent sets the isSender extra. Form rows are DemoModel entries
 * in demoListModel, shown by ProfileListAdapter, and every lookup finds a row by its key string.
 * Picker screens return their choices through the SelectData singleton and onActivityResult, which
 * copies them into the matching row. On submit, checkValidation runs first and then
 * callBeneficiaryApi posts the values. The server reply either closes the screen or opens OTP
 * verification, whose result comes back as request code 68 or 48.
 */
package com.talbevel.pay2india.view.expresssdmt;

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
 * Each row's position can change at runtime, because picking a transaction type replaces the row
 * below it. That is why rows are found by key through getViewPosition instead of by fixed index.
 */
public class AddExpressDmtBeneficiaryActivity extends BaseActivity implements View.OnClickListener {
    private ActivityBeneficiaryRegistrationBinding binding;

    /**
     * Holds the screen title, chosen from isSender in initViews. It stays null until initViews
     * runs.
     */
    public String TAG;
    private DemoListModel demoListModel;
    /**
     * Set only from the intent in setModelAndBinding. It decides which rows getDetailArrayList
     * builds, the request fields, and the OTP request code.
     */
    public boolean isSender;
    /**
     * Bank, state, dist, City, Branch and Address hold the last result from IfscActivity and are
     * sent back to it on the next launch. ifsc is also set by a bank pick (request 16), and
     * callBeneficiaryApi sends it when no IFSC row exists.
     */
    String Bank, state, dist, City, Branch, ifsc, Address;


    @Override
    public void initViews() {
        binding.included.toolbar.setBackground(getResources().getDrawable(R.drawable.background_toolbar_white));
        // TAG depends on isSender, which setModelAndBinding reads from the intent, so that method
        // must have run first for a sender to get the sender title.
        TAG = isSender ? getString(R.string.senderRegistration) : getString(R.string.addBeneficiary);
        setTitle(TAG);
        setOnclick();
        // initRecycler also reads isSender, through getDetailArrayList, so it must come after
        // setModelAndBinding.
        initRecycler();
    }

    @Override
    public void setModelAndBinding() {
        // The binding is created here, so every other method that touches binding needs this one
        // to have run first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_beneficiary_registration);

        demoListModel = new DemoListModel();
        // The empty list is only a placeholder for the data binding. initRecycler replaces it with
        // the real rows.
        demoListModel.setArrayList(new ArrayList<DemoModel>());
        // A missing extra defaults to false, so the plain beneficiary form is the default.
        if (getIntent().getBooleanExtra(getString(R.string.isSender), false))
            isSender = true;
        binding.setDemoList(demoListModel);


    }


    private void setOnclick() {
        binding.included.imgBack.setOnClickListener(this);
        binding.btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Back closes the screen with its exit animation. Submit only validates here, and
        // callBeneficiaryApi runs only if every check passes.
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
        // Falls back to an empty title when TAG has not been set yet, because initViews assigns
        // it.
        binding.included.txtTitle.setText(TAG == null ? "" : TAG);
        binding.included.toolbar.setBackgroundColor(getResources().getColor(R.color.actionbar));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the profile image from stored preferences each time the screen comes back to
        // the front. The null checks guard against this running before the list or binding exists.
        if (demoListModel.getArrayList() != null && binding.recyclerView != null)
            setImage(BaseAppClass.getPreferences().getUserProfile());

    }

    private void initRecycler() {
        // The adapter gets the same list object held by demoListModel. Changes made to rows later,
        // through set or setValue, show up once notifyItemChanged is called for that index.
        demoListModel.setArrayList(getDetailArrayList());
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new ProfileListAdapter(this, demoListModel.getArrayList(), new OnRecyclerClick() {
            @Override
            public void onClick(int position, int row, int action, int subAction) {
                // The adapter reports taps with an action code. Action 0 with subAction 0 opens a
                // picker for a selector row. Action 2 comes from the IFSC row and either looks the
                // code up or opens the IFSC search screen.
                switch (action) {
                    case 0:
                        if (subAction == 0) {
                            // The row is matched ignoring case, so only a tapped transaction type
                            // or bank row opens a picker. Taps on any other row with these codes
                            // do nothing.
                            if (demoListModel.getArrayList().get(position).getKey().equalsIgnoreCase(getString(R.string.transactionType))) {
                                Intent i = new Intent(AddExpressDmtBeneficiaryActivity.this, FragmentConteinerActivity.class);
                                i.putExtra(getString(R.string.viewIdentyNo), 22);
                                i.putExtra(getString(R.string.position), position);
                                i.putExtra(getString(R.string.isMultiSelection), false);
                                // The current value is sent as selectedId so the picker can show
                                // it. Request code 7 sends the answer to the case 7 branch of
                                // onActivityResult.
                                i.putExtra(getString(R.string.selectedId), demoListModel.getArrayList().get(getViewPosition(getString(R.string.transactionType))).getValue());
                                startActivityForResult(i, 7);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);
                            } else if (demoListModel.getArrayList().get(position).getKey().equalsIgnoreCase(getString(R.string.bank))) {
                                Intent i = new Intent(AddExpressDmtBeneficiaryActivity.this, FragmentConteinerActivity.class);
                                i.putExtra(getString(R.string.viewIdentyNo), 10);
                                i.putExtra(getString(R.string.position), position);
                                i.putExtra(getString(R.string.isMultiSelection), false);
                                i.putExtra(getString(R.string.isAddP2iTransaction), true);
                                // Unlike the transaction type branch, this one passes the row's id
                                // rather than its display value.
                                i.putExtra(getString(R.string.selectedId), demoListModel.getArrayList().get(getViewPosition(getString(R.string.bank))).getId());
                                startActivityForResult(i, 16);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);
                            }

                        }
                        break;
                    case 2:
                        AppConstant.hideKeyboard(AddExpressDmtBeneficiaryActivity.this, binding.recyclerView);
                        // With a typed IFSC value the code is sent to callBankListApi. With an
                        // empty or null value the IFSC search screen opens instead.
                        if (demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.ifscCode))).getValue() != null && demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.ifscCode))).getValue().length() != 0)
                            callBankListApi(demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.ifscCode))).getValue());
                        else {
                            openIFSCActivity();
                        }
                        break;
                }


            }
        }));
    }

    private void openIFSCActivity() {
        // The seven extras repeat the last IfscActivity answer, so all are null on the first
        // launch. Request code 41 routes the reply to the branch that fills the IFSC row and these
        // fields.
        Intent i = new Intent(this, IfscActivity.class);
        i.putExtra("Bank", Bank);
        i.putExtra("state", state);
        i.putExtra("dist", dist);
        i.putExtra("City", City);
        i.putExtra("Branch", Branch);
        i.putExtra("ifsc", ifsc);
        i.putExtra("Address", Address);
        startActivityForResult(i, 41);
    }

    /**
     * Does a linear scan with case-sensitive equals and returns the first matching index. It
     * returns -1 when no row has the key, for example the IFSC row after a bank row has replaced
     * it.
     */
    public int getViewPosition(String key) {
        for (int i = 0; i < demoListModel.getArrayList().size(); i++) {
            if (demoListModel.getArrayList().get(i).getKey().equals(key))
                return i;

        }
        return -1;
    }

    /**
     * The row order matters. For a non-sender the rows are account 0, confirm 1, name 2,
     * transaction type 3 and IFSC 4. For a sender they are header 0, sender name 1, header 2,
     * account 3, confirm 4, name 5, transaction type 6 and IFSC 7. The IFSC row always sits right
     * after the transaction type row, which case 7 relies on.
     */
    public ArrayList<DemoModel> getDetailArrayList() {
        ArrayList<DemoModel> arrayList = new ArrayList<>();

        DemoModel model = new DemoModel();
        // View type 3 rows are not required and have an empty key, so validation skips them and no
        // key lookup can match them.
        model.setViewType(3);
        model.setLabel(getString(R.string.senderDetails));
        model.setRequired(false);
        model.setKey("");
        if (isSender)
            arrayList.add(model);


        model = new DemoModel();
        model.setViewType(16);
        model.setHint(getResources().getString(R.string.name) + " " + getString(R.string.star));
        model.setLabel(getResources().getString(R.string.name));
        model.setKey(getResources().getString(R.string.sender_name));
        model.setEditable(true);
        model.setRequired(true);
        // Unlike the beneficiary name row below, this one sets charOnly to true.
        model.setCharOnly(true);
        if (isSender)
            arrayList.add(model);


        model = new DemoModel();
        model.setViewType(3);
        model.setLabel(getString(R.string.beneficiaryDetail));
        model.setRequired(false);
        model.setKey("");
        if (isSender)
            arrayList.add(model);


        // account number
        model = new DemoModel();
        model.setViewType(9);
        model.setHint(getResources().getString(R.string.accountNo) + " " + getString(R.string.star));
        model.setLabel(getResources().getString(R.string.accountNo));
        model.setKey(getResources().getString(R.string.accountNo));
        // This row and the confirm row accept up to 20 characters. checkValidation adds a minimum
        // of 6 for this row only.
        model.setMaxLength(20);
        model.setEditable(true);
        model.setRequired(true);
        model.setCountShow(true);
        model.setLarge(true);
        arrayList.add(model);

        // confirm account number
        model = new DemoModel();
        model.setViewType(9);
        model.setHint(getResources().getString(R.string.confirmaccountNo) + " " + getString(R.string.star));
        model.setLabel(getResources().getString(R.string.confirmaccountNo));
        model.setKey(getResources().getString(R.string.confirmaccountNo));
        model.setMaxLength(20);
        model.setEditable(true);
        model.setRequired(true);
        model.setLarge(true);
        arrayList.add(model);

        // account name
        model = new DemoModel();
        model.setViewType(16);
        model.setHint(getResources().getString(R.string.name) + " " + getString(R.string.star));
        model.setLabel(getResources().getString(R.string.name));
        model.setKey(getResources().getString(R.string.name));
        model.setEditable(true);
        model.setRequired(true);
        model.setCharOnly(false);
        arrayList.add(model);

        // transaction Type
        model = new DemoModel();
        model.setViewType(6);
        model.setHint(getResources().getString(R.string.transactionType) + " " + getString(R.string.star));
        model.setLabel(getResources().getString(R.string.transactionType));
        model.setKey(getResources().getString(R.string.transactionType));
        // Preference flags preset the transaction type, with the NEFT flag checked first so it
        // wins when both are set. When neither is set the value stays null, so the required check
        // blocks submit until a type is picked.
        if (BaseAppClass.getPreferences().isFinoNeft())
            model.setValue("NEFT With IFSC Code");
        else if (BaseAppClass.getPreferences().isFinoImps())
            model.setValue("IMPS Without IFSC");
        model.setRequired(true);
        arrayList.add(model);

        // This row must stay directly after the transaction type row, because case 7 overwrites
        // position plus one.
        model = new DemoModel();
        model.setViewType(15);
        model.setHint(getResources().getString(R.string.ifscCode) + " " + getString(R.string.star));
        model.setLabel(getResources().getString(R.string.ifscCode));
        model.setKey(getResources().getString(R.string.ifscCode));
        model.setEditable(true);
        model.setRequired(true);
        arrayList.add(model);


        return arrayList;
    }

    public void checkValidation() {
        // Checks run row by row in list order and stop at the first failure with a toast, so only
        // one problem is reported per tap.
        boolean filled = true;
        for (int i = 0; i < demoListModel.getArrayList().size(); i++) {
            // Flags a required row whose value is null or empty. Because this check runs before
            // the account checks in the same pass, a row reaching those checks already has a
            // non-null value.
            if (demoListModel.getArrayList().get(i).isRequired() && (demoListModel.getArrayList().get(i).getValue() == null || demoListModel.getArrayList().get(i).getValue().length() == 0)) {
                AlertDialogAndIntents.showShortToast(this, getString(R.string.requireFieldMessage) + " " + demoListModel.getArrayList().get(i).getLabel());
                AppConstant.hideKeyboard(this, binding.recyclerView);
                filled = false;
                break;
            }
            // Applies only to a row keyed by the mobile string. An empty value is left to the
            // required check, and only a non-empty invalid number is rejected here.
            if (demoListModel.getArrayList().get(i).getKey().equals(getString(R.string.mobile)) && demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.mobile))).getValue() != null && demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.mobile))).getValue().length() > 0 && !Validation.getInstance(this).isMobileValid(demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.mobile))).getValue())) {
                AlertDialogAndIntents.showShortToast(this, getString(R.string.invalid_mobile));
                AppConstant.hideKeyboard(this, binding.recyclerView);
                filled = false;
                break;
            }
            // Safe to call length because the required check above already passed for this row.
            // For example, the value 12345 has length 5 and is rejected, while 123456 passes.
            if (demoListModel.getArrayList().get(i).getKey().equals(getString(R.string.accountNo)) && demoListModel.getArrayList().get(i).getValue().length() < 6) {
                AlertDialogAndIntents.showShortToast(this, getString(R.string.accountNoErrorMsg));
                filled = false;
                break;
            }
            // The account row comes before the confirm row, so it has already passed its checks
            // when this runs. The two numbers are compared ignoring case, and any other difference
            // stops submission.
            if (demoListModel.getArrayList().get(i).getKey().equals(getString(R.string.confirmaccountNo)) && !demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.accountNo))).getValue().equalsIgnoreCase(demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.confirmaccountNo))).getValue())) {
                AlertDialogAndIntents.showShortToast(this, getString(R.string.invalidAccountNo));
                AppConstant.hideKeyboard(this, binding.recyclerView);
                filled = false;
                break;
            }


        }

        // The request is sent only when the loop ended without a break.
        if (filled) {
            callBeneficiaryApi();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return early, before every branch and before the super call.
        if (resultCode != RESULT_OK) return;
        String name = "", AccountId = "";
        String RegionId = "";
        switch (requestCode) {

            // Request 7 is the transaction type picker. All selected entries are copied into
            // SelectedDataModel objects, but the row's value, id and country id come only from the
            // first one.
            case 7:
                if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                    ArrayList<SelectedDataModel> list = new ArrayList<>();
                    for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                        SelectedDataModel model = new SelectedDataModel();
                        model.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                        model.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                        model.setBankName(SelectData.getInstance().getSelectedDataArrayList().get(i).getBankName());
                        model.setRegionId(SelectData.getInstance().getSelectedDataArrayList().get(i).getRegionId());
                        model.setBranchName(SelectData.getInstance().getSelectedDataArrayList().get(i).getBranchName());
                        list.add(model);
                        if (i == 0) {
                            name = model.getName();
                            AccountId = model.getId();
                            RegionId = model.getRegionId();
                            // With several selections the display gets a count of the extra ones.
                            // Three picks with the first named A show as A & 2.
                            if (SelectData.getInstance().getSelectedDataArrayList().size()>1){
                                name=name+" & "+(SelectData.getInstance().getSelectedDataArrayList().size()-1);
                            }
                        }

                    }
                    // The picker echoes back the position extra sent with the request. A missing
                    // extra falls back to row 0.
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(name);
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(AccountId);
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setCountryId(RegionId);
                    binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
                    // Picking the NEFT type puts a fresh, empty IFSC row at position plus one. Any
                    // other type puts an empty bank selector row there instead, so the row below
                    // is reset on every pick.
                    if (demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).getValue().equals("NEFT With IFSC Code")){
                        DemoModel model = new DemoModel();
                        model.setViewType(15);
                        model.setHint(getResources().getString(R.string.ifscCode) + " " + getString(R.string.star));
                        model.setLabel(getResources().getString(R.string.ifscCode));
                        model.setKey(getResources().getString(R.string.ifscCode));
                        model.setEditable(true);
                        model.setRequired(true);
                        demoListModel.getArrayList().set(data.getIntExtra(getString(R.string.position), 0)+1, model);
                    }else {
                        DemoModel model = new DemoModel();
                        model.setViewType(6);
                        model.setHint(getResources().getString(R.string.bank) + " " + getString(R.string.star));
                        model.setLabel(getResources().getString(R.string.bank));
                        model.setKey(getResources().getString(R.string.bank));
                        model.setRequired(true);
                        demoListModel.getArrayList().set(data.getIntExtra(getString(R.string.position), 0) + 1, model);
                    }
                    // The replaced row is redrawn separately, because its index differs from the
                    // picker row redrawn above.
                    binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0)+1);
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(list);
                    // The copied list is stored on the row, and then clearList is called on
                    // SelectedData.
                    SelectedData.getInstance().clearList();
                }
                break;

            // Request 68 is the sender OTP screen from openSendOtp. After it succeeds,
            // callFinoUserCheck looks the sender up by mobile number.
            case 68:
                callFinoUserCheck();
                break;

            // Request 16 is the bank picker. The first entry's IFSC code is kept in the ifsc
            // field, which callBeneficiaryApi sends when no IFSC row is in the list.
            case 16:
                if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                    ArrayList<SelectedDataModel> list = new ArrayList<>();
                    for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                        SelectedDataModel model = new SelectedDataModel();
                        model.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                        model.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                        model.setIfscCode(SelectData.getInstance().getSelectedDataArrayList().get(i).getIfscCode());
                        list.add(model);
                        if (i == 0) {
                            name = model.getName();
                            AccountId = model.getId();
                            RegionId = model.getRegionId();
                            ifsc = model.getIfscCode();
                        }
                    }
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(name);
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(AccountId);
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setCountryId(RegionId);
                    binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(list);
                    SelectedData.getInstance().clearList();
                }
                break;
            // Request 38 writes the first selection's name and id into the returned position and
            // its IFSC code into the row keyed ifscCode.
            case 38:
                if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                    ArrayList<SelectedDataModel> list = new ArrayList<>();
                    String ifscCode = "";
                    String id = "";
                    for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                        SelectedDataModel model = new SelectedDataModel();
                        model.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                        model.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                        model.setIfscCode(SelectData.getInstance().getSelectedDataArrayList().get(i).getIfscCode());
                        list.add(model);
                        if (i == 0) {
                            name = model.getName();
                            id = model.getId();
                            ifscCode = model.getIfscCode();

                        }
                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(name);
                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(id);
                        demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.ifscCode))).setValue(ifscCode);
                        binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(list);
                        SelectedData.getInstance().clearList();
                    }
                }
                break;
            // Request 41 is IfscActivity. Its ifsc extra becomes the IFSC row value, and all its
            // extras are kept so the next launch can send them back.
            case 41:
                demoListModel.getArrayList().get(getViewPosition(getString(R.string.ifscCode))).setValue(data.getStringExtra("ifsc"));
                Bank = data.getStringExtra("Bank");
                state = data.getStringExtra("state");
                dist = data.getStringExtra("dist");
                City = data.getStringExtra("City");
                Branch = data.getStringExtra("Branch");
                ifsc = data.getStringExtra("ifsc");
                Address = data.getStringExtra("Address");

                break;
            // Request 48 is the beneficiary OTP screen. A success passes RESULT_OK up to this
            // screen's caller and closes it.
            case 48:
                setResult(RESULT_OK);
                closeActivity();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Scans for the first row with view type 4. When it finds one, row 0 gets the image built from
     * a fixed base plus the stored profile path, and row 0 is redrawn.
     */
    private void setImage(String url) {
        for (int i = 0; i < demoListModel.getArrayList().size(); i++) {
            if (demoListModel.getArrayList().get(i).getViewType() == 4) {
                demoListModel.getArrayList().get(0).setImage("https://www.paysite.example/" + url);
                demoListModel.getArrayList().get(0).setImageUrl(url);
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

    private void callBeneficiaryApi() {
        // With no network a long toast is shown and nothing is sent.
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        final JSONObject object = new JSONObject();

        try {
            // Sender registration adds the sender name and an is_sender flag. Every other field is
            // sent in both modes.
            if (isSender) {
                object.put("customer_name", demoListModel.getArrayList().get(getViewPosition(getString(R.string.sender_name))).getValue());
                object.put("is_sender", true);
            }

            object.put("BeneConfirmAccountNo", demoListModel.getArrayList().get(getViewPosition(getString(R.string.confirmaccountNo))).getValue());
            object.put("bene_account", demoListModel.getArrayList().get(getViewPosition(getString(R.string.accountNo))).getValue());
            object.put("bene_name", demoListModel.getArrayList().get(getViewPosition(getString(R.string.name))).getValue());
            // The mobile number is not a form row. It comes from the intent that opened this
            // screen.
            object.put("mobile", getIntent().getStringExtra(getString(R.string.mobile)));

            // When the IFSC row is shown, the typed IFSC is sent; otherwise the IFSC taken from
            // the bank selection is used.
            if (getViewPosition(getString(R.string.ifscCode)) != -1)
                object.put("bene_ifsc_code", demoListModel.getArrayList().get(getViewPosition(getString(R.string.ifscCode))).getValue());
            else
                object.put("bene_ifsc_code", ifsc);

            try {
                // Each reply shows the server message first. A sender, or a reply with code 2,
                // goes on to OTP using the reply's data object. Any other code counts as done and
                // closes the screen with RESULT_OK.
                ApiCalls.getInstance().eDRegisterBeneficiary(this, object, new OnApiCalled() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object1 = new JSONObject(response);
                            AlertDialogAndIntents.showLongToast(AddExpressDmtBeneficiaryActivity.this, JSONData.getString(object1, "message"));
                            if (isSender) {
                                JSONObject data = JSONData.getJSONObject(object1, "data");
                                // The flag is added to the data before it is passed to
                                // openSendOtp, so the OTP screen's request carries it.
                                data.put("is_sender", true);
                                openSendOtp(data);
                            } else if (JSONData.getInt(object1, "code") == 2) {
                                openSendOtp(JSONData.getJSONObject(object1, "data"));
                            } else {
                                setResult(RESULT_OK);
                                closeActivity();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String error) {
                        AlertDialogAndIntents.singleButtonAlertDialog(AddExpressDmtBeneficiaryActivity.this, getString(R.string.app_name), error);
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
     * Posts the intent's mobile number to the user-exists API. A reply whose flag is true has its
     * data stored in preferences as a JSON string.
     */
    private void callFinoUserCheck() {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("mobile", getIntent().getStringExtra(getString(R.string.mobile)));
            ApiCalls.getInstance().eDUserExistApiCall(this, object, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);


                        if (JSONData.getBoolean(jsonObject, getString(R.string.flag))) {
                            JSONObject object = JSONData.getJSONObject(jsonObject, "data");
                            BaseAppClass.getPreferences().saveFinoSenderData(object.toString());

                            // Opens the beneficiary list for the same mobile number and then
                            // finishes this screen right away.
                            Intent i = new Intent(AddExpressDmtBeneficiaryActivity.this, ExpressDmtBenificiaryActivity.class);
                            i.putExtra(getString(R.string.mobile), getIntent().getStringExtra(getString(R.string.mobile)));
                            startActivityForResult(i, 38);
                            overridePendingTransition(R.anim.animation, R.anim.animation2);
                            finish();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(String error) {
                    AlertDialogAndIntents.singleButtonAlertDialog(AddExpressDmtBeneficiaryActivity.this, getString(R.string.app_name), error);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Sends the typed IFSC code to the bank list API. Network errors are shown in a single-button
     * dialog.
     */
    private void callBankListApi(String ifsc) {

        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }

        JSONObject object = new JSONObject();
        try {
            // A failure to build the request is only printed, and the call still goes out with
            // whatever the object holds.
            object.put("ifsc", ifsc);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiCalls.getInstance().getBankList(this, object, new OnApiCalled() {
            @Override
            public void onSuccess(String response) {

                try {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray array = JSONData.getJSONArray(jsonObject, "list");
                        if (array.length() > 0) {
                            array.getJSONObject(0);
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
                AlertDialogAndIntents.singleButtonAlertDialog(AddExpressDmtBeneficiaryActivity.this, getString(R.string.app_name), error);
            }
        });
    }

    /**
     * The resend request gets the full server data, including request_for. That key is then
     * removed, so the verify request is sent without it, and this order must be kept.
     */
    private void openSendOtp(JSONObject object) {
        try {
            Intent intent = new Intent(this, ExpressDmtOtpVerifyActivity.class);
            intent.putExtra(ExpressDmtOtpVerifyActivity.RESEND_REQUEST, object.toString());
            object.remove("request_for");
            intent.putExtra(ExpressDmtOtpVerifyActivity.REQUEST_OBJ, object.toString());
            intent.putExtra(getString(R.string.moneyTransfer), ExpressDmtOtpVerifyActivity.ED_OTP_VERIFY);
            intent.putExtra(getString(R.string.otp_validation), true);
            // The request code decides what happens after verification. 68 leads to the sender
            // lookup, and 48 closes this screen with RESULT_OK.
            startActivityForResult(intent, isSender ? 68 : 48);
            overridePendingTransition(R.anim.animation, R.anim.animation2);
        } catch (Exception e) {
        }
    }

}
