/*
 * Gives typed access to the add-retailer basic detail form and the AddRetailerModel bound to it.
 * The form has nineteen EditTexts, three ImageViews and five LinearLayout rows. A subclass passes
 * every view into the constructor and implements setModel, while this class only stores them.
 */
package com.talbevel.pay2india.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentRetailerBasicDetailBinding extends ViewDataBinding {
  /**
   * Two-way in this document's binding: filled from getAadharNo and written back with setAadharNo
   * as the user types.
   */
  public final android.widget.EditText etAadharCardNo;

  public final android.widget.EditText etAddress;

  /**
   * One-way: shows the name of getCityModel(), or no text when none is picked; typed text is not
   * written back.
   */
  public final android.widget.EditText etCity;

  public final android.widget.EditText etConfirmPassword;

  public final android.widget.EditText etCountry;

  /**
   * One-way: shows the name of getUserModel(), or no text when it is null.
   */
  public final android.widget.EditText etDistributor;

  public final android.widget.EditText etFirmName;

  public final android.widget.EditText etFirstName;

  public final android.widget.EditText etLgTransPwd;

  public final android.widget.EditText etMobileNo;

  public final android.widget.EditText etOpeningBal;

  public final android.widget.EditText etPanNo;

  public final android.widget.EditText etPassword;

  public final android.widget.EditText etPincode;

  public final android.widget.EditText etSchema;

  public final android.widget.EditText etState;

  public final android.widget.EditText etTransConfirmPassword;

  public final android.widget.EditText etTransPassword;

  public final android.widget.EditText etUserName;

  /**
   * Has no binding expression; the binding only looks it up by id.
   */
  public final android.widget.ImageView imgAdd;

  /**
   * Its visibility comes from whether the attachment has a non-empty server path.
   */
  public final android.widget.ImageView imgDelete;

  /**
   * Shows the attachment's image path through the app's loadImage adapter.
   */
  public final android.widget.ImageView imgPhoto;

  /**
   * This row and the four other LinearLayout rows are found by id only; the binding writes nothing
   * to them.
   */
  public final android.widget.LinearLayout linCity;

  public final android.widget.LinearLayout linCountry;

  public final android.widget.LinearLayout linDistributor;

  public final android.widget.LinearLayout linSchema;

  public final android.widget.LinearLayout linState;

  @Bindable
  protected com.talbevel.pay2india.viewmodel.addretailer.AddRetailerModel mModel;

  /**
   * View arguments must come in the same order as the fields; the subclass picks each one from its
   * slot by index.
   */
  protected FragmentRetailerBasicDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText etAadharCardNo,
      android.widget.EditText etAddress,
      android.widget.EditText etCity,
      android.widget.EditText etConfirmPassword,
      android.widget.EditText etCountry,
      android.widget.EditText etDistributor,
      android.widget.EditText etFirmName,
      android.widget.EditText etFirstName,
      android.widget.EditText etLgTransPwd,
      android.widget.EditText etMobileNo,
      android.widget.EditText etOpeningBal,
      android.widget.EditText etPanNo,
      android.widget.EditText etPassword,
      android.widget.EditText etPincode,
      android.widget.EditText etSchema,
      android.widget.EditText etState,
      android.widget.EditText etTransConfirmPassword,
      android.widget.EditText etTransPassword,
      android.widget.EditText etUserName,
      android.widget.ImageView imgAdd,
      android.widget.ImageView imgDelete,
      android.widget.ImageView imgPhoto,
      android.widget.LinearLayout linCity,
      android.widget.LinearLayout linCountry,
      android.widget.LinearLayout linDistributor,
      android.widget.LinearLayout linSchema,
      android.widget.LinearLayout linState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAadharCardNo = etAadharCardNo;
    this.etAddress = etAddress;
    this.etCity = etCity;
    this.etConfirmPassword = etConfirmPassword;
    this.etCountry = etCountry;
    this.etDistributor = etDistributor;
    this.etFirmName = etFirmName;
    this.etFirstName = etFirstName;
    this.etLgTransPwd = etLgTransPwd;
    this.etMobileNo = etMobileNo;
    this.etOpeningBal = etOpeningBal;
    this.etPanNo = etPanNo;
    this.etPassword = etPassword;
    this.etPincode = etPincode;
    this.etSchema = etSchema;
    this.etState = etState;
    this.etTransConfirmPassword = etTransConfirmPassword;
    this.etTransPassword = etTransPassword;
    this.etUserName = etUserName;
    this.imgAdd = imgAdd;
    this.imgDelete = imgDelete;
    this.imgPhoto = imgPhoto;
    this.linCity = linCity;
    this.linCountry = linCountry;
    this.linDistributor = linDistributor;
    this.linSchema = linSchema;
    this.linState = linState;
  }

  public abstract void setModel(@Nullable com.talbevel.pay2india.viewmodel.addretailer.AddRetailerModel model);

  @Nullable
  public com.talbevel.pay2india.viewmodel.addretailer.AddRetailerModel getModel() {
    // Null until setModel stores a model.
    return mModel;
  }
}
