package com.renmeza.teacher.staticConstant;

// SKELETON (issue 3): members only; fill in and drop this line.
public class TimeConstant {

	public static String[] workdayArray = {};

	public static String[] hourArray = {};
}
