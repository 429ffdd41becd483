package com.talnotra.xumguiyang.detail;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;
import com.talnotra.xumguiyang.MainActivity;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;
import com.talnotra.xumguiyang.mvp.ui.activity.LoginActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.detailed.ImageActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.detailed.ListDetailedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

import static com.talnotra.xumguiyang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N4: an entry of the 最美贵阳 list opened, its comments, reply, like, collect, share and image zoom. */
@RunWith(RobolectricTestRunner.class)
public class ListDetailTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.5990);
        fix.setLongitude(106.6950);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        TestSupport.loginAs(server, 1);
    }

    @Test
    public void entryFromListTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.activity_main_tab_ll)).getChildAt(1).performClick();
        waitFor(() -> main.findViewById(R.id.fragment_beautiful_city_rlst) != null
                && ((RecyclerView) main.findViewById(R.id.fragment_beautiful_city_rlst)).getChildCount() == 2);
        RecyclerView list = main.findViewById(R.id.fragment_beautiful_city_rlst);
        list.getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        ListDetailedActivity detail = Robolectric.buildActivity(ListDetailedActivity.class, started.intent).setup().get();
        assertEquals("黔灵山公园春色", ((TextView) detail.findViewById(R.id.activity_list_detailed_content_title_txt)).getText().toString());
        final RecyclerView comments = detail.findViewById(R.id.activity_list_detailed_card_rlst);
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("8", server.last("/bxp/proj/projDetails").get("Id"));

        // like the second comment
        row(comments, 1).findViewById(R.id.model_news_detail_item_img_zan).performClick();
        waitFor(() -> "1".equals(text(row(comments, 1), R.id.list_drtailed_item_detail_num_zan_txt)));
        assertEquals(1L, server.find("comments", "id", 4).get("likesum"));

        // reply to the first comment's floor
        row(comments, 0).findViewById(R.id.model_news_detail_item_hf_img).performClick();
        EditText input = detail.findViewById(R.id.activity_list_detailed_input_edt);
        assertEquals("回复第1楼", input.getText().toString());
        input.setText("回复第1楼 同去赏花");
        TestSupport.settle();
        detail.findViewById(R.id.activity_list_detailed_send_txt).performClick();
        waitFor(() -> comments.getAdapter().getItemCount() == 3);
        TestSupport.settle();
        assertEquals("回复第1楼 同去赏花", text(row(comments, 2), R.id.list_drtailed_item_content_txt));
        assertEquals("", input.getText().toString());

        // collect
        detail.findViewById(R.id.module_activity_title_image_right).performClick();
        waitFor(() -> server.find("favorites", "zId", 8) != null);

        // image zoom
        View image = ((ViewGroup) row(comments, 0).findViewById(R.id.list_drtailed_item_detail_image_ll)).getChildAt(0);
        image.performClick();
        Intent zoom = shadowOf(detail).getNextStartedActivity();
        ImageActivity images = Robolectric.buildActivity(ImageActivity.class, zoom).setup().get();
        assertEquals(2, ((ViewPager) images.findViewById(R.id.activity_start_guide_viewpager)).getAdapter().getCount());

        // back: the list gets the entry collected
        detail.findViewById(R.id.module_activity_title_image_left).performClick();
        assertTrue(detail.isFinishing());
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        TestSupport.settle();
        row(list, 0).performClick();
        Intent again = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(100, ((CommonListResponse) again.getSerializableExtra(" ListDetailed")).getIsCollection());
    }

    /** An empty reply is refused before the missing fix; neither is sent. */
    @Test
    public void replyNeedsTextAndFix() throws Exception {
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        ListDetailedActivity detail = open(8);
        TestSupport.settle();
        detail.findViewById(R.id.activity_list_detailed_send_txt).performClick();
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.activity_list_detailed_input_edt)).setText("好看");
        TestSupport.settle();
        detail.findViewById(R.id.activity_list_detailed_send_txt).performClick();
        assertEquals("定位失败，请检查", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        assertNull(server.last("/bxp/proj/ordinaryReport"));
    }

    /** Without a session, reply and like lead to the login screen and nothing is sent. */
    @Test
    public void signedOutGoesToLogin() throws Exception {
        com.talnotra.xumguiyang.common.util.PrefsUtil.putInt("islogin", 0);
        ListDetailedActivity detail = open(8);
        final RecyclerView comments = detail.findViewById(R.id.activity_list_detailed_card_rlst);
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        ((EditText) detail.findViewById(R.id.activity_list_detailed_input_edt)).setText("好看");
        detail.findViewById(R.id.activity_list_detailed_send_txt).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        row(comments, 1).findViewById(R.id.model_news_detail_item_img_zan).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        TestSupport.settle();
        assertNull(server.last("/bxp/proj/ordinaryReport"));
        assertNull(server.last("/bxp/proj/like"));
    }

    /** A second like undoes the first; a second collect removes the favourite, and the result says so. */
    @Test
    public void secondLikeAndCollectUndo() throws Exception {
        ListDetailedActivity detail = open(8);
        final RecyclerView comments = detail.findViewById(R.id.activity_list_detailed_card_rlst);
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        for (final String count : new String[]{"2", "1"}) {
            row(comments, 0).findViewById(R.id.model_news_detail_item_img_zan).performClick();
            waitFor(() -> count.equals(text(row(comments, 0), R.id.list_drtailed_item_detail_num_zan_txt)));
        }
        assertEquals(1L, server.find("comments", "id", 3).get("likesum"));
        assertNull(server.find("likes", "userId", 1));

        View collect = detail.findViewById(R.id.module_activity_title_image_right);
        collect.performClick();
        waitFor(() -> server.find("favorites", "zId", 8) != null);
        TestSupport.settle();
        collect.performClick();
        waitFor(() -> server.last("/bxp/proj/delcang") != null);
        TestSupport.settle();
        assertNull(server.find("favorites", "zId", 8));
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, shadowOf(detail).getResultIntent().getIntExtra("myIsFollow", -1));
    }

    /** Comments come ten a page: load more appends the rest, an empty page keeps the list, a refresh starts over. */
    @Test
    public void commentsPage() throws Exception {
        for (int i = 0; i < 10; i++) {
            Map<String, Object> c = new HashMap<>(server.find("comments", "id", 4));
            c.put("id", 100 + i);
            c.put("rownum", 3 + i);
            server.table("comments").add(c);
        }
        ListDetailedActivity detail = open(8);
        final RecyclerView comments = detail.findViewById(R.id.activity_list_detailed_card_rlst);
        SpringView spring = detail.findViewById(R.id.activity_list_detailed_card_sw);
        waitFor(() -> comments.getAdapter().getItemCount() == 10);
        spring.callLoadmore();
        waitFor(() -> comments.getAdapter().getItemCount() == 12);
        TestSupport.settle();
        spring.callLoadmore();
        waitFor(() -> "3".equals(server.last("/bxp/proj/projDetails").get("pagenum")));
        TestSupport.settle();
        assertEquals(12, comments.getAdapter().getItemCount());
        spring.callFresh();
        waitFor(() -> comments.getAdapter().getItemCount() == 10);
        assertEquals("1", server.last("/bxp/proj/projDetails").get("pagenum"));
    }

    /** Sharing without WeChat on the phone says so. */
    @Test
    public void shareNeedsWeChat() throws Exception {
        ListDetailedActivity detail = open(8);
        detail.findViewById(R.id.module_activity_title_image_medium).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ok_txt).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** The detail screen as a list opens it: the entry's row as the back end sends it. */
    private ListDetailedActivity open(int id) {
        CommonListResponse entry = server.gson.fromJson(server.gson.toJson(server.find("projects", "id", id)), CommonListResponse.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListDetailedActivity.class);
        intent.putExtra(" ListDetailed", entry);
        return Robolectric.buildActivity(ListDetailedActivity.class, intent).setup().get();
    }

    private static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        TestSupport.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
