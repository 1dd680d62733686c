package com.talbevel.pay2india.view.qrcode;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.talbevel.pay2india.BR;

/**
 * State of the QR screen: whether the user's QR code has been generated (else it can be
 * requested), and whether its image is loaded.
 */
public class QRModel extends BaseObservable {
    private boolean qrGenerate;
    private boolean imageLoading;

    @Bindable
    public boolean isQrGenerate() {
        return qrGenerate;
    }

    public void setQrGenerate(boolean qrGenerate) {
        this.qrGenerate = qrGenerate;
        notifyPropertyChanged(BR.qrGenerate);
    }

    @Bindable
    public boolean isImageLoading() {
        return imageLoading;
    }

    public void setImageLoading(boolean imageLoading) {
        this.imageLoading = imageLoading;
        notifyPropertyChanged(BR.imageLoading);
    }
}
