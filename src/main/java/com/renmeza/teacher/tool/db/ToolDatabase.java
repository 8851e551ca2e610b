package com.renmeza.teacher.tool.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

// SKELETON (issue 3): members only; fill in and drop this line.
public class ToolDatabase extends OrmLiteSqliteOpenHelper {

	private ToolDatabase(Context context, String dbName, int version) {
		super(context, dbName, null, version);
	}

	public static ToolDatabase gainInstance(String dbName, int version) {
		return null;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}

	public void createTable(Class<?> clazz) {
	}

	public void dropTable(Class<?> clazz) {
	}
}
