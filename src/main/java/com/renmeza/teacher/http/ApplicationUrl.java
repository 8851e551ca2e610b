package com.renmeza.teacher.http;

/**
 * 服务器地址，由 ApplicationXueYi.initUrl 从 res/raw/url 读入
 */
public class ApplicationUrl {

	/**
	 * Empty until it is set at startup; Url.Server copies this value when the Url class loads.
	 */
	public static String ProductionUrl = "";

	public static String TestUrl = "";
}
