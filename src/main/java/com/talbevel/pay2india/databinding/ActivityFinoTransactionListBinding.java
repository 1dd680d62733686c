/*
 * Exposes the views of activity_fino_transaction_list that callers use by name and holds one model
 * variable. Those views are the toolbar include, a SwipeRefreshLayout, the list, a filter row and
 * its icon. Static factories inflate that layout or bind to an existing root view, and the
 * subclass implements setModel and pushes the model into the views.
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
 * Binding for activity_fino_transaction_list: one field per view the screen reads, and its model variable.
 */
public abstract class ActivityFinoTransactionListBinding extends ViewDataBinding {
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.LinearLayout linFilter;

  @NonNull
  public final android.widget.ImageView filter;

  /**
   * Read by getModel and written only through setModel, which the subclass defines.
   */
  @Bindable
  protected com.talbevel.pay2india.viewmodel.finomoneytransfer.FinoTransactionListModel mModel;

  /**
   * Each view is stored once; localFieldCount is the number of observable objects the subclass may
   * register.
   */
  protected ActivityFinoTransactionListBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutToolbarBinding toolbar, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.LinearLayout linFilter, android.widget.ImageView filter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
    this.linFilter = linFilter;
    this.filter = filter;
  }

  public abstract void setModel(@Nullable com.talbevel.pay2india.viewmodel.finomoneytransfer.FinoTransactionListModel model);

  @Nullable
  public com.talbevel.pay2india.viewmodel.finomoneytransfer.FinoTransactionListModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityFinoTransactionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityFinoTransactionListBinding>inflateInternal(inflater, R.layout.activity_fino_transaction_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFinoTransactionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attach.
    return inflate(inflater, null, false);
  }

  public static ActivityFinoTransactionListBinding bind(@NonNull View view) {
    // The view must be the root of an activity_fino_transaction_list layout for the cast to hold.
    return (ActivityFinoTransactionListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_fino_transaction_list);
  }
}
