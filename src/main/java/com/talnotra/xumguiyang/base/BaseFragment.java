package com.talnotra.xumguiyang.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.widget.dialog.LoadingDialog;

import butterknife.ButterKnife;

/**
 * Fragment基类：onCreateView中inflate getLayoutId()为rootView、ButterKnife绑定，
 * 再依次initExtra、initView、initViews、initListeners、initData
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        initExtra();
        initView();
        initViews();
        initListeners();
        initData();
        return rootView;
    }

    protected abstract int getLayoutId();

    protected void initExtra() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    public void showLoadingDialog(Context context) {
        hideLoadingDialog();
        loadingDialog = new LoadingDialog(context, getString(R.string.loading_core));
        loadingDialog.show();
    }

    public void showLoading(Context context) {
        showLoadingDialog(context);
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void dismissLoadingDialog() {
        hideLoadingDialog();
    }

    public void dismissLoading() {
        hideLoadingDialog();
    }

    /**
     * 打开登录页
     */
    public void toLogin(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.talnotra.xumguiyang.mvp.ui.activity.LoginActivity");
        activity.startActivity(intent);
    }
}
