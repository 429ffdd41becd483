/*
 * Shows nearby-place categories as a two-page ViewPager of eight category buttons per page, with a
 * two-dot page indicator, and a vertical list of five coloured rows of category names. Both
 * onCategoryClick and onPlaceSelected pass the chosen text to openSearchResult. openSearchResult
 * uses the sourceType read by initUI either to hand over to POISearchActivity or to return the
 * text to the caller. The page indicator follows the pager through PageChangeListener, which calls
 * selectIndicator with currentIndex as the shared state.
 */
package com.talnotra.xumguiyang.mvp.ui.aboutmap;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.common.adapter.GuidePagerAdapter;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.mvp.ui.aboutmap.adapter.NearbyAdapter;
import com.talnotra.xumguiyang.mvp.ui.aboutmap.bean.NearbyItem;
import com.talnotra.xumguiyang.other.LayoutManagers;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the listener of both pager pages, so selections from either page arrive in this
 * activity.
 */
public class SearchOherActivity extends BaseUIActivity implements PagerNearbyOneFragment.OnPlaceSelectListener, NearbyAdapter.OnItemClickListener {
    @Override
    protected void initTitleLeftImage() {
        initBackButton();
    }

    @Override
    public void initUI() {
        // Read from the same key the result is later sent under; it is null when the extra is
        // absent, and then openSearchResult does nothing.
        sourceType = getIntent().getStringExtra("mapNearbyOther");
        // May be null; it is only put on the forwarded intent when present.
        myLocation = getIntent().getParcelableExtra("myLocation");
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        initPagers();
        // Adds two dots, and the first is drawn selected because currentIndex starts at 0,
        // matching setCurrentItem(0) in initPagers.
        initIndicators();

        LayoutManagers.createVerticalLayoutManager(this, activity_search_othe_rlst);
        // The items must be filled before the adapter is built, because the adapter is given this
        // list.
        buildItems();
        activity_search_othe_rlst.setAdapter(nearbyAdapter = new NearbyAdapter(R.layout.item_map_nearby_ohter, items));
        nearbyAdapter.setOnItemClickListener(this);
    }


    /**
     * Row i takes the i-th entry of each of the seven category arrays and of colorIds; all eight
     * arrays have five entries, matching the loop bound. For example, row 0 gets "政府机构", "社区服务"
     * and so on, with colour common_fcb75c.
     */
    private void buildItems() {
        for (int i = 0; i < 5; i++) {
            NearbyItem nearbyItem = new NearbyItem();

            nearbyItem.setGovCategory(govCategories[i]);
            nearbyItem.setCommunityCategory(communityCategories[i]);
            nearbyItem.setPoliceCategory(policeCategories[i]);
            nearbyItem.setLawCategory(lawCategories[i]);
            nearbyItem.setPartyCategory(partyCategories[i]);
            nearbyItem.setConsumerCategory(consumerCategories[i]);
            nearbyItem.setAdministrativeCategory(administrativeCategories[i]);

            // Resolves the colour resource id into the colour int stored on the row.
            nearbyItem.setColor(getResources().getColor(colorIds[i]));

            items.add(nearbyItem);

        }
    }


    /**
     * Keeps the indicator dots in step with the pager and tracks edgeReached while scrolling.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        // 位置改变监听
        @Override
        public void onPageSelected(int position) {
            // 选中对应位置的圆点
            selectIndicator(position);
        }

        // 位置改变状态监听
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Each callback at rest on page 1 (the second and last page) flips edgeReached: the
            // first one sets it and the next one clears it. Any other position or offset clears
            // it.
            if (position == 1 && positionOffset == 0 && positionOffsetPixels == 0 && !edgeReached) {
                edgeReached = true;
            } else if (position == 1 && positionOffset == 0 && positionOffsetPixels == 0 && edgeReached) {
                edgeReached = false;
            } else {
                edgeReached = false;
            }
        }

        // 滑动状态监听
        @Override
        public void onPageScrollStateChanged(int state) {
            // State 1 is ViewPager.SCROLL_STATE_DRAGGING, so a new drag always clears edgeReached.
            if (state == 1) {
                edgeReached = false;
            }
        }

    }

    /**
     * 初始化底部的小点(导航圆点)
     */
    private void initIndicators() {
        // The layout is looked up only once. If the id is not in the content layout, no dots are
        // added.
        if (indicatorLayout == null) {
            indicatorLayout = (LinearLayout) findViewById(R.id.activity_guide_linearLayout_bottom);
        }
        if (indicatorLayout == null) {
            return;
        }
        // One dot for each of the two pager pages.
        for (int i = 0; i < 2; i++) {
            addIndicatorDot(i);// 初始化指示标志
        }
    }

    /**
     * 初始化指示标志
     */
    private void addIndicatorDot(int position) {
        ImageView imageview = new ImageView(this);
        if (imageview == null) {
            return;
        }
        imageview.setPadding(0, 0, 2, 0);// 在每个圆点的右边设置2px的空白
        if (currentIndex == position) {// 同样，如果当前指示的位置等于引导图片的位置
            imageview.setImageResource(R.mipmap.guide_number_tag_ture);
        } else {
            imageview.setImageResource(R.mipmap.guide_number_tag_false);// 如果不等，设置指示点为没选中的。
        }
        indicatorLayout.addView(imageview);// 添加一个View对象
    }

    /**
     * 初始化viewpage
     */
    private void initPagers() {
        viewPager = (ViewPager) findViewById(R.id.activity_search_othe_vpager);
        pagerFragments = new ArrayList<>();

        // Both pages are the same fragment class, built from different name and icon arrays; names
        // and icons are paired by index.
        final PagerNearbyOneFragment pagerNearbyOneFragment = new PagerNearbyOneFragment(firstGroupNames, firstGroupIcons);
        final PagerNearbyOneFragment pagerNearbyTwoFragment = new PagerNearbyOneFragment(secondGroupNames, secondGroupIcons);
        pagerFragments.add(pagerNearbyOneFragment);
        pagerFragments.add(pagerNearbyTwoFragment);
        viewPager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager(), pagerFragments));
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setCurrentItem(0);

        // Listeners are attached after the adapter is set; each page reports its selection back to
        // this activity.
        pagerNearbyOneFragment.setListener(this);
        pagerNearbyTwoFragment.setListener(this);
    }


    // 滚动到
    private void selectIndicator(int index) {
        // Skips a repeat of the current page or a jump of more than two. With two pages the index
        // is 0 or 1, so only a repeat is skipped. For example, moving from page 0 to page 1 clears
        // dot 0, sets dot 1 and stores currentIndex 1.
        if (currentIndex == index || (index - currentIndex > 2))
            return;
        // If either dot view is missing the method returns and currentIndex is left unchanged. If
        // the new dot is the missing one, the old dot has already been cleared and no dot is shown
        // as selected.
        ImageView old = (ImageView) indicatorLayout.getChildAt(currentIndex);
        if (old == null) {
            return;
        }
        old.setImageResource(R.mipmap.guide_number_tag_false);// 原来的选中点
        ImageView imageView = (ImageView) indicatorLayout.getChildAt(index);
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(R.mipmap.guide_number_tag_ture);// 新选中点
        currentIndex = index;
    }

    @Override
    public void onCategoryClick(String categoryText) {
        Logger.log("SearchOherActivity", " 触发啦？？？？" + categoryText);
        openSearchResult(categoryText);
    }

    /**
     * When sourceType is "mapNearbyOther", this screen opens POISearchActivity, hands it its own
     * caller's result (the place picked there) and removes itself from the back stack. Otherwise
     * it returns the category to the caller as an activity result. Either way the key
     * "mapNearbyOther" carries the chosen text.
     */
    private void openSearchResult(String categoryText) {
        // With no source type the choice is ignored and the screen stays open.
        if (sourceType == null) return;
        if (sourceType.equals("mapNearbyOther")) {
            Intent intent = new Intent(SearchOherActivity.this, POISearchActivity.class);
            intent.putExtra("mapNearbyOther", categoryText);
            // The flag makes POISearchActivity's result go to this activity's caller. It is used
            // with startActivity, not startActivityForResult, as the flag requires.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            if (myLocation != null) {
                intent.putExtra("myLocation", myLocation);
            }
            startActivity(intent);
            finish();
        } else {
            // The result intent carries only the chosen text, under the "mapNearbyOther" key.
            Intent intent = new Intent();
            intent.putExtra("mapNearbyOther", categoryText);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onPlaceSelected(String keyword) {
        // Pager selections take the same path as category clicks.
        openSearchResult(keyword);
    }

    @Override
    protected int getTitleBarId() {
        return R.id.activity_search_other_title;
    }

    /**
     * These three fields are filled and cleared by SearchOherActivity_ViewBinding. The dots used
     * by the indicator are built separately in initIndicators.
     */
    @BindView(R.id.activity_search_othe_search_dot1_img)
    ImageView activity_search_othe_search_dot1_img;
    @BindView(R.id.activity_search_othe_search_dot2_img)
    ImageView activity_search_othe_search_dot2_img;
    @BindView(R.id.activity_search_othe_rlst)
    RecyclerView activity_search_othe_rlst;
    private String sourceType;
    private BDLocation myLocation;

    ViewPager viewPager;
    List<Fragment> pagerFragments;
    private long lastBackTime = 0;
    private LinearLayout indicatorLayout = null;
    /**
     * Set and cleared only by PageChangeListener.
     */
    private boolean edgeReached = false;
    /**
     * Index of the dot shown as selected, kept equal to the selected page by selectIndicator.
     */
    private int currentIndex = 0;
    /**
     * Eight labels per pager page, paired by index with firstGroupIcons and secondGroupIcons.
     */
    private static final String[] firstGroupNames = {"学校", "酒店", "公交站", "ATM", "景点", "超市", "医院", "美食"};
    private static final String[] secondGroupNames = {"KTV", "银行", "厕所", "加油站", "火车票", "网吧", "停车场", "电影院"};

    private static final int[] firstGroupIcons = {R.mipmap.near_school, R.mipmap.near_hotel, R.mipmap.near_gjz, R.mipmap.near_atm,
            R.mipmap.near_jd, R.mipmap.near_mall, R.mipmap.near_yy, R.mipmap.near_food};
    private static final int[] secondGroupIcons = {R.mipmap.near_ktv, R.mipmap.near_bank, R.mipmap.near_wc, R.mipmap.near_jyz,
            R.mipmap.near_hcz, R.mipmap.near_wb, R.mipmap.near_tcc, R.mipmap.near_film};

    List<NearbyItem> items = new ArrayList<>();
    NearbyAdapter nearbyAdapter;

    //定制化：分组和颜色
    private String[] govCategories = {"政府机构", "宾馆酒店", "休闲娱乐", "交通服务", "生活服务"};
    /**
     * Like govCategories, each array has five entries, and entry i goes into list row i.
     */
    private String[] communityCategories = {"社区服务", "五星级宾馆", "游乐园", "汽车站", "维修服务"};
    private String[] lawCategories = {"司法检查机关", "三星级宾馆", "休闲吧", "收费站", "家政服务"};
    private String[] policeCategories = {"公安机关", "连锁酒店", "棋牌室", "火车站", "中介机构"};
    private String[] partyCategories = {"党政机关", "一般宾馆", "娱乐场所", "飞机场", "美容美发"};
    private String[] administrativeCategories = {"行政事业单位", "旅馆", "网吧", "公交站", "照相馆"};
    private String[] consumerCategories = {"消费机构", "四星级宾馆", "其他休闲场所", "停车场", "理疗店"};

    /**
     * One colour resource per list row, in row order.
     */
    private int[] colorIds = {R.color.common_fcb75c, R.color.common_c0ff3d, R.color.common_9B30FF, R.color.common_6B8E23, R.color.common_1C86EE};

    @Override
    protected int getTitleResId() {
        return R.string.title_map_search_nearby;
    }


    @Override
    protected void initTitleRightImage() {
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_search_other;
    }

}
