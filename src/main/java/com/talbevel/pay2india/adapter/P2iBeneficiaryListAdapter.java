/*
 * Fills each row from a BeneficiaryListModel: the name, then the bank name over the account number
 * and IFSC code. The verify button shows until is_verified is true. The OTP button and the two
 * transfer buttons split on is_otp_verified: an unconfirmed row shows OTP alone and a confirmed
 * one shows IMPS and NEFT, with no further setting deciding them.
 */
package com.talbevel.pay2india.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.talbevel.pay2india.util.OnRecyclerItemClick;
import com.talbevel.pay2india.viewmodel.BeneficiaryListModel;

import java.util.ArrayList;

/**
 * The beneficiaries of a money-transfer sender. The transfer buttons show once the beneficiary is
 * OTP-confirmed, the OTP button until then.
 */
public class P2iBeneficiaryListAdapter extends BeneficiaryRowAdapter<BeneficiaryListModel> {

    public P2iBeneficiaryListAdapter(Context context, ArrayList<BeneficiaryListModel> arrayList, OnRecyclerItemClick listener) {
        super(context, arrayList, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BeneficiaryListModel model = arrayList.get(position);
        holder.txtName.setText(model.getName());
        holder.txtDetail.setText(model.getBank_name() + "\n" + model.getAccount_no() + "  " + model.getIfsc_code());
        holder.btnVerify.setVisibility(model.isIs_verified() ? View.GONE : View.VISIBLE);
        holder.btnOtp.setVisibility(model.isIs_otp_verified() ? View.GONE : View.VISIBLE);
        holder.btnImps.setVisibility(model.isIs_otp_verified() ? View.VISIBLE : View.GONE);
        holder.btnNeft.setVisibility(model.isIs_otp_verified() ? View.VISIBLE : View.GONE);
    }
}
