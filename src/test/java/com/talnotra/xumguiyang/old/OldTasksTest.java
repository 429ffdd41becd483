package com.talnotra.xumguiyang.old;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.activity.JqqdActivity;
import com.talnotra.xumguiyang.activity.MessageListActivity;
import com.talnotra.xumguiyang.activity.MyGrabListActivity;
import com.talnotra.xumguiyang.activity.MyJobActivity;
import com.talnotra.xumguiyang.activity.MyProjectUploadActivity;
import com.talnotra.xumguiyang.activity.OtherActivity;
import com.talnotra.xumguiyang.activity.OtherNewActivity;
import com.talnotra.xumguiyang.activity.PeopleNoteNewActivity;
import com.talnotra.xumguiyang.activity.ScoreEvaluateActivity;
import com.talnotra.xumguiyang.activity.TaskDetailActivity;
import com.talnotra.xumguiyang.util.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** O4: the older version's tasks (grab list, taking one on, my jobs and their upload), the points mall, score evaluate, system messages. */
@RunWith(RobolectricTestRunner.class)
public class OldTasksTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        OldScreens.reset();
        server = TestSupport.server();
        TestSupport.loginAs(server, 1);
        OldNotesSupport.onTheSpot();
    }

    /** 我要抢单: the newest open task taken on where the user stands; it leaves the grab list for my jobs. */
    @Test
    public void takeTaskFromGrabList() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MyGrabListActivity.class).putExtra("NOTETYPE", false);
        ActivityController<MyGrabListActivity> grab = Robolectric.buildActivity(MyGrabListActivity.class, start).setup();
        OldNotesSupport.serve();
        ListView tasks = grab.get().findViewById(R.id.activity_base_show_listview);
        assertEquals(3, OldNotesSupport.rows(tasks));
        OldNotesSupport.row(tasks, 0).findViewById(R.id.module_wyzc_item_btn).performClick();
        ShadowActivity.IntentForResult toDetail = shadowOf(grab.get()).getNextStartedActivityForResult();
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, toDetail.intent).setup().get();
        assertEquals("立即抢单", ((Button) detail.findViewById(R.id.activity_mygrab_btn)).getText().toString());
        detail.findViewById(R.id.activity_mygrab_locate_btn).performClick();
        TestSupport.settle();
        detail.findViewById(R.id.activity_mygrab_btn).performClick();
        OldNotesSupport.serve();

        StandInServer.Request take = server.last("/bxp/proj/getPro");
        assertEquals("3", take.get("rId"));
        assertEquals("26.5741", take.get("lat"));
        Map<String, Object> task = server.find("checks", "awId", 3);
        assertEquals(1L, ((Number) task.get("userId")).longValue());
        assertEquals(UserPreferences.getInstance(detail).getLocationAllAddress(), task.get("grabaddress"));
        assertEquals(MyProjectUploadActivity.class.getName(), shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());

        grab.pause().resume();
        OldNotesSupport.serve();
        assertEquals(2, OldNotesSupport.rows(tasks));
        MyJobActivity jobs = myJobs();
        ListView mine = jobs.findViewById(R.id.activity_base_show_listview);
        assertEquals(1, OldNotesSupport.rows(mine));
        assertEquals("未完成-点击完成", ((Button) OldNotesSupport.row(mine, 0).findViewById(R.id.module_wyzc_item_btn)).getText().toString());
    }

    /** 我的任务: a taken task completed with two photos, a text and a rating; it shows as done and under review. */
    @Test
    public void completeTaskFromMyJobs() throws Exception {
        server.find("checks", "awId", 1).put("userId", 1L);
        ActivityController<MyJobActivity> jobs = Robolectric.buildActivity(MyJobActivity.class, myJobsIntent()).setup();
        OldNotesSupport.serve();
        ListView mine = jobs.get().findViewById(R.id.activity_base_show_listview);
        OldNotesSupport.row(mine, 0).findViewById(R.id.module_wyzc_item_btn).performClick();
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, shadowOf(jobs.get()).getNextStartedActivity()).setup().get();
        assertEquals("立即完成", ((Button) detail.findViewById(R.id.activity_mygrab_btn)).getText().toString());
        detail.findViewById(R.id.activity_mygrab_btn).performClick();
        ShadowActivity.IntentForResult toUpload = shadowOf(detail).getNextStartedActivityForResult();
        MyProjectUploadActivity upload = Robolectric.buildActivity(MyProjectUploadActivity.class, toUpload.intent).setup().get();
        TestSupport.settle();
        ((TextView) upload.findViewById(R.id.activity_upload_mygrab_content_edt)).setText("路面已修复");
        for (int i = 0; i < 2; i++) {
            upload.findViewById(R.id.activity_upload_mygrab_picture_edit).performClick();
            OldNotesSupport.takePhoto(upload);
        }
        ((RatingBar) upload.findViewById(R.id.activity_upload_mygrab_ratingbar)).setRating(4);
        upload.findViewById(R.id.module_activity_title_image_right).performClick();
        OldNotesSupport.serve();

        assertEquals("上报成功", TestSupport.toast());
        Map<String, Object> task = server.find("checks", "awId", 1);
        assertEquals(1, task.get("ismake"));
        assertEquals("路面已修复\n来自贵阳百姓拍安卓客户端", task.get("checkmome"));
        assertEquals("4.0", task.get("checkscore"));
        assertEquals(((TextView) upload.findViewById(R.id.activity_upload_mygrab_address)).getText().toString(), task.get("checkaddress"));
        assertEquals(2, task.get("checkimg").toString().split("\\|").length);
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        shadowOf(detail).receiveResult(toUpload.intent, Activity.RESULT_OK, shadowOf(upload).getResultIntent());
        assertTrue(detail.isFinishing());
        jobs.pause().resume();
        OldNotesSupport.serve();
        assertEquals("已完成-审核中", ((Button) OldNotesSupport.row(mine, 0).findViewById(R.id.module_wyzc_item_btn)).getText().toString());
    }

    /** 系统消息 from the profile tab: messages to everyone and to the user, and the review results of the user's reports. */
    @Test
    public void systemMessages() throws Exception {
        OtherActivity other = Robolectric.buildActivity(OtherActivity.class).setup().get();
        OldNotesSupport.serve();
        other.findViewById(R.id.activity_other_message_layout).performClick();
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class, shadowOf(other).getNextStartedActivity()).setup().get();
        OldNotesSupport.serve();
        assertEquals("1", server.last("/bxp/mobile/getsysmsg").get("userId"));
        assertEquals("获取系统消息成功", TestSupport.toast());
        ListView list = messages.findViewById(R.id.show_listview);
        assertEquals(5, OldNotesSupport.rows(list));
        assertEquals("您举报的人行道井盖缺失,审核通过,案卷号:1004", text(OldNotesSupport.row(list, 0), R.id.module_message_item_content));
        assertEquals("您上报的“占道经营”已审核通过", text(OldNotesSupport.row(list, 4), R.id.module_message_item_content));
    }

    /** 积分商城 on the older note home opens JqqdActivity under that title. */
    @Test
    public void pointsMallFromNoteHome() throws Exception {
        PeopleNoteNewActivity home = Robolectric.buildActivity(PeopleNoteNewActivity.class).setup().get();
        OldNotesSupport.serve();
        home.findViewById(R.id.activity_peoplenote_new_quickspot_layout_jf).performClick();
        JqqdActivity mall = Robolectric.buildActivity(JqqdActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("积分商城", text(mall.findViewById(R.id.activity_jqqd_title), R.id.module_activity_title_textView));
        mall.findViewById(R.id.module_activity_title_image_left).performClick();
        assertTrue(mall.isFinishing());
    }

    /** Score evaluate of a note: the average shown, a quick comment and four stars sent; opened again it is read-only. */
    @Test
    public void scoreEvaluate() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ScoreEvaluateActivity.class).putExtra("note_id", 9001L);
        ScoreEvaluateActivity score = Robolectric.buildActivity(ScoreEvaluateActivity.class, start).setup().get();
        OldNotesSupport.serve();
        assertEquals(4f, ((RatingBar) score.findViewById(R.id.project_ratingbar)).getRating(), 0);
        score.findViewById(R.id.activity_score_evaluate_rbmy).performClick();
        ((RatingBar) score.findViewById(R.id.myscore_ratingbar)).setRating(5);
        score.findViewById(R.id.activity_score_evaluate_evaluate_btn).performClick();
        OldNotesSupport.serve();
        Map<String, Object> mine = server.find("topic_scores", "userid", 1);
        assertEquals(((TextView) score.findViewById(R.id.activity_score_evaluate_content_edt)).getText().toString(), mine.get("content"));
        assertEquals(5.0, mine.get("score"));
        assertEquals(Activity.RESULT_OK, shadowOf(score).getResultCode());
        assertTrue(score.isFinishing());

        score = Robolectric.buildActivity(ScoreEvaluateActivity.class, start).setup().get();
        OldNotesSupport.serve();
        assertEquals(4.5f, ((RatingBar) score.findViewById(R.id.project_ratingbar)).getRating(), 0);
        assertTrue(((RatingBar) score.findViewById(R.id.myscore_ratingbar)).isIndicator());
        assertEquals(android.view.View.GONE, score.findViewById(R.id.activity_score_evaluate_evaluate_btn).getVisibility());
    }

    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** 我的任务 as the profile page opens it. */
    private MyJobActivity myJobs() throws Exception {
        MyJobActivity jobs = Robolectric.buildActivity(MyJobActivity.class, myJobsIntent()).setup().get();
        OldNotesSupport.serve();
        return jobs;
    }

    private Intent myJobsIntent() throws Exception {
        OtherNewActivity profile = Robolectric.buildActivity(OtherNewActivity.class).setup().get();
        OldNotesSupport.serve();
        profile.findViewById(R.id.activity_other_new_message_relatively).performClick();
        return shadowOf(profile).getNextStartedActivity();
    }
}
