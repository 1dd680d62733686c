/*
 * Shows the trans wallet balance and payout bank, both read from app preferences. Add Bank opens
 * AddBankActivity for a result; a RESULT_OK return with data has its string extra under
 * R.string.data saved as the new bank, and the bank text is redrawn from preferences. The balance
 * is read only in initViews and is not refreshed when the result arrives.
 */
package com.talbevel.pay2india.view.transwallet;

import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.databinding.ActivityTransTransactionBinding;
import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.util.Constants;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;
import com.talbevel.pay2india.viewmodel.transwallet.TransWalletData;

/**
 * The trans wallet: its balance and the bank its money is paid out to, as stored; Add Bank sets
 * that bank and the screen shows the one it returns.
 */
public class TransTransactionActivity extends BaseActivity implements View.OnClickListener {
    private ActivityTransTransactionBinding binding;

    @Override
    public void setModelAndBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_trans_transaction);
    }

    @Override
    public void setToolBar() {
        binding.inToolbar.txtTitle.setText(getString(R.string.trans_wallet));
        binding.inToolbar.imgBack.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        binding.btnAddBank.setOnClickListener(this);
        // The stored balance is formatted to two decimals and placed into the trans_wallet_amount
        // string.
        binding.txtTransBalance.setText(getString(R.string.trans_wallet_amount, AppConstant.getTwoDecimalDouble(BaseAppClass.getPreferences().getTransWalletBal())));
        showBank();
    }

    private void showBank() {
        TransWalletData data = BaseAppClass.getPreferences().getTransData();
        // Both no stored data and data without an account number show the no-bank text; the other
        // fields are not checked and go into the format as they are.
        if (data == null || data.getAccountNo() == null) {
            binding.txtBank.setText(getString(R.string.trans_wallet_no_bank));
        } else {
            binding.txtBank.setText(getString(R.string.trans_wallet_bank_detail, data.getBankName(), data.getBranchName(),
                    data.getAccountNo(), data.getHolderName(), data.getIfscCode()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                closeActivity();
                break;
            case R.id.btnAddBank:
                // The request code is what lets onActivityResult recognise this screen's return.
                startActivityForResult(new Intent(this, AddBankActivity.class), Constants.REQUEST_ADD_BANK);
                overridePendingTransition(R.anim.animation, R.anim.animation2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return, another request code or a missing Intent leaves the stored bank
        // untouched.
        if (requestCode == Constants.REQUEST_ADD_BANK && resultCode == RESULT_OK && data != null) {
            // Saving before showBank matters: showBank reads from preferences, so the text shows
            // exactly what was stored.
            BaseAppClass.getPreferences().saveTransData(data.getStringExtra(getString(R.string.data)));
            showBank();
        }
    }

    @Override
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
