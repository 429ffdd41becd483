package com.talnotra.xumguiyang.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 无标题栏的Activity基类：onCreate中依次setContentView(getLayoutId())、initView、initData
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.add(this);
        setContentView(getLayoutId());
        initView(savedInstanceState);
        initData();
    }

    @Override
    protected void onDestroy() {
        ActivityManager.remove(this);
        super.onDestroy();
    }

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();
}
