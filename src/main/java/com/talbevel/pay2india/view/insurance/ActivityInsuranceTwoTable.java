/*
 * Collects an insurance proposal and hands it to ProposelSummaryActivity. It loads the premium
 * plans for getInsuranceType from the server and lets the user pick one from a popup. It then
 * checks the proposer fields, and the insured member's fields only for the HEALTH type. plans and
 * the popup list planNames are filled together, and each popup entry's code is its index in plans,
 * which is how a pick finds its plan again. A subclass changes the type by overriding
 * getInsuranceType, and the title, member section, validation and summary extras all follow
 * isHealth.
 */
package com.talbevel.pay2india.view.insurance;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.databinding.ActivityInsuranceTwoTableBinding;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.CountryClick;
import com.talbevel.pay2india.util.Validation;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;
import com.talbevel.pay2india.viewmodel.PopUpListModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Health insurance (home popup row 12): the plan from the server's premium table, the proposer and
 * the insured member, handed to ProposelSummaryActivity (policyamount, policytenure, premiumamount,
 * BASIC_DETAIL, INSURED_DDETAIL).
 */
public class ActivityInsuranceTwoTable extends BaseActivity implements View.OnClickListener {
    private ActivityInsuranceTwoTableBinding binding;
    private Validation validation;
    /**
     * Starts empty so a pick made before the server answers finds nothing; replaced by the parsed
     * response.
     */
    private JSONArray plans = new JSONArray();
    /**
     * Popup entries, one per plan at the same index as in plans; filled only when the plans load.
     */
    private final ArrayList<PopUpListModel> planNames = new ArrayList<>();
    /**
     * The chosen plan row; null until a pick is made, which blocks Next.
     */
    private JSONObject plan;

    /* The insurance's type in the server's premium table; the insured member is asked for HEALTH */
    protected String getInsuranceType() {
        return "HEALTH";
    }

    @Override
    public void setModelAndBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_insurance_two_table);
    }

    @Override
    public void setToolBar() {
        // The health title is shown for HEALTH, and the accidental title for every other type.
        binding.inToolbar.txtTitle.setText(isHealth() ? R.string.bills_health_insurance : R.string.bills_accidental_insurance);
        binding.inToolbar.imgBack.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        validation = new Validation(this);
        // The insured member fields are hidden for other types, and isValid and openSummary skip
        // them the same way.
        binding.linMember.setVisibility(isHealth() ? View.VISIBLE : View.GONE);
        binding.txtPlan.setOnClickListener(this);
        binding.btnNext.setOnClickListener(this);
        JSONObject params = new JSONObject();
        try {
            // The server's premium table is filtered by this type, for example ACCIDENTAL for the
            // subclass.
            params.put("type", getInsuranceType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiCalls.getInstance().getInsurancePlans(this, params, new OnApiCalled() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The response must be a bare JSON array of rows with policy_amount,
                    // policy_tenure and premium_amount. If a row lacks one of those fields, the
                    // loop stops there and only the earlier rows reach the popup.
                    plans = new JSONArray(response);
                    for (int i = 0; i < plans.length(); i++) {
                        JSONObject row = plans.getJSONObject(i);
                        // Each entry shows amount, tenure and premium through the bills_plan_row
                        // format and carries its row index as its code; the third row gets code
                        // "2".
                        planNames.add(new PopUpListModel(getString(R.string.bills_plan_row, row.getString("policy_amount"),
                                row.getString("policy_tenure"), row.getString("premium_amount")), String.valueOf(i), String.valueOf(i), false));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                AlertDialogAndIntents.showLongToast(ActivityInsuranceTwoTable.this, message);
            }
        });
    }

    private boolean isHealth() {
        return "HEALTH".equals(getInsuranceType());
    }

    @Override
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                closeActivity();
                break;
            case R.id.txtPlan:
                AlertDialogAndIntents.displayListPopup(this, false, 0, planNames, false, false, getString(R.string.bills_plan), new CountryClick() {
                    @Override
                    public void onItemClick(String name, String code, int position) {
                        try {
                            // The code is the index string set when the plans loaded, so parsing
                            // it maps straight back into plans.
                            plan = plans.getJSONObject(Integer.parseInt(code));
                            binding.txtPlan.setText(name);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.btnNext:
                if (isValid()) {
                    openSummary();
                }
                break;
        }
    }

    private boolean isValid() {
        // Checks run in screen order and stop at the first failure, so only one message shows at a
        // time.
        if (plan == null) {
            AlertDialogAndIntents.showShortToast(this, getString(R.string.pleaseSelect) + " " + getString(R.string.bills_plan));
            return false;
        }
        if (isEmpty(binding.etName, R.string.name) || isEmpty(binding.etMobile, R.string.mobaileNo)) {
            return false;
        }
        // A filled mobile number must also pass Validation.isMobileValid, or the cursor is moved
        // to it.
        if (!validation.isMobileValid(text(binding.etMobile))) {
            validation.showMessageAndSetCursor(binding.etMobile, getString(R.string.invalid_mobile));
            return false;
        }
        if (isEmpty(binding.etEmail, R.string.email) || isEmpty(binding.etDob, R.string.bills_dob)
                || isEmpty(binding.etAddress, R.string.address)) {
            return false;
        }
        // For other types this is true once the proposer fields pass. For HEALTH, the member's
        // name, relation and birth date must also be filled.
        return !isHealth() || !(isEmpty(binding.etMemberName, R.string.name) || isEmpty(binding.etMemberRelation, R.string.bills_relation)
                || isEmpty(binding.etMemberDob, R.string.bills_dob));
    }

    private boolean isEmpty(EditText editText, int label) {
        // Text is trimmed first, so a field holding only spaces counts as empty. The message names
        // the field and puts the cursor in it.
        if (Validation.isStringEmpty(text(editText))) {
            validation.showMessageAndSetCursor(editText, getString(R.string.requireFieldMessage) + " " + getString(label));
            return true;
        }
        return false;
    }

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    private void openSummary() {
        Intent intent = new Intent(this, ProposelSummaryActivity.class);
        try {
            // BASIC_DETAIL carries the proposer and the plan's three values, which also go out as
            // separate extras.
            JSONObject basic = new JSONObject();
            basic.put("type", getInsuranceType());
            basic.put("name", text(binding.etName));
            basic.put("mobile", text(binding.etMobile));
            basic.put("email", text(binding.etEmail));
            basic.put("dob", text(binding.etDob));
            basic.put("address", text(binding.etAddress));
            basic.put("policy_amount", plan.getString("policy_amount"));
            basic.put("policy_tenure", plan.getString("policy_tenure"));
            basic.put("premium_amount", plan.getString("premium_amount"));
            intent.putExtra("policyamount", plan.getString("policy_amount"));
            intent.putExtra("policytenure", plan.getString("policy_tenure"));
            intent.putExtra("premiumamount", plan.getString("premium_amount"));
            intent.putExtra(ProposelSummaryActivity.BASIC_DETAIL, basic.toString());
            if (isHealth()) {
                JSONObject member = new JSONObject();
                member.put("name", text(binding.etMemberName));
                member.put("relation", text(binding.etMemberRelation));
                member.put("dob", text(binding.etMemberDob));
                // The member is sent as a one-element JSON array; for other types INSURED_DDETAIL
                // is not put at all.
                intent.putExtra(ProposelSummaryActivity.INSURED_DDETAIL, new JSONArray().put(member).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This screen stays open under the summary, so going back returns to the filled form.
        startActivity(intent);
        overridePendingTransition(R.anim.animation, R.anim.animation2);
    }
}
