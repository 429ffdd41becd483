package com.talnotra.xumguiyang;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnotra.xumguiyang.base.BaseActivity;
import com.talnotra.xumguiyang.common.bus.CloseHomeActivityEven;
import com.talnotra.xumguiyang.common.bus.EventBusManager;
import com.talnotra.xumguiyang.other.TabFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页：底部五个标签（TabFactory），点击显示对应的Fragment；收到CloseHomeActivityEven时关闭
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private Fragment[] fragments;
    private View[] tabViews;
    private int currentTab = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        LinearLayout tabLayout = (LinearLayout) findViewById(R.id.activity_main_tab_ll);
        fragments = TabFactory.createTabFragments("");
        tabViews = new View[fragments.length];
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment old = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (old != null) {
                fragments[i] = old;
                restored.hide(old);
            }
            tabViews[i] = TabFactory.createTabView(this, i);
            tabViews[i].setTag(i);
            tabViews[i].setOnClickListener(this);
            tabLayout.addView(tabViews[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        restored.commit();
        selectTab(0);
    }

    @Override
    protected void initData() {
        EventBusManager.register(this);
    }

    @Override
    public void onClick(View v) {
        selectTab((Integer) v.getTag());
    }

    /**
     * 显示第index个标签的Fragment（首次显示时添加），标签图标换成选中/未选中的
     */
    public void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(fragments[currentTab]);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.activity_main_content_fl, fragments[index], "tab" + index);
        }
        transaction.commit();
        for (int i = 0; i < tabViews.length; i++) {
            ImageView icon = (ImageView) tabViews[i].findViewById(R.id.tab_content_image);
            icon.setImageResource(i == index ? TabFactory.tabIcons[i] : TabFactory.tabIconsUnselected[i]);
            tabViews[i].setSelected(i == index);
        }
        currentTab = index;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseHomeActivityEven event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBusManager.unregister(this);
        super.onDestroy();
    }
}
