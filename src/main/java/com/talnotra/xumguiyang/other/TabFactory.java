/*
 * Supplies the main screen's five tab fragments and their tab views, plus two-page fragment arrays
 * for other pagers. tabIcons, tabIconsUnselected and tabTitles are index-aligned with the array
 * from createTabFragments, so index 2 means CivilianServiceTabFragment in all of them. Adding or
 * reordering a tab means changing all four together.
 */
package com.talnotra.xumguiyang.other;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.mvp.ui.aboutmap.CivilianMapFragment;
import com.talnotra.xumguiyang.mvp.ui.fragment.BeautifulCityFragment;
import com.talnotra.xumguiyang.mvp.ui.fragment.CityManagementFragment;
import com.talnotra.xumguiyang.mvp.ui.fragment.CityManagementInfoListFragment;
import com.talnotra.xumguiyang.mvp.ui.fragment.CityNewspaperListFragment;
import com.talnotra.xumguiyang.mvp.ui.fragment.CityPhoneNewspaperListFragment;
import com.talnotra.xumguiyang.mvp.ui.fragment.CivilianInfoListFragment;
import com.talnotra.xumguiyang.mvp.ui.fragment.CivilianServiceTabFragment;
import com.talnotra.xumguiyang.mvp.ui.fragment.Home2Fragment;
import com.talnotra.xumguiyang.mvp.ui.fragment.MyFragment;

/**
 * <p/>
 * - TabFragment
 */
public class TabFactory {
    /**
     * Hold the fragments from the latest createTabFragments call; each call replaces them with new
     * instances.
     */
    private static Home2Fragment homeFragment;
    private static BeautifulCityFragment cityFragment;
    private static CivilianServiceTabFragment bianminFragment;
    private static CityManagementFragment chengguanFragment;
    private static MyFragment myFragment;
    public static final int[] tabIcons = {R.drawable.tab_home_selector, R.drawable.tab_guiyang_selector, R.drawable.tab_bianmin_selector, R.drawable.tab_chengguan_selector, R.drawable.tab_mine_selector};
    public static final int[] tabIconsUnselected = {R.drawable.tab_home_no_selector, R.drawable.tab_guiyang_no_selector,R.drawable.tab_bianmin_no_selector, R.drawable.tab_chengguan_no_selector, R.drawable.tab_mine_no_selector};
    public static final String[] tabTitles = {"首页", "最美贵阳", "便民服务", "城管动态", "我的"};

    /**
     * Builds five new fragments on every call, in the same order as tabIcons and tabTitles.
     */
    public static Fragment[] createTabFragments(String orgid) {
        Fragment[] sFragment = new Fragment[5];
        homeFragment = new Home2Fragment();
        cityFragment = new BeautifulCityFragment();
        bianminFragment = new CivilianServiceTabFragment();
        chengguanFragment = new CityManagementFragment();
        myFragment = new MyFragment();
        sFragment[0] = homeFragment;
        sFragment[1] = cityFragment;
        sFragment[2] = bianminFragment;
        sFragment[3] = chengguanFragment;
        sFragment[4] = myFragment;
        return sFragment;
    }

    /**
     * idx must be 0 to 4, otherwise the array lookups throw ArrayIndexOutOfBoundsException. The
     * icon comes from tabIcons, not tabIconsUnselected. The view is inflated without a parent, so
     * the layout parameters on its root are not applied.
     */
    public static View createTabView(Context context, int idx) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_tab_content, null);
        ImageView img = view.findViewById(R.id.tab_content_image);
        img.setImageResource(tabIcons[idx]);
        TextView text = view.findViewById(R.id.tab_content_text);
        text.setText(tabTitles[idx]);
        return view;
    }

    /**
     * Returns two new fragments on each call: CivilianInfoListFragment at index 0 and
     * CivilianMapFragment at index 1.
     */
    public static Fragment[] createMapFragments() {
        Fragment[] sFragment = new Fragment[2];
        sFragment[0] = new CivilianInfoListFragment();
        sFragment[1] = new CivilianMapFragment();
        return sFragment;
    }

    /**
     * Uses the same first page type as createTrafficFragments; only the second page differs.
     */
    public static Fragment[] createServiceFragments() {
        Fragment[] sFragment = new Fragment[2];
        sFragment[0] = new CityManagementInfoListFragment();
        sFragment[1] = new CityPhoneNewspaperListFragment();
        return sFragment;
    }
    public static Fragment[] createTrafficFragments() {
        Fragment[] sFragment = new Fragment[2];
        sFragment[0] = new CityManagementInfoListFragment();
        sFragment[1] = new CityNewspaperListFragment();
        return sFragment;
    }
}
