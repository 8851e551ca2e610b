/*
 * Describes one album item with its server and local paths, duration, description, selection flag
 * and an in-memory bitmap, and implements Serializable.
 */
package com.renmeza.teacher.moudle;

import android.graphics.Bitmap;

import java.io.Serializable;

public class UserAlbumVideo implements Serializable {

	public String fileType = ""; // 1 视频 2 图文
	public String filePath = "";    //上传到服务器的路径
	public String id = "";
	public String thumbnail = "";   //上传到服务器的路径
	public String mediaTimeLong = ""; // 视频时长
	public String videoDescription = ""; // 视频描述
	public boolean isSelect = false; // 是否选择
	public Bitmap bmp = null;
	public String frompath = "";	//来自哪个路径
	public String unhandlerfilePath = "";	//没有处理过的路径
	
	/**
	 * Fixed at 1 so the serialized form stays compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

}
