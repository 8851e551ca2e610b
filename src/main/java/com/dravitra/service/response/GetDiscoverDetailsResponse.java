/*
 * Carries one discover item's key, text, image path and image list as public fields.
 */
package com.dravitra.service.response;

import cn.android_mobile.core.net.http.ServiceResponse;

import java.util.ArrayList;

/**
 * 
 * 发现-详情接口
 * 
 */
public class GetDiscoverDetailsResponse extends ServiceResponse {
	public String discoverkey = "";//发现编码
	public String discovertext = "";// 发现主题
	public String discoverremark = "";// 发现内容
	public String discoverimg = "";// 图片路径
	/**
	 * These four fields are private and this class has no accessors for them, so outside code
	 * cannot read them directly.
	 */
	private String senddate = "";// 发送时间
	private String sendperson = "";// 发送人
	private Integer type = 0;// 发送类型
	private Integer state = 0;// 状态
	public ArrayList<ListImage> listimage = new ArrayList<ListImage>();
	
    public class ListImage extends ServiceResponse {
    	public String imagepath = "";
    }
}
