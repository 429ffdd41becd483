/*
 * Records a short video from the camera into a file path given in the intent, then returns
 * RESULT_OK. The surface callbacks open the camera and start a rotated preview when the surface
 * appears, and release the camera when the surface goes away. The start button unlocks the camera
 * into a MediaRecorder and starts a one-second timer. Recording ends when the countdown reaches
 * zero, when the button is pressed again, or on the back key; each of these stops and releases the
 * recorder, relocks the camera, resets the countdown and finishes. The recording flag, recorder,
 * timer and countdown are shared by all three paths.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.common.ExtraKeys;
import com.talnotra.xumguiyang.common.util.DateUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/***
 *<视频录制>
 */
/***
 * 录像界面
 * 1.开始录像
 * * 1.1 开启定时器
 * * 2.设置录制时长
 */
public class MediaRecordActivity extends Activity implements SurfaceHolder.Callback {
    /**
     * True only between a successful recorder.start() and one of the three stop paths; the button
     * reads it to choose between starting and stopping.
     */
    private boolean recording = false;//正在录制
    private MediaRecorder recorder;
    private Camera camera;
    private SurfaceView surfaceView;//视图
    private SurfaceHolder surfaceHolder;
    private Button startButton;
    private TextView timeText = null;//显示计算时间
    /**
     * Seconds left. The timer thread decrements it, and every stop path resets it to 5 so the next
     * recording again lasts five seconds.
     */
    private int countdown = 5;//倒计时
    private CountDownTask countDownTask = null;//计时器
    private Timer timer = null;
    /**
     * Created on the UI thread in onCreate, so runnables posted from the Timer thread run on the
     * UI thread, where views and the recorder are touched.
     */
    private Handler handler = null;
    /**
     * Passed to MediaRecorder.setOutputFile; its only source is the OUTPUT_PATH extra.
     */
    private String outputPath = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.media_recorder);
        readIntent();
        initViews();
    }


    private void initViews() {
        timeText = (TextView) findViewById(R.id.time);
        startButton = (Button) findViewById(R.id.start);
        startButton.setOnClickListener(new StartClickListener());
        surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(this);
        // PUSH_BUFFERS is the surface type older camera previews need; newer platform versions
        // ignore this setting.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        outputPath = intent.getStringExtra(ExtraKeys.OUTPUT_PATH);
        if (outputPath == null) {

        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Keeps the latest holder so the start button can hand its surface to the recorder.
        this.surfaceHolder = holder;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        //初始化
        try {
            // Camera.open throws RuntimeException when the camera is busy or unavailable and
            // returns null when there is no back-facing camera. Both cases leave camera null, and
            // the start button then does nothing.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            return;
        }

        try {
            // If attaching the preview fails, the camera is released at once so that other apps
            // can open it.
            camera.setPreviewDisplay(holder);

        } catch (IOException e) {
            if (camera != null) {
                camera.release();
                camera = null;
            }
            e.printStackTrace();
            return;
        }

        //竖屏
        camera.setDisplayOrientation(90);
        //开启预览
        camera.startPreview();
        // The holder is stored only after the preview has started; surfaceChanged stores it as
        // well.
        this.surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // The callback is cleared and the preview stopped before release. Nulling camera makes
            // a later button press treat the camera as gone.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startTimer() {
        // A fresh Timer is made on each start because a cancelled Timer cannot schedule again, and
        // any earlier task is cancelled first.
        timer = new Timer();
        if (countDownTask != null)
            countDownTask.cancel();
        countDownTask = new CountDownTask();
        if (countDownTask == null)
            return;
        // The first tick comes after one second and then one per second. Starting from 5, the
        // fifth tick, at about five seconds, brings countdown to zero.
        timer.scheduleAtFixedRate(countDownTask, 1000, 1000);
    }

    /**
     * Runs on the Timer thread. Only the decrement happens there; all view and recorder work is
     * posted to the UI handler.
     */
    private class CountDownTask extends TimerTask {

        @Override
        public void run() {
            countdown--;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Worked example: ticks take countdown 5→4→3→2→1→0. The tick that reaches 0
                    // stops and releases the recorder, relocks the camera and finishes with
                    // RESULT_OK.
                    if (countdown == 0) {//到达了录制时长 停止录制

                        startButton.setEnabled(false);
                        timer.cancel();
                        timeText.setText("00:00:05");
                        // Reset before the display update below, so after a stop the text shows
                        // the formatted 5 rather than 0.
                        countdown = 5;
                        recorder.stop();
                        recorder.release();
                        recorder = null;
                        recording = false;
                        startButton.setEnabled(true);
                        startButton.setText(R.string.start);
                        if (camera != null) {
                            // lock gives this app control of the camera again after MediaRecorder
                            // used it; surfaceDestroyed later releases it.
                            camera.lock();
                        }
                        finishWithResult();//退出 返回结果
                    }
                    String value = DateUtil.formatDuration(countdown);
                    timeText.setText(value);
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void finishWithResult() {
        // No data Intent is attached, so the caller finds the video at the output path it
        // supplied.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back press during an active recording is intercepted here; any other key goes
        // straight to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && recording && recorder != null) {
            startButton.setEnabled(false);
            timer.cancel();
            timeText.setText("00:00:05");
            countdown = 5;
            // MediaRecorder.stop throws RuntimeException when no valid data was recorded, so it is
            // caught here to let release still run.
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
            recording = false;
            startButton.setEnabled(true);
            startButton.setText(R.string.start);
            if (camera != null) {
                camera.lock();//主动锁定
            }

            finishWithResult();//退出 返回结果
        }
        return super.onKeyDown(keyCode, event);
    }

    class StartClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (!recording) {//开始录制
                if (camera == null) {
                    return;
                }
                // The camera must be unlocked before setCamera so MediaRecorder can take it over;
                // each failure path below locks it again.
                camera.unlock();
                recorder = new MediaRecorder();
                recorder.setCamera(camera);
                // Tags the output so players rotate it 90 degrees, matching the portrait preview
                // set in surfaceCreated.
                recorder.setOrientationHint(90);
                startButton.setEnabled(false);
                // MediaRecorder needs this order: sources first, then output format, then
                // encoders, size, bit rate and output file, and prepare before start.
                recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setVideoSize(640, 480);
                recorder.setVideoEncodingBitRate(1638400);
                recorder.setOutputFile(outputPath);
                // Uses the holder captured by the surface callbacks, so the recorder previews on
                // the same surface.
                recorder.setPreviewDisplay(surfaceHolder.getSurface());
                try {
                    recorder.prepare();
                    recorder.start();
                    // The timer and recording flag are set only after start succeeds, so a failed
                    // prepare or start leaves recording false.
                    startTimer();
                    recording = true;
                    startButton.setEnabled(true);
                    startButton.setText(R.string.stop);
                } catch (IllegalStateException e) {
                    // Both catch blocks undo the setup the same way: release the recorder, relock
                    // the camera and restore the button to Start.
                    recording = false;
                    recorder.release();
                    recorder = null;
                    camera.lock();
                    startButton.setEnabled(true);
                    startButton.setText(R.string.start);
                    e.printStackTrace();
                } catch (IOException e) {
                    recording = false;
                    recorder.release();
                    recorder = null;
                    camera.lock();
                    startButton.setEnabled(true);
                    startButton.setText(R.string.start);
                    e.printStackTrace();
                }
            } else {//停止录制
                // The null check covers a stop press with no recorder. This path mirrors the
                // countdown stop but tolerates a failing stop call.
                if (recorder != null) {
                    startButton.setEnabled(false);
                    timer.cancel();
                    timeText.setText("00:00:05");
                    countdown = 5;
                    try {
                        recorder.stop();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    recorder.release();
                    recorder = null;
                    recording = false;
                    startButton.setEnabled(true);
                    startButton.setText(R.string.start);
                    if (camera != null) {
                        camera.lock();
                    }
                    finishWithResult();//退出 返回结果
                }
            }
        }
    }
}
