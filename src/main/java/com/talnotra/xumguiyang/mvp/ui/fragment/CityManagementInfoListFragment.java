/*
 * Configures CommonListFragment for one list: the info tab title, the item_my_favorite2 row
 * layout, module type 1, category type 4, subtype 0 and selection off. Only the title and category
 * differ from CityPhoneNewspaperListFragment.
 */
package com.talnotra.xumguiyang.mvp.ui.fragment;

import com.talnotra.xumguiyang.R;

public class CityManagementInfoListFragment extends CommonListFragment {

    @Override
    int getListTitleRes() {
        return R.string.title_city_mangemet_info_tab;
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
        return 4;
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
