/*
 * A share dialog for recommending the app, built on the banner share dialog, with the share image
 * set to the logo URL.
 */
package com.renmeza.teacher.tool;

import android.content.Context;

/**
 * 推荐下载App的分享Dialog：与广告的分享相同，分享下载链接，分享图片为App的logo
 */
public class ShareRecommendDialogDolad extends ShareRecommendDialogBanner {

	public ShareRecommendDialogDolad(Context context, String logourl, String sharedUrl) {
		super(context, logourl, sharedUrl);
		// Assigned after the superclass constructor has returned, so this value is the one in
		// effect afterwards.
		imgUrl = logourl;
	}
}
