// Stand-in for the share / third-party sign-in SDK (com.umeng.socialize), which cannot be had here.
package com.umeng.socialize.bean;

public enum RequestType {
	SOCIAL
}
