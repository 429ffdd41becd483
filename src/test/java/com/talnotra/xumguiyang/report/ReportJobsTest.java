package com.talnotra.xumguiyang.report;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.talnotra.xumguiyang.MainActivity;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.common.ExtraKeys;
import com.talnotra.xumguiyang.mvp.ui.activity.GestureImageActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.GoToCheckListActivty;
import com.talnotra.xumguiyang.mvp.ui.activity.MediaActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.MediaRecordActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.ReportActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.VerifyingTheReportActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.detailed.CheckDetailedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInServer;

import static com.talnotra.xumguiyang.report.ReportScreens.clickRow;
import static com.talnotra.xumguiyang.report.ReportScreens.home;
import static com.talnotra.xumguiyang.report.ReportScreens.meEntry;
import static com.talnotra.xumguiyang.report.ReportScreens.next;
import static com.talnotra.xumguiyang.report.ReportScreens.pick;
import static com.talnotra.xumguiyang.report.ReportScreens.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N9: report a problem, the verifying report, record and play media, as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        ReportScreens.userOnTheSpot(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The Home tab's report entry: the user's status is checked, then the report screen locates. */
    private ReportActivity openReport() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.tab_left_ll).performClick();
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ReportActivity report = next(main, ReportActivity.class);
        TestSupport.waitFor(() -> !text(report, R.id.activity_report_address_edt).startsWith("正在"));
        return report;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity screen, int id) {
        return (RecyclerView) screen.findViewById(id);
    }

    @Test
    public void reportWithPhoto() throws Exception {
        ReportActivity report = openReport();
        assertEquals("贵州省贵阳市南明区中华南路2号", text(report, R.id.activity_report_address_edt));
        ((EditText) report.findViewById(R.id.activity_report_title_edt)).setText("中华南路井盖缺失");
        ((EditText) report.findViewById(R.id.activity_report_content_edt)).setText("人行道井盖缺失");
        report.findViewById(R.id.activity_report_type_value_txt).performClick();
        pick(R.id.pw_middle_tv);
        assertEquals("最美贵阳", text(report, R.id.activity_report_type_value_txt));
        takePhoto(report, R.id.activity_report_content_image_iv);
        takePhoto(report, R.id.activity_report_content_image_iv);
        RecyclerView media = list(report, R.id.activity_report_photo_content_rl);
        media.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_txt).performClick();
        assertEquals(1, media.getAdapter().getItemCount());

        report.findViewById(R.id.activity_report_shumint).performClick();
        TestSupport.waitFor(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> row = server.find("projects", "title", "中华南路井盖缺失");
        assertEquals("6", String.valueOf(row.get("type")));
        assertEquals("1", String.valueOf(row.get("userId")));
        assertEquals("贵州省贵阳市南明区中华南路2号", row.get("address"));
        assertEquals("26.5741", row.get("lat"));
        assertTrue(((String) row.get("mome")).startsWith("人行道井盖缺失"));
        String url = (String) row.get("imgurl");
        Map<String, Object> upload = server.find("uploads", "name", url.substring(url.lastIndexOf('/') + 1));
        assertTrue(((byte[]) upload.get("bytes")).length > 0);
    }

    @Test
    public void reportRefusedWithoutTitleDescriptionOrFiles() throws Exception {
        ReportActivity report = openReport();
        Button submit = (Button) report.findViewById(R.id.activity_report_shumint);
        EditText description = (EditText) report.findViewById(R.id.activity_report_content_edt);
        description.setText("人行道井盖缺失");
        submit.performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();

        ((EditText) report.findViewById(R.id.activity_report_title_edt)).setText("中华南路井盖缺失");
        description.setText("");
        submit.performClick();
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();

        description.setText("人行道井盖缺失");
        submit.performClick();
        assertEquals("请拍摄照片或视频作为附件", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        assertNull(server.last("/bxp/proj/report"));
        assertFalse(report.isFinishing());
    }

    @Test
    public void disabledUserCannotOpenReport() throws Exception {
        Map<String, Object> banned = new LinkedHashMap<>();
        banned.put("userId", 1);
        banned.put("reason", "账号因虚假举报被禁用");
        server.table("banned_users").add(banned);
        MainActivity main = home();
        main.findViewById(R.id.tab_left_ll).performClick();
        TestSupport.waitFor(() -> server.last("/bxp/proj/Validate") != null);
        TestSupport.settle();
        assertEquals("账号因虚假举报被禁用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void noMoreThanOneVideoAndFiveFiles() throws Exception {
        ReportActivity report = openReport();
        report.findViewById(R.id.activity_report_content_image_iv).performClick();
        pick(R.id.pw_middle_tv);
        Intent toRecord = shadowOf(report).getNextStartedActivityForResult().intent;
        shadowOf(report).receiveResult(toRecord, Activity.RESULT_OK, null);

        report.findViewById(R.id.activity_report_content_image_iv).performClick();
        pick(R.id.pw_middle_tv);
        assertEquals("只可上拍摄一段视频", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 4; i++) takePhoto(report, R.id.activity_report_content_image_iv);
        shadowOf(report.getApplication()).clearNextStartedActivities();
        report.findViewById(R.id.activity_report_content_image_iv).performClick();
        pick(R.id.pw_above_tv);
        assertEquals("只可上传5张附件", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(report).peekNextStartedActivityForResult());
        assertEquals(5, list(report, R.id.activity_report_photo_content_rl).getAdapter().getItemCount());
    }

    @Test
    public void recordAndPlayVideoViewPhoto() throws Exception {
        ReportActivity report = openReport();
        report.findViewById(R.id.activity_report_content_image_iv).performClick();
        pick(R.id.pw_middle_tv);
        Intent toRecord = shadowOf(report).getNextStartedActivityForResult().intent;
        MediaRecordActivity recorder = Robolectric.buildActivity(MediaRecordActivity.class, toRecord).setup().get();
        // the display creates the preview surface; Robolectric's camera and recorder stand in for the device
        SurfaceView surface = (SurfaceView) recorder.findViewById(R.id.surfaceview);
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(surface.getHolder());
        Button start = (Button) recorder.findViewById(R.id.start);
        start.performClick();
        assertEquals("停止", start.getText().toString());
        start.performClick();
        assertTrue(recorder.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        // Robolectric's recorder writes no file: put the clip where the screen told it to record
        File clip = new File(toRecord.getStringExtra(ExtraKeys.OUTPUT_PATH));
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        clip.deleteOnExit();
        shadowOf(report).receiveResult(toRecord, Activity.RESULT_OK, null);

        RecyclerView media = list(report, R.id.activity_report_photo_content_rl);
        clickRow(media, 0);
        MediaActivity player = next(report, MediaActivity.class);
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.VideoView01));
        assertEquals(clip.getAbsolutePath(), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());

        takePhoto(report, R.id.activity_report_content_image_iv);
        clickRow(media, 1);
        GestureImageActivity viewer = next(report, GestureImageActivity.class);
        ImageView image = (ImageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(image.getDrawable());
        image.performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void verifyingReportFromMyChecks() throws Exception {
        server.find("checks", "awId", 3).put("userId", 1L);
        GoToCheckListActivty mine = meEntry(2, GoToCheckListActivty.class);
        RecyclerView checks = list(mine, R.id.activity_my_favorite_list_rlst);
        TestSupport.waitFor(() -> checks.getAdapter().getItemCount() == 1);
        clickRow(checks, 0);
        Intent toDetail = shadowOf(mine).peekNextStartedActivityForResult().intent;
        CheckDetailedActivity detail = next(mine, CheckDetailedActivity.class);
        detail.findViewById(R.id.go_to_check_list_item_state_txt).performClick();
        Intent toVerify = shadowOf(detail).peekNextStartedActivityForResult().intent;
        VerifyingTheReportActivity verify = next(detail, VerifyingTheReportActivity.class);
        TestSupport.waitFor(() -> text(verify, R.id.activity_report_locatin_address_txt).startsWith("贵州省"));
        // the report's photo and the manager's photo are shown above
        assertEquals(1, list(verify, R.id.activity_report_abover_rl).getAdapter().getItemCount());
        assertEquals(1, list(verify, R.id.activity_report_content2_rl).getAdapter().getItemCount());

        ((EditText) verify.findViewById(R.id.activity_report_content_edt)).setText("垃圾已清运");
        ((ViewGroup) verify.findViewById(R.id.star)).getChildAt(3).performClick();
        takePhoto(verify, R.id.activity_report_image_iv);
        takePhoto(verify, R.id.activity_report_image_iv);
        verify.titleImageRight.performClick();
        TestSupport.waitFor(verify::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> check = server.find("checks", "awId", 3);
        assertEquals("1", String.valueOf(check.get("ismake")));
        assertTrue(((String) check.get("checkmome")).startsWith("垃圾已清运"));
        assertEquals("4.0", check.get("checkscore"));
        assertEquals(2, ((String) check.get("checkimg")).split("\\|").length);

        // the answer goes back through the detail screen to the list, which marks the row done
        shadowOf(detail).receiveResult(toVerify, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        assertTrue(detail.isFinishing());
        shadowOf(mine).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        TestSupport.settle();
        TextView state = (TextView) checks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.go_to_check_list_item_state_txt);
        assertEquals("审核中", state.getText().toString());
    }

    @Test
    public void verifyingTakesNoVideoPastFiveFiles() throws Exception {
        server.find("checks", "awId", 3).put("userId", 1L);
        GoToCheckListActivty mine = meEntry(2, GoToCheckListActivty.class);
        RecyclerView checks = list(mine, R.id.activity_my_favorite_list_rlst);
        TestSupport.waitFor(() -> checks.getAdapter().getItemCount() == 1);
        clickRow(checks, 0);
        CheckDetailedActivity detail = next(mine, CheckDetailedActivity.class);
        detail.findViewById(R.id.go_to_check_list_item_state_txt).performClick();
        VerifyingTheReportActivity verify = next(detail, VerifyingTheReportActivity.class);
        for (int i = 0; i < 5; i++) takePhoto(verify, R.id.activity_report_image_iv);
        shadowOf(verify.getApplication()).clearNextStartedActivities();
        verify.findViewById(R.id.activity_report_image_iv).performClick();
        TestSupport.settle();
        pick(R.id.pw_middle_tv);
        assertEquals("只可上传5张附件", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(verify).peekNextStartedActivityForResult());
    }
}
