package com.talnotra.xumguiyang.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.talnotra.xumguiyang.MainActivity;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.mvp.ui.activity.HelpGuideActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.IntegralMallActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.LoginActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.ReportActivity;
import com.talnotra.xumguiyang.widget.BannerViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N12 (part): the help page a banner or a home entry opens, and the integral mall page. */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {
    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> server.last("/bxp/mobile/getbanner") != null && server.last("/bxp/proj/getProList") != null);
        TestSupport.settle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void reportBannerPageShowsItsPageAndLeadsToTheReport() throws Exception {
        ViewPager banner = (ViewPager) ((BannerViewPager) main.findViewById(R.id.frament_new_img)).getChildAt(0);
        banner.setCurrentItem(3, false);
        TestSupport.settle();
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) banner.getChildAt(i).performClick();
        }
        HelpGuideActivity help = Robolectric.buildActivity(HelpGuideActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("随手拍 举报城市乱象", help.titleText.getText());
        assertEquals("http://app.city-portal.example/bxp/help/report.html",
                shadowOf((WebView) help.findViewById(R.id.activity_webView)).getLastLoadedUrl());
        assertEquals("举报", help.titleRightText.getText());
        assertEquals(View.VISIBLE, help.titleRightText.getVisibility());
        ViewGroup content = (ViewGroup) help.findViewById(android.R.id.content);
        assertEquals("the report button's guide shows", 2, content.getChildCount());
        content.getChildAt(1).performClick();

        help.titleRightText.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        TestSupport.loginAs(server, 2);
        help.titleRightText.performClick();
        TestSupport.waitFor(() -> shadowOf(help).peekNextStartedActivity() != null);
        assertEquals("2", server.last("/bxp/proj/Validate").get("userId"));
        assertEquals(ReportActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        assertTrue(help.isFinishing());
    }

    @Test
    public void theHelpEntryOfTheMeTabOpensThePlainHelpPageAndTheMallOpens() throws Exception {
        ((ViewGroup) main.findViewById(R.id.activity_main_tab_ll)).getChildAt(4).performClick();
        TestSupport.settle();
        RecyclerView entries = (RecyclerView) main.findViewById(R.id.fragment_my_function_rlst);
        entries.scrollToPosition(7);
        TestSupport.settle();
        entries.findViewHolderForAdapterPosition(7).itemView.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        HelpGuideActivity help = Robolectric.buildActivity(HelpGuideActivity.class, page).setup().get();
        assertEquals("帮助", help.titleText.getText());
        assertEquals("http://203.0.113.10/bxp//help/help.html",
                shadowOf((WebView) help.findViewById(R.id.activity_webView)).getLastLoadedUrl());
        assertEquals(View.GONE, help.titleRightText.getVisibility());
        assertEquals(1, ((ViewGroup) help.findViewById(android.R.id.content)).getChildCount());
        help.titleImageLeft.performClick();
        assertTrue(help.isFinishing());

        ((ViewGroup) main.findViewById(R.id.activity_main_tab_ll)).getChildAt(0).performClick();
        TestSupport.settle();
        main.findViewById(R.id.fragment_home_jf_ll).performClick();
        IntegralMallActivity mall = Robolectric.buildActivity(IntegralMallActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("积分商城", ((TextView) mall.findViewById(R.id.module_activity_title_textView)).getText());
        mall.titleImageLeft.performClick();
        assertTrue(mall.isFinishing());
    }
}
