package com.talbevel.pay2india.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.pay2india.R;
import com.talbevel.pay2india.util.Constants;
import com.talbevel.pay2india.util.OnRecyclerItemClick;
import com.talbevel.pay2india.viewmodel.BeneficiaryListModel;

import java.util.ArrayList;

/**
 * The beneficiaries of a money-transfer sender. A tap reports the row and the action: 1 verify the
 * account, 2 delete (by OTP), 6 confirm the beneficiary by OTP, 19 NEFT and 20 IMPS transfer. The
 * transfer buttons show once the beneficiary is OTP-confirmed, the OTP button until then.
 */
public class P2iBeneficiaryListAdapter extends RecyclerView.Adapter<P2iBeneficiaryListAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<BeneficiaryListModel> arrayList;
    private final OnRecyclerItemClick listener;

    public P2iBeneficiaryListAdapter(Context context, ArrayList<BeneficiaryListModel> arrayList, OnRecyclerItemClick listener) {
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
        BeneficiaryListModel model = arrayList.get(position);
        holder.txtName.setText(model.getName());
        holder.txtDetail.setText(model.getBank_name() + "\n" + model.getAccount_no() + "  " + model.getIfsc_code());
        holder.btnVerify.setVisibility(model.isIs_verified() ? View.GONE : View.VISIBLE);
        holder.btnOtp.setVisibility(model.isIs_otp_verified() ? View.GONE : View.VISIBLE);
        holder.btnImps.setVisibility(model.isIs_otp_verified() ? View.VISIBLE : View.GONE);
        holder.btnNeft.setVisibility(model.isIs_otp_verified() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtName, txtDetail;
        final Button btnVerify, btnOtp, btnImps, btnNeft, btnDelete;

        ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtDetail = itemView.findViewById(R.id.txtDetail);
            btnVerify = itemView.findViewById(R.id.btnVerify);
            btnOtp = itemView.findViewById(R.id.btnOtp);
            btnImps = itemView.findViewById(R.id.btnImps);
            btnNeft = itemView.findViewById(R.id.btnNeft);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            btnVerify.setOnClickListener(click(1));
            btnDelete.setOnClickListener(click(2));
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
