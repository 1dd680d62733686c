/*
 * Declares the typed handle for the DTH transaction popup layout, holding its two buttons and the
 * bindable form model. inflate creates the layout's views and bind wraps views inflated earlier.
 * Both give the layout id to the data binding library, which returns the concrete subclass with
 * the fields filled. setData then supplies the model whose name, mobile and address the popup
 * shows.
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
import com.talbevel.pay2india.view.d2hconnection.viewmodel.DTHFormViewModel;
import com.example.user.customwidgets.CustomButton;

/**
 * Binding for the DTH connection confirmation popup; one typed field per view that has an id,
 * plus the form data variable whose details it shows.
 */
public abstract class DthTransactionInfoPopupBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton btnCancel;

  @NonNull
  public final CustomButton btnOk;

  /**
   * Holds the last model passed to setData. getData returns it, and the subclass reads it on every
   * rebind.
   */
  @Bindable
  protected DTHFormViewModel mData;

  protected DthTransactionInfoPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton btnCancel, CustomButton btnOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
  }

  /**
   * The subclass stores the model, marks the binding dirty and schedules a rebind. A null model
   * leaves the texts null on that rebind.
   */
  public abstract void setData(@Nullable DTHFormViewModel data);

  @Nullable
  public DTHFormViewModel getData() {
    return mData;
  }

  @NonNull
  public static DthTransactionInfoPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which is null unless one was registered through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DthTransactionInfoPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DthTransactionInfoPopupBinding>inflateInternal(inflater, R.layout.dth_transaction_info_popup, root, attachToRoot, component);
  }

  @NonNull
  public static DthTransactionInfoPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DthTransactionInfoPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller must add the root view to a window or container
    // itself.
    return ViewDataBinding.<DthTransactionInfoPopupBinding>inflateInternal(inflater, R.layout.dth_transaction_info_popup, null, false, component);
  }

  public static DthTransactionInfoPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DthTransactionInfoPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from dth_transaction_info_popup, since the library chooses the concrete
    // class by that layout id.
    return (DthTransactionInfoPopupBinding)bind(component, view, R.layout.dth_transaction_info_popup);
  }
}
