/*
 * Plain holder for one essay work with its id, text, creation time, client type and an album list
 * that starts empty rather than null.
 */
package com.renmeza.teacher.moudle;

import java.util.ArrayList;

public class ArticleMoudle {
	public String id = "";// 作品ID
	public String essaytext = "";// 作文内容
	public String createtime = "";// 创建时间
	public String clientType = "";// 标记是android客户端还是ios客户端

	public ArrayList<UserAlbumVideo> userAlbumVideo = new ArrayList<UserAlbumVideo>();// 相册
}
