/*
 * Names the GPSLocation preferences file and its keys for province, city and their codes, plus
 * keys for community login and followed schools.
 */
package com.renmeza.teacher.tool;

public class ConstantSharedPreferences {
	public static final String GPSLocation = "GPSLocation";
	public static final String GPSLocationOfProvince = "GPSLocationOfProvince";
	public static final String GPSLocationOfProvinceCode = "GPSLocationOfProvinceCode";
	public static final String GPSLocationOfCity = "GPSLocationOfCity";
	public static final String GPSLocationOfCityCode = "GPSLocationOfCityCode";
	
	//社区是否登陆
	public static final String CommunityIsLogin = "CommunityIsLogin";
	
	public final static String PKSchools = "PkSchools";
}
