/*
 * Runs the add-beneficiary form: it builds a fixed list of form rows, shows them in a
 * RecyclerView, and fills picker rows from results that other screens return. Tapping a row opens
 * a picker or the IFSC search, each with its own request code, and onActivityResult writes the
 * choice back into the shared row list. It may also replace the row after the transaction type
 * with either an IFSC row or a bank row. On submit, checkValidation checks the rows in order and
 * callBeneficiaryApi posts them as JSON. A successful reply opens OtpActivity, and its OK result
 * hands the sender mobile back to the caller and closes this screen.
 */
package com.talbevel.pay2india.view.paytmmoneytransfer;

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
 * Add beneficiary screen
 */
public class PaytmAddBeneficiaryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in setModelAndBinding; every other method uses it, so nothing here may run before
     * that call.
     */
    private ActivityBeneficiaryRegistrationBinding binding;
    /**
     * Holds the single row list behind the form. The adapter, validation, the result handlers and
     * the API payload all read or change rows in this list by index or key.
     */
    private DemoListModel demoListModel;
    /**
     * Bank details from the IFSC search result (request 41). They are sent back to IfscActivity
     * when it reopens and sent in the NEFT/IMPS payload. ifsc is also set by a bank pick (request
     * 16) and used by the other transaction type.
     */
    String bank, dist, state, branch, address, ifsc, city;
    /**
     * Title text read from a string resource in initViews; until then it is null, which setToolBar
     * allows for.
     */
    public String TAG;

    /**
     * Reads binding, so it needs setModelAndBinding to have inflated the layout first.
     */
    @Override
    public void initViews() {
        binding.included.toolbar.setBackground(getResources().getDrawable(R.drawable.background_toolbar_white));
        TAG = getResources().getString(R.string.addBeneficiary);
        setTitle(TAG);
        setOnclick();
    }

    /**
     * Only builds the recycler; setModelAndBinding calls it once the binding and model exist.
     */
    private void initView() {
        initRecycler();
    }


    /**
     * Inflates the layout, binds a model holding an empty list, and then lets initRecycler swap in
     * the real form rows.
     */
    @Override
    public void setModelAndBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_beneficiary_registration);
        demoListModel = new DemoListModel();
        // Gives the layout a non-null list to bind to; initRecycler replaces it with the six form
        // rows right after.
        demoListModel.setArrayList(new ArrayList<>());
        binding.setDemoList(demoListModel);
        initView();
    }

    /**
     * // set click listener
     */
    private void setOnclick() {
        // Only the back arrow and the submit button use this listener; onClick tells them apart by
        // view id.
        binding.included.imgBack.setOnClickListener(this);
        binding.btnSubmit.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                closeActivity();
                break;

            case R.id.btnSubmit:
                checkValidation();
                break;
        }
    }


    /**
     * //set Tool bar
     */
    @Override
    public void setToolBar() {
        // TAG is still null if this runs before initViews, so an empty title is shown rather than
        // null.
        binding.included.txtTitle.setText(TAG == null ? "" : TAG);
        binding.included.toolbar.setBackgroundColor(getResources().getColor(R.color.actionbar));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the profile update when there is no list or no recycler view. Otherwise setImage
        // runs on every resume, including after returning from any picker.
        if (demoListModel.getArrayList() == null || binding.recyclerView == null) {

        } else {
            setImage(BaseAppClass.getPreferences().getUserProfile());
        }
    }




    /**
     * // init recyclerView
     */
    private void initRecycler() {
        // The list must be filled before the adapter is built from it. Later, onActivityResult
        // changes rows in this list and calls notifyItemChanged to redraw them.
        demoListModel.setArrayList(getDetailArrayList());
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Section 0 with action 0 opens a picker for the tapped row, chosen by that row's key.
        // Section 2 belongs to the IFSC lookup, and other section values do nothing.
        binding.recyclerView.setAdapter(new ProfileListAdapter(PaytmAddBeneficiaryActivity.this, demoListModel.getArrayList(), new OnRecyclerClick() {
            @Override
            public void onClick(int position, int index, int section, int action) {
                switch (section) {
                    case 0:
                        if (action == 0) {
                            // Keys are compared ignoring case against resource strings. The tapped
                            // position goes to the picker, and onActivityResult reads it back from
                            // the result's position extra, falling back to 0 when it is missing.
                            if (demoListModel.getArrayList().get(position).getKey().equalsIgnoreCase(getString(R.string.transactionType))) {
                                Intent intent = new Intent(PaytmAddBeneficiaryActivity.this, FragmentConteinerActivity.class);
                                intent.putExtra(getString(R.string.viewIdentyNo), 18);
                                intent.putExtra(getString(R.string.position), position);
                                intent.putExtra(getString(R.string.isMultiSelection), false);
                                // The transaction type picker gets the row's current value as its
                                // selected id. With the default row this is "NEFT/IMPS Bank".
                                intent.putExtra(getString(R.string.selectedId), demoListModel.getArrayList().get(getViewPosition(getString(R.string.transactionType))).getValue());
                                startActivityForResult(intent, 7);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);
                            } else if (demoListModel.getArrayList().get(position).getKey().equalsIgnoreCase(getString(R.string.bank))) {
                                Intent intent = new Intent(PaytmAddBeneficiaryActivity.this, FragmentConteinerActivity.class);
                                intent.putExtra(getString(R.string.viewIdentyNo), 10);
                                intent.putExtra(getString(R.string.position), position);
                                intent.putExtra(getString(R.string.isMultiSelection), false);
                                intent.putExtra(getString(R.string.isAddP2iTransaction), true);
                                // Unlike the transaction type picker, the bank picker gets the
                                // row's stored id, which request 16 set from the first selection.
                                intent.putExtra(getString(R.string.selectedId), demoListModel.getArrayList().get(getViewPosition(getString(R.string.bank))).getId());
                                startActivityForResult(intent, 16);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);
                            }
                        }
                        break;

                    case 2:
                        AppConstant.hideKeyboard(PaytmAddBeneficiaryActivity.this, binding.recyclerView);
                        // When the IFSC row already holds text, that code is looked up with
                        // callBankListApi; an empty or null value opens the IFSC search screen
                        // instead. The lookup goes through demoListModel.getViewPosition, so the
                        // IFSC row must exist in the list.
                        if (demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.ifscCode))).getValue() != null && demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.ifscCode))).getValue().length() != 0) {
                            callBankListApi(demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.ifscCode))).getValue());
                        } else {
                            openIFSCActivity();
                        }
                        break;
                }
            }
        }));


    }



    /**
     * Passes back whatever bank details the last IFSC result gave, so the search can start from
     * them; on first use every extra is null. The answer comes back under request code 41.
     */
    private void openIFSCActivity() {
        Intent intent = new Intent(PaytmAddBeneficiaryActivity.this, IfscActivity.class);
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
     * Linear scan that returns the first row whose key equals the given key exactly,
     * case-sensitively, or -1 if none does. With the initial rows, the IFSC key gives 3. After a
     * non-default transaction type puts a bank row at index 3, the same key gives -1, and callers
     * that pass the result straight to get() then throw IndexOutOfBoundsException.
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
     * // return list
     *
     * @return list
     */
    public ArrayList<DemoModel> getDetailArrayList() {
        ArrayList<DemoModel> arrayList = new ArrayList<>();

        DemoModel demoModel = new DemoModel();
        demoModel.setViewType(16);
        // The star string is appended only to the hint; the label stays plain because validation
        // messages use it.
        demoModel.setHint(getResources().getString(R.string.beneficiaryName) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.beneficiaryName));
        demoModel.setKey(getResources().getString(R.string.beneficiaryName));
        demoModel.setEditable(true);
        demoModel.setRequired(true);
        demoModel.setCharOnly(true);
        arrayList.add(demoModel);

        demoModel = new DemoModel();
        demoModel.setViewType(9);
        demoModel.setHint(getResources().getString(R.string.mobile));
        demoModel.setLabel(getResources().getString(R.string.mobile));
        demoModel.setKey(getResources().getString(R.string.mobile));
        demoModel.setEditable(true);
        // The mobile field is limited to 10 characters and is not required. checkValidation still
        // runs isMobileValid on it whenever it is non-empty.
        demoModel.setMaxLength(10);
        demoModel.setRequired(false);
        arrayList.add(demoModel);

        demoModel = new DemoModel();
        demoModel.setViewType(6);
        demoModel.setHint(getResources().getString(R.string.transactionType) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.transactionType));
        demoModel.setKey(getResources().getString(R.string.transactionType));
        // Default value; callBeneficiaryApi and the request 7 handler compare against this exact
        // text to choose the IFSC path, which is why row 3 starts as an IFSC row.
        demoModel.setValue("NEFT/IMPS Bank");
        demoModel.setRequired(true);
        arrayList.add(demoModel);

        demoModel = new DemoModel();
        demoModel.setViewType(15);
        demoModel.setHint(getResources().getString(R.string.ifscCode) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.ifscCode));
        demoModel.setKey(getResources().getString(R.string.ifscCode));
        demoModel.setEditable(true);
        demoModel.setRequired(true);
        arrayList.add(demoModel);

        demoModel = new DemoModel();
        demoModel.setViewType(9);
        demoModel.setHint(getResources().getString(R.string.accountNo) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.accountNo));
        demoModel.setKey(getResources().getString(R.string.accountNo));
        // Account number input is capped at 20 characters, and checkValidation requires at least
        // 6.
        demoModel.setMaxLength(20);
        demoModel.setEditable(true);
        demoModel.setRequired(true);
        arrayList.add(demoModel);

        demoModel = new DemoModel();
        demoModel.setViewType(9);
        demoModel.setHint(getResources().getString(R.string.confirmaccountNo) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.confirmaccountNo));
        demoModel.setKey(getResources().getString(R.string.confirmaccountNo));
        demoModel.setMaxLength(20);
        demoModel.setEditable(true);
        demoModel.setRequired(true);
        arrayList.add(demoModel);

        return arrayList;
    }

    /**
     * check Validation and call the register beneficiary api if all data is correct
     */
    public void checkValidation() {
        boolean value = true;
        for (int i = 0; i < demoListModel.getArrayList().size(); i++) {
            // This check runs before the later branches for each row. Because the account and
            // confirm rows are required, their values are known to be non-null by the time the
            // length and equality checks call methods on them.
            if (demoListModel.getArrayList().get(i).isRequired() && (demoListModel.getArrayList().get(i).getValue() == null || demoListModel.getArrayList().get(i).getValue().length() == 0)) {
                AlertDialogAndIntents.showShortToast(PaytmAddBeneficiaryActivity.this, getString(R.string.requireFieldMessage) + " " + demoListModel.getArrayList().get(i).getLabel());
                AppConstant.hideKeyboard(this, binding.recyclerView);
                value = false;
                break;
            } else if (demoListModel.getArrayList().get(i).getKey().equals(getString(R.string.mobile)) && demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.mobile))).getValue() != null && demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.mobile))).getValue().length() > 0 && !Validation.getInstance(PaytmAddBeneficiaryActivity.this).isMobileValid(demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.mobile))).getValue())) {
                AlertDialogAndIntents.showShortToast(PaytmAddBeneficiaryActivity.this, getString(R.string.invalid_mobile));
                AppConstant.hideKeyboard(this, binding.recyclerView);
                value = false;
                break;
            }
            else if (demoListModel.getArrayList().get(i).getKey().equals(getString(R.string.accountNo)) && demoListModel.getArrayList().get(i).getValue().length()<6) {
                AlertDialogAndIntents.showShortToast(PaytmAddBeneficiaryActivity.this, getString(R.string.accountNoErrorMsg));
                value = false;
                break;
            } else if (demoListModel.getArrayList().get(i).getKey().equals(getString(R.string.confirmaccountNo)) && !demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.accountNo))).getValue().equalsIgnoreCase(demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.confirmaccountNo))).getValue())) {
                AlertDialogAndIntents.showShortToast(PaytmAddBeneficiaryActivity.this, getString(R.string.invalidAccountNo));
                AppConstant.hideKeyboard(this, binding.recyclerView);
                value = false;
                break;
            }

        }

        // Stays true only if the loop ran to the end without a break, so the request is sent only
        // when every row passed.
        if(value)
            callBeneficiaryApi();
    }

    /**
     * Any result other than RESULT_OK returns before the switch, so super.onActivityResult is not
     * reached for cancelled results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // transaction type selected
            case 7:
                // The picked items come from the SelectData singleton, not from the result intent;
                // the intent only carries the row position.
                if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                    ArrayList<SelectedDataModel> selectedDataModelArrayList = new ArrayList<>();
                    // Only the first pick sets the row's name, id and region. Further picks add to
                    // the shown name as a count, so three picks starting with "Alpha" display
                    // "Alpha & 2".
                    String displayName = "", id = "", regionId = "";
                    for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                        SelectedDataModel selectedDataModel = new SelectedDataModel();
                        selectedDataModel.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                        selectedDataModel.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                        selectedDataModel.setBankName(SelectData.getInstance().getSelectedDataArrayList().get(i).getBankName());
                        selectedDataModel.setRegionId(SelectData.getInstance().getSelectedDataArrayList().get(i).getRegionId());
                        selectedDataModel.setBranchName(SelectData.getInstance().getSelectedDataArrayList().get(i).getBranchName());
                        selectedDataModelArrayList.add(selectedDataModel);
                        if (i == 0) {
                            displayName = selectedDataModel.getName();
                            id = selectedDataModel.getId();
                            regionId = selectedDataModel.getRegionId();
                            if (SelectData.getInstance().getSelectedDataArrayList().size() > 1) {
                                displayName += " & " + (SelectData.getInstance().getSelectedDataArrayList().size() - 1);
                            }
                        }
                    }
                    // A missing position extra defaults to 0, so the update then lands on the
                    // first row.
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(displayName);
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(id);
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setCountryId(regionId);
                    binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));

                    // the row after the transaction type is either the IFSC field or the bank dropdown
                    if (demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).getValue().equals("NEFT/IMPS Bank")) {
                        DemoModel demoModel = new DemoModel();
                        demoModel.setViewType(15);
                        demoModel.setHint(getResources().getString(R.string.ifscCode) + " " + getString(R.string.star));
                        demoModel.setLabel(getResources().getString(R.string.ifscCode));
                        demoModel.setKey(getResources().getString(R.string.ifscCode));
                        demoModel.setEditable(true);
                        demoModel.setRequired(true);
                        demoListModel.getArrayList().set((data.getIntExtra(getString(R.string.position), 0) + 1), demoModel);
                    } else {
                        DemoModel demoModel = new DemoModel();
                        demoModel.setViewType(6);
                        demoModel.setHint(getResources().getString(R.string.bank) + " " + getString(R.string.star));
                        demoModel.setLabel(getResources().getString(R.string.bank));
                        demoModel.setKey(getResources().getString(R.string.bank));
                        demoModel.setRequired(true);
                        demoListModel.getArrayList().set((data.getIntExtra(getString(R.string.position), 0) + 1), demoModel);
                    }
                    // The swapped row is redrawn on its own, since the earlier notify only covered
                    // the transaction type row.
                    binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0) + 1);
                    // Keeps copies of every picked item on the row itself, so the full selection
                    // stays with the row after the shared list is cleared.
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(selectedDataModelArrayList);
                    SelectedData.getInstance().clearList();
                }
                break;

            // IFSC search result
            case 41:
                // Fills the IFSC row with the chosen code and keeps the bank, branch, state,
                // district, city and address. These go into the NEFT/IMPS payload and back to the
                // search screen if it reopens. getViewPosition must find an IFSC row here, or
                // get(-1) throws.
                demoListModel.getArrayList().get(getViewPosition(getString(R.string.ifscCode))).setValue(data.getStringExtra("ifsc"));
                bank = data.getStringExtra("Bank");
                state = data.getStringExtra("state");
                dist = data.getStringExtra("dist");
                city = data.getStringExtra("City");
                branch = data.getStringExtra("Branch");
                ifsc = data.getStringExtra("ifsc");
                address = data.getStringExtra("Address");
                break;

            // Passes an OK result with an empty intent back to the caller and closes this screen.
            case 35:
                setResult(RESULT_OK, new Intent());
                closeActivity();
                break;

            // bank selected
            case 16:
                // A bank pick sets the row's text and id from the first item and also stores that
                // item's IFSC code in ifsc. callBeneficiaryApi sends this field as ifsc_code when
                // the transaction type is not "NEFT/IMPS Bank".
                if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                    ArrayList<SelectedDataModel> selectedDataModelArrayList = new ArrayList<>();
                    String displayName = "", id = "", regionId = "";
                    for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                        SelectedDataModel selectedDataModel = new SelectedDataModel();
                        selectedDataModel.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                        selectedDataModel.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                        selectedDataModel.setIfscCode(SelectData.getInstance().getSelectedDataArrayList().get(i).getIfscCode());
                        selectedDataModelArrayList.add(selectedDataModel);
                        if (i == 0) {
                            displayName = selectedDataModel.getName();
                            id = selectedDataModel.getId();
                            regionId = selectedDataModel.getRegionId();
                            ifsc = selectedDataModel.getIfscCode();
                        }
                    }
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(displayName);
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(id);
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setCountryId(regionId);
                    binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(selectedDataModelArrayList);
                    SelectedData.getInstance().clearList();
                }
                break;

           case 38:
                // Fills the tapped row's value and id and the IFSC row's value from the first
                // picked item, then keeps copies of the picks on the row.
                if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                    ArrayList<SelectedDataModel> selectedDataModelArrayList = new ArrayList<>();
                    String displayName = "", id = "", ifscCode = "";
                    for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                        SelectedDataModel selectedDataModel = new SelectedDataModel();
                        selectedDataModel.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                        selectedDataModel.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                        selectedDataModel.setIfscCode(SelectData.getInstance().getSelectedDataArrayList().get(i).getIfscCode());
                        selectedDataModelArrayList.add(selectedDataModel);
                        if (i == 0) {
                            displayName = selectedDataModel.getName();
                            id = selectedDataModel.getId();
                            ifscCode = selectedDataModel.getIfscCode();
                        }
                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(displayName);
                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(id);
                        demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.ifscCode))).setValue(ifscCode);
                        binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(selectedDataModelArrayList);
                        SelectedData.getInstance().clearList();
                    }
                }
                break;

            // beneficiary verified by OTP
            case 37:
                // OTP verification finished with OK, so control returns to the caller with the
                // sender mobile.
                openBeneficiaryList();
                break;

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Looks for a row of view type 4 and, on the first one found, writes the profile value into
     * the image fields of row 0 and redraws row 0; the loop then stops.
     */
    private void setImage(String userProfile) {
        for (int i = 0; i < demoListModel.getArrayList().size(); i++) {
            if (demoListModel.getArrayList().get(i).getViewType() == 4) {
                demoListModel.getArrayList().get(0).setImage("https://images.example/" + userProfile);
                demoListModel.getArrayList().get(0).setImageUrl(userProfile);
                binding.recyclerView.getAdapter().notifyItemChanged(0);
                break;
            }
        }
    }

    /**
     * // close activity
     */
    @Override
    public void closeActivity() {

        // Hides the keyboard before finishing so it does not stay open over the previous screen,
        // then plays the exit animation.
        AppConstant.hideKeyboard(this, binding.included.imgBack);
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Does nothing but show a toast when offline, so no request is sent and the form stays as it
     * is. Otherwise it builds the payload from rows found by key. The sender mobile comes from the
     * mobile extra of the intent that opened this screen, so callers must supply it.
     */
    private void callBeneficiaryApi() {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("confirm_account_no",demoListModel.getArrayList().get(getViewPosition(getString(R.string.confirmaccountNo))).getValue());
            object.put("account_no",demoListModel.getArrayList().get(getViewPosition(getString(R.string.accountNo))).getValue());
            object.put("name",demoListModel.getArrayList().get(getViewPosition(getString(R.string.beneficiaryName))).getValue());
            object.put("sender_mobile",getIntent().getStringExtra(getString(R.string.mobile)));

            // Exact, case-sensitive match with the default transaction type. A match uses the
            // typed IFSC code plus the bank details from request 41; any other value uses the bank
            // row's text and the ifsc stored by request 16.
            if (demoListModel.getArrayList().get(getViewPosition(getString(R.string.transactionType))).getValue().equals("NEFT/IMPS Bank")) {
                object.put("bank_nm",branch);
                object.put("bene_bank_state",state);
                object.put("bene_bank_city",city);
                object.put("bene_bank_branch",branch);
                object.put("bene_bankname",bank);
                object.put("ifsc_code",demoListModel.getArrayList().get(getViewPosition(getString(R.string.ifscCode))).getValue());
            } else {
                // On this path getViewPosition must find a bank row, which only exists after
                // request 7 replaced row 3 with a non-default type.
                object.put("bene_bankname",demoListModel.getArrayList().get(getViewPosition(getString(R.string.bank))).getValue());
                object.put("ifsc_code",ifsc);
            }

            try {
                ApiCalls.getInstance().getRegisterBeneficiary(this,true, object, new OnApiCalled() {
                    @Override
                    public void onSuccess(String response) {
                        // Shows the server's RESP_MSG and then builds two JSON strings for
                        // OtpActivity. The first holds the response code, BENE_ID, request type
                        // and mobile for verification; the second holds the mobile and request
                        // type for a resend. OtpActivity is started under request 37, whose OK
                        // result runs openBeneficiaryList.
                        try {
                            JSONObject object = new JSONObject(response);
                            AlertDialogAndIntents.showLongToast(PaytmAddBeneficiaryActivity.this,JSONData.getString(object,"RESP_MSG"));
                            JSONObject cObject = new JSONObject();
                            cObject.put("response_code", JSONData.getInt(object, "RESPONSE_CODE"));
                            cObject.put("bene_id", JSONData.getString(object, "BENE_ID"));
                            cObject.put("request_for","BENVERIFICATION");
                            cObject.put("mobile",getIntent().getStringExtra(getString(R.string.mobile)));

                            JSONObject object1 = new JSONObject();
                            object1.put("mobile",getIntent().getStringExtra(getString(R.string.mobile)));
                            object1.put("request_for","BENVERIFICATION");

                            Intent intent = new Intent(PaytmAddBeneficiaryActivity.this, OtpActivity.class);
                            intent.putExtra(OtpActivity.REQUEST_OBJ, cObject.toString());
                            intent.putExtra(OtpActivity.RESEND_REQUEST, object1.toString());
                            intent.putExtra(getString(R.string.moneyTransfer), OtpActivity.ADD_BENEFCIARY);
                            intent.putExtra(getString(R.string.isPaytm),true);
                            startActivityForResult(intent, 37);
                            overridePendingTransition(R.anim.animation, R.anim.animation2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Shows a fixed generic message; the error text from the call is not shown
                        // here.
                        AlertDialogAndIntents.singleButtonAlertDialog(PaytmAddBeneficiaryActivity.this,getString(R.string.app_name),getString(R.string.somethingWrong));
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
     * Returns the sender mobile that this screen was opened with, inside an OK result, so the
     * caller gets the same number back, then closes.
     */
    public void openBeneficiaryList() {
        Intent intent = new Intent();
        intent.putExtra(getString(R.string.mobile),getIntent().getStringExtra(getString(R.string.mobile)));
        setResult(RESULT_OK,intent);
        overridePendingTransition(R.anim.animation, R.anim.animation2);
        finish();
    }

    /**
     * Like callBeneficiaryApi, it shows a toast and sends nothing when offline. The request body
     * holds only the ifsc code.
     */
    private void callBankListApi(String code) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("ifsc", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiCalls.getInstance().getBankList(this, object, new OnApiCalled() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = JSONData.getJSONArray(jsonObject, "list");
                    if (jsonArray.length() > 0) {
                        jsonArray.getJSONObject(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IllegalStateException exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // Unlike callBeneficiaryApi, this shows the error text passed to onError directly
                // in the dialog.
                AlertDialogAndIntents.singleButtonAlertDialog(PaytmAddBeneficiaryActivity.this, getString(R.string.app_name), error);
            }
        });
    }
}
