/*
 * Shows the user's saved poster, or a no-poster panel when the login info read through UserUtil
 * has an empty posterurl. The login info is re-read on each resume. When a poster exists and
 * external storage is mounted, getWallpager sets "/sdcard/<authcode>-poster.png" as the background
 * of myposter, or starts DownloadFileTask when that file is absent. The new-poster button leads to
 * AuthorizationCodeActivity when no authcode is stored, otherwise to SelectNewPosterStyleActivity.
 * The share button opens SharePosterDialog at the bottom of the screen.
 */
package com.renmeza.teacher.my.poster;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ixvito.respones.StuLoginResponse;

import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.tool.CommonUtil;
import com.renmeza.teacher.tool.DownloadFileTask;
import com.renmeza.teacher.tool.SharePosterDialog;
import com.renmeza.teacher.tool.UserUtil;

import java.io.File;

/**
 * 我的海报页面
 */
@SuppressWarnings("deprecation")
public class MyPosterActivity extends BaseActivity {

	private View top;
	private Button btn_poster, share_btu;
	/**
	 * The button listeners read authcode from this object, so they see the values loaded at the
	 * last onResume.
	 */
	private StuLoginResponse stuLoginResponse;
	private LinearLayout noposter;// 无海报页面
	private RelativeLayout myposter;
	private SharePosterDialog dialog;
	private RelativeLayout preview_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myposter);

		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The info is re-read on every resume, so returning from poster creation picks up a newly
		// set posterurl.
		stuLoginResponse = UserUtil.getUserLoginInfo(mContext);
		if (stuLoginResponse.posterurl == null
				|| "".equals(stuLoginResponse.posterurl)) {
			noposter.setVisibility(View.VISIBLE);
			myposter.setVisibility(View.GONE);
		} else {
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){//判断是否存在SD卡
				noposter.setVisibility(View.GONE);
				myposter.setVisibility(View.VISIBLE);
				getWallpager();
				// The top bar is hidden only in the branch that shows the poster.
				top.setVisibility(View.GONE);
			}else{
				// Without mounted storage only a toast appears, and the visibility of both panels
				// is left as it was.
				toast("SD卡不存在，无法浏览海报");
			}
	
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		} else if (v == btn_poster) {// 生成新海报
			startActivitySimple(AuthorizationCodeActivity.class);
		}
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.myposter);
		setBackBtnVisible();
		btn_poster = (Button) findViewById(R.id.btn_poster);
		noposter = (LinearLayout) findViewById(R.id.noposter);
		myposter = (RelativeLayout) findViewById(R.id.myposter);
		preview_back = (RelativeLayout)findViewById(R.id.preview_back);
		share_btu = (Button) findViewById(R.id.share_btu);
		top = findViewById(R.id.top);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initListener() {
		super.initListener();
		// A view holds one click listener, so the anonymous listener set next replaces this one.
		// As a result the btn_poster branch of onClick never runs.
		btn_poster.setOnClickListener(this);
		/**
		 * 生成新海报按钮
		 */
		btn_poster.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Both null and "" count as having no authorization code.
				if (stuLoginResponse.authcode == null
						|| "".equals(stuLoginResponse.authcode)) {
					// 没有授权码
					startActivitySimple(AuthorizationCodeActivity.class);
				} else {
					Intent intent = new Intent();
					intent.putExtra("isShowStyle", "1");
					intent.setClass(mContext, SelectNewPosterStyleActivity.class);
					startActivity(intent);
				}
			}
		});
		
		/**
		 * 返回按钮
		 */
		preview_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		/**
		 * 分享按钮
		 */
		share_btu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// A new dialog is built on every tap. Its window is set to full width, wrapped
				// height, bottom gravity and the slide animation before showDialog is called.
				dialog = new SharePosterDialog(mContext);
				Window window = dialog.getWindow();
				window.setLayout(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT);
				window.setGravity(Gravity.BOTTOM);
				// 设置弹出的动画效果
				window.setWindowAnimations(R.style.dialog_animation_from_bottom);
				dialog.showDialog();
			}
		});
		
		
	}

	@Override
	protected void initData() {
		CommonUtil.addActivity1(this);// 存取本页面
	}
	
    /**
     * 加载本地图片
     */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void getWallpager() {
		// The path joins a fixed "/sdcard/" with the stored authcode. For example, authcode
		// "AB12CD34" gives "/sdcard/AB12CD34-poster.png".
		String FILE_NAME = "/sdcard/"
				+ UserUtil.getUserLoginInfo(mContext).authcode + "-poster.png";
		// 获取SD卡根目录
		final File pathfile = Environment.getExternalStorageDirectory();
		final File localFile = new File(FILE_NAME);
		if (!localFile.exists()) {// 本地图片不存在，去抓去网络图片
			// 下载图片
			DownloadFileTask downloadFileTask = new DownloadFileTask(this);
			// In this branch the background is not set here; the download task receives this
			// activity.
			downloadFileTask.execute();
		} else {
			String path = localFile.getAbsolutePath();
			BitmapDrawable bd = new BitmapDrawable(getResources(), BitmapFactory.decodeFile(path));
		    myposter.setBackground(bd);
		}
	}
	
}
