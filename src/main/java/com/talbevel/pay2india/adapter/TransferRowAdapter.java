/*
 * Binds plain rows from a list of String arrays kept by reference: element 0 is the title and
 * element 1 the detail line, and any further elements are ignored. An array shorter than two
 * throws ArrayIndexOutOfBoundsException when its row is bound. The rows take no clicks.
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

import java.util.ArrayList;

/**
 * Plain rows of a money-transfer list (transfers, receivers): a title and a detail line each.
 */
public class TransferRowAdapter extends RecyclerView.Adapter<TransferRowAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<String[]> rows;

    public TransferRowAdapter(Context context, ArrayList<String[]> rows) {
        this.context = context;
        this.rows = rows;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_transfer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each bind sets both texts, so a recycled holder never keeps the previous row's title or
        // detail.
        holder.txtName.setText(rows.get(position)[0]);
        holder.txtDetail.setText(rows.get(position)[1]);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtName, txtDetail;

        ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtDetail = itemView.findViewById(R.id.txtDetail);
        }
    }
}
