/*
 * Holds typed handles to the connection form's button, ten text inputs, pack text and included
 * toolbar, and creates or wraps activity_d2h_connection. The form declares no variable and no
 * model slot, so callers read the entered values straight from the EditText fields. Each inflate
 * and bind comes in a form that takes a binding component and a form that fills in
 * DataBindingUtil's default component. The short forms delegate to the long ones, which go through
 * ViewDataBinding.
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
 * Binding for the new DTH connection form: the pack, the customer's details and Next.
 */
public abstract class ActivityD2hConnectionBinding extends ViewDataBinding {
  /**
   * Fields are declared in alphabetical order, which is also the constructor's parameter order.
   */
  @NonNull
  public final android.widget.Button btnNext;

  @NonNull
  public final android.widget.EditText etAddress;

  @NonNull
  public final android.widget.EditText etAltMobile;

  @NonNull
  public final android.widget.EditText etCity;

  @NonNull
  public final android.widget.EditText etEmail;

  @NonNull
  public final android.widget.EditText etLandmark;

  @NonNull
  public final android.widget.EditText etMobile;

  @NonNull
  public final android.widget.EditText etName;

  @NonNull
  public final android.widget.EditText etPincode;

  @NonNull
  public final android.widget.EditText etState;

  /**
   * Named inToolbar here; it is a nested binding, so the toolbar's views are reached through it.
   */
  @NonNull
  public final com.talbevel.pay2india.databinding.LayoutToolbarBinding inToolbar;

  @NonNull
  public final android.widget.TextView txtPack;

  /**
   * Nine parameters share the type EditText, so swapping two arguments would still compile but
   * would cross the fields. The implementation must pass each argument from the matching slot.
   */
  protected ActivityD2hConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnNext,
      android.widget.EditText etAddress,
      android.widget.EditText etAltMobile,
      android.widget.EditText etCity,
      android.widget.EditText etEmail,
      android.widget.EditText etLandmark,
      android.widget.EditText etMobile,
      android.widget.EditText etName,
      android.widget.EditText etPincode,
      android.widget.EditText etState,
      com.talbevel.pay2india.databinding.LayoutToolbarBinding inToolbar,
      android.widget.TextView txtPack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.etAddress = etAddress;
    this.etAltMobile = etAltMobile;
    this.etCity = etCity;
    this.etEmail = etEmail;
    this.etLandmark = etLandmark;
    this.etMobile = etMobile;
    this.etName = etName;
    this.etPincode = etPincode;
    this.etState = etState;
    this.inToolbar = inToolbar;
    this.txtPack = txtPack;
  }

  /**
   * Uses the default component; with attachToRoot false, root only supplies layout params.
   */
  @NonNull
  public static ActivityD2hConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component, which may be null, is handed unchanged to inflateInternal.
   */
  @Deprecated
  @NonNull
  public static ActivityD2hConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityD2hConnectionBinding>inflateInternal(inflater, R.layout.activity_d2h_connection, root, attachToRoot, component);
  }

  /**
   * Goes through the component form with the default component and no parent.
   */
  @NonNull
  public static ActivityD2hConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null root and no attachment.
   */
  @Deprecated
  @NonNull
  public static ActivityD2hConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityD2hConnectionBinding>inflateInternal(inflater, R.layout.activity_d2h_connection, null, false, component);
  }

  /**
   * Wraps an already inflated view using the default component.
   */
  public static ActivityD2hConnectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view came from activity_d2h_connection.
   */
  @Deprecated
  public static ActivityD2hConnectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityD2hConnectionBinding)bind(component, view, R.layout.activity_d2h_connection);
  }
}
