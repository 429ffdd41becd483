package com.talnotra.xumguiyang.old;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.common.ExtraKeys;
import com.talnotra.xumguiyang.ui.VoiceButton;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older notes and tasks screens: their requests served until all settle, the device (place, camera, recorder, microphone) and list scrolling. */
final class OldNotesSupport {
    private OldNotesSupport() {
    }

    /** Serves the screens' requests (OldScreens.serve) and lets what they start settle, until none is left. */
    static void serve() throws Exception {
        int handled;
        do {
            handled = OldScreens.serve();
            TestSupport.settle();
        } while (handled > 0);
    }

    /** The rows of an older list, without its header and footer. */
    static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The view of a list's row (after its header), laid out as shown. */
    static View row(ListView list, int position) throws Exception {
        list.setSelection(position + list.getHeaderViewsCount());
        TestSupport.settle();
        return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /** User's device: permissions granted, storage mounted, a GPS fix by 人民广场. */
    static void onTheSpot() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.5741);
        fix.setLongitude(106.7126);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The camera app answers the screen's last request: a JPEG where EXTRA_OUTPUT points. */
    static void takePhoto(Activity screen) throws Exception {
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length())), jpeg());
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        TestSupport.settle();
    }

    /** The recorder screen answers the screen's last request: a clip where it was told to record. */
    static void recordVideo(Activity screen) throws Exception {
        Intent record = shadowOf(screen).getNextStartedActivityForResult().intent;
        write(new File(record.getStringExtra(ExtraKeys.OUTPUT_PATH)), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(screen).receiveResult(record, Activity.RESULT_OK, null);
        TestSupport.settle();
    }

    /** Holds ui/VoiceButton for two seconds and lets go; the microphone fills the file it records to. */
    static void holdToTalk(View button) throws Exception {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Field file = VoiceButton.class.getDeclaredField("mFileName");
        file.setAccessible(true);
        write(new File((String) file.get(button)), "#!AMR\n".getBytes("US-ASCII"));
        Thread.sleep(2100);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 2100, MotionEvent.ACTION_UP, 1, 1, 0));
        TestSupport.settle();
    }

    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static void write(File file, byte[] data) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
    }

    /** The user scrolls an older list (ui/MyListView) to its last row and lets go: it loads more. */
    static void scrollToEnd(ListView list) throws Exception {
        list.setSelection(list.getCount() - 1);
        TestSupport.settle();
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
