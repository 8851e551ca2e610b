/*
 * Records microphone audio as AAC in an MPEG-4 file and reports the peak amplitude for a level
 * meter. start is ignored while a recording is running. stop releases the recorder so start can
 * run again, and getAmplitude reads 0 while idle.
 */
package com.renmeza.teacher.tool;

import java.io.File;

import android.media.MediaRecorder;
import android.os.Environment;

/**
 * 录音并读取音量：录到外部存储的hq_100/name
 */
public class SoundMeter {
	private MediaRecorder mRecorder;

	public void start(String name) {
		if (mRecorder != null) {
			// A second start during a recording is ignored instead of opening a second recorder.
			return;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "hq_100");
		// The mkdirs result is not checked; if the folder is missing, the failure shows up later
		// in prepare and is handled there.
		dir.mkdirs();
		mRecorder = new MediaRecorder();
		try {
			// MediaRecorder requires this order: source, format, encoder, output file, prepare,
			// start.
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mRecorder.setOutputFile(new File(dir, name).getAbsolutePath());
			mRecorder.prepare();
			mRecorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the recorder is released and set back to null, so a later start can
			// try again.
			mRecorder.release();
			mRecorder = null;
		}
	}

	public void stop() {
		if (mRecorder != null) {
			try {
				// stop throws when almost no data has been recorded. Catching it lets release
				// still run.
				mRecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mRecorder.release();
			mRecorder = null;
		}
	}

	/** 音量0~12（最大振幅32767/2700），未录音时为0 */
	public double getAmplitude() {
		// getMaxAmplitude returns the peak since the previous call. Dividing by 2700 maps full
		// scale (32767) to about 12.1.
		return mRecorder == null ? 0 : mRecorder.getMaxAmplitude() / 2700.0;
	}
}
