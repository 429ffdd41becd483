package com.talnotra.xumguiyang.home;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnotra.xumguiyang.MainActivity;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.common.bus.CloseHomeActivityEven;
import com.talnotra.xumguiyang.common.bus.EventBusManager;
import com.talnotra.xumguiyang.common.util.PrefsUtil;
import com.talnotra.xumguiyang.mvp.ui.activity.InitActivity;
import com.talnotra.xumguiyang.mvp.ui.fragment.BeautifulCityFragment;
import com.talnotra.xumguiyang.mvp.ui.fragment.CityManagementFragment;
import com.talnotra.xumguiyang.mvp.ui.fragment.CityPhoneNewspaperListFragment;
import com.talnotra.xumguiyang.mvp.ui.fragment.CivilianServiceTabFragment;
import com.talnotra.xumguiyang.mvp.ui.fragment.Home2Fragment;
import com.talnotra.xumguiyang.mvp.ui.fragment.MyFragment;
import com.talnotra.xumguiyang.other.TabFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N1: the intro pager leads to MainActivity, whose five tabs open their fragments; the first-run guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void introLeadsToMainWhoseTabsOpenTheirFragments() throws Exception {
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        ViewPager pager = (ViewPager) init.findViewById(R.id.activity_start_guide_viewpager);
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
        assertFalse("the first swipe only turns the page", init.isFinishing());
        assertEquals(R.mipmap.guide_number_tag_ture, shadowOf(((ImageView) init.findViewById(R.id.activity_guide_hint2_imag))
                .getDrawable()).getCreatedFromResId());
        swipeLeft(pager);
        Intent next = shadowOf(init).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(init.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.activity_main_tab_ll);
        assertEquals(5, tabs.getChildCount());
        Class<?>[] kinds = {Home2Fragment.class, BeautifulCityFragment.class, CivilianServiceTabFragment.class,
                CityManagementFragment.class, MyFragment.class};
        for (int i = kinds.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            TestSupport.settle();
            Fragment shown = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    assertEquals("one tab shows at a time", null, shown);
                    shown = f;
                }
            }
            assertEquals(kinds[i], shown.getClass());
            for (int j = 0; j < 5; j++) {
                ImageView icon = (ImageView) tabs.getChildAt(j).findViewById(R.id.tab_content_image);
                assertEquals(j == i ? TabFactory.tabIcons[j] : TabFactory.tabIconsUnselected[j],
                        shadowOf(icon.getDrawable()).getCreatedFromResId());
                assertEquals(j == i, tabs.getChildAt(j).isSelected());
            }
        }
    }

    @Test
    public void aRecreatedMainHoldsOneFragmentPerShownTab() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();
        controller.recreate();
        TestSupport.settle();
        assertEquals("[" + Home2Fragment.class.getName() + "]", kinds(controller.get().getSupportFragmentManager()));
    }

    @Test
    public void titleTabsShowTheRightPageAfterTheLeftWasTapped() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.activity_main_tab_ll)).getChildAt(3).performClick();
        TestSupport.settle();
        Fragment city = main.getSupportFragmentManager().getFragments().get(1);
        assertEquals(CityManagementFragment.class, city.getClass());
        city.getView().findViewById(R.id.fragment_civilian_service_left_tab_txt).performClick();
        TestSupport.settle();
        city.getView().findViewById(R.id.fragment_civilian_service_right_tab_txt).performClick();
        TestSupport.settle();
        assertEquals("[" + CityPhoneNewspaperListFragment.class.getName() + "]", kinds(city.getChildFragmentManager()));
    }

    @Test
    public void tapOnTheFirstIntroPageAlsoOpensMain() throws Exception {
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        init.findViewById(R.id.fragment_guide_one_img).performClick();
        TestSupport.settle(); // ButterKnife takes clicks again only once the looper has run
        assertEquals(MainActivity.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
        assertTrue(init.isFinishing());
    }

    @Test
    public void homeGuideShowsUntilItsLastPageIsReachedAndCloseEventEndsMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> server.last("/bxp/proj/getProList") != null);
        TestSupport.settle();
        ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
        assertEquals("the guide overlay covers the home screen", 2, content.getChildCount());
        View overlay = content.getChildAt(1);
        overlay.performClick();
        overlay.performClick();
        assertEquals(100, PrefsUtil.getInt2("Guidance_home", 0));
        overlay.performClick();
        assertEquals(1, content.getChildCount());

        server.received.clear();
        main.findViewById(R.id.fragment_civilian_service_right_tab_txt).performClick();
        TestSupport.waitFor(() -> server.last("/bxp/proj/getProList") != null);
        TestSupport.settle();
        assertEquals("a guide that was seen does not come back", 1, content.getChildCount());

        EventBusManager.sendEvent(new CloseHomeActivityEven(100));
        assertTrue(main.isFinishing());
    }

    @Test
    public void meGuideShowsToALoggedInUserAndItsEndHidesItsLabels() throws Exception {
        TestSupport.loginAs(server, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PrefsUtil.putInt("Guidance_home", 100);
        ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
        ((ViewGroup) main.findViewById(R.id.activity_main_tab_ll)).getChildAt(4).performClick();
        TestSupport.settle();
        View overlay = content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.back_txt).getVisibility());
        overlay.performClick();
        overlay.performClick();
        assertEquals(110, PrefsUtil.getInt2("Guidance_me", 0));
        assertEquals(View.GONE, main.findViewById(R.id.back_txt).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.weixin_txt).getVisibility());
    }

    /** The classes of the fragments the manager shows. */
    private static String kinds(FragmentManager manager) {
        List<String> shown = new ArrayList<>();
        for (Fragment f : manager.getFragments()) if (f.isVisible()) shown.add(f.getClass().getName());
        return shown.toString();
    }

    /** A finger dragged from right to left across the view, in steps, then lifted. */
    public static void swipeLeft(View view) throws Exception {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() * 0.9f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            x -= view.getWidth() * 0.08f;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 240, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.settle();
    }
}
