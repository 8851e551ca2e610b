/*
 * Stores and reads ChatMsg rows through ORMLite, keyed by String id. initDataBaseHelp must run
 * first: it sets dbHelper and chatDao, which every other method dereferences. Reads filter by
 * userkey and sort on timeStr. A failure is printed, and the method then returns its empty or
 * default value instead of throwing.
 */
package com.renmeza.teacher.tool.db;

import android.content.Context;

import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.renmeza.teacher.moudle.xiaobao.ChatMsg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DataBaseUtilChatMsg {
    public Context mContext;
    public ToolDatabase dbHelper;
    /**
     * If getDao throws during initDataBaseHelp, this stays null and every later query or insert
     * hits a NullPointerException.
     */
    public Dao<ChatMsg, String> chatDao;

    public DataBaseUtilChatMsg(Context context)
    {
        mContext=context;
    }
    public void initDataBaseHelp()
    {
        dbHelper = ToolDatabase.gainInstance("ChatMsg",1);

        dbHelper.createTable(ChatMsg.class);
        try {

            chatDao = dbHelper.getDao(ChatMsg.class);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns all messages for one userkey, oldest first by timeStr, or the empty list if a
     * SQLException occurs.
     */
    public List<ChatMsg> getChatMsgFromDatabase(String userkey)
    {
        List<ChatMsg> chatMsgs = new ArrayList<ChatMsg>();
        try {

            QueryBuilder<ChatMsg, String> qb = chatDao.queryBuilder();
            // ascending order
            qb.orderBy("timeStr", true);

            Where<ChatMsg, String> where = qb.where();

            where.eq("userkey", userkey);

            PreparedQuery<ChatMsg> preparedQuery = qb.prepare();
            chatMsgs = chatDao.query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return chatMsgs;
    }

    /**
     * queryForId gives null when no row has this id, so the new ChatMsg is returned only when the
     * query throws.
     */
    public ChatMsg getChatMsgById(String id)
    {
        ChatMsg chatMsg=new ChatMsg();
        try {
            chatMsg= chatDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return chatMsg;
    }
    public List<ChatMsg> getChatMsgByContent(String content,String userkey)
    {
        List<ChatMsg> chatMsgs=new ArrayList<ChatMsg>();
        try {
            QueryBuilder<ChatMsg, String> qb = chatDao.queryBuilder();
            qb.orderByRaw(" timeStr desc ");

            Where<ChatMsg, String> where = qb.where();

            where.like("content", "%"+content+"%").and().eq("userkey", userkey);

            PreparedQuery<ChatMsg> preparedQuery = qb.prepare();
            chatMsgs = chatDao.query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return chatMsgs;
    }
    public void addChatMsg(ChatMsg chatMsg)
    {
        try {
            // Autocommit is turned off on a connection over the writable database. A failing
            // create or commit is rolled back and rethrown to the outer catch, which prints it.
            AndroidDatabaseConnection conn = new AndroidDatabaseConnection(dbHelper.getWritableDatabase(), true);
            conn.setAutoCommit(false);
            try {
                chatDao.create(chatMsg);
                conn.commit(null);
            } catch (SQLException e) {
                conn.rollback(null);
                throw e;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Only initDataBaseHelp calls createTable here, so it must run again before messages can be
     * stored after a clear.
     */
    public void clearAllChatMsgs()
    {
        dbHelper.dropTable(ChatMsg.class);
    }
}
