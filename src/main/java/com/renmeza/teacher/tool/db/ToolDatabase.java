/*
 * An OrmLite helper for one SQLite file, kept as a lazily created singleton on the application
 * context. gainInstance always opens DATABASE_NAME, whatever name is passed in. onCreate and
 * onUpgrade do nothing, so tables exist only after callers run createTable, and dropTable removes
 * them.
 */
package com.renmeza.teacher.tool.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.renmeza.teacher.enter.ApplicationXueYi;

import java.sql.SQLException;

/**
 * 易小宝聊天记录的数据库。ChatMsg通过自己的DAO读取它的各种回答，所以消息表与回答表必须在同一个库：
 * 调用方给出的库名（"ChatMsg"、"MultipleAnswer"）都打开这一个库。表由各工具类用createTable建立。
 */
public class ToolDatabase extends OrmLiteSqliteOpenHelper {
	private static final String DATABASE_NAME = "xiaobao.db";
	private static ToolDatabase instance;
	private final Context context;

	private ToolDatabase(Context context, String dbName, int version) {
		super(context, dbName, null, version);
		this.context = context;
	}

	/** 每个应用实例一个库 */
	public static synchronized ToolDatabase gainInstance(String dbName, int version) {
		// The helper is rebuilt only when there is none or when the application instance has
		// changed. Otherwise later calls get the cached helper, and their version argument has no
		// effect.
		if (instance == null || instance.context != ApplicationXueYi.getInstance()) {
			// The version passed by whichever call builds the helper becomes the database version.
			instance = new ToolDatabase(ApplicationXueYi.getInstance(), DATABASE_NAME, version);
		}
		return instance;
	}

	/**
	 * Empty, so neither creating the file nor changing the version creates or migrates any table.
	 */
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}

	/** 表不存在时建表 */
	public void createTable(Class<?> clazz) {
		try {
			// IfNotExists makes repeated calls harmless. SQL errors are printed rather than
			// thrown.
			TableUtils.createTableIfNotExists(getConnectionSource(), clazz);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void dropTable(Class<?> clazz) {
		try {
			// The true flag ignores errors such as a missing table, so dropping twice does not
			// throw.
			TableUtils.dropTable(getConnectionSource(), clazz, true);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
