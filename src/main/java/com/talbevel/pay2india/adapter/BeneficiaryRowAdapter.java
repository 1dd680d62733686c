/*
 * Turns a list of beneficiary models into rows of one shared layout, leaving only onBindViewHolder
 * to each subclass, which reads the protected list and sets the holder's texts and button
 * visibility. The holder wires its five buttons once, each to a fixed action code. On a tap it
 * hands the listener the row's current adapter position with that code, and the listener looks up
 * the model. The list is kept by reference, not copied, so the caller's changes to it show once
 * the adapter is notified.
 */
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

import java.util.ArrayList;

/**
 * The rows of a sender's beneficiaries, whatever model a transfer flow keeps them in. A tap reports
 * the row and the action: 1 verify the account, 2 delete (by OTP), 6 confirm the beneficiary by
 * OTP, 19 NEFT and 20 IMPS transfer.
 */
public abstract class BeneficiaryRowAdapter<T> extends RecyclerView.Adapter<BeneficiaryRowAdapter.ViewHolder> {
    private final Context context;
    /**
     * Protected so that subclasses can read the row model for the position being bound.
     */
    protected final ArrayList<T> arrayList;
    private final OnRecyclerItemClick listener;

    protected BeneficiaryRowAdapter(Context context, ArrayList<T> arrayList, OnRecyclerItemClick listener) {
        this.context = context;
        this.arrayList = arrayList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_beneficiary, parent, false), listener);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtName, txtDetail;
        final Button btnVerify, btnOtp, btnImps, btnNeft;
        private final OnRecyclerItemClick listener;

        ViewHolder(View itemView, OnRecyclerItemClick listener) {
            super(itemView);
            this.listener = listener;
            txtName = itemView.findViewById(R.id.txtName);
            txtDetail = itemView.findViewById(R.id.txtDetail);
            btnVerify = itemView.findViewById(R.id.btnVerify);
            btnOtp = itemView.findViewById(R.id.btnOtp);
            btnImps = itemView.findViewById(R.id.btnImps);
            btnNeft = itemView.findViewById(R.id.btnNeft);
            // Listeners are set here once per holder rather than in each bind, so a recycled
            // holder keeps them and the position is resolved only when tapped.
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
                    // A row being removed or not yet laid out reports NO_POSITION (-1), and
                    // passing that on would let the listener index the list with -1.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onClick(getAdapterPosition(), action);
                    }
                }
            };
        }
    }
}
