/*
 * Fills a RecyclerView list of home-screen services from a list of HomeModel items, with one
 * row_home_item view per entry. onCreateViewHolder inflates a row, and the ViewHolder caches its
 * name, badge and icon views and listens for taps on the row container. onBindViewHolder then
 * writes the service name, shows or hides the upcoming label and picks an icon by matching the
 * name text. A tap is forwarded to the OnRecyclerItemClick given to the constructor, together with
 * the row's adapter position.
 */
package com.talbevel.pay2india.view.home;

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
import com.talbevel.pay2india.viewmodel.HomeModel;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
    /**
     * The list is held by reference and not copied, so changes the caller makes show up only after
     * the adapter is notified. getItemCount and onBindViewHolder index into it directly, so it
     * must not be null.
     */
    private ArrayList <HomeModel> arraylist;
    private Context context;
    private OnRecyclerItemClick onItemClick;

    public HomeAdapter(Context context, ArrayList <HomeModel> arraylist, OnRecyclerItemClick onRecyclerItemClick) {
        this.context = context;
        this.arraylist = arraylist;
        this.onItemClick = onRecyclerItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still lets the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * THIS Class Represents the view holder
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout cardViewRow;
        private TextView txtName;
        private ImageView imgIcon;
        private TextView txtUpcoming;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each lookup relies on row_home_item containing these ids. A missing id gives null,
            // and the setOnClickListener call below would then fail.
            cardViewRow = (LinearLayout) itemView.findViewById(R.id.cardViewRow);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
            txtUpcoming = (TextView) itemView.findViewById(R.id.txtUpcoming);
            txtName.getPaint();
            // Only the cardViewRow container is registered, so onClick sees that id alone. The
            // holder itself is the listener, so no listener object is created on each bind.
            cardViewRow.setOnClickListener(this);
            imgIcon = (ImageView) itemView.findViewById(R.id.imgIcon);
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.cardViewRow:
                    // The position is read at tap time rather than captured at bind time, so it
                    // follows the row if items move. The second argument is always 0 from this
                    // adapter.
                    onItemClick.onClick(getAdapterPosition(), 0);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // When isupcoming is true the label is shown; otherwise it uses GONE, so the label takes
        // no space in the row.
        holder.txtUpcoming.setVisibility(arraylist.get(position).isupcoming() ? View.VISIBLE : View.GONE);
        // The shown name comes from getServicename called with the item's own service type, and
        // the icon chain below compares against the same value.
        holder.txtName.setText(arraylist.get(position).getServicename(arraylist.get(position).getServiceType()));


        // Matching ignores case and the first matching branch wins, so "prepaid" or "PrePaid" both
        // get dash_mobile. Several names share a drawable: PREPAID, POSTPAID and Landline Bill use
        // dash_mobile; Retailer and Distributer use user_profile_img; MPOS and Cash Out use
        // ic_atm. If no branch matches, setImageResource is not called and the icon keeps whatever
        // the recycled row last showed.
        if (arraylist.get(position).getServicename(arraylist.get(position).getServiceType()).equalsIgnoreCase("PREPAID")) {
            holder.imgIcon.setImageResource(R.drawable.dash_mobile);
        } else if (arraylist.get(position).getServicename(arraylist.get(position).getServiceType()).equalsIgnoreCase("POSTPAID")) {
            holder.imgIcon.setImageResource(R.drawable.dash_mobile);
        } else if (arraylist.get(position).getServiceName().equalsIgnoreCase("DTH")) {
            holder.imgIcon.setImageResource(R.drawable.dash_dth);
        } else if (arraylist.get(position).getServicename(arraylist.get(position).getServiceType()).equalsIgnoreCase("Travel")) {
            holder.imgIcon.setImageResource(R.drawable.dash_travel);
        } else if (arraylist.get(position).getServicename(arraylist.get(position).getServiceType()).equalsIgnoreCase("Money Transfer")) {
            holder.imgIcon.setImageResource(R.drawable.dash_moneytransfer);
        } else if (arraylist.get(position).getServicename(arraylist.get(position).getServiceType()).equalsIgnoreCase("Wallet Topup")) {
            holder.imgIcon.setImageResource(R.drawable.wallet_topup);
        } else if (arraylist.get(position).getServicename(arraylist.get(position).getServiceType()).equalsIgnoreCase("Insurance")) {
            holder.imgIcon.setImageResource(R.drawable.dash_insurance);
        } else if (arraylist.get(position).getServicename(arraylist.get(position).getServiceType()).equalsIgnoreCase("Add Money")) {
            holder.imgIcon.setImageResource(R.drawable.dash_addmoney);
        } else if (arraylist.get(position).getServicename(arraylist.get(position).getServiceType()).equalsIgnoreCase("Bus India")) {
            holder.imgIcon.setImageResource(R.drawable.dash_bus);
        } else if (arraylist.get(position).getServicename(arraylist.get(position).getServiceType()).equalsIgnoreCase("Cash Point")) {
            holder.imgIcon.setImageResource(R.drawable.dash_ezetap);
        } else if (arraylist.get(position).getServicename(arraylist.get(position).getServiceType()).equalsIgnoreCase("Bill Payment")) {
            holder.imgIcon.setImageResource(R.drawable.dash_billpayment);
        } else if (arraylist.get(position).getServicename(arraylist.get(position).getServiceType()).equalsIgnoreCase("Retailer")) {
            holder.imgIcon.setImageResource(R.drawable.user_profile_img);
        } else if (arraylist.get(position).getServicename(arraylist.get(position).getServiceType()).equalsIgnoreCase("Distributer")) {
            holder.imgIcon.setImageResource(R.drawable.user_profile_img);
        } else if (arraylist.get(position).getServicename(arraylist.get(position).getServiceType()).equalsIgnoreCase("Shopping")) {
            holder.imgIcon.setImageResource(R.drawable.dash_shopping_bag);
        } else if (arraylist.get(position).getServicename(arraylist.get(position).getServiceType()).equalsIgnoreCase("MPOS")) {
            holder.imgIcon.setImageResource(R.drawable.ic_atm);
        } else if (arraylist.get(position).getServicename(arraylist.get(position).getServiceType()).equalsIgnoreCase("Water")) {
            holder.imgIcon.setImageResource(R.drawable.water);
        } else if (arraylist.get(position).getServicename(arraylist.get(position).getServiceType()).equalsIgnoreCase("Broadband")) {
            holder.imgIcon.setImageResource(R.drawable.broadband);
        } else if (arraylist.get(position).getServicename(arraylist.get(position).getServiceType()).equalsIgnoreCase("Emi Payment")) {
            holder.imgIcon.setImageResource(R.drawable.emi_payment);
        } else if (arraylist.get(position).getServicename(arraylist.get(position).getServiceType()).equalsIgnoreCase("Landline Bill")) {
            holder.imgIcon.setImageResource(R.drawable.dash_mobile);
        } else if (arraylist.get(position).getServicename(arraylist.get(position).getServiceType()).equalsIgnoreCase("MATM")) {
            holder.imgIcon.setImageResource(R.drawable.dash_matm);
        } else if (arraylist.get(position).getServicename(arraylist.get(position).getServiceType()).equalsIgnoreCase("Credit Card Payment")) {
            holder.imgIcon.setImageResource(R.drawable.credit_card_payment);
        } else if (arraylist.get(position).getServicename(arraylist.get(position).getServiceType()).equalsIgnoreCase("AEPS")) {
            holder.imgIcon.setImageResource(R.drawable.aeps);
        } else if (arraylist.get(position).getServicename(arraylist.get(position).getServiceType()).equalsIgnoreCase("Cash Out")) {
            holder.imgIcon.setImageResource(R.drawable.ic_atm);
        } else if (arraylist.get(position).getServicename(arraylist.get(position).getServiceType()).equalsIgnoreCase("SMART CITY")) {
            holder.imgIcon.setImageResource(R.drawable.smart_city);
        } else if (arraylist.get(position).getServicename(arraylist.get(position).getServiceType()).equalsIgnoreCase("NEW DTH CONNECTION")) {
            holder.imgIcon.setImageResource(R.drawable.dash_dth);
        } else if (arraylist.get(position).getServicename(arraylist.get(position).getServiceType()).equalsIgnoreCase("LPG GAS")) {
            holder.imgIcon.setImageResource(R.drawable.dash_gas);
        }
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size; an empty list shows no rows.
        return this.arraylist.size();
    }
}
