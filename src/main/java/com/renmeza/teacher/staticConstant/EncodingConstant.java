/*
 * Holds the character-set name, used for example when decoding raw resource text.
 */
package com.renmeza.teacher.staticConstant;

public class EncodingConstant {
	public static String encoding = "UTF-8";    //编码
	
	public static String  UTF8 = "UTF-8";
}
