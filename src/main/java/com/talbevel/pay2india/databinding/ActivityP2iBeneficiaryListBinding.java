/*
 * Declares the typed view handles and the one bindable DemoListModel variable for the beneficiary
 * list screen, and leaves all view updates to a subclass. Callers get an instance from inflate,
 * which inflates the layout resource with the default binding component, or from bind, which
 * attaches to a view already inflated from that layout. The subclass constructor then fills the
 * final view fields. The model is written only through the abstract setter and read back through
 * getDemoListModel.
 */
package com.talbevel.pay2india.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.pay2india.R;

/**
 * Binding for activity_p2i_beneficiary_list: one field per view the screen reads, and its demoListModel variable.
 */
public abstract class ActivityP2iBeneficiaryListBinding extends ViewDataBinding {
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final androidx.cardview.widget.CardView cardSender;

  @NonNull
  public final android.widget.TextView txtSenderName;

  @NonNull
  public final android.widget.TextView txtSenderLimit;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView txtNodata;

  @NonNull
  public final android.widget.Button btnDetail;

  @NonNull
  public final android.widget.Button btnAddBeneficiary;

  /**
   * Backing field for the bindable variable. Only the subclass setter assigns it, so it stays null
   * until setDemoListModel is called.
   */
  @Bindable
  protected com.talbevel.pay2india.viewmodel.DemoListModel mDemoListModel;

  /**
   * Stores each view handle as the subclass resolves it from the layout. The local field count
   * passed to the base class tells it how many observable slots to track.
   */
  protected ActivityP2iBeneficiaryListBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutToolbarBinding toolbar, androidx.cardview.widget.CardView cardSender, android.widget.TextView txtSenderName, android.widget.TextView txtSenderLimit, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView txtNodata, android.widget.Button btnDetail, android.widget.Button btnAddBeneficiary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.cardSender = cardSender;
    this.txtSenderName = txtSenderName;
    this.txtSenderLimit = txtSenderLimit;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
    this.txtNodata = txtNodata;
    this.btnDetail = btnDetail;
    this.btnAddBeneficiary = btnAddBeneficiary;
  }

  /**
   * Implementations store the model, mark the binding dirty and request a rebind. With a null
   * model the sender views and refresh state keep whatever they last showed.
   */
  public abstract void setDemoListModel(@Nullable com.talbevel.pay2india.viewmodel.DemoListModel demoListModel);

  @Nullable
  public com.talbevel.pay2india.viewmodel.DemoListModel getDemoListModel() {
    return mDemoListModel;
  }

  @NonNull
  public static ActivityP2iBeneficiaryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityP2iBeneficiaryListBinding>inflateInternal(inflater, R.layout.activity_p2i_beneficiary_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityP2iBeneficiaryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must place the returned root view
    // itself.
    return inflate(inflater, null, false);
  }

  public static ActivityP2iBeneficiaryListBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout. The cast holds only for a view of
    // activity_p2i_beneficiary_list.
    return (ActivityP2iBeneficiaryListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_p2i_beneficiary_list);
  }
}
