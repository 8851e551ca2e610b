/*
 * Shows a video's description and thumbnail from intent extras and plays the video on demand.
 * initData hands the path to the VideoView. A tap on play_layout hides that overlay and starts
 * playback, and the completion listener shows the overlay again, so the next tap replays the
 * video.
 */
package com.renmeza.teacher.my.userinfo;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.tool.CommonUtils;

/**
 * 播放一段视频并显示其描述：extra path（网址或本机文件）、vedioDescription、thumbnail（可无）。
 * 点缩略图开始播放，播完回到缩略图。
 */
public class UserVideoDiscripterActivity extends BaseActivity {

	private VideoView videoview;
	private View play_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videodiscripter);
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle("视频详情");
		setBackBtnVisible();
		videoview = (VideoView) findViewById(R.id.videoview);
		play_layout = findViewById(R.id.play_layout);
	}

	@Override
	protected void initListener() {
		super.initListener();
		play_layout.setOnClickListener(this);
		// Bringing the overlay back on completion is what lets the user tap it to play again.
		videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				play_layout.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	protected void initData() {
		((TextView) findViewById(R.id.description_tv)).setText(getIntent().getStringExtra("vedioDescription"));
		CommonUtils.displayImage(getIntent().getStringExtra("thumbnail"), (ImageView) findViewById(R.id.thumbnail_img));
		// The MediaController is attached before the path is set, giving play, pause and seek
		// controls over the video.
		videoview.setMediaController(new MediaController(this));
		videoview.setVideoPath(getIntent().getStringExtra("path"));
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		} else if (v == play_layout) {
			// The overlay is hidden first so it does not cover the video while it plays.
			play_layout.setVisibility(View.GONE);
			videoview.start();
		}
	}
}
