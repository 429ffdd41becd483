/*
 * Feeds CommonListFragment a fixed setup: the phone-newspaper tab title, the item_my_favorite2
 * row, module type 1, category type 0, subtype 0, not selectable. It matches
 * CityPhoneNewspaperListFragment in every value except the category, 0 here against 5.
 */
package com.talnotra.xumguiyang.mvp.ui.fragment;

import com.talnotra.xumguiyang.R;

/**
 * 同城管理，电子报列表
 */
public class CityNewspaperListFragment extends CommonListFragment {

    @Override
    int getListTitleRes() {
        return R.string.title_city_mangemet_phone_newspaper_tab;
    }

    @Override
    int getItemLayoutRes() {
        return R.layout.item_my_favorite2;
    }

    @Override
    int getModuleType() {
        return 1;
    }

    @Override
    int getCategoryType() {
        return 0;
    }

    @Override
    int getSubType() {
        return 0;
    }

    @Override
    boolean isSelectable() {
        return false;
    }
}
