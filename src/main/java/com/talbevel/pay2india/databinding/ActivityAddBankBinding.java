/*
 * Keeps typed handles to the add-bank screen's buttons, six text fields, attachment image, list
 * and included toolbar, plus the BankModel bound to them. An activity can then reach every input
 * and the model through one object. The concrete subclass decides how setModel stores the model
 * and pushes it into the views. This class only records the views handed to its constructor and
 * returns the current model.
 */
package com.talbevel.pay2india.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.pay2india.viewmodel.transwallet.BankModel;

public abstract class ActivityAddBankBinding extends ViewDataBinding {
  public final Button btnCancel;

  public final Button btnSubmit;

  public final EditText etAccountHolder;

  public final EditText etAccountNo;

  public final EditText etAddress;

  public final EditText etBankName;

  public final EditText etBranchName;

  public final EditText etIfscCode;

  public final ImageView imgAttach;

  /**
   * Binding of the included toolbar layout; it has its own views and is rebound together with this
   * one.
   */
  public final LayoutToolbarBinding included;

  public final RecyclerView recyclerView;

  @Bindable
  protected BankModel mModel;

  protected ActivityAddBankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnSubmit, EditText etAccountHolder, EditText etAccountNo,
      EditText etAddress, EditText etBankName, EditText etBranchName, EditText etIfscCode,
      ImageView imgAttach, LayoutToolbarBinding included, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.etAccountHolder = etAccountHolder;
    this.etAccountNo = etAccountNo;
    this.etAddress = etAddress;
    this.etBankName = etBankName;
    this.etBranchName = etBranchName;
    this.etIfscCode = etIfscCode;
    this.imgAttach = imgAttach;
    this.included = included;
    this.recyclerView = recyclerView;
  }

  /**
   * In the implementation shown, a null model leaves all six text fields empty on the next bind.
   */
  public abstract void setModel(@Nullable BankModel model);

  @Nullable
  public BankModel getModel() {
    return mModel;
  }
}
