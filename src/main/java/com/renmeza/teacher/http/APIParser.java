/*
 * Wraps one API response: getJsonArray returns its "rows" array, or null when absent, and
 * isStatusOk reads "rtnStatus", giving false when it is missing or not a boolean.
 */
package com.renmeza.teacher.http;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 读接口返回：列表在 rows，状态在 rtnStatus
 */
public class APIParser {

	private JSONObject mResponse;

	public APIParser(JSONObject response) {
		mResponse = response;
	}

	/** 返回的 rows 列表，没有时为 null */
	public JSONArray getJsonArray() {
		return mResponse.optJSONArray("rows");
	}

	public boolean isStatusOk() {
		return mResponse.optBoolean("rtnStatus");
	}
}
