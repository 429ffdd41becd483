package com.talnotra.xumguiyang.report;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.talnotra.xumguiyang.MainActivity;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The ways a user takes into the report and check screens (N9, N10), and the device's part. */
final class ReportScreens {
    private ReportScreens() {
    }

    /** User 1 logged in, standing by 人民广场 (a GPS fix), with the permissions the screens ask for. */
    static void userOnTheSpot(StandInServer server) throws Exception {
        TestSupport.loginAs(server, 1);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        moveTo(26.5741, 106.7126);
    }

    static void moveTo(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The home screen on its Home tab. */
    static MainActivity home() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        return main;
    }

    /** The Me tab's entry row (MyFragment's order: 2 is 我的核实), and the screen it opens. */
    static <T extends Activity> T meEntry(int row, Class<T> screen) throws Exception {
        MainActivity main = home();
        ((ViewGroup) main.findViewById(R.id.activity_main_tab_ll)).getChildAt(4).performClick();
        TestSupport.settle();
        clickRow((RecyclerView) main.findViewById(R.id.fragment_my_function_rlst), row + 1);
        return next(main, screen);
    }

    /** Starts the activity that the caller started last, with the caller's intent. */
    static <T extends Activity> T next(Activity caller, Class<T> screen) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void clickRow(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        TestSupport.settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSupport.settle();
    }

    /** Clicks a row (pw_above_tv, pw_middle_tv) of the popup shown last. */
    static void pick(int row) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row).performClick();
        TestSupport.settle();
    }

    /**
     * Adds a photo through the screen's add button and 拍照: the test is the camera app, which
     * writes a JPEG where EXTRA_OUTPUT points (a FileProvider URI under external storage) and
     * answers RESULT_OK with no data.
     */
    static void takePhoto(Activity screen, int addButton) throws Exception {
        screen.findViewById(addButton).performClick();
        TestSupport.settle();
        pick(R.id.pw_above_tv);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()));
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        TestSupport.settle();
    }
}
