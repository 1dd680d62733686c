/*
 * Exposes the views of activity_mobile_recharge as public fields: the toolbar include, a
 * RecyclerView, the operator label, the mobile number and amount inputs, and the Recharge button.
 * The layout declares no variable, so the screen works with these views directly. Static helpers
 * inflate the layout or attach to an inflated root, each with the default component or with one
 * the caller passes.
 */
package com.talbevel.pay2india.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.pay2india.R;

/**
 * Binding for the mobile recharge screen: the operators, the number, the amount and the recharge button.
 */
public abstract class ActivityMobileRechargeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnRecharge;

  @NonNull
  public final android.widget.EditText etAmount;

  @NonNull
  public final android.widget.EditText etMobileNo;

  @NonNull
  public final com.talbevel.pay2india.databinding.LayoutToolbarBinding inToolbar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView txtOperator;

  /**
   * Views come in alphabetical field order; the subclass maps each one from its slot.
   */
  protected ActivityMobileRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnRecharge,
      android.widget.EditText etAmount,
      android.widget.EditText etMobileNo,
      com.talbevel.pay2india.databinding.LayoutToolbarBinding inToolbar,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.TextView txtOperator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRecharge = btnRecharge;
    this.etAmount = etAmount;
    this.etMobileNo = etMobileNo;
    this.inToolbar = inToolbar;
    this.recyclerView = recyclerView;
    this.txtOperator = txtOperator;
  }

  @NonNull
  public static ActivityMobileRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, then follows the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMobileRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityMobileRechargeBinding>inflateInternal(inflater, R.layout.activity_mobile_recharge, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMobileRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMobileRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same, with the given component; there is no parent, so the caller attaches the root.
    return ViewDataBinding.<ActivityMobileRechargeBinding>inflateInternal(inflater, R.layout.activity_mobile_recharge, null, false, component);
  }

  public static ActivityMobileRechargeBinding bind(@NonNull View view) {
    // The view must be the root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMobileRechargeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_mobile_recharge.
    return (ActivityMobileRechargeBinding)bind(component, view, R.layout.activity_mobile_recharge);
  }
}
