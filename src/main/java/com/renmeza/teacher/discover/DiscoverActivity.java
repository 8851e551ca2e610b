/*
 * Drives the discover tab: each row found in initView gets this activity as its click listener,
 * and onClick sends a tap to another screen, a share dialog or the credits page. Two Volley
 * requests run on each resume. One refreshes creditURL, the shared field the credits row reads,
 * and one decides whether the latest visitor's photo is shown. The credits page receives its URL
 * as an intent extra and its callbacks through a static listener set right after launch. The
 * capture, storage path and share dialog helpers are public or static, and leaving the screen with
 * back needs a second press within two seconds.
 */
package com.renmeza.teacher.discover;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeza.teacher.R;
import com.renmeza.teacher.base.BaseActivity;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.http.APIParser;
import com.renmeza.teacher.school.SchoolListActivity;
import com.renmeza.teacher.staticConstant.Constant;
import com.renmeza.teacher.tool.CommonUtil;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.ShareRecommendDialog;
import com.renmeza.teacher.tool.ShareRecommendDialogDolad;
import com.renmeza.teacher.tool.UploadPicTask;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.widget.MyToast;
import com.renmeza.teacher.widget.RoundImageView;
import com.renmeza.teacher.widget.dialog.QRCodeDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscoverActivity extends BaseActivity {
	/**
	 * Clickable rows of the discover layout; initView must assign them before initListener
	 * registers this activity on each, or that registration would hit a null reference.
	 */
	private RelativeLayout recommend, signedschool, instructions, credits,
			sharecode, recentlystudents, friends, recentlVisitImgLayout;// 最近访问学生
	private APIHttp mAPIHttp;
	private ImageView recentlyVisitImg;

	/**
	 * Empty until a getCreditLoginUrl response with a true rtnStatus arrives; onClick treats empty
	 * as not yet loaded and fetches instead of opening the credits page.
	 */
	private String creditURL = "";// 积分系统URL

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discover);
		this.init();
	}

	@Override
	protected void initView() {
		super.initView();

		setTitle(R.string.discover);
		mAPIHttp = new APIHttp(mContext);
		recentlystudents = (RelativeLayout) findViewById(R.id.recentlystudents);
		signedschool = (RelativeLayout) findViewById(R.id.signedschool);
		recommend = (RelativeLayout) findViewById(R.id.recommend);
		sharecode = (RelativeLayout) findViewById(R.id.sharecode);
		instructions = (RelativeLayout) findViewById(R.id.instructions);
		credits = (RelativeLayout) findViewById(R.id.credits);
		friends = (RelativeLayout) findViewById(R.id.mfriends);
		recentlVisitImgLayout = (RelativeLayout) findViewById(R.id.recentlVisitImgLayout);
		recentlyVisitImg = (ImageView) findViewById(R.id.recentlyVisitImg);
	}

	@Override
	protected void initListener() {
		super.initListener();
		recentlystudents.setOnClickListener(this);
		signedschool.setOnClickListener(this);
		recommend.setOnClickListener(this);
		sharecode.setOnClickListener(this);
		instructions.setOnClickListener(this);
		credits.setOnClickListener(this);
		friends.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// On first start onResume issues a second request as well; whichever response arrives last
		// with a true rtnStatus sets creditURL.
		getCreditLoginUrl();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getCreditLoginUrl();
		getStudentInfo();// 获取最近访问学生信息

	}

	@Override
	public void onClick(View v) {
		// Rows are matched by reference against the fields assigned in initView, so a view that
		// matches no branch does nothing.
		if (v == recentlystudents) {
			startActivitySimple(RecentlyVisitActivity.class);
		} else if (v == signedschool) {
			startActivitySimple(SchoolListActivity.class);
		} else if (v == recommend) {
			getAppLogo();
		} else if (v == sharecode) {
			showQRCodeDialog();
		} else if (v == instructions) {
			startActivitySimple(InstructionActivity.class);
		} else if (v == credits) {
			// With no URL yet the tap only starts a fetch; the user must tap again after the
			// response arrives to open the credits page.
			if (TextUtils.isEmpty(creditURL)) {
				getCreditLoginUrl();
			} else {
				startToCredits();
			}
		}
	}

	/**
	 * 获取最近访问学生信息
	 */
	private void getStudentInfo() {
		// Only the first element of the returned array is read; an empty or missing array leaves
		// the photo row in whatever visibility it already had.
		mAPIHttp.getRecentVisitor("", "1", "10",
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.v("silen", "response.toString() == "
								+ response.toString());
						APIParser apiParser = new APIParser(response);
						JSONArray jsonArray = apiParser.getJsonArray();
						if (jsonArray != null && jsonArray.length() > 0) {
							JSONObject jsonObject = jsonArray.optJSONObject(0);
							String recentVisitStudentKey = jsonObject
									.optString("userkey_visitor");
							// A visitor key equal to Constant.RecentlyVisitStudent, compared
							// ignoring case, hides the photo row; any other key shows the row with
							// the studentimg picture.
							if (recentVisitStudentKey
									.equalsIgnoreCase(Constant.RecentlyVisitStudent)) {
								recentlVisitImgLayout.setVisibility(View.GONE);
							} else {
								String studentimg = jsonObject
										.optString("studentimg");
								recentlVisitImgLayout
										.setVisibility(View.VISIBLE);
								CommonUtils.displayImage(studentimg,
										recentlyVisitImg);
							}
						}
					}
				}, new Response.ErrorListener() {
					// Failures are ignored, so the photo row keeps its previous state.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
	}

	/**
	 * Opens CreditActivity with navigation and title colours and the loaded URL as extras, then
	 * installs the callbacks that page calls.
	 */
	private void startToCredits() {
		Intent intent = new Intent();
		intent.setClass(mContext, CreditActivity.class);
		intent.putExtra("navColor", "#ffffff");
		intent.putExtra("titleColor", "#111111");
		intent.putExtra("url", creditURL);
		startActivity(intent);

		// Assigned after startActivity returns, which still works because startActivity only
		// queues the launch and the new activity is created later on the main thread; each call
		// replaces the previous static listener.
		CreditActivity.creditsListener = new CreditActivity.CreditsListener() {
			@Override
			public void onShareClick(WebView mWebView, String shareUrl,
					String shareThumbnail, String shareTitle,
					String shareSubtitle) {
				// Each callback only displays what it received: share details as a list, login and
				// coupon prompts whose null button listeners just close the dialog, and a toast
				// with the refreshed credits.
				new AlertDialog.Builder(mWebView.getContext())
						.setTitle("分享信息")
						.setItems(
								new String[] { "标题：" + shareTitle,
										"副标题：" + shareSubtitle,
										"缩略图地址：" + shareThumbnail,
										"链接：" + shareUrl }, null)
						.setNegativeButton("确定", null).show();
			}

			@Override
			public void onLoginClick(WebView mWebView, String currentUrl) {
				new AlertDialog.Builder(mWebView.getContext())
						.setTitle("跳转登录").setMessage("跳转到登录页面？")
						.setPositiveButton("是", null)
						.setNegativeButton("否", null).show();
			}

			@Override
			public void onCopyCode(WebView mWebView, String cardCode) {
				new AlertDialog.Builder(mWebView.getContext())
						.setTitle("复制券码").setMessage("已复制，券码为：" + cardCode)
						.setPositiveButton("是", null)
						.setNegativeButton("否", null).show();
			}

			@Override
			public void onLocalRefresh(WebView mWebView, String credits) {
				Toast.makeText(getApplicationContext(),
						"触发本地刷新积分：" + credits, Toast.LENGTH_SHORT).show();
			}
		};
	}

	/**
	 * 获取积分系统URL
	 */
	private void getCreditLoginUrl() {
		mAPIHttp.getCreditLoginUrl(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// An absent or false rtnStatus leaves creditURL unchanged, so a failed refresh
				// keeps any URL loaded earlier.
				if (response.optBoolean("rtnStatus")) {
					creditURL = response.optString("url");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
			}
		});
	}

	private void getAppLogo() {
		// The progress shown here is closed in both the success and the error callback, so every
		// outcome of the request dismisses it.
		showProgress();
		mAPIHttp.getAppLogo(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				cancelProgress();
				System.out.println("getAppLogo = " + response.toString());
				if (response.optBoolean("rtnStatus")) {
					// The dialog receives the logo URL from the response and a share link ending
					// with the current user's key as the fxpersonkey query value.
					ShareRecommendDialogDolad shareDialog = new ShareRecommendDialogDolad(
							mContext,
							response.optString("logourl"),
							"http://www.share-host.example/weby/phone/recommendDown_consultant.jsp?reqChannel=1&fxpersonkey="
									+ UserUtil.getUserKey(mContext));
					// Window layout is set before showing: full width, content height, anchored to
					// the bottom and sliding in with the bottom animation.
					Window window = shareDialog.getWindow();
					window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
							WindowManager.LayoutParams.WRAP_CONTENT);
					window.setGravity(Gravity.BOTTOM);
					window.setWindowAnimations(R.style.dialog_animation_from_bottom);
					shareDialog.showDialog();
				} else {
					MyToast.myTosat(mContext, R.drawable.tip_t_error,
							"获取链接失败", Toast.LENGTH_SHORT);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
				Log.v("silen", "getAppLogo error = " + error.getMessage());
			}
		});
	}

	/**
	 * 显示学员二维码对话框
	 */
	@SuppressWarnings("deprecation")
	private void showQRCodeDialog() {
		QRCodeDialog dialog = new QRCodeDialog(mContext,
				UserUtil.getUserName(mContext), UserUtil
						.getUserHonortitle(mContext), 1);
		// Unlike the share dialogs, this one is sized to its content and centred.
		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		dialog.showDialog();
	}

	/**
	 * 获取学生圆形头像
	 * 
	 * @param roundimg_ph
	 *            头像对象
	 */
	public void getImageV(RoundImageView roundimg_ph) {
		showProgress();
		// An empty studentimg shows the bundled default photo without requesting an image; both
		// paths close the progress as soon as the display call returns.
		if (UserUtil.getUserLoginInfo(mContext).studentimg.equals("")) {
			roundimg_ph.setImageResource(R.drawable.default_photo);
			cancelProgress();
		} else {
			CommonUtil.displayImage(UserUtil.getUserLoginInfo(mContext)
					.studentimg, roundimg_ph);
			cancelProgress();
		}
	}

	/**
	 * 获取个人推广二维码
	 * 
	 * @param img_qrcode
	 */
	public void getPersonQRCode(final ImageView img_qrcode) {
		mAPIHttp.prieviewQRCode(UserUtil.getUserKey(mContext),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// A response without qrcodeurl yields an empty string, which is passed on
						// to the image loader unchanged.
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
	 * 截取并上传二维码
	 */
	public void GetandSaveCurrentImage() {
		// The bitmap made from the display size is replaced by the decor view's drawing cache, so
		// the saved image is the window as currently drawn.
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int w = display.getWidth();
		int h = display.getHeight();

		// 构建Bitmap
		Bitmap Bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

		// 获取屏幕
		View decorview = getWindow().getDecorView();
		decorview.setDrawingCacheEnabled(true);
		Bmp = decorview.getDrawingCache();

		try {
			// Every capture writes to the same fixed file name, overwriting the previous one.
			String SavePath = getSDCardPath() + "/AndyDemo/ScreenImage";
			// 保存文件
			File path = new File(SavePath);
			// 文件
			String filepath = SavePath + "/Screen_1.png";
			File file = new File(filepath);

			if (!path.exists()) {
				path.mkdirs();
			}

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

			// The upload starts only if writing succeeded, because any exception above jumps to
			// the catch, which just prints the stack trace.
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
	public String getSDCardPath() {
		// Returns the external storage root only when its state is MEDIA_MOUNTED.
		File sdcardDir = null;
		// 判断SD卡是否存在
		boolean sdcardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdcardExist) {
			sdcardDir = Environment.getExternalStorageDirectory();
		}
		return sdcardDir.toString();
	}

	/**
	 * Public and static, so any code can reach the dialog most recently opened by showShareDialog;
	 * each call replaces it.
	 */
	public static ShareRecommendDialog shareDetailDialog;

	/**
	 * 分享链接操作
	 */
	public static void showShareDialog(Context mContext, String sharedUrl) {

		// The shared URL is passed for both text arguments of the dialog.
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
	public void onBackPressed() {
		// The first press sets the flag and shows a hint; a second press within 2000 ms reaches
		// super.onBackPressed. For example, presses at 0 ms and 1500 ms leave the screen, while
		// presses at 0 ms and 2500 ms only show the hint twice, because the posted runnable
		// cleared the flag at 2000 ms.
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
		} else {
			doubleBackToExitPressedOnce = true;
			toast(mContext.getResources().getString(R.string.pressAgainExit));
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;
				}
			}, 2000);
		}
	}

}
