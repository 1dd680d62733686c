/*
 * Keeps the three views a subclass passes in and returns the FinoTransactionListModel that the
 * subclass's setModel stores; this class does not implement the setter.
 */
package com.talbevel.pay2india.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talbevel.pay2india.viewmodel.finomoneytransfer.FinoTransactionListModel;

/**
 * Binding for the mATM transaction list; one typed field per view that has an id, plus the list
 * model variable.
 */
public abstract class FragmentMatmTransactionListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linFilter;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @Bindable
  protected FinoTransactionListModel mModel;

  /**
   * Arguments follow the field order; _localFieldCount counts the observables the subclass
   * watches.
   */
  protected FragmentMatmTransactionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linFilter, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linFilter = linFilter;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  public abstract void setModel(@Nullable FinoTransactionListModel model);

  @Nullable
  public FinoTransactionListModel getModel() {
    // Null until setModel stores a model.
    return mModel;
  }
}
