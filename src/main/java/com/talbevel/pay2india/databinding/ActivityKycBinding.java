/*
 * Exposes the views of activity_kyc that callers use by name, together with one KycModel variable.
 * Those views are the ID-proof picker row and label, the document number input, the attachment
 * image, and the Cancel and Confirm buttons. Factories inflate the layout or bind to its root
 * view, and the subclass implements setKycModel to show the model in the views and copy typed text
 * back.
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
 * Binding for activity_kyc: one field per view the screen reads, and its kycModel variable.
 */
public abstract class ActivityKycBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnCancel;

  @NonNull
  public final android.widget.Button btnConfirm;

  @NonNull
  public final android.widget.EditText etDocNumber;

  @NonNull
  public final android.widget.ImageView imgAttach;

  @NonNull
  public final android.widget.LinearLayout linIdProof;

  @NonNull
  public final android.widget.TextView txtIdProof;

  /**
   * Written through setKycModel and read back by getKycModel; it may be null.
   */
  @Bindable
  protected com.talbevel.pay2india.viewmodel.fastdisbursal.KycModel mKycModel;

  /**
   * localFieldCount reserves the observable slots the subclass uses.
   */
  protected ActivityKycBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnCancel, android.widget.Button btnConfirm, android.widget.EditText etDocNumber, android.widget.ImageView imgAttach, android.widget.LinearLayout linIdProof, android.widget.TextView txtIdProof) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etDocNumber = etDocNumber;
    this.imgAttach = imgAttach;
    this.linIdProof = linIdProof;
    this.txtIdProof = txtIdProof;
  }

  public abstract void setKycModel(@Nullable com.talbevel.pay2india.viewmodel.fastdisbursal.KycModel kycModel);

  @Nullable
  public com.talbevel.pay2india.viewmodel.fastdisbursal.KycModel getKycModel() {
    return mKycModel;
  }

  @NonNull
  public static ActivityKycBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityKycBinding>inflateInternal(inflater, R.layout.activity_kyc, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityKycBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  public static ActivityKycBinding bind(@NonNull View view) {
    // The view must be the root of an activity_kyc layout.
    return (ActivityKycBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_kyc);
  }
}
