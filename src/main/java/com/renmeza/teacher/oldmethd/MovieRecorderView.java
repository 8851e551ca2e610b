/*
 * Wraps a camera preview surface and a MediaRecorder that records camera video with microphone
 * audio to MP4 files. startrecord first calls stop so any earlier recorder and camera are
 * released, then opens the camera, hands it to the recorder and starts recording. stop releases
 * the recorder and then the camera. mVecordFile keeps the latest file's path after stop.
 */
package com.renmeza.teacher.oldmethd;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import com.renmeza.teacher.R;

import java.io.File;

/**
 * 录像控件：预览摄像头，startrecord 录到外部存储 video 目录下的一个新文件，stop 结束录制
 */
public class MovieRecorderView extends LinearLayout {

	private SurfaceView mSurfaceView;
	private Camera mCamera;
	private MediaRecorder mMediaRecorder;
	private File mVecordFile;

	public MovieRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.movie_recorder_view, this);
		mSurfaceView = (SurfaceView) findViewById(R.id.surfaceview);
	}

	public void startrecord() {
		// Releasing the earlier session first keeps at most one recorder and one camera open,
		// since Camera.open fails while the device is held.
		stop();
		try {
			File dir = new File(Environment.getExternalStorageDirectory(), "video");
			dir.mkdirs();
			mVecordFile = File.createTempFile("recording", ".mp4", dir);
			mCamera = Camera.open();
			mCamera.setDisplayOrientation(90);
			// The camera must be unlocked before MediaRecorder.setCamera so the recorder can take
			// it over.
			mCamera.unlock();
			mMediaRecorder = new MediaRecorder();
			mMediaRecorder.setCamera(mCamera);
			mMediaRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
			// MediaRecorder needs this order: sources, output format, encoders, output file,
			// prepare, start. Calling these out of order throws IllegalStateException.
			mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			// Hint 90 tags the file so players show the portrait recording upright, matching the
			// 90-degree preview.
			mMediaRecorder.setOrientationHint(90);
			mMediaRecorder.setOutputFile(mVecordFile.getAbsolutePath());
			mMediaRecorder.prepare();
			mMediaRecorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure releases whatever was already created; mVecordFile still names the temp
			// file created above.
			stop();
		}
	}

	/** 结束录制并释放摄像头；没在录制时什么也不做 */
	public void stop() {
		if (mMediaRecorder != null) {
			try {
				// MediaRecorder.stop throws RuntimeException when no valid data was recorded, for
				// example when stopped right after start. Catching it lets release still run.
				mMediaRecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
	}

	/** 最近一次录制的文件 */
	public File getmVecordFile() {
		return mVecordFile;
	}
}
