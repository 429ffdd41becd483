package com.talnotra.xumguiyang.mvp.ui.fragment;

import android.support.v4.app.Fragment;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.other.TabFactory;

/**
 * 百姓拍
 */
public class CivilianServiceBaiXingTabFragment extends CommonTitleTabFragment {


    /**
     * Pages come from TabFactory's traffic set. The first tab reuses the city-management info
     * title.
     */
    @Override
    Fragment[] createFragments() {
        return TabFactory.createTrafficFragments();
    }

    @Override
    int getTitleRes() {
        return R.string.title_civilian_servicet;
    }

    @Override
    int getFirstTabTitleRes() {
        return R.string.title_city_mangemet_info_tab;
    }

    @Override
    int getSecondTabTitleRes() {
        return R.string.title_bai_xing_pai_tab;
    }

    /**
     * Returns false to hide the title bar that CommonTitleTabFragment shows by default for the
     * other tab screens.
     */
    @Override
    public boolean shouldShowTitleBar() {
        return false;
    }
}
