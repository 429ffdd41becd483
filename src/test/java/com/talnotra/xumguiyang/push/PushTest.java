package com.talnotra.xumguiyang.push;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;
import com.talnotra.xumguiyang.mvp.ui.activity.detailed.CheckDetailedActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.detailed.ListDetailedActivity;
import com.talnotra.xumguiyang.other.push.PushReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static com.talnotra.xumguiyang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** N12 push: a message handed to the receiver becomes a notification whose tap opens the entry. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private StandInServer server;
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestSupport.loginAs(server, 1);
    }

    @Test
    public void messageOpensEntry() throws Exception {
        new PushReceiver().onMessage(app, message(2, "审核结果", 9001, "人行道井盖破损"), "");
        Notification shown = shadowOf(notifications).getNotification(1);
        assertEquals("上报审核：人行道井盖破损", shadowOf(shown).getContentText().toString());

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        ListDetailedActivity detail = Robolectric.buildActivity(ListDetailedActivity.class, tap).setup().get();
        assertEquals("人行道井盖破损", ((TextView) detail.findViewById(R.id.activity_list_detailed_content_title_txt)).getText().toString());
        RecyclerView comments = detail.findViewById(R.id.activity_list_detailed_card_rlst);
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("9001", server.last("/bxp/proj/projDetails").get("Id"));
    }

    /** A grab-order task (flag 1) opens the task's check detail with what its returnObj carries. */
    @Test
    public void taskMessageOpensCheckDetail() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        String task = "{\"returnFlag\":\"1\",\"returnStr\":\"发送抢单任务成功\",\"returnObj\":{\"makeId\":13,"
                + "\"address\":\"云岩区中华北路\",\"mome\":\"井盖破损待处理\",\"manageurl\":\"\",\"lon\":\"106.7135\",\"pId\":9001,"
                + "\"title\":\"井盖破损\",\"prjimg\":\"\",\"cudate\":1525933573230,\"score\":10,\"projcode\":34801,\"money\":20,"
                + "\"id\":476455,\"state\":1,\"awId\":141569,\"worktime\":30,\"lat\":\"26.5846\"}}";
        new PushReceiver().onMessage(app, task, "");
        Notification shown = shadowOf(notifications).getNotification(1);
        assertEquals("新任务：井盖破损", shadowOf(shown).getContentText().toString());

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        CheckDetailedActivity detail = Robolectric.buildActivity(CheckDetailedActivity.class, tap).setup().get();
        assertEquals("云岩区中华北路", ((TextView) detail.findViewById(R.id.go_to_check_list_item_address_txt)).getText().toString());
        assertEquals("30" + detail.getString(R.string.unit_time_txt),
                ((TextView) detail.findViewById(R.id.go_to_check_list_item_work1_txt)).getText().toString());
        assertEquals(141569, ((CommonListResponse) tap.getSerializableExtra("CheckDetailedActivity")).getAwId());
    }

    /** Empty messages and unknown flags raise no notification. */
    @Test
    public void otherMessagesIgnored() {
        PushReceiver receiver = new PushReceiver();
        receiver.onMessage(app, "", "");
        receiver.onMessage(app, "not json", "");
        receiver.onMessage(app, message(7, "其他", 9001, "人行道井盖破损"), "");
        assertEquals(0, shadowOf(notifications).size());
    }

    private static String message(int flag, String title, int id, String entryTitle) {
        return "{\"returnFlag\":\"" + flag + "\",\"returnStr\":\"\",\"title\":\"" + title + "\",\"returnObj\":{\"id\":" + id
                + ",\"zId\":" + id + ",\"type\":0,\"classId\":0,\"title\":\"" + entryTitle
                + "\",\"mome\":\"中华北路口人行道井盖破损\",\"likesum\":2,\"looksum\":15,\"cudate\":1525933573230,\"worktime\":30}}";
    }
}
