/*
 * Holds typed references to the sign-in screen's views and its SignInModel variable, and builds
 * instances from layout R.layout.activity_signin. Every inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind. The shorter overloads fill in DataBindingUtil's
 * default component. ActivitySigninBindingImpl supplies setSignIn and pushes model values into the
 * views, while this class keeps the model in mSignIn so getSignIn can return it.
 */
package com.talbevel.pay2india.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.pay2india.R;
import com.talbevel.pay2india.viewmodel.SignInModel;
import com.example.user.customwidgets.CustomButton;
import com.example.user.customwidgets.CustomCheckBox;
import com.example.user.customwidgets.CustomEditText;
import com.example.user.customwidgets.CustomTextView;

public abstract class ActivitySigninBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView btnSignUp;

  @NonNull
  public final CustomTextView btnenquiry;

  @NonNull
  public final CustomCheckBox checkbox;

  @NonNull
  public final CustomButton customButton4;

  @NonNull
  public final CustomTextView customTextView4;

  @NonNull
  public final CustomEditText etEmailorMobile;

  @NonNull
  public final CustomEditText etPassword;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final LinearLayout linForgot;

  @NonNull
  public final LinearLayout linLoginDetail;

  @NonNull
  public final LinearLayout linWelcome;

  @NonNull
  public final CustomTextView txtSubTitle;

  /**
   * Stays null until setSignIn runs, and getSignIn returns it as is, so readers must handle a
   * missing model.
   */
  @Bindable
  protected SignInModel mSignIn;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. Each view argument is
   * stored unchanged in its matching public field, so callers must pass views in exactly the
   * declared order.
   */
  protected ActivitySigninBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView btnSignUp, CustomTextView btnenquiry, CustomCheckBox checkbox,
      CustomButton customButton4, CustomTextView customTextView4, CustomEditText etEmailorMobile,
      CustomEditText etPassword, ImageView imageView4, LinearLayout linForgot,
      LinearLayout linLoginDetail, LinearLayout linWelcome, CustomTextView txtSubTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSignUp = btnSignUp;
    this.btnenquiry = btnenquiry;
    this.checkbox = checkbox;
    this.customButton4 = customButton4;
    this.customTextView4 = customTextView4;
    this.etEmailorMobile = etEmailorMobile;
    this.etPassword = etPassword;
    this.imageView4 = imageView4;
    this.linForgot = linForgot;
    this.linLoginDetail = linLoginDetail;
    this.linWelcome = linWelcome;
    this.txtSubTitle = txtSubTitle;
  }

  /**
   * Implementations must record the model in mSignIn, since getSignIn reads only that field;
   * passing null clears it.
   */
  public abstract void setSignIn(@Nullable SignInModel SignIn);

  @Nullable
  public SignInModel getSignIn() {
    return mSignIn;
  }

  /**
   * The inflated tree is attached to root only when attachToRoot is true; root may still be given
   * with false so its layout params apply.
   */
  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySigninBinding>inflateInternal(inflater, R.layout.activity_signin, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the top view gets no parent layout params.
   */
  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySigninBinding>inflateInternal(inflater, R.layout.activity_signin, null, false, component);
  }

  /**
   * Binds an already inflated view, which must come from activity_signin, because bind is asked
   * for that layout id and its result is cast to this type.
   */
  public static ActivitySigninBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySigninBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySigninBinding)bind(component, view, R.layout.activity_signin);
  }
}
