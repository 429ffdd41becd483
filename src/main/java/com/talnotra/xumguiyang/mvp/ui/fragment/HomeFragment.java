/*
 * Drives the home screen. It asks HomePresenter to load data and receives the banner results
 * through the HomeView callbacks. It turns those banners into a looping ViewPager with indicator
 * dots and a timed auto-advance. showBanners must run after initViews has found bannerPager, and
 * it rebuilds the image list, the dots, the scroll thread and the adapter, in that order.
 * currentPage is shared: the auto-scroll thread increments it, while the main-thread handler and
 * the page listener read it and bring it back into range. The screen also hosts a WebView page, a
 * child list fragment and four click targets, two of which send the user to login when no session
 * exists.
 */
package com.talnotra.xumguiyang.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseFragment;
import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.bean.ADInfo;
import com.talnotra.xumguiyang.common.util.ImageLoader2;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.adapter.BannerPagerAdapter;
import com.talnotra.xumguiyang.mvp.bean.ChartResponse;
import com.talnotra.xumguiyang.mvp.bean.HomeBannerResponse;
import com.talnotra.xumguiyang.mvp.view.HomeView;
import com.talnotra.xumguiyang.mvp.presenter2.HomePresenter;
import com.talnotra.xumguiyang.mvp.ui.activity.GoToCheckActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.HelpGuideActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.IntegralMallActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.LoginActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.ReportActivity;
import com.talnotra.xumguiyang.widget.CircleImageView;
import com.talnotra.xumguiyang.widget.WebViewMod;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements HomeView{
    @BindView(R.id.fragment_home_pager_dot_ll)
    LinearLayout fragment_home_pager_dot_ll;

    @BindView(R.id.fragment_home_web_wb)
    WebViewMod fragment_home_web_wb;

    @BindView(R.id.fragment_home_list_ll)
    LinearLayout fragment_home_list_ll;

    @BindView(R.id.fragment_home_jf_ll)
    LinearLayout fragment_home_jf_ll;

    @BindView(R.id.fragment_home_jiangli_ll)
    LinearLayout fragment_home_jiangli_ll;

    @BindView(R.id.tab_left_ll)
    LinearLayout tab_left_ll;

    @BindView(R.id.tab_right_ll)
    LinearLayout tab_right_ll;

    /**
     * Found in initViews with findViewById rather than bound by annotation, so it is null until
     * initViews runs.
     */
    ViewPager bannerPager;
    HomePresenter presenter;
    /**
     * Copy of the last non-empty list passed to showBanners; it stays null until such a list
     * arrives, and a later null or empty list leaves it unchanged.
     */
    List<HomeBannerResponse> banners;
    private List<ImageView> bannerViews = new ArrayList<>();//轮播图片
    private List<ImageView> dotViews = new ArrayList<>();//点视图
    /**
     * Adapter position in the range 0..banners.size()+1, not the image index; both the auto-scroll
     * thread and onPageSelected write it.
     */
    private int currentPage;
    private int realIndex = 0;//实际图片索引
    private int previousIndex = 0;//记录前一个点的索引
    /**
     * Only one instance is meant to run: startAutoScroll interrupts the previous thread before
     * replacing it.
     */
    private Thread autoScrollThread;
    CivilianServiceBaiXingTabFragment listFragment;
    //自动轮播时在主线程切换到 currentPage
    Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The message content is ignored and the position is read from currentPage when the
            // message is delivered, so several queued messages all move to the latest value.
            bannerPager.setCurrentItem(currentPage);
            return true;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home2;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        bannerPager = (ViewPager) rootView.findViewById(R.id.fragment_home_pager);
        presenter = new HomePresenter(this);
        // Results come back later through showBanners, showToast and the loading callbacks.
        presenter.loadHome(true);
        initWebView();

        listFragment = new CivilianServiceBaiXingTabFragment();
        // The child fragment is placed inside fragment_home_list_ll, and a new instance is created
        // each time initViews runs.
        getChildFragmentManager().beginTransaction().show(listFragment).add(R.id.fragment_home_list_ll,listFragment).commit();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView()
    {
        //设置WebView属性，能够执行JavaScriptEnabled
        fragment_home_web_wb.getSettings().setJavaScriptEnabled(true);
        //网页来自网络，不需要访问本地文件
        fragment_home_web_wb.getSettings().setAllowFileAccess(false);
        fragment_home_web_wb.getSettings().setAllowFileAccessFromFileURLs(false);
        fragment_home_web_wb.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Each load fetches the page from the network instead of from the WebView cache.
        fragment_home_web_wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //加载需要显示的网页
        fragment_home_web_wb.loadUrl("http://203.0.113.10/bxp//proj/line.html");
    }

    /**
     * 加载轮播图
     */
    private void loadBannerImages() {
        // With n banners the list ends up holding n+2 views, so swiping past either end lands on a
        // copy that onPageScrollStateChanged then swaps for the real page. Example with 3 banners:
        // positions 0..4 show images 2, 0, 1, 2, 0. The method needs at least one banner, because
        // banners.size()-1 is read for position 0.
        bannerViews.clear();
        for (int i = 0; i < banners.size() + 2; i++) {//循环两边比实际多2个
            if (i == 0) { //第1个显示最后1个图片
                ImageView imageView = new ImageView(getActivity());
                ImageLoader2.loadImage(banners.get(banners.size() - 1).getImageurl(),imageView);
                bannerViews.add(imageView);
            } else if (i == banners.size() + 1) {//最后1个显示第1个图片
                ImageView imageView = new ImageView(getActivity());
                ImageLoader2.loadImage(banners.get(0).getImageurl(),imageView);
                bannerViews.add(imageView);
            } else {
                ImageView imageView = new ImageView(getActivity());
                ImageLoader2.loadImage(banners.get(i - 1).getImageurl(),imageView);
                bannerViews.add(imageView);
            }
        }
    }

    /**
     * 设置viewpager
     */
    private void setupBannerPager() {
        BannerPagerAdapter adapter = new BannerPagerAdapter(bannerViews, getActivity(), banners);
        bannerPager.setAdapter(adapter);
        // Uses whatever currentPage holds at this moment; the listener is attached afterwards, so
        // this first move is not reported to it.
        bannerPager.setCurrentItem(currentPage);//设置图片轮播初始位置
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int page) {
                // Maps an adapter position to a real page and an image index. With 3 banners,
                // selecting 0 gives currentPage 3 and realIndex 2, selecting 4 gives currentPage 1
                // and realIndex 0, and selecting 2 gives currentPage 2 and realIndex 1.
                if (page == 0) {
                    currentPage = banners.size();
                    realIndex = banners.size() - 1;
                } else if (page == banners.size() + 1) {
                    currentPage = 1;
                    realIndex = 0;
                } else {
                    currentPage = page;
                    realIndex = page - 1;
                }
                // Moves the highlight from the previously marked dot to the new one; this relies
                // on createDots having made one dot per banner.
                dotViews.get(previousIndex).setBackgroundColor(0xFF999999);
                dotViews.get(realIndex).setBackgroundColor(0xFFFF536F);
                previousIndex = realIndex;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // State 0 is the idle state. Once a scroll settles, a jump without animation
                // replaces an edge copy with the real page it mirrors, which keeps the loop
                // seamless.
                if (state == 0) {
                    bannerPager.setCurrentItem(currentPage, false);
                }
            }
        });
    }

    /**
     * 创建自动轮播的线程
     */
    private void startAutoScroll() {
        // Interrupting the old thread stops two threads from advancing currentPage at the same
        // time.
        if (autoScrollThread != null) {
            autoScrollThread.interrupt();
        }
        autoScrollThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // Advances currentPage every 3000 ms until the thread is interrupted: by the next
                // call or when the view is destroyed.
                while (true) {
                    // SystemClock.sleep does not throw when interrupted and keeps the interrupt
                    // flag set, so the check below ends the loop after the current 3000 ms pause
                    // at the latest.
                    SystemClock.sleep(3000);
                    if (isInterrupted()) {
                        return;
                    }
                    // The increment happens off the main thread. The handler then applies it, and
                    // onPageSelected folds a position past the end back into range.
                    currentPage++;
                    handler.sendEmptyMessage(1);
                }
            }
        };

        autoScrollThread.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (autoScrollThread != null) {
            autoScrollThread.interrupt();
        }
        // A null token removes every pending message, so no queued page change reaches the pager
        // after its view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    private void createDots() {
        // Size and margin are raw pixel values, and this one params object is shared by all the
        // dots.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15,15);
        layoutParams.rightMargin = 20;
        dotViews.clear();
        fragment_home_pager_dot_ll.removeAllViews();
        // Resets highlight tracking so the first dot matches the first real image.
        realIndex = previousIndex = 0;
        for (int i = 0; i < banners.size(); i++) {
            CircleImageView circleImageView = new CircleImageView(getActivity());
            circleImageView.setLayoutParams(layoutParams);
            circleImageView.setBackgroundColor(0xFF999999);
            fragment_home_pager_dot_ll.addView(circleImageView);
            dotViews.add(circleImageView);
        }
        // Needs at least one banner; showBanners only gets here with a non-empty list.
        dotViews.get(realIndex).setBackgroundColor(0xFFFF536F);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void setResearchVisible(boolean isShow) {

    }
    @Override
    public void showBanners(List<HomeBannerResponse> list) {
        Logger.log(list+"数据个数");
        // A null or empty list is ignored, which keeps any banners already shown.
        if(list!=null&&list.size()>0){
            if(banners==null){
                banners = new ArrayList<>();
                banners.addAll(list);
            }else{
                banners.clear();
                banners.addAll(list);
            }
        }
        // Every call that gets past this point builds the images and dots again and restarts the
        // auto-scroll thread.
        if(banners==null){
            return;
        }

        // Order matters: the images must exist before the adapter wraps them, and the dots before
        // the page listener recolours them.
        loadBannerImages();
        createDots();
        startAutoScroll();
        setupBannerPager();
    }

    @Override
    public void showChart(List<ChartResponse> list) {

    }

    @OnClick({R.id.fragment_home_jf_ll,R.id.fragment_home_jiangli_ll,R.id.tab_left_ll,R.id.tab_right_ll})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.fragment_home_jf_ll:
                startActivity(new Intent(getActivity(),IntegralMallActivity.class));
                break;
            case R.id.fragment_home_jiangli_ll:
                // The help page title and path are sent to HelpGuideActivity as the "helpGuide"
                // extra.
                ADInfo adInfo = new ADInfo();
                adInfo.setId(2);
                adInfo.setFilePath("http://203.0.113.10/bxp//help/help.html");
                adInfo.setTitle(getString(R.string.title_activity_help_guide));
                Intent intent = new Intent(getActivity(),HelpGuideActivity.class);
                intent.putExtra("helpGuide",adInfo);
                startActivity(intent);
                break;
            case R.id.tab_left_ll:
                    // The report and check screens need a logged-in session; without one the user
                    // is sent to login instead.
                    if(UserSession.isLogin()){
                        startActivity(new Intent(getActivity(), ReportActivity.class));
                    }else{
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.tab_right_ll:
                if(UserSession.isLogin()){
                    startActivity(new Intent(getActivity(), GoToCheckActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            default:
                // Reached only if the annotation lists an id that no case above handles.
                Logger.log("未知事件"+view.getId());
                break;
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog(getActivity());
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

}
