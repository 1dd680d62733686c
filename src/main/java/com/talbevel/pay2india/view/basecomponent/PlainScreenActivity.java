package com.talbevel.pay2india.view.basecomponent;

import android.view.View;

import com.talbevel.pay2india.R;
import com.talbevel.pay2india.databinding.LayoutToolbarBinding;

/**
 * A screen whose work lies outside this part of the program: the toolbar with its title (the
 * screen's label) and back.
 */
public class PlainScreenActivity extends BaseActivity {
    private LayoutToolbarBinding toolbar;

    @Override
    public void setModelAndBinding() {
        setContentView(R.layout.activity_plain_screen);
        toolbar = LayoutToolbarBinding.bind(findViewById(R.id.inToolbar));
    }

    @Override
    public void setToolBar() {
        // getTitle is the activity's label, so each subclass gets its title from its manifest
        // entry.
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
    }

    @Override
    public void closeActivity() {
        finish();
        // Called straight after finish so the exit animation replaces the default one.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
