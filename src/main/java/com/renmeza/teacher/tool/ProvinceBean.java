/*
 * Gson target for one province entry. The code is the value getCityFromRaw compares against each
 * city's provincecode.
 */
package com.renmeza.teacher.tool;

/**
 * 省份（res/raw/province的一项）
 */
public class ProvinceBean {
	private String province;
	private String provincecode;

	public String getProvince() {
		return province;
	}

	public String getProvincecode() {
		return provincecode;
	}
}
