package com.talbevel.pay2india.view.d2hconnection.view;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.databinding.ActivityD2hConnectionBinding;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.CountryClick;
import com.talbevel.pay2india.util.Validation;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;
import com.talbevel.pay2india.view.d2hconnection.viewmodel.DTHFormViewModel;
import com.talbevel.pay2india.viewmodel.PopUpListModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * New DTH connection form: the pack from the server's list and the customer's details, handed as
 * DTHFormViewModel JSON (R.string.data) to DthConfirmationActivity, which books it.
 */
public class D2HConnectionActivity extends BaseActivity implements View.OnClickListener {
    private ActivityD2hConnectionBinding binding;
    private Validation validation;
    private ArrayList<DTHFormViewModel.D2HItem> packs = new ArrayList<>();
    private final ArrayList<PopUpListModel> packNames = new ArrayList<>();
    private DTHFormViewModel.D2HItem pack;

    @Override
    public void setModelAndBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_d2h_connection);
    }

    @Override
    public void setToolBar() {
        binding.inToolbar.txtTitle.setText(R.string.bills_d2h_title);
        binding.inToolbar.imgBack.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        validation = new Validation(this);
        binding.txtPack.setOnClickListener(this);
        binding.btnNext.setOnClickListener(this);
        ApiCalls.getInstance().getD2HPacks(this, new OnApiCalled() {
            @Override
            public void onSuccess(String response) {
                packs = new Gson().fromJson(response, new TypeToken<ArrayList<DTHFormViewModel.D2HItem>>() {
                }.getType());
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        packNames.add(new PopUpListModel(array.getJSONObject(i).getString("name") + " (" + getString(R.string.rupee_symbol)
                                + " " + packs.get(i).getPackagecost() + ")", packs.get(i).getPackId(), String.valueOf(i), false));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                AlertDialogAndIntents.showLongToast(D2HConnectionActivity.this, message);
            }
        });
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
            case R.id.txtPack:
                AlertDialogAndIntents.displayListPopup(this, false, 0, packNames, false, false, getString(R.string.bills_pack), new CountryClick() {
                    @Override
                    public void onItemClick(String name, String code, int position) {
                        pack = packs.get(Integer.parseInt(code));
                        binding.txtPack.setText(name);
                    }
                });
                break;
            case R.id.btnNext:
                if (isValid()) {
                    Intent intent = new Intent(this, DthConfirmationActivity.class);
                    intent.putExtra(getString(R.string.data), getForm().toString());
                    startActivity(intent);
                    overridePendingTransition(R.anim.animation, R.anim.animation2);
                }
                break;
        }
    }

    private boolean isValid() {
        if (pack == null) {
            AlertDialogAndIntents.showShortToast(this, getString(R.string.pleaseSelect) + " " + getString(R.string.bills_pack));
        } else if (isEmpty(binding.etName, R.string.name) || isEmpty(binding.etMobile, R.string.mobaileNo)) {
            return false;
        } else if (!validation.isMobileValid(text(binding.etMobile))) {
            validation.showMessageAndSetCursor(binding.etMobile, getString(R.string.invalid_mobile));
        } else if (text(binding.etAltMobile).length() > 0 && !validation.isMobileValid(text(binding.etAltMobile))) {
            validation.showMessageAndSetCursor(binding.etAltMobile, getString(R.string.invalid_mobile));
        } else if (isEmpty(binding.etAddress, R.string.address) || isEmpty(binding.etPincode, R.string.pincode)) {
            return false;
        } else if (!validation.isPinCodeValid(text(binding.etPincode))) {
            validation.showMessageAndSetCursor(binding.etPincode, getString(R.string.requireFieldMessage) + " " + getString(R.string.pincode));
        } else {
            return !isEmpty(binding.etCity, R.string.city) && !isEmpty(binding.etState, R.string.state);
        }
        return false;
    }

    private boolean isEmpty(EditText editText, int label) {
        if (Validation.isStringEmpty(text(editText))) {
            validation.showMessageAndSetCursor(editText, getString(R.string.requireFieldMessage) + " " + getString(label));
            return true;
        }
        return false;
    }

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    /* The form as DTHFormViewModel reads it with gson */
    private JSONObject getForm() {
        JSONObject form = new JSONObject();
        try {
            form.put("name", text(binding.etName));
            form.put("email", text(binding.etEmail));
            form.put("address", text(binding.etAddress));
            form.put("landmark", text(binding.etLandmark));
            form.put("pincode", text(binding.etPincode));
            form.put("city", text(binding.etCity));
            form.put("state", text(binding.etState));
            form.put("mobile", text(binding.etMobile));
            form.put("altMobile", text(binding.etAltMobile));
            form.put("d2HItem", new JSONObject(new Gson().toJson(pack)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return form;
    }
}
