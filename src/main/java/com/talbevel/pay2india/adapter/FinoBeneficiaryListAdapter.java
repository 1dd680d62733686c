/*
 * Fills each row from a FinoBeniRowModel: the name, then the bank name over the account number and
 * IFSC code. It sets the buttons from the model's two flags and the app's stored preferences.
 */
package com.talbevel.pay2india.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.util.OnRecyclerItemClick;
import com.talbevel.pay2india.viewmodel.finomoneytransfer.FinoBeniRowModel;

import java.util.ArrayList;

/**
 * The beneficiaries of a Fino-bank kind of sender. The transfer buttons show once the beneficiary
 * is OTP-confirmed, each as the user's settings allow it.
 */
public class FinoBeneficiaryListAdapter extends BeneficiaryRowAdapter<FinoBeniRowModel> {

    public FinoBeneficiaryListAdapter(Context context, ArrayList<FinoBeniRowModel> arrayList, OnRecyclerItemClick listener) {
        super(context, arrayList, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FinoBeniRowModel model = arrayList.get(position);
        holder.txtName.setText(model.getName());
        holder.txtDetail.setText(model.getBankName() + "\n" + model.getAccountNo() + "  " + model.getIfscCode());
        holder.btnVerify.setVisibility(model.isVerified() ? View.GONE : View.VISIBLE);
        holder.btnOtp.setVisibility(model.isOtpVerified() ? View.GONE : View.VISIBLE);
        // IMPS and NEFT each need both the OTP flag and their own preference, read on every bind.
        // For example, an OTP-confirmed row with isFinoImps true and isFinoNeft false shows only
        // IMPS, and an unconfirmed row shows neither.
        holder.btnImps.setVisibility(model.isOtpVerified() && BaseAppClass.getPreferences().isFinoImps() ? View.VISIBLE : View.GONE);
        holder.btnNeft.setVisibility(model.isOtpVerified() && BaseAppClass.getPreferences().isFinoNeft() ? View.VISIBLE : View.GONE);
    }
}
