package com.talbevel.pay2india.view.finomoneytransfer;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.user.customwidgets.util.JSONData;
import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.databinding.LayoutToolbarBinding;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.Validation;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry of Fino money transfer (row 35 of the Money Transfer popup): the sender's mobile. A known
 * sender is stored and its beneficiary list opens; a new one goes to the add screen in sender mode.
 */
public class FinoBankMoneyTransferActivity extends BaseActivity {
    private LayoutToolbarBinding toolbar;
    private EditText etMobile;

    @Override
    public void setModelAndBinding() {
        setContentView(R.layout.activity_money_transfer);
        toolbar = LayoutToolbarBinding.bind(findViewById(R.id.inToolbar));
        etMobile = findViewById(R.id.etMobile);
    }

    @Override
    public void setToolBar() {
        toolbar.txtTitle.setText(getTitle());
        toolbar.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    public void initViews() {
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callUserExist();
            }
        });
    }

    /* Stores the known sender (the reply's data) where the list screen reads it */
    protected void saveSender(String data) {
        BaseAppClass.getPreferences().saveFinoSenderData(data);
    }

    protected Class<?> listScreen() {
        return FinoBenificiaryActivity.class;
    }

    protected Class<?> addScreen() {
        return AddFinoBeneficiaryActivity.class;
    }

    private void callUserExist() {
        final String mobile = etMobile.getText().toString().trim();
        if (!Validation.getInstance(this).isMobileValid(mobile)) {
            AlertDialogAndIntents.showShortToast(this, getString(R.string.invalid_mobile));
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiCalls.getInstance().finoBankUserExistApiCall(this, params, new OnApiCalled() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject reply = new JSONObject(result);
                    Intent intent;
                    if (JSONData.getInt(reply, "code") == 2) {
                        AlertDialogAndIntents.showLongToast(FinoBankMoneyTransferActivity.this, JSONData.getString(reply, "message"));
                        intent = new Intent(FinoBankMoneyTransferActivity.this, addScreen());
                        intent.putExtra(getString(R.string.isSender), true);
                    } else {
                        saveSender(JSONData.getJSONObject(reply, "data").toString());
                        intent = new Intent(FinoBankMoneyTransferActivity.this, listScreen());
                    }
                    intent.putExtra(getString(R.string.mobile), mobile);
                    startActivity(intent);
                    overridePendingTransition(R.anim.animation, R.anim.animation2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {
                AlertDialogAndIntents.showLongToast(FinoBankMoneyTransferActivity.this, errorMessage);
            }
        });
    }

    @Override
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
