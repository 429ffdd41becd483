/*
 * Guide page that uses the fragment_guide_two layout. Its initData and initView hooks are empty,
 * so it adds no data loading or view setup to that layout.
 */
package com.talnotra.xumguiyang.mvp.ui.fragment;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseFragment;

public class GuideTwoFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide_two;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }
}
