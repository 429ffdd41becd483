package com.talnotra.xumguiyang.old;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.activity.ActivitySearchNew;
import com.talnotra.xumguiyang.activity.ActivitySearchResult;
import com.talnotra.xumguiyang.activity.CgdtScoreActivity;
import com.talnotra.xumguiyang.activity.MyInfoActivity;
import com.talnotra.xumguiyang.activity.MyProjectDetailActivity;
import com.talnotra.xumguiyang.activity.NoteDetailActivity;
import com.talnotra.xumguiyang.activity.NoteListActivity;
import com.talnotra.xumguiyang.activity.OtherActivity;
import com.talnotra.xumguiyang.activity.OtherNewActivity;
import com.talnotra.xumguiyang.activity.PeopleNoteActivity;
import com.talnotra.xumguiyang.activity.PeopleNoteNewActivity;
import com.talnotra.xumguiyang.activity.PeopleScoreActivity;
import com.talnotra.xumguiyang.activity.NoteSearchActivity;
import com.talnotra.xumguiyang.activity.PeopleNoticeActivity;
import com.talnotra.xumguiyang.activity.ProjectUploadActivity;
import com.talnotra.xumguiyang.activity.ScoreEvaluateActivity;
import com.talnotra.xumguiyang.activity.SearchResultActivity;
import com.talnotra.xumguiyang.activity.SearchResultNoteDetailActivity;
import com.talnotra.xumguiyang.activity.ZmgyListActivity;
import com.talnotra.xumguiyang.db.api.impl.NoteModelDBApi;
import com.talnotra.xumguiyang.db.api.impl.UserModelDBApi;
import com.talnotra.xumguiyang.db.model.MyItemModel;
import com.talnotra.xumguiyang.db.model.NoteModel;
import com.talnotra.xumguiyang.mvp.ui.activity.HelpGuideActivity;
import com.talnotra.xumguiyang.util.DateFormatUtil;
import com.talnotra.xumguiyang.util.InitDataUtil;
import com.talnotra.xumguiyang.widget.BannerView;
import com.talnotra.xumguiyang.mvp.ui.activity.GestureImageActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.detailed.ImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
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
        OldScreens.reset();
        server = TestSupport.server();
        TestSupport.loginAs(server, 1);
    }

    /** 吐槽 from the profile tab: ten notes a page, the next page at the list's end, page 1 again on pull; a title past its one line ends in "...". */
    @Test
    public void noteListPages() throws Exception {
        server.find("projects", "id", 12).put("title", "小区门口\n共享单车乱停");
        for (int i = 0; i < 11; i++) note(100 + i, 1, "吐槽" + i);
        OtherActivity other = Robolectric.buildActivity(OtherActivity.class).setup().get();
        other.findViewById(R.id.activity_other_community_relatively).performClick();
        NoteListActivity list = Robolectric.buildActivity(NoteListActivity.class, shadowOf(other).getNextStartedActivity()).setup().get();
        OldNotesSupport.serve();
        ListView notes = list.findViewById(R.id.show_listview);
        assertEquals(10, OldNotesSupport.rows(notes));
        assertEquals("1", server.last("/bxp/proj/getProList").get("type"));
        View first = OldNotesSupport.row(notes, 0);
        first.draw(new Canvas(Bitmap.createBitmap(first.getWidth(), first.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals("小区门口...", OldScreens.text(first, R.id.model_news_item_title));
        OldNotesSupport.scrollToEnd(notes);
        OldNotesSupport.serve();
        assertEquals(12, OldNotesSupport.rows(notes));
        assertEquals("2", server.last("/bxp/proj/getProList").get("pagenum"));
    }


    /** 最美贵阳 note: its replies, a reply sent, a reply praised, the note collected. */
    @Test
    public void noteDetailRepliesPraiseCollect() throws Exception {
        Intent zmgy = new Intent().putExtra("NOTETYPE", true);
        ZmgyListActivity list = Robolectric.buildActivity(ZmgyListActivity.class, zmgy.setClass(RuntimeEnvironment.getApplication(), ZmgyListActivity.class)).setup().get();
        OldNotesSupport.serve();
        ListView notes = list.findViewById(R.id.activity_base_show_listview);
        assertEquals(2, OldNotesSupport.rows(notes));
        notes.performItemClick(null, 1, 0);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(5, started.getIntExtra("news_type", -1));
        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class, started).setup().get();
        OldNotesSupport.serve();
        assertEquals("黔灵山公园春色", ((TextView) detail.findViewById(R.id.activity_news_detail_name)).getText().toString());
        ListView replies = detail.findViewById(R.id.activity_news_detail_listview);
        assertEquals(2, OldNotesSupport.rows(replies));

        ((TextView) detail.findViewById(R.id.activity_news_detail_edit)).setText("花开正好");
        detail.findViewById(R.id.activity_news_detail_send).performClick();
        OldNotesSupport.serve();
        assertEquals(3, OldNotesSupport.rows(replies));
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

        assertEquals("发帖成功", TestSupport.toast());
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


    /** The news and note tabs: each tab asks for its own type; a tab's note opens with that tab's kind. */
    @Test
    public void newsTabs() throws Exception {
        Robolectric.buildActivity(PeopleNoticeActivity.class).setup();
        OldNotesSupport.serve();
        assertEquals("[2, 3, 4]", requestedTypes());
        server.received.clear();
        CgdtScoreActivity tabs = Robolectric.buildActivity(CgdtScoreActivity.class).setup().get();
        OldNotesSupport.serve();
        assertEquals("[4, 5]", requestedTypes());
        server.received.clear();
        Robolectric.buildActivity(PeopleNoteActivity.class, new Intent(RuntimeEnvironment.getApplication(), PeopleNoteActivity.class).putExtra("tab_type", 2)).setup();
        Robolectric.buildActivity(PeopleScoreActivity.class).setup();
        OldNotesSupport.serve();
        assertEquals("[1, 5, 6, 7]", requestedTypes());
        tabs.findViewById(R.id.sub_tab2).performClick();
        TestSupport.settle();
        ViewPager pager = tabs.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        ListView notes = pager.getChildAt(1).findViewById(R.id.show_listview);
        assertEquals(1, OldNotesSupport.rows(notes));
        notes.performItemClick(null, 1, 0);
        Intent detail = shadowOf(tabs).getNextStartedActivity();
        assertEquals(4, detail.getIntExtra("news_type", -1));
        assertEquals("贵阳手机报 第12期", ((NoteModel) detail.getSerializableExtra("newsModel")).getNote_title());
    }

    /** 我的搜索 from the profile tab: the notes holding the keyword in the dates given, one opened with its replies. */
    @Test
    public void searchNotes() throws Exception {
        OtherActivity other = Robolectric.buildActivity(OtherActivity.class).setup().get();
        other.findViewById(R.id.activity_other_personal_homepage_layout).performClick();
        NoteSearchActivity search = Robolectric.buildActivity(NoteSearchActivity.class, shadowOf(other).getNextStartedActivity()).setup().get();
        ((TextView) search.findViewById(R.id.activity_note_search_keyword_edt)).setText("公园");
        ((TextView) search.findViewById(R.id.activity_note_search_start_edt)).setText("2024-01-01");
        search.findViewById(R.id.activity_note_search_btn).performClick();
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        OldNotesSupport.serve();
        assertEquals("2024-01-01 00:00:00", server.last("/bxp/mobile/search_topic.jspx").get("fromtime"));
        ListView notes = results.findViewById(R.id.activity_search_result_lv);
        assertEquals(1, OldNotesSupport.rows(notes));
        notes.performItemClick(null, 1, 0);
        SearchResultNoteDetailActivity detail = Robolectric.buildActivity(SearchResultNoteDetailActivity.class, shadowOf(results).getNextStartedActivity()).setup().get();
        OldNotesSupport.serve();
        assertEquals("黔灵山公园春色", ((TextView) detail.findViewById(R.id.activity_news_detail_name)).getText().toString());
        assertEquals(2, OldNotesSupport.rows((ListView) detail.findViewById(R.id.activity_news_detail_listview)));
        assertEquals(View.GONE, detail.findViewById(R.id.activity_news_detail_chat_footer_relatively).getVisibility());
    }


    /** The map's search picker hands back the category tapped; the results page shows the keyword and closes with 2. */
    @Test
    public void searchPickerAndResults() throws Exception {
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), ActivitySearchNew.class).putExtra("type", "one");
        ActivitySearchNew picker = Robolectric.buildActivity(ActivitySearchNew.class, pick).setup().get();
        ViewPager pages = picker.findViewById(R.id.search_viewpager);
        ((GridView) pages.getChildAt(0)).getChildAt(2).performClick();
        assertTrue(picker.isFinishing());
        assertEquals("公交站", shadowOf(picker).getResultIntent().getStringExtra("poi_keyword"));
        picker = Robolectric.buildActivity(ActivitySearchNew.class, pick).setup().get();
        picker.findViewById(R.id.search_hotel_03).performClick();
        assertEquals("连锁酒店", shadowOf(picker).getResultIntent().getStringExtra("poi_keyword"));

        Intent show = new Intent(RuntimeEnvironment.getApplication(), ActivitySearchResult.class).putExtra("keyword", "公交站").putExtra("mode", "search");
        ActivitySearchResult result = Robolectric.buildActivity(ActivitySearchResult.class, show).setup().get();
        assertEquals("公交站", ((TextView) result.findViewById(R.id.search_keyword_result)).getText().toString());
        result.findViewById(R.id.btn_search_result_back).performClick();
        assertEquals(2, shadowOf(result).getResultCode());
    }

    private String requestedTypes() {
        List<String> types = new ArrayList<>();
        for (StandInServer.Request r : server.received) {
            if (r.path.equals("/bxp/proj/getProList")) types.add(r.get("type"));
        }
        Collections.sort(types);
        return types.toString();
    }


    /** A reply with a photo and a voice note: the photo viewed before sending, the reply's photo opened after. */
    @Test
    public void replyWithPhotoAndVoice() throws Exception {
        OldNotesSupport.onTheSpot();
        NoteListActivity list = Robolectric.buildActivity(NoteListActivity.class, new Intent().putExtra("NOTETYPE", 1)
                .setClass(RuntimeEnvironment.getApplication(), NoteListActivity.class)).setup().get();
        OldNotesSupport.serve();
        ((ListView) list.findViewById(R.id.show_listview)).performItemClick(null, 1, 0);
        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        OldNotesSupport.serve();
        detail.findViewById(R.id.activity_news_detail_add).performClick();
        detail.findViewById(R.id.activity_news_detail_camera_layout).performClick();
        OldNotesSupport.takePhoto(detail);
        ViewGroup photos = detail.findViewById(R.id.LinearLayout_img);
        photos.getChildAt(0).performClick();
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        GestureImageActivity photo = Robolectric.buildActivity(GestureImageActivity.class, viewer).setup().get();
        assertTrue(((ImageView) ((ViewGroup) photo.findViewById(android.R.id.content)).getChildAt(0)).getDrawable() != null);
        detail.findViewById(R.id.activity_news_detail_voice_layout).performClick();
        OldNotesSupport.holdToTalk(detail.findViewById(R.id.activity_upload_voice_button));
        detail.findViewById(R.id.activity_news_detail_send).performClick();
        OldNotesSupport.serve();

        Map<String, Object> reply = server.find("comments", "pId", 12);
        assertEquals("来自贵阳百姓拍安卓客户端", reply.get("mome"));
        assertTrue(reply.get("audiourl").toString().endsWith(".amr"));
        ListView replies = detail.findViewById(R.id.activity_news_detail_listview);
        assertEquals(1, OldNotesSupport.rows(replies));
        ViewGroup media = OldNotesSupport.row(replies, 0).findViewById(R.id.news_detail_image_layout);
        assertEquals(2, media.getChildCount());
        media.getChildAt(0).performClick();
        Intent images = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(reply.get("imgurl"), images.getStringArrayListExtra("imageActivty").get(0));
    }

    /** 我的案件 from the profile page: one of the user's notes opened with its detail; its row in the my-notes page. */
    @Test
    public void myNotes() throws Exception {
        OtherNewActivity profile = Robolectric.buildActivity(OtherNewActivity.class).setup().get();
        OldNotesSupport.serve();
        profile.findViewById(R.id.activity_other_new_mycase_relatively).performClick();
        MyInfoActivity mine = Robolectric.buildActivity(MyInfoActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        OldNotesSupport.serve();
        ListView notes = mine.findViewById(R.id.activity_base_show_listview);
        MyItemModel first = (MyItemModel) notes.getItemAtPosition(1);
        Map<String, Object> stored = server.find("projects", "id", first.getId());
        assertEquals(1L, ((Number) stored.get("userId")).longValue());
        notes.performItemClick(null, 1, 0);
        Intent opened = shadowOf(mine).getNextStartedActivity();
        assertEquals(1, opened.getIntExtra("news_type", -1));
        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class, opened).setup().get();
        OldNotesSupport.serve();
        assertEquals(String.valueOf(first.getId()), server.last("/bxp/proj/projDetails").get("Id"));
        assertEquals(stored.get("title"), ((TextView) detail.findViewById(R.id.activity_news_detail_name)).getText().toString());

        Intent page = new Intent(RuntimeEnvironment.getApplication(), MyProjectDetailActivity.class).putExtra("MYMODEL", first);
        MyProjectDetailActivity project = Robolectric.buildActivity(MyProjectDetailActivity.class, page).setup().get();
        assertEquals(stored.get("title"), ((TextView) project.findViewById(R.id.activity_myproject_detail_title_content)).getText().toString());
        assertEquals(stored.get("address"), ((TextView) project.findViewById(R.id.activity_myproject_detail_address)).getText().toString());
        assertEquals(1, ((ViewGroup) project.findViewById(R.id.activity_myproject_detail_image_layout)).getChildCount());
    }

    /** The older note home's banner opens its page in the web page screen. */
    @Test
    public void webPageFromBanner() throws Exception {
        PeopleNoteNewActivity home = Robolectric.buildActivity(PeopleNoteNewActivity.class).setup().get();
        OldNotesSupport.serve();
        ViewPager banner = ((BannerView) home.findViewById(R.id.activity_peoplenote_new_img)).findViewById(R.id.viewpager);
        banner.getChildAt(0).performClick();
        HelpGuideActivity page = Robolectric.buildActivity(HelpGuideActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Map<String, Object> first = server.table("banners").get(0);
        assertEquals(first.get("bannertitle"), page.titleText.getText().toString());
        assertEquals(first.get("returnurl"), shadowOf((WebView) page.findViewById(R.id.activity_webView)).getLastLoadedUrl());
    }

    /** The note home's second sub-tab chosen before the first tab's list arrives: only the second tab's notes show. */
    @Test
    public void noteHomeTabSwitchedBeforeListArrives() throws Exception {
        PeopleNoteNewActivity home = Robolectric.buildActivity(PeopleNoteNewActivity.class).setup().get();
        home.findViewById(R.id.main_cd_sub_tab2).performClick();
        OldNotesSupport.serve();
        ListView notes = home.findViewById(R.id.activity_peoplenote_new_show_listview);
        assertEquals(3, OldNotesSupport.rows(notes));
        assertEquals("路边垃圾堆放多日无人清运", ((NoteModel) notes.getItemAtPosition(1)).getNote_title());
    }

    /** The seed notes (util/InitDataUtil) in the older database: a note with its reply, today's notes found by keyword, their pictures, their users. */
    @Test
    public void seedNotes() {
        Application app = RuntimeEnvironment.getApplication();
        InitDataUtil.addDataToDB(app, "贵阳");
        NoteModelDBApi notes = new NoteModelDBApi(app);
        assertEquals(2, notes.getNoteModelListByNoteId(1).size());
        String today = DateFormatUtil.dateToStr(new Date()).substring(0, 10);
        assertEquals(2, notes.getNoteModelList("垃圾", today, today).size());
        List<NoteModel> pictured = new ArrayList<>(notes.getNoteModelList(0));
        pictured.addAll(notes.getNoteModelList(5));
        for (NoteModel note : pictured) {
            for (String id : note.getUrl().split("\\|")) {
                if (!id.isEmpty()) assertTrue(id, app.getResources().getResourceEntryName(Integer.parseInt(id)).startsWith("seed_note_"));
            }
        }
        assertEquals(3, notes.getNoteModelList(5).size());
        assertEquals("贵阳环卫", new UserModelDBApi(app).getUserByID(2).getNickname());
    }

    /** What is not sent: a note without text or without photos, an empty reply, a score without stars. */
    @Test
    public void emptyNoteEmptyReplyNoMediaSendNothing() throws Exception {
        OldNotesSupport.onTheSpot();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ProjectUploadActivity.class).putExtra("posting_type", 0);
        ProjectUploadActivity upload = Robolectric.buildActivity(ProjectUploadActivity.class, start).setup().get();
        TestSupport.settle();
        TextView text = upload.findViewById(R.id.activity_upload_content_edt);
        text.setText("");
        upload.findViewById(R.id.activity_upload_project_btn).performClick();
        assertEquals(upload.getString(R.string.upload_message_memo), TestSupport.toast());
        text.setText("人民广场东侧井盖缺失");
        upload.findViewById(R.id.activity_upload_project_btn).performClick();
        assertEquals(upload.getString(R.string.choose_image), TestSupport.toast());
        OldNotesSupport.serve();
        assertEquals(null, server.last("/bxp/proj/report"));

        NoteListActivity list = Robolectric.buildActivity(NoteListActivity.class, new Intent().putExtra("NOTETYPE", 1)
                .setClass(RuntimeEnvironment.getApplication(), NoteListActivity.class)).setup().get();
        OldNotesSupport.serve();
        ((ListView) list.findViewById(R.id.show_listview)).performItemClick(null, 1, 0);
        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        OldNotesSupport.serve();
        detail.findViewById(R.id.activity_news_detail_send).performClick();
        assertEquals(detail.getString(R.string.isnull), TestSupport.toast());

        Intent evaluate = new Intent(RuntimeEnvironment.getApplication(), ScoreEvaluateActivity.class).putExtra("note_id", 9001L);
        ScoreEvaluateActivity score = Robolectric.buildActivity(ScoreEvaluateActivity.class, evaluate).setup().get();
        OldNotesSupport.serve();
        ((TextView) score.findViewById(R.id.activity_score_evaluate_content_edt)).setText("满意");
        score.findViewById(R.id.activity_score_evaluate_evaluate_btn).performClick();
        assertEquals("请选择评价分数！！", TestSupport.toast());
        OldNotesSupport.serve();
        assertEquals(null, server.last("/bxp/proj/ordinaryReport"));
        assertEquals(null, server.last("/bxp/mobile/add_topic_score.jspx"));
    }

    private void note(long id, int type, String title) {
        Map<String, Object> row = new LinkedHashMap<>(server.find("projects", "id", 12));
        row.put("id", id);
        row.put("type", type);
        row.put("title", title);
        row.put("cudate", 1700000000000L + id);
        server.table("projects").add(row);
    }

}
