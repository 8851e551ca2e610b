package cn.ixvito.moudle;

import cn.android_mobile.core.net.http.ServiceRequest;

/**
 * Request body for updating a student's details; all fields default to empty strings.
 */
public class UpdateStudentInfoMoudle extends ServiceRequest {

/*	studentkey : 一卡通uuid		否	是	uuid
	studentname : 姓名		否	是
	nickname : 昵称		是	是
	studentsex : 性别	0-男，1-女	是	是	1
	phoneno : 手机号		是	是
	cardno : 身份证号		是	是
	emailurl : 邮箱		是	是
	*/
	
	
	public String studentkey ="";
	public String studentname ="";
	public String nickname ="";
	public String studentsex ="";
	public String phoneno ="";
	public String cardno ="";
	public String emailurl ="";
	/**
	 * Includes phoneno and cardno in plain text, so anything that logs this object logs those
	 * values too.
	 */
	@Override
	public String toString() {
		return "UpdateStudentInfoMoudle [studentkey=" + studentkey
				+ ", studentname=" + studentname + ", nickname=" + nickname
				+ ", studentsex=" + studentsex + ", phoneno=" + phoneno
				+ ", cardno=" + cardno + ", emailurl=" + emailurl + "]";
	}
	
	
}
