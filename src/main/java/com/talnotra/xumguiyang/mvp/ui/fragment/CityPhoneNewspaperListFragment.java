/*
 * Sets CommonListFragment up with the phone-newspaper tab title, the item_my_favorite2 row layout,
 * module type 1, category type 5, subtype 0 and selection off. Only category 5 sets it apart from
 * CityNewspaperListFragment.
 */
package com.talnotra.xumguiyang.mvp.ui.fragment;

import com.talnotra.xumguiyang.R;

public class CityPhoneNewspaperListFragment extends CommonListFragment {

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
        return 5;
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
