/*
 * Runs a home screen built around a RecyclerView. Its header holds a banner carousel, a WebView
 * page, a line chart, shortcut panels and two list tabs, and a second copy of the tabs is pinned
 * above the list once the header scrolls far enough. initData wires the views and the three
 * presenters. The presenters then call back into showBanners, showChart, showList and onLoadError,
 * which fill the shared fields (listData, page, lastType, banner and chart lists) and refresh the
 * widgets. A tab click resets page and lastType and reloads, so the next page replaces the rows
 * instead of being appended. Detail screens hand edited rows back through onActivityResult.
 */
package com.talnotra.xumguiyang.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseFragment;
import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.bean.ADInfo;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.adapter.MyFavoriteAdapter;
import com.talnotra.xumguiyang.mvp.bean.ChartResponse;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;
import com.talnotra.xumguiyang.mvp.bean.HomeBannerResponse;
import com.talnotra.xumguiyang.mvp.view.CivilianView;
import com.talnotra.xumguiyang.mvp.view.HomeView;
import com.talnotra.xumguiyang.mvp.view.CheckUserStatusView;
import com.talnotra.xumguiyang.mvp.presenter2.CheckUserStatusPresenter;
import com.talnotra.xumguiyang.mvp.presenter2.FilteredListPresenter;
import com.talnotra.xumguiyang.mvp.presenter2.HomePresenter;
import com.talnotra.xumguiyang.mvp.ui.activity.GoToCheckActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.HelpGuideActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.IntegralMallActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.LoginActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.ReportActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.detailed.ListDetailedActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.research.ResearchRulesActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.user.EvaluateActivity;
import com.talnotra.xumguiyang.other.ChartHelper;
import com.talnotra.xumguiyang.other.EmptyViewFactory;
import com.talnotra.xumguiyang.other.GuideHelper;
import com.talnotra.xumguiyang.other.LayoutManagers;
import com.talnotra.xumguiyang.widget.BannerViewPager;
import com.talnotra.xumguiyang.widget.ImageViewFactory;
import com.talnotra.xumguiyang.widget.dialog.ChaosDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the view for the list, home and user-status presenters and as the listener for the
 * evaluation dialog; all clicks are dispatched through onClick by view id.
 */
public class Home2Fragment extends BaseFragment implements View.OnClickListener, CheckUserStatusView, CivilianView, HomeView, ChaosDialog.ChaosListener {

    /**
     * Pinned tab strip taken from rootView; the next line holds the same tabs inside the list
     * header, and updateTabColors keeps both in step.
     */
    private TextView titleLeftTab, titleLeftTabDive, titleRightTab, titleRightTabDive;
    private TextView leftTabText, leftTabDiveText, rightTabText, rightTabDiveText;
    private LineChart lineChart;
    private LinearLayout tabLeftLayout, tabRightLayout, tabLayout;
    private LinearLayout jfLayout, jiangliLayout, zhanLayout, zhanHLayout, researchLayout, researchNewLayout;
    private View headerView, tabContainer;
    private BannerViewPager bannerViewPager;// banner图
    private MyFavoriteAdapter adapter;
    @BindView(R.id.fragment_home_rlst)
    RecyclerView fragment_home_rlst;
    private SpringView springView;
    /**
     * Filled once by global layout listeners and zero until the first layout pass, so a scroll
     * before that treats the tab height as 0.
     */
    private int headerHeight, tabHeight;
    int bannerHeight;
    private int bannerScrollHeight;
    private WebView webView;
    private ChaosDialog evaluateDialog;
    private View emptyView;
    private ChartHelper chartHelper;
    /**
     * Indexes 0 and 2 are the text and underline colours of the active tab, 1 and 3 those of the
     * inactive one, as the calls in onClick show.
     */
    private int[] tabColors = new int[]{R.color.civilian_service_tab_txt, R.color.civilian_service_tab_txt_defaul,
           R.color.civilian_service_tab_txt_dive, R.color.civilian_service_tab_txt_dive_defaul};
    /**
     * One entry per chart point, in the same order as xValues; the axis formatter looks dates up
     * by x position.
     */
    private List<String> dates = new ArrayList<>();

    private ArrayList<Float> xValues = new ArrayList<>();
    private List<List<Float>> valueSeries = new ArrayList<>();
    private List<Float> jaValues = new ArrayList<>();
    private List<Float> hsValues = new ArrayList<>();
    private List<Integer> lineColors = new ArrayList<>();
    private List<String> legendLabels = new ArrayList<>();

    private IAxisValueFormatter dateFormatter = new IAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The float x value is truncated to an index, so 2.0 reads dates[2], and only the
            // first two dash-separated pieces are kept, e.g. "x-y-z" becomes "x-y".
            String date = dates.get((int) value);
            String[] datePieces = date.split("-");

            return datePieces[0] + "-" + datePieces[1];
        }
    };

    private List<CommonListResponse> listData = new ArrayList<>();
    /**
     * Index of the last clicked row, or -1 before any click; onActivityResult replaces the row at
     * this index.
     */
    private int selectedPosition = -1;
    /**
     * Type of the first row of the last non-empty page; -1 forces the next showList to replace
     * rows instead of appending.
     */
    private int lastType = -1;
    LinearLayoutManager layoutManager;
    FilteredListPresenter mPresenter;
    HomePresenter bannerPresenter;
    CheckUserStatusPresenter checkPresenter;
    /**
     * Next page to request; it starts at 1 and moves on only when a page comes back with rows.
     */
    private int page = 1;
    private List<ImageView> bannerImages = new ArrayList<>(); // 轮播图图像视图集合
    private final List<ADInfo> bannerInfos = new ArrayList<>(); // 轮播图信息集合
    private ADInfo specialBanner = null; // 特殊专题图
    /**
     * Keeps the evaluation dialog to the first non-empty banner load of this fragment instance.
     */
    private boolean firstLoad = true; // 是否第一次加载

    /**
     * 列表类型  listType = 4 左侧标签列表 listType = 0 右侧标签列表
     * 默认 4
     */
    private int listType = 4;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initExtra() {

    }

    /**
     * 初始化布局容器
     */
    private void initTabViews() {
        // The pinned strip starts hidden and the scroll listener shows it; its tabs share ids with
        // the header tabs, so one onClick case serves both copies.
        tabContainer = rootView.findViewById(R.id.activity_home_tab_ll);
        rootView.findViewById(R.id.fragment_civilian_service_left_tab_txt);
        rootView.findViewById(R.id.fragment_civilian_service_left_tab_dive_txt);
        titleLeftTab = (TextView) rootView.findViewById(R.id.fragment_civilian_service_left_tab_txt);
        titleLeftTabDive = (TextView) rootView.findViewById(R.id.fragment_civilian_service_left_tab_dive_txt);
        titleRightTab = (TextView) rootView.findViewById(R.id.fragment_civilian_service_right_tab_txt);
        titleRightTabDive = (TextView) rootView.findViewById(R.id.fragment_civilian_service_right_tab_dive_txt);
        tabContainer.setVisibility(View.GONE);
        titleLeftTab.setText(getString(R.string.title_city_mangemet_info_tab));
        titleRightTab.setText(getString(R.string.pw_xing_pai_txt));

        titleLeftTab.setOnClickListener(this);
        titleRightTab.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // initTabViews must run before initHeaderView, because initHeaderView calls
        // updateTabColors, which writes to the pinned title views.
        initTabViews();
        initHeaderView();
        initChartColors();
        initSpringView();
        mPresenter = new FilteredListPresenter(this);
        bannerPresenter = new HomePresenter(this);
        checkPresenter = new CheckUserStatusPresenter(this);
        bannerPresenter.loadHome(true);
        // layoutManager must be set before addScrollListener, whose callback reads it on every
        // scroll.
        layoutManager = LayoutManagers.createVerticalLayoutManager(getActivity(), fragment_home_rlst);
        loadChartPage();

        emptyView = EmptyViewFactory.createEmptyView(getActivity());
        // The adapter shares the listData object, so showList and onActivityResult only change
        // that list and call notifyDataSetChanged.
        adapter = new MyFavoriteAdapter(listType, R.layout.item_my_favorite2, listData);

        fragment_home_rlst.setAdapter(adapter);
        mPresenter.loadList(true);
        //添加头布局
        adapter.setHeaderView(headerView);
        setItemClickListener();
        addScrollListener();
    }

    /**
     * 添加滑动监听,配合悬挂视使用
     */
    private void addScrollListener() {
        fragment_home_rlst.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstPosition = layoutManager.findFirstVisibleItemPosition();//第一个可见条目的位置
                View firstVisibleView = layoutManager.findViewByPosition(firstPosition);// 获取取得条目的视图,
                int firseSize = firstVisibleView.getHeight();
                // 第一个可见条目的顶部距离 = 第一个条目应该滑动的距离
                int firstScroll = firstPosition * firseSize - firstVisibleView.getTop();

                //当位置大于0时,必须悬挂;当位置=0时,应考虑第一条目的滑动距离而定
                if (firstPosition > 0) {
                    tabContainer.setVisibility(View.VISIBLE);
                } else {
                    if (firstScroll > firseSize - tabHeight) {// 第一条目的滑动距离大于某个值
                        tabContainer.setVisibility(View.VISIBLE);
                    } else { // 第一条目的滑动距离小于某个值
                        tabContainer.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 设置条目监听
     */
    private void setItemClickListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored so the row edited in the detail screen can be swapped back in; request
                // code 2000 is the one onActivityResult checks.
                selectedPosition = position;
                Intent intent = new Intent(getActivity(), ListDetailedActivity.class);
                intent.putExtra(" ListDetailed", (Serializable) listData.get(position));
                intent.putExtra(" ListDetailedTitleTag", getListTitle());
                intent.putExtra(" ListDetailedTag", listType);
                startActivityForResult(intent, 2000);
            }
        });
    }

    private String getListTitle() {
        // listType 4 yields the left tab title; every other value yields the right one.
        if (listType == 4) {
            return getString(R.string.title_city_mangemet_info_tab);
        } else {
            return getString(R.string.pw_xing_pai_txt);
        }
    }

    /**
     * 加载图表页面
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadChartPage() {
        // JavaScript is on and file access is off; with caching disabled, each call, including the
        // one on pull-to-refresh, fetches the page again.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl("http://203.0.113.10/bxp//proj/line.html");
    }

    /**
     * 设置头布局
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.head_home_rlst, null);
        tabLayout = (LinearLayout) headerView.findViewById(R.id.tab_ll);
        webView = (WebView) headerView.findViewById(R.id.fragment_home_web_wb);
        bannerViewPager = (BannerViewPager) headerView.findViewById(R.id.frament_new_img);
        leftTabText = (TextView) headerView.findViewById(R.id.fragment_civilian_service_left_tab_txt);
        leftTabDiveText = (TextView) headerView.findViewById(R.id.fragment_civilian_service_left_tab_dive_txt);
        rightTabText = (TextView) headerView.findViewById(R.id.fragment_civilian_service_right_tab_txt);
        rightTabDiveText = (TextView) headerView.findViewById(R.id.fragment_civilian_service_right_tab_dive_txt);
        researchLayout = (LinearLayout) headerView.findViewById(R.id.fragment_home_research_ll);
        researchNewLayout = (LinearLayout) headerView.findViewById(R.id.activity_research_new_layout);
        zhanHLayout = (LinearLayout) headerView.findViewById(R.id.fragment_home_zhan_H_ll);
        lineChart = (LineChart) headerView.findViewById(R.id.line_chart_lc);
        tabLeftLayout = (LinearLayout) headerView.findViewById(R.id.tab_left_ll);
        tabRightLayout = (LinearLayout) headerView.findViewById(R.id.tab_right_ll);
        jfLayout = (LinearLayout) headerView.findViewById(R.id.fragment_home_jf_ll);
        jiangliLayout = (LinearLayout) headerView.findViewById(R.id.fragment_home_jiangli_ll);
        zhanLayout = (LinearLayout) headerView.findViewById(R.id.fragment_home_zhan_ll);
        // chartHelper wraps lineChart and is the only path drawChart uses to set data and axes.
        chartHelper = new ChartHelper(lineChart);
        setTabClickListeners();
        // Marks the left tab active on start, matching the default listType of 4.
        updateTabColors(tabColors[0], tabColors[2], tabColors[1], tabColors[3]);

        //头布局高度处理
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerHeight = headerView.getHeight();
                Logger.debug("Home2Fragment", "宽__" + headerView.getWidth() + "高__" + headerHeight);
                headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        //悬挂Tab  高度处理
        tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tabHeight = tabLayout.getHeight();
                Logger.debug("Home2Fragment", "宽__" + tabLayout.getWidth() + " tab—— 高__" + tabHeight);
                tabLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        //banner的 ViewPager高度处理
        bannerViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bannerHeight = bannerViewPager.getHeight();
                int bannerWidth = bannerViewPager.getWidth();
                // Integer division: a 200 px banner gives 200 + 40 * 3 = 320.
                bannerScrollHeight = bannerHeight + bannerHeight / 5 * 3;
                Logger.debug("Home2Fragment", "viewPage" + bannerWidth + " viewPage高_" + bannerHeight);
                Logger.debug("Home2Fragment", "viewPage" + bannerWidth + " viewPage高_" + bannerHeight + (bannerHeight / 3));
                headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Every header panel and tab routes to onClick, where the view id picks the action.
     */
    private void setTabClickListeners() {
        leftTabText.setText(getString(R.string.title_city_mangemet_info_tab));
        rightTabText.setText(getString(R.string.pw_xing_pai_txt));
        leftTabText.setOnClickListener(this);
        rightTabText.setOnClickListener(this);
        tabLeftLayout.setOnClickListener(this);
        tabRightLayout.setOnClickListener(this);
        jfLayout.setOnClickListener(this);
        jiangliLayout.setOnClickListener(this);
        zhanLayout.setOnClickListener(this);
        researchLayout.setOnClickListener(this);
        zhanHLayout.setOnClickListener(this);
    }

    /**
     * Arguments are colour resource ids, resolved on each call and applied to both the header tabs
     * and the pinned tabs.
     */
    private void updateTabColors(int leftTextColor, int leftLineColor, int rightTextColor, int rightLineColor){
        leftTabText.setTextColor(getResources().getColor(leftTextColor));
        leftTabDiveText.setBackgroundColor(getResources().getColor(leftLineColor));
        rightTabText.setTextColor(getResources().getColor(rightTextColor));
        rightTabDiveText.setBackgroundColor(getResources().getColor(rightLineColor));

        titleLeftTab.setTextColor(getResources().getColor(leftTextColor));
        titleLeftTabDive.setBackgroundColor(getResources().getColor(leftLineColor));
        titleRightTab.setTextColor(getResources().getColor(rightTextColor));
        titleRightTabDive.setBackgroundColor(getResources().getColor(rightLineColor));
    }

    /**
     * Index 0 of each list belongs to the jaValues series and index 1 to hsValues, matching the
     * order in which showChart adds them to valueSeries.
     */
    private void initChartColors() {
        lineColors.add(getResources().getColor(R.color.list_floor_text_color));
        lineColors.add(getResources().getColor(R.color.blue_color));
        legendLabels.add("举报");
        legendLabels.add("核实");
    }

    @Override
    public int getListType() {
        return listType;
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public int getPageSize() {
        // The page size is fixed at 10 rows; the page number comes from the counter showList
        // advances.
        return 10;
    }

    @Override
    public int getDefaultType() {
        return 1;
    }

    @Override
    public int getStartPage() {
        return 0;
    }

    /**
     * Same type as the last page means append. A new type replaces the rows only if the page has
     * rows, so an empty first page after a tab switch keeps the old rows here. After a tab switch
     * (lastType -1, page 1), a 10-row page of type 4 replaces the list and sets page 2 and
     * lastType 4, and the next page of type 4 is appended.
     */
    @Override
    public void showList(List<CommonListResponse> list) {
        springView.onFinishFreshAndLoad();

        if (listData != null) {
            if (list.size() > 0) {
                page = page + 1;
            }
            if (lastType == listType) {// 加载更多,上次最后一次加载的类型和 当前的类型一样时,数据追加
                listData.addAll(list);
            } else {
                if (list.size() > 0) {//有数据时添加
                    listData.clear();
                    listData.addAll(list);
                }
            }
            if (list.size() > 0) {
                lastType = list.get(0).getType();
            }
        } else {
            if (list.size() > 0) {
                listData.addAll(list);
            }
        }

        adapter.notifyDataSetChanged();

        // Runs on every page that arrives while the session still says the guide is due, anchored
        // on the two tab panels and one shortcut panel.
        if (UserSession.shouldShowGuide("Guidance_home")) {
            GuideHelper.showHomeGuide(Home2Fragment.this, tabLeftLayout, tabRightLayout, jiangliLayout);
        }
    }

    @Override
    public void onLoadError() {
        // Ends the pull animation whether or not rows are cleared.
        springView.onFinishFreshAndLoad();
        // An empty first page after a tab switch lands here: the previous tab's rows go.
        if (lastType != listType) {
            listData.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showToast(String msg) {

        ToastUtil.showToast(msg);
    }

    /**
     * Delegates to the base class's login launch with the hosting activity.
     */
    public void openLogin() {
        toLogin(getActivity());
    }

    @Override
    public void showLoading() {
        showLoading(getActivity());
    }

    @Override
    public void hideLoading() {
        dismissLoading();
        // Also ends any pull-to-refresh or load-more animation that is still running.
        springView.onFinishFreshAndLoad();
    }

    private void initSpringView() {
        springView = (SpringView) rootView.findViewById(R.id.fragment_home_sv);
        springView.setHeader(new DefaultHeader(getActivity()));
        springView.setFooter(new DefaultFooter(getActivity()));
        setSpringListener();
    }

    private void setSpringListener() {
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down reloads the home data (with false) and the web page but not the list;
                // pull-up asks for the next list page with false.
                bannerPresenter.loadHome(false);
                loadChartPage();
            }

            @Override
            public void onLoadmore() {
                mPresenter.loadList(false);
            }
        });
    }

    @Override
    public void showBanners(List<HomeBannerResponse> list) {
        // A null or empty list hides the carousel and leaves the previous banner data in place.
        if (list != null && !list.isEmpty()) {
            if (bannerInfos.size() > 0) {
                bannerInfos.clear();
                bannerImages.clear();
            }
            ADInfo info;
            for (int i = 0; i < list.size(); i++) {
                info = new ADInfo();
                info.setImageRes(list.get(i).getImageurl());
                info.setTitle(list.get(i).getBannertitle());
                info.setFilePath(list.get(i).getReturnurl());
                info.setId(list.get(i).getId());
                bannerInfos.add(info);

                // The last banner whose id is 8 is kept in specialBanner; a later list without one
                // leaves the earlier value.
                if (8 == list.get(i).getId()) { // 查询出特殊专题图(8)
                    specialBanner = info;
                }
            }

            //先添加最后一张图片
            bannerImages.add(ImageViewFactory.createImageView(getActivity(), bannerInfos.get(bannerInfos.size() - 1).getImageRes()));
            // The image list is padded: n banners give n + 2 views, e.g. A,B,C becomes C,A,B,C,A,
            // while bannerInfos keeps the n unpadded entries.
            for (int i = 0; i < bannerInfos.size(); i++) {
                bannerImages.add(ImageViewFactory.createImageView(getActivity(), bannerInfos.get(i).getImageRes()));
            }
            //添加第一张图片
            bannerImages.add(ImageViewFactory.createImageView(getActivity(), bannerInfos.get(0).getImageRes()));

            bannerViewPager.setData(bannerImages, bannerInfos, new BannerViewPager.OnBannerClickListener() {
                @Override
                public void onBannerClick(int position) {
                    openHelpGuide(bannerInfos.get(position));
                }
            });
            bannerViewPager.setWheel(true);//设置循环播放
            bannerViewPager.setScrollTime(2000);//毫秒
            bannerViewPager.startPlay();//开始播放
            bannerViewPager.setVisibility(View.VISIBLE);

            // The dialog shows only on the first non-empty banner list.
            if (firstLoad) {
                showEvaluateDialog();
                firstLoad = false;
            }

        } else {
            bannerViewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void showChart(List<ChartResponse> list) {
        // With fewer than two points the method returns early and the previous chart data stays as
        // it was.
        if (list.size() <= 1) {
            return;
        }
        // valueSeries holds the jaValues and hsValues objects themselves, so the series lists are
        // rebuilt from empty on every call.
        if (valueSeries.size() > 0) {
            valueSeries.clear();
            jaValues.clear();
            hsValues.clear();
            xValues.clear();
            dates.clear();
        }

        List<Float> jaVals = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            dates.add(list.get(i).getCudate());
            if (i < list.size()) {
                xValues.add((float) i);
                // getJa and getHs are parsed with Float.valueOf, so a non-numeric value throws
                // NumberFormatException and stops the update part-way.
                jaValues.add(Float.valueOf(list.get(i).getJa()));
                hsValues.add(Float.valueOf(list.get(i).getHs()));
            }
        }

        float maxYa = Collections.max(jaValues);
        float maxHs = Collections.max(hsValues);
        // The order ja then hs must match legendLabels and lineColors.
        valueSeries.add(jaValues);
        valueSeries.add(hsValues);

        float maxY;
        if (maxYa > maxHs) {
            maxY = maxYa;
        } else {
            maxY = maxHs;
        }
        // With 7 points totalDate is 8, and drawChart passes 7 as the segment count to both axes.
        drawChart(list.size() + 1, maxY);
    }

    @Override
    public void setResearchVisible(boolean isShow) {

        // Exactly one of the two layouts is visible after each call.
        if(isShow){
            researchNewLayout.setVisibility(View.VISIBLE);
            zhanHLayout.setVisibility(View.GONE);
        }else {
            researchNewLayout.setVisibility(View.GONE);
            zhanHLayout.setVisibility(View.VISIBLE);
        }

    }

    private void drawChart(int totalDate, float maxY) {

        // The shared field lists are handed over as they are, so later changes to them in
        // showChart affect the same objects.
        chartHelper.setData(xValues, valueSeries, legendLabels, lineColors); // 数据xy轴集合
        chartHelper.setYAxis(maxY, 0.0F, totalDate - 1); // Y轴y最大值, y最小值, X轴上有多少段
        chartHelper.setXAxis(dateFormatter, totalDate - 1); // X轴文本格式化, X轴上有多少段
        chartHelper.setDescription("日期");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 2000 with a recorded click changes the list.
        if (Activity.RESULT_OK == resultCode) {

            if (requestCode == 2000) {
                CommonListResponse item = (CommonListResponse) data.getSerializableExtra(" ListDetailed");
                if (selectedPosition != -1) {
                    // Puts the returned item at the clicked index and removes the old item that
                    // shifted up one place. With no data, getSerializableExtra would throw.
                    listData.add(selectedPosition, item);
                    listData.remove(selectedPosition + 1);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    @Override
    public void openReport() {
        startActivity(new Intent(getActivity(), ReportActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_civilian_service_left_tab_txt:
                // Resetting lastType and page before the reload makes the first page replace the
                // rows; clicking the tab that is already active reloads it too.
                lastType = -1;
                page = 1;
                updateTabColors(tabColors[0], tabColors[2], tabColors[1], tabColors[3]);
                listType = 4;
                mPresenter.loadList(true);
                break;
            case R.id.fragment_civilian_service_right_tab_txt:
                lastType = -1;
                page = 1;
                updateTabColors(tabColors[1], tabColors[3], tabColors[0], tabColors[2]);
                listType = 0;
                mPresenter.loadList(true);
                break;
            case R.id.fragment_home_jf_ll: // 积分商城
                startActivity(new Intent(getActivity(), IntegralMallActivity.class));
                break;
            case R.id.fragment_home_jiangli_ll: // 垃圾分类
                // A one-off ADInfo carrying only a page address and a title, which the help screen
                // receives.
                ADInfo garbageInfo = new ADInfo();
                garbageInfo.setFilePath("http://203.0.113.10/bxp//help/activity/rubbish.html");
                garbageInfo.setTitle("垃圾分类");
                openHelpGuide(garbageInfo);
                break;
            case R.id.fragment_home_zhan_ll: // 乱象治理
                ADInfo cityInfo = new ADInfo();
                cityInfo.setFilePath("http://203.0.113.10/bxp/help/activity/cityManager.html");
                cityInfo.setTitle("乱象治理");
                openHelpGuide(cityInfo);
                break;
            // This panel gets a click listener but the case does nothing.
            case R.id.fragment_home_zhan_H_ll:
                break;
            case R.id.fragment_home_research_ll:
                startActivity(new Intent(getActivity(), ResearchRulesActivity.class));
                break;
            case R.id.tab_left_ll:
                // A logged-in user goes through the status check presenter; anyone else gets the
                // login screen.
                if (UserSession.isLoggedIn()) { // 有登录信息
                    checkPresenter.checkUserStatus();
                } else { // 无登录信息,跳转登录
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.tab_right_ll:
                if (UserSession.isLoggedIn()) { // 有登录信息
                    startActivity(new Intent(getActivity(), GoToCheckActivity.class));
                } else { // 无登录信息,跳转登录
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            default:
                Logger.error("未知事件" + v.getId());
                break;
        }
    }

    /**
     * 打开帮助页面
     */
    private void openHelpGuide(ADInfo info) {
        // A null info, or a null or empty path, does nothing, so a banner without a return address
        // does not react to clicks.
        if (info != null) {

            String url = info.getFilePath();
            if (url == null || url.equals("")) return;

            Intent intent = new Intent(getActivity(), HelpGuideActivity.class);
            intent.putExtra("helpGuide", info);
            startActivity(intent);
        }
    }

    /**
     * 评价Dialog
     */
    private void showEvaluateDialog() {
        // The fragment is passed as the dialog's listener, and the reference is kept so
        // onImmediately and onLater can dismiss it.
        evaluateDialog = new ChaosDialog(getActivity(), this);
        evaluateDialog.show();
    }

    @Override
    public void onImmediately(View view) {
        // The dialog is dismissed before the evaluation screen opens; onLater only dismisses it.
        if (evaluateDialog != null) {
            evaluateDialog.dismiss();
        }
        startActivity(new Intent(getActivity(), EvaluateActivity.class));
    }

    @Override
    public void onLater(View view) {
        if (evaluateDialog != null) {
            evaluateDialog.dismiss();
        }
    }
}
