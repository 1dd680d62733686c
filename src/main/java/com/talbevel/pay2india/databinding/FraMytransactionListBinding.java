/*
 * Stores the transactions list screen's views and its list model. Callers hand the views to the
 * constructor in a fixed order, a subclass implements the setter that stores the model and
 * schedules a rebind, and the getter returns whatever that setter stored.
 */
package com.talbevel.pay2india.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talbevel.pay2india.viewmodel.DemoListModel;

/**
 * Binding for the My Transactions list; one typed field per view that has an id, plus the list
 * model variable.
 */
public abstract class FraMytransactionListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linFilter;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView txtNodata;

  @Bindable
  protected DemoListModel mDemoListModel;

  /**
   * The views come in this parameter order, not layout order; _localFieldCount is how many
   * observable objects the subclass will watch.
   */
  protected FraMytransactionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linFilter, LinearLayout llMain, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh,
      TextView txtNodata) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linFilter = linFilter;
    this.llMain = llMain;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.txtNodata = txtNodata;
  }

  public abstract void setDemoListModel(@Nullable DemoListModel demoListModel);

  @Nullable
  public DemoListModel getDemoListModel() {
    // Null until the subclass's setter stores a model, and null again after null is set.
    return mDemoListModel;
  }
}
