/*
 * Builds a poster preview from the intent extras. "type" picks one of nine backgrounds, the stored
 * authcode is shown as text, and "qrcodeurl" is loaded into the QR image through ImageLoader.
 * Generating a poster requires mounted external storage. It hides the back and generate controls,
 * calls ScreenShot.shoot with the authcode, then starts UploadFileTask with the same type.
 */
package com.renmeza.teacher.my.poster;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.tool.ScreenShot;
import com.renmeza.teacher.tool.UploadFileTask;
import com.renmeza.teacher.tool.UserUtil;

/**
 * 海报预览生成页面
 */
public class PosterPreviewActivity extends BaseActivity {
	private LinearLayout background_pic;// 背景图片
	private ImageView qr_code;// 二维码
	private RelativeLayout preview_back;// 返回按钮
	private Button generate_btu;// 生成按钮
	private TextView authcode_text;// 授权码

	/**
	 * This starts as "" and is replaced in initData with the authcode from the login info.
	 */
	private String authcode = "";// 授权码
	private String type = "";

	@Override
	public void onClick(View v) {
		if (v == preview_back) {
			finish();
		} else if (v == generate_btu) {// 保存图片
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){//判断是否存在SD卡
				// Both controls are hidden before ScreenShot.shoot runs, so they are off screen
				// during the capture.
				preview_back.setVisibility(View.GONE);
				generate_btu.setVisibility(View.GONE);
				// 截屏保存海报
				ScreenShot screenShot = new ScreenShot();
				screenShot.shoot(PosterPreviewActivity.this, UserUtil
						.getUserLoginInfo(mContext).authcode);
				// 上传海报
				UploadFileTask uploadFileTask = new UploadFileTask(this,type);
				uploadFileTask.execute();
			}else{
				toast("SD卡不存在，无法生成海报");
			}
			
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poster_preview);
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		background_pic = (LinearLayout) findViewById(R.id.background_pic);
		preview_back = (RelativeLayout) findViewById(R.id.preview_back);
		generate_btu = (Button) findViewById(R.id.generate_btu);
		qr_code = (ImageView) findViewById(R.id.qr_code);
		authcode_text = (TextView) findViewById(R.id.authcode_text);
	}

	@Override
	protected void initListener() {
		super.initListener();
		preview_back.setOnClickListener(this);
		generate_btu.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		authcode = UserUtil.getUserLoginInfo(mContext).authcode;
		// The intent must carry extras containing "type" and "qrcodeurl".
		Bundle bundle = getIntent().getExtras();
		type = bundle.getString("type");
		// Types "1" to "9" map to qr_bg1 to qr_bg9, so "3" selects qr_bg3. Any other value leaves
		// the layout's own background.
		if ("1".equals(type)) {
			setBg(R.drawable.qr_bg1);
		}else if ("2".equals(type)) {
			setBg(R.drawable.qr_bg2);
		}else if ("3".equals(type)) {
			setBg(R.drawable.qr_bg3);
		}else if ("4".equals(type)) {
			setBg(R.drawable.qr_bg4);
		}else if ("5".equals(type)) {
			setBg(R.drawable.qr_bg5);
		}else if ("6".equals(type)) {
			setBg(R.drawable.qr_bg6);
		}else if ("7".equals(type)) {
			setBg(R.drawable.qr_bg7);
		}else if ("8".equals(type)) {
			setBg(R.drawable.qr_bg8);
		}
		else if ("9".equals(type)) {
			setBg(R.drawable.qr_bg9);
		}
		
		// 设置授权码
		authcode_text.setText("您的授权码:" + authcode);
		String qrcodeurl = bundle.getString("qrcodeurl");
		// Only an empty string skips loading the QR image.
		if (!"".equals(qrcodeurl)) {
			// The regex "\\\\" matches one backslash, and "//" is inserted literally in its place,
			// so "a\b" becomes "a//b".
			String url = qrcodeurl.replaceAll("\\\\", "//");
			ImageLoader.getInstance().displayImage(url, qr_code);
		}

	}
	
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void setBg(int bg){
		background_pic.setBackground(getResources().getDrawable(
				bg));
	}

}
