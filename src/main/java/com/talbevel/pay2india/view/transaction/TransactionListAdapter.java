/*
 * Binds each TransactionViewModel to a row showing type, status, amount and date, and shows only
 * the action buttons that apply to that transaction. Every button reports the row's position and a
 * fixed action code through the OnRecyclerItemClick passed in, so the owning screen decides what
 * each action does. The list is held by reference rather than copied, so the owner's changes to it
 * appear once the adapter is notified.
 */
package com.talbevel.pay2india.view.transaction;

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
import com.talbevel.pay2india.viewmodel.TransactionViewModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;

/**
 * Rows of My Transactions with their actions, reported by code: 9 receipt, 23 status check, 12
 * recharge recheck, 7 refund (failed transactions), 17 bus ticket cancel, 8 complaint.
 */
public class TransactionListAdapter extends RecyclerView.Adapter<TransactionListAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<TransactionViewModel> list;
    private final OnRecyclerItemClick onRecyclerItemClick;

    public TransactionListAdapter(Context context, ArrayList<TransactionViewModel> list, OnRecyclerItemClick onRecyclerItemClick) {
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
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TransactionViewModel model = list.get(position);
        String type = model.getTransaction_type();
        // Only these two type strings count as bus bookings, and only bus bookings can get the
        // cancel-ticket button.
        boolean isBus = "LUXURY".equals(type) || "GSRTC".equals(type);
        holder.txtType.setText(type);
        // A cancelled booking shows the cancelled label instead of whatever status the server
        // sent.
        holder.txtStatus.setText(model.isBookingCancel() ? context.getString(R.string.transactions_cancelled) : model.getStatus());
        try {
            // getData() holds JSON text; if parsing fails the exception is printed and the amount
            // and date keep the text of whatever item this recycled row showed before.
            JSONObject data = new JSONObject(model.getData());
            holder.txtAmount.setText(AppConstant.getTwoDecimalDouble(data.optDouble("amount", 0)));
            // created_at is taken as milliseconds since the epoch; without it the date is cleared.
            // A missing amount shows as 0 formatted to two decimals.
            holder.txtDate.setText(data.has("created_at") ? AppConstant.TRANS_DATE.format(new Date(data.getLong("created_at"))) : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        holder.btnStatus.setVisibility("YESBANK_MONEY_TRANSFER".equals(type) || "FINO_BANK".equals(type)
                || "NEW_YESBANK_MONEY_TRANSFER".equals(type) ? View.VISIBLE : View.GONE);
        // Recheck needs a recharge id that is both present and non-empty; null or "" hides the
        // button.
        holder.btnRecheck.setVisibility(model.getRechargeId() != null && model.getRechargeId().length() > 0 ? View.VISIBLE : View.GONE);
        // Case-insensitive, so "FAILED", "failed" and "Failed" all show refund.
        holder.btnRefund.setVisibility("FAILED".equalsIgnoreCase(model.getStatus()) ? View.VISIBLE : View.GONE);
        holder.btnCancelTicket.setVisibility(isBus && !model.isBookingCancel() ? View.VISIBLE : View.GONE);
        // Listeners are set on every bind, replacing those of the row's previous item; receipt and
        // complaint get no visibility rule here, so their layout visibility applies.
        setAction(holder.btnReceipt, holder, 9);
        setAction(holder.btnStatus, holder, 23);
        setAction(holder.btnRecheck, holder, 12);
        setAction(holder.btnRefund, holder, 7);
        setAction(holder.btnCancelTicket, holder, 17);
        setAction(holder.btnComplain, holder, 8);
    }

    private void setAction(View view, final ViewHolder holder, final int action) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it stays
                // right after rows move; it can be RecyclerView.NO_POSITION (-1) while a row is
                // being removed.
                onRecyclerItemClick.onClick(holder.getAdapterPosition(), action);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtType, txtAmount, txtDate, txtStatus;
        final View btnReceipt, btnStatus, btnRecheck, btnRefund, btnCancelTicket, btnComplain;

        ViewHolder(View view) {
            super(view);
            txtType = view.findViewById(R.id.txtType);
            txtAmount = view.findViewById(R.id.txtAmount);
            txtDate = view.findViewById(R.id.txtDate);
            txtStatus = view.findViewById(R.id.txtStatus);
            btnReceipt = view.findViewById(R.id.btnReceipt);
            btnStatus = view.findViewById(R.id.btnStatus);
            btnRecheck = view.findViewById(R.id.btnRecheck);
            btnRefund = view.findViewById(R.id.btnRefund);
            btnCancelTicket = view.findViewById(R.id.btnCancelTicket);
            btnComplain = view.findViewById(R.id.btnComplain);
        }
    }
}
