/*
 * Shows a dialog of five share targets (WeChat, WeChat Moments, Sina Weibo, QZone, QQ) and posts a
 * fixed promotional text with a link through the Umeng social SDK. The constructor inflates the
 * layout, gets the SDK controller and registers the QQ, QZone and WeChat handlers, which
 * setShareContent later needs to exist. showDialog makes the entries visible and wires them to
 * onClick. A tap dismisses the dialog, maps the view to an index string, builds per-platform
 * content in setShareContent and then posts to the platform chosen in performShare. sumcount is
 * shared with the post listener so the success toast appears at most once per share.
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
import android.widget.Toast;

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

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 广告的分享Dialog
 */
public class ShareRecommendDialogBanner implements View.OnClickListener {
	private Context mContext;
	private Dialog dialog;


	Bitmap mQzoneBitmap;

	private LayoutInflater inflater;
	//分享QQ空间对象
	QZoneShareContent qqZoneContent;	
	/**
	 * Read by position in performShare, so the order here must match the index strings onClick
	 * produces: 0 WEIXIN, 1 WEIXIN_CIRCLE, 2 SINA, 3 QZONE, 4 QQ.
	 */
	private static final SHARE_MEDIA[] SHARE_MEDIAS = { SHARE_MEDIA.WEIXIN,
			SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ};

	private LinearLayout wechat;
	private LinearLayout wxfriends;
	private LinearLayout qqfriends;
	private LinearLayout qqzone;
	private LinearLayout sina;
	public String DESCRIPTOR;
	private QZoneSsoHandler qZoneSsoHandler; //分享空间
	private UMWXHandler wxHandler;//分享微信
	private UMWXHandler wxCircleHandler; 	//分享朋友圈
	private UMQQSsoHandler qqSsoHandler; //分享给QQ好友

	private LinearLayout sharePlafrom;

	private UMSocialService mController;
	private View view;
	private Button cancel; //取消
	/**
	 * Set to 0 at the start of each performShare and to 1 after the first successful callback, so
	 * a second callback for the same share shows no toast.
	 */
	private int sumcount = 0;
	/**
	 * Link attached to every platform's content; it comes from the constructor's sharedUrl and is
	 * also put in front of the Sina text.
	 */
	private String logUrl = "";
	/** 分享图片地址，为空时使用默认图标（推荐下载的分享框设为App的logo） */
	protected String imgUrl = "";

	/**
	 * The context must be an Activity, because addQQQZonePlatform casts it; any other Context
	 * throws ClassCastException here.
	 */
	public ShareRecommendDialogBanner(Context context, String logourl, String sharedUrl) {
		dialog = new Dialog(context, R.style.dialog);
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		logUrl = sharedUrl;
		view = inflater.inflate(R.layout.shareposter_view, null);

		cancel = (Button) view.findViewById(R.id.cancel);
		sharePlafrom = (LinearLayout) view.findViewById(R.id.sharePlafrom);
		wechat = (LinearLayout) view.findViewById(R.id.wechat);
		wxfriends = (LinearLayout) view.findViewById(R.id.wxfriends);
		qqfriends = (LinearLayout) view.findViewById(R.id.qqfriends);
		qqzone = (LinearLayout) view.findViewById(R.id.qqzone);
		sina = (LinearLayout) view.findViewById(R.id.sina);


		dialog.setContentView(view);

		// The package name is the descriptor that selects the SDK controller used for all shares
		// from this dialog.
		DESCRIPTOR = context.getApplicationInfo().packageName;
		mController = UMServiceFactory.getUMSocialService(DESCRIPTOR);
		configPlatforms();
	}

	/**
	 * Visibility and listeners are applied again on each call, so the same instance can be shown
	 * again after it is dismissed.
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
		// The weight sum matches the five platform entries made visible below.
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
			// wxfriends gives 0, which selects WEIXIN, and wechat gives 1, which selects
			// WEIXIN_CIRCLE. The default 0 is reached only by a view matching no branch, and
			// setListener wires only these views.
			String index = "0";
			if (v == wxfriends) {
				index = "0";
			} else if (v == wechat) {
				index = "1";
			} else if (v == sina) {
				index = "2";
			} else if (v == qqzone) {
				index = "3";
			} else if (v == qqfriends) {
				index = "4";
			}

			dismissDialog();
			getshareqd(index);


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


	public void setCancelable(boolean flag) {
		dialog.setCancelable(flag);
	}

	private void configPlatforms() {
		// Seven platforms are registered with the SDK, though the dialog offers only five of them.
		mController.getConfig().setPlatforms(SHARE_MEDIA.QQ,
				SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA,
				SHARE_MEDIA.TENCENT, SHARE_MEDIA.RENREN);

		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		addQQQZonePlatform();
		addWXPlatform();
	}

	private void addQQQZonePlatform() {
		// appID和appKey是您申请的
		String qqappID = "YOUR_QQ_APP_ID";
		String qqappKey = "YOUR_QQ_APP_KEY";
		// QQ and QZone use the same app ID and key; both handlers must be added before
		// setShareContent sets their target URLs.
		qqSsoHandler = new UMQQSsoHandler((Activity) mContext, qqappID, qqappKey);
		qqSsoHandler.addToSocialSDK();

		qZoneSsoHandler = new QZoneSsoHandler((Activity) mContext, qqappID, qqappKey);
		qZoneSsoHandler.addToSocialSDK();
	}

	private void addWXPlatform() {
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		wxHandler = new UMWXHandler(mContext, appId,
				appSecret);
		wxHandler.addToSocialSDK();


		wxCircleHandler = new UMWXHandler(mContext, appId, appSecret);
		// The second WeChat handler is flagged for Moments, which keeps it separate from the
		// friend-chat handler above.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}


	/**
	 * Content has to be set before performShare, because postShare sends what the controller holds
	 * at that moment.
	 */
	public void getshareqd(final String index) {
		String title = imgUrl;
		String contents = "中国极具潜力的“黄金”职业是这！下载注册即得5元现金";
		// An empty imgUrl gives every platform the default icon.
		setShareContent(title,contents,logUrl);
		performShare(index);
	}


	/**
	 * Reads the whole resource at the URL into memory in 1024-byte chunks, then decodes it.
	 * Returns null on any IOException, and decodeByteArray also returns null when the bytes are
	 * not a decodable image.
	 */
	public static Bitmap GetLocalOrNetBitmap(String url) {
		Bitmap bitmap = null;
		InputStream in = null;
		BufferedOutputStream out = null;
		try {
			in = new BufferedInputStream(new URL(url).openStream(), 1024);
			final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			out = new BufferedOutputStream(dataStream, 1024);
			copy(in, out);
			out.flush();
			byte[] data = dataStream.toByteArray();
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void copy(InputStream in, OutputStream out)
			throws IOException {
		byte[] b = new byte[1024];
		int read;
		// read returns -1 at end of stream; every shorter read is written with its exact length,
		// so no stale buffer bytes are copied.
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
		}
	}

	/**
	 * 根据不同的平台设置不同的分享内容
	 */
	private void setShareContent(String title, String contents, String targetUrl) {
		// 第一个参数作为图片地址，为空时使用默认图标
		String baseImgUrl = title;
		// The URL image is used only when baseImgUrl is neither null nor empty. With imgUrl left
		// at "", the bundled icon_200 is used instead.
		if (null != baseImgUrl & !"".equals(baseImgUrl)) {
			mController.setShareImage(new UMImage(mContext, baseImgUrl));
		} else {
			mController.setShareImage(new UMImage(mContext, R.drawable.icon_200));
		}
		// The same link goes to the QQ, QZone and WeChat friend handlers; Moments gets it only
		// through circleMedia below.
		qqSsoHandler.setTargetUrl(targetUrl);
		qZoneSsoHandler.setTargetUrl(targetUrl);
		wxHandler.setTargetUrl(targetUrl);

		qqZoneContent = new QZoneShareContent();
		qqZoneContent.setShareContent(contents);
		// Both branches choose icon_200, so QZone content always carries the bundled icon whatever
		// baseImgUrl holds.
		if (null != baseImgUrl & !"".equals(baseImgUrl)) {
			qqZoneContent.setShareImage(new UMImage(mContext, R.drawable.icon_200));
		} else {
			qqZoneContent.setShareImage(new UMImage(mContext, R.drawable.icon_200));
		}
		qqZoneContent.setTargetUrl(targetUrl);
		// One content object per platform type is handed to the controller here; performShare
		// decides which platform is posted.
		mController.setShareMedia(qqZoneContent);

		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(contents);
		qqShareContent.setTargetUrl(targetUrl);
		if (null != baseImgUrl & !"".equals(baseImgUrl)) {
			qqShareContent.setShareImage(new UMImage(mContext, baseImgUrl));
		} else {
			qqShareContent.setShareImage(new UMImage(mContext, R.drawable.icon_200));
		}
		mController.setShareMedia(qqShareContent);

		// 设置微信好友分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(contents);
		weixinContent.setTargetUrl(targetUrl);
		if (null != baseImgUrl & !"".equals(baseImgUrl)) {
			weixinContent.setShareImage(new UMImage(mContext, baseImgUrl));
		} else {
			weixinContent.setShareImage(new UMImage(mContext, R.drawable.icon_200));
		}
		mController.setShareMedia(weixinContent);
		// 设置微信朋友圈分享内
		CircleShareContent circleMedia = new CircleShareContent();
		// The promotional text is used as both title and body for Moments.
		circleMedia.setTitle(contents);
		circleMedia.setShareContent(contents);
		if (null != baseImgUrl & !"".equals(baseImgUrl)) {
			circleMedia.setShareImage(new UMImage(mContext, baseImgUrl));
		} else {
			circleMedia.setShareImage(new UMImage(mContext, R.drawable.icon_200));
		}
		circleMedia.setTargetUrl(targetUrl);
		mController.setShareMedia(circleMedia);

	}

	private void performShare(String index) {
		sumcount = 0;
		SHARE_MEDIA platform = null;
		if (index.equalsIgnoreCase("0")) {
			platform = SHARE_MEDIAS[0];
		} else if (index.equalsIgnoreCase("1")) {
			platform = SHARE_MEDIAS[1];
		} else if (index.equalsIgnoreCase("2")) {
			// Sina gets plain text instead: logUrl followed directly by the promotional sentence,
			// with no separator, plus the bundled icon as media. These are set just before
			// postShare, so they are the latest content when Sina is posted.
			mController.setShareContent(logUrl+"中国极具潜力的“黄金”职业是这！下载注册即得5元现金");
			mController.setShareMedia(new UMImage(mContext, R.drawable.icon_200));
			platform = SHARE_MEDIAS[2];
		} else if (index.equalsIgnoreCase("3")) {
			platform = SHARE_MEDIAS[3];
		} else if (index.equalsIgnoreCase("4")) {
			platform = SHARE_MEDIAS[4];
		}

		// platform stays null for an index outside 0 to 4, but onClick only produces those five
		// values.
		mController.postShare(mContext, platform, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				// Only code 200 counts as success, and sumcount stops a repeat callback from
				// toasting again. The dialog is dismissed on every completion, whether or not it
				// succeeded.
				if (eCode == 200&&sumcount == 0) {
					Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT)
							.show();
					sumcount = 1;
				}
				dialog.dismiss();
			}
		});
	}


}
