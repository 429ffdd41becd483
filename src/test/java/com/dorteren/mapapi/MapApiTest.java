package com.dorteren.mapapi;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.dorteren.mapapi.coc.CocFactory;
import com.dorteren.mapapi.coc.CocManager;
import com.dorteren.mapapi.coc.IConveyResult;
import com.dorteren.mapapi.coc.data.TermType;
import com.dorteren.mapapi.coc.data.coc.Coc;
import com.dorteren.mapapi.coc.data.coc.PoiCoc;
import com.dorteren.mapapi.coc.data.coc.PosMonCoc;
import com.dorteren.mapapi.coc.data.coc.RegCoc;
import com.dorteren.mapapi.coc.data.coc.ServCenter;
import com.dorteren.mapapi.coc.data.coc.TermPosReqSuccessCoc;
import com.dorteren.mapapi.coc.data.coc.TextCoc;
import com.dorteren.mapapi.coc.exception.CocParamException;
import com.dorteren.mapapi.coc.exception.UnsupportedCocCommandException;
import com.dorteren.mapapi.coc.io.CocWriter;
import com.dorteren.mapapi.core.CarInfo;
import com.dorteren.mapapi.core.CjtFactory;
import com.dorteren.mapapi.core.Jni_Core;
import com.dorteren.mapapi.core.NaviInfo;
import com.dorteren.mapapi.core.TestMainActivity;
import com.dorteren.mapapi.core.TestMapApiActivity;
import com.dorteren.mapapi.map.MapView;
import com.dorteren.mapapi.map.MapViewGroup;
import com.dorteren.mapapi.map.PoiButton;
import com.dorteren.mapapi.onekey.CallService;
import com.dorteren.mapapi.utils.CommonUtil;
import com.talnotra.xumguiyang.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** M1: the map engine's test screens over the native core's stand-in, the coc protocol and the one-key SMS service. */
@RunWith(RobolectricTestRunner.class)
public class MapApiTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static TestMainActivity startMain() {
        return Robolectric.buildActivity(TestMainActivity.class).setup().get();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    private static void await(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void mapShowsMarkersPlansRouteAndSimulatesNavigation() throws Exception {
        TestMainActivity main = startMain();
        main.findViewById(R.id.button1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        TestMapApiActivity screen = Robolectric.buildActivity(TestMapApiActivity.class, next).setup().get();

        MapViewGroup group = screen.findViewById(R.id.id_group);
        MapView map = (MapView) group.getChildAt(0);
        assertTrue(map.getWidth() > 0);
        assertEquals(map.getWidth(), CjtFactory.jni.g_MapBitmap.getWidth());
        assertEquals(map.getHeight(), CjtFactory.jni.g_MapBitmap.getHeight());

        // the three markers stand at their map positions; the third one answers its click
        List<PoiButton> marks = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof PoiButton) marks.add((PoiButton) group.getChildAt(i));
        }
        assertEquals(3, marks.size());
        Point at = CjtFactory.jni.world2View(116.334010, 39.928280);
        assertEquals(at.x, marks.get(2).getLeft());
        assertEquals(at.y, marks.get(2).getTop());
        marks.get(2).performClick();
        assertEquals("3333", ShadowToast.getTextOfLatestToast());

        // onCreate plans the route between two points: the car waits at its start
        await("route", () -> CjtFactory.jni.getHasRoute());
        CarInfo car = CjtFactory.jni.getCarInfo();
        assertEquals(10392095, car.lng);
        assertEquals(3309202, car.lat);

        MapView.naviInfo = null;
        screen.findViewById(R.id.nav_pattern).performClick();
        await("a first step", () -> MapView.naviInfo != null);
        NaviInfo first = MapView.naviInfo;
        double length = CommonUtil.getDistance(103.920950, 33.092020, 103.921040, 33.123150);
        assertTrue(first.m_leftLength < length && first.m_leftLength > length - 1000);
        await("a second step", () -> MapView.naviInfo.m_leftLength < first.m_leftLength);
        assertTrue(MapView.naviInfo.m_carPosY > first.m_carPosY);
        screen.findViewById(R.id.stop).performClick();
        assertFalse(CjtFactory.isSim);
    }

    @Test
    public void cocWrittenReadsBackThroughItsHandler() throws Exception {
        TextCoc text = new TextCoc();
        text.title = "通知";
        text.msg = "明天检修";
        RegCoc reg = new RegCoc();
        reg.registerCode = "R1";
        reg.type = TermType.MobileGeneral;
        reg.version = "2";
        PosMonCoc monitor = new PosMonCoc();
        monitor.reqNo = "7";
        monitor.usrName = "u1";
        monitor.ctlType = 3;
        PoiCoc poi = new PoiCoc();
        poi.poiName = "人民广场";
        poi.cityCode = "10392095,3309202";
        ServCenter centers = new ServCenter();
        centers.version = "01";
        centers.servCenter.add("10086");
        centers.servCenter.add("10010");
        TermPosReqSuccessCoc answer = new TermPosReqSuccessCoc();
        answer.cityCode = "10392095";
        answer.gpsStatus = 1;

        final List<Coc> handled = new ArrayList<>();
        IConveyResult keep = coc -> handled.add(coc);
        CocManager mgr = CocManager.getInstance(null);
        for (Coc sent : new Coc[] { text, reg, monitor, poi, centers, answer }) {
            assertTrue(mgr.dealSms("13912345678", CocWriter.write(sent), keep, null));
            Coc got = handled.get(handled.size() - 1);
            assertEquals(sent.getClass(), got.getClass());
            assertEquals("13912345678", got.senderMobile);
            assertEquals(CocWriter.write(sent), CocWriter.write(got));
        }
        // a replace of more numbers than the list holds adds the rest
        assertTrue(mgr.dealSms("13912345678", "coc:16:01:2:3:10000:10001:10002", keep, null));
        assertEquals(Arrays.asList("10000", "10001", "10002"), ((ServCenter) handled.get(handled.size() - 1)).servCenter);
    }

    @Test
    public void malformedCocAndMissingMapDataAreRefused() throws Exception {
        CocManager mgr = CocManager.getInstance(null);
        for (String sms : new String[] { "coc:99:x", "coc:text:x" }) {
            try {
                mgr.dealSms("13912345678", sms, null, null);
                fail(sms);
            } catch (UnsupportedCocCommandException expected) {
            }
        }
        for (String sms : new String[] { "coc:11:title only", "coc:18:R1:uid-1", "coc:8:7:10392095:2024:03:05:07:08:09:1:" }) {
            try {
                mgr.dealSms("13912345678", sms, null, null);
                fail(sms);
            } catch (CocParamException expected) {
            }
        }

        startMain();
        CjtFactory.path2 = CjtFactory.path2 + "missing/";
        assertFalse(new Jni_Core().init(320, 480));
    }

    @Test
    public void storedCocUserOfAnotherNumberIsNotRegistered() throws Exception {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("860000000000001");
        startMain();
        CjtFactory.mgrCoc.register(false); // the flag is process-wide: start unregistered
        // the registration answer stores the user of 13912345678; the device then reports another number
        CjtFactory.mgrCoc.dealSms("13912345678", "coc:18:R1:uid-1:13912345678", null, null);
        shadowOf(tm).setLine1Number("13800000001");
        startMain();
        assertFalse(CjtFactory.mgrCoc.isServiceEnabled());
        assertFalse(CjtFactory.mgrCoc.isRegister());
    }

    /** Android's SMS inbox: rows of _id, thread_id, address, body, date. */
    public static class SmsStore extends ContentProvider {
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] { "_id", "thread_id", "address", "body", "date" });
            for (Object[] row : rows) c.addRow(row);
            return c;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int before = rows.size();
            rows.removeIf(row -> String.valueOf(row[0]).equals(args[0]));
            return before - rows.size();
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void incomingCocSmsRegistersAndHelpCallReportsPosition() throws Exception {
        Robolectric.setupContentProvider(SmsStore.class, "sms");
        TestMainActivity main = startMain();
        SmsStore.rows.clear();
        SmsStore.rows.add(new Object[] { 9, 4, "+8613800000000", "coc:99:x", 0L });
        SmsStore.rows.add(new Object[] { 1, 5, "+8613800000000", "coc:16:01:0:1:10086", 0L });
        SmsStore.rows.add(new Object[] { 2, 6, "+8613912345678", "coc:18:R1:uid-1:13912345678", 0L });
        main.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, SmsStore.rows.size());
        assertTrue(CjtFactory.mgrCoc.isRegister());
        assertEquals("uid-1", CocFactory.user.uid);
        String[] inbox = CjtFactory.mgrCoc.load(CocFactory.INBOX);
        assertEquals(2, inbox.length);

        new CallService(main).getCallHelp();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
        assertEquals("10086", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertTrue(sent, sent.startsWith("coc:20:") && sent.endsWith(":uid-1"));
    }
}
