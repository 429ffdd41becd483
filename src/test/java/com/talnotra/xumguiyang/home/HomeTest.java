package com.talnotra.xumguiyang.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.talnotra.xumguiyang.MainActivity;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.common.bean.ADInfo;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;
import com.talnotra.xumguiyang.mvp.ui.activity.GoToCheckActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.HelpGuideActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.IntegralMallActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.LoginActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.ReportActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.detailed.ListDetailedActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.research.ResearchRulesActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.user.EvaluateActivity;
import com.talnotra.xumguiyang.widget.BannerViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N2: the home tab (Home2Fragment): banners, chart, the two-tab list with paging, the entries. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeShowsBannersChartAndTheTwoTabList() throws Exception {
        Map<String, Object> grab = new LinkedHashMap<>();
        grab.put("grabdate", System.currentTimeMillis());
        server.table("checks").add(grab);
        open();
        ViewPager banner = (ViewPager) ((BannerViewPager) main.findViewById(R.id.frament_new_img)).getChildAt(0);
        assertEquals("the banners, with the last and first copied at the ends", 5, banner.getAdapter().getCount());
        assertEquals(1, banner.getCurrentItem());
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("the carousel turns every two seconds", 2, banner.getCurrentItem());

        LineChart chart = (LineChart) main.findViewById(R.id.line_chart_lc);
        LineDataSet reports = (LineDataSet) chart.getData().getDataSets().get(0);
        assertEquals(7, reports.getEntryCount());
        assertEquals(1f, reports.getEntryForIndex(6).getY(), 0);
        assertEquals(new SimpleDateFormat("MM-dd").format(new Date(System.currentTimeMillis() / 86400000L * 86400000L)),
                chart.getXAxis().getValueFormatter().getFormattedValue(6, chart.getXAxis()));

        assertEquals("[云岩区清理违规户外广告牌, 南明区开展占道经营集中整治]", titles().toString());
        StandInServer.Request asked = server.last("/bxp/proj/getProList");
        assertEquals("4 1 0 1 10", asked.get("type") + " " + asked.get("state") + " " + asked.get("isdel") + " "
                + asked.get("pagenum") + " " + asked.get("everypage"));

        server.received.clear();
        main.findViewById(R.id.fragment_civilian_service_right_tab_txt).performClick();
        TestSupport.waitFor(() -> titles().get(0).startsWith("路边"));
        assertEquals("0", server.last("/bxp/proj/getProList").get("type"));
        assertEquals("[路边垃圾堆放多日无人清运, 人行道井盖缺失]", titles().subList(0, 2).toString());
        for (CommonListResponse row : rows()) assertEquals(0, row.getType());
        assertEquals(main.getResources().getColor(R.color.civilian_service_tab_txt),
                ((TextView) main.findViewById(R.id.fragment_civilian_service_right_tab_txt)).getCurrentTextColor());

        server.table("projects").removeIf(p -> ((Number) p.get("type")).intValue() == 4);
        server.received.clear();
        main.findViewById(R.id.fragment_civilian_service_left_tab_txt).performClick();
        TestSupport.waitFor(() -> server.last("/bxp/proj/getProList") != null);
        TestSupport.settle();
        assertTrue("a tab with no rows shows none of the other tab's", rows().isEmpty());
    }

    @Test
    public void listPagesUntilAnEmptyPageAndTheTabBarPinsOnceTheHeaderScrollsAway() throws Exception {
        for (int i = 0; i < 10; i++) {
            Map<String, Object> row = new LinkedHashMap<>(server.find("projects", "id", 1));
            row.put("id", 100 + i);
            row.put("title", "资讯" + i);
            row.put("cudate", 1710000000000L + i);
            server.table("projects").add(row);
        }
        open();
        assertEquals(10, titles().size());
        View pinned = main.findViewById(R.id.activity_home_tab_ll);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.fragment_home_rlst);
        assertEquals(View.GONE, pinned.getVisibility());
        list.scrollToPosition(10);
        TestSupport.settle();
        list.scrollBy(0, 10);
        assertEquals(View.VISIBLE, pinned.getVisibility());

        pull(list, -200);
        TestSupport.waitFor(() -> titles().size() == 12);
        assertEquals("2", server.last("/bxp/proj/getProList").get("pagenum"));
        list.scrollToPosition(12);
        TestSupport.settle();
        pull(list, -200);
        TestSupport.waitFor(() -> "没有数据了！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", server.last("/bxp/proj/getProList").get("pagenum"));
        assertEquals(12, titles().size());
        server.received.clear();
        pull(list, -200);
        TestSupport.waitFor(() -> server.last("/bxp/proj/getProList") != null);
        assertEquals("an empty page does not move the paging on", "3", server.last("/bxp/proj/getProList").get("pagenum"));

        list.scrollToPosition(0);
        TestSupport.settle();
        list.scrollBy(0, -10);
        assertEquals(View.GONE, pinned.getVisibility());

        server.received.clear();
        pull(list, 200);
        TestSupport.waitFor(() -> server.last("/bxp/mobile/getbanner") != null);
        TestSupport.settle();
        ViewPager banner = (ViewPager) ((BannerViewPager) main.findViewById(R.id.frament_new_img)).getChildAt(0);
        assertEquals("a refresh replaces the banners", 5, banner.getAdapter().getCount());
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        open();
        Dialog evaluate = ShadowDialog.getLatestDialog();
        evaluate.findViewById(R.id.immediately_txt).performClick();
        assertNext(EvaluateActivity.class);
        assertEquals(false, evaluate.isShowing());

        click(R.id.fragment_home_jf_ll);
        assertNext(IntegralMallActivity.class);
        click(R.id.fragment_home_research_ll);
        assertNext(ResearchRulesActivity.class);
        click(R.id.fragment_home_jiangli_ll);
        ADInfo rubbish = (ADInfo) assertNext(HelpGuideActivity.class).getSerializableExtra("helpGuide");
        assertEquals("垃圾分类", rubbish.getTitle());
        assertEquals("http://203.0.113.10/bxp//help/activity/rubbish.html", rubbish.getFilePath());

        ViewPager banner = (ViewPager) ((BannerViewPager) main.findViewById(R.id.frament_new_img)).getChildAt(0);
        banner.setCurrentItem(3, false);
        TestSupport.settle();
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) banner.getChildAt(i).performClick();
        }
        ADInfo third = (ADInfo) assertNext(HelpGuideActivity.class).getSerializableExtra("helpGuide");
        assertEquals(8, third.getId());
        assertEquals("http://app.city-portal.example/bxp/help/report.html", third.getFilePath());

        RecyclerView list = (RecyclerView) main.findViewById(R.id.fragment_home_rlst);
        list.scrollToPosition(2);
        TestSupport.settle();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detail = assertNext(ListDetailedActivity.class);
        CommonListResponse item = (CommonListResponse) detail.getSerializableExtra(" ListDetailed");
        assertEquals(1, item.getId());
        assertEquals(4, detail.getIntExtra(" ListDetailedTag", 0));
        item.setLooksum(11);
        final boolean[] redrawn = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redrawn[0] = true;
            }
        });
        shadowOf(main).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra(" ListDetailed", item));
        assertEquals("the detail's answer replaces the entry", 11, rows().get(1).getLooksum());
        assertTrue("and the list shows it", redrawn[0]);
    }

    @Test
    public void reportAndCheckAskForLoginThenTheUserStatus() throws Exception {
        open();
        click(R.id.tab_left_ll);
        assertNext(LoginActivity.class);
        click(R.id.tab_right_ll);
        assertNext(LoginActivity.class);
        assertNull(server.last("/bxp/proj/Validate"));

        TestSupport.loginAs(server, 1);
        click(R.id.tab_right_ll);
        assertNext(GoToCheckActivity.class);
        click(R.id.tab_left_ll);
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("1", server.last("/bxp/proj/Validate").get("userId"));
        assertNext(ReportActivity.class);

        Map<String, Object> banned = new LinkedHashMap<>();
        banned.put("userId", 1);
        banned.put("reason", "账号已被禁用");
        server.table("banned_users").add(banned);
        click(R.id.tab_left_ll);
        TestSupport.waitFor(() -> "账号已被禁用".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withoutBannersTheCarouselAndResearchEntryHide() throws Exception {
        server.route("/bxp/mobile/getbanner", r -> StandInServer.fail("暂无横幅"));
        open();
        TestSupport.waitFor(() -> "暂无横幅".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, main.findViewById(R.id.frament_new_img).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.activity_research_new_layout).getVisibility());
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertNull("no evaluate question without banners", shown.findViewById(R.id.immediately_txt));
        }
    }

    private void open() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> server.last("/bxp/mobile/getbanner") != null && server.last("/bxp/proj/newline") != null
                && !titles().isEmpty());
        TestSupport.settle();
    }

    private void click(int id) throws Exception {
        main.findViewById(id).performClick();
        TestSupport.settle();
    }

    private Intent assertNext(Class<?> screen) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @SuppressWarnings("unchecked")
    private List<CommonListResponse> rows() {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.fragment_home_rlst);
        return ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData();
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (CommonListResponse row : rows()) titles.add(row.getTitle());
        return titles;
    }

    /** A finger dragged over the list by dy (up when negative): a pull at its end loads more, at its top refreshes. */
    static void pull(View list, float dy) throws Exception {
        long down = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        View spring = (View) list.getParent();
        spring.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            spring.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        }
        spring.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        TestSupport.settle();
    }
}
