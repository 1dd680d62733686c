package com.talbevel.pay2india.view.expresssdmt;

import android.content.Intent;

import com.example.user.customwidgets.util.JSONData;
import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.view.basecomponent.SenderMobileActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry of Express DMT: the sender's mobile. The service's settings are stored; a known sender is
 * stored as the beneficiary list reads it and the list opens, a new one goes to the add screen in
 * sender mode. Fast Disbursal's entry extends this one.
 */
public class ExpressDmtMoneyTransferActivity extends SenderMobileActivity {

    @Override
    protected void checkSender(final String mobile, JSONObject params) {
        userExist(params, new OnApiCalled() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject data = JSONData.getJSONObject(new JSONObject(result), "data");
                    saveSettings(data.toString());
                    Intent intent;
                    if (JSONData.getBoolean(data, "is_registered")) {
                        BaseAppClass.getPreferences().saveFinoSenderData(data.toString());
                        intent = new Intent(ExpressDmtMoneyTransferActivity.this, listScreen());
                    } else {
                        intent = new Intent(ExpressDmtMoneyTransferActivity.this, addScreen());
                        intent.putExtra(getString(R.string.isSender), true);
                    }
                    intent.putExtra(getString(R.string.mobile), mobile);
                    open(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {
                AlertDialogAndIntents.showLongToast(ExpressDmtMoneyTransferActivity.this, errorMessage);
            }
        });
    }

    protected void userExist(JSONObject params, OnApiCalled listener) {
        ApiCalls.getInstance().eDUserExistApiCall(this, params, listener);
    }

    protected void saveSettings(String data) {
        BaseAppClass.getPreferences().saveExpressDmtData(data);
    }

    protected Class<?> listScreen() {
        return ExpressDmtBenificiaryActivity.class;
    }

    protected Class<?> addScreen() {
        return AddExpressDmtBeneficiaryActivity.class;
    }
}
