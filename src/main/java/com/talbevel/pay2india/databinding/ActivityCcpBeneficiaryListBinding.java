/*
 * Holds typed handles to the beneficiary list screen's toolbar, sender card, name and limit texts,
 * refreshable list, empty-state text and two buttons, plus the list model slot. The static inflate
 * and bind methods create or wrap activity_ccp_beneficiary_list through ViewDataBinding and return
 * the layout's implementation. That implementation's constructor fills these fields. It also
 * supplies setFinoBeniListModel, which registers the model for change callbacks.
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
 * Binding for activity_ccp_beneficiary_list: one field per view the screen reads, and its finoBeniListModel variable.
 */
public abstract class ActivityCcpBeneficiaryListBinding extends ViewDataBinding {
  /**
   * A nested binding whose own views belong to the toolbar layout.
   */
  @NonNull
  public final LayoutToolbarBinding included;

  @NonNull
  public final androidx.cardview.widget.CardView cardSender;

  /**
   * Written by the implementation only when the model's sender and sender data are present;
   * otherwise it keeps its previous text.
   */
  @NonNull
  public final android.widget.TextView txtSenderName;

  /**
   * Shows the monthly limit formatted through the availableLimit string, under the same condition
   * as the name.
   */
  @NonNull
  public final android.widget.TextView txtSenderLimit;

  /**
   * Its refreshing state is copied from the model on every pass that has a model.
   */
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView txtNodata;

  @NonNull
  public final android.widget.Button btnDetail;

  @NonNull
  public final android.widget.Button btnDirectRemittance;

  /**
   * Besides being stored, the value is registered as observed field 0, so a property change inside
   * the model also triggers a rebind.
   */
  @Bindable
  protected com.talbevel.pay2india.viewmodel.finomoneytransfer.FinoBeniListModel mFinoBeniListModel;

  /**
   * Parameters follow the field order, and the implementation passes each argument from its own
   * slot.
   */
  protected ActivityCcpBeneficiaryListBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutToolbarBinding included, androidx.cardview.widget.CardView cardSender, android.widget.TextView txtSenderName, android.widget.TextView txtSenderLimit, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView txtNodata, android.widget.Button btnDetail, android.widget.Button btnDirectRemittance) {
    super(_bindingComponent, _root, _localFieldCount);
    this.included = included;
    this.cardSender = cardSender;
    this.txtSenderName = txtSenderName;
    this.txtSenderLimit = txtSenderLimit;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
    this.txtNodata = txtNodata;
    this.btnDetail = btnDetail;
    this.btnDirectRemittance = btnDirectRemittance;
  }

  /**
   * The implementation registers the new model, stores it, sets bit 0x1 and schedules a pass.
   */
  public abstract void setFinoBeniListModel(@Nullable com.talbevel.pay2india.viewmodel.finomoneytransfer.FinoBeniListModel finoBeniListModel);

  @Nullable
  public com.talbevel.pay2india.viewmodel.finomoneytransfer.FinoBeniListModel getFinoBeniListModel() {
    return mFinoBeniListModel;
  }

  /**
   * With attachToRoot false, root only supplies layout params.
   */
  @NonNull
  public static ActivityCcpBeneficiaryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityCcpBeneficiaryListBinding>inflateInternal(inflater, R.layout.activity_ccp_beneficiary_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static ActivityCcpBeneficiaryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The cast assumes the view was inflated from activity_ccp_beneficiary_list.
   */
  public static ActivityCcpBeneficiaryListBinding bind(@NonNull View view) {
    return (ActivityCcpBeneficiaryListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_ccp_beneficiary_list);
  }
}
