/*
 * Gives CommonTitleTabFragment the civilian-service title, the civilian info and civilian tab
 * titles, and the tab fragments from TabFactory.createMapFragments. The base class reads each
 * value through these package-private overrides.
 */
package com.talnotra.xumguiyang.mvp.ui.fragment;

import android.support.v4.app.Fragment;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.other.TabFactory;

/**
 * 市民服务
 */
public class CivilianServiceTabFragment extends CommonTitleTabFragment {


    @Override
    Fragment[] createFragments() {
        return TabFactory.createMapFragments();
    }

    @Override
    int getTitleRes() {
        return R.string.title_civilian_servicet;
    }

    @Override
    int getFirstTabTitleRes() {
        return R.string.title_civilian_info_tab;
    }

    @Override
    int getSecondTabTitleRes() {
        return R.string.title_civilian_tab;
    }


}
