/*
 * Declares typed handles for a layout's add-money button, linear layout, recycler view and
 * included toolbar binding, plus a bindable model slot. The concrete subclass fills these fields
 * through its constructor and implements the setter.
 */
package com.talbevel.pay2india.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.pay2india.viewmodel.DemoListModel;

public abstract class BaseAddActivityBinding extends ViewDataBinding {
  public final Button btnAddMoney;

  /**
   * Holds the binding of the included layout, not a view. Its rebinds are driven from this
   * binding.
   */
  public final LayoutToolbarBinding included;

  public final LinearLayout llMoney;

  public final RecyclerView recyclerView;

  @Bindable
  protected DemoListModel mDemoListModel;

  protected BaseAddActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddMoney, LayoutToolbarBinding included, LinearLayout llMoney, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddMoney = btnAddMoney;
    this.included = included;
    this.llMoney = llMoney;
    this.recyclerView = recyclerView;
  }

  public abstract void setDemoListModel(@Nullable DemoListModel demoListModel);

  @Nullable
  public DemoListModel getDemoListModel() {
    return mDemoListModel;
  }
}
