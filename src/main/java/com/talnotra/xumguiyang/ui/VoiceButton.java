/*
 * Press-and-hold button that records microphone audio into a generated file while the touch lasts.
 * ACTION_DOWN gets a path from external storage, starts a MediaRecorder and a polling thread, and
 * shows a dialog with a microphone image. ACTION_UP stops everything and then either deletes a
 * too-short file or passes the path to the listener; ACTION_CANCEL stops and deletes. The polling
 * thread turns amplitude into a level from 0 to 3 and posts it to a Handler, which swaps the
 * dialog image. startTime, recorder and thread are the shared state that links start and stop.
 */
package com.talnotra.xumguiyang.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.util.ExternalStorageUtil;
import com.talnotra.xumguiyang.util.FileUtil;
import com.talnotra.xumguiyang.util.ToastUtil;

import java.io.IOException;

public class VoiceButton extends Button {
	private Context mContext = null;
	private String mFileName = null;
	private Dialog recordIndicator;
	/**
	 * Indexed by the message's what value from the polling thread, which is always 0 to 3.
	 */
	private static int[] res = { R.drawable.mic_2, R.drawable.mic_3,
			R.drawable.mic_4, R.drawable.mic_5 };
	/**
	 * Static, so all instances share it; each new recording replaces it and the handler draws into
	 * it.
	 */
	private static ImageView view;
	private MediaRecorder recorder;
	private Handler volumeHandler;
	private OnFinishedRecordListener finishedListener;
	private ObtainDecibelThread thread;
	/**
	 * In milliseconds; shorter recordings are deleted instead of being reported.
	 */
	private static final int MIN_INTERVAL_TIME = 2000;// 2s
	/**
	 * 0 means no recording was started, either because storage or path was missing or because
	 * prepare failed; finishRecord returns early in that case.
	 */
	private long startTime;

	/**
	 * 录音完成后的回调函数
	 */
	public interface OnFinishedRecordListener {
		public void onFinishedRecord(String audioPath);
	}

	/**
	 * 构造函数
	 */
	public VoiceButton(Context context) {
		super(context);
		init();
		this.mContext = context;
	}

	public VoiceButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		this.mContext = context;
	}

	public VoiceButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
		this.mContext = context;
	}

	/**
	 * Each press replaces this value with a newly generated path.
	 */
	public void setSavePath(String path) {
		mFileName = path;
	}

	/**
	 * 设置录音完成后的监听器
	 */
	public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
		finishedListener = listener;
	}

	/**
	 * 初始化音量变化的Handler
	 */
	private void init() {
		volumeHandler = new ShowVolumeHandler();
	}

	/**
	 * 按住说话、松开发送的button的touch事件的处理方法
	 * 
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			setBackgroundResource(R.drawable.radio);
			initDialogAndStartRecord();
			break;
		case MotionEvent.ACTION_UP:
			setBackgroundResource(R.drawable.radio);
			finishRecord();
			break;
		case MotionEvent.ACTION_CANCEL:
			cancelRecord();
			break;
		default:
			break;
		}
		// Consuming every event keeps the following events of the same gesture, including
		// ACTION_UP, coming to this view.
		return true;
	}

	/**
	 * 初始化界面和开始录音
	 */
	private void initDialogAndStartRecord() {
		// Reset before the early returns so that a failed start leaves 0 for finishRecord.
		startTime = 0;
		if (!FileUtil.isExternalStorageExist()) {
			ToastUtil.showToast(mContext, Toast.LENGTH_SHORT,
					R.string.sd_card_not_exsit);
			return;
		}
		mFileName = ExternalStorageUtil.getInstance().genSavePathVoice();
		if (mFileName == null || mFileName.length() <= 0) {
			ToastUtil.showToast(mContext, Toast.LENGTH_SHORT,
					R.string.sd_card_not_exsit);
			return;
		}
		startTime = System.currentTimeMillis();
		recordIndicator = new Dialog(getContext(), R.style.like_toast_dialog_style);
		view = new ImageView(getContext());
		view.setImageResource(R.drawable.mic_2);
		view.setAdjustViewBounds(true);
		view.setMaxHeight(200);
		view.setMaxWidth(200);
		recordIndicator.setContentView(view, new WindowManager.LayoutParams(
				WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT));
		// Dismissing the dialog in any way also stops the recorder.
		recordIndicator.setOnDismissListener(onDismiss);
		recordIndicator.getWindow().getAttributes().gravity = Gravity.CENTER;
		startRecording();
		recordIndicator.show();
	}

	/**
	 * 完成录音-界面、文件等处理完成
	 */
	private void finishRecord() {
		// Recording stops before the dialog is dismissed; the onDismiss call to stopRecording then
		// finds both fields null and does nothing.
		stopRecording();
		if (recordIndicator != null) {
			recordIndicator.dismiss();
		}
		if (startTime == 0) {
			return;
		}
		// For example, a release 1500 ms after the press is under 2000, so the file is deleted; at
		// 2500 ms the path goes to the listener.
		if (System.currentTimeMillis() - startTime < MIN_INTERVAL_TIME) {// too short
			ToastUtil.showToast(mContext, Toast.LENGTH_SHORT,
					R.string.upload_voice_toast_short);
			FileUtil.deleteFileExternal(mFileName);
		} else {
			if (finishedListener != null) {
				finishedListener.onFinishedRecord(mFileName);
			}
		}
	}

	/**
	 * 取消录音
	 */
	private void cancelRecord() {
		stopRecording();
		if (recordIndicator != null) {
			recordIndicator.dismiss();
		}
		ToastUtil.showToast(mContext, Toast.LENGTH_SHORT,
				R.string.upload_voice_toast_clean);
		FileUtil.deleteFileExternal(mFileName);
	}

	/**
	 * 开始录音
	 */
	private void startRecording() {
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// Writes raw AMR narrowband audio to mFileName.
		recorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(mFileName);
		try {
			recorder.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			// The recorder is released on failure and startTime is zeroed so finishRecord skips
			// the length check and the listener; the caller still shows the dialog.
			recorder.release();
			recorder = null;
			startTime = 0;
			return;
		}
		// start is only called after prepare succeeds.
		recorder.start();
		thread = new ObtainDecibelThread();
		thread.start();
	}

	/**
	 * 停止录音
	 */
	private void stopRecording() {
		// The thread is told to exit before the recorder is released; its loop also checks for a
		// null recorder after each sleep.
		if (thread != null) {
			thread.exit();
			thread = null;
		}
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * 定时获取最大振幅，并且改变界面的线程
	 * 
	 */
	private class ObtainDecibelThread extends Thread {

		/**
		 * Volatile so that exit() called from the UI thread is seen by the loop.
		 */
		private volatile boolean running = true;

		public void exit() {
			running = false;
		}

		@Override
		public void run() {
			while (running) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Checked again after the 200 ms sleep, since recording may have stopped during
				// it.
				if (recorder == null || !running) {
					break;
				}
				int x = recorder.getMaxAmplitude();
				// Zero amplitude is skipped because its log is undefined, so the image stays
				// unchanged.
				if (x != 0) {
					// This is 10·log10 of the peak amplitude since the last call; x = 1000 gives
					// 30, level 1, and x = 5000 gives 36, level 2.
					int f = (int) (10 * Math.log(x) / Math.log(10));
					if (f < 26) {
						volumeHandler.sendEmptyMessage(0);
					} else if (f < 32) {
						volumeHandler.sendEmptyMessage(1);
					} else if (f < 38) {
						volumeHandler.sendEmptyMessage(2);
					} else {
						volumeHandler.sendEmptyMessage(3);
					}

				}
			}
		}
	}

	/**
	 * Created in init() with the no-arg Handler constructor, so it runs on the constructing
	 * thread's looper, normally the UI thread.
	 */
	static class ShowVolumeHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			view.setImageResource(res[msg.what]);
		}
	}

	private DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
		public void onDismiss(DialogInterface dialog) {
			stopRecording();
		}
	};

}
