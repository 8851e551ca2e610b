/*
 * Records a video of at most ten seconds while the shoot button is held, then passes the file on.
 * Pressing starts MovieRecorderView and a Timer that first ticks one second later and then once a
 * second. Each tick posts messages to a main-thread Handler that advance the progress bar and the
 * countdown text, and the tenth tick finishes recording by itself. Releasing after a long enough
 * hold also finishes, while sliding up more than 50 pixels or releasing too early deletes the file
 * and resets. Finishing either opens UserVideoUpateActivity or returns the path to the caller, as
 * chosen by the "type" extra.
 */
package com.renmeza.teacher.oldmethd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.my.userinfo.UserVideoUpateActivity;
import com.renmeza.teacher.widget.MyToast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频录制界面,录制成功后进入视频编辑界面
 */
public class VideoTest extends BaseActivity {

	private MovieRecorderView mRecorderView;
	private Button mShootBtn;
	private boolean buttonStatus = false;// 设置button默认的状态为false
	private Timer mTimer;// 计时器
	/**
	 * Decremented once per tick on the Timer's background thread and read by the touch listener on
	 * release. It is reset to 10 whenever a recording is discarded.
	 */
	private int time = 10;// 倒计时(10秒)
	/**
	 * Countdown shown as "00:NN". It changes only on the main thread, in the Handler and in the
	 * reset paths.
	 */
	private int counttime = 10;
	/**
	 * Set when a recording is kept, either by the tenth tick or by a long enough release. This
	 * stops a release that arrives right after the tenth tick from queuing a second finish
	 * message.
	 */
	private boolean success = false;// 是否录制成功

	/**
	 * Passed as the result code, not a request code, when type is "1".
	 */
	private static int REQUEST_CODE_CAPTURE_VIDEO = 3;// 录制视频的请求码
	private TextView shoottime_tv;

	private RelativeLayout shotvideobackBtn;
	/**
	 * Touch Y at press (y1) and at release (y2). A value of y1 minus y2 above 50 means the finger
	 * moved upward more than 50 pixels.
	 */
	private float y1 = 0;
	private float y2 = 0;
	private ProgressBar mProgressBar;
	private int progresstime = 0;

	private String type = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_testvideo);
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		// "0" sends the finished video to UserVideoUpateActivity and "1" returns it as a result.
		// Any other value, including a missing extra, makes finishActivity navigate nowhere.
		type = getIntent().getStringExtra("type");
		mRecorderView = (MovieRecorderView) findViewById(R.id.movieRecorderView);
		shoottime_tv = (TextView) findViewById(R.id.shoottime_tv);
		mShootBtn = (Button) findViewById(R.id.shoot_button);// 录制按钮
		shotvideobackBtn = (RelativeLayout) findViewById(R.id.shotvideobackBtn);// 返回按钮
		mProgressBar = (ProgressBar) findViewById(R.id.videoprogressBar);
		// A maximum of 10 matches one progress step per tick, so the bar is full at the tenth
		// tick.
		mProgressBar.setMax(10);
		// 显示模式
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		mRecorderView.getLayoutParams();
	}

	@Override
	protected void initListener() {
		super.initListener();
		shotvideobackBtn.setOnClickListener(this);
		mShootBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					y1 = event.getY();
					mShootBtn
							.setBackgroundResource(R.drawable.btn_press_pressed);
					// 按下录制按钮
					mRecorderView.startrecord();
					// 开启计时器
					mTimer = new Timer();
					// Each tick sends arg1 4 for progress, then arg1 2 when time reaches 0 or arg1
					// 3 otherwise. Ticks fall at 1 through 10 seconds, and tick 10 brings time
					// from 1 to 0 and sends 2.
					mTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							Message msg0 = new Message();
							msg0.arg1 = 4;
							handler.sendMessage(msg0);
							time--;
							if (time == 0) {
								success = true;// 录制成功
								Message msg = new Message();
								msg.arg1 = 2;
								handler.sendMessage(msg);
							} else {
								Message msg = new Message();
								msg.arg1 = 3;
								handler.sendMessage(msg);
							}
						}
					}, 1000, 1000);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
                     mShootBtn.setBackgroundResource(R.drawable.btn_press);
                     y2 = event.getY();
                     // Pressing at y=400 and releasing at y=300 gives 100, which is above 50, so
                     // the recording is discarded however long it ran.
                     if(y1-y2>50){//根据上下滑动距离取消录制
                    	 success = false;
                    	 
                    	 if(mRecorderView.getmVecordFile()!=null){
                    		 mRecorderView.getmVecordFile().delete();//删除录制的视频
                    	 }
                    	
                     	//取消录制
         				mRecorderView.stop();
         				if (mTimer != null) {
         					mTimer.cancel();
     						counttime = 10;
     						time = 10;
     						shoottime_tv.setText("00:"+counttime);
         				}
         				MyToast.myTosat(mContext,R.drawable.tip_warning,"取消录制", Toast.LENGTH_SHORT);
         				progresstime = 0;
         				mProgressBar.setProgress(0);
                     }else{
                    	 // 录制超过3秒才算成功,否则提示录制时间太短
     					if (time < 7) {
     						// Skipped when the tenth tick has already marked success and queued
     						// message 2.
     						if (!success) {
     							// 停止计时器
     							if (mTimer != null) {
     								mTimer.cancel();
     							}
     							success = true;// 录制成功
     							Message msg = new Message();
     							msg.arg1 = 1;
     							handler.sendMessage(msg);
     						}
     					} else {
     						progresstime = 0;
     						mProgressBar.setProgress(0);
     						success = false;
     						
     						if(mRecorderView.getmVecordFile()!=null){
                       		 mRecorderView.getmVecordFile().delete();
                       	 }
     						// 停止录制
     						mRecorderView.stop();
     						if (mTimer != null) {
     							mTimer.cancel();
     							time = 10;
     							counttime = 10;
     							shoottime_tv.setText("00:"+counttime);
     						}
     						MyToast.myTosat(mContext,R.drawable.tip_warning,"视频录制时间太短", Toast.LENGTH_SHORT);
     					}
                     }
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					mShootBtn.setBackgroundResource(R.drawable.btn_press);
					mRecorderView.stop();
					progresstime = 0;
					mProgressBar.setProgress(0);
					if (mTimer != null) {
						mTimer.cancel();
						time = 10;
						counttime = 10;
						shoottime_tv.setText("00:"+counttime);
					}
				}
				// Consuming ACTION_DOWN is what lets this listener receive the matching ACTION_UP
				// or ACTION_CANCEL.
				return true;
			}
		});
	
	}
	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		if (v == shotvideobackBtn) {// 点击返回按钮
			finish();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stops recording whenever the activity's state is saved, as when it leaves the
		// foreground.
		mRecorderView.stop();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// 计时与录制完成处理
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Messages are dispatched on arg1, not what: 1 is a finish on release, 2 a finish at
			// the tenth tick, 3 a countdown step and 4 a progress step.
			switch (msg.arg1) {
			case 1:
				mShootBtn.setBackgroundResource(R.drawable.btn_press);
				finishActivity();// 跳转到下一个视频编辑的页面
				break;
			case 2:
				// Removing the touch listener stops further presses from starting another
				// recording once the time limit is reached.
				mShootBtn.setOnTouchListener(null);
				if (mTimer != null) {
					mTimer.cancel();
				}
				mShootBtn.setBackgroundResource(R.drawable.btn_press);
				finishActivity();// 跳转到下一个视频编辑的页面
				break;
			case 3:// 计时器
				// Each step lowers the counter by one, so the first tick shows "00:09" and the
				// ninth "00:01". The tenth tick sends message 2 instead, so a fresh recording
				// reaches this case at most nine times.
				counttime--;
				if (counttime == 10||counttime<=0) {
					if(counttime<0){
						shoottime_tv.setText("00:00");
					}else{
						shoottime_tv.setText("00:" + counttime);
						progresstime = 0;
						mProgressBar.setProgress(0);
					}
				} else {
					shoottime_tv.setText("00:0" + counttime);
				}
				break;
			case 4:
				// Adds one step per tick and makes the bar visible, so it fills in step with the
				// seconds held.
				progresstime = progresstime + 1;
				mProgressBar.setProgress(progresstime);
				mProgressBar.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	/**
	 * 录制完成后跳转
	 */
	private void finishActivity() {
		// Resets the countdown and progress, and stops the recorder before its file path is handed
		// on.
		counttime = 10;
		shoottime_tv.setText("00:" + counttime);
		progresstime = 0;
		mProgressBar.setProgress(0);
		mRecorderView.stop();
		if("0".equals(type)){
			Intent intent = new Intent(VideoTest.this, UserVideoUpateActivity.class);
			// The recorder file's string form becomes the "path" extra that UserVideoUpateActivity
			// reads in initView.
			intent.putExtra("path", mRecorderView.getmVecordFile().toString());
			startActivity(intent);
			finish();
		}else if("1".equals(type)){
			Intent intent = new Intent();
			intent.putExtra("path", mRecorderView.getmVecordFile().toString());
			setResult(REQUEST_CODE_CAPTURE_VIDEO, intent);
			finish();
		}
	}
}
