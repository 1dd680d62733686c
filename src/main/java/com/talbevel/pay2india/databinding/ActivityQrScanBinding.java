/*
 * Holds the view handles and the bindable QRModel for the QR screen's layout. The subclass
 * resolves the views and turns the model's state into their visibility. This class declares no
 * inflate or bind factories, so instances come from the subclass constructor.
 */
package com.talbevel.pay2india.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.talbevel.pay2india.view.qrcode.QRModel;

public abstract class ActivityQrScanBinding extends ViewDataBinding {
  public final Button btnDownloadQR;

  public final Button btnReloadQr;

  public final Button btnRequestQR;

  public final LayoutToolbarBinding inToolbar;

  public final ImageView qrCode;

  public final TextView txtQrMessage;

  /**
   * Set only through setQrModel, and null until then.
   */
  @Bindable
  protected QRModel mQrModel;

  /**
   * Stores the six handles in the order the subclass casts them from its resolved array.
   */
  protected ActivityQrScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDownloadQR, Button btnReloadQr, Button btnRequestQR, LayoutToolbarBinding inToolbar,
      ImageView qrCode, TextView txtQrMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDownloadQR = btnDownloadQR;
    this.btnReloadQr = btnReloadQr;
    this.btnRequestQR = btnRequestQR;
    this.inToolbar = inToolbar;
    this.qrCode = qrCode;
    this.txtQrMessage = txtQrMessage;
  }

  public abstract void setQrModel(@Nullable QRModel qrModel);

  @Nullable
  public QRModel getQrModel() {
    return mQrModel;
  }
}
