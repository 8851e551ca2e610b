/*
 * Serves as the common base for the app's screens: it wires a shared title bar, a loading dialog,
 * a reused toast, social-share setup, a broadcast receiver and a chat-server login. Subclasses
 * call init() after setting their layout, which finds the title-bar views, makes this activity
 * their click listener and then runs the subclass's initData(). A subclass whose
 * observeNotifications() returns a list gets a receiver registered in onCreate and unregistered in
 * onDestroy, with broadcasts passed to handleNotifications. The mProgressDialog field is the one
 * dialog that showProgress, showProgressBottom and cancelProgress act on.
 */
package com.renmeza.teacher.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.renmeza.teacher.R;
import com.renmeza.teacher.enter.ApplicationXueYi;
import com.renmeza.teacher.staticConstant.Constant;
import com.renmeza.teacher.staticConstant.HXConstant;
import com.renmeza.teacher.tool.CommonUtils;
import com.renmeza.teacher.tool.UserUtil;
import com.renmeza.teacher.tool.toolkit.ConfigurableReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * 项目继承的基类
 */
public abstract class BaseActivity extends Activity implements
		View.OnClickListener, ConfigurableReceiver.OnReceiveListener {

	/**
	 * Set to this in onCreate and null before it, so the progress and dialog helpers that read it
	 * must not run earlier.
	 */
	protected Context mContext = null;
	protected RelativeLayout backBtn, closeBtn, rightBtn,LeftBtn;
	protected TextView title,leftText;
	protected TextView rigtText;
	private Button rightImg;

	protected boolean doubleBackToExitPressedOnce = false;
	protected Gson g = new Gson();
	private Dialog mProgressDialog;//加载loading对话框
	/**
	 * Kept across calls so both toast() overloads update and reshow one Toast instead of queuing a
	 * new one each time.
	 */
	protected Toast toast;
	protected LinearLayout topView;
	/**设置默认分享数据*/
	protected SHARE_MEDIA shareMedia;
	
	/** 友盟Sdk控制器 */
	protected final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	/** 友盟Sdk控制器,用于第三方账户登录 */ 
	protected final UMSocialService smController = UMServiceFactory.getUMSocialService("com.umeng.login");;
	private ConfigurableReceiver receiver;// 接收observeNotifications()中的广播


	/**
	 * Default ignores every broadcast; a subclass overrides this together with
	 * observeNotifications() to act on the names it listens for.
	 */
	@Override
	public void handleNotifications(Context aContext, Intent anIntent) {
	}

	/**
	 * Returning null means no receiver is made; onCreate calls this twice, once for the null test
	 * and once for the list handed to the receiver.
	 */
	protected List<String> observeNotifications() {
		return null;
	}

	/**
	 * Copies the varargs into a new mutable ArrayList, e.g. stringList("a", "b") gives [a, b];
	 * with no arguments it gives an empty list rather than null.
	 */
	protected final List<String> stringList(String... strings) {
		List<String> stringList = new ArrayList<String>();
		Collections.addAll(stringList, strings);

		return stringList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// A non-null list, even an empty one, creates and registers a receiver that calls back
		// into handleNotifications.
		if (observeNotifications() != null) {
			receiver = new ConfigurableReceiver(this, observeNotifications());
			receiver.register(this);
		}
	}

	@Override
	protected void onDestroy() {
		// The receiver exists only when observeNotifications() returned a list, so screens without
		// one skip this.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		// Dismissing before super.onDestroy keeps a showing loading dialog from outliving the
		// activity's window.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Order matters: initListener needs the views initView found, and initData runs last so
	 * subclasses can use the bar views and listeners.
	 */
	protected void init() {

		initView();// 初始化控件
		initListener();// 初始化监听
		initData();// 初始化数据
	}

	/**
	 * Uses findViewById, so the subclass must have called setContentView before init(); if the
	 * layout has no top view, every bar field stays null.
	 */
	protected void initView() { // 非抽象方法，其子类不必覆写
		topView = (LinearLayout) findViewById(R.id.top);
		if (topView != null) {
			title = (TextView) topView.findViewById(R.id.titleText);
			backBtn = (RelativeLayout) topView.findViewById(R.id.backBtn);
			closeBtn = (RelativeLayout) topView.findViewById(R.id.closeBtn);
			rightBtn = (RelativeLayout) topView.findViewById(R.id.rightBtn);
			//左侧布局
			LeftBtn = (RelativeLayout) findViewById(R.id.LeftBtn);
			rigtText = (TextView) topView.findViewById(R.id.rigtText);
			rightImg = (Button) topView.findViewById(R.id.rightImg);
			leftText = (TextView)findViewById(R.id.leftText);
		}
	}

	abstract protected void initData();// 这个方法留给子类去覆写

	/**
	 * Each null check lets a layout omit any of the buttons; clicks go to this activity's onClick,
	 * which subclasses supply.
	 */
	protected void initListener() {
		if (backBtn != null) {
			backBtn.setOnClickListener(this);
		}
		if (closeBtn != null) {
			closeBtn.setOnClickListener(this);
		}
		if(rightBtn != null){
			rightBtn.setOnClickListener(this);
		}
		if(LeftBtn != null)
		{
			LeftBtn.setOnClickListener(this);
		}
	}

	/**
	 * <br>
	 * 功能简述：初始化配置UMHandler
	 */
	public void initUMHandler() {
		// 删除腾讯微博平台
		mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT);
		// 添加QQ、QZone平台
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		// Each handler adds itself to the share SDK; QQ and QZone take the same app id and key
		// pair.
		qqSsoHandler.addToSocialSDK();
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK(); 
		
		
		
		// 添加新浪SSO授权方式
         SinaSsoHandler sinaSsoHandler = new SinaSsoHandler();
         sinaSsoHandler.addToSocialSDK(); 
         sinaSsoHandler.setShareAfterAuthorize(true);
         // Setting Sina as the config's SSO handler lets onActivityResult find it by request code
         // after authorization returns.
         mController.getConfig().setSsoHandler(sinaSsoHandler); 
		// 关闭分享到微博上的地理位置
		mController.getConfig().setDefaultShareLocation(false);
		
		
		//微信appid和secret
		UMWXHandler wxHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		wxHandler.addToSocialSDK();
		
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(BaseActivity.this, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		// Identical to the WeChat handler above except that setToCircle(true) makes it post to the
		// Moments timeline.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}
	
	/**
	 * 功能简述：在QQ、QZone、微信、微信朋友圈进行分享设置
	 */
	public void configUMengHandler(String img,String text,String shareurl,SocializeListeners.SnsPostListener listener){
		// 在各个平台进行设置
		UMSocialService mUMSocialService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		// This service, fetched with RequestType.SOCIAL, only gets the plain text; the
		// per-platform contents below go to mController.
		mUMSocialService.setShareContent(text);
		// 设置QQ分享平台参数
		QQShareContent qqShareContent = new QQShareContent();
		
		qqShareContent.setShareContent(text);
		qqShareContent.setTitle("QQ");
		qqShareContent.setShareImage(new UMImage(this, img));
		qqShareContent.setTargetUrl(shareurl);
		// Each platform-specific content object sets what that platform receives; all four share
		// the same text, image and target URL.
		mController.setShareMedia(qqShareContent);
				
		// 设置QQ空间分享的参数
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(text);
		qzone.setTargetUrl(shareurl);
		qzone.setTitle("QZone");
		qzone.setShareImage(new UMImage(this, img));
		mController.setShareMedia(qzone);
		
		// 设置微信分享数据
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(text);
		weixinContent.setTitle("微信");
		weixinContent.setTargetUrl(shareurl);
		weixinContent.setShareImage(new UMImage(this, img));
		mController.setShareMedia(weixinContent);

		// 设置微信朋友圈分享数据
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(text);
		// Moments shows a title rather than body text, so the share text is also used as the title
		// here.
		circleMedia.setTitle(text);
		circleMedia.setShareImage(new UMImage(this, img));
		circleMedia.setTargetUrl(shareurl);
		mController.setShareMedia(circleMedia);
		//关闭日志
		Log.LOG = false;
		//关闭吐司
		mController.getConfig().closeToast();
		// The listener is told the outcome of shares sent through mController.
		mController.getConfig().registerListener(listener);
	}
	
	
	



	/**
	 * 当有第三方分享或者角色回调时，需要使用下面方法ActivityResult方法
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The SDK keys SSO handlers by request code; a null result means this activity result did
		// not come from an SSO login, so nothing more is done.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * <br>
	 * 功能简述：进行友盟配置，并且显示分享视图
	 */
	public void displayShareView(String img,String text) {
		// Sets one default text and image for all platforms, then opens the share panel;
		// platform-specific content set by configUMengHandler is separate from this.
		mController.setShareContent(text);
		mController.setShareMedia(new UMImage(this,img));
		mController.openShare(this, false);
	}
	
	/**
	 * Does nothing when the layout has no title bar, so subclasses may call it regardless.
	 */
	public void setTitle(int id) {
		if (title != null) {
			title.setText(id);
		}
	}
	
	/**
	 * A null string is ignored and leaves the current title in place.
	 */
	public void setTitle(String titleStr) {
		if(titleStr != null && title != null){
			title.setText(titleStr);
		}
	}

	public void setBackBtnVisible() {
		if (backBtn != null) {
			backBtn.setVisibility(View.VISIBLE);
		}
	}

	public void setBackBtnInVisible() {
		if (backBtn != null) {
			backBtn.setVisibility(View.GONE);
		}
	}

	public void setRightBtnVisible() {
		if (rightBtn != null) {
			rightBtn.setVisibility(View.VISIBLE);
		}
	}

	public void setRightBtnInVisible() {
		if (rightBtn != null) {
			rightBtn.setVisibility(View.GONE);
		}
	}
	public void setLeftBtnInVisible() {
		if (LeftBtn != null) {
			LeftBtn.setVisibility(View.GONE);
		}
	}

	public void setCloseBtnVisible() {
		if (closeBtn != null) {
			closeBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Also shows the container and the text view, so one call reveals the text even if the right
	 * button was hidden before.
	 */
	public void setRightText(int id) {
		if (rightBtn != null && rigtText != null) {
			rightBtn.setVisibility(View.VISIBLE);
			rigtText.setVisibility(View.VISIBLE);
			rigtText.setText(id);
		}
	}

	/**
	 * Shows the left container and text together with setting the string; no-op if either view is
	 * missing.
	 */
	public void setLeftText(int id) {
		if (LeftBtn != null && leftText != null) {
			LeftBtn.setVisibility(View.VISIBLE);
			leftText.setVisibility(View.VISIBLE);
			leftText.setText(id);
		}
	}
	/**
	 * 设置right是图片
	 * @param id
	 */
	public void setRightBtn(int id) {
		if (rightBtn != null && rightImg != null) {
			rightBtn.setVisibility(View.VISIBLE);
			rightImg.setVisibility(View.VISIBLE);
			rightImg.setBackgroundResource(id);
		}
	}
	/**
	 * Takes a View visibility constant such as View.GONE and applies it to both the container and
	 * the image.
	 */
	public void setRightBtnVisible(int visible) {
		if (rightBtn != null && rightImg != null) {
			rightBtn.setVisibility(visible);
			rightImg.setVisibility(visible);
		}
	}

	/**
	 * toast提示框，多次弹出框只会显示一个
	 */
	public void toast(String text) {
		// The first call builds the Toast from the application context; later calls reuse it, and
		// setDuration(0) is the value of Toast.LENGTH_SHORT.
		if (toast == null) {
			toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
			toast.setDuration(0);
		}
		toast.show();
	}

	public void toast(int id) {
		if (toast == null) {
			toast = Toast.makeText(getApplicationContext(), getResources()
					.getString(id), Toast.LENGTH_SHORT);
		} else {
			toast.setText(getResources().getString(id));
			toast.setDuration(0);
		}
		toast.show();
	}

		/**
	 * 启动一个无数据的activity。
	 * 
	 * @param aActivityClass
	 *            欲启动的activity 类
	 */
	protected final void startActivitySimple(Class<?> aActivityClass) {
		startActivityWithData(aActivityClass);
	}

	/**
	 * 启动一个activity。
	 * 
	 * @param aActivityClass
	 *            欲启动的activity 类
	 */
	protected final void startActivityWithData(Class<?> aActivityClass) {
		// A null class or one that is not an Activity is ignored; the Intent carries no extras.
		if (aActivityClass != null
				&& Activity.class.isAssignableFrom(aActivityClass)) {
			Intent intent = new Intent(this, aActivityClass);

			startActivity(intent);
		}
	}
	/**
	 * 显示进度dialog,dialog可以按back键返回及cancel时可以按back
	 */
	public void showProgress(){
		// Offline, no dialog appears; the user sees a toast and Constant.isFirstCilickFlag is
		// reset to 0.
		if(CommonUtils.isNetWorkConnected(mContext)){
			showProgress(R.string.loading_net,true);
		}else{
			toast("网络连接失败，请检查");
			Constant.isFirstCilickFlag = 0;
		}
	}
	
	/**
	 * 显示进度dialog,dialog可以按back键返回及cancel时可以按back
	 */
	public void showProgressBottom(){
			showProgressBottom(R.string.loading_net,true);
	}
	
	
	/**
	 * Creates the dialog lazily; if it is already showing it is dismissed and shown again, and any
	 * exception is swallowed so the caller never sees it.
	 */
	public void showProgressBottom(int resID, boolean canBack){
		if (mProgressDialog == null)
			mProgressDialog = createLoadingDialogBottom(mContext);
		try {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
				mProgressDialog.cancel();
			}
			if (!mProgressDialog.isShowing())
				mProgressDialog.show();
		} catch (Exception ev) {
			;
		}
	}

	/**
	 * A 100x100 dp dialog pinned to the bottom of the screen, cancelable by back but not by
	 * touching outside.
	 */
	public static Dialog createLoadingDialogBottom(Context context) {
		View v = LayoutInflater.from(context).inflate(
				R.layout.loading_dialog, null);// 得到加载view
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
		loadingDialog.setCancelable(true);// 可以用“返回键”取消
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setContentView(v, new LinearLayout.LayoutParams(CommonUtils.dp2px(context, 100), CommonUtils.dp2px(context, 100)));// 设置布局
		WindowManager.LayoutParams params=loadingDialog.getWindow().getAttributes();
		loadingDialog.getWindow().setGravity(Gravity.BOTTOM);
		// With BOTTOM gravity, y lifts the window 60 pixels up from the bottom edge.
		params.y=60;
        loadingDialog.getWindow().setAttributes(params);
		return loadingDialog;
	}
	
	/**
	 * 
	 * <br>
	 * 功能简述:显示进度dialog
	 * @param resID 未使用
	 * @param canBack 未使用
	 */
	public void showProgress(int resID, boolean canBack){
		// Same lazy create and reshow as showProgressBottom, but builds the full-screen centered
		// dialog; both arguments are ignored.
		if (mProgressDialog == null)
			mProgressDialog = createLoadingDialog(mContext);
		try {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
				mProgressDialog.cancel();
			}
			if (mProgressDialog != null&&!mProgressDialog.isShowing())
				mProgressDialog.show();
		} catch (Exception ev) {
			;
		}
	}
	
	/**
	 * 用handler处理进度条
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Runs on the main thread because the Handler is created during activity construction, so
		// it may touch the dialog that the Timer thread may not.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Countdown values above 0 are ignored; at 0 the Timer carried in msg.obj is cancelled
			// so it stops posting.
			if (msg.what <= 0) {
				((Timer) msg.obj).cancel();

				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog.cancel();
				}
			}

		};
	};
	/**
	 * 定时器
	 */
	private Timer time;
	/**
	 * 采用定时器消去loading dialog
	 * 
	 */
	private void startTimer() {
		// Each call creates a new Timer; its messages carry it, so the handler cancels the timer
		// that sent them, however many calls overlap.
		time = new Timer();
		
		TimerTask timerTask = new TimerTask() {
			// Trace: at 0 ms the message has what = 1 and is ignored; at 500 ms what = 0, so the
			// dialog is hidden about half a second after cancelProgress.
			int i = 1;
			Timer timer = time;

			@Override
			public void run() {
				Message msg = new Message();
				msg.what = i--;
				msg.obj = timer;
				handler.sendMessage(msg);
			}
		};

		// No initial delay, then one message every 500 ms until the handler cancels this Timer.
		time.schedule(timerTask, 0, 500);

	}
	/**
	 * Hiding is deferred through the timer, so the dialog stays up about 500 ms after this call.
	 */
	public void cancelProgress(){
		 startTimer();
	}
	
	@SuppressLint("NewApi") 
	public static Dialog createLoadingDialog(Context context) {
		View v = LayoutInflater.from(context).inflate(
				R.layout.loading_dialog, null);// 得到加载view
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
		LinearLayout layout_location = (LinearLayout) v.findViewById(R.id.layout_location);
		// 加载动画
		// 使用ImageView显示动画
		
		spaceshipImage.setBackgroundResource(R.drawable.loading_animation);

		// The cast requires loading_animation to be an animation-list drawable; any other type
		// throws ClassCastException here.
		final AnimationDrawable animationDrawable = (AnimationDrawable) spaceshipImage.getBackground();

			// Starting the animation in a posted Runnable delays it until the view is attached and
			// laid out.
			spaceshipImage.post(new Runnable() {
			
			       @Override
			       public void run() {
			    	   animationDrawable.start();
			       }
			});

		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
		loadingDialog.setCancelable(true);// 可以用“返回键”取消
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setContentView(v, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));// 设置布局
		Window window  = loadingDialog.getWindow();  
		window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT , RelativeLayout.LayoutParams.MATCH_PARENT);//设置宽高
		window.setGravity(Gravity.CENTER); 
		DisplayMetrics displaymetrics= new DisplayMetrics(); 
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics); 
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Both margins use the screen width: with a 1080-pixel width and dp2px(50) = 150 and
		// dp2px(21) = 63, left is 540 - 150 = 390 and top is 540 - 63 = 477.
		lp.setMargins(displaymetrics.widthPixels/2 -CommonUtils.dp2px(context, 50), displaymetrics.widthPixels / 2 - CommonUtils.dp2px(context, 21), 0, 0);
		layout_location.setLayoutParams(lp);
		return loadingDialog;

	}
	
	/**
	 * 当返回json条数为0且为加载更多时,toast提示：木有了~
	 * @param cxt 上下文 
	 * @param js json
	 * @param loadMore 是否为加载更多
	 */
	public void showNullDataToast(Context cxt, JSONArray js, Boolean loadMore) {
		// js must not be null; loadMore is unboxed only when the array is empty, so a null Boolean
		// throws only in that case.
		if (js.length() == 0 && loadMore) {
			Toast.makeText(cxt, "木有了~", Toast.LENGTH_SHORT).show();
		}
		
	}
	/**
	 * 检验对象是否为空
	 * @param obj
	 * 传递进来的参数可以是TextView和EditText控件也可以是string类型
	 * @return
	 */
	public boolean isEmpty(Object  obj){
		// Null gives true; a text view with empty text gives true; a string that is blank after
		// trim, e.g. "   ", gives true; any other type gives false.
		boolean f = false;
		if(obj==null){
			f = true;
		}else if(obj instanceof TextView){
			TextView tv = (TextView) obj;
			if(TextUtils.isEmpty(tv.getText())){
				f = true;
			}
		}else if(obj instanceof EditText){
			EditText et = (EditText) obj;
			if(TextUtils.isEmpty(et.getText())){
				f = true;
			}
		}else if(obj instanceof String){
			String s = (String) obj;
			if(s.trim().equals("")){
				f = true;
			}
		}
		return f;
		
	}
	
	
	/**
	 * 检验手机格式是否正确
	 * @param str
	 * @return
	 */
	public boolean isMobile(String str) { 
        Pattern p = null;
        Matcher m = null;
        boolean b = false; 
        // Matches 11 characters: 1, then one character from the class, then nine digits, e.g.
        // 13800000000 passes and 1380000000 fails; a null str throws NullPointerException.
        p = Pattern.compile("^[1][3,4,5,7,8][0-9]{9}$"); // 验证手机号
        m = p.matcher(str);
        b = m.matches(); 
        return b;
	}  
	/**
	 * 检验密码是否以字母和数字等形式，不能带有空格或者符合等非法
	 * @param pwd
	 * @return
	 */
	public boolean isPassword(String pwd) 
	{
	// One or more ASCII letters or digits: "abc123" passes, while "", "abc 123" and "abc_123"
	// fail.
	String regex = "^[A-Za-z0-9]+$";//只能是字母和数字组成的密码
	return pwd.matches(regex);
	}
	
	public void imLogin(final Context mContext) {
		//登录环信聊天服务器
		final String userName = UserUtil.getUserLoginInfo(mContext).userkey;
		EMChatManager.getInstance().login(userName,
				HXConstant.psd, new EMCallBack() {
					@Override
					public void onSuccess() {
						// On success the credentials are kept in the application object and all
						// stored conversations are loaded for chat screens to use.
						ApplicationXueYi.getInstance().setUserName(userName);
						ApplicationXueYi.getInstance().setPassword(HXConstant.psd);
						EMChatManager.getInstance().loadAllConversations();
						com.renmeza.teacher.tool.Log.v("silen", "im login success");
					}
					
					@Override
					public void onProgress(int progress, String status) {
						
					}
					@Override
					public void onError(int code, String message) {
					}
				});
	}
	
}
