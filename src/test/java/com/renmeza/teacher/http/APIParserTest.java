package com.renmeza.teacher.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class APIParserTest {

	@Test
	public void readsTheRowsAndTheStatus() throws Exception {
		APIParser ok = new APIParser(new JSONObject("{\"rtnStatus\":true,\"rows\":[{\"a\":1},{\"a\":2}]}"));
		assertTrue(ok.isStatusOk());
		assertEquals(2, ok.getJsonArray().getJSONObject(1).getInt("a"));

		APIParser failed = new APIParser(new JSONObject("{\"rtnStatus\":false}"));
		assertFalse(failed.isStatusOk());
		assertNull(failed.getJsonArray());
	}
}
