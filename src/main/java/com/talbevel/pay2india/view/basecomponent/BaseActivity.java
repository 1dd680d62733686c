package com.talbevel.pay2india.view.basecomponent;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: each sets its layout and model, its toolbar and its views, in that
 * order, and closes itself with its own transition.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and model come first, since setToolBar and initViews look up views set there.
        setModelAndBinding();
        setToolBar();
        initViews();
    }

    public abstract void setModelAndBinding();

    public abstract void setToolBar();

    public abstract void initViews();

    public abstract void closeActivity();

    @Override
    public void onBackPressed() {
        // Back goes through closeActivity so it plays the same exit transition as the toolbar's
        // back.
        closeActivity();
    }
}
