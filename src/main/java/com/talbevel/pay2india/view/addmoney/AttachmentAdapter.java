/*
 * Lists picked attachments in a RecyclerView. The owner passes the list and a read-only flag
 * through setArrayList. Each row shows a downscaled image from the local path and an uploaded or
 * not-uploaded label. Tapping remove reports the row's current position with action 0 back to the
 * owner, which changes the list itself.
 */
package com.talbevel.pay2india.view.addmoney;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.pay2india.R;
import com.talbevel.pay2india.util.OnRecyclerItemClick;
import com.talbevel.pay2india.viewmodel.AttachmentItem;

import java.util.ArrayList;

/**
 * Attached files as thumbnails, each marked uploaded once it has a server path, with a remove
 * icon that reports (position, 0). At most limit items are shown.
 */
public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.ViewHolder> {
    private final Context context;
    private final int limit;
    private final OnRecyclerItemClick onRecyclerItemClick;
    private ArrayList<AttachmentItem> arrayList = new ArrayList<>();
    private boolean readOnly;

    public AttachmentAdapter(Context context, int limit, OnRecyclerItemClick onRecyclerItemClick) {
        this.context = context;
        this.limit = limit;
        this.onRecyclerItemClick = onRecyclerItemClick;
    }

    /** readOnly hides the remove icon */
    public void setArrayList(ArrayList<AttachmentItem> arrayList, boolean readOnly) {
        // The list is kept by reference and no notify call is made here, so the owner refreshes
        // the adapter after changing it.
        this.arrayList = arrayList;
        this.readOnly = readOnly;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_attachment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        AttachmentItem item = arrayList.get(position);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 decodes a quarter of the width and height, one sixteenth of the
        // pixels, which is enough for a thumbnail.
        options.inSampleSize = 4;
        holder.imgAttachment.setImageBitmap(item.getImgPath() == null ? null : BitmapFactory.decodeFile(item.getImgPath(), options));
        // An item counts as uploaded only when its server path is non-null and non-empty.
        boolean uploaded = item.getServerPath() != null && item.getServerPath().length() > 0;
        holder.txtStatus.setText(uploaded ? R.string.attachment_uploaded : R.string.attachment_not_uploaded);
        holder.imgRemove.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        holder.imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it stays right even if rows shifted after
                // binding.
                onRecyclerItemClick.onClick(holder.getAdapterPosition(), 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        // With limit 3 and five items, three rows show; a null list shows none.
        return arrayList == null ? 0 : Math.min(arrayList.size(), limit);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgAttachment;
        final ImageView imgRemove;
        final TextView txtStatus;

        ViewHolder(View itemView) {
            super(itemView);
            imgAttachment = itemView.findViewById(R.id.imgAttachment);
            imgRemove = itemView.findViewById(R.id.imgRemove);
            txtStatus = itemView.findViewById(R.id.txtStatus);
        }
    }
}
