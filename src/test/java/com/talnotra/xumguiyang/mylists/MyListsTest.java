package com.talnotra.xumguiyang.mylists;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.widget.SpringView;
import com.talnotra.xumguiyang.MainActivity;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.common.util.PrefsUtil;
import com.talnotra.xumguiyang.mvp.ui.activity.MyFavoriteActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.MyMessageActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.MyThingActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.detailed.ListDetailedActivity;
import com.talnotra.xumguiyang.widget.PickerView;
import com.talnotra.xumguiyang.widget.dialog.PickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static com.talnotra.xumguiyang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** N11: the Me tab's my things, favourites and messages of a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        TestSupport.loginAs(server, 1);
    }

    @Test
    public void listsFromMeTab() throws Exception {
        MainActivity main = meTab();
        RecyclerView entries = main.findViewById(R.id.fragment_my_function_rlst);

        row(entries, 2).performClick(); // my things (the header is row 0)
        MyThingActivity things = Robolectric.buildActivity(MyThingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView thingList = things.findViewById(R.id.activity_my_favorite_list_rlst);
        waitFor(() -> rows(thingList) == 6);
        assertEquals("1", server.last("/bxp/proj/myProList").get("userId"));
        // only the verified ones
        things.findViewById(R.id.module_activity_title_image_right).performClick();
        PickerDialog picker = (PickerDialog) ShadowDialog.getLatestDialog();
        ((PickerView) picker.findViewById(R.id.dialog_pick_view)).setPosition(2); // the wheel turned
        picker.findViewById(R.id.ok_txt).performClick();
        waitFor(() -> rows(thingList) == 3);
        assertEquals("1", server.last("/bxp/proj/myProList").get("state"));
        things.findViewById(R.id.module_activity_title_image_right).performClick();
        picker.findViewById(R.id.ok_txt).performClick(); // the same state again
        StandInServer.Request shown = server.last("/bxp/proj/myProList");
        ((SpringView) things.findViewById(R.id.activity_my_favorites_pringView_sw)).callLoadmore();
        waitFor(() -> server.last("/bxp/proj/myProList") != shown);
        assertEquals("a load-more after the same state asks for the next page", "2", server.last("/bxp/proj/myProList").get("pagenum"));

        row(entries, 6).performClick(); // favourites
        MyFavoriteActivity favorites = Robolectric.buildActivity(MyFavoriteActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView favoriteList = favorites.findViewById(R.id.activity_my_favorite_list_rlst);
        waitFor(() -> rows(favoriteList) == 1);
        assertEquals("垃圾桶满溢", text(row(favoriteList, 0), R.id.model_my_favorite_item_title_txt));

        main.findViewById(R.id.fragment_my_message_img).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("id"));
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class, intent).setup().get();
        RecyclerView messageList = messages.findViewById(R.id.activity_my_message_rlst);
        waitFor(() -> messageList.getAdapter() != null && messageList.getAdapter().getItemCount() == 2);
        TestSupport.settle();
        assertEquals("您上报的“占道经营”已审核通过", text(row(messageList, 0), R.id.activiy_message_item_content_txt));
    }

    /** A favourite un-collected on its detail screen leaves the list and the server. */
    @Test
    public void uncollectedFavoriteLeaves() throws Exception {
        MyFavoriteActivity favorites = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        RecyclerView list = favorites.findViewById(R.id.activity_my_favorite_list_rlst);
        waitFor(() -> rows(list) == 1 && list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(favorites).getNextStartedActivityForResult();
        ListDetailedActivity detail = Robolectric.buildActivity(ListDetailedActivity.class, started.intent).setup().get();
        detail.findViewById(R.id.module_activity_title_image_right).performClick();
        waitFor(() -> server.last("/bxp/proj/delcang") != null);
        TestSupport.settle();
        detail.findViewById(R.id.module_activity_title_image_left).performClick();
        shadowOf(favorites).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        TestSupport.settle();
        assertNull(server.find("favorites", "userId", 1));
        assertEquals(0, rows(list));
    }

    /** A state with none of the user's reports clears the rows of the state shown before. */
    @Test
    public void emptyStateClearsThings() throws Exception {
        MyThingActivity things = Robolectric.buildActivity(MyThingActivity.class).setup().get();
        RecyclerView list = things.findViewById(R.id.activity_my_favorite_list_rlst);
        waitFor(() -> list.getAdapter().getItemCount() == 6 && rows(list) == 6);
        things.findViewById(R.id.module_activity_title_image_right).performClick();
        PickerDialog picker = (PickerDialog) ShadowDialog.getLatestDialog();
        ((PickerView) picker.findViewById(R.id.dialog_pick_view)).setPosition(3); // the wheel turned
        picker.findViewById(R.id.ok_txt).performClick();
        waitFor(() -> "2".equals(server.last("/bxp/proj/myProList").get("state")));
        TestSupport.settle();
        assertEquals(0, rows(list));
    }

    /** Signed out, the message entry asks to sign in and opens nothing. */
    @Test
    public void messagesNeedSignIn() throws Exception {
        PrefsUtil.putInt("islogin", 0);
        MainActivity main = meTab();
        main.findViewById(R.id.fragment_my_message_img).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private MainActivity meTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.activity_main_tab_ll)).getChildAt(4).performClick();
        waitFor(() -> main.findViewById(R.id.fragment_my_function_rlst) != null);
        TestSupport.settle();
        return main;
    }

    private static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        TestSupport.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
