/*
 * Stand-in for the mPOS card-reader SDK (mSwipe), which no registry serves: the SDK's sale screen.
 * It takes the amount and the customer's mobile. No card reader is attached here, so a sale is
 * declined, as a reader reports when no card is presented; only a test's own call to
 * approveNextSale makes the next sale report approved to the app's completion listener.
 */
package com.mswipetech.wisepos.demo.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mswipetech.wisepos.demo.sdk.Manager.MSwipeCompletionListener;
import com.mswipetech.wisepos.demo.sdk.data.AppSharedPrefrences;
import com.mswipetech.wisepos.demo.sdk.data.ApplicationData;
import com.mswipetech.wisepos.demo.sdk.data.P2IMSwipeResponse;

public abstract class SaleScreen extends Activity {
    private static boolean approveNext;

    public EditText amount;
    public EditText mobile;
    public Button pay;
    public TextView status;

    /** For tests only: the next sale reports approved */
    public static void approveNextSale() {
        approveNext = true;
    }

    /** Whether this sale is cash at POS (true) or a sale (false) */
    protected abstract boolean isCashAtPos();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        amount = new EditText(this);
        amount.setHint("Amount");
        amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mobile = new EditText(this);
        mobile.setHint("Customer mobile");
        mobile.setInputType(InputType.TYPE_CLASS_PHONE);
        pay = new Button(this);
        pay.setText("Pay");
        status = new TextView(this);
        layout.addView(amount);
        layout.addView(mobile);
        layout.addView(pay);
        layout.addView(status);
        setContentView(layout);
        pay.setOnClickListener(v -> sale());
    }

    private void sale() {
        String value = amount.getText().toString().trim();
        if (value.isEmpty()) {
            status.setText("Enter the amount");
            return;
        }
        if (!approveNext) {
            status.setText("Transaction declined: no card presented");
            return;
        }
        approveNext = false;
        P2IMSwipeResponse response = new P2IMSwipeResponse(value, isCashAtPos() ? "CASH_AT_POS" : "SALE",
                AppSharedPrefrences.getAppSharedPrefrencesInstace().getReferenceId(), mobile.getText().toString().trim());
        MSwipeCompletionListener listener = ApplicationData.getApplicationDataSharedInstance().getmSwipeCompletionListener();
        if (listener != null) {
            if (isCashAtPos()) {
                listener.onCashAtPosResponse(response);
            } else {
                listener.onCashSaleResponse(response);
            }
        }
        finish();
    }
}
