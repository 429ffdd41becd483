/*
 * Plays one video in a full window with a MediaController, choosing the source from intent extras.
 * With is_uri_play set, it plays the bundled guide video from raw resources. Otherwise it plays a
 * local file path from "video" or, if that extra is empty, a URI string from "video_c". Guide mode
 * forces landscape in onResume and stores a preference value; on completion or any key press it
 * opens MainActivity before finishing, while the other modes just finish on completion.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import com.talnotra.xumguiyang.MainActivity;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.common.util.PrefsUtil;

import java.io.File;

/**
 * 文件播放
 * <p>
 */
public class MediaActivity extends Activity {
    private VideoView videoView;
    private MediaController mediaController;
    /**
     * Read once in onCreate, then consulted by the completion listener, onResume and onKeyDown.
     */
    private boolean isUriPlay = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_play);
        videoView = (VideoView) findViewById(R.id.VideoView01);
        String path = getIntent().getStringExtra("video");
        String url = getIntent().getStringExtra("video_c");
        isUriPlay = getIntent().getBooleanExtra("is_uri_play", false);

        if (isUriPlay) {
            videoView.setVideoURI(Uri.parse("android.resource://" +
                    getPackageName() + "/" + R.raw.guide));
            mediaController = new MediaController(this);
            mediaController.setMediaPlayer(videoView);
            videoView.setMediaController(mediaController);

            videoView.requestFocus();
            videoView.start();

            // Written when guide playback starts, not when it ends.
            PrefsUtil.putInt("playVideo", 100);
        } else {
            // The file path takes precedence over the URL. A non-empty path to a file that does
            // not exist plays nothing even if a URL was given, and with neither extra set the view
            // stays empty.
            if (path != null && path.length() > 0) {
                File videoFile = new File(path);
                if (videoFile.exists()) {
                    videoView.setVideoPath(videoFile.getAbsolutePath());
                    mediaController = new MediaController(this);
                    mediaController.setMediaPlayer(videoView);
                    videoView.setMediaController(mediaController);

                    videoView.requestFocus();
                    videoView.start();
                }
            } else if (url != null && url.length() > 0) {
                videoView.setVideoURI(Uri.parse(url));
                mediaController = new MediaController(this);
                mediaController.setMediaPlayer(videoView);
                videoView.setMediaController(mediaController);

                videoView.requestFocus();
                videoView.start();
            }
        }

        //监听player最后一帧
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // Only guide mode hands over to MainActivity; the other modes return to whichever
                // screen launched this one.
                if (isUriPlay){
                    Intent intent =  new Intent(MediaActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        if (isUriPlay) {
            //强制横屏播放
            int screen = getRequestedOrientation();
            // Landscape is requested only when the current requested orientation differs, and
            // before super.onResume runs.
            if (screen != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not just back, ends guide mode and opens MainActivity; the key is still passed
        // to the superclass afterwards.
        if (isUriPlay) {
            Intent intent = new Intent(MediaActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
