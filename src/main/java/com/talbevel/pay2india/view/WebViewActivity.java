/*
 * BaseActivity calls setModelAndBinding, setToolBar and initViews in that order, so the toolbar
 * binding and the WebView exist before the title, the back button and the page load use them. Back
 * leaves with the reverse slide.
 */
package com.talbevel.pay2india.view;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talbevel.pay2india.R;
import com.talbevel.pay2india.databinding.LayoutToolbarBinding;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;

/**
 * Shows the page of the "url" extra under the app's toolbar, loaded by POST when the
 * "PostMethod" extra is true.
 */
public class WebViewActivity extends BaseActivity {
    private LayoutToolbarBinding toolbar;
    private WebView webView;

    @Override
    public void setModelAndBinding() {
        setContentView(R.layout.activity_web_view);
        toolbar = LayoutToolbarBinding.bind(findViewById(R.id.inToolbar));
        webView = findViewById(R.id.webView);
    }

    @Override
    public void setToolBar() {
        toolbar.txtTitle.setText(getString(R.string.app_name));
        toolbar.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    public void initViews() {
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (getIntent().getBooleanExtra("PostMethod", false)) {
            // The POST goes out with an empty body, so the page receives no form data from this
            // screen.
            webView.postUrl(url, new byte[0]);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
