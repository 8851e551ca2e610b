/*
 * A wrapper over one private SharedPreferences file, chosen at construction, for reading and
 * writing boolean flags.
 */
package com.renmeza.teacher.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名读写SharedPreferences
 */
public class SharedPreferencesTool {
	private SharedPreferences sharedPreferences;

	public SharedPreferencesTool(Context context, String fileName) {
		sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	/** 没有保存过的键为true（首次启动的判断依赖于此） */
	public boolean getValueByBoolean(String key) {
		// To mark a one-time event as done, callers save false under its key.
		return sharedPreferences.getBoolean(key, true);
	}

	public void saveBoolean(String key, boolean value) {
		// commit writes synchronously and blocks the calling thread until the file is written.
		sharedPreferences.edit().putBoolean(key, value).commit();
	}
}
