package com.talnotra.xumguiyang.old;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.activity.CgdtScoreActivity;
import com.talnotra.xumguiyang.activity.NoteDetailActivity;
import com.talnotra.xumguiyang.activity.NoteListActivity;
import com.talnotra.xumguiyang.activity.OtherActivity;
import com.talnotra.xumguiyang.activity.PeopleNoticeActivity;
import com.talnotra.xumguiyang.activity.ProjectUploadActivity;
import com.talnotra.xumguiyang.activity.ZmgyListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** O3: the older version's notes. */
@RunWith(RobolectricTestRunner.class)
public class OldNotesTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        TestSupport.loginAs(server, 1);
    }

    /** 吐槽 from the profile tab: ten notes a page, the next page at the list's end, page 1 again on pull. */
    @Test
    public void noteListPages() throws Exception {
        for (int i = 0; i < 11; i++) note(100 + i, 1, "吐槽" + i);
        OtherActivity other = Robolectric.buildActivity(OtherActivity.class).setup().get();
        other.findViewById(R.id.activity_other_community_relatively).performClick();
        NoteListActivity list = Robolectric.buildActivity(NoteListActivity.class, shadowOf(other).getNextStartedActivity()).setup().get();
        OldNotesSupport.serve();
        ListView notes = list.findViewById(R.id.show_listview);
        assertEquals(10, rows(notes));
        assertEquals("1", server.last("/bxp/proj/getProList").get("type"));
        OldNotesSupport.scrollToEnd(notes);
        OldNotesSupport.serve();
        assertEquals(12, rows(notes));
        assertEquals("2", server.last("/bxp/proj/getProList").get("pagenum"));
    }


    /** 最美贵阳 note: its replies, a reply sent, a reply praised, the note collected. */
    @Test
    public void noteDetailRepliesPraiseCollect() throws Exception {
        Intent zmgy = new Intent().putExtra("NOTETYPE", true);
        ZmgyListActivity list = Robolectric.buildActivity(ZmgyListActivity.class, zmgy.setClass(RuntimeEnvironment.getApplication(), ZmgyListActivity.class)).setup().get();
        OldNotesSupport.serve();
        ListView notes = list.findViewById(R.id.activity_base_show_listview);
        assertEquals(2, rows(notes));
        notes.performItemClick(null, 1, 0);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(5, started.getIntExtra("news_type", -1));
        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class, started).setup().get();
        OldNotesSupport.serve();
        assertEquals("黔灵山公园春色", ((TextView) detail.findViewById(R.id.activity_news_detail_name)).getText().toString());
        ListView replies = detail.findViewById(R.id.activity_news_detail_listview);
        assertEquals(2, rows(replies));

        ((TextView) detail.findViewById(R.id.activity_news_detail_edit)).setText("花开正好");
        detail.findViewById(R.id.activity_news_detail_send).performClick();
        OldNotesSupport.serve();
        assertEquals(3, rows(replies));
        assertEquals("花开正好\n来自贵阳百姓拍安卓客户端", server.find("comments", "rownum", 3).get("mome"));

        OldNotesSupport.row(replies, 0).findViewById(R.id.model_news_detail_item_img_zan).performClick();
        OldNotesSupport.serve();
        assertEquals(2L, server.find("comments", "id", 3).get("likesum"));

        detail.findViewById(R.id.module_activity_title_image_right).performClick();
        OldNotesSupport.serve();
        assertEquals("8", server.last("/bxp/proj/shoucang").get("zId"));
        assertEquals(2, server.table("favorites").size());
    }


    /** 网上写信: two photos, a video and a voice note reach the server with the text; the note waits for review. */
    @Test
    public void postNoteWithPhotosVoiceVideo() throws Exception {
        OldNotesSupport.onTheSpot();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ProjectUploadActivity.class).putExtra("posting_type", 0);
        ProjectUploadActivity upload = Robolectric.buildActivity(ProjectUploadActivity.class, start).setup().get();
        TestSupport.settle();
        ((TextView) upload.findViewById(R.id.activity_upload_title_edt)).setText("井盖缺失");
        ((TextView) upload.findViewById(R.id.activity_upload_content_edt)).setText("人民广场东侧井盖缺失");
        for (int i = 0; i < 2; i++) {
            addMedia(upload, R.id.module_dialog_upload_text_pz);
            OldNotesSupport.takePhoto(upload);
        }
        addMedia(upload, R.id.module_dialog_upload_text_sp);
        OldNotesSupport.recordVideo(upload);
        upload.findViewById(R.id.activity_upload_voice_linearlayout).performClick();
        OldNotesSupport.holdToTalk(upload.findViewById(R.id.activity_upload_voice_button));
        upload.findViewById(R.id.activity_upload_project_btn).performClick();
        OldNotesSupport.serve();

        assertEquals("发帖成功", OldNotesSupport.toast());
        assertTrue(upload.isFinishing());
        assertEquals(4, server.last("/bxp/proj/report").files.size());
        Map<String, Object> note = server.table("projects").get(server.table("projects").size() - 1);
        assertEquals("井盖缺失", note.get("title"));
        assertEquals("人民广场东侧井盖缺失\n来自贵阳百姓拍安卓客户端", note.get("mome"));
        assertEquals(2, note.get("imgurl").toString().split("\\|").length);
        assertTrue(note.get("videour").toString().endsWith(".mp4"));
        assertTrue(note.get("audiourl").toString().endsWith(".amr"));
    }

    private static void addMedia(ProjectUploadActivity upload, int choice) throws Exception {
        upload.findViewById(R.id.project_upload_picture_edit).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        TestSupport.settle();
    }

    private void note(long id, int type, String title) {
        Map<String, Object> row = new LinkedHashMap<>(server.find("projects", "id", 12));
        row.put("id", id);
        row.put("type", type);
        row.put("title", title);
        row.put("cudate", 1700000000000L + id);
        server.table("projects").add(row);
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
