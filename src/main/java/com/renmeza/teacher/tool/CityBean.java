/*
 * Holds one city; only citycode and cityname have getters, while provincecode is reachable within
 * the package.
 */
package com.renmeza.teacher.tool;

/**
 * 城市（res/raw/city的一项），provincecode为所属省份
 */
public class CityBean {
	String provincecode;
	private String citycode;
	private String cityname;

	public String getCitycode() {
		return citycode;
	}

	public String getCityname() {
		return cityname;
	}
}
