/*
 * Shared first screen of the money transfer flows, asking for the sender's mobile number.
 * Subclasses supply checkSender. On submit, the typed number is trimmed, and anything other than
 * ten digits stops with a toast. A valid number is packed as {mobile} and passed to checkSender,
 * which can use open to move forward with the app's forward slide.
 */
package com.talbevel.pay2india.view.basecomponent;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.talbevel.pay2india.R;
import com.talbevel.pay2india.databinding.LayoutToolbarBinding;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.util.Validation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry of a money transfer flow: the sender's mobile, under the screen's label. A valid mobile is
 * looked up by the flow's own server call (checkSender), which opens the flow's next screen.
 */
public abstract class SenderMobileActivity extends BaseActivity {
    private LayoutToolbarBinding toolbar;
    private EditText etMobile;

    @Override
    public void setModelAndBinding() {
        setContentView(R.layout.activity_money_transfer);
        toolbar = LayoutToolbarBinding.bind(findViewById(R.id.inToolbar));
        etMobile = findViewById(R.id.etMobile);
    }

    @Override
    public void setToolBar() {
        toolbar.txtTitle.setText(getTitle());
        toolbar.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    public void initViews() {
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming here means the value passed on has no surrounding spaces, matching what
                // isMobileValid checked.
                final String mobile = etMobile.getText().toString().trim();
                if (!Validation.getInstance(SenderMobileActivity.this).isMobileValid(mobile)) {
                    AlertDialogAndIntents.showShortToast(SenderMobileActivity.this, getString(R.string.invalid_mobile));
                    // An invalid number ends here, with no server call.
                    return;
                }
                JSONObject params = new JSONObject();
                try {
                    params.put("mobile", mobile);
                } catch (JSONException e) {
                    // put fails only on a null key, and "mobile" is not null, so params always
                    // holds the number.
                    e.printStackTrace();
                }
                checkSender(mobile, params);
            }
        });
    }

    /** Asks the server for the sender ({mobile}) and opens the next screen */
    protected abstract void checkSender(String mobile, JSONObject params);

    protected void open(Intent intent) {
        startActivity(intent);
        // Forward screens slide in with animation and animation2; closeActivity plays the reverse
        // pair.
        overridePendingTransition(R.anim.animation, R.anim.animation2);
    }

    @Override
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
