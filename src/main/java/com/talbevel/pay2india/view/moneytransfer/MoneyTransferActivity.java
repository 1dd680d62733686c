package com.talbevel.pay2india.view.moneytransfer;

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
import com.talbevel.pay2india.util.Constants;
import com.talbevel.pay2india.util.Validation;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;
import com.talbevel.pay2india.view.moneytransfer.p2imoneytransfer.P2iBenificiatyListActivity;
import com.talbevel.pay2india.view.paytmmoneytransfer.PaytmBenificiatyListActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry of a money transfer (R.string.transferType: Constants.PAYTM_MONEY_TRANSFER_CONSTANT for
 * Paytm, P2I otherwise): the sender's mobile. A known sender is stored and its beneficiary list
 * opens; a new one goes to sender registration.
 */
public class MoneyTransferActivity extends BaseActivity {
    private LayoutToolbarBinding toolbar;
    private EditText etMobile;
    private boolean isPaytm;

    @Override
    public void setModelAndBinding() {
        setContentView(R.layout.activity_money_transfer);
        toolbar = LayoutToolbarBinding.bind(findViewById(R.id.inToolbar));
        etMobile = findViewById(R.id.etMobile);
        isPaytm = getIntent().getIntExtra(getString(R.string.transferType), Constants.P2I_MONEY_TRANSFER) == Constants.PAYTM_MONEY_TRANSFER_CONSTANT;
    }

    @Override
    public void setToolBar() {
        toolbar.txtTitle.setText(R.string.moneyTransferTitle);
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
                callSenderDetail();
            }
        });
    }

    private void callSenderDetail() {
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
        ApiCalls.getInstance().getSenderDetail(this, isPaytm, params, new OnApiCalled() {
            @Override
            public void onSuccess(String result) {
                try {
                    Intent intent;
                    if (JSONData.getBoolean(new JSONObject(result), "is_registered")) {
                        BaseAppClass.getPreferences().saveP2iSenderData(result);
                        intent = new Intent(MoneyTransferActivity.this, isPaytm ? PaytmBenificiatyListActivity.class : P2iBenificiatyListActivity.class);
                        intent.putExtra(getString(R.string.mobile), mobile);
                    } else {
                        intent = new Intent(MoneyTransferActivity.this, SenderRegistrationActivity.class);
                        intent.putExtra("mobile", mobile);
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.animation, R.anim.animation2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {
                AlertDialogAndIntents.showLongToast(MoneyTransferActivity.this, errorMessage);
            }
        });
    }

    @Override
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
