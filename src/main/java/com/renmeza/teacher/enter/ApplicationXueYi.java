/*
 * Application entry point that, on process start, stores itself and its context in static fields
 * and then sets up logging, the image loader, the server URLs read from a raw JSON resource, and
 * the chat SDK helper. The account name, password and logout methods all delegate to the single
 * static hxSDKHelper.
 */
package com.renmeza.teacher.enter;

import android.app.Application;
import android.content.Context;

import com.easemob.EMCallBack;
import com.dravitra.service.UrlMgr;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.renmeza.teacher.R;
import com.renmeza.teacher.http.ApplicationUrl;
import com.renmeza.teacher.im.chatuidemo.DemoHXSDKHelper;
import com.renmeza.teacher.tool.Log;
import com.renmeza.teacher.tool.ParseRawTool;

import org.json.JSONObject;

/**
 * 展型名称：ApplicationXueYi<br>
 * 内容摘要：app 入口,实例化app级别的全局变量或常量<br>
 */
public class ApplicationXueYi extends Application{
	/**
	 * Set in onCreate; getInstance returns null before that.
	 */
	private static ApplicationXueYi instance;
	
	public static Context mContext;
	
	public static String currentUserNick = "";
	 public final String PREF_USERNAME  = "username"; 
	public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();
	public void onCreate()
	{
		super.onCreate();
		mContext = this;
		instance = this;
		
		Log.init(false);
		initImageLoader(mContext);
		try {
			// A missing or malformed URL resource is only logged, so startup continues and any URL
			// field not yet assigned keeps its earlier value.
			initUrl();
		} catch (Exception e) {
			Log.e("ApplicationXueYi",getResources().getString(R.string.initUrlFail));
		}
		
		hxSDKHelper.onInit(mContext);
	}

	/**
	 * 功能说明：获取当前类的静态的本身
	 */
	public static ApplicationXueYi getInstance() {
		return instance;
	}
	
	/**
	 * 功能说明：获取当前登录用户名
	 */
	public String getUserName() {
		return hxSDKHelper.getHXId();
	}
	
	/**
	 * 功能说明：获取密码
	 */
	public String getPassword() {
		return hxSDKHelper.getPassword();
	}

	/**
	 * 功能说明：设置用户名
	 */
	public void setUserName(String username){
		hxSDKHelper.setHXId(username);
	}

	/**
	 * 功能说明:设置密码
	 * @param pwd
	 */
	public void setPassword(String pwd){
		hxSDKHelper.setPassword(pwd);
	}
	
	/**
	 * 功能说明:退出登录
	 * @param isGCM
	 * @param emCallBack
	 */
	public void logout(boolean isGCM,EMCallBack emCallBack) {
		hxSDKHelper.logout(isGCM,emCallBack);
	}
	
	/**
	 * 功能说明:读取URL配置文件设置URL
	 * @throws Exception
	 */
	private void initUrl()throws Exception{
		String str = ParseRawTool.parseRawToString(R.raw.url, mContext);
		JSONObject obj = new JSONObject(str);
		// A key absent from the file sets that URL to an empty string rather than failing.
		ApplicationUrl.ProductionUrl = obj.optString("productionURL", "");
		ApplicationUrl.TestUrl = obj.optString("testURL", "");
		// 小宝机器人的地址：文件里没有时用 UrlMgr 里的
		UrlMgr.URL_AskYiXiaoBao = obj.optString("askURL", UrlMgr.URL_AskYiXiaoBao);
	}
	
	/**
	 * 功能说明: Imageloader 的初始化设置
	 * @param context
	 */
	public static void initImageLoader(Context context) {
		
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true).build();

		// Loader threads run at priority 3 (NORM_PRIORITY 5 minus 2), and queued requests are
		// served last-in-first-out, so the most recently requested images load first. The memory
		// and disk caching built above becomes the default for every display.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(options).build();

		ImageLoader.getInstance().init(config);
        L.disableLogging();
	}
}
