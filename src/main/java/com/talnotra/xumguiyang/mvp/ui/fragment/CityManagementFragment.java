/*
 * Supplies CommonTitleTabFragment with the screen title, the two tab title resources and the tab
 * fragments from TabFactory.createServiceFragments. The overrides are package-private, so
 * subclasses like this one must stay in this package.
 */
package com.talnotra.xumguiyang.mvp.ui.fragment;

import android.support.v4.app.Fragment;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.other.TabFactory;

/**
 * 同城管理
 */
public class CityManagementFragment extends CommonTitleTabFragment {

    @Override
    Fragment[] createFragments() {
        return TabFactory.createServiceFragments();
    }

    @Override
    int getTitleRes() {
        return R.string.title_city_mangemet;
    }

    @Override
    int getFirstTabTitleRes() {
        return R.string.title_city_mangemet_info_tab;
    }

    @Override
    int getSecondTabTitleRes() {
        return R.string.title_city_mangemet_phone_newspaper_tab;
    }

}
