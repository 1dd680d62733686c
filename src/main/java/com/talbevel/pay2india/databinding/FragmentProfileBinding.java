/*
 * Gives typed access to the profile layout's included toolbar binding and its list, and holds a
 * DemoListModel named profileModel whose setter a subclass provides.
 */
package com.talbevel.pay2india.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.pay2india.viewmodel.DemoListModel;

public abstract class FragmentProfileBinding extends ViewDataBinding {
  /**
   * Binding of the included toolbar layout; its views are reached through it.
   */
  public final LayoutToolbarBinding included;

  public final RecyclerView recyclerView;

  @Bindable
  protected DemoListModel mProfileModel;

  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutToolbarBinding included, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.included = included;
    this.recyclerView = recyclerView;
  }

  public abstract void setProfileModel(@Nullable DemoListModel profileModel);

  @Nullable
  public DemoListModel getProfileModel() {
    // Null until setProfileModel stores a model.
    return mProfileModel;
  }
}
