package com.evdetra.audio.utils;

import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone with MediaRecorder (AAC in an MPEG-4 container) into the file the voice
 * screen names as its ".mp3" path (getFilePath(2)); getFilePath(1) is its ".raw" path.
 * States: 0 idle, 1 recording, 2 stopped, 3 restart asked (a running recording is stopped before
 * the next start). Each state change goes to the handler, when there is one, as message what.
 */
public class VoiceRecorder {
	public static final int STATE_IDLE = 0;
	public static final int STATE_RECORDING = 1;
	public static final int STATE_STOPPED = 2;
	public static final int STATE_RESTART = 3;

	private final Handler handler;
	private final String rawPath;
	private final String mp3Path;
	private MediaRecorder mediaRecorder;
	private int recordState = STATE_IDLE;
	/** Set by the screen once the file is saved (1). */
	private int status;

	public VoiceRecorder(Handler handler, String rawPath, String mp3Path) {
		this.handler = handler;
		this.rawPath = rawPath;
		this.mp3Path = mp3Path;
	}

	public void setRecordState(int state) {
		this.recordState = state;
		notifyState();
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/** 1: the raw path, 2: the recorded file. */
	public String getFilePath(int type) {
		return type == 1 ? rawPath : mp3Path;
	}

	public void startRecord() {
		if (recordState == STATE_RESTART || mediaRecorder != null) {
			stopRecording();
			release();
		}
		File file = new File(mp3Path);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		mediaRecorder = new MediaRecorder();
		try {
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mediaRecorder.setOutputFile(mp3Path);
			mediaRecorder.prepare();
			mediaRecorder.start();
			recordState = STATE_RECORDING;
		} catch (IOException | RuntimeException e) {
			Log.e("VoiceRecorder", "start failed: " + e);
			mediaRecorder.release();
			mediaRecorder = null;
			recordState = STATE_IDLE;
		}
		notifyState();
	}

	public void stopRecording() {
		if (mediaRecorder != null && recordState == STATE_RECORDING) {
			try {
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				// stop right after start throws; the file is then empty
				Log.e("VoiceRecorder", "stop failed: " + e);
			}
		}
		recordState = STATE_STOPPED;
		notifyState();
	}

	public void release() {
		if (mediaRecorder != null) {
			mediaRecorder.release();
			mediaRecorder = null;
		}
	}

	private void notifyState() {
		if (handler != null) {
			handler.sendEmptyMessage(recordState);
		}
	}
}
