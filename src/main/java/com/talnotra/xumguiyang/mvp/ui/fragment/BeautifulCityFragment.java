/*
 * Configures the shared paged list in CommonListFragment for one kind of content, with the title
 * bar shown and its own layout and title string. Its module, category and subtype numbers reach
 * the presenter through the base class's getDefaultType, getListType and getStartPage. The five
 * bound view fields have the same names as the base class's fields, so the generated binding fills
 * both sets with the same views.
 */
package com.talnotra.xumguiyang.mvp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talnotra.xumguiyang.R;

/**
 * List of module 1, category 6, subtype 0, with item layout item_my_favorite2.
 */
public class BeautifulCityFragment extends CommonListFragment {

    @Override
    boolean isSelectable() {
        // Returning true makes initTitleBar show the title bar.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_beautiful_city;
    }

    @Override
    int getListTitleRes() {
        return R.string.title_beautiful_city;
    }

    @Override
    int getItemLayoutRes() {
        return R.layout.item_my_favorite2;
    }

    @Override
    int getModuleType() {
        // Passed to the presenter as getDefaultType.
        return 1;
    }

    @Override
    int getCategoryType() {
        // Passed to the presenter as getListType and also given to MyFavoriteAdapter.
        return 6;
    }

    @Override
    int getSubType() {
        // Passed to the presenter as getStartPage.
        return 0;
    }

    @BindView(R.id.fragment_beautiful_city_rlst)
    RecyclerView fragment_beautiful_city_rlst;
    @BindView(R.id.module_activity_title_image_left)
    ImageView module_activity_title_image_left;
    @BindView(R.id.module_activity_title_image_medium)
    ImageView module_activity_title_image_medium;
    @BindView(R.id.module_activity_title_textView)
    TextView module_activity_title_textView;
    @BindView(R.id.module_activity_title_txt_right)
    TextView module_activity_title_txt_right;
}
