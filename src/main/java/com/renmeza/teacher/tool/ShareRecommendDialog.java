/*
 * Shows a dialog of five share targets and, on a tap, posts the current user's card link, profile
 * text and avatar through the Umeng social SDK. The constructor inflates the layout and registers
 * the QQ, Qzone, WeChat and Sina handlers, so the Context passed in must be an Activity. A tap
 * closes the dialog. getshareqd then reads the user data, setShareContent fills every platform's
 * content, and performShare posts to the chosen platform. After a successful post, the platform's
 * position in SHARE_MEDIAS is sent to the server as a share record.
 */
package com.renmeza.teacher.tool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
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

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.json.JSONObject;

public class ShareRecommendDialog implements View.OnClickListener{
	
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
	
	private APIHttp mAPIHttp;
	
	/**
	 * Order matters: performShare picks an entry by the digit string built in onClick, and
	 * onComplete reports the entry's position back through shareProf, so WEIXIN_CIRCLE is recorded
	 * as "1".
	 */
	private static final SHARE_MEDIA[] SHARE_MEDIAS = new SHARE_MEDIA [] {
		SHARE_MEDIA.WEIXIN, 
		SHARE_MEDIA.WEIXIN_CIRCLE,
		SHARE_MEDIA.SINA,
		SHARE_MEDIA.QZONE,
		SHARE_MEDIA.QQ,	
	};

	private UMWXHandler wxHandler;

	private UMWXHandler wxCircleHandler;

	private UMQQSsoHandler qqSsoHandler;

	/**
	 * Built in setShareContent, but its image may be attached later by an asynchronous loader,
	 * which is why performShare checks it before posting to Qzone.
	 */
	QZoneShareContent qqZoneContent;

	private QZoneSsoHandler qZoneSsoHandler;

	private UMSocialService mController;

	public String DESCRIPTOR;
	
	Bitmap mQzoneBitmap;
	
	/**
	 * Set to 1 after the first successful completion callback, so the toast and server report
	 * happen at most once per performShare call; each call resets it to 0.
	 */
	private int sumcount = 0;

	/**
	 * Call after construction: it makes all five entries visible and attaches the click and
	 * dismiss listeners before showing. Calling it again replaces those listeners with identical
	 * ones.
	 */
	public void showDialog(){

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

		// Clears the shared Constant.clickTips flag on every dismissal, whether from cancel, a
		// platform tap, the back key or the post callback.
		this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {
				Constant.clickTips = 0;
			}
		});
	}

	private void setSharePlatfomsLayout() {
		// A weight sum of 5 matches the five platform entries sharing the row.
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
		// "0" stays in effect if the tapped view matches no entry, so an unknown view shares like
		// wxfriends.
		String string = "0";
		if (v == cancel) {
			dismissDialog();
		} else {
			// The wxfriends entry maps to "0", which performShare turns into SHARE_MEDIAS[0]
			// (WEIXIN). The wechat entry maps to "1" (WEIXIN_CIRCLE).
			if(v == wxfriends){
				string = "0";
			}
			else if(v == wechat){
				string = "1";
			}
			else if(v == sina){
				string = "2";
			}
			else if (v == qqzone) {
				string = "3";
			}
			else if(v == qqfriends){
				string = "4";
			}
			// The dialog closes before content is built and posted, so the platform's screen is
			// not covered by it.
			dismissDialog();
			getshareqd(string);
		}
	}

	public void dismissDialog(){
		this.dialog.dismiss();
	}

	public boolean isShow(){
		return this.dialog.isShowing();
	}

	public Dialog getDialog(){
		return this.dialog;
	}

	public Window getWindow(){
		return this.dialog.getWindow();
	}

	public void setCancelable(boolean is){
		this.dialog.setCancelable(is);
	}

	private String logUrl = "";

	/**
	 * url and shareUrl are not read here; the shared link comes from the user's login info in
	 * getshareqd.
	 */
	public ShareRecommendDialog(Context mContext,String url,String shareUrl){
		this.dialog = new Dialog(mContext, R.style.dialog);
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		mAPIHttp = new APIHttp(mContext);
		this.view = this.inflater.inflate(R.layout.shareposter_view,null);
		this.cancel=(Button) this.view.findViewById(R.id.cancel);
		this.sharePlafrom = (LinearLayout) this.view.findViewById(R.id.sharePlafrom);
		this.wechat =(LinearLayout) this.view.findViewById(R.id.wechat); 
		this.wxfriends = (LinearLayout) this.view.findViewById(R.id.wxfriends);
		this.qqfriends = (LinearLayout) this.view.findViewById(R.id.qqfriends);
		this.qqzone = (LinearLayout) this.view.findViewById(R.id.qqzone);
		this.sina = (LinearLayout) this.view.findViewById(R.id.sina);
		this.dialog.setContentView(this.view);

		// The package name is the key under which UMServiceFactory returns the social service, so
		// every instance in the app works on the same controller and its share settings.
		DESCRIPTOR = mContext.getApplicationInfo().packageName;
		mController =  UMServiceFactory.getUMSocialService(DESCRIPTOR);

		this.configPlatforms();
	}

	private void configPlatforms(){
		mController.getConfig().setPlatforms(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA,
				SHARE_MEDIA.TENCENT, SHARE_MEDIA.RENREN);
		// Sina logs in through SSO; the other platforms get their handlers in the two methods
		// below.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());

		addQQQZonePlatform();

		addWXPlatform();
	}

	private void addQQQZonePlatform() {

		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";

		// This cast requires mContext to be an Activity; any other Context throws
		// ClassCastException during construction.
		qqSsoHandler = new UMQQSsoHandler((Activity) mContext, appId, appKey);
		qqSsoHandler.addToSocialSDK();

		qZoneSsoHandler = new QZoneSsoHandler((Activity) mContext, appId, appKey);
		qZoneSsoHandler.addToSocialSDK();
	}

	private void addWXPlatform() {

		String appId = "YOUR_WX_APP_ID";
		String appSecret = "YOUR_WX_APP_SECRET";

		wxHandler = new UMWXHandler(mContext, appId, appSecret);
		wxHandler.addToSocialSDK();

		// A second WeChat handler, flagged for the circle target, so the two WeChat entries post
		// to different places.
		wxCircleHandler = new UMWXHandler(mContext, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	public void getshareqd(String string){
		//客户的logo
		logUrl = UserUtil.getUserImage(mContext).replaceAll("\\\\", "//");
		//分享地址
		String shareUrl = UserUtil.getUserLoginInfo(mContext).cardurl;
		// The text body shared on every platform; for Sina, performShare also appends it to the
		// card URL.
		String shareContent = UserUtil.getQRUserInfo(mContext);
		setShareContent(logUrl,shareContent,shareUrl);
		performShare(string);
	}

	/**
	 * Reads the whole response into memory and decodes it. Returns null if the URL cannot be
	 * opened or read, or if the bytes are not a decodable image.
	 */
	public static Bitmap GetLocalOrNetBitmap(String url){ 
		Bitmap bitmap = null; 
		try { 
			InputStream in = new BufferedInputStream(new URL(url).openStream(),1024); 
			final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			OutputStream out = new BufferedOutputStream(dataStream, 1024);
			copy(in, out); 
			// Flushing pushes the buffered tail into dataStream; without it, toByteArray could
			// miss the last bytes.
			out.flush();
			final byte[] data = dataStream.toByteArray();
			bitmap = BitmapFactory.decodeByteArray(data,0,data.length);
		} catch (IOException e) { 
			e.printStackTrace(); 
		} 
		return bitmap; 
	}
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] b = new byte[1024];
		int read;
		// read returns -1 at end of stream; each chunk of up to 1024 bytes is written as soon as
		// it is read.
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
		}
	}

	private void setShareContent(String img,String shareContent,String shareUrl) {

		// Both operands of & are evaluated, but "".equals(null) is false, so a null img takes the
		// default_face branch without throwing.
		if((img != null) & !("".equals(img))){
			mController.setShareImage(new UMImage(mContext, img));
		}else{
			mController.setShareImage(new UMImage(mContext, R.drawable.default_face));
		}

		//设置分享QQ好友的资源
		qqSsoHandler.setTargetUrl(shareUrl);
		//设置分享QQ空间的内容的资源
		qZoneSsoHandler.setTargetUrl(shareUrl);
		//设置微信好友分享的资源
		wxHandler.setTargetUrl(shareUrl);

		// When img is non-empty, the loader callback below attaches a 200 by 200 copy of the
		// avatar. Until it finishes, this content has no image, and performShare reloads it in
		// that case.
		qqZoneContent = new QZoneShareContent();
		qqZoneContent.setShareContent(shareContent);

		if((img != null) & !("".equals(img))){
			ImageLoader.getInstance().loadImage(img, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {

				}

				@SuppressLint("NewApi")
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					// Scaled to a fixed 200 by 200 with filtering, whatever the original aspect
					// ratio.
					mQzoneBitmap = Bitmap.createScaledBitmap (loadedImage, 200, 200, true);
					qqZoneContent.setShareImage(new UMImage(mContext, mQzoneBitmap));
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});
		}
		else qqZoneContent.setShareImage(new UMImage(mContext, R.drawable.default_face));

		qqZoneContent.setTargetUrl(shareUrl);
		mController.setShareMedia(qqZoneContent);

		//设置QQ好友分享相关属性
		QQShareContent qqContent = new QQShareContent();
		qqContent.setShareContent(shareContent);
		qqContent.setTargetUrl(shareUrl);

		if((img != null) & !("".equals(img))){
			qqContent.setShareImage(new UMImage(mContext, img));
		}else{
			qqContent.setShareImage(new UMImage(mContext, R.drawable.default_face));
		}
		mController.setShareMedia(qqContent);

		//设置微信好友分享内容

		WeiXinShareContent weixinContent = new WeiXinShareContent();
		//设置分享文字
		weixinContent.setShareContent(shareContent);
		//设置分享内容跳转URL
		weixinContent.setTargetUrl(shareUrl);
		if((img != null) & !("".equals(img))){
			//设置分享图片
			weixinContent.setShareImage(new UMImage(mContext, img));
		}else{
			weixinContent.setShareImage(new UMImage(mContext, R.drawable.default_face));
		}
		mController.setShareMedia(weixinContent);

		// 设置朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent();
		// The circle post uses the share text as its title as well as its body.
		circleMedia.setTitle(shareContent);
		circleMedia.setShareContent(shareContent);
		if((img != null) & !("".equals(img))){
			//设置分享图片
			circleMedia.setShareImage(new UMImage(mContext, img));
		}else{
			circleMedia.setShareImage(new UMImage(mContext, R.drawable.default_face));
		}
		circleMedia.setTargetUrl(shareUrl);
		mController.setShareMedia(circleMedia);

	}	

	private void performShare(String string ) {
		sumcount = 0;
		SHARE_MEDIA platform = null;
		if (string.equalsIgnoreCase("0")) {
			platform = SHARE_MEDIAS[0];
		} else if (string.equalsIgnoreCase("1")) {
			platform = SHARE_MEDIAS[1];
		} else if (string.equalsIgnoreCase("2")) {
			// Sina gets plain text, with the card URL and QR user info joined with no separator,
			// plus the avatar URL as an image. Both are set on the controller directly rather than
			// through a platform content object.
			mController.setShareContent(UserUtil.getUserLoginInfo(mContext).cardurl+UserUtil.getQRUserInfo(mContext));
			mController.setShareMedia(new UMImage(mContext, logUrl));
			platform = SHARE_MEDIAS[2];
		} else if (string.equalsIgnoreCase("3")) {
			platform = SHARE_MEDIAS[3];
		} else if (string.equalsIgnoreCase("4")) {
			platform = SHARE_MEDIAS[4];
		}
		
		// QQ空间的图片尚未加载完成时，先加载图片再重新分享
		if (string.equalsIgnoreCase("3") && qqZoneContent.getShareImage() == null) {
			ImageLoader.getInstance().loadImage(logUrl, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					// Falls back to the default avatar. Because the image is now set, the
					// recursive call posts instead of loading again.
					qqZoneContent.setShareImage(new UMImage(mContext, R.drawable.default_face));
					performShare("3");
				}

				@SuppressLint("NewApi")
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					mQzoneBitmap = Bitmap.createScaledBitmap (loadedImage, 200, 200, true);
					Log.v("silen", "loadedImage.getByteCount == " + mQzoneBitmap.getByteCount());
					qqZoneContent.setShareImage(new UMImage(mContext, mQzoneBitmap));
					performShare("3");
				}

				// A cancelled load posts nothing, and the dialog is already closed.
				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});
		}
		else {
			mController.postShare(mContext,platform,new SocializeListeners.SnsPostListener() {

				@Override
				public void onStart() {
				}

				@Override
				public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
					// 200 is treated as success. Other codes skip the toast and the server report
					// but still close the dialog.
					if (eCode == 200) {
						if(sumcount == 0) {
							Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
							sumcount = 1; 
							// A linear search maps the platform back to its array position; for
							// example, QZONE at index 3 is reported as "3".
							for(int i = 0; i < SHARE_MEDIAS.length; i++) {
								if (platform.equals(SHARE_MEDIAS[i])) {
									shareProf(i + "");
								}
							}
						}						
					}
					dialog.dismiss();

				}
			});
		}
	}
	
	/**
	 * Records a completed share on the server through APIHttp.shareProfit, passing the platform
	 * index. A response whose rtnStatus is "true" counts as success; every outcome is only logged.
	 */
	private void shareProf(String index) {
		
		mAPIHttp.shareProfit("", index, "1",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // optString returns an empty string for a missing key, so equals does not
                        // throw on an unexpected response.
                        if(response.optString("rtnStatus").equals("true")){
                           Log.v("silen", "getAppLogo error = " + "调用成功");
                        }else {
                            Log.v("silen", "getAppLogo error = " + response.optString("rtnStatus"));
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
