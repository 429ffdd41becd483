/*
 * Plays one PCM clip at a time on a background thread through a streaming AudioTrack. setPlay
 * starts the track and hands over a buffer, a size and a flag. run checks the flag every 10 ms,
 * writes the buffer under m_Obj, then stops the track. finish ends the loop, and release or
 * Destroy frees the track.
 */
package com.dorteren.mapapi.core;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

/**
 * 语音播放线程
 */
public class PlayThread extends Thread {

	private static final String TAG = "PlayAudioThread";
	private byte[] m_audioData;
	private int m_bufSize;
	private boolean m_bRunning;
	private boolean m_bPlay;
	private AudioTrack m_audioTrack;
	private Jni_Core m_jcross;
	public static final int INTERVAL_TIME = 10;
	public static final int BUFFER_SIZE_APPEND = 1024*1000;

	public static final int SAMPLE_RATE = 16000;

	public Object m_Obj = new Object();

	/**
	 * Builds a 16 kHz mono 16-bit stream track with a 10000-byte buffer. That buffer holds 5000
	 * samples, about 312 ms of sound.
	 */
	public PlayThread(Jni_Core jcross) {
		m_jcross = jcross;
		m_bRunning = true;
		m_bPlay = false;
		AudioTrack.getMinBufferSize(SAMPLE_RATE,
				AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);

		/* 请修改此参数来调节播放效果 */
		m_audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
				10000, AudioTrack.MODE_STREAM);
	}

	@Override
	public void run() {
		// Each clip is written, flushed, flagged done and stopped before the loop polls again.
		while (m_bRunning) {
			try {
				if (m_bPlay)
				{	
				synchronized (m_Obj) {
					m_audioTrack.write(m_audioData, 0, m_bufSize);
					m_audioTrack.flush();
					m_bPlay = false;
					m_audioTrack.stop();
				}
				}
				else
					Thread.sleep(INTERVAL_TIME);
			} catch (InterruptedException e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
	}

	public void setPlay(byte[] audioData, int iSize, boolean bPlay) {

		if (m_audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
			Log.e(TAG, " mAudio STATE_INITIALIZED");
			return;
		}
		
		// run() stops the track after every clip, so play() is called again for each new buffer.
		// m_bPlay is assigned last, after the buffer and its size.
		m_audioTrack.play();

		m_audioData = audioData;
		m_bufSize = iSize;
		m_bPlay = bPlay;
	}

	public void finish() {
		m_bRunning = false;
	}

	public void release() {
		m_audioTrack.release();
	}
	
	public void Destroy()
	{
		m_audioTrack.release();
	}
}
