/*
 * Typed handles for the OTP popup layout: a custom title, a close icon, a custom edit text for the
 * code and a custom OK button. inflate builds the tree from otp_popup and bind wraps one that is
 * already inflated, both through the data binding library. The overloads without a component use
 * the default one, and the deprecated ones accept any component object. The four fields are final
 * and set once by the subclass's constructor.
 */
package com.talbevel.pay2india.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.pay2india.R;
import com.example.user.customwidgets.CustomButton;
import com.example.user.customwidgets.CustomEditText;
import com.example.user.customwidgets.CustomTextView;

/**
 * Binding for the OTP popup; one typed field per view that has an id.
 */
public abstract class OtpPopupBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton btnOk;

  @NonNull
  public final CustomEditText etOtp;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final CustomTextView txtTitle;

  /**
   * The subclass passes the views in field order, btnOk first, which differs from their slot order
   * in its id table.
   */
  protected OtpPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton btnOk, CustomEditText etOtp, ImageView imgClose, CustomTextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.etOtp = etOtp;
    this.imgClose = imgClose;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static OtpPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OtpPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OtpPopupBinding>inflateInternal(inflater, R.layout.otp_popup, root, attachToRoot, component);
  }

  @NonNull
  public static OtpPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OtpPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OtpPopupBinding>inflateInternal(inflater, R.layout.otp_popup, null, false, component);
  }

  public static OtpPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OtpPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of an otp_popup tree.
    return (OtpPopupBinding)bind(component, view, R.layout.otp_popup);
  }
}
