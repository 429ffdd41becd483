/*
 * Empty screen with a back button, the title bar and the title string for the integral mall; it
 * loads its layout and sets up no content views.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.os.Bundle;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;

public class IntegralMallActivity extends BaseUIActivity {

    @Override
    protected void initTitleLeftImage() {
        initBackButton();
    }


    @Override
    public void initUI() {

    }

    /**
     * Nothing is loaded or bound here, so the screen shows only what the layout itself defines.
     */
    @Override
    public void initContentView(Bundle savedInstanceState) {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_integral_mall;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.activity_intgral_mall_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_intgral_mall;
    }

    @Override
    protected void initTitleRightImage() {
    }
}
