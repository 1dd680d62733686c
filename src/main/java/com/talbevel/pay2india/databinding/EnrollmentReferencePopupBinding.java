/*
 * Declares the typed handle for the enrollment reference popup layout, holding its two buttons, a
 * close image and the bindable card model. inflate creates the layout's views and bind wraps views
 * inflated earlier. Both hand the layout id to the data binding library, which returns the
 * concrete subclass with the fields filled. setCardModel then supplies the model whose name and
 * reference number the popup shows.
 */
package com.talbevel.pay2india.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.pay2india.R;
import com.talbevel.pay2india.viewmodel.smartcity.CardModel;
import com.example.user.customwidgets.CustomButton;

/**
 * Binding for the enrollment reference popup; one typed field per view that has an id, plus the
 * card model variable whose details it shows.
 */
public abstract class EnrollmentReferencePopupBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton btnCancel;

  @NonNull
  public final CustomButton btnConfirm;

  @NonNull
  public final ImageView imgClose;

  /**
   * Holds the last model passed to setCardModel. getCardModel returns it, and the subclass reads
   * it when it rebinds.
   */
  @Bindable
  protected CardModel mCardModel;

  protected EnrollmentReferencePopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton btnCancel, CustomButton btnConfirm, ImageView imgClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.imgClose = imgClose;
  }

  /**
   * The subclass stores the model, marks the binding dirty and schedules a rebind. Null is
   * accepted and leaves the texts null.
   */
  public abstract void setCardModel(@Nullable CardModel cardModel);

  @Nullable
  public CardModel getCardModel() {
    return mCardModel;
  }

  @NonNull
  public static EnrollmentReferencePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which is null unless one was registered through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EnrollmentReferencePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the parent only supplies layout parameters for the root view.
    return ViewDataBinding.<EnrollmentReferencePopupBinding>inflateInternal(inflater, R.layout.enrollment_reference_popup, root, attachToRoot, component);
  }

  @NonNull
  public static EnrollmentReferencePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the root view itself, for example as a
    // dialog's content.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EnrollmentReferencePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EnrollmentReferencePopupBinding>inflateInternal(inflater, R.layout.enrollment_reference_popup, null, false, component);
  }

  public static EnrollmentReferencePopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EnrollmentReferencePopupBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from enrollment_reference_popup, because the library
    // selects the concrete class by that layout id.
    return (EnrollmentReferencePopupBinding)bind(component, view, R.layout.enrollment_reference_popup);
  }
}
