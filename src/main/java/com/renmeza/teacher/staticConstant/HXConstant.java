/*
 * Holds the chat login password and the support account's display name and ID.
 */
package com.renmeza.teacher.staticConstant;

public class HXConstant {
    public static String psd = "YOUR_HX_PASSWORD"; //密码
    public static String ServicerName = "橙学客服";  //客服名字
    public static String ServicerId = "support_user";  //客服ID
}
