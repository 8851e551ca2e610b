// Stand-in for the share / third-party sign-in SDK (com.umeng.socialize), which cannot be had here.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QZoneShareContent extends BaseShareContent {

	public QZoneShareContent() {
		super(SHARE_MEDIA.QZONE);
	}
}
