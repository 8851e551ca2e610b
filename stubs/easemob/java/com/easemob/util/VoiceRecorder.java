// Stand-in for the Easemob chat SDK's voice recorder (com.easemob.util.VoiceRecorder): no microphone, it writes a silent AMR file.
package com.easemob.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

/**
 * Records "voice" without a microphone: between startRecording and stopRecoding it counts the
 * time and posts amplitude levels 0 to 13 (msg.what) to the handler; stopRecoding writes a
 * silent AMR file of that length at getVoiceFilePath().
 */
public class VoiceRecorder {

	/** Highest amplitude level posted; the caller shows level / 2 as one of seven images. */
	private static final int MAX_LEVEL = 13;

	/** How often an amplitude level is posted, in milliseconds. */
	private static final long LEVEL_INTERVAL = 100;

	/** AMR-NB file header, followed by one byte per 20 ms of silence (a no-data frame). */
	private static final byte[] AMR_HEADER = { '#', '!', 'A', 'M', 'R', '\n' };
	private static final byte AMR_NO_DATA_FRAME = 0x7C;
	private static final int FRAMES_PER_SECOND = 50;

	private final Handler handler;

	private boolean recording;
	private long startTime;
	private String voiceFilePath;

	private final Runnable levelTask = new Runnable() {
		@Override
		public void run() {
			if (!recording) {
				return;
			}
			long elapsed = SystemClock.elapsedRealtime() - startTime;
			handler.sendEmptyMessage((int) ((elapsed / LEVEL_INTERVAL) % (MAX_LEVEL + 1)));
			handler.postDelayed(this, LEVEL_INTERVAL);
		}
	};

	/**
	 * @param handler gets the amplitude levels while recording; may be null
	 */
	public VoiceRecorder(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Starts a recording into a new file named after name and the time, under folder, or under
	 * the app's files dir when folder is null or empty. A recording already running is
	 * discarded first.
	 *
	 * @return the path of the file the recording goes to
	 * @throws IllegalStateException when there is no folder to record into
	 */
	public String startRecording(String folder, String name, Context context) {
		discardRecording();
		File dir;
		if (folder != null && folder.length() > 0) {
			dir = new File(folder);
		} else if (context != null && context.getFilesDir() != null) {
			dir = context.getFilesDir();
		} else {
			throw new IllegalStateException("no folder to record into");
		}
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IllegalStateException("cannot create folder " + dir);
		}
		String base = name == null ? "" : name.replaceAll("[^A-Za-z0-9_-]", "_");
		if (base.length() == 0) {
			base = "voice";
		}
		File file = new File(dir, base + System.currentTimeMillis() + ".amr");
		voiceFilePath = file.getAbsolutePath();
		startTime = SystemClock.elapsedRealtime();
		recording = true;
		if (handler != null) {
			handler.post(levelTask);
		}
		return voiceFilePath;
	}

	/**
	 * Stops a recording, if one is running, and deletes its file.
	 */
	public void discardRecording() {
		if (!recording) {
			return;
		}
		stopLevels();
		recording = false;
		if (voiceFilePath != null) {
			new File(voiceFilePath).delete();
			voiceFilePath = null;
		}
	}

	/**
	 * Stops the recording and writes its file.
	 *
	 * @return the whole seconds recorded; 0 when no recording was running
	 * @throws IllegalStateException when the file cannot be written
	 */
	public int stopRecoding() {
		if (!recording) {
			return 0;
		}
		stopLevels();
		recording = false;
		long elapsed = SystemClock.elapsedRealtime() - startTime;
		int seconds = (int) (elapsed / 1000);
		try {
			writeSilence(new File(voiceFilePath), seconds);
		} catch (IOException e) {
			throw new IllegalStateException("cannot write " + voiceFilePath, e);
		}
		return seconds;
	}

	/**
	 * The file of the current or last recording, or null when there is none.
	 */
	public String getVoiceFilePath() {
		return voiceFilePath;
	}

	private void stopLevels() {
		if (handler != null) {
			handler.removeCallbacks(levelTask);
		}
	}

	private static void writeSilence(File file, int seconds) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(AMR_HEADER);
			byte[] frames = new byte[seconds * FRAMES_PER_SECOND];
			Arrays.fill(frames, AMR_NO_DATA_FRAME);
			out.write(frames);
		} finally {
			out.close();
		}
	}
}
