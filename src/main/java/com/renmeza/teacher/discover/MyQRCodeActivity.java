/*
 * Shows the user's promotion QR card: name, photo, honour title and gender icon come from stored
 * user data in initData, and the QR image is fetched again on every resume. Sharing requires
 * complete base info. The screen then hides its chrome, captures the window to a fixed PNG on
 * external storage and hands that file to UploadPicTask. upLoadSer reads the same file back for a
 * saveQRCode request, and the static showShareDialog opens the bottom share sheet.
 */
package com.renmeza.teacher.discover;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.ShareRecommendDialog;
import com.renmeza.teacher.tool.UploadPicTask;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.widget.MyToast;
import com.renmeza.teacher.widget.RoundImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONObject;

/**
 * 二维码分享界面
 */
public class MyQRCodeActivity extends BaseActivity {
	private Button btn_share;
	private ImageView img_qrcode, img_qrcode_sex;
	private RelativeLayout layout_btn_share;
	private RoundImageView rimg_logo;// 二维码头像
	private TextView tv_qrcode_name;// 二维码名称
	private TextView tv_qrcode_explain;// 二维码说明
	private TextView tv_tt_title;
	private APIHttp mApiHttp;
	private View top;
	private LinearLayout layout_mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window requests come before setContentView, since window features must be requested
		// before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.activity_qrcode_view);
		init();
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		} else if (v == btn_share) {
			// Without complete base info the capture never starts and only a warning toast
			// appears.
			if (UserUtil.isBaseInfo(mContext)) {
				GetandSaveCurrentImage();
			} else {
				MyToast.myTosat(mContext, R.drawable.tip_warning, "请先完善个人资料",
						Toast.LENGTH_SHORT);
			}
		}

	}

	/**
	 * Public and static, so any code can reach the dialog most recently opened by showShareDialog;
	 * each call replaces it.
	 */
	public static ShareRecommendDialog shareDetailDialog;

	/**
	 * 分享图片操作
	 */
	public static void showShareDialog(Context mContext, String sharedUrl) {

		shareDetailDialog = new ShareRecommendDialog(mContext, sharedUrl,
				sharedUrl);
		Window window = shareDetailDialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialog_animation_from_bottom);
		shareDetailDialog.showDialog();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(R.string.tv_my_qrcode);
		setBackBtnVisible();
		btn_share = (Button) findViewById(R.id.btn_share);
		mApiHttp = new APIHttp(mContext);
		img_qrcode = (ImageView) findViewById(R.id.img_qrcode);
		layout_btn_share = (RelativeLayout) findViewById(R.id.layout_btn_share);
		tv_qrcode_explain = (TextView) findViewById(R.id.tv_qrcode_explain);
		layout_mp = (LinearLayout) findViewById(R.id.layout_mp);
		rimg_logo = (RoundImageView) findViewById(R.id.rimg_logo);
		tv_qrcode_name = (TextView) findViewById(R.id.tv_qrcode_name);
		tv_tt_title = (TextView) findViewById(R.id.tv_tt_title);
		img_qrcode_sex = (ImageView) findViewById(R.id.img_qrcode_sex);
	}

	@Override
	protected void initListener() {
		super.initListener();
		btn_share.setOnClickListener(this);
		// top is looked up here rather than in initView; GetandSaveCurrentImage hides it, so this
		// lookup must have run before a share tap.
		top = (View) findViewById(R.id.top);
	}

	@Override
	protected void initData() {
		tv_qrcode_name.setText(UserUtil.getUserName(mContext));
		CommonUtils.displayImage(UserUtil.getUserImage(mContext), rimg_logo);
		tv_tt_title.setText(UserUtil.getUserHonortitle(mContext));
		// A studentsex of "1" shows the girl icon and "0" the boy icon; any other value leaves the
		// layout's default image.
		if (UserUtil.getUserLoginInfo(mContext).studentsex.equals("1")) {
			img_qrcode_sex.setImageResource(R.drawable.icon_sex_girl_h);
		} else if (UserUtil.getUserLoginInfo(mContext).studentsex
				.equals("0")) {
			img_qrcode_sex.setImageResource(R.drawable.icon_sex_boy_h);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching in onResume refreshes the QR image each time the screen comes back to the
		// front.
		getPersonQRCode();// 加载个人二维码。
	}

	/**
	 * 获取个人推广二维码
	 */
	private void getPersonQRCode() {
		mApiHttp.prieviewQRCode(UserUtil.getUserKey(mContext),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// A response without qrcodeurl yields an empty string, which goes to the
						// image loader unchanged.
						String img_url = response.optString("qrcodeurl");
						CommonUtils.displayImage(img_url, img_qrcode);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.v("silen", "error = " + error.getMessage());
					}
				});
	}

	/**
	 * 将截取的二维码上传到服务器
	 */
	private void upLoadSer() {
		// Reads back the PNG that GetandSaveCurrentImage writes, from the same fixed path; the
		// buffer is sized by casting the file length to int.
		File file = new File(getSDCardPath() + "/AndyDemo/ScreenImage"
				+ "/Screen_1.png");
		try {
			FileInputStream fis = new FileInputStream(file);
			byte data[] = new byte[(int) file.length()];
			fis.read(data, 0, data.length);
			fis.close();
			mApiHttp.saveQRCode(UserUtil.getUserKey(mContext), fis,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// The raw response JSON is shown as the toast text.
							toast(response.toString());
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Log.v("silen", "error = " + error.getMessage());
							toast("\u7487\u8bf2\u5f47\u6fb6\u8fab\u89e6");
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 截图保存
	 */
	private void GetandSaveCurrentImage() {
		// The top bar, share button and explanation are hidden and the card is centred before
		// capture, so the picture holds only the card; nothing in this method shows them again.
		top.setVisibility(View.GONE);
		layout_btn_share.setVisibility(View.GONE);
		tv_qrcode_explain.setVisibility(View.GONE);
		layout_mp.setGravity(Gravity.CENTER);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int w = display.getWidth();
		int h = display.getHeight();

		// 构建Bitmap
		Bitmap Bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

		// 获取屏幕
		View decorview = getWindow().getDecorView();
		decorview.setDrawingCacheEnabled(true);
		// The drawing cache replaces the bitmap built from the display size, so the file holds the
		// decor view as currently drawn.
		Bmp = decorview.getDrawingCache();

		String SavePath = getSDCardPath() + "/AndyDemo/ScreenImage";
		try {
			// 保存文件
			File path = new File(SavePath);
			// 文件
			String filepath = SavePath + "/Screen_1.png";
			File file = new File(filepath);

			if (!path.exists()) {
				path.mkdirs();
			}

			// Same fixed path that upLoadSer reads; each share overwrites the previous capture.
			if (!file.exists()) {
				file.createNewFile();
			}

			FileOutputStream fos = new FileOutputStream(file);

			if (fos != null) {
				// PNG is lossless, so the quality value 90 has no effect on the output.
				Bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.flush();
				fos.close();
			}

			// Runs only when writing succeeded, since any exception above jumps to the catch,
			// which only prints the stack trace.
			UploadPicTask ta = new UploadPicTask(this, "4");
			ta.execute("", "", "11", filepath);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取SD卡路径
	 * 
	 * @return
	 */
	private String getSDCardPath() {
		File sdcardDir = null;
		// 判断SD卡是否存在
		boolean sdcardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdcardExist) {
			sdcardDir = Environment.getExternalStorageDirectory();
		}
		// Returns null when external storage is not mounted, because sdcardDir is still null.
		return sdcardDir == null ? null : sdcardDir.toString();
	}
}
