package com.talnotra.xumguiyang.mvp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talnotra.xumguiyang.R;

/**
 * Single-column list with spacing 6, item layout item_my_favorite2 and decoration style 0.
 */
public class BeautifulCityFragment extends CommonListFragment {

    @Override
    boolean isPagingEnabled() {
        // The base class passes this to initTitleBar as showTitle, so true keeps the title bar
        // visible.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_beautiful_city;
    }

    @Override
    int getTitleResId() {
        return R.string.title_beautiful_city;
    }

    @Override
    int getItemLayoutId() {
        return R.layout.item_my_favorite2;
    }

    @Override
    int getColumnCount() {
        return 1;
    }

    @Override
    int getItemSpacing() {
        return 6;
    }

    @Override
    int getDecorationStyle() {
        return 0;
    }

    /**
     * These fields hide the same-named ones in CommonListFragment. The base class reads only its
     * own fields, which its own binding fills.
     */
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
