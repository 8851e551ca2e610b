/*
 * Shows the same five-target share dialog for the logged-in user's poster and shares a link to a
 * poster page together with a poster image read from external storage. Construction inflates the
 * view and registers the platform handlers on the Umeng controller. onClick maps the tapped view
 * to a code from "0" to "4". getshareqd builds the poster page URL, setShareContent loads
 * per-platform content, and performShare posts it. On success, the platform's index in
 * SHARE_MEDIAS is sent to the server through shareProf.
 */
package com.renmeza.teacher.tool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.renmeza.teacher.R;
import com.renmeza.teacher.http.APIHttp;
import com.renmeza.teacher.http.Url;

import org.json.JSONObject;

public class SharePosterDialog implements View.OnClickListener{
	
	private Context mContext;
	private Dialog dialog;
	private LayoutInflater inflater;
	private View view;
	private Button cancel;
	private LinearLayout sharePlafrom;
	private LinearLayout wechat;
	private LinearLayout wxfriends;
	private LinearLayout qqfriends;
	private LinearLayout qqzone;
	private LinearLayout sina;
	/**
	 * The position in this array is both the click code that performShare resolves and the code
	 * that shareProf sends, so order matters in both directions.
	 */
	private static final SHARE_MEDIA[] SHARE_MEDIAS = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, 
			SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE,SHARE_MEDIA.QQ};

	private UMSocialService mController;
	public  String DESCRIPTOR; 
	private UMQQSsoHandler qqSsoHandler;
	private QZoneSsoHandler qZoneSsoHandler;
	private UMWXHandler wxHandler,wxCircleHandler;
	/**
	 * Kept as a field, unlike the other content objects, but it is rebuilt on every
	 * setShareContent call.
	 */
	QZoneShareContent qqZoneContent;
	Bitmap mQzoneBitmap;
	
	private APIHttp mAPIHttp;

	
	/**
	 * The context must be an Activity, because the QQ handler setup casts it; other contexts fail
	 * with ClassCastException.
	 */
	public SharePosterDialog(Context context) {
		dialog = new Dialog(context, R.style.dialog);
		this.mContext = context;
		mAPIHttp = new APIHttp(mContext);
		
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.shareposter_view, null);
		cancel = (Button) view.findViewById(R.id.cancel);
		sharePlafrom = (LinearLayout) view.findViewById(R.id.sharePlafrom);
		wechat = (LinearLayout) view.findViewById(R.id.wechat);
		wxfriends = (LinearLayout) view.findViewById(R.id.wxfriends);
		qqfriends = (LinearLayout) view.findViewById(R.id.qqfriends);
		qqzone = (LinearLayout) view.findViewById(R.id.qqzone);
		sina = (LinearLayout) view.findViewById(R.id.sina);

		
		dialog.setContentView(view);
		
		
		//友盟分享
    	DESCRIPTOR = mContext.getApplicationInfo().packageName;
		mController = UMServiceFactory.getUMSocialService(DESCRIPTOR); 
		
		configPlatforms();
		
	}

	public void showDialog() {
		
		setSharePlatfomsLayout();
		setListener();
		dialog.show();
	}

	private void setListener() {
		cancel.setOnClickListener(this);
		wxfriends.setOnClickListener(this);
		wechat.setOnClickListener(this);
		sina.setOnClickListener(this);
		qqzone.setOnClickListener(this);
		qqfriends.setOnClickListener(this);
	}

	private void setSharePlatfomsLayout() {
		sharePlafrom.setWeightSum(5);
		wechat.setVisibility(View.VISIBLE);
		qqzone.setVisibility(View.VISIBLE);
		sina.setVisibility(View.VISIBLE);
		wxfriends.setVisibility(View.VISIBLE);
		sharePlafrom.setVisibility(View.VISIBLE);
		qqfriends.setVisibility(View.VISIBLE);
		
	}

	@Override
	public void onClick(View v) {

		if (v == cancel) {
			dismissDialog();
		} else {
			// Code mapping: wxfriends gives "0", which resolves to WEIXIN, and wechat gives "1",
			// which resolves to WEIXIN_CIRCLE. Any other view keeps the default "0".
			String platstr="0";
			if (v == wxfriends){
				platstr = "0";
			}else if (v == wechat){
				platstr = "1";
			}else if (v == sina){
				platstr = "2";
			}else if (v == qqzone){
				platstr = "3";
			}else if (v == qqfriends){
				platstr = "4";
			}
			
			dismissDialog();
			getshareqd(platstr);
		
			
		}

	}

	public void dismissDialog() {
		dialog.dismiss();

	}

	public boolean isShow() {
		return dialog.isShowing();
	}

	public Dialog getDialog() {
		return dialog;
	}

	public Window getWindow() {
		return dialog.getWindow();
	}

	public void setCancelable(boolean is) {
		dialog.setCancelable(is);
	}

	/**
	 * Same platform list and handler setup as the detail dialog; it must run after mController is
	 * assigned.
	 */
	private void configPlatforms() {
		mController.getConfig().setPlatforms(SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,
				SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.SINA,SHARE_MEDIA.TENCENT,SHARE_MEDIA.RENREN);
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 添加QQQZone平台
		addQQQZonePlatform();
		// 添加微信平台
		addWXPlatform();
	}
	
	private void addQQQZonePlatform() {
		String appId = "YOUR_QQ_APP_ID";  
        String appKey = "YOUR_QQ_APP_KEY";  
		qqSsoHandler = new UMQQSsoHandler((Activity)mContext, appId,  
		         appKey);  
		 qqSsoHandler.addToSocialSDK();  
		
		qZoneSsoHandler = new QZoneSsoHandler((Activity)mContext, appId,  
		         appKey);  
		 qZoneSsoHandler.addToSocialSDK();  
	}

	private void addWXPlatform() {
		String appId = "YOUR_WEIXIN_APP_ID";  
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        
		// 添加微信平台 
		wxHandler = new UMWXHandler(mContext,appId,appSecret);  
		wxHandler.addToSocialSDK();
		
		// 添加微信朋友圈
		wxCircleHandler = new UMWXHandler(mContext,appId,appSecret);  
		// The circle flag is the only thing that separates this handler from wxHandler.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		
	}
	
	/**
	 * Reads posterurl from the login info, turns each single backslash into "//" (for example
	 * "a\b" becomes "a//b"), and appends the result unencoded as the imgurl query value.
	 */
	public void getshareqd(String type){
		
		String shareimglr="";
		// 把海报地址中的反斜杠换成 "//"
		shareimglr = UserUtil.getUserLoginInfo(mContext).posterurl.replaceAll("\\\\", "//");
		System.out.println(shareimglr+"获取的二维码名片是"+UserUtil.getUserLoginInfo(mContext).posterurl);
		
		String url=Url.Server+"phone/poster.html?imgurl="+shareimglr;
		
		String text ="我的海报" ;
		
		// The page URL is passed as both logUrl and url, so the non-empty branch in
		// setShareContent is always taken for QQ.
		setShareContent(url, text, url);
		performShare(type);
	 
	}
	
   

	/**
	 * The image comes from a file named after the user's authcode, not from logUrl.
	 * BitmapFactory.decodeFile returns null when the file is missing or unreadable, and that null
	 * then goes into every UMImage built here.
	 */
	private void setShareContent(String logUrl, String text, String url) {
			
		String FILE_NAME = "/sdcard/"+UserUtil.getUserLoginInfo(mContext).authcode+"-poster.png";
	
		Log.v("silen", "logUrl ====== "+logUrl);
		Log.v("silen", "text ====== "+text);
		Log.v("silen", "url ====== "+url);
		
		mController.setShareImage(new UMImage(mContext,BitmapFactory.decodeFile(FILE_NAME)));

		System.out.println("获取到的分享名称是=="+FILE_NAME);
		
		qqSsoHandler.setTargetUrl(url);
		qZoneSsoHandler.setTargetUrl(url);
		wxHandler.setTargetUrl(url);
		
		//qq空间
		qqZoneContent = new QZoneShareContent();
		// QZone and QQ get "我的海报" as body text, while both WeChat contents get an empty body and
		// rely on the image and link.
		qqZoneContent.setShareContent(text);
		qqZoneContent.setShareImage(new UMImage(mContext,BitmapFactory.decodeFile(FILE_NAME)));
		qqZoneContent.setTargetUrl(url);
		
		mController.setShareMedia(qqZoneContent);
		
		// qq分享
		QQShareContent qqContent = new QQShareContent();
		qqContent.setShareContent(text);
		qqContent.setTargetUrl(url);
		// This branch only picks between the poster file and default_face; it never loads logUrl
		// itself.
		if(logUrl!=null&(!"".equals(logUrl))){//有地址时用本地海报图片，否则用默认头像
			qqContent.setShareImage(new UMImage(mContext,BitmapFactory.decodeFile(FILE_NAME)));
			
		}else{
			qqContent.setShareImage(new UMImage(mContext, R.drawable.default_face));
		}
			
		mController.setShareMedia(qqContent);
		
		// 微信分享
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent("");
		
		weixinContent.setShareImage(new UMImage(mContext,BitmapFactory.decodeFile(FILE_NAME)));
		weixinContent.setTargetUrl(url);
		mController.setShareMedia(weixinContent);
	
		
		//微信朋友圈
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent("");
		circleMedia.setShareImage(new UMImage(mContext,BitmapFactory.decodeFile(FILE_NAME)));
		circleMedia.setTargetUrl(url);
		mController.setShareMedia(circleMedia);
	
	}
	
	

	/**
	 * 执行分享
	 * 
	 * @param platformStr
	 *            平台字符串标识
	 */
	private void performShare(String platformStr) {

		// Code "0" leaves controller text unset, while "1" to "4" set the same poster caption.
		// platform stays null only for a code outside "0" to "4".
		SHARE_MEDIA platform = null;
		if (platformStr.equalsIgnoreCase("0")) {
		
			platform = SHARE_MEDIAS[0];
		}else if (platformStr.equalsIgnoreCase("1")) {
			mController.setShareContent("我的海报");
			platform = SHARE_MEDIAS[1];
		} else if (platformStr.equalsIgnoreCase("2")) {
			mController.setShareContent("我的海报");
			platform = SHARE_MEDIAS[2];
		} else if (platformStr.equalsIgnoreCase("3")) {
			mController.setShareContent("我的海报");
			platform = SHARE_MEDIAS[3];
		}else if (platformStr.equalsIgnoreCase("4")) {
			mController.setShareContent("我的海报");
			platform = SHARE_MEDIAS[4];
		
			
		}
		
		mController.postShare(mContext, platform,
				new SocializeListeners.SnsPostListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
						
						String showText = platform.toString();
						
						// On success the callback finds the platform's index in SHARE_MEDIAS and
						// reports it. For example, QZONE reports "3". showText is built but never
						// shown.
						if (eCode == 200) {
							showText += "平台分享成功";
							
							for(int i=0;i<SHARE_MEDIAS.length;i++){
								if(platform.equals( SHARE_MEDIAS[i])){
									shareProf(i+"");
								}
							}
							
							
						} 
						// Runs for both failure and success, closing the dialog once the share
						// finishes.
						dialog.dismiss();
					}
				});
	}
	
	//分享成功之后的积分增加 提示
	private void shareProf(String shareCode) {
		
		// Reports the share with an empty first argument, the platform index, and the fixed type
		// "2". A rtnStatus of "true" counts as success, and every outcome is only logged.
		mAPIHttp.shareProfit("",shareCode,"2", new Response.Listener<JSONObject>() {


			@Override
			public void onResponse(JSONObject response) {
				if(response.optString("rtnStatus").equals("true")){
					Log.v("silen", "getAppLogo error = 调用成功");
				}else{
					Log.v("silen", "getAppLogo error = "+response.optString("rtnStatus"));
				}
			}


			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Log.v("silen", "getAppLogo error = " + error.getMessage());

				}
		});
	
	}
	

}
