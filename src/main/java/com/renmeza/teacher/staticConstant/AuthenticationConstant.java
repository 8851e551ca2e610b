/*
 * Holds the string codes for three certificate types: ID card, qualification and education.
 */
package com.renmeza.teacher.staticConstant;

public class AuthenticationConstant {
	public static String IdCard = "10";
	public static String Qualification = "11";   //资格证书
	public static String Education = "13";   //学历证书
}
