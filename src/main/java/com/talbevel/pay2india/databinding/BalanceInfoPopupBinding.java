/*
 * Declares the typed handle for the balance popup layout, holding its two buttons and the bindable
 * response data. Callers get an instance from inflate, which creates the layout's views, or from
 * bind, which wraps views that already exist. Both paths pass the layout id to the data binding
 * library, which returns the concrete subclass with these fields filled. After that, setData
 * supplies the bank and balance values the popup shows.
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
import com.talbevel.pay2india.viewmodel.aeps.AEPSResp;
import com.example.user.customwidgets.CustomButton;

/**
 * Binding for the AEPS balance popup; one typed field per view that has an id, plus the response
 * data variable whose bank and balance it shows.
 */
public abstract class BalanceInfoPopupBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton btnCancel;

  @NonNull
  public final CustomButton btnOk;

  /**
   * Holds the last value passed to setData. getData returns it, and the subclass reads it each
   * time it rebinds.
   */
  @Bindable
  protected AEPSResp.Data mData;

  protected BalanceInfoPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton btnCancel, CustomButton btnOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
  }

  /**
   * The subclass implements this. It stores the value and schedules the views to refresh. Null is
   * accepted.
   */
  public abstract void setData(@Nullable AEPSResp.Data data);

  @Nullable
  public AEPSResp.Data getData() {
    return mData;
  }

  @NonNull
  public static BalanceInfoPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which is null unless one was registered through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BalanceInfoPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BalanceInfoPopupBinding>inflateInternal(inflater, R.layout.balance_info_popup, root, attachToRoot, component);
  }

  @NonNull
  public static BalanceInfoPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must place the root view
    // somewhere, for example in a dialog.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BalanceInfoPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BalanceInfoPopupBinding>inflateInternal(inflater, R.layout.balance_info_popup, null, false, component);
  }

  public static BalanceInfoPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BalanceInfoPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from balance_info_popup, because the library chooses the concrete class
    // by that layout id.
    return (BalanceInfoPopupBinding)bind(component, view, R.layout.balance_info_popup);
  }
}
