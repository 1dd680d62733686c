/*
 * Collects a beneficiary's bank details, and for a new sender the sender's name too, in a list of
 * form rows inside a RecyclerView. It checks those rows, sends them to the beneficiary
 * registration API, and then either opens OTP verification or closes with RESULT_OK. The rows live
 * in one list held by demoListModel and are found by key through getViewPosition, so every step
 * reads and writes that same list by position. Picker screens are started with request codes and
 * report back in onActivityResult, which writes the chosen values into the row at the position
 * returned in the result intent. A sender's OTP result leads to a user check and then to the
 * beneficiary list screen, while a beneficiary's OTP result closes this screen with RESULT_OK.
 */
package com.talbevel.pay2india.view.creditcardpayment;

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
import com.talbevel.pay2india.view.finomoneytransfer.FinoBenificiaryActivity;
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
 * One screen serves two cases, chosen by the isSender intent extra: registering a sender plus
 * beneficiary, or adding a beneficiary only.
 */
public class AddCcpBeneficiaryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the form rows that the adapter draws and that validation and the API payload read, so
     * a row's index here is its adapter position.
     */
    private DemoListModel demoListModel;
    private ActivityBeneficiaryRegistrationBinding binding;
    /**
     * Holds the screen title string shown in the toolbar, not a logging tag.
     */
    public String TAG;
    /**
     * Stays false unless the launching intent carries a true isSender extra, and it decides
     * whether the sender rows are built and which OTP request code is used.
     */
    public boolean isSender;
    /**
     * Location details from the IFSC search screen, sent back to it on the next open so the search
     * is pre-filled; ifsc is also filled by the bank picker and sent as the IFSC for non-NEFT
     * transfers.
     */
    String bank, state, dist, city, branch, ifsc, address;

    /**
     * Needs binding and isSender to be set already, which setModelAndBinding does, because the
     * title and the row list both depend on isSender.
     */
    @Override
    public void initViews() {
        binding.included.toolbar.setBackground(getResources().getDrawable(R.drawable.background_toolbar_white));
        // Picks the sender registration title when isSender is true, otherwise the add beneficiary
        // title.
        TAG = getString(isSender ? R.string.senderRegistration : R.string.addBeneficiary);
        setTitle(TAG);
        setOnclick();
        initRecycler();
    }

    @Override
    public void setModelAndBinding() {
        // Inflates the layout and keeps the generated binding, which every other method reaches
        // views through.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_beneficiary_registration);
        demoListModel = new DemoListModel();
        // Gives the binding a non-null empty list until initRecycler puts the real rows in place.
        demoListModel.setArrayList(new ArrayList<DemoModel>());
        // A missing extra reads as false, so isSender keeps its default of false.
        if (getIntent().getBooleanExtra(getString(R.string.isSender), false)) {
            isSender = true;
        }
        binding.setDemoList(demoListModel);
    }

    private void setOnclick() {
        binding.included.imgBack.setOnClickListener(this);
        binding.btnSubmit.setOnClickListener(this);
    }

    /**
     * Routes the two toolbar and form clicks: submit runs validation, which may then call the API,
     * and back closes the screen.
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

    @Override
    public void setToolBar() {
        // TAG is null if this runs before initViews, so an empty title is shown in that case
        // instead of passing null.
        binding.included.txtTitle.setText(TAG == null ? "" : TAG);
        binding.included.toolbar.setBackgroundColor(getResources().getColor(R.color.actionbar));
    }


    @Override
    public void onResume() {
        super.onResume();
        // setImage only changes anything when some row has view type 4, so this refresh is skipped
        // harmlessly for the rows built here.
        if (demoListModel.getArrayList() != null && binding.recyclerView != null) {
            setImage(BaseAppClass.getPreferences().getUserProfile());
        }
    }

    /**
     * Puts the real rows in place and attaches the adapter; later edits change demoListModel's
     * list and then call notifyItemChanged, so adapter positions must match indexes in that list.
     */
    private void initRecycler() {
        demoListModel.setArrayList(getDetailArrayList());
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager((this)));
        binding.recyclerView.setAdapter(new ProfileListAdapter(this, demoListModel.getArrayList(), new OnRecyclerClick() {
            @Override
            public void onClick(int pos, int subPos, int viewType, int action) {
                // View type 0 with action 0 is a tap on a picker row; the row's key decides which
                // picker opens.
                switch (viewType) {
                    case 0:
                        if (action == 0) {
                            if (demoListModel.getArrayList().get(pos).getKey().equalsIgnoreCase(getString(R.string.transactionType))) {
                                Intent openSelectedData = new Intent(AddCcpBeneficiaryActivity.this, FragmentConteinerActivity.class);
                                openSelectedData.putExtra(getString(R.string.viewIdentyNo), 29);
                                openSelectedData.putExtra(getString(R.string.position), pos);
                                openSelectedData.putExtra(getString(R.string.isMultiSelection), false);
                                // Passes the row's current value so the picker can show what is
                                // already chosen, which at first is the default transaction type.
                                openSelectedData.putExtra(getString(R.string.selectedId), demoListModel.getArrayList().get(getViewPosition(getString(R.string.transactionType))).getValue());
                                // Request code 7 sends the result to the transaction type branch
                                // of onActivityResult, which also swaps the row below.
                                startActivityForResult(openSelectedData, 7);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);
                            } else if (demoListModel.getArrayList().get(pos).getKey().equalsIgnoreCase(getString(R.string.bank))) {
                                Intent openSelectedData = new Intent(AddCcpBeneficiaryActivity.this, FragmentConteinerActivity.class);
                                openSelectedData.putExtra(getString(R.string.viewIdentyNo), 10);
                                openSelectedData.putExtra(getString(R.string.position), pos);
                                openSelectedData.putExtra(getString(R.string.type), 29);
                                openSelectedData.putExtra(getString(R.string.isMultiSelection), false);
                                openSelectedData.putExtra(getString(R.string.isAddP2iTransaction), true);
                                // The bank picker gets the row's id rather than its display text,
                                // because the bank result branch stores the id with setId.
                                openSelectedData.putExtra(getString(R.string.selectedId), demoListModel.getArrayList().get(getViewPosition(getString(R.string.bank))).getId());
                                startActivityForResult(openSelectedData, 16);
                                overridePendingTransition(R.anim.animation, R.anim.animation2);
                            }
                        }
                        break;
                    // View type 2 reads the IFSC row; getViewPosition returns -1 when no such row
                    // exists and get(-1) would throw, so this path expects the NEFT row to have
                    // been swapped in.
                    case 2:
                        // Hides the keyboard first so the search screen or the lookup result is
                        // not covered by it.
                        AppConstant.hideKeyboard(AddCcpBeneficiaryActivity.this, binding.recyclerView);
                        // look up the bank for an entered IFSC, otherwise let the user search for one
                        if (demoListModel.getArrayList().get(getViewPosition(getString(R.string.ifscCode))).getValue() != null && demoListModel.getArrayList().get(getViewPosition(getString(R.string.ifscCode))).getValue().length() != 0)
                            callBankListApi(demoListModel.getArrayList().get(getViewPosition(getString(R.string.ifscCode))).getValue());
                        else
                            openIFSCActivity();
                        break;
                }

            }
        }));

    }

    /**
     * On the first open every extra is null; after a search, case 41 stores the returned details
     * so the next search starts from them.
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
        // Request code 41 makes case 41 copy the returned IFSC into the IFSC row.
        startActivityForResult(intent, 41);

    }

    /**
     * Linear search with case-sensitive equals that returns the first matching index or -1.
     * Without sender rows, transactionType is found at 3; with them, the three sender rows come
     * first and it is found at 6.
     */
    public int getViewPosition(String viewType) {
        for (int i = 0; i < demoListModel.getArrayList().size(); i++) {
            if (demoListModel.getArrayList().get(i).getKey().equals(viewType))
                return i;
        }
        return -1;
    }


    /**
     * Builds a fresh row list in display order; the sender header, the sender name and the
     * beneficiary header are added only when isSender is true.
     */
    public ArrayList<DemoModel> getDetailArrayList() {
        ArrayList<DemoModel> arrayList = new ArrayList<>();

        DemoModel demoModel = new DemoModel();
        demoModel.setViewType(3);
        demoModel.setLabel(getString(R.string.senderDetails));
        demoModel.setRequired(false);
        // Header rows get an empty key and are not required, so validation passes over them and no
        // field lookup should match them.
        demoModel.setKey("");
        if (isSender) {
            arrayList.add(demoModel);
        }

        demoModel = new DemoModel();
        demoModel.setViewType(16);
        demoModel.setHint(getResources().getString(R.string.name) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.name));
        // The sender name uses a different key from the beneficiary name row below, so lookups by
        // key can tell the two name rows apart as long as the two strings differ.
        demoModel.setKey(getResources().getString(R.string.sender_name));
        demoModel.setEditable(true);
        demoModel.setRequired(true);
        demoModel.setCharOnly(true);

        if (isSender) {
            arrayList.add(demoModel);
        }

        demoModel = new DemoModel();
        demoModel.setViewType(3);
        demoModel.setLabel(getString(R.string.beneficiaryDetail));
        demoModel.setRequired(false);
        demoModel.setKey("");

        if (isSender) {
            arrayList.add(demoModel);
        }

        demoModel = new DemoModel();
        demoModel.setViewType(9);
        demoModel.setHint(getResources().getString(R.string.accountNo) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.accountNo));
        demoModel.setKey(getResources().getString(R.string.accountNo));
        // Both account rows allow at most 20 characters, while checkValidation requires at least
        // 6.
        demoModel.setMaxLength(20);
        demoModel.setEditable(true);
        demoModel.setRequired(true);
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
        // The transaction type starts at this default, so the required check passes without
        // opening the picker, and the bank row that follows is the one used.
        demoModel.setValue("IMPS Without IFSC");
        demoModel.setRequired(true);
        arrayList.add(demoModel);

        // The bank row must sit straight after the transaction type row, because case 7 replaces
        // the row at transaction position plus one.
        demoModel = new DemoModel();
        demoModel.setViewType(6);
        demoModel.setHint(getResources().getString(R.string.bank) + " " + getString(R.string.star));
        demoModel.setLabel(getResources().getString(R.string.bank));
        demoModel.setKey(getResources().getString(R.string.bank));
        demoModel.setRequired(true);
        arrayList.add(demoModel);

        return arrayList;
    }

    /**
     * Walks the rows in display order, shows one toast for the first failing row and stops, so
     * later rows are not checked until that one is fixed.
     */
    public void checkValidation() {
        boolean isValid = true;
        for (int i = 0; i < demoListModel.getArrayList().size(); i++) {
            // A required row with a null or empty value fails first; for example, an empty account
            // number shows the required message followed by the account number label.
            if (demoListModel.getArrayList().get(i).isRequired() && (demoListModel.getArrayList().get(i).getValue() == null || demoListModel.getArrayList().get(i).getValue().length() == 0)) {

                AlertDialogAndIntents.showShortToast(this, getString(R.string.requireFieldMessage) + " " + demoListModel.getArrayList().get(i).getLabel());
                AppConstant.hideKeyboard(this, binding.recyclerView);
                isValid = false;
                break;

            } else if (demoListModel.getArrayList().get(i).getKey().equals(getString(R.string.mobile)) && demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.mobile))).getValue() != null && demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.mobile))).getValue().length() > 0 && !Validation.getInstance(this).isMobileValid(demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.mobile))).getValue())) {

                AlertDialogAndIntents.showShortToast(this, getString(R.string.invalid_mobile));
                AppConstant.hideKeyboard(this, binding.recyclerView);
                isValid = false;
                break;

            } else if (demoListModel.getArrayList().get(i).getKey().equals(getString(R.string.accountNo)) && demoListModel.getArrayList().get(i).getValue().length() < 6) {
                AlertDialogAndIntents.showShortToast(this, getString(R.string.accountNoErrorMsg));
                isValid = false;
                break;
            } else if (demoListModel.getArrayList().get(i).getKey().equals(getString(R.string.confirmaccountNo)) && !demoListModel.getArrayList().get(getViewPosition(getString(R.string.accountNo))).getValue().equalsIgnoreCase(demoListModel.getArrayList().get(getViewPosition(getString(R.string.confirmaccountNo))).getValue())) {
                AlertDialogAndIntents.showShortToast(this, getString(R.string.invalidAccountNo));
                AppConstant.hideKeyboard(this, binding.recyclerView);
                isValid = false;
                break;
            }
        }
        // The API is called only when every row passed.
        if (isValid) {
            callBeneficiaryApi();
        }

    }

    // request codes: 7 transaction type, 16 bank, 38 fino beneficiary, 41 IFSC search, 48/68 OTP verification
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK, such as a cancelled picker, are dropped, and
        // super.onActivityResult is not reached for them.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 38:
                // Pickers return their choices through the SelectData singleton, not the intent;
                // the intent only carries the row position, which defaults to 0 when absent.
                if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                    String selectedText = "", selectedId = "", selectedIfsc = "";
                    ArrayList<SelectedDataModel> arrayList = new ArrayList<>();
                    for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                        SelectedDataModel selectedDataModel = new SelectedDataModel();
                        selectedDataModel.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                        selectedDataModel.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                        selectedDataModel.setIfscCode(SelectData.getInstance().getSelectedDataArrayList().get(i).getIfscCode());
                        arrayList.add(selectedDataModel);
                        // Only the first selected entry supplies the row's text, id and IFSC.
                        if (i == 0) {
                            selectedText = selectedDataModel.getName();
                            selectedId = selectedDataModel.getId();
                            selectedIfsc = selectedDataModel.getIfscCode();
                        }

                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(selectedText);
                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(selectedId);
                        // Also copies the chosen IFSC into the IFSC row, found by key.
                        demoListModel.getArrayList().get(demoListModel.getViewPosition(getString(R.string.ifscCode))).setValue(selectedIfsc);
                        binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
                        demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(arrayList);
                        SelectedData.getInstance().clearList();
                    }
                }
                break;
            case 16:
                // Bank picker result: the first selection becomes the bank row's text and id, and
                // its IFSC is kept in the ifsc field for the non-NEFT payload.
                if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                    String selectedText = "", selectedId = "", regionId = "";
                    ArrayList<SelectedDataModel> arrayList = new ArrayList<>();
                    for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                        SelectedDataModel selectedDataModel = new SelectedDataModel();
                        selectedDataModel.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                        selectedDataModel.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                        selectedDataModel.setIfscCode(SelectData.getInstance().getSelectedDataArrayList().get(i).getIfscCode());
                        arrayList.add(selectedDataModel);
                        if (i == 0) {
                            selectedText = selectedDataModel.getName();
                            selectedId = selectedDataModel.getId();
                            regionId = selectedDataModel.getRegionId();
                            ifsc = selectedDataModel.getIfscCode();

                        }
                    }
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(selectedText);
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(selectedId);
                    // The value stored through setCountryId is the regionId read from the first
                    // entry.
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setCountryId(regionId);
                    binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(arrayList);
                    SelectedData.getInstance().clearList();
                }
                break;
            case 7:
                // Transaction type result; with several selections the text becomes the first name
                // plus a count, so picking three gives "Name & 2".
                if (SelectData.getInstance().getSelectedDataArrayList().size() > 0) {
                    String selectedText = "", selectedId = "", regionId = "";
                    ArrayList<SelectedDataModel> arrayList = new ArrayList<>();
                    for (int i = 0; i < SelectData.getInstance().getSelectedDataArrayList().size(); i++) {
                        SelectedDataModel selectedDataModel = new SelectedDataModel();
                        selectedDataModel.setId(SelectData.getInstance().getSelectedDataArrayList().get(i).getId());
                        selectedDataModel.setName(SelectData.getInstance().getSelectedDataArrayList().get(i).getName());
                        selectedDataModel.setBankName(SelectData.getInstance().getSelectedDataArrayList().get(i).getBankName());
                        selectedDataModel.setRegionId(SelectData.getInstance().getSelectedDataArrayList().get(i).getRegionId());
                        selectedDataModel.setBranchName(SelectData.getInstance().getSelectedDataArrayList().get(i).getBranchName());
                        arrayList.add(selectedDataModel);
                        if (i == 0) {
                            selectedText = selectedDataModel.getName();
                            selectedId = selectedDataModel.getId();
                            regionId = selectedDataModel.getRegionId();

                            if (SelectData.getInstance().getSelectedDataArrayList().size() > 1) {
                                selectedText = selectedText + " & " + (SelectData.getInstance().getSelectedDataArrayList().size() - 1);
                            }

                        }

                    }
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setValue(selectedText);
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setId(selectedId);
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setCountryId(regionId);
                    binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0));
                    // the field after the transaction type becomes an IFSC entry for NEFT, a bank picker otherwise
                    if (demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).getValue().equals("NEFT With IFSC Code")) {
                        DemoModel demoModel = new DemoModel();
                        demoModel.setViewType(15);
                        demoModel.setHint(getResources().getString(R.string.ifscCode) + " " + getString(R.string.star));
                        demoModel.setLabel(getResources().getString(R.string.ifscCode));
                        demoModel.setKey(getResources().getString(R.string.ifscCode));
                        demoModel.setEditable(true);
                        demoModel.setRequired(true);
                        // Replaces the row below the transaction type with a new one, so a value
                        // already entered there is dropped. Switching from NEFT back to a bank
                        // type gives an empty bank row that the required check will then ask for.
                        demoListModel.getArrayList().set(data.getIntExtra(getString(R.string.position), 0) + 1, demoModel);
                    } else {
                        DemoModel demoModel = new DemoModel();
                        demoModel.setViewType(6);
                        demoModel.setHint(getResources().getString(R.string.bank) + " " + getString(R.string.star));
                        demoModel.setLabel(getResources().getString(R.string.bank));
                        demoModel.setKey(getResources().getString(R.string.bank));
                        demoModel.setRequired(true);
                        demoListModel.getArrayList().set(data.getIntExtra(getString(R.string.position), 0) + 1, demoModel);
                    }
                    // Only the swapped row is refreshed, since its view type may have changed.
                    binding.recyclerView.getAdapter().notifyItemChanged(data.getIntExtra(getString(R.string.position), 0) + 1);

                    // The selection list is attached only after the row below has been rebuilt.
                    demoListModel.getArrayList().get(data.getIntExtra(getString(R.string.position), 0)).setSelectedArrayList(arrayList);
                    SelectedData.getInstance().clearList();
                }
                break;
            // IFSC search result: the returned code goes into the IFSC row, and all returned
            // details are kept for the next openIFSCActivity call.
            case 41:

                ((DemoModel) demoListModel.getArrayList().get(getViewPosition(getString(R.string.ifscCode)))).setValue(data.getStringExtra("ifsc"));
                bank = data.getStringExtra("Bank");
                state = data.getStringExtra("state");
                dist = data.getStringExtra("dist");
                city = data.getStringExtra("City");
                branch = data.getStringExtra("Branch");
                ifsc = data.getStringExtra("ifsc");
                address = data.getStringExtra("Address");
                break;

            // Code 48 is the beneficiary OTP, started when isSender is false; success passes
            // RESULT_OK back to the caller and closes this screen.
            case 48:
                setResult(RESULT_OK);
                closeActivity();
                break;

            // Code 68 is the sender OTP; once it is verified, the user check loads the sender
            // record and moves on to the beneficiary list.
            case 68:
                callFinoUserCheck();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Looks for any row with view type 4, and once one is found updates row 0's image and
     * refreshes position 0 only.
     */
    private void setImage(String image) {
        for (int i = 0; i < demoListModel.getArrayList().size(); i++) {
            if (demoListModel.getArrayList().get(i).getViewType() == 4) {
                demoListModel.getArrayList().get(0).setImage("https://www.app-images.example/" + image);
                demoListModel.getArrayList().get(0).setImageUrl(image);
                binding.recyclerView.getAdapter().notifyItemChanged(0);
                break;
            }
        }
    }

    /**
     * Hides the keyboard before finishing so it does not stay open over the previous screen, then
     * plays the exit animation.
     */
    @Override
    public void closeActivity() {
        AppConstant.hideKeyboard(this, binding.included.imgBack);
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Does nothing but show a long toast when offline, so the form stays as it is for a retry.
     */
    private void callBeneficiaryApi() {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // customer_name is sent only in sender mode, because the sender name row exists only
            // then.
            if (isSender)
                jsonObject.put("customer_name", demoListModel.getArrayList().get(getViewPosition(getString(R.string.sender_name))).getValue());
            jsonObject.put("BeneConfirmAccountNo", demoListModel.getArrayList().get(getViewPosition(getString(R.string.confirmaccountNo))).getValue());
            jsonObject.put("bene_account", demoListModel.getArrayList().get(getViewPosition(getString(R.string.accountNo))).getValue());
            jsonObject.put("bene_name", demoListModel.getArrayList().get(getViewPosition(getString(R.string.name))).getValue());
            // The mobile number comes from the launching intent, not from any form row.
            jsonObject.put("mobile", getIntent().getStringExtra(getString(R.string.mobile)));

            // NEFT sends the typed IFSC from the IFSC row; any other type sends the ifsc field set
            // by the bank picker, along with txn_type "2".
            if (demoListModel.getArrayList().get(getViewPosition(getString(R.string.transactionType))).getValue().equals("NEFT With IFSC Code")) {
                jsonObject.put("bene_ifsc_code", demoListModel.getArrayList().get(getViewPosition(getString(R.string.ifscCode))).getValue());
            } else {
                jsonObject.put("bene_ifsc_code", ifsc);
                jsonObject.put("txn_type", "2");

            }

            try {
                // On success the server message is shown first. In sender mode OTP verification
                // always follows; otherwise it follows only when code is 2, and any other code
                // finishes with RESULT_OK.
                ApiCalls.getInstance().CcpRegisterBeneficiary(this, jsonObject, new OnApiCalled() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            AlertDialogAndIntents.showLongToast(AddCcpBeneficiaryActivity.this, JSONData.getString(jsonObject, "message"));
                            if (isSender) {
                                openSendOtp(JSONData.getJSONObject(jsonObject, "data"));
                            } else if (JSONData.getInt(jsonObject, "code") == 2) {
                                openSendOtp(JSONData.getJSONObject(jsonObject, "data"));
                            } else {
                                setResult(RESULT_OK);
                                closeActivity();
                            }

                        } catch (JSONException jsonEx) {
                            jsonEx.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // On error a dialog is shown and the screen stays open with the entered
                        // values.
                        AlertDialogAndIntents.singleButtonAlertDialog(AddCcpBeneficiaryActivity.this, getString(R.string.app_name), error);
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
     * Runs after the sender OTP succeeds; it checks the mobile number from the launching intent,
     * and nothing happens when the flag is false.
     */
    private void callFinoUserCheck() {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobile", getIntent().getStringExtra(getString(R.string.mobile)));

            ApiCalls.getInstance().finoBankUserExistApiCall(this, jsonObject, new OnApiCalled() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (JSONData.getBoolean(jsonObject, getString(R.string.flag))) {
                            JSONObject object = JSONData.getJSONObject(jsonObject, "data");

                            // Saves the returned sender record as a JSON string in preferences for
                            // the screens opened next.
                            BaseAppClass.getPreferences().saveCcpSenderData(object.toString());
                            Intent intent = new Intent(AddCcpBeneficiaryActivity.this, CcpBenificiaryActivity.class);
                            intent.putExtra(getString(R.string.mobile), getIntent().getStringExtra(getString(R.string.mobile)));
                            startActivityForResult(intent, 38);
                            overridePendingTransition(R.anim.animation, R.anim.animation2);
                            // This screen finishes straight after launching the list screen, so
                            // the code 38 result branch is not reached from this path.
                            finish();
                        }
                    } catch (JSONException jsonEx) {
                        jsonEx.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    AlertDialogAndIntents.singleButtonAlertDialog(AddCcpBeneficiaryActivity.this, getString(R.string.app_name), error);

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the typed IFSC to the bank list API; the parameter shadows the ifsc field, so the
     * field is not changed here.
     */
    private void callBankListApi(String ifsc) {
        if (!AppConstant.isOnline(this)) {
            Toast.makeText(this, getString(R.string.search_no_internet_connection), Toast.LENGTH_LONG).show();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ifsc", ifsc);

        } catch (JSONException e) {
            // A failed put is only logged, and the request is still sent.
            e.printStackTrace();
        }

        ApiCalls.getInstance().getBankList(this, jsonObject, new OnApiCalled() {
            @Override
            public void onSuccess(String response) {
                try {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = JSONData.getJSONArray(jsonObject, "list");
                        // Only the first list entry is read, and only when the list is not empty.
                        if (jsonArray.length() > 0) {
                            jsonArray.getJSONObject(0);
                        }
                    } catch (JSONException jsonEx) {
                        jsonEx.printStackTrace();
                    }

                } catch (IllegalStateException exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // API errors are shown in a single-button dialog and the form keeps its values.
                AlertDialogAndIntents.singleButtonAlertDialog(AddCcpBeneficiaryActivity.this, getString(R.string.app_name), error);
            }
        });
    }

    /**
     * Both extras are built from the same response data object: the resend copy is turned into a
     * string before request_for is removed, so only the request object lacks that key.
     */
    private void openSendOtp(JSONObject jsonObject) {
        try {
            Intent intent = new Intent(this, CcpOtpVerifyActivity.class);
            intent.putExtra(CcpOtpVerifyActivity.RESEND_REQUEST, jsonObject.toString());
            jsonObject.remove("request_for");
            intent.putExtra(CcpOtpVerifyActivity.REQUEST_OBJ, jsonObject.toString());
            // The OTP screen is put in its credit card payment verify mode and told to validate
            // the OTP.
            intent.putExtra(getString(R.string.moneyTransfer), CcpOtpVerifyActivity.CCP_OTP_VERIFY);
            intent.putExtra(getString(R.string.otp_validation), true);
            // The request code tells onActivityResult which flow follows: 68 for a sender goes on
            // to the user check, and 48 for a beneficiary closes this screen.
            startActivityForResult(intent, isSender ? 68 : 48);
            overridePendingTransition(R.anim.animation, R.anim.animation2);
        } catch (Exception e) {
        }
    }
}
