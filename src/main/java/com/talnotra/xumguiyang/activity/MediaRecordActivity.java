/*
 * Records a short camera clip with microphone audio to the path passed in the launching intent,
 * with a five-second countdown on screen. The surface callbacks open the camera and start its
 * preview when the surface exists, and release the camera when the surface is destroyed. The start
 * button's listener unlocks the camera, builds a MediaRecorder on it and starts a Timer that ticks
 * once a second. Recording ends in one of three ways: a second button press, the back key, or the
 * countdown reaching zero. Each of these stops and releases the recorder, resets the counter to 5,
 * relocks the camera, and finishes with RESULT_OK. isStop is true while recording is running.
 */
package com.talnotra.xumguiyang.activity;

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
import com.talnotra.xumguiyang.util.ConstantUtil;
import com.talnotra.xumguiyang.util.DateFormatUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @description 录制视频
 * 
 */
public class MediaRecordActivity extends Activity implements
		SurfaceHolder.Callback {
	/** 录像机 */
	private MediaRecorder mediarecorder; // 录制视频的类
	/** 视频录制容器 */
	private SurfaceView surfaceview;// 显示视频的控件
	/**
	 * Stored by surfaceCreated and surfaceChanged. onClick reads its surface only after checking
	 * mCamera, which is non-null only once surfaceCreated has also stored this holder.
	 */
	private SurfaceHolder surfaceHolder;
	/** 相机 */
	private Camera mCamera;

	/** 剩余录制秒数 */
	private int secends = 5;
	/**
	 * 是否正在录制
	 **/
	private boolean isStop = false;

	/**
	 * 视频时间
	 **/
	private TextView mRecodeTime = null;
	/** 计时器 **/
	private MyTimeTask mTimeTask = null;
	/** 计时器 **/
	private Timer time = null;
	/** 主线程处理器 **/
	private Handler handler = null;
	/** 视频输出路径 **/
	private String mVedioUrl = null;
	
	
	private Button start;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created on the main thread, so Runnables posted from the Timer thread run on the UI
		// thread.
		handler = new Handler();
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);// 选择支持半透明模式
		setContentView(R.layout.media_recorder);
		initIntentParams();
		this.init();
	}

	/**
	 * 初始化录制的组件
	 */
	private void init() {
		mRecodeTime = (TextView) this.findViewById(R.id.time);
		start = (Button) this.findViewById(R.id.start);
		start.setOnClickListener(new TestVideoListener());// 监听事件

		surfaceview = (SurfaceView) this.findViewById(R.id.surfaceview);// 预览图片的容器
		SurfaceHolder holder = surfaceview.getHolder();// 获得句柄
		holder.addCallback(this);// 添加回调
		// 设置类型
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	
	/**
	 * 初始化相关参数
	 */
	private void initIntentParams(){
		Intent vedioIntent = getIntent();
		if(vedioIntent!=null){
			// Stays null when the extra is absent, and is passed as-is to setOutputFile.
			mVedioUrl = vedioIntent.getStringExtra(ConstantUtil.VIDEO_URL);
		}
	}

	class TestVideoListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (!isStop) {
				if (mCamera == null) {
					return;
				}
				// MediaRecorder.setCamera needs the camera unlocked first. Every stop path locks
				// it again.
				mCamera.unlock();
				mediarecorder = new MediaRecorder();// 创建mediarecorder对象
				// 设置录制视频源为Camera(相机)
				mediarecorder.setCamera(mCamera);
				// Rotates the saved video by the same 90 degrees that surfaceCreated applies to
				// the preview.
				mediarecorder.setOrientationHint(90);
				// Keeps the button disabled while the recorder is configured. Both the success
				// path and the failure path enable it again.
				start.setEnabled(false);
				mediarecorder
						.setVideoSource(MediaRecorder.VideoSource.CAMERA);
				// 设置录制音频源为麦克风
				mediarecorder
						.setAudioSource(MediaRecorder.AudioSource.MIC);
				// 设置录制完成后视频的封装格式THREE_GPP为3gp.MPEG_4为mp4
				mediarecorder
						.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				// 设置录制的视频编码h263 h264
				mediarecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
				// 设置音频编码amr_nb
				mediarecorder
						.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				// 设置视频录制的分辨率。必须放在设置编码和格式的后面，否则报错
				mediarecorder.setVideoSize(640, 480);
				// 1638400 bits per second is 1600 × 1024, about 1.6 Mbit/s.
				mediarecorder.setVideoEncodingBitRate(1638400);
				mediarecorder.setOutputFile(mVedioUrl);
				// 设置视频预览显示的句柄
				mediarecorder
						.setPreviewDisplay(surfaceHolder.getSurface());
				// 准备、开始
				try {
					mediarecorder.prepare();
					mediarecorder.start();
					// 开始录制
					startTimeSchedule();
					// Marks recording as running, so the next click takes the stop branch.
					isStop = true;
					start.setEnabled(true);
					start.setText(R.string.stop);
				} catch (IllegalStateException e) {
					// On failure the state and label go back to start, so the user can try again.
					isStop = false;
					start.setEnabled(true);
					start.setText(R.string.start);
					e.printStackTrace();
				} catch (IOException e) {
					isStop = false;
					start.setEnabled(true);
					start.setText(R.string.start);
					e.printStackTrace();
				}
			} else {
				if(mediarecorder!=null){
					start.setEnabled(false);
					// Cancels the timer before stop so no later tick can reach the zero branch and
					// stop the recorder a second time.
					time.cancel();
					mRecodeTime.setText("00:00:05");
					secends = 5;
					mediarecorder.stop();
					mediarecorder.release();
					mediarecorder = null;
					isStop = false;
					start.setEnabled(true);
					start.setText(R.string.start);
					if(mCamera!=null){
						// Locking returns the camera to this activity's Camera object after the
						// recorder is done with it.
						mCamera.lock();
					}
					goBack();
				}
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// 将holder，这个holder为开始在oncreat里面取得的holder，将它赋给surfaceHolder
		this.surfaceHolder = holder;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// 获得相机
		mCamera = getCameraInstance();
		if (null != mCamera) {
			try {
				mCamera.setPreviewDisplay(holder);
			} catch (IOException e) {
				// If the preview surface cannot be attached, the camera is released and left null,
				// so start clicks then return early.
				if (null != mCamera) {
					mCamera.release();
					mCamera = null;
				}
				e.printStackTrace();
				return;
			}
			// 设置照相机预览方向
			mCamera.setDisplayOrientation(90);
			// 开始预览
			mCamera.startPreview();
			// 将holder，这个holder为开始在oncreat里面取得的holder，将它赋给surfaceHolder
			this.surfaceHolder = holder;
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releases the camera whenever the surface goes away. surfaceCreated opens it again when
		// the surface comes back.
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * 获取相机实例
	 * 
	 * @return
	 */
	public static Camera getCameraInstance() {
		Camera c = null;
		try {
			// Camera.open() with no argument opens the first back-facing camera. Any exception,
			// such as the camera being busy, is swallowed and null is returned.
			c = Camera.open();
		} catch (Exception e) {
		}
		return c;
	}

	private class MyTimeTask extends TimerTask {

		@Override
		public void run() {
			// Decremented on the Timer thread, while all view and recorder work is posted to the
			// main-thread handler.
			secends -= 1;
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Worked case: ticks at 1–4 s show 4, 3, 2 and 1. At 5 s the recording stops,
					// secends is reset, and the label shows getTime(5) as the activity finishes.
					if (secends == 0) {
						start.setEnabled(false);
						time.cancel();
						mRecodeTime.setText("00:00:05");
						secends = 5;
						mediarecorder.stop();
						mediarecorder.release();
						mediarecorder = null;
						isStop = false;
						start.setEnabled(true);
						start.setText(R.string.start);
						if(mCamera!=null){
							mCamera.lock();
						}
						goBack();
					}
					String timeStr = DateFormatUtil.getTime(secends);
					mRecodeTime.setText(timeStr);
				}
			});
		}
	}

	/**
	 * 开启视频录制的时间控制
	 */
	private void startTimeSchedule() {
		// A fresh Timer is made each time, because a cancelled Timer cannot schedule tasks again.
		time = new Timer();
		if (mTimeTask != null) {
			mTimeTask.cancel();
		}
		mTimeTask = new MyTimeTask();
		if (mTimeTask != null) {
			// 0x3e8 is 1000 ms, so the first tick comes one second after start and later ticks
			// follow at a fixed one-second rate.
			time.scheduleAtFixedRate(mTimeTask, 0x3e8, 0x3e8);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the timer and any posted tick so that nothing touches the recorder after the
		// activity is destroyed.
		if (time != null) {
			time.cancel();
		}
		handler.removeCallbacksAndMessages(null);
		if (mediarecorder != null) {
			mediarecorder.release();
			mediarecorder = null;
		}
		isStop = false;
		super.onDestroy();
	}
	
	/**
	 * 返回上一个界面
	 */
	protected void goBack() {
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Pressing back while recording stops, saves and finishes through goBack. Otherwise
			// the key gets default handling.
			if (isStop) {
				if(mediarecorder!=null){
					start.setEnabled(false);
					time.cancel();
					mRecodeTime.setText("00:00:05");
					secends = 5;
					mediarecorder.stop();
					mediarecorder.release();
					mediarecorder = null;
					isStop = false;
					start.setEnabled(true);
					start.setText(R.string.start);
					if(mCamera!=null){
						mCamera.lock();
					}
					goBack();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
