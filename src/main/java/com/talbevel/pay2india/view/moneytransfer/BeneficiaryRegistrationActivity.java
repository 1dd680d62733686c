/*
 * Collects a money-transfer receiver's name and bank details in a RecyclerView of DemoModel rows,
 * then registers the receiver through one of two APIs chosen by the boolean "udioList" intent
 * extra. The same extra decides which rows getDetailArrayList builds, so each API reads only rows
 * that exist in its mode: true adds last-name and mobile rows for MTRegistration, and false adds
 * an account-type row for payworldRegistration. Row taps open picker, IFSC or date screens, and
 * onActivityResult writes the chosen values back into rows found by key through getViewPosition.
 * Submit runs checkValidation, which either toasts the first problem or starts the registration
 * call. A successful call opens an OTP screen, and that screen's result either closes this one or
 * opens the beneficiary list.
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
import com.talbevel.pay2india.databinding.ActivityBeneficiaryRegistrationBinding;
import com.talbevel.pay2india.demo.FragmentConteinerActivity;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.util.OnDateTimeSelection;
import com.talbevel.pay2india.util.OnRecyclerClick;
import com.talbevel.pay2india.util.Validation;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;
import com.talbevel.pay2india.view.ifsc.IfscActivity;
import com.talbevel.pay2india.view.moneyTransferPayworld.PayworldOtpActivity;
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
 * Handles its own back and submit clicks through View.OnClickListener; taps on the form rows
 * arrive instead through the adapter callback set up in initRecycler.
 */
public class BeneficiaryRegistrationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the ordered DemoModel rows that the adapter, validation and API payloads all read and
     * write. Row positions differ between the two modes, so most code finds a row by its key
     * rather than by a fixed index.
     */
    private DemoListModel demoListModel;
    private ActivityBeneficiaryRegistrationBinding binding;
    /**
     * Screen title read from resources in initViews; it stays null until then, which setToolBar
     * guards against.
     */
    public String TAG;
    /**
     * Last IfscActivity result, stored by the request-41 branch of onActivityResult and passed
     * back as extras the next time IfscActivity is opened from the IFSC row; all are null before
     * the first result.
     */
    String bank, state, dist, city, branch, ifsc, address;

    /**
     * Uses binding, so setModelAndBinding must already have run. The white drawable set here and
     * the colour set in setToolBar replace each other, so whichever of the two runs last decides
     * the toolbar background.
     */
    @Override
    public void initViews() {
        binding.included.toolbar.setBackground(getResources().getDrawable(R.drawable.background_toolbar_white));
        TAG = getResources().getString(R.string.beneficiaryRegistration);
        setTitle(TAG);
        setOnclick();
    }

    /**
     * Called from setModelAndBinding right after the model is bound, so the rows and adapter are
     * in place in the same step that creates the binding.
     */
    private void initView() {
        initRecycler();
    }

    @Override
    public void setModelAndBinding() {
        // Inflating through DataBindingUtil creates the binding object that every other method
        // uses to reach views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_beneficiary_registration);
        demoListModel = new DemoListModel();
        // An empty list is bound first; initRecycler then replaces it with the real rows for the
        // current mode.
        demoListModel.setArrayList(new ArrayList<>());
        binding.setDemoList(demoListModel);
        initView();
    }

    private void setOnclick() {
        binding.included.imgBack.setOnClickListener(this);
        binding.btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back and submit views are registered in setOnclick; any other id falls through
        // with no action.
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
        // TAG is still null if this runs before initViews, so an empty title is shown instead of
        // failing.
        binding.included.txtTitle.setText(TAG != null ? TAG : "");
        binding.included.toolbar.setBackgroundColor(getResources().getColor(R.color.actionbar));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the stored profile image path each time the screen resumes, so a change made
        // elsewhere is shown on return.
        if (demoListModel.getArrayList() != null && binding.recyclerView != null) {
            setImage(BaseAppClass.getPreferences().getUserProfile());
        }
    }

    private void initRecycler() {
        // Reads the same "udioList" extra that checkValidation reads, so the rows built here match
        // the API chosen at submit.
        demoListModel.setArrayList(getDetailArrayList(getIntent().getBooleanExtra("udioList", false)));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new ProfileListAdapter(this, demoListModel.getArrayList(), new OnRecyclerClick() {
            @Override
            public void onClick(final int mainPosition, int clickPosition, int type, int actionId) {
                switch (type) {
                    case 0:
                        if (actionId == 0) {
                            // Each branch opens the shared picker screen with its own viewIdentyNo
                            // and request code 7. All results therefore come back through the
                            // request-7 branch of onActivityResult and land in the row given by
                            // the position extra.
                            if (demoListModel.getArrayList().get(mainPosition).getKey().equalsIgnoreCase(getString(R.string.country))) {
                                Intent intent = new Intent(BeneficiaryRegistrationActivity.this, FragmentConteinerActivity.class);
                                intent.putExtra(getString(R.string.viewIdentyNo), 4);
                                intent.putExtra(getString(R.string.position), mainPosition);
                                intent.putExtra(getString(R.string.isMultiSelection), false);
                                startActivityForResult(intent, 7);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);
                            } else if (demoListModel.getArrayList().get(mainPosition).getKey().equalsIgnoreCase(getString(R.string.state))) {
                                Intent intent = new Intent(BeneficiaryRegistrationActivity.this, FragmentConteinerActivity.class);
                                intent.putExtra(getString(R.string.viewIdentyNo), 5);
                                intent.putExtra(getString(R.string.position), mainPosition);
                                intent.putExtra(getString(R.string.isMultiSelection), false);
                                // The state list is keyed by the id stored on the country row, so
                                // this branch relies on a country row existing; getViewPosition
                                // returns -1 when none matches.
                                intent.putExtra(getString(R.string.country), demoListModel.getArrayList().get(getViewPosition(getString(R.string.country))).getId());
                                startActivityForResult(intent, 7);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);

                            } else if (demoListModel.getArrayList().get(mainPosition).getKey().equalsIgnoreCase(getString(R.string.city))) {
                                Intent intent = new Intent(BeneficiaryRegistrationActivity.this, FragmentConteinerActivity.class);
                                intent.putExtra(getString(R.string.viewIdentyNo), 6);
                                intent.putExtra(getString(R.string.position), mainPosition);
                                intent.putExtra(getString(R.string.isMultiSelection), false);
                                // City lookup passes the state row's id and the country row's
                                // countryId, both of which are filled by earlier request-7
                                // results.
                                intent.putExtra(getString(R.string.id), demoListModel.getArrayList().get(getViewPosition(getString(R.string.state))).getId());
                                intent.putExtra(getString(R.string.country), demoListModel.getArrayList().get(getViewPosition(getString(R.string.country))).getCountryId());
                                startActivityForResult(intent, 7);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);

                            } else if (demoListModel.getArrayList().get(mainPosition).getKey().equalsIgnoreCase(getString(R.string.gender))) {
                                Intent intent = new Intent(BeneficiaryRegistrationActivity.this, FragmentConteinerActivity.class);
                                intent.putExtra(getString(R.string.viewIdentyNo), 8);
                                intent.putExtra(getString(R.string.position), mainPosition);
                                intent.putExtra(getString(R.string.isMultiSelection), false);
                                // Gender and address proof pass the current selection as
                                // selectedId, taken from the row's value for gender but from its
                                // id for address proof.
                                intent.putExtra(getString(R.string.selectedId), demoListModel.getArrayList().get(getViewPosition(getString(R.string.gender))).getValue());
                                startActivityForResult(intent, 7);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);
                            } else if (demoListModel.getArrayList().get(mainPosition).getKey().equalsIgnoreCase(getString(R.string.addressProof))) {
                                Intent intent = new Intent(BeneficiaryRegistrationActivity.this, FragmentConteinerActivity.class);
                                intent.putExtra(getString(R.string.viewIdentyNo), 9);
                                intent.putExtra(getString(R.string.position), mainPosition);
                                intent.putExtra(getString(R.string.isMultiSelection), false);
                                intent.putExtra(getString(R.string.selectedId), demoListModel.getArrayList().get(getViewPosition(getString(R.string.addressProof))).getId());
                                startActivityForResult(intent, 7);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);
                            }
                        }
                        break;
                    case 2:
                        // With an IFSC entered but no bank resolved yet, look the bank up; otherwise open the IFSC search
                        if (demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.ifscCode))).getValue() != null && demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.bank))).getValue() == null) {
                            // The bank value stays null until a lookup or an IFSC result fills it.
                            // Once the bank is known, a later tap opens IfscActivity instead of
                            // repeating the lookup.
                            callBankListApi(demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.ifscCode))).getValue());
                        } else {
                            Intent intent = new Intent(BeneficiaryRegistrationActivity.this, IfscActivity.class);
                            // Passes the last IfscActivity result back to that screen; every extra
                            // is null before the first result, and the reply arrives as request
                            // 41.
                            intent.putExtra("Bank", bank);
                            intent.putExtra("state", state);
                            intent.putExtra("dist", dist);
                            intent.putExtra("City", city);
                            intent.putExtra("Branch", branch);
                            intent.putExtra("ifsc", ifsc);
                            intent.putExtra("Address", address);
                            startActivityForResult(intent, 41);
                        }
                        break;

                    case 3:
                        if (actionId == 0) {
                            // Opens a date picker that writes the chosen date straight into the
                            // tapped row.
                            showDatePicker(mainPosition);
                        }
                        break;
                    case 6:
                        if (actionId == 0) {
                            // actionId 0 stores "Savings" and any other actionId stores "Current".
                            // calPayWordBeneficiary sends this value and falls back to "Savings"
                            // when none was chosen.
                            demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.accountType))).setValue("Savings");
                        } else {
                            demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.accountType))).setValue("Current");
                        }
                        break;
                }
            }
        }));
    }

    /**
     * Linear search for the first row whose key equals key exactly (case-sensitive), returning -1
     * when none matches. Indexes shift with the mode: bank is at 5 when "udioList" is true (name,
     * last name, mobile, bank details and IFSC come before it) and at 3 when it is false.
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
     * Builds the form rows in display order. Each row's key is its own label string, which
     * getViewPosition and the click handler match on, and each hint is the label followed by the
     * star marker. isList true gives nine rows: name, last name, mobile, bank details, IFSC, bank,
     * branch, account number and confirmation. false drops last name and mobile and appends
     * account type, giving eight rows.
     */
    public ArrayList<DemoModel> getDetailArrayList(boolean isList) {
        ArrayList<DemoModel> list = new ArrayList<>();
        DemoModel demoModel5 = new DemoModel();
        demoModel5.setViewType(5);
        demoModel5.setHint(getResources().getString(R.string.receiverName) + " " + getString(R.string.star));
        demoModel5.setLabel(getResources().getString(R.string.receiverName));
        demoModel5.setKey(getResources().getString(R.string.receiverName));
        demoModel5.setEditable(true);
        demoModel5.setRequired(true);
        demoModel5.setCharOnly(true);
        list.add(demoModel5);
        DemoModel demoModel6 = new DemoModel();
        demoModel6.setViewType(5);
        demoModel6.setHint(getResources().getString(R.string.lastName) + " " + getString(R.string.star));
        demoModel6.setLabel(getResources().getString(R.string.lastName));
        demoModel6.setKey(getResources().getString(R.string.lastName));
        demoModel6.setEditable(true);
        demoModel6.setRequired(true);
        demoModel6.setCharOnly(true);
        // Last name and mobile are built in both modes but added only when isList is true,
        // matching the fields that callBeneficiaryApi sends.
        if (isList) {
            list.add(demoModel6);
        }
        DemoModel demoModel1 = new DemoModel();
        demoModel1.setViewType(9);
        demoModel1.setHint(getResources().getString(R.string.mobaileNo) + " " + getString(R.string.star));
        demoModel1.setLabel(getResources().getString(R.string.mobaileNo));
        demoModel1.setKey(getResources().getString(R.string.mobaileNo));
        demoModel1.setEditable(true);
        // Caps the mobile entry at 10 characters; its content is checked separately by
        // Validation.isMobileValid at submit.
        demoModel1.setMaxLength(10);
        demoModel1.setRequired(true);
        if (isList) {
            list.add(demoModel1);
        }
        DemoModel demoModel7 = new DemoModel();
        demoModel7.setViewType(0);
        demoModel7.setLabel(getResources().getString(R.string.bankDetails));
        demoModel7.setKey(getResources().getString(R.string.bankDetails));
        // Not required, so checkValidation passes over its empty value.
        demoModel7.setRequired(false);
        list.add(demoModel7);
        DemoModel demoModel_IFSC = new DemoModel();
        demoModel_IFSC.setViewType(15);
        demoModel_IFSC.setHint(getResources().getString(R.string.ifscCode) + " " + getString(R.string.star));
        demoModel_IFSC.setLabel(getResources().getString(R.string.ifscCode));
        demoModel_IFSC.setKey(getResources().getString(R.string.ifscCode));
        demoModel_IFSC.setEditable(true);
        demoModel_IFSC.setRequired(true);
        list.add(demoModel_IFSC);
        DemoModel demoModellist1 = new DemoModel();
        demoModellist1.setViewType(5);
        demoModellist1.setHint(getResources().getString(R.string.bank) + " " + getString(R.string.star));
        demoModellist1.setLabel(getResources().getString(R.string.bank));
        demoModellist1.setKey(getResources().getString(R.string.bank));
        demoModellist1.setRequired(true);
        // Bank and branch cannot be typed: they are filled by callBankListApi or by the
        // IfscActivity result. Because they are still required, submit fails until one of those
        // has run.
        demoModellist1.setEditable(false);
        demoModellist1.setCharOnly(false);
        list.add(demoModellist1);
        DemoModel demoModellist2 = new DemoModel();
        demoModellist2.setViewType(5);
        demoModellist2.setHint(getResources().getString(R.string.branch) + " " + getString(R.string.star));
        demoModellist2.setLabel(getResources().getString(R.string.branch));
        demoModellist2.setKey(getResources().getString(R.string.branch));
        demoModellist2.setRequired(true);
        demoModellist2.setEditable(false);
        demoModellist2.setCharOnly(false);
        demoModellist2.setRequired(true);
        list.add(demoModellist2);
        DemoModel demoModel3 = new DemoModel();
        demoModel3.setViewType(9);
        demoModel3.setHint(getResources().getString(R.string.accountNo) + " " + getString(R.string.star));
        demoModel3.setLabel(getResources().getString(R.string.accountNo));
        demoModel3.setKey(getResources().getString(R.string.accountNo));
        // The account number and its confirmation share the 16-character limit, and
        // checkValidation compares their values.
        demoModel3.setMaxLength(16);
        demoModel3.setEditable(true);
        demoModel3.setRequired(true);
        list.add(demoModel3);
        DemoModel demoModel8 = new DemoModel();
        demoModel8.setViewType(9);
        demoModel8.setHint(getResources().getString(R.string.confirmaccountNo) + " " + getString(R.string.star));
        demoModel8.setLabel(getResources().getString(R.string.confirmaccountNo));
        demoModel8.setKey(getResources().getString(R.string.confirmaccountNo));
        demoModel8.setMaxLength(16);
        demoModel8.setEditable(true);
        demoModel8.setRequired(true);
        list.add(demoModel8);
        DemoModel demoModel9 = new DemoModel();
        demoModel9.setViewType(14);
        demoModel9.setLabel(getResources().getString(R.string.accountType));
        demoModel9.setKey(getResources().getString(R.string.accountType));
        demoModel9.setRequired(false);
        // Account type is optional and exists only when isList is false; calPayWordBeneficiary
        // sends "Savings" if it was never set.
        if (!isList)
            list.add(demoModel9);
        return list;
    }

    /**
     * Checks rows in list order and stops at the first failure, showing one toast and hiding the
     * keyboard, so only the earliest problem is reported. For each row the empty check runs first,
     * so the mobile and confirmation checks only see required values that passed it.
     */
    public void checkValidation() {
        boolean isValidated = true;
        for (int i = 0; i < demoListModel.getArrayList().size(); i++) {
            if (demoListModel.getArrayList().get(i).isRequired() && (demoListModel.getArrayList().get(i).getValue() == null || demoListModel.getArrayList().get(i).getValue().length() == 0)) {
                isValidated = false;
                AlertDialogAndIntents.showShortToast(this, getString(R.string.requireFieldMessage) + " " + demoListModel.getArrayList().get(i).getLabel());
                AppConstant.hideKeyboard(this, binding.recyclerView);
                break;
            } else if (demoListModel.getArrayList().get(i).getKey().equals(getString(R.string.mobaileNo)) && !Validation.getInstance(this).isMobileValid(demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.mobaileNo))).getValue())) {
                isValidated = false;
                AlertDialogAndIntents.showShortToast(this, getString(R.string.invalid_mobile));
                AppConstant.hideKeyboard(this, binding.recyclerView);
                break;
            } else if (demoListModel.getArrayList().get(i).getKey().equals(getString(R.string.confirmaccountNo)) && !(demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.accountNo))).getValue().equalsIgnoreCase(demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.confirmaccountNo)))
                    .getValue()))) {
                isValidated = false;
                AlertDialogAndIntents.showShortToast(this, getString(R.string.invalidAccountNo));
                AppConstant.hideKeyboard(this, binding.recyclerView);
                break;
            }
        }
        if (isValidated) {
            // Branches on the same "udioList" extra that chose the rows, so each API reads only
            // rows that were built.
            if (getIntent().getBooleanExtra("udioList", false)) {
                callBeneficiaryApi();
            } else {
                calPayWordBeneficiary();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored entirely, including the super call.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case 41: {
                    // IfscActivity reply: fills the IFSC, bank and branch rows and keeps the full
                    // result in the fields that are sent back on the next IfscActivity launch.
                    demoListModel.getArrayList().get(getViewPosition(getString(R.string.ifscCode))).setValue(data.getStringExtra("ifsc"));
                    demoListModel.getArrayList().get(getViewPosition(getString(R.string.bank))).setValue(data.getStringExtra("Bank"));
                    demoListModel.getArrayList().get(getViewPosition(getString(R.string.branch))).setValue(data.getStringExtra("Branch"));
                    bank = data.getStringExtra("Bank");
                    state = data.getStringExtra("state");
                    dist = data.getStringExtra("dist");
                    city = data.getStringExtra("City");
                    branch = data.getStringExtra("Branch");
                    ifsc = data.getStringExtra("ifsc");
                    address = data.getStringExtra("Address");

                }
                break;

                case 38: {
                    // Selection results are read from the SelectData singleton rather than from
                    // data; the target row falls back to position 0 when the position extra is
                    // missing.
                    if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                        ArrayList<SelectedDataModel> dataModelArrayList = new ArrayList<>();
                        String name = "";
                        String id = "";
                        String ifscCode = "";
                        for (int j = 0; j < SelectData.getInstance().getSelectedDataArrayList().size(); j++) {
                            SelectedDataModel searchDataModel = new SelectedDataModel();
                            searchDataModel.setId(SelectData.getInstance().getSelectedDataArrayList().get(j).getId());
                            searchDataModel.setName(SelectData.getInstance().getSelectedDataArrayList().get(j).getName());
                            searchDataModel.setIfscCode(SelectData.getInstance().getSelectedDataArrayList().get(j).getIfscCode());
                            dataModelArrayList.add(searchDataModel);
                            // Only the first selection supplies the name, id and IFSC code. The
                            // row writes below repeat on every pass with those same values, and
                            // the row's selected list is the growing dataModelArrayList, so after
                            // the loop it holds every selection.
                            if (j == 0) {
                                name = searchDataModel.getName();
                                id = searchDataModel.getId();
                                ifscCode = searchDataModel.getIfscCode();
                            }

                            demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(name);
                            demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(id);
                            demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.ifscCode))).setValue(ifscCode);
                            binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
                            demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(dataModelArrayList);
                            SelectedData.getInstance().clearList();
                        }
                    }
                }
                break;

                case 16: {

                    // Works like request 38, but writes once after the loop and stores the first
                    // selection's regionId as the row's countryId.
                    if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                        ArrayList<SelectedDataModel> dataModelArrayList = new ArrayList<>();
                        String name = "";
                        String id = "";
                        String regionId = "";

                        for (int j = 0; j < SelectData.getInstance().getSelectedDataArrayList().size(); j++) {
                            SelectedDataModel searchDataModel = new SelectedDataModel();
                            searchDataModel.setId(SelectData.getInstance().getSelectedDataArrayList().get(j).getId());
                            searchDataModel.setName(SelectData.getInstance().getSelectedDataArrayList().get(j).getName());
                            searchDataModel.setRegionId(SelectData.getInstance().getSelectedDataArrayList().get(j).getRegionId());
                            dataModelArrayList.add(searchDataModel);
                            if (j == 0) {
                                name = searchDataModel.getName();
                                id = searchDataModel.getId();
                                regionId = searchDataModel.getRegionId();
                            }

                        }
                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(name);
                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(id);
                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setCountryId(regionId);
                        // Clears IFSC and branch to empty strings, so checkValidation treats them
                        // as missing and they must be filled again to match the new selection.
                        demoListModel.getArrayList().get(getViewPosition(getString(R.string.ifscCode))).setValue("");
                        demoListModel.getArrayList().get(getViewPosition(getString(R.string.branch))).setValue("");
                        binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(dataModelArrayList);
                        SelectedData.getInstance().clearList();
                    }
                }
                break;
                case 7: {
                    // Result of the picker screens opened from type-0 rows, written into the row
                    // named by the position extra.
                    if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                        ArrayList<SelectedDataModel> dataModelArrayList = new ArrayList<>();
                        String name = "";
                        String id = "";
                        String regionId = "";

                        for (int j = 0; j < SelectData.getInstance().getSelectedDataArrayList().size(); j++) {
                            SelectedDataModel searchDataModel = new SelectedDataModel();
                            searchDataModel.setId(SelectData.getInstance().getSelectedDataArrayList().get(j).getId());
                            searchDataModel.setName(SelectData.getInstance().getSelectedDataArrayList().get(j).getName());
                            searchDataModel.setBankName(SelectData.getInstance().getSelectedDataArrayList().get(j).getBankName());
                            searchDataModel.setRegionId(SelectData.getInstance().getSelectedDataArrayList().get(j).getRegionId());
                            searchDataModel.setBranchName(SelectData.getInstance().getSelectedDataArrayList().get(j).getBranchName());
                            dataModelArrayList.add(searchDataModel);
                            if (j == 0) {
                                name = searchDataModel.getName();
                                id = searchDataModel.getId();
                                regionId = searchDataModel.getRegionId();
                                if (SelectData.getInstance().getSelectedDataArrayList().size() > 1) {
                                    // The shown text names the first selection and counts the
                                    // rest: three selections starting with "A" show "A & 2".
                                    name += " & " + (SelectData.getInstance().getSelectedDataArrayList().size() - 1);
                                }
                            }

                        }
                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(name);
                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(id);
                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setCountryId(regionId);
                        binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(dataModelArrayList);
                        SelectedData.getInstance().clearList();
                    }
                }
                break;
                case 37: {
                    // Reply from ValidateBeneficiaryOtpActivity, which callBeneficiaryApi starts
                    // with code 37; this opens the beneficiary list.
                    openBeneficiaryList();
                }
                break;
                case 35: {
                    // Reply from PayworldOtpActivity (code 35): passes RESULT_OK to whatever
                    // started this screen, then closes it.
                    setResult(RESULT_OK, new Intent());
                    closeActivity();

                }
                break;
            }
            // Reached only for OK results, after this screen's own handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Scans for a row of view type 4. When one is found, it stores the path and its prefixed form
     * on row 0 and refreshes row 0; without such a row nothing changes.
     */
    private void setImage(String imagePath) {
        for (int i = 0; i < demoListModel.getArrayList().size(); i++) {
            if (demoListModel.getArrayList().get(i).getViewType() == 4) {
                demoListModel.getArrayList().get(0).setImage("https://www.app-host.example/" + imagePath);
                demoListModel.getArrayList().get(0).setImageUrl(imagePath);
                binding.recyclerView.getAdapter().notifyItemChanged(0);
                break;
            }
        }
    }

    @Override
    public void closeActivity() {
        // Finishes with the reverse slide animation; used by the back button and after a completed
        // request-35 flow.
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Used when "udioList" is true. When offline, it shows a long toast and sends nothing.
     * Otherwise it posts the receiver's names, mobile, bank, branch, IFSC and account number,
     * together with the remitter code and sender id from preferences.
     */
    private void callBeneficiaryApi() {
        if (!AppConstant.isOnline(BeneficiaryRegistrationActivity.this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        } else {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put("first_name", demoListModel.getArrayList().get(getViewPosition(getString(R.string.receiverName))).getValue());
                jsonObject1.put("last_name", demoListModel.getArrayList().get(getViewPosition(getString(R.string.lastName))).getValue());
                jsonObject1.put("remitter_code", BaseAppClass.getPreferences().getRemitterCode(BeneficiaryRegistrationActivity.this));
                jsonObject1.put("mobile", demoListModel.getArrayList().get(getViewPosition(getString(R.string.mobaileNo))).getValue());
                jsonObject1.put("type", "RECEIVER");
                jsonObject1.put("bank_id", demoListModel.getArrayList().get(getViewPosition(getString(R.string.bank))).getId());
                jsonObject1.put("bank_name", demoListModel.getArrayList().get(getViewPosition(getString(R.string.bank))).getValue());
                jsonObject1.put("branch_name", demoListModel.getArrayList().get(getViewPosition(getString(R.string.branch))).getValue());
                jsonObject1.put("ifsc_code", demoListModel.getArrayList().get(getViewPosition(getString(R.string.ifscCode))).getValue());
                jsonObject1.put("account_no", demoListModel.getArrayList().get(getViewPosition(getString(R.string.accountNo))).getValue());
                jsonObject1.put("parent_id", BaseAppClass.getPreferences().getSenderId(this));
                try {

                    // On success, _id and remitter_code from the reply are handed to
                    // ValidateBeneficiaryOtpActivity, and this screen finishes right after
                    // starting it.
                    ApiCalls.getInstance().MTRegistration(this, jsonObject1, new OnApiCalled() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                Intent intent = new Intent(BeneficiaryRegistrationActivity.this, ValidateBeneficiaryOtpActivity.class);
                                intent.putExtra(getString(R.string.receiverId), JSONData.getString(jsonObject, "_id"));
                                intent.putExtra(getString(R.string.remitterCode), JSONData.getString(jsonObject, "remitter_code"));
                                startActivityForResult(intent, 37);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String errorMessage) {
                            AlertDialogAndIntents.singleButtonAlertDialog(BeneficiaryRegistrationActivity.this, getString(R.string.app_name), getString(R.string.somethingWrong));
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

    /**
     * Used when "udioList" is false. No mobile row exists in this mode, so the mobile comes from
     * the intent's "mobile" extra and is also forwarded to the OTP screen.
     */
    private void calPayWordBeneficiary() {
        if (!AppConstant.isOnline(BeneficiaryRegistrationActivity.this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
        } else {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put("name", demoListModel.getArrayList().get(getViewPosition(getString(R.string.receiverName))).getValue());
                jsonObject1.put("mobile", getIntent().getStringExtra("mobile"));
                jsonObject1.put("type", "RECEIVER");
                // Sends "Savings" when the optional account-type row was never set.
                jsonObject1.put("account_type", demoListModel.getArrayList().get(getViewPosition(getString(R.string.accountType))).getValue() != null ? demoListModel.getArrayList().get(getViewPosition(getString(R.string.accountType))).getValue() : "Savings");
                jsonObject1.put("bank_id", demoListModel.getArrayList().get(getViewPosition(getString(R.string.bank))).getId());
                jsonObject1.put("bank_name", demoListModel.getArrayList().get(getViewPosition(getString(R.string.bank))).getValue());
                jsonObject1.put("branch_name", demoListModel.getArrayList().get(getViewPosition(getString(R.string.branch))).getValue());
                jsonObject1.put("ifsc_code", demoListModel.getArrayList().get(getViewPosition(getString(R.string.ifscCode))).getValue());
                jsonObject1.put("account_no", demoListModel.getArrayList().get(getViewPosition(getString(R.string.accountNo))).getValue());
                try {

                    ApiCalls.getInstance().payworldRegistration(this, jsonObject1, new OnApiCalled() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject jsonObject1 = JSONData.getJSONObject(jsonObject, "data");
                                // A true flag needs request_number from the nested data object and
                                // waits on request 35 without finishing this screen. A false flag
                                // shows the server's message and leaves the form open.
                                if (JSONData.getBoolean(jsonObject, "flag")) {
                                    Intent intent = new Intent(BeneficiaryRegistrationActivity.this, PayworldOtpActivity.class);
                                    intent.putExtra("mobile", getIntent().getStringExtra("mobile"));
                                    intent.putExtra("requestCode", JSONData.getString(jsonObject1, "request_number"));
                                    startActivityForResult(intent, 35);
                                    overridePendingTransition(R.anim.animation, R.anim.animation2);
                                } else {
                                    AlertDialogAndIntents.singleButtonAlertDialog(BeneficiaryRegistrationActivity.this, getString(R.string.app_name), JSONData.getString(jsonObject, "message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String errorMessage) {
                            AlertDialogAndIntents.singleButtonAlertDialog(BeneficiaryRegistrationActivity.this, getString(R.string.app_name), getString(R.string.somethingWrong));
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

    /**
     * Seeds the picker with the row's current value converted to a timestamp. A pick stores the
     * date formatted with AppConstant.YY_DD_MM in the same row, and cancelling leaves the row
     * unchanged.
     */
    private void showDatePicker(final int mainPosition) {
        AlertDialogAndIntents.showDateSelectionPopup(BeneficiaryRegistrationActivity.this, String.valueOf(AppConstant.getTimeStamp(demoListModel.getArrayList().get(mainPosition).getValue())), 0, "", AppConstant.BIRTH_DATE, new OnDateTimeSelection() {

            @Override
            public void onDateTimeSelected(String date) {
                demoListModel.getArrayList().get(mainPosition).setValue(AppConstant.getDate(date, AppConstant.YY_DD_MM));

            }

            @Override
            public void onDateTimeCancel() {
            }

        });
    }

    /**
     * Started without a result request, so nothing comes back here from the list screen.
     */
    public void openBeneficiaryList() {
        startActivity(new Intent(BeneficiaryRegistrationActivity.this, ActivityBeneficiaryList.class));
        overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    /**
     * Looks up the bank and branch names for an IFSC typed into the row. The request object is
     * built before the online check; when offline, a short toast is shown and nothing is sent.
     */
    private void callBankListApi(String ifsc) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ifsc", ifsc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (AppConstant.isOnline(this)) {
            ApiCalls.getInstance().getBankList(this, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = JSONData.getJSONArray(jsonObject, "list");
                            // Each entry in list overwrites the bank and branch rows, so with
                            // several entries the last one's names remain. An empty list leaves
                            // them unchanged, so bank stays null and the next tap on the IFSC row
                            // retries the lookup.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                demoListModel.getArrayList().get(getViewPosition(getString(R.string.bank))).setValue(JSONData.getString(jsonObject1, "bank_name"));
                                demoListModel.getArrayList().get(getViewPosition(getString(R.string.branch))).setValue(JSONData.getString(jsonObject1, "branch_name"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    AlertDialogAndIntents.singleButtonAlertDialog(BeneficiaryRegistrationActivity.this, getString(R.string.app_name), errorMessage);
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
