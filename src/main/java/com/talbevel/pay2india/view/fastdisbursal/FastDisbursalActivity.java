package com.talbevel.pay2india.view.fastdisbursal;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.view.expresssdmt.ExpressDmtMoneyTransferActivity;

import org.json.JSONObject;

/**
 * Entry of Fast Disbursal: as Express DMT's, with Fast Disbursal's sender check, settings and
 * screens.
 */
public class FastDisbursalActivity extends ExpressDmtMoneyTransferActivity {

    @Override
    protected void userExist(JSONObject params, OnApiCalled listener) {
        ApiCalls.getInstance().fDserExistApiCall(this, params, listener);
    }

    @Override
    protected void saveSettings(String data) {
        BaseAppClass.getPreferences().saveFastDisbursalData(data);
    }

    @Override
    protected Class<?> listScreen() {
        return FastDisbursalBenificiaryActivity.class;
    }

    @Override
    protected Class<?> addScreen() {
        return AddFastDisbursalBeneficiaryActivity.class;
    }
}
