package com.talnotra.xumguiyang;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.talnotra.xumguiyang.home.StartTest;
import com.talnotra.xumguiyang.mvp.ui.activity.InitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not part of `mvn -B test`): `mvn -B test -Dtest=StartApp`. With the stand-in
 * server running it launches InitActivity, swipes through the intro as a user would, and writes what
 * shows (MainActivity with its tab bar) to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = TestSupport.server();
        try {
            Activity init = Robolectric.buildActivity(InitActivity.class).setup().get();
            ViewPager pager = (ViewPager) init.findViewById(R.id.activity_start_guide_viewpager);
            StartTest.swipeLeft(pager);
            StartTest.swipeLeft(pager);
            assertTrue("the intro leads on", init.isFinishing());
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                    shadowOf(init).getNextStartedActivity()).setup();
            TestSupport.waitFor(() -> server.last("/bxp/proj/getProList") != null && server.last("/bxp/mobile/getbanner") != null);
            TestSupport.settle();
            // a new user taps through the first-run guide and puts the evaluate question off
            ViewGroup content = (ViewGroup) main.get().findViewById(android.R.id.content);
            for (int i = 0; i < 10 && content.getChildCount() > 1; i++) {
                content.getChildAt(content.getChildCount() - 1).performClick();
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) dialog.findViewById(R.id.Later_txt).performClick();
            TestSupport.settle();
            View decor = main.get().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            FileOutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
