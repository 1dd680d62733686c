/*
 * Declares the view handles and the single WalletModel variable of the electricity bill layout,
 * and the static methods that inflate or bind that layout. Each inflate and bind call hands the
 * layout id to the data binding library, which returns the binding class registered for that
 * layout. That subclass finds the views and passes them to the protected constructor, which stores
 * them in the final fields. Callers then reach views through the fields and supply the variable
 * with setWalletModel, which the subclass implements.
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
 * Binding for the electricity bill screen: the operator, circle, mobile, customer number and amount fields, the fetched bill details and the pay button.
 */
public abstract class ActivityElectricityBillBinding extends ViewDataBinding {
  /**
   * Filled from slot 5 of the array the subclass maps from the layout; like every field below it
   * is final, so it is set once in the constructor and never reassigned.
   */
  @NonNull
  public final android.widget.LinearLayout LinSelectCircle;

  @NonNull
  public final android.widget.Button btnRecharge;

  @NonNull
  public final android.widget.EditText edtBoard;

  @NonNull
  public final android.widget.EditText etAmount;

  @NonNull
  public final android.widget.EditText etBillingNo;

  @NonNull
  public final android.widget.EditText etCustomerId;

  @NonNull
  public final android.widget.EditText etMobileNo;

  @NonNull
  public final android.widget.ImageView imgBharatPayBill;

  /**
   * A binding, not a view: it wraps the included toolbar layout, and the subclass registers it as
   * contained so its pending bindings run whenever this binding's do.
   */
  @NonNull
  public final com.talbevel.pay2india.databinding.LayoutToolbarDoneBinding included;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout layBillingNo;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout layCustomerId;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout layMobileNo;

  @NonNull
  public final android.widget.LinearLayout linBillDate;

  @NonNull
  public final android.widget.LinearLayout linCustomerName;

  @NonNull
  public final android.widget.LinearLayout linDueDate;

  @NonNull
  public final android.widget.LinearLayout linMain;

  @NonNull
  public final android.widget.LinearLayout llDetail;

  @NonNull
  public final android.widget.TextView txtAmount;

  @NonNull
  public final android.widget.TextView txtBillDate;

  @NonNull
  public final android.widget.TextView txtBillNo;

  @NonNull
  public final android.widget.TextView txtCircle;

  @NonNull
  public final android.widget.TextView txtCustomerName;

  @NonNull
  public final android.widget.TextView txtDueDate;

  @NonNull
  public final android.widget.TextView txtcustomerDetail;

  /**
   * The layout's only variable; it stays null until setWalletModel is called, and getWalletModel
   * returns whatever was last set, null included.
   */
  @Bindable
  protected com.talbevel.pay2india.viewmodel.WalletModel mWalletModel;

  /**
   * Views arrive in the order the subclass casts them from its mapped array. Same-typed
   * parameters, such as the five EditTexts, match only by position, so this order and the
   * subclass's argument order must agree.
   */
  protected ActivityElectricityBillBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout LinSelectCircle,
      android.widget.Button btnRecharge,
      android.widget.EditText edtBoard,
      android.widget.EditText etAmount,
      android.widget.EditText etBillingNo,
      android.widget.EditText etCustomerId,
      android.widget.EditText etMobileNo,
      android.widget.ImageView imgBharatPayBill,
      com.talbevel.pay2india.databinding.LayoutToolbarDoneBinding included,
      com.google.android.material.textfield.TextInputLayout layBillingNo,
      com.google.android.material.textfield.TextInputLayout layCustomerId,
      com.google.android.material.textfield.TextInputLayout layMobileNo,
      android.widget.LinearLayout linBillDate,
      android.widget.LinearLayout linCustomerName,
      android.widget.LinearLayout linDueDate,
      android.widget.LinearLayout linMain,
      android.widget.LinearLayout llDetail,
      android.widget.TextView txtAmount,
      android.widget.TextView txtBillDate,
      android.widget.TextView txtBillNo,
      android.widget.TextView txtCircle,
      android.widget.TextView txtCustomerName,
      android.widget.TextView txtDueDate,
      android.widget.TextView txtcustomerDetail) {
    // The base class sizes its table of observed objects by the local field count; the subclass
    // passes 0, so this binding observes nothing inside its variable.
    super(_bindingComponent, _root, _localFieldCount);
    this.LinSelectCircle = LinSelectCircle;
    this.btnRecharge = btnRecharge;
    this.edtBoard = edtBoard;
    this.etAmount = etAmount;
    this.etBillingNo = etBillingNo;
    this.etCustomerId = etCustomerId;
    this.etMobileNo = etMobileNo;
    this.imgBharatPayBill = imgBharatPayBill;
    this.included = included;
    this.layBillingNo = layBillingNo;
    this.layCustomerId = layCustomerId;
    this.layMobileNo = layMobileNo;
    this.linBillDate = linBillDate;
    this.linCustomerName = linCustomerName;
    this.linDueDate = linDueDate;
    this.linMain = linMain;
    this.llDetail = llDetail;
    this.txtAmount = txtAmount;
    this.txtBillDate = txtBillDate;
    this.txtBillNo = txtBillNo;
    this.txtCircle = txtCircle;
    this.txtCustomerName = txtCustomerName;
    this.txtDueDate = txtDueDate;
    this.txtcustomerDetail = txtcustomerDetail;
  }

  /**
   * Implemented by the subclass, which stores the model, marks it dirty and schedules a rebind.
   */
  public abstract void setWalletModel(@Nullable com.talbevel.pay2india.viewmodel.WalletModel walletModel);

  @Nullable
  public com.talbevel.pay2india.viewmodel.WalletModel getWalletModel() {
    return mWalletModel;
  }

  /**
   * Uses the default DataBindingComponent. With attachToRoot false, root only supplies layout
   * parameters and the caller adds the returned root view itself.
   */
  @NonNull
  public static ActivityElectricityBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityElectricityBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates activity_electricity_bill and returns the binding registered for it,
    // cast to this type.
    return ViewDataBinding.<ActivityElectricityBillBinding>inflateInternal(inflater, R.layout.activity_electricity_bill, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, because the overload below passes null and false.
   */
  @NonNull
  public static ActivityElectricityBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityElectricityBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityElectricityBillBinding>inflateInternal(inflater, R.layout.activity_electricity_bill, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_electricity_bill instead of inflating a new one.
   */
  public static ActivityElectricityBillBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component; the single-argument bind passes the default one.
   */
  @Deprecated
  public static ActivityElectricityBillBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityElectricityBillBinding)bind(component, view, R.layout.activity_electricity_bill);
  }
}
