/*
 * Reads the last stored GPS location from the GPSLocation preferences file and returns either a
 * province name or a province or city code. The two name methods differ only in which suffixes
 * they remove. Each method opens the file in private mode (0) and stores it in a shared static
 * field, replacing the previous reference. Every method returns an empty string when nothing is
 * stored.
 */
package com.renmeza.teacher.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class CommonUtilOfGpsLocationProvince {
	private static SharedPreferences gpsLocationSp;
	/**
	 * 功能描述:根据省份返回字符串
	 * 
	 * @param mContext
	 * @return
	 */
	public static String getLocationProvince(Context mContext) {
		gpsLocationSp = mContext
				.getSharedPreferences(ConstantSharedPreferences.GPSLocation, 0);
		String locationProvince = gpsLocationSp.getString(
				ConstantSharedPreferences.GPSLocationOfProvince, "");
		// 将省或者市替换掉
		if (!TextUtils.isEmpty(locationProvince)) {
			// The replace call removes every occurrence of these characters, not just a trailing
			// one. For example, "湖南省" becomes "湖南" and "北京市" becomes "北京".
			locationProvince = locationProvince.replace("省", "").replace("市",
					"");
		}
		return locationProvince;
	}
	
	
	/**
	 * 功能描述:根据省份返回字符串
	 * 
	 * @param mContext
	 * @return
	 */
	public static String getLocationProvinceOfYixiaobao(Context mContext) {
		gpsLocationSp = mContext
				.getSharedPreferences(ConstantSharedPreferences.GPSLocation, 0);
		String locationProvince = gpsLocationSp.getString(
				ConstantSharedPreferences.GPSLocationOfProvince, "");
		// 将市替换掉
		if (!TextUtils.isEmpty(locationProvince)) {
			// This variant strips only "市" and keeps "省". For example, "湖南省" stays unchanged,
			// while "上海市" becomes "上海".
			locationProvince = locationProvince.replace("市", "");
		}
		return locationProvince;
	}

	/**
	 * The code is returned exactly as stored, with no trimming.
	 */
	public static String getLocationProvinceCode(Context mContext) {
		gpsLocationSp = mContext
				.getSharedPreferences(ConstantSharedPreferences.GPSLocation, 0);
		String locationProvinceCode = gpsLocationSp.getString(
				ConstantSharedPreferences.GPSLocationOfProvinceCode, "");
		return locationProvinceCode;
	}
	public static String getLocationCityCode(Context mContext) {
		gpsLocationSp = mContext
				.getSharedPreferences(ConstantSharedPreferences.GPSLocation, 0);
		String locationCityCode = gpsLocationSp.getString(
				ConstantSharedPreferences.GPSLocationOfCityCode, "");
		return locationCityCode;
	}
}
