package com.renmeza.teacher.tool;

// SKELETON (issue 3): members only; fill in and drop this line.
public class CityBean {

	public String getCitycode() {
		return null;
	}

	public String getCityname() {
		return null;
	}
}
