/*
 * Lists operators in a RecyclerView, one row per CompanyData entry with its name and a
 * network-loaded logo. The constructor sets the image options and reinitialises the shared
 * Universal Image Loader. Binding reads the list by position, and a tap on a row's card reports
 * that position to the OnRecyclerItemClick callback.
 */
package com.talbevel.pay2india.view.mobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.pay2india.R;
import com.talbevel.pay2india.model.CompanyData;
import com.talbevel.pay2india.util.OnRecyclerItemClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class OperatorAdapter extends RecyclerView.Adapter<OperatorAdapter.ViewHolder> {
    ImageLoader imageLoader;

    DisplayImageOptions options;
    private Context context;
    /**
     * The caller's list object itself is kept, so the row count and contents follow whatever that
     * list holds when the view is refreshed.
     */
    private ArrayList<CompanyData> arraylist;

    private OnRecyclerItemClick onItemClick;

    public OperatorAdapter(Context context, ArrayList<CompanyData> arraylist, OnRecyclerItemClick onItemClick) {
        this.context = context;
        this.arraylist = arraylist;
        this.onItemClick = onItemClick;
        // Memory and disk caching avoid refetching logos as rows are recycled. RGB_565 stores two
        // bytes per pixel instead of four, and the loading drawable shows until the image arrives.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .showImageOnLoading(R.drawable.operator_load)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = ImageLoader.getInstance();
        // destroy clears the singleton's configuration so that init accepts a fresh default one;
        // the loader is app-wide, not private to this adapter.
        imageLoader.destroy();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_home_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.txtName.setText(arraylist.get(i).getOperator_name());
        // The model's logo path is appended to a fixed base address. The loader tracks each
        // ImageView, so a recycled row ends up showing the image last requested for it.
        imageLoader.displayImage(
                "https://www.rechargehub.example/" + arraylist.get(i).getOperator_logo(),
                viewHolder.imgIcon, options);
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout cardViewRow;
        private TextView txtName;
        private ImageView imgIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            cardViewRow = itemView.findViewById(R.id.cardViewRow);
            txtName = itemView.findViewById(R.id.txtName);
            txtName.getPaint();
            cardViewRow.setOnClickListener(this);
            imgIcon = itemView.findViewById(R.id.imgIcon);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.cardViewRow) {
                // getAdapterPosition gives the row's current position, or -1 when the holder is
                // unbound. The second argument is always 0.
                onItemClick.onClick(getAdapterPosition(), 0);
            }
        }
    }
}
