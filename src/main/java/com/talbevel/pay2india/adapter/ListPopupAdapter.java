/*
 * Shows each PopUpListModel by name and reads its selected flag at every bind, so after the caller
 * changes a selection it must notify the adapter for the colour and mark to change. A tap hands
 * the listener only the row's adapter position, and the listener maps it to the entry and updates
 * the list.
 */
package com.talbevel.pay2india.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.pay2india.R;
import com.talbevel.pay2india.util.LocationClick;
import com.talbevel.pay2india.viewmodel.PopUpListModel;

import java.util.ArrayList;

/**
 * The rows of the selection popup: each entry's name, coloured when selected, and with isShowImage
 * a mark on the selected entries. A tap reports the row's position in the list shown.
 */
public class ListPopupAdapter extends RecyclerView.Adapter<ListPopupAdapter.ViewHolder> {

    private Context context;
    private ArrayList<PopUpListModel> arrayList;
    private boolean isShowImage;
    private LocationClick listener;

    public ListPopupAdapter(Context context, ArrayList<PopUpListModel> arrayList, boolean isShowImage, LocationClick listener) {
        this.context = context;
        this.arrayList = arrayList;
        this.isShowImage = isShowImage;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_list_popup, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txtName.setText(arrayList.get(position).getName());
        // Selected entries take color_base and others popup_text. The colour is set on every bind
        // because a recycled view still holds the last row's colour.
        holder.txtName.setTextColor(ContextCompat.getColor(context,
                arrayList.get(position).isSelected() ? R.color.color_base : R.color.popup_text));
        if (isShowImage) {
            // With marks on, unselected rows use INVISIBLE so the mark keeps its space and the
            // names stay aligned; with marks off, GONE gives that space to the name.
            holder.imgSelect.setVisibility(arrayList.get(position).isSelected() ? View.VISIBLE : View.INVISIBLE);
        } else {
            holder.imgSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Inner, not static, so onClick can reach the adapter's listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout linRow;
        private TextView txtName;
        private ImageView imgSelect;

        ViewHolder(View itemView) {
            super(itemView);
            linRow = itemView.findViewById(R.id.linRow);
            txtName = itemView.findViewById(R.id.txtName);
            imgSelect = itemView.findViewById(R.id.imgSelect);
            linRow.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Skips taps on a row being removed, whose position is NO_POSITION.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }
}
