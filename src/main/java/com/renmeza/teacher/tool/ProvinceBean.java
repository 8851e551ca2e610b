package com.renmeza.teacher.tool;

// SKELETON (issue 3): members only; fill in and drop this line.
public class ProvinceBean {

	public String getProvince() {
		return null;
	}

	public String getProvincecode() {
		return null;
	}
}
