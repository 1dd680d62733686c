package com.talbevel.pay2india.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.pay2india.BaseAppClass;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.util.Constants;
import com.talbevel.pay2india.util.OnRecyclerItemClick;
import com.talbevel.pay2india.viewmodel.finomoneytransfer.FinoBeniRowModel;

import java.util.ArrayList;

/**
 * The beneficiaries of a Fino-bank kind of sender. A tap reports the row and the action: 1 verify
 * the account, 2 delete (by OTP), 6 confirm by OTP, 19 NEFT and 20 IMPS transfer. The transfer
 * buttons show once the beneficiary is OTP-confirmed, each as the user's settings allow it.
 */
public class FinoBeneficiaryListAdapter extends RecyclerView.Adapter<FinoBeneficiaryListAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<FinoBeniRowModel> arrayList;
    private final OnRecyclerItemClick listener;

    public FinoBeneficiaryListAdapter(Context context, ArrayList<FinoBeniRowModel> arrayList, OnRecyclerItemClick listener) {
        this.context = context;
        this.arrayList = arrayList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_beneficiary, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FinoBeniRowModel model = arrayList.get(position);
        holder.txtName.setText(model.getName());
        holder.txtDetail.setText(model.getBankName() + "\n" + model.getAccountNo() + "  " + model.getIfscCode());
        holder.btnVerify.setVisibility(model.isVerified() ? View.GONE : View.VISIBLE);
        holder.btnOtp.setVisibility(model.isOtpVerified() ? View.GONE : View.VISIBLE);
        holder.btnImps.setVisibility(model.isOtpVerified() && BaseAppClass.getPreferences().isFinoImps() ? View.VISIBLE : View.GONE);
        holder.btnNeft.setVisibility(model.isOtpVerified() && BaseAppClass.getPreferences().isFinoNeft() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtName, txtDetail;
        final Button btnVerify, btnOtp, btnImps, btnNeft;

        ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtDetail = itemView.findViewById(R.id.txtDetail);
            btnVerify = itemView.findViewById(R.id.btnVerify);
            btnOtp = itemView.findViewById(R.id.btnOtp);
            btnImps = itemView.findViewById(R.id.btnImps);
            btnNeft = itemView.findViewById(R.id.btnNeft);
            btnVerify.setOnClickListener(click(1));
            itemView.findViewById(R.id.btnDelete).setOnClickListener(click(2));
            btnOtp.setOnClickListener(click(6));
            btnNeft.setOnClickListener(click(Constants.BTN_NEFT));
            btnImps.setOnClickListener(click(Constants.BTN_IMPS));
        }

        private View.OnClickListener click(final int action) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onClick(getAdapterPosition(), action);
                    }
                }
            };
        }
    }
}
