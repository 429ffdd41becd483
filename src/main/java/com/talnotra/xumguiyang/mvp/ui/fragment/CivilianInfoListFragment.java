/*
 * Configures CommonListFragment with the civilian info tab title, the item_my_favorite2 row,
 * module type 1, category type 7, subtype 0 and no selection. It declares CivilianView but adds no
 * methods of its own for it.
 */
package com.talnotra.xumguiyang.mvp.ui.fragment;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.mvp.view.CivilianView;

public class CivilianInfoListFragment extends CommonListFragment implements CivilianView {


    @Override
    int getListTitleRes() {
        return R.string.title_civilian_info_tab;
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
        return 7;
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
