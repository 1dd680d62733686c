/*
 * Exposes the confirmation screen's two buttons, card and close icon as typed fields and holds the
 * form model that the screen's texts are bound to. inflate and bind create or wrap
 * activity_dth_confirmation through ViewDataBinding, and the default-component forms delegate to
 * the component-taking ones. The implementation fills these fields and supplies setModel, which
 * stores the model and schedules the text update.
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

/**
 * Binding for the DTH connection confirmation screen: the customer's details and the pack's cost from the form model, Cancel and Confirm.
 */
public abstract class ActivityDthConfirmationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnCancel;

  @NonNull
  public final android.widget.Button btnConfirm;

  /**
   * Only views with ids appear here; the five model-bound texts are private to the implementation.
   */
  @NonNull
  public final androidx.cardview.widget.CardView cardView;

  @NonNull
  public final android.widget.ImageView imgClose;

  /**
   * The implementation reads this model for five text views; a null model makes them all show
   * empty text.
   */
  @Bindable
  protected com.talbevel.pay2india.view.d2hconnection.viewmodel.DTHFormViewModel mModel;

  /**
   * Parameters follow the field order, and the implementation passes each argument from its own
   * slot.
   */
  protected ActivityDthConfirmationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnCancel,
      android.widget.Button btnConfirm,
      androidx.cardview.widget.CardView cardView,
      android.widget.ImageView imgClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.cardView = cardView;
    this.imgClose = imgClose;
  }

  /**
   * The implementation stores the model, sets bit 0x1 and schedules a pass; it does not observe
   * the model.
   */
  public abstract void setModel(@Nullable com.talbevel.pay2india.view.d2hconnection.viewmodel.DTHFormViewModel model);

  /**
   * Returns the last model set, or null before any call.
   */
  @Nullable
  public com.talbevel.pay2india.view.d2hconnection.viewmodel.DTHFormViewModel getModel() {
    return mModel;
  }

  /**
   * With attachToRoot false, root only supplies layout params.
   */
  @NonNull
  public static ActivityDthConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDthConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component may be null and is passed unchanged to inflateInternal.
    return ViewDataBinding.<ActivityDthConfirmationBinding>inflateInternal(inflater, R.layout.activity_dth_confirmation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDthConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component form with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDthConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDthConfirmationBinding>inflateInternal(inflater, R.layout.activity_dth_confirmation, null, false, component);
  }

  /**
   * Wraps an already inflated view using the default component.
   */
  public static ActivityDthConfirmationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDthConfirmationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_dth_confirmation.
    return (ActivityDthConfirmationBinding)bind(component, view, R.layout.activity_dth_confirmation);
  }
}
