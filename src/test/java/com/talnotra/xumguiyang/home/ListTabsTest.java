package com.talnotra.xumguiyang.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnotra.xumguiyang.MainActivity;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;
import com.talnotra.xumguiyang.mvp.ui.activity.detailed.ListDetailedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N3: the list tabs 最美贵阳, 城管动态 (info and newspaper lists) and 便民服务's info list, all through CommonListFragment. */
@RunWith(RobolectricTestRunner.class)
public class ListTabsTest {
    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> server.last("/bxp/proj/getProList") != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void beautifulCityPagesRefreshesAndTakesBackTheDetail() throws Exception {
        for (int i = 0; i < 10; i++) {
            Map<String, Object> row = new LinkedHashMap<>(server.find("projects", "id", 8));
            row.put("id", 100 + i);
            row.put("title", "风景" + i);
            server.table("projects").add(row);
        }
        Fragment city = tab(1);
        RecyclerView list = list(city);
        TestSupport.waitFor(() -> rows(list).size() == 10);
        assertEquals("最美贵阳", ((TextView) city.getView().findViewById(R.id.module_activity_title_textView)).getText());
        StandInServer.Request asked = server.last("/bxp/proj/getProList");
        assertEquals("6 1 0 1 10", asked.get("type") + " " + asked.get("state") + " " + asked.get("isdel") + " "
                + asked.get("pagenum") + " " + asked.get("everypage"));

        list.scrollToPosition(9);
        TestSupport.settle();
        HomeTest.pull(list, -200);
        TestSupport.waitFor(() -> rows(list).size() == 12);
        assertEquals("2", server.last("/bxp/proj/getProList").get("pagenum"));
        list.scrollToPosition(11);
        TestSupport.settle();
        HomeTest.pull(list, -200);
        TestSupport.waitFor(() -> "没有数据了！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, rows(list).size());

        list.scrollToPosition(0);
        TestSupport.settle();
        HomeTest.pull(list, 200);
        TestSupport.waitFor(() -> rows(list).size() == 10);
        assertEquals("a refresh starts again at page 1", "1", server.last("/bxp/proj/getProList").get("pagenum"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ListDetailedActivity.class.getName(), detail.getComponent().getClassName());
        CommonListResponse item = (CommonListResponse) detail.getSerializableExtra(" ListDetailed");
        assertEquals(rows(list).get(0).getId(), item.getId());
        item.setLooksum(999);
        shadowOf(main).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra(" ListDetailed", item));
        assertEquals(999, rows(list).get(0).getLooksum());
        assertEquals(10, rows(list).size());
    }

    @Test
    public void cityManagementAndCivilianServiceShowTheirLists() throws Exception {
        Fragment city = tab(3);
        RecyclerView info = list(city.getChildFragmentManager().getFragments().get(0));
        TestSupport.waitFor(() -> rows(info).size() == 2);
        assertEquals("南明区开展占道经营集中整治", rows(info).get(1).getTitle());
        TextView paper = (TextView) city.getView().findViewById(R.id.fragment_civilian_service_right_tab_txt);
        assertEquals("手机报", paper.getText());
        paper.performClick();
        TestSupport.waitFor(() -> city.getChildFragmentManager().getFragments().size() == 2
                && !rows(list(city.getChildFragmentManager().getFragments().get(1))).isEmpty());
        Fragment newspaper = city.getChildFragmentManager().getFragments().get(1);
        assertEquals("贵阳手机报 第12期", rows(list(newspaper)).get(0).getTitle());
        assertEquals("5", server.last("/bxp/proj/getProList").get("type"));
        assertTrue(newspaper.isVisible() && !city.getChildFragmentManager().getFragments().get(0).isVisible());
        assertEquals(main.getResources().getColor(R.color.civilian_service_tab_txt), paper.getCurrentTextColor());

        Fragment service = tab(2);
        RecyclerView civilian = list(service.getChildFragmentManager().getFragments().get(0));
        TestSupport.waitFor(() -> rows(civilian).size() == 2);
        assertEquals("7", server.last("/bxp/proj/getProList").get("type"));
        assertEquals("公交线路调整通知", rows(civilian).get(0).getTitle());
        civilian.scrollToPosition(0);
        TestSupport.settle();
        assertEquals("service rows carry their badge", View.VISIBLE,
                civilian.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.model_my_favorite_item_title_img).getVisibility());
    }

    @Test
    public void aFailedRefreshKeepsTheRowsAndLetsTheUserPullAgain() throws Exception {
        RecyclerView list = list(tab(1));
        TestSupport.waitFor(() -> rows(list).size() == 2);
        StandInServer.Handler pages = server.handler("/bxp/proj/getProList");
        server.route("/bxp/proj/getProList", r -> StandInServer.fail("系统维护中"));
        HomeTest.pull(list, 200);
        TestSupport.waitFor(() -> "系统维护中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rows(list).size());

        server.route("/bxp/proj/getProList", pages);
        server.find("projects", "id", 8).put("title", "黔灵山公园春色（更新）");
        HomeTest.pull(list, 200);
        TestSupport.waitFor(() -> rows(list).get(0).getTitle().endsWith("（更新）"));
        assertEquals(2, rows(list).size());
    }

    /** Clicks the tab at index and answers its fragment. */
    private Fragment tab(int index) throws Exception {
        ((android.view.ViewGroup) main.findViewById(R.id.activity_main_tab_ll)).getChildAt(index).performClick();
        TestSupport.settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        throw new AssertionError("no tab shows");
    }

    private static RecyclerView list(Fragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.fragment_beautiful_city_rlst);
    }

    @SuppressWarnings("unchecked")
    private static List<CommonListResponse> rows(RecyclerView list) {
        return new ArrayList<CommonListResponse>(((BaseQuickAdapter) list.getAdapter()).getData());
    }
}
