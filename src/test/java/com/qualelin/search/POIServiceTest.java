package com.qualelin.search;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dorteren.mapapi.poi.PoiInfo;
import com.qualelin.search.bus.BusRoute;
import com.qualelin.search.bus.BusServer;
import com.qualelin.search.bus.BusTrans;
import com.qualelin.search.bus.HttpConnectionHelp;
import com.qualelin.search.content.SearchType;
import com.qualelin.search.db.DBHelper;
import com.qualelin.search.db.DBManager;
import com.qualelin.search.poi.PoiServer;
import com.qualelin.search.poi.ishow.IshowServer;
import com.qualelin.search.poi.ishow.ThinkInfo;
import com.qualelin.search.service.POIItem;
import com.qualelin.search.service.POIServiceImpl;
import com.qualelin.search.service.VideoItem;
import com.talnotra.xumguiyang.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The POI and bus search library: from its database file (videodata.db) and from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class POIServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /** The place data file, with the video points the library's DBManager stores in it. */
    private POIServiceImpl fileService() {
        DBManager videos = new DBManager(context);
        videos.insert("v1", 106.718, 26.5985, "北京路口", "云岩区北京路", "10.0.0.1", "554", null);
        videos.insert("v2", 106.7125, 26.574, "人民广场东", "南明区中华南路", "10.0.0.2", "554", null);
        String path = context.getDatabasePath(DBHelper.DB_NAME).getPath();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        db.execSQL("create table LBS_POI (Name text, Address text, Lon double, Lat double, Tel text, CatalogID int,"
                + " ChnFullName text, ChnCaptialName text, IsVip int)");
        db.execSQL("create table LBS_POI_CATALOG (Code int, Name text, ParentID int)");
        db.execSQL("insert into LBS_POI values ('贵州省人民医院', '中山东路83号', 106.7183, 26.5834, '0851-0000108', 2,"
                + " 'GuiZhouShengRenMinYiYuan', 'GZSRMYY', 1), ('人民广场', '中华南路2号', 106.7125, 26.574, null, 1,"
                + " 'RenMinGuangChang', 'RMGC', 1), ('甲秀楼', '翠微巷8号', 106.7153, 26.5787, null, 1, 'JiaXiuLou', 'JXL', 0),"
                + " ('贵州大学', '花溪区', 106.67, 26.446, null, 3, 'GuiZhouDaXue', 'GZDX', 0)");
        db.execSQL("insert into LBS_POI_CATALOG values (1, '景点', 0), (2, '医院', 0), (3, '学校', 0)");
        db.close();
        return new POIServiceImpl(context, SearchType.FILE, path);
    }

    private static List<String> names(List<POIItem> pois) {
        List<String> names = new ArrayList<String>();
        for (POIItem p : pois) names.add(p.getName());
        return names;
    }

    @Test
    public void searchesTheDataFile() {
        POIServiceImpl service = fileService();
        // names holding the keyword; those whose initials start with its initials (RM) first
        assertEquals(Arrays.asList("人民广场", "贵州省人民医院"), names(service.searchPoiByKeyWord("人民", 1, 10, "")));
        // an empty keyword: every place
        assertEquals(4, service.searchPoiByKeyWord("", 1, 10, "").size());
        // within 1000 m of 甲秀楼, nearest first; an empty keyword takes every place
        assertEquals(Arrays.asList("甲秀楼", "人民广场", "贵州省人民医院"),
                names(service.searchPoiByRegion(1000, 106.7153, 26.5787, "", 1, 10, "")));
        assertEquals(Arrays.asList("贵州省人民医院"), names(service.searchPoiByRegion(1000, 106.7153, 26.5787, "医院", 1, 10, "")));
        // classes: the VIP places grouped by their catalog
        service.getAdapter();
        assertEquals("医院", service.getgroup().get(0).get("大类名称"));
        assertEquals("景点", service.getgroup().get(1).get("大类名称"));
        assertEquals("人民广场", service.getchild().get(1).get(0).get("POI点信息"));
        assertEquals("学校", service.searchPoiCatalogByCode(3).CatalogName);
        List<VideoItem> videos = service.searchVideoByRoad("北京路", 1, 10);
        assertEquals(1, videos.size());
        assertEquals("10.0.0.1", videos.get(0).getmIp());
    }

    @Test
    public void searchesTheServer() throws Exception {
        server = TestSupport.server();
        // places by keyword, the second page of two
        ArrayList<PoiInfo> shops = PoiServer.getPoiByKeyword("超市", 0, 2, 2);
        assertEquals(1, shops.size());
        assertEquals("华联超市(喷水池店)", shops.get(0).poiName);
        assertEquals(10671270, shops.get(0).poiLon);
        // class 5 (医院) within 1500 m of 甲秀楼
        ArrayList<PoiInfo> hospitals = PoiServer.getPoiById(5, 10671530, 2657870, 1500, 10, 1);
        assertEquals(1, hospitals.size());
        assertEquals("贵州省人民医院", hospitals.get(0).poiName);
        List<POIItem> pois = new POIServiceImpl(context, SearchType.HTTP, null).searchPoiByKeyWord("甲秀", 0, 10, 1);
        assertEquals("甲秀楼", pois.get(0).getName());
        assertEquals(106.7153, pois.get(0).getLon(), 1e-6);
        // the code's own address went through the server setting
        assertEquals("203.0.113.24:8780", server.last("/Search2").host);

        assertEquals(Arrays.asList("8路(火车站-省博物馆)"), BusServer.getStationByCityAndKeyword("贵阳", "8路"));
        BusRoute route = BusServer.getRouteInfoByCityAndName("贵阳市", "8路(火车站-省博物馆)");
        assertEquals(7, route.getItems().size());
        assertEquals("甲秀楼", route.getItems().get(2).getName());
        assertEquals(7, route.getLinelatlon().size());
        ArrayList<BusTrans> plans = BusServer.getBusPlanByCityAndStartEnd("贵阳市", "北京路", "火车站", "0");
        // 1路 and 8路 both stop there, 1路 the shorter way (against its running order)
        assertEquals(2, plans.size());
        assertEquals("1路(火车站-黔灵山公园)", plans.get(0).getLine());
        assertEquals("北京路", plans.get(0).getStations().get(0).getName());
        assertEquals("火车站", plans.get(0).getStations().get(6).getName());
        assertEquals(106.7095, plans.get(0).getStations().get(6).getLon(), 1e-6);

        // the suggestions the library's POISearchActivity asks for, then a page of places
        List<String> think = new ArrayList<String>();
        for (ThinkInfo t : IshowServer.getThinkByKeyword("贵阳", "贵阳市")) think.add(t.getName());
        assertEquals(Arrays.asList("贵阳银行(花果园支行)", "贵阳火车站", "贵阳一中", "贵阳市人民政府"), think);
        assertEquals("贵医附属医院", IshowServer.getPoiByKeyword("医院", "贵阳", 1, 2).get(0).getName());
        assertEquals("serv.poisearch.example", server.last("/mapbar/PoiService.jsp").host);
    }

    @Test
    public void findsNothingWithoutAMatchOrAKeywordOrAFile() throws Exception {
        server = TestSupport.server();
        assertTrue(fileService().searchPoiByKeyWord("银行", 1, 10, "").isEmpty());
        assertTrue(PoiServer.getPoiByKeyword("不存在", 0, 10, 1).isEmpty());
        assertNull(BusServer.getRouteInfoByCityAndName("贵阳市", "99路").getRoutename());
        assertTrue(BusServer.getBusPlanByCityAndStartEnd("贵阳市", "甲秀楼", "贵医", "0").isEmpty());

        assertTrue(PoiServer.getPoiByKeyword("", 0, 10, 1).isEmpty());
        assertTrue(BusServer.getStationByCityAndKeyword("贵阳市", "").isEmpty());
        assertTrue(IshowServer.getThinkByKeyword("", "贵阳市").isEmpty());
        // the pool's hundred connections outlast a hundred answers other than 200
        for (int i = 0; i < 100; i++) {
            assertEquals("", HttpConnectionHelp.resultStringData(BusServer.URL_HEAD.replace("getRouteNamesByKeyword", "noSuchMethod")));
        }
        assertEquals(Arrays.asList("8路(火车站-省博物馆)"), BusServer.getStationByCityAndKeyword("贵阳", "8路"));

        assertThrows(SQLiteException.class, () -> new POIServiceImpl(context, SearchType.FILE, "/no/such/dir/videodata.db"));
    }
}
