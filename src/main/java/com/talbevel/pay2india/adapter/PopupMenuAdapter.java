/*
 * Shows each PopupMenuRowModel as an icon and a name, taking getResource as the drawable resource
 * id for the icon. The click listener is attached once, at holder creation, to the row's
 * cardViewRow layout. A tap hands the shared OnRecyclerItemClick the row's adapter position, read
 * at tap time, with action 0, and the listener looks up the entry.
 */
package com.talbevel.pay2india.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.pay2india.R;
import com.talbevel.pay2india.util.OnRecyclerItemClick;
import com.talbevel.pay2india.viewmodel.PopupMenuRowModel;

import java.util.ArrayList;

/**
 * The rows of the home screen's service popup: icon and name; a tap reports the row with view id 0.
 */
public class PopupMenuAdapter extends RecyclerView.Adapter<PopupMenuAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<PopupMenuRowModel> arrayList;
    private final OnRecyclerItemClick onItemClick;

    public PopupMenuAdapter(Context context, ArrayList<PopupMenuRowModel> arrayList, OnRecyclerItemClick onItemClick) {
        this.context = context;
        this.arrayList = arrayList;
        this.onItemClick = onItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_popup_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtName.setText(arrayList.get(position).getName());
        holder.imgIcon.setImageResource(arrayList.get(position).getResource());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Inner so that onClick can reach the adapter's onItemClick listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView txtName;
        private final ImageView imgIcon;

        ViewHolder(View itemView) {
            super(itemView);
            // Kept as a local, since the holder needs it only to attach the click listener.
            LinearLayout cardViewRow = itemView.findViewById(R.id.cardViewRow);
            txtName = itemView.findViewById(R.id.txtName);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            cardViewRow.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The constant 0 is the only action this list reports, so the position alone picks the
            // entry.
            onItemClick.onClick(getAdapterPosition(), 0);
        }
    }
}
