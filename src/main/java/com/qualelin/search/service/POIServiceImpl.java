/*
 * Looks up points of interest, video points and bus data, either from a local SQLite file or from
 * remote HTTP services, and turns database rows or JSON replies into item objects. The search type
 * fixed in the constructor decides which branch each search method takes: FILE branches query the
 * database handle opened there, and HTTP branches fill placeholders in a url template and parse
 * the reply. Radius searches run a rectangle query first, then drop items outside the circle,
 * optionally thin out close neighbours, sort by distance and cut the list to page*resultCount.
 * getAdapter fills the shared groups and childs lists that getgroup and getchild later return, so
 * it has to run before them. Bus, stop and range queries always go over HTTP through
 * getWebContent, whatever the search type.
 */
package com.qualelin.search.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qualelin.search.content.Content;
import com.qualelin.search.content.SearchType;
import com.qualelin.search.content.StringUtil;
import com.qualelin.search.db.DBHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance owns one database handle for its lifetime. searchPoiByKeyWord, Load and
 * searchVideoByRoad all assign the cursor field c, so calls to them on the same instance reuse
 * that single slot.
 */
public class POIServiceImpl implements POIService, Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Opened by a constructor in FILE mode and set to null by closeDB. It stays null for HTTP
     * instances, and Load, UpdataMemo, getAdapter and the FILE branches call rawQuery or execSQL
     * on it without a null check.
     */
    private SQLiteDatabase database;
    /**
     * Cursor shared by searchPoiByKeyWord, Load and searchVideoByRoad, each of which closes it
     * after its read loop. The rectangle searches, searchPoiVipItem, searchPoiCatalogByCode and
     * getAdapter declare a local c that hides this field.
     */
    private Cursor c;
    /**
     * Fixed at construction. Every search method switches on it, and a value other than FILE or
     * HTTP matches neither case, so the method returns its empty list.
     */
    private SearchType searchType;
    /**
     * Only set in HTTP mode. Search methods call String.replace on a local copy, so the template
     * stays unchanged between calls.
     */
    private String urlAddress;
    private List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
    /**
     * childs.get(i) holds the VIP POI names belonging to groups.get(i), under the key POI点信息. Both
     * lists grow together in getAdapter and are never cleared, so every further call appends
     * another full set.
     */
    private List<List<Map<String, String>>> childs = new ArrayList<List<Map<String, String>>>();
    DBHelper dbHelper;

    /**
     * Always runs in FILE mode against a fixed sdcard path. The NO_LOCALIZED_COLLATORS flag has no
     * CREATE_IF_NECESSARY, so the file is opened read-write and must already exist; openDatabase
     * throws when it cannot be opened.
     */
    public POIServiceImpl(Context mContext) {
        searchType = SearchType.FILE;
        File file = new File("/sdcard/poidata.db");
        database = SQLiteDatabase.openDatabase(file.getPath(), null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    /**
     * pathorurl is read only as the database path in FILE mode. In HTTP mode urlAddress comes from
     * the fixed template below, and any other search type leaves both database and urlAddress
     * null.
     */
    public POIServiceImpl(Context mContext, SearchType searchtype,
                          String pathorurl) {
        searchType = searchtype;
        switch (searchType) {
            case FILE:
                File file = new File(pathorurl);
                // OPEN_READWRITE without CREATE_IF_NECESSARY, so a missing file makes openDatabase
                // throw instead of creating an empty database.
                database = SQLiteDatabase.openDatabase(file.getPath(), null,
                        SQLiteDatabase.OPEN_READWRITE);
                break;
            case HTTP:
                // Spaces in the order clause are already encoded as %20. The where clause put in
                // place of TOBEREPLACED may bring its own MINLON, MAXLON, MINLAT and MAXLAT
                // markers, which are replaced afterwards.
                urlAddress = "http://service.example/api/ldpoi.aspx?verifyCode=YOUR_VERIFY_CODE&requestMethod=SearchPoiByPaging&cityCode=CITYCODE&whereCause=TOBEREPLACED&pageIndex=1&pageSize=RESULTCOUNT&order=publictrust%20desc,addtime%20desc&isGetTotalCount=True&totalCount=100";
                break;
            default:
                break;
        }
    }

    @Override
    public void closeDB() {
        // database is set to null after closing, so a second call does nothing. Afterwards
        // searchPoiVipItem returns an empty list and searchPoiCatalogByCode returns null, while
        // methods that call database directly throw NullPointerException.
        if (database != null) {
            database.close();
        }
        database = null;
    }

    /**
     * 仅搜索名称匹配的pois，首字母与关键字匹配的排在前面
     */
    @Override
    public List<POIItem> searchPoiByKeyWord(String keyWord, int page,
                                            int resultCount, String cityCode) {
        // pois collects rows whose ChnCaptialName starts with the prepared keyword, and poisAdd
        // collects the rest. The two lists are joined at the end, so prefix matches come first and
        // each group keeps the database's row order.
        List<POIItem> pois = new ArrayList<POIItem>();
        List<POIItem> poisAdd = new ArrayList<POIItem>();
        switch (searchType) {
            case FILE:
                String sql = "Name";
                // in is the first code point, or 0 for an empty keyword. Every branch picks the
                // Name column; only a first code point from 31 to 128 also upper-cases the
                // keyword. Example: "abc" starts at 97 and becomes %ABC%, while an empty keyword
                // gives %%, which matches every non-null Name.
                int in = keyWord.length() > 0 ? keyWord.codePointAt(0) : 0;
                if (in > 128) {
                    sql = "Name";
                } else if (in > 30) {
                    sql = "Name";
                    keyWord = keyWord.toUpperCase();
                }

                // The limit binds page*resultCount, so the rows run from offset 0 through the end
                // of the requested page, not just that page: page 3 with resultCount 10 returns up
                // to 30 rows. The keyword is a bound parameter, so % or _ typed by the user still
                // act as LIKE wildcards.
                c = database
                        .rawQuery(
                                "select * from LBS_POI where " + sql + " like ? limit 0,? ",
                                new String[]{"%" + keyWord + "%",
                                        String.valueOf(page * resultCount)});
                while (c.moveToNext()) {
                    String e, n;
                    double x, y;
                    POIItem p;
                    // Each text column is read twice, once for the null test and once for the
                    // value. A SQL NULL becomes an empty string, so POIItem never receives null
                    // for Name, Address, Tel, ChnFullName or ChnCaptialName.
                    if (c.getString(c.getColumnIndex("Name")) == null) {
                        n = "";
                    } else {
                        n = c.getString(c.getColumnIndex("Name"));
                    }
                    if (c.getString(c.getColumnIndex("Address")) == null) {
                        e = "";
                    } else {
                        e = c.getString(c.getColumnIndex("Address"));
                    }
                    // Lon and Lat are passed as x and y. regionCircle, getDistance and
                    // dilutionPOIS later read them back through getLon and getLat.
                    x = c.getDouble(c.getColumnIndex("Lon"));
                    y = c.getDouble(c.getColumnIndex("Lat"));
                    String tel, chnFullName, chnCaptialName;
                    if (c.getString(c.getColumnIndex("Tel")) == null) {
                        tel = "";
                    } else {
                        tel = c.getString(c.getColumnIndex("Tel"));
                    }

                    int catalogID = c.getInt(c.getColumnIndex("CatalogID"));

                    if (c.getString(c.getColumnIndex("ChnFullName")) == null) {
                        chnFullName = "";
                    } else {
                        chnFullName = c.getString(c
                                .getColumnIndex("ChnFullName"));
                    }
                    if (c.getString(c.getColumnIndex("ChnCaptialName")) == null) {
                        chnCaptialName = "";
                    } else {
                        chnCaptialName = c.getString(c
                                .getColumnIndex("ChnCaptialName"));
                    }

                    p = new POIItem(n, e, x, y, tel, catalogID, chnFullName,
                            chnCaptialName);
                    // The extra columns are read inside a try. setCoordinate and setPoiImages run
                    // only after all four reads succeed, so any throw leaves the item without
                    // coordinate or image data, and the item is still listed.
                    try {
                        double coordinateB = c.getDouble(c
                                .getColumnIndex("CoordinateB"));
                        double coordinateL = c.getDouble(c
                                .getColumnIndex("CoordinateL"));
                        double coordinateH = c.getDouble(c
                                .getColumnIndex("CoordinateH"));
                        String poiImages = c.getString(c
                                .getColumnIndex("POIImages"));
                        p.setCoordinate(coordinateB, coordinateL, coordinateH);
                        p.setPoiImages(poiImages);
                    } catch (Exception e2) {

                    }

                    // keyWord is reassigned here. The LIKE pattern was bound before the loop, so
                    // only the prefix test below sees the new value. The reassignment repeats on
                    // every row, and if getFirstLetter throws, the previous value is kept and
                    // still upper-cased.
                    try {
                        keyWord = StringUtil.getFirstLetter(keyWord);
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                    keyWord = keyWord.toUpperCase();
                    // startsWith is case-sensitive, which is why the keyword is upper-cased on the
                    // line before this test.
                    if (p.getChnCaptialName().startsWith(keyWord)) {
                        pois.add(p);
                    } else {
                        poisAdd.add(p);
                    }
                }
                // Non-prefix rows go after the prefix matches. The total is still bounded by the
                // LIMIT of the query.
                pois.addAll(poisAdd);
                c.close();
                break;

            case HTTP:
                // toUtf8String doubles single quotes, so the keyword stays inside the quoted like
                // pattern, and it percent-encodes characters above 255. RESULTCOUNT is always
                // replaced with 50, and page and resultCount do not reach the request.
                String encode_keyword = toUtf8String(keyWord);
                String whatcauce = "name%20like'%" + encode_keyword + "%'";
                String url = urlAddress;
                url = url.replace("TOBEREPLACED", whatcauce);
                url = url.replace("CITYCODE", cityCode);
                url = url.replace("RESULTCOUNT", "50");
                // onlineSearch returns null when the service answers "not found!", so callers can
                // receive null from this branch and not only a list.
                pois = onlineSearch(url);
                break;
        }
        return pois;
    }

    /**
     * 按中心点和半径搜索pois，duration为搜索半径，单位为米
     */
    @Override
    public List<POIItem> searchPoiByRegion(double duration, double lon,
                                           double lat, String keyWord, int page, int resultCount,
                                           String cityCode) {
        //步骤：
        //1.根据距离获取外面矩形范围pois，
        //2 再根据距离内的pois,计算(pois.lon-lon)*(pois.lon-lon)+ (pois.lat-lat)*(pois.lat-lat)
        //3.排序
        List<POIItem> pois = new ArrayList<POIItem>();
        // distanceTransfer divides by 111000 and applies the same degree value to longitude and
        // latitude. Example: duration 1110 gives 0.01, so the box spans lon±0.01 and lat±0.01.
        double radian = distanceTransfer(duration);
        //按矩形查询
        double maxex = lon + radian;
        double minex = lon - radian;
        double maxey = lat + radian;
        double miney = lat - radian;
        switch (searchType) {
            case FILE:
                // Arguments go in x1, x2, y1, y2 order: min lon, max lon, min lat, max lat. That
                // query limits rows only when a keyword is given, so the circle filter and sort
                // below work on the first page*resultCount rows the database returns, not on the
                // nearest rows overall.
                pois = searchPoiByRegion(minex, maxex, miney, maxey, keyWord,
                        page, resultCount, cityCode);
                //排除圆形以外pois
                pois = regionCircle(pois, duration, lon, lat);
                //排序
                pois = sort(pois, lon, lat);
                // The list is trimmed only after sorting, so the kept rows are the closest of
                // those fetched. subList returns a view backed by the sorted list, not a copy.
                if (pois.size() > page * resultCount) {
                    pois = pois.subList(0, page * resultCount);
                }
                break;
            case HTTP:
                String encode_keyword = toUtf8String(keyWord);
                // The remote where clause uses strict > and < bounds, while the FILE query uses
                // inclusive BETWEEN, so a point lying exactly on an edge is handled differently by
                // the two modes.
                String whatcauce = "name%20like'%" + encode_keyword
                        + "%'and%20Lon>MINLON%20and%20Lon<MAXLON%20and%20Lat>MINLAT%20and%20Lat<MAXLAT";
                String url = urlAddress;
                // TOBEREPLACED must be substituted first, because the MINLON through MAXLAT
                // markers exist only in the inserted clause. Replacing them earlier would find
                // nothing.
                url = url.replace("TOBEREPLACED", whatcauce);
                url = url.replace("MINLON", Double.toString(minex));
                url = url.replace("MAXLON", Double.toString(maxex));
                url = url.replace("MINLAT", Double.toString(miney));
                url = url.replace("MAXLAT", Double.toString(maxey));
                url = url.replace("CITYCODE", cityCode);
                url = url.replace("RESULTCOUNT", "50");
                pois = onlineSearch(url);
                break;
        }

        return pois;
    }

    /**
     * Bubble sort in place, ascending by the straight-line degree distance from (lon, lat); it
     * mutates and returns the same list. Swaps happen only on a strictly larger distance, so equal
     * distances keep their incoming order. Cost is quadratic, with two distances computed per
     * comparison: 100 items take 4950 comparisons.
     */
    private List<POIItem> sort(List<POIItem> p2, double lon, double lat) {
        int l = p2.size();
        POIItem temp;
        for (int i = 0; i < l - 1; i++) {
            for (int j = 0; j < l - i - 1; j++) {
                if (getDistance(lon, lat, p2.get(j)) > getDistance(lon, lat,
                        p2.get(j + 1))) {

                    temp = p2.get(j);
                    p2.set(j, p2.get(j + 1));
                    p2.set(j + 1, temp);
                }
            }
        }
        return p2;
    }

    /**
     * Same bubble sort as sort, reading positions through getmLon and getmLat, with the same
     * stable ordering for equal distances.
     */
    private List<VideoItem> videoSort(List<VideoItem> p2, double lon, double lat) {
        int l = p2.size();
        VideoItem temp;
        for (int i = 0; i < l - 1; i++) {
            for (int j = 0; j < l - i - 1; j++) {
                if (getVideoDistance(lon, lat, p2.get(j)) > getVideoDistance(lon, lat,
                        p2.get(j + 1))) {

                    temp = p2.get(j);
                    p2.set(j, p2.get(j + 1));
                    p2.set(j + 1, temp);
                }
            }
        }
        return p2;
    }

    /**
     * Removes in place every item farther than duration metres, using the planar degree distance
     * times 111000. Example: offsets of 0.006 in lon and 0.008 in lat give sqrt(0.0001) = 0.01
     * degrees, i.e. 1110 m, which is kept only when duration is at least 1110.
     */
    private List<POIItem> regionCircle(List<POIItem> p2, double duration,
                                       double lon, double lat) {

        for (int i = 0; i < p2.size(); i++) {
            POIItem p = p2.get(i);
            double s = (p.getLon() - lon) * (p.getLon() - lon)
                    + (p.getLat() - lat) * (p.getLat() - lat);
            double d = Math.sqrt(s) * 111000;
            if (d > duration) {
                // i-- after remove re-examines the index the next element has just shifted into.
                // Without it, every element that follows a removed one would be skipped.
                p2.remove(i);
                i--;
            }
        }
        return p2;
    }

    /**
     * Same circle filter as regionCircle, reading positions through getmLon and getmLat. Items
     * exactly at duration are kept because the test is strictly greater.
     */
    private List<VideoItem> regionVideoCircle(List<VideoItem> p2, double duration,
                                              double lon, double lat) {

        for (int i = 0; i < p2.size(); i++) {
            VideoItem p = p2.get(i);
            double s = (p.getmLon() - lon) * (p.getmLon() - lon)
                    + (p.getmLat() - lat) * (p.getmLat() - lat);
            double d = Math.sqrt(s) * 111000;
            if (d > duration) {
                p2.remove(i);
                i--;
            }
        }
        return p2;
    }

    /**
     * Returns degrees, not metres. sort compares these values directly, while regionCircle and
     * dilutionPOIS multiply by 111000 to compare against metre thresholds.
     */
    private double getDistance(double lon, double lat, POIItem p) {
        return Math.sqrt((p.getLon() - lon) * (p.getLon() - lon)
                + (p.getLat() - lat) * (p.getLat() - lat));
    }

    private double getVideoDistance(double lon, double lat, VideoItem p) {
        return Math.sqrt((p.getmLon() - lon) * (p.getmLon() - lon)
                + (p.getmLat() - lat) * (p.getmLat() - lat));
    }

    // 米转换为经纬度（约111000米每度）
    private double distanceTransfer(double duration) {
        // A negative duration gives a negative half-width, so the box bounds invert and BETWEEN
        // matches nothing. regionCircle would also remove everything, since no distance is below a
        // negative limit.
        return duration / 111000;
    }

    /**
     * 给定矩形获取矩形内的数据,没有半径筛选
     *
     * @param x1          左下经纬度
     * @param y1
     * @param x2          右上经纬度
     * @param y2
     */
    @Override
    public List<POIItem> searchPoiByRegion(double x1, double x2, double y1,
                                           double y2, String keyWord, int page, int resultCount,
                                           String cityCode) {
        // The box is inclusive on all four edges through BETWEEN. Every matching row is kept in
        // the database's order, with no distance sorting here.
        List<POIItem> pois = new ArrayList<POIItem>();
        Cursor c;
        String e, n;
        double x, y;
        POIItem p;
        String tel, chnCaptialName, chnFullName;
        int catalogID;
        switch (searchType) {
            case FILE:

                // With an empty keyword the query has no LIMIT, so every row inside the box is
                // returned whatever page and resultCount are. A null keyword throws
                // NullPointerException here.
                if (keyWord.equals("")) {
                    c = database
                            .rawQuery(
                                    "select * from LBS_POI where Lon between ? and ? "
                                            + " and Lat between ? and ?",
                                    new String[]{String.valueOf(x1),
                                            String.valueOf(x2),
                                            String.valueOf(y1),
                                            String.valueOf(y2)});
                } else {
                    String sql = "";
                    // Unlike searchPoiByKeyWord, the keyword is not upper-cased here. The
                    // non-empty branch adds a LIMIT of page*resultCount counted from offset 0.
                    int in = keyWord.codePointAt(0);
                    if (in > 128) {
                        sql = "Name";
                    } else if (in > 30) {
                        sql = "Name";
                    }
                    c = database
                            .rawQuery(
                                    "select * from LBS_POI where Lon between ? and ? "
                                            + " and Lat between ? and ?"
                                            + " and "
                                            + sql
                                            + " like ? limit 0,?",
                                    new String[]{String.valueOf(x1),
                                            String.valueOf(x2),
                                            String.valueOf(y1),
                                            String.valueOf(y2),
                                            "%" + keyWord + "%",
                                            String.valueOf(page * resultCount)});

                }
                // Row mapping matches searchPoiByKeyWord: SQL NULL text becomes "", and the extra
                // coordinate and image columns are read inside a try. There is no first-letter
                // reordering.
                while (c.moveToNext()) {
                    if (c.getString(c.getColumnIndex("Name")) == null) {
                        n = "";
                    } else {
                        n = c.getString(c.getColumnIndex("Name"));
                    }

                    if (c.getString(c.getColumnIndex("Address")) == null) {
                        e = "";
                    } else {
                        e = c.getString(c.getColumnIndex("Address"));
                    }
                    x = c.getDouble(c.getColumnIndex("Lon"));
                    y = c.getDouble(c.getColumnIndex("Lat"));
                    if (c.getString(c.getColumnIndex("Tel")) == null) {
                        tel = "";
                    } else {
                        tel = c.getString(c.getColumnIndex("Tel"));
                    }
                    catalogID = c.getInt(c.getColumnIndex("CatalogID"));
                    if (c.getString(c.getColumnIndex("ChnFullName")) == null) {
                        chnFullName = "";
                    } else {
                        chnFullName = c.getString(c
                                .getColumnIndex("ChnFullName"));
                    }
                    if (c.getString(c.getColumnIndex("ChnCaptialName")) == null) {
                        chnCaptialName = "";
                    } else {
                        chnCaptialName = c.getString(c
                                .getColumnIndex("ChnCaptialName"));
                    }
                    p = new POIItem(n, e, x, y, tel, catalogID, chnFullName,
                            chnCaptialName);
                    try {
                        double coordinateB = c.getDouble(c
                                .getColumnIndex("CoordinateB"));
                        double coordinateL = c.getDouble(c
                                .getColumnIndex("CoordinateL"));
                        double coordinateH = c.getDouble(c
                                .getColumnIndex("CoordinateH"));
                        String poiImages = c.getString(c
                                .getColumnIndex("POIImages"));
                        p.setCoordinate(coordinateB, coordinateL, coordinateH);
                        p.setPoiImages(poiImages);
                    } catch (Exception e2) {

                    }
                    pois.add(p);
                }
                c.close();

                break;
            case HTTP:
                String encode_keyword = toUtf8String(keyWord);
                String whatcauce = "name%20like'%" + encode_keyword
                        + "%'and%20Lon>MINLON%20and%20Lon<MAXLON%20and%20Lat>MINLAT%20and%20Lat<MAXLAT";
                String url = urlAddress;
                url = url.replace("TOBEREPLACED", whatcauce);
                url = url.replace("MINLON", Double.toString(x1));
                url = url.replace("MAXLON", Double.toString(x2));
                url = url.replace("MINLAT", Double.toString(y1));
                url = url.replace("MAXLAT", Double.toString(y2));
                url = url.replace("CITYCODE", cityCode);
                url = url.replace("RESULTCOUNT", "50");
                pois = onlineSearch(url);
                break;
        }

        return pois;
    }

    @Override
    public List<VideoItem> searchVideoByRegion(double x1, double x2, double y1,
                                               double y2, String keyWord, int page, int resultCount,
                                               String cityCode) {
        // Same box query against VIDEO_POI. Each row becomes a VideoItem built from Num, Name,
        // Lon, Lat, Ip and Port, with the Name value passed in two argument positions.
        List<VideoItem> pois = new ArrayList<VideoItem>();
        Cursor c;
        String num, name, ip, port;
        double lon, lat;
        VideoItem p;

        switch (searchType) {
            case FILE:

                // As in the POI version, an empty keyword means no LIMIT, and a non-empty one
                // limits the rows to page*resultCount.
                if (keyWord.equals("")) {
                    c = database
                            .rawQuery(
                                    "select * from VIDEO_POI where Lon between ? and ? "
                                            + " and Lat between ? and ?",
                                    new String[]{String.valueOf(x1),
                                            String.valueOf(x2),
                                            String.valueOf(y1),
                                            String.valueOf(y2)});
                } else {
                    int in = keyWord.codePointAt(0);
                    String sql = "Name";
                    if (in > 128) {
                        sql = "Name";
                    } else if (in > 30) {
                        sql = "Name";
                    }
                    c = database
                            .rawQuery(
                                    "select * from VIDEO_POI where Lon between ? and ? "
                                            + " and Lat between ? and ?"
                                            + " and "
                                            + sql
                                            + " like ? limit 0,?",
                                    new String[]{String.valueOf(x1),
                                            String.valueOf(x2),
                                            String.valueOf(y1),
                                            String.valueOf(y2),
                                            "%" + keyWord + "%",
                                            String.valueOf(page * resultCount)});

                }
                while (c.moveToNext()) {
                    if (c.getString(c.getColumnIndex("Num")) == null) {
                        num = "";
                    } else {
                        num = c.getString(c.getColumnIndex("Num"));
                    }
                    if (c.getString(c.getColumnIndex("Name")) == null) {
                        name = "";
                    } else {
                        name = c.getString(c.getColumnIndex("Name"));
                    }

                    if (c.getString(c.getColumnIndex("Name")) == null) {
                        name = "";
                    } else {
                        name = c.getString(c.getColumnIndex("Name"));
                    }
                    lon = c.getDouble(c.getColumnIndex("Lon"));
                    lat = c.getDouble(c.getColumnIndex("Lat"));
                    if (c.getString(c.getColumnIndex("Ip")) == null) {
                        ip = "";
                    } else {
                        ip = c.getString(c.getColumnIndex("Ip"));
                    }

                    if (c.getString(c.getColumnIndex("Port")) == null) {
                        port = "";
                    } else {
                        port = c.getString(c.getColumnIndex("Port"));
                    }

                    p = new VideoItem(num, name, name, lon, lat, ip, port);
                    pois.add(p);
                }
                c.close();

                break;
            case HTTP:
                String encode_keyword = toUtf8String(keyWord);
                String whatcauce = "name%20like'%" + encode_keyword
                        + "%'"
                        + "and%20Lon>MINLON%20and%20Lon<MAXLON%20and%20Lat>MINLAT%20and%20Lat<MAXLAT";
                String url = urlAddress;
                url = url.replace("TOBEREPLACED", whatcauce);
                url = url.replace("MINLON", Double.toString(x1));
                url = url.replace("MAXLON", Double.toString(x2));
                url = url.replace("MINLAT", Double.toString(y1));
                url = url.replace("MAXLAT", Double.toString(y2));
                url = url.replace("CITYCODE", cityCode);
                url.replace("RESULTCOUNT", "50");
                break;
        }

        return pois;

    }

    @Override
    public List<POIItem> searchPoiByRegion(double duration, double lon,
                                           double lat, String keyWord, int page, int resultCount,
                                           String cityCode, double dilutinoDistance) {
        //步骤：
        //1.根据距离获取外面矩形范围pois，
        //2 再根据距离内的pois,计算(pois.lon-lon)*(pois.lon-lon)+ (pois.lat-lat)*(pois.lat-lat)
        //3.排序
        List<POIItem> pois = new ArrayList<POIItem>();
        // Same steps as the other radius search, with dilutionPOIS inserted after the circle
        // filter and before sorting. Thinning therefore sees items in database order rather than
        // distance order, and that order decides which of two close items survives.
        double radian = distanceTransfer(duration);
        //按矩形查询
        double maxex = lon + radian;
        double minex = lon - radian;
        double maxey = lat + radian;
        double miney = lat - radian;
        switch (searchType) {
            case FILE:
                pois = searchPoiByRegion(minex, maxex, miney, maxey, keyWord,
                        page, resultCount, cityCode);
                //排除圆形以外pois
                pois = regionCircle(pois, duration, lon, lat);
                // Thinning runs before the page trim, so the trimmed page is filled only from the
                // surviving items.
                pois = dilutionPOIS(pois, dilutinoDistance);
                //排序
                pois = sort(pois, lon, lat);
                if (pois.size() > page * resultCount) {
                    pois = pois.subList(0, page * resultCount);
                }
                break;
            case HTTP:
                String encode_keyword = toUtf8String(keyWord);
                String whatcauce = "name%20like'%" + encode_keyword
                        + "%'and%20Lon>MINLON%20and%20Lon<MAXLON%20and%20Lat>MINLAT%20and%20Lat<MAXLAT";
                String url = urlAddress;
                url = url.replace("TOBEREPLACED", whatcauce);
                url = url.replace("MINLON", Double.toString(minex));
                url = url.replace("MAXLON", Double.toString(maxex));
                url = url.replace("MINLAT", Double.toString(miney));
                url = url.replace("MAXLAT", Double.toString(maxey));
                url = url.replace("CITYCODE", cityCode);
                url = url.replace("RESULTCOUNT", "50");
                pois = onlineSearch(url);
                break;
        }

        return pois;
    }

    private List<POIItem> dilutionPOIS(List<POIItem> p2,
                                       double dilutinoDistance) {
        List<POIItem> tempPs = new ArrayList<POIItem>();
        int l = p2.size();
        for (int i = 0; i < l - 1; i++) {
            POIItem pi = p2.get(i);
            for (int j = i + 1; j < l; j++) {
                // getDistance returns degrees, which are multiplied by 111000 here so they can be
                // compared with the metre threshold.
                double d = getDistance(pi.getLon(), pi.getLat(), p2.get(j))
                        * 111000;
                if (d < dilutinoDistance) {
                    tempPs.add(p2.get(j));
                }
            }
        }
        // removeAll drops every element equal to a marked one by POIItem's equals. An item marked
        // by several earlier items may appear in tempPs more than once, which changes nothing.
        p2.removeAll(tempPs);
        return p2;
    }

    /**
     * Returns the whole body with a newline after each line, the part read before a failure, or an
     * empty string. Every exception is printed and swallowed. A malformed URL leaves url null, and
     * the resulting NullPointerException is caught by the generic handler, so "" comes back.
     */
    private static String resultStringData(String urlHttp) {
        String resultData = "";
        URL url = null;
        try {
            url = new URL(urlHttp);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection urlConn = (HttpURLConnection) url
                    .openConnection();
            // Only the connect timeout is set; reading uses the connection's default timeout. The
            // reader decodes with the platform default charset, not one taken from the response
            // headers.
            urlConn.setConnectTimeout(10 * 1000);
            InputStreamReader in = new InputStreamReader(
                    urlConn.getInputStream());
            BufferedReader buffer = new BufferedReader(in);
            String inputLine = null;
            while ((inputLine = buffer.readLine()) != null) {
                // Each concatenation copies all text read so far, so for long replies the cost
                // grows with the square of the line count.
                resultData += inputLine + "\n";
            }
            in.close();
            urlConn.disconnect();
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultData;
    }

    // 将0-255以外的字符按UTF-8字节做百分号编码
    private String toUtf8String(String s) {
        // null and empty input both give "", which turns the like pattern into '%%'.
        if (s == null || s.equals("")) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        try {
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                // Single quotes are doubled because the result sits between quotes in a where
                // clause: O'Hare becomes O''Hare.
                if (c == '\'') {
                    sb.append("''");
                } else if (c >= 0 && c <= 255) {
                    sb.append(c);
                } else {
                    // Example: 中 encodes to the UTF-8 bytes E4 B8 AD, which are appended as
                    // %E4%B8%AD.
                    byte[] b = Character.toString(c).getBytes("utf-8");
                    for (int j = 0; j < b.length; j++) {
                        int k = b[j];
                        // Java bytes are signed, so a byte such as -28 is raised to 228 before
                        // toHexString. That gives E4 rather than ffffffe4.
                        if (k < 0) {
                            k += 256;
                        }
                        sb.append("%" + Integer.toHexString(k).toUpperCase());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Returns an empty list when the body is not JSON, which includes the "" that resultStringData
     * returns on failure. It returns null when info is "not found!", and otherwise the items
     * parsed up to the first JSONException.
     */
    private List<POIItem> onlineSearch(String url) {
        List<POIItem> pois = new ArrayList<POIItem>();
        String jsonn = resultStringData(url);
        JSONObject object0 = null;
        try {
            object0 = new JSONObject(jsonn);
        } catch (JSONException e2) {
            e2.printStackTrace();
            return pois;
        }
        try {
            // 获取状态信息
            String info;
            info = object0.getString("info");
            if (info.equals("not found!")) {
                pois = null;
                return (ArrayList<POIItem>) pois;
            }
            // 获取总结果个数
            int count = object0.getInt("totalCount");
            // 获取返回数据的数组
            JSONArray dataSet0 = object0.getJSONArray("dataSet");
            // count comes from totalCount, not from the array's length. If count exceeds dataSet's
            // length, getJSONObject throws at the first missing index and the items parsed so far
            // are returned.
            JSONObject[] json0 = new JSONObject[count];
            for (int i = 0; i < count; i++) {
                POIItem p;
                json0[i] = dataSet0.getJSONObject(i);
                double lat = json0[i].getDouble("Lat");
                String address = json0[i].getString("Address");
                String tel = json0[i].getString("Tel");
                double lon = json0[i].getDouble("Lon");
                String name = json0[i].getString("Name");
                // Only Name, Address, Tel, Lon and Lat are read from each record. The catalog ID
                // and both Chinese name fields are set to 0 and "".
                p = new POIItem(name, address, lon, lat, tel, 0, "", "");
                try {
                    double coordinateB = c.getDouble(c
                            .getColumnIndex("CoordinateB"));
                    double coordinateL = c.getDouble(c
                            .getColumnIndex("CoordinateL"));
                    double coordinateH = c.getDouble(c
                            .getColumnIndex("CoordinateH"));
                    String poiImages = c.getString(c
                            .getColumnIndex("POIImages"));
                    p.setCoordinate(coordinateB, coordinateL, coordinateH);
                    p.setPoiImages(poiImages);
                } catch (Exception e2) {

                }
                pois.add(p);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return (ArrayList<POIItem>) pois;
    }

    @Override
    public List<POIItemVip> searchPoiVipItem() {
        // Works in two passes: first the name and catalog ID of every POI with IsVip = 1, then
        // each item's catalog name looked up by Code. Without an open database the list comes back
        // empty.
        List<POIItemVip> pois = new ArrayList<POIItemVip>();
        Cursor c = null;
        if (database != null) {
            c = database.rawQuery("select name,CatalogID from LBS_POI where "
                    + "IsVip = ?", new String[]{String.valueOf(1)});

        }
        if (c == null) {
            return pois;
        }
        String n, catalogname;
        int catalogID;
        POIItemVip p;
        while (c.moveToNext()) {
            n = c.getString(c.getColumnIndex("Name"));
            catalogID = c.getInt(c.getColumnIndex("CatalogID"));
            p = new POIItemVip(n, catalogID);
            pois.add(p);
        }
        c.close();

        // Runs one catalog query per VIP item. SQLite table names are case-insensitive, so
        // LBS_POI_CaTALOG is the same table as LBS_POI_CATALOG. If several rows share a Code, the
        // last one read wins; with none, catalogName is not assigned.
        for (int i = 0; i < pois.size(); i++) {
            p = pois.get(i);
            //通过id搜catalog名称
            c = database
                    .rawQuery(
                            "select Name from LBS_POI_CaTALOG"
                                    + " where Code =?",
                            new String[]{String.valueOf(p.catalogID)});
            while (c.moveToNext()) {
                catalogname = c.getString(c.getColumnIndex("Name"));
                p.catalogName = catalogname;
            }
            c.close();
        }
        return pois;
    }

    //通过code搜catalog
    @Override
    public POICatalog searchPoiCatalogByCode(int code) {
        // Returns null when the database is closed or no row has this code. With several rows the
        // last one read wins, and the result carries the queried code, not a value read from the
        // row.
        POICatalog poicatalog = null;
        Cursor c = null;
        String name;
        int ParentID;
        if (database != null) {
            c = database.rawQuery(
                    "select name,ParentID from LBS_POI_CATALOG where code= ?",
                    new String[]{String.valueOf(code)});
        }
        if (c == null) {
            return poicatalog;
        }

        while (c.moveToNext()) {
            name = c.getString(c.getColumnIndex("Name"));
            ParentID = c.getInt(c.getColumnIndex("ParentID"));
            poicatalog = new POICatalog(name, ParentID,
                    code);
        }
        if (!c.isClosed()) {
            c.close();
        }
        return poicatalog;
    }

    @Override
    public void getAdapter() {
        // Collects the distinct catalog IDs among VIP POIs, then for each ID appends one group map
        // and one matching child list. Example: VIP items with IDs 5, 5, 7 give key {5, 7, 0}; the
        // trailing zero is skipped, so two groups and two child lists are appended.
        List<POIItemVip> dataitemvip = searchPoiVipItem();
        Map<String, String> group;
        String na;
        // Sized for the worst case of one distinct ID per VIP item, with unused slots left at 0.
        // The array starts filled with zeros, so hasValue(0, key) is always true: a catalog ID of
        // 0 is never stored, and 0 can mark an empty slot.
        int[] key = new int[dataitemvip.size()];
        int cout = 0;
        for (POIItemVip poiItemVip : dataitemvip)// 框定几个大类
        {
            String catalogName = poiItemVip.catalogName;
            int catalogID = poiItemVip.catalogID;
            if (!hasValue(catalogID, key)) {
                key[cout] = catalogID;
                cout++;
            }
        }
        for (int i = 0; i < key.length; i++) {
            int keyvalue = key[i];
            na = null;
            if (keyvalue != 0) {
                group = new HashMap<String, String>();
                for (POIItemVip pp : dataitemvip) {
                    if (pp.catalogID == keyvalue) {
                        // The group title is the catalog name of the first VIP item that has this
                        // ID.
                        na = pp.catalogName;
                        break;
                    }
                }
                group.put("大类名称", na);
                groups.add(group);
                List<Map<String, String>> child = new ArrayList<Map<String, String>>();
                // Children are queried again from the database rather than taken from dataitemvip.
                // They are the names of all VIP POIs in this catalog, in query order.
                String sql = "select Name from LBS_POI where CatalogID = ?"
                        + " and "
                        + " IsVip =?";
                Cursor c = database.rawQuery(sql,
                        new String[]{String.valueOf(keyvalue), "1"});
                while (c.moveToNext()) {
                    Map<String, String> childdata = new HashMap<String, String>();
                    childdata.put("POI点信息",
                            c.getString(c.getColumnIndex("Name")));
                    child.add(childdata);
                }
                // Appended in the same iteration as its group, which keeps groups.get(i) and
                // childs.get(i) paired.
                childs.add(child);
                c.close();
            }
        }
    }

    /**
     * Linear scan that returns true as soon as x equals any element, including slots that are
     * still zero-filled.
     */
    private boolean hasValue(int x, int[] y) {
        boolean z = false;
        for (int t : y) {
            if (x == t) {
                z = true;
                break;
            }
        }
        return z;
    }

    @Override
    public Poi Load(String placeName) {
        // A Poi is returned even when no row matches, with the five fields as empty strings. If
        // several rows share the name, the values from the last row read are kept. Lon, Lat and
        // CoordinateH are read with getString, so they reach Poi as text.
        String longitude = "";
        String latitude = "";
        String height = "";
        String memo = "";
        String poiimage = "";
        String sql = "select Lon,Lat,CoordinateH,Memo,POIImages from LBS_POI where "
                + "Name = ?";
        c = database.rawQuery(sql, new String[]{placeName});
        while (c.moveToNext()) {
            longitude = c.getString(c.getColumnIndex("Lon"));
            latitude = c.getString(c.getColumnIndex("Lat"));
            height = c.getString(c.getColumnIndex("CoordinateH"));
            memo = c.getString(c.getColumnIndex("Memo"));
            poiimage = c.getString(c.getColumnIndex("POIImages"));
        }
        c.close();
        // The sixth constructor argument is always null here.
        Poi poi = new Poi(placeName, longitude, latitude, height, memo, null,
                poiimage);
        return poi;
    }

    @Override
    public void UpdataMemo(String name, String memo) {

        // A space is appended to the stored memo, and every row whose name equals the argument is
        // updated. Through string concatenation, a null memo is stored as the text "null ".
        String sql = "update LBS_POI set memo=? where name =?";
        database.execSQL(sql, new Object[]{memo + " ", name});

    }

    @Override
    public List<Map<String, String>> getgroup() {
        // Returns the field itself, not a copy. It is empty until getAdapter has run and grows
        // with each further call.
        return groups;
    }

    @Override
    public List<List<Map<String, String>>> getchild() {
        // Returns the field itself, index-aligned with getgroup's list.
        return childs;
    }

    @Override
    public List<VideoItem> searchVideoByRegion(double duration, double lon,
                                               double lat, String keyWord, int page, int resultCount,
                                               String cityCode) {
        // Same box, circle, sort and trim steps as searchPoiByRegion, run against VIDEO_POI
        // through the rectangle overload and using the video versions of the circle filter and
        // sort.
        List<VideoItem> pois = new ArrayList<VideoItem>();
        double radian = distanceTransfer(duration);
        //按矩形查询
        double maxex = lon + radian;
        double minex = lon - radian;
        double maxey = lat + radian;
        double miney = lat - radian;
        switch (searchType) {
            case FILE:
                pois = searchVideoByRegion(minex, maxex, miney, maxey, keyWord,
                        page, resultCount, cityCode);
                //排除圆形以外pois
                pois = regionVideoCircle(pois, duration, lon, lat);
                //排序
                pois = videoSort(pois, lon, lat);
                if (pois.size() > page * resultCount) {
                    pois = pois.subList(0, page * resultCount);
                }
                break;
            case HTTP:
                String encode_keyword = toUtf8String(keyWord);
                String whatcauce = "name%20like'%" + encode_keyword
                        + "%'and%20Lon>MINLON%20and%20Lon<MAXLON%20and%20Lat>MINLAT%20and%20Lat<MAXLAT";
                String url = urlAddress;
                url = url.replace("TOBEREPLACED", whatcauce);
                url = url.replace("MINLON", Double.toString(minex));
                url = url.replace("MAXLON", Double.toString(maxex));
                url = url.replace("MINLAT", Double.toString(miney));
                url = url.replace("MAXLAT", Double.toString(maxey));
                url = url.replace("CITYCODE", cityCode);
                url.replace("RESULTCOUNT", "50");
                break;
        }

        return pois;
    }

    @Override
    public List<VideoItem> searchVideoByRoad(String keyWord, int page, int resultCount) {
        // Only FILE mode is handled; any other search type returns an empty list.
        List<VideoItem> pois = new ArrayList<VideoItem>();
        String num, name, ip, port;
        double lon, lat;
        VideoItem p;
        switch (searchType) {
            case FILE:
                // The name pattern is bound as a parameter, and the LIMIT again covers offset 0
                // through the end of the requested page.
                c = database
                        .rawQuery(
                                "select * from VIDEO_POI where "
                                        + " Name  like ? limit 0,?",
                                new String[]{"%" + keyWord + "%",
                                        String.valueOf(page * resultCount)});

                while (c.moveToNext()) {
                    if (c.getString(c.getColumnIndex("Num")) == null) {
                        num = "";
                    } else {
                        num = c.getString(c.getColumnIndex("Num"));
                    }
                    if (c.getString(c.getColumnIndex("Name")) == null) {
                        name = "";
                    } else {
                        name = c.getString(c.getColumnIndex("Name"));
                    }

                    if (c.getString(c.getColumnIndex("Name")) == null) {
                        name = "";
                    } else {
                        name = c.getString(c.getColumnIndex("Name"));
                    }
                    lon = c.getDouble(c.getColumnIndex("Lon"));
                    lat = c.getDouble(c.getColumnIndex("Lat"));
                    if (c.getString(c.getColumnIndex("Ip")) == null) {
                        ip = "";
                    } else {
                        ip = c.getString(c.getColumnIndex("Ip"));
                    }

                    if (c.getString(c.getColumnIndex("Port")) == null) {
                        port = "";
                    } else {
                        port = c.getString(c.getColumnIndex("Port"));
                    }

                    p = new VideoItem(num, name, name, lon, lat, ip, port);
                    pois.add(p);
                }
                c.close();
                break;

        }
        return pois;
    }

    /**
     * Single-argument URLEncoder.encode uses the platform default charset. x, y and range are
     * inserted unencoded. The reply text is returned unparsed, or "" on any failure.
     */
    public static String getRangepois(String x, String y, String range,
                                      String keyword) {
        String keyString = URLEncoder.encode(keyword);
        String urlHttp = Content.serverAddress
                + "/MapService/service.aspx?m=getrangepois&x=" + x + "&y=" + y
                + "&range=" + range + "&key=" + keyString;
        return getWebContent(urlHttp);
    }

    /**
     * Same service with m=GetRangePoiByCatalogId and the catalog id sent as pid. None of the
     * values is URL-encoded.
     */
    public static String getRangePoiByCatalogId(String x, String y,
                                                String range, String catalogId) {
        String urlHttp = Content.serverAddress
                + "/MapService/service.aspx?m=GetRangePoiByCatalogId&x=" + x
                + "&y=" + y + "&range=" + range + "&pid=" + catalogId;
        return getWebContent(urlHttp);
    }

    @Override
    public List<POIItem> getPois(String lon, String lat,
                                 String radius, String binaryKeyValue, boolean isKeyword) {
        // binaryKeyValue is sent as the keyword when isKeyword is true, and as the catalog id
        // otherwise. An empty or non-JSON reply gives an empty list, info "not found!" gives null,
        // and otherwise the items parsed up to the first JSONException are returned.
        List<POIItem> pois = new ArrayList<POIItem>();
        String jsonn;
        if (isKeyword) {
            jsonn = getRangepois(lon, lat, radius, binaryKeyValue);
        } else {
            //catalogId
            jsonn = getRangePoiByCatalogId(lon, lat, radius, binaryKeyValue);
        }
        JSONObject object0 = null;
        if (jsonn != null && !jsonn.equals("")) {
            try {
                object0 = new JSONObject(jsonn);
            } catch (JSONException e2) {
                e2.printStackTrace();
                return pois;
            }
            try {
                // 获取状态信息
                String info = object0.getString("info");
                if (info.equals("not found!")) {
                    pois = null;
                    return (ArrayList<POIItem>) pois;
                }
                // 获取总结果个数
                int count = object0.getInt("dataCount");
                // 获取返回数据的数组
                JSONArray dataSet0 = object0.getJSONArray("list");
                // count comes from dataCount. A value larger than the list's length ends parsing
                // with a JSONException after the available items.
                JSONObject[] json0 = new JSONObject[count];
                for (int i = 0; i < count; i++) {
                    POIItem p;
                    json0[i] = dataSet0.getJSONObject(i);
                    double x = json0[i].getDouble("X");
                    double y = json0[i].getDouble("Y");
                    String name = json0[i].getString("NAME");
                    String address = json0[i].getString("ADDRESS");
                    String tel = json0[i].getString("TEL");
                    // X is passed as longitude and Y as latitude, the same argument order the
                    // database paths use for POIItem.
                    p = new POIItem(name, address, x, y, tel, 0, "", "");
                    pois.add(p);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return (ArrayList<POIItem>) pois;
    }

    /**
     * The line key is appended without URL encoding.
     */
    public static String getBusDetails(String key) {
        String urlHttp = Content.serverAddress
                + "/MapService/service.aspx?m=line&k=" + key;
        return getWebContent(urlHttp);
    }

    @Override
    public List<BusItem> getBusDetailsByLine(String key) {
        // Builds one BusItem per dataSet entry from its StopList, Line and Stop2StopList. An empty
        // or non-JSON reply gives an empty list. A JSONException part-way keeps the BusItems
        // already completed and drops the one being built.
        List<BusItem> returnList = new ArrayList<BusItem>();
        String json = getBusDetails(key);
        JSONArray dataSet;
        JSONObject jsonObject = null;
        if (json != null && !json.equals("")) {
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        try {
            if (jsonObject != null) {
                // 获取返回数据的数组
                dataSet = jsonObject.getJSONArray("dataSet");
                for (int i = 0; i < dataSet.length(); i++) {
                    //处理StopList
                    JSONArray stopListArray = dataSet.getJSONObject(i).getJSONArray("StopList");
                    List<BusStop> stopList = new ArrayList<BusStop>();
                    for (int m = 0; m < stopListArray.length(); m++) {
                        String id = stopListArray.getJSONObject(m).getString("StopId");
                        String lon = stopListArray.getJSONObject(m).getString("StopLon");
                        String lat = stopListArray.getJSONObject(m).getString("StopLat");
                        String name = stopListArray.getJSONObject(m).getString("StopName");
                        BusStop busStop = new BusStop(id, lon, lat, name);
                        stopList.add(busStop);
                    }
                    //处理Line
                    String lineId = dataSet.getJSONObject(i).getJSONObject("Line").getString("LineId");
                    String lineName = dataSet.getJSONObject(i).getJSONObject("Line").getString("LineName");
                    String stopNum = dataSet.getJSONObject(i).getJSONObject("Line").getString("StopNum");
                    Line line = new Line(lineId, lineName, stopNum);
                    //处理Stop2StopList
                    JSONArray Stop2StopList = dataSet.getJSONObject(i).getJSONArray("Stop2StopList");
                    // Each Stop2StopList entry pairs an OnStop and a DownStop with the PointList
                    // between them. All values, coordinates included, are kept as strings.
                    List<StopOnDown> stopOnDowns = new ArrayList<StopOnDown>();
                    for (int j = 0; j < Stop2StopList.length(); j++) {
                        //处理onStop
                        JSONObject onStopObj = Stop2StopList.getJSONObject(j).getJSONObject("OnStop");
                        String onStop_id = onStopObj.getString("StopId");
                        String onStop_lon = onStopObj.getString("StopLon");
                        String onStop_lat = onStopObj.getString("StopLat");
                        String onStop_name = onStopObj.getString("StopName");
                        BusStop onStop = new BusStop(onStop_id, onStop_lon, onStop_lat, onStop_name);
                        //处理downStop
                        JSONObject downStopObj = Stop2StopList.getJSONObject(j).getJSONObject("DownStop");
                        String downStop_id = downStopObj.getString("StopId");
                        String  downStop_lon =downStopObj.getString("StopLon");
                        String  downStop_lat  = downStopObj.getString("StopLat");
                        String  downStop_name = downStopObj.getString("StopName");
                        BusStop downStop = new BusStop(downStop_id, downStop_lon, downStop_lat, downStop_name);
                        //处理PointList
                        List<Point> list = new ArrayList<Point>();
                        JSONArray pointList = Stop2StopList.getJSONObject(j).getJSONArray("PointList");
                            for (int k = 0; k < pointList.length(); k++)
                            {
                                String x = pointList.getJSONObject(k).getString("X");
                                String y = pointList.getJSONObject(k).getString("Y");
                                String z = pointList.getJSONObject(k).getString("Z");
                                Point point = new Point(x, y, z);
                                list.add(point);
                        }
                            StopOnDown stopOnDown = new StopOnDown(onStop, downStop, list);
                            stopOnDowns.add(stopOnDown);
                    }

                    BusItem busItem = new BusItem(stopList, line, stopOnDowns);
                    returnList.add(busItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnList;
    }

    /**
     * Creates a new client per call, and the finally block shuts it down so its connections are
     * released however the call ends. The body is returned only for HTTP 200; any other status or
     * any exception gives "", and exceptions are swallowed without logging.
     */
    public static String getWebContent(String urlHttp) {
        HttpGet request = new HttpGet(urlHttp);
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
        HttpConnectionParams.setSoTimeout(httpParameters, 5000);
        HttpClient httpClient = new DefaultHttpClient(httpParameters);
        ((DefaultHttpClient) httpClient).setRoutePlanner(new ProxySelectorRoutePlanner(httpClient.getConnectionManager().getSchemeRegistry(), null)); // the JVM's ProxySelector, as java.net requests
        try {
            HttpResponse response = httpClient.execute(request);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // EntityUtils.toString decodes with the charset the entity declares, falling back
                // to ISO-8859-1 when none is given.
                String result = EntityUtils.toString(response.getEntity());
                return result;
            }
        } catch (Exception e) {
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return "";
    }

    /**
     * Stop names go into the query string without URL encoding, so characters such as & or spaces
     * pass through as written.
     */
    public static String getSta(String beginStop, String endStop) {
        String urlHttp = Content.serverAddress + "/MapService/service.aspx?m=sta&b="
                + beginStop + "&e=" + endStop;
        return getWebContent(urlHttp);
    }

    /**
     * The stop ids are appended unencoded, in the same way as getSta.
     */
    public static String getTrans(String beginStopId, String endStopId) {
        String urlHttp = Content.serverAddress + "/MapService/service.aspx?m=trans&b="
                + beginStopId + "&e=" + endStopId;
        return getWebContent(urlHttp);
    }

    /**
     * x, y and r are appended unencoded. The reply is parsed by getStopsByLonlat.
     */
    public static String getStops(String x, String y, String r) {
        String urlHttp = Content.serverAddress + "/MapService/service.aspx?m=getstops&x="
                + x + "&y=" + y + "&r=" + r;
        return getWebContent(urlHttp);
    }

    @Override
    public List<BusStop> getStopsByLonlat(String x, String y, String r) {
        // An empty reply gives an empty list. Otherwise stops are read up to dataCount, and a
        // JSONException keeps those already added.
        String json = getStops(x, y, r);
        List<BusStop> returnList = new ArrayList<BusStop>();
        JSONObject jsonObject;
        if (json != null && !json.equals("")) {
            try {
                jsonObject = new JSONObject(json);
                // The loop follows dataCount rather than the list's length. If dataCount is
                // larger, getJSONObject throws at the first missing index.
                int count = jsonObject.getInt("dataCount");
                JSONArray list = jsonObject.getJSONArray("list");
                for (int i = 0; i < count; i++) {
                    String id = list.getJSONObject(i).getString("StopId");
                    String lon = list.getJSONObject(i).getString("StopLon");
                    String lat = list.getJSONObject(i).getString("StopLat");
                    String name = list.getJSONObject(i).getString("StopName");
                    BusStop busStop = new BusStop(id, lon, lat, name);
                    returnList.add(busStop);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return returnList;
    }

    @Override
    public List<List<BusStop>> getBusSta(String beginStop, String endStop) {
        // On success the result holds exactly two lists: index 0 for beginStationList and index 1
        // for endStationList. Both are added only after both arrays parse, so an empty reply or
        // any JSONException leaves the outer list empty.
        List<List<BusStop>> resultStop = new ArrayList<List<BusStop>>();
        List<BusStop> beginStops = new ArrayList<BusStop>();
        List<BusStop> endStops = new ArrayList<BusStop>();
        String json = getSta(beginStop, endStop);
        JSONObject jsonObject;
        if (json != null && !json.equals("")) {
            try {
                jsonObject = new JSONObject(json);
                JSONArray beginStopObj = jsonObject.getJSONArray("beginStationList");
                for (int i = 0; i < beginStopObj.length(); i++) {
                    String beginId = beginStopObj.getJSONObject(i).getString("StopId");
                    String beginLon = beginStopObj.getJSONObject(i).getString("StopLon");
                    String beginLat = beginStopObj.getJSONObject(i).getString("StopLat");
                    String beginName = beginStopObj.getJSONObject(i).getString("StopName");
                    BusStop busStop = new BusStop(beginId, beginLon, beginLat, beginName);
                    beginStops.add(busStop);

                }
                JSONArray endStopObj = jsonObject.getJSONArray("endStationList");
                for (int i = 0; i < endStopObj.length(); i++) {
                    String endId = endStopObj.getJSONObject(i).getString("StopId");
                    String endLon = endStopObj.getJSONObject(i).getString("StopLon");
                    String endLat = endStopObj.getJSONObject(i).getString("StopLat");
                    String endName = endStopObj.getJSONObject(i).getString("StopName");
                    BusStop busStop = new BusStop(endId, endLon, endLat, endName);
                    endStops.add(busStop);
                }
                resultStop.add(beginStops);
                resultStop.add(endStops);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return resultStop;
    }

    @Override
    public List<BusTrans> getBusTrans(String beginStopId, String endStopId) {
        // Produces one BusTrans per transferCaseList entry, each holding one BusLine per UnitList
        // segment. The begin and end BusStop objects are built once and shared by every BusTrans
        // in the result.
        List<BusTrans> busTrans = new ArrayList<BusTrans>();
        String json = getTrans(beginStopId, endStopId);
        JSONObject jsonObject;
        if (json != null && !json.equals("")) {

            try {
                jsonObject = new JSONObject(json);
                JSONArray transferCaseList = jsonObject.getJSONArray("transferCaseList");
                // getJSONObject throws JSONException when a key is absent. A missing beginStation
                // or endStation therefore ends parsing before any case is read, and the result is
                // an empty list.
                JSONObject beginStopObject = jsonObject.getJSONObject("beginStation");
                BusStop beginStop = new BusStop();
                if (beginStopObject != null) {
                    String beginId = beginStopObject.getString("StopId");
                    String beginLon = beginStopObject.getString("StopLon");
                    String beginLat = beginStopObject.getString("StopLat");
                    String beginName = beginStopObject.getString("StopName");

                    beginStop.setId(beginId);
                    beginStop.setLon(beginLon);
                    beginStop.setLat(beginLat);
                    beginStop.setName(beginName);
                }

                JSONObject endStopObject = jsonObject.getJSONObject("endStation");
                BusStop endStop = new BusStop();
                if (endStopObject != null) {
                    String endId = endStopObject.getString("StopId");
                    String endLon = endStopObject.getString("StopLon");
                    String endLat = endStopObject.getString("StopLat");
                    String endName = endStopObject.getString("StopName");
                    endStop.setId(endId);
                    endStop.setLon(endLon);
                    endStop.setLat(endLat);
                    endStop.setName(endName);
                }

                for (int i = 0; i < transferCaseList.length(); i++) {
                    String beginStopWalkLength = transferCaseList.getJSONObject(i).getString("BeginStopWalkLength");
                    String endStopWalkLength = transferCaseList.getJSONObject(i).getString("EndStopWalkLength");
                    String beginLonLats = transferCaseList.getJSONObject(i).getString("beginLonLats");
                    String endLonLats = transferCaseList.getJSONObject(i).getString("endLonLats");
                    String busNavChangeNumber = transferCaseList.getJSONObject(i).getString("BusNavChangeNumber");
                    // Each unit builds its boarding stop, alighting stop, line, intermediate stops
                    // and path points. A JSONException inside drops the whole transfer case being
                    // built and all later ones.
                    JSONArray unitList = transferCaseList.getJSONObject(i).getJSONArray("UnitList");
                    List<BusLine> busLines = new ArrayList<BusLine>();
                    for (int j = 0; j < unitList.length(); j++) {
                        //处理OnStop
                        String onStop_id = unitList.getJSONObject(j).getJSONObject("OnStop").getString("StopId");
                        String onStop_lon = unitList.getJSONObject(j).getJSONObject("OnStop").getString("StopLon");
                        String onStop_lat = unitList.getJSONObject(j).getJSONObject("OnStop").getString("StopLat");
                        String onStop_name = unitList.getJSONObject(j).getJSONObject("OnStop").getString("StopName");
                        BusStop onStop = new BusStop(onStop_id, onStop_lon, onStop_lat, onStop_name);
                        //处理DownStop
                        String downStop_id = unitList.getJSONObject(j).getJSONObject("DownStop").getString("StopId");
                        String downStop_lon = unitList.getJSONObject(j).getJSONObject("DownStop").getString("StopLon");
                        String downStop_lat = unitList.getJSONObject(j).getJSONObject("DownStop").getString("StopLat");
                        String downStop_name = unitList.getJSONObject(j).getJSONObject("DownStop").getString("StopName");
                        BusStop downStop = new BusStop(downStop_id, downStop_lon, downStop_lat, downStop_name);
                        //处理Line
                        String lineId = unitList.getJSONObject(j).getJSONObject("Line").getString("LineId");
                        String lineName = unitList.getJSONObject(j).getJSONObject("Line").getString("LineName");
                        String stopNum = unitList.getJSONObject(j).getJSONObject("Line").getString("StopNum");
                        Line line = new Line(lineId, lineName, stopNum);
                        //处理StopList
                        JSONArray stopList = unitList.getJSONObject(j).getJSONArray("StopList");
                        List<BusStop> busStops = new ArrayList<BusStop>();
                        for (int k = 0; k < stopList.length(); k++) {
                            String stopId = stopList.getJSONObject(k).getString("StopId");
                            String stopLon = stopList.getJSONObject(k).getString("StopLon");
                            String stopLat = stopList.getJSONObject(k).getString("StopLat");
                            String stopName = stopList.getJSONObject(k).getString("StopName");
                            BusStop busStop = new BusStop(stopId, stopLon, stopLat, stopName);
                            busStops.add(busStop);
                        }
                        //处理PointList
                        JSONArray pointList = unitList.getJSONObject(j).getJSONArray("PointList");
                        List<Point> points = new ArrayList<Point>();
                        for (int m = 0; m < pointList.length(); m++) {
                            String x = pointList.getJSONObject(m).getString("X");
                            String y = pointList.getJSONObject(m).getString("Y");
                            String z = pointList.getJSONObject(m).getString("Z");
                            Point point = new Point(x, y, z);
                            points.add(point);
                        }
                        BusLine busLine = new BusLine(onStop, downStop, line, busStops, points);
                        busLines.add(busLine);
                    }
                    BusTrans busTran = new BusTrans(beginStopWalkLength, endStopWalkLength, beginStop, endStop,
                            beginLonLats, endLonLats, busNavChangeNumber, busLines);
                    busTrans.add(busTran);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return busTrans;
    }

    /**
     * Builds a Search2 request with the keyword URL-encoded in the platform default charset, plus
     * accuracy, page size and page number. The body is returned unparsed, or "" on failure.
     */
    public static String getPois(String keyword, int accuracy, int countPerPage, int pageNo) {
        String keyString = URLEncoder.encode(keyword);
        String urlHttp = "http://203.0.113.24:8780/Search2?access_token=YOUR_ACCESS_TOKEN&uid=YOUR_UID&ac="+accuracy+
                "&input=" + keyString + "&countPerPage=" + countPerPage + "&page=" + pageNo;
        return getWebContent(urlHttp);
    }
    @Override
    public List<POIItem> searchPoiByKeyWord(String keyWord, int accuracy,
                                            int countPerPage, int pageNo) {
        // status is not read; parsing goes straight to records. An empty reply from getWebContent
        // fails JSON parsing and yields an empty list, and a JSONException part-way returns the
        // items parsed so far.
        List<POIItem> pois = new ArrayList<POIItem>();
        try {
            // {"status":0,"records":[...]} as poi/PoiServer reads it; coordinates in 1e-5 degrees
            JSONArray records = new JSONObject(getPois(keyWord, accuracy, countPerPage, pageNo)).getJSONArray("records");
            for (int i = 0; i < records.length(); i++) {
                JSONObject r = records.getJSONObject(i);
                // optString gives "" for a missing address or mobile, while a missing poiName,
                // poiLon or poiLat throws. Example: poiLon 11632500 becomes 116.325 degrees.
                pois.add(new POIItem(r.getString("poiName"), r.optString("poiAddress"), r.getInt("poiLon") / 1e5,
                        r.getInt("poiLat") / 1e5, r.optString("poiMobile"), 0, "", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pois;
    }
}
