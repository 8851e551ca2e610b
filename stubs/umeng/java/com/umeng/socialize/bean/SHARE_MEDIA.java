// Stand-in for the share / third-party sign-in SDK (com.umeng.socialize), which cannot be had here.
// Only the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, SINA, QZONE, QQ, TENCENT, RENREN
}
