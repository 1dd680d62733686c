/*
 * Binds each transaction row from a FinoTransactionRowModel held in the caller's list: the type,
 * the amount through AppConstant.getTwoDecimalDouble, the created-at time through the TRANS_DATE
 * format, and the status. Taps on the status and receipt buttons go to one OnRecyclerItemClick
 * with the row's position and an action code, and the listener looks up the model. The row layout
 * also carries controls used by other transaction lists, which each holder hides once when it is
 * created.
 */
package com.talbevel.pay2india.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.pay2india.R;
import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.util.OnRecyclerItemClick;
import com.talbevel.pay2india.viewmodel.finomoneytransfer.FinoTransactionRowModel;

import java.util.ArrayList;
import java.util.Date;

/**
 * Rows of a Fino-bank kind of transaction list, with their actions reported by code: 23 status
 * check, 9 receipt.
 */
public class FinoTransactionAdapter extends RecyclerView.Adapter<FinoTransactionAdapter.ViewHolder> {
    public static final int TYPE_MATM = 1;

    private final Context context;
    private final ArrayList<FinoTransactionRowModel> list;
    private final OnRecyclerItemClick onRecyclerItemClick;

    public FinoTransactionAdapter(Context context, int type, ArrayList<FinoTransactionRowModel> list,
                                  OnRecyclerItemClick onRecyclerItemClick) {
        this.context = context;
        this.list = list;
        this.onRecyclerItemClick = onRecyclerItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_transaction, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        FinoTransactionRowModel model = list.get(position);
        holder.txtType.setText(model.getTransactionType());
        holder.txtAmount.setText(AppConstant.getTwoDecimalDouble(model.getAmount()));
        // The created-at value is taken as milliseconds since the epoch, the unit Date(long)
        // expects.
        holder.txtDate.setText(AppConstant.TRANS_DATE.format(new Date(model.getCreatedAt())));
        holder.txtStatus.setText(model.getStatus());
        // Listeners are replaced on each bind. The position is read from the holder when tapped,
        // not fixed at bind time, so it stays right after rows move.
        holder.btnStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecyclerItemClick.onClick(holder.getAdapterPosition(), 23);
            }
        });
        holder.btnReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecyclerItemClick.onClick(holder.getAdapterPosition(), 9);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks its views up once, so that binds do not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtType, txtAmount, txtDate, txtStatus;
        final View btnStatus, btnReceipt;

        ViewHolder(View view) {
            super(view);
            txtType = view.findViewById(R.id.txtType);
            txtAmount = view.findViewById(R.id.txtAmount);
            txtDate = view.findViewById(R.id.txtDate);
            txtStatus = view.findViewById(R.id.txtStatus);
            btnStatus = view.findViewById(R.id.btnStatus);
            btnReceipt = view.findViewById(R.id.btnReceipt);
            // Hidden once per holder, because no bind here makes them visible again, so a recycled
            // holder never shows them.
            for (int id : new int[]{R.id.btnRecheck, R.id.btnRefund, R.id.btnCancelTicket, R.id.btnComplain}) {
                view.findViewById(id).setVisibility(View.GONE);
            }
        }
    }
}
