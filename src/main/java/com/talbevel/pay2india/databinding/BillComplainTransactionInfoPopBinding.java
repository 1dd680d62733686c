/*
 * Declares typed handles for the bill complaint transaction popup layout and provides the ways to
 * create it. inflate builds the layout's views, with or without a parent, and bind wraps views
 * that were inflated earlier. Each path hands the layout id to the data binding library, which
 * builds the concrete subclass and fills these fields. No data variable is declared, so any values
 * shown at run time must be set through the fields directly.
 */
package com.talbevel.pay2india.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talbevel.pay2india.R;
import com.example.user.customwidgets.CustomButton;
import com.example.user.customwidgets.CustomTextView;

/**
 * Binding for the bill complaint transaction popup; one typed field per view that has an id.
 */
public abstract class BillComplainTransactionInfoPopBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton btnCancel;

  @NonNull
  public final CustomButton btnOk;

  @NonNull
  public final LinearLayout linTransaction;

  @NonNull
  public final CustomTextView txtAmount;

  @NonNull
  public final CustomTextView txtBillDate;

  @NonNull
  public final CustomTextView txtMessage;

  @NonNull
  public final CustomTextView txtStatus;

  @NonNull
  public final CustomTextView txtTransactionId;

  protected BillComplainTransactionInfoPopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton btnCancel, CustomButton btnOk, LinearLayout linTransaction, CustomTextView txtAmount, CustomTextView txtBillDate, CustomTextView txtMessage, CustomTextView txtStatus, CustomTextView txtTransactionId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.linTransaction = linTransaction;
    this.txtAmount = txtAmount;
    this.txtBillDate = txtBillDate;
    this.txtMessage = txtMessage;
    this.txtStatus = txtStatus;
    this.txtTransactionId = txtTransactionId;
  }

  @NonNull
  public static BillComplainTransactionInfoPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which stays null unless one was registered through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BillComplainTransactionInfoPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent is used only to resolve the root's layout parameters.
    return ViewDataBinding.<BillComplainTransactionInfoPopBinding>inflateInternal(inflater, R.layout.bill_complain_transaction_info_pop, root, attachToRoot, component);
  }

  @NonNull
  public static BillComplainTransactionInfoPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view
    // somewhere itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BillComplainTransactionInfoPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BillComplainTransactionInfoPopBinding>inflateInternal(inflater, R.layout.bill_complain_transaction_info_pop, null, false, component);
  }

  public static BillComplainTransactionInfoPopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BillComplainTransactionInfoPopBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from bill_complain_transaction_info_pop, because the
    // library picks the concrete class by that layout id.
    return (BillComplainTransactionInfoPopBinding)bind(component, view, R.layout.bill_complain_transaction_info_pop);
  }
}
