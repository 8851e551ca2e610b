/*
 * Shows a bottom dialog of five share targets for a school detail page and sends the school's
 * logo, name and page link through the Umeng social SDK. The constructor inflates the layout,
 * obtains the SDK controller and registers the QQ, QZone, WeChat, WeChat-circle and Sina handlers.
 * A tap in onClick maps the chosen view to a code from "0" to "4". getshareqd then builds the
 * link, setShareContent loads per-platform content into the controller, and performShare posts it.
 * After the first success callback, the share is reported to the server through APIHttp.
 */
package com.renmeza.teacher.tool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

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
import com.renmeza.teacher.staticConstant.Constant;
import com.dravitra.service.UrlMgr;

import org.json.JSONObject;

public class ShareDetailDialog implements View.OnClickListener{
	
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
	 * The index into this array is the platform code used by onClick and performShare, so code "3"
	 * selects QZONE; reordering it changes which platform each button posts to.
	 */
	private static final SHARE_MEDIA[] SHARE_MEDIAS = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, 
			SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE,SHARE_MEDIA.QQ};

	private UMSocialService mController;
	/**
	 * Holds the application package name, which keys the UMSocialService lookup below.
	 */
	public  String DESCRIPTOR; 
	private UMQQSsoHandler qqSsoHandler;
	private QZoneSsoHandler qZoneSsoHandler;
	private UMWXHandler wxHandler,wxCircleHandler;

	private String schoolNameStr;
	private APIHttp mAPIHttp;
	/**
	 * Guards the success callback so the toast and the server report happen only once for each
	 * performShare call; it is reset to 0 there and set to 1 on the first success.
	 */
	private int sumcount =0;
	/**
	 * Last chosen platform code, kept so that shareSchooldeatil can send it after the asynchronous
	 * share completes.
	 */
	private String platformStr="";
	private String schoolLogo="";
	private String shcoolkey="";
	private String schoolname="";
	private String shareUrl="";

	
	/**
	 * The context must be an Activity, because addQQQZonePlatform casts it; any other Context
	 * throws ClassCastException during construction.
	 */
	public ShareDetailDialog(Context context,String schoolLogo, String shcoolkey,String sname) {
		dialog = new Dialog(context, R.style.dialog);
		this.mContext = context;
		this.schoolLogo=schoolLogo;
		this.shcoolkey=shcoolkey;
		this.schoolname=sname;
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
		
		// Must run after mController is assigned, since every platform setup call goes through it.
		configPlatforms();
		
	}

	/**
	 * Layout and listeners are set up again on each show, so calling this repeatedly re-binds the
	 * same listener without harm.
	 */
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

		// Cancel only closes the dialog; every other registered view starts a share.
		if (v == cancel) {
			dismissDialog();
		} else {
			// Trace of the mapping: wxfriends gives "0", which selects WEIXIN, and wechat gives
			// "1", which selects WEIXIN_CIRCLE. An unmatched view falls back to "0".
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
			
			// The dialog is closed first, and platformStr is stored before getshareqd runs,
			// because the report after success reads the field, not the argument.
			dismissDialog();
			platformStr=platstr;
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
	 * Lists the platforms on the controller, then attaches the SSO handlers that hold the app
	 * credentials for QQ, QZone and the two WeChat targets.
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
		// The same WeChat credentials are used for a second handler; only this circle flag makes
		// it post to the circle target instead of a chat.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		
	}
	
	/**
	 * Builds the shared link from the school key, the current user key, Constant.UK and the
	 * platform code. For type "2" the link ends in "&platform=2". It then loads content and posts
	 * in that order, so performShare sends this call's content.
	 */
	public void getshareqd(String type){

		String schoolLogoUrl="";
		schoolLogoUrl= schoolLogo;
		
			//分享地址：学校详情页
			shareUrl=UrlMgr.Server+"phone/school_details.html?schoolkey="+shcoolkey+"&fxpersonkey="+UserUtil.getUserKey(mContext)+"&uk="+Constant.UK+"&platform="+type;
			System.out.println("获得的uk值是"+Constant.UK);
			
		
		
		
		String text =schoolname ;
		
		setShareContent(schoolLogoUrl, text, shareUrl);
		performShare(type);
	 
	}
	
  
	/**
	 * The same image choice is repeated for every content object: a non-empty logUrl loads a
	 * network image, and null or "" falls back to the bundled icon_512 drawable.
	 */
	private void setShareContent(String logUrl, String text, String url) {
			

		//判断地址
	
		Log.v("silen", "logUrl ====== "+logUrl);
		Log.v("silen", "title ====== "+text);
		Log.v("silen", "url ====== "+url);
		
		if(logUrl!=null&(!"".equals(logUrl))){//如果有logurl就用网络图片
			mController.setShareImage(new UMImage(mContext,logUrl));
			
		}else{
			mController.setShareImage(new UMImage(mContext, R.drawable.icon_512));
		}
		
		// Only these three handlers get the target URL. The circle content carries its own URL,
		// set just before it is registered.
		qqSsoHandler.setTargetUrl(url);
		qZoneSsoHandler.setTargetUrl(url);
		wxHandler.setTargetUrl(url);
		
		//qq空间
		QZoneShareContent qqZoneContent = new QZoneShareContent();
		qqZoneContent.setShareContent("来自橙学");
		qqZoneContent.setTitle(text);
		qqZoneContent.setTargetUrl(url);
		
		if(logUrl!=null&(!"".equals(logUrl))){//如果有logurl就用网络图片
			qqZoneContent.setShareImage(new UMImage(mContext,logUrl));
			
		}else{
			qqZoneContent.setShareImage(new UMImage(mContext, R.drawable.icon_512));
		}
		mController.setShareMedia(qqZoneContent);
		
		// qq分享
		QQShareContent qqContent = new QQShareContent();
		qqContent.setShareContent("来自橙学");
		qqContent.setTitle(text);
		qqContent.setTargetUrl(url);
		if(logUrl!=null&(!"".equals(logUrl))){//如果有logurl就用网络图片
			qqContent.setShareImage(new UMImage(mContext,logUrl));
			
		}else{
			qqContent.setShareImage(new UMImage(mContext, R.drawable.icon_512));
		}
			
		mController.setShareMedia(qqContent);
		
		// 微信分享
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent("来自橙学");
		weixinContent.setTitle(text);
		weixinContent.setTargetUrl(url);
		
		if(logUrl!=null&(!"".equals(logUrl))){//如果有logurl就用网络图片
			weixinContent.setShareImage(new UMImage(mContext,logUrl));
			
		}else{
			weixinContent.setShareImage(new UMImage(mContext, R.drawable.icon_512));
		}
		
		mController.setShareMedia(weixinContent);
	
		
		//微信朋友圈
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent("来自橙学");
		circleMedia.setTitle(text);
			
		if(logUrl!=null&(!"".equals(logUrl))){//如果有logurl就用网络图片
			circleMedia.setShareImage(new UMImage(mContext,logUrl));
			
		}else{
			circleMedia.setShareImage(new UMImage(mContext, R.drawable.icon_512));
		}
		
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


		// Resets the once-only guard so that a second share from the same dialog can toast and
		// report again.
		sumcount=0;
		SHARE_MEDIA platform = null;
		if (platformStr.equalsIgnoreCase("0")) {
		
			platform = SHARE_MEDIAS[0];
		}else if (platformStr.equalsIgnoreCase("1")) {
			
			platform = SHARE_MEDIAS[1];
		} else if (platformStr.equalsIgnoreCase("2")) {
			// Sina is the only target that gets plain controller text, which is the link and
			// school name joined with no separator.
			mController.setShareContent(shareUrl+schoolname);
			platform = SHARE_MEDIAS[2];
		} else if (platformStr.equalsIgnoreCase("3")) {
		
			platform = SHARE_MEDIAS[3];
		}else if (platformStr.equalsIgnoreCase("4")) {
			
			platform = SHARE_MEDIAS[4];
		
			
		}
		
		// The result arrives asynchronously in onComplete. Only eCode 200 counts as success, and
		// the dialog is dismissed for every outcome.
		mController.postShare(mContext, platform,
				new SocializeListeners.SnsPostListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
						
						if (eCode == 200) {
							if(sumcount==0){
							Toast.makeText(mContext, "分享成功",
									Toast.LENGTH_SHORT).show();
						
							 sumcount=1;
							 shareSchooldeatil();
							}
						
						} 
						dialog.dismiss();
					}
				});
	}
	
	/**
	 * Reports the completed share with the same school key, user key, UK and stored platform code
	 * that went into the link. The response and any Volley error are only logged.
	 */
	private void shareSchooldeatil() {
		
		System.out.println("platformStr = "+platformStr);
		System.out.println("获得的uk值是1"+Constant.UK);
		mAPIHttp.shareSchooldeatil(shcoolkey,UserUtil.getUserKey(mContext),Constant.UK,platformStr,"", new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				Log.v("silen", "jsonObject = " + jsonObject.toString());//返回字符串
					
				}
				
			
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.v("silen", "shareSchooldeatil error = " + error.getMessage());

			}
		});

	}

	}
