/*
 * Keeps three related ORMLite tables (MultipleAnswer, MultipleSchoolAnswer and
 * MultipleGuideAnswer) in one helper obtained by name. initDataBaseHelp must be called before
 * anything else, because it creates the tables and fills the three Dao fields that every other
 * method uses. Each table has read-all, read-by-id and insert methods, and school answers can also
 * be looked up by guide answer or by num. A SQLException is printed and swallowed, so callers get
 * an empty list, a default object or no effect instead of an error.
 */
package com.renmeza.teacher.tool.db;

import android.content.Context;

import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.renmeza.teacher.moudle.xiaobao.MultipleAnswer;
import com.renmeza.teacher.moudle.xiaobao.MultipleGuideAnswer;
import com.renmeza.teacher.moudle.xiaobao.MultipleSchoolAnswer;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DataBaseUtilMultipleAnswer {
    public Context mContext;
    public ToolDatabase dbHelper;
    public Dao<MultipleAnswer, String> mDultipleAnswerDao;
    public Dao<MultipleSchoolAnswer, String> mDultipleSchoolAnswerDao;
    public Dao<MultipleGuideAnswer, String> mDultipleGuideAnswerDao;

    public DataBaseUtilMultipleAnswer(Context context) {
        mContext = context;
    }

    public void initDataBaseHelp() {
        dbHelper = ToolDatabase.gainInstance("MultipleAnswer", 1);

        dbHelper.createTable(MultipleAnswer.class);
        dbHelper.createTable(MultipleSchoolAnswer.class);
        dbHelper.createTable(MultipleGuideAnswer.class);
        // One try covers all three lookups, so if the first getDao throws, the school and guide
        // Daos are left null as well.
        try {

            mDultipleAnswerDao = dbHelper.getDao(MultipleAnswer.class);
            mDultipleSchoolAnswerDao = dbHelper.getDao(MultipleSchoolAnswer.class);
            mDultipleGuideAnswerDao = dbHelper.getDao(MultipleGuideAnswer.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * No ordering is applied to any read-all, and on failure each one returns the empty list it
     * created first.
     */
    public List<MultipleGuideAnswer> getMultipleGuideAnswersFromDatabase() {
        List<MultipleGuideAnswer> multipleGuideAnswers = new ArrayList<MultipleGuideAnswer>();
        try {
            multipleGuideAnswers = mDultipleGuideAnswerDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return multipleGuideAnswers;
    }

    public List<MultipleSchoolAnswer> getMultipleSchoolAnswersFromDatabase() {
        List<MultipleSchoolAnswer> multipleSchoolAnswers = new ArrayList<MultipleSchoolAnswer>();
        try {
            multipleSchoolAnswers = mDultipleSchoolAnswerDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return multipleSchoolAnswers;
    }

    public List<MultipleAnswer> getMultipleAnswersFromDatabase() {
        List<MultipleAnswer> multipleAnswers = new ArrayList<MultipleAnswer>();
        try {
            multipleAnswers = mDultipleAnswerDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return multipleAnswers;
    }

    /**
     * As with the other ById methods, queryForId yields null when no row matches, so the freshly
     * built object is returned only when the query throws.
     */
    public MultipleGuideAnswer getMultipleGuideAnswerById(String id) {
        MultipleGuideAnswer multipleGuideAnswer = new MultipleGuideAnswer();
        try {
            multipleGuideAnswer = mDultipleGuideAnswerDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return multipleGuideAnswer;
    }

    public MultipleSchoolAnswer getMultipleSchoolAnswerById(String id) {
        MultipleSchoolAnswer multipleSchoolAnswer = new MultipleSchoolAnswer();
        try {
            multipleSchoolAnswer = mDultipleSchoolAnswerDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return multipleSchoolAnswer;
    }

    public MultipleAnswer getMultipleAnswerById(String id) {
        MultipleAnswer multipleAnswer = new MultipleAnswer();
        try {
            multipleAnswer = mDultipleAnswerDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return multipleAnswer;
    }

    /**
     * Returns school answers whose MultipleGuideAnswer column equals the argument, or an empty
     * list on SQLException.
     */
    public List<MultipleSchoolAnswer> getSchoolList(MultipleGuideAnswer multipleGuideAnswer) {
        MultipleSchoolAnswer multipleSchoolAnswer = new MultipleSchoolAnswer();
        multipleSchoolAnswer.setGuideAnswer(multipleGuideAnswer);
        List<MultipleSchoolAnswer> list = new ArrayList<MultipleSchoolAnswer>();
        try {
            list = mDultipleSchoolAnswerDao.queryForEq("MultipleGuideAnswer", multipleGuideAnswer);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * This overload filters by num: getSchoolList(3) returns every school answer whose num column
     * is 3.
     */
    public List<MultipleSchoolAnswer> getSchoolList(long k) {
        MultipleSchoolAnswer multipleSchoolAnswer = new MultipleSchoolAnswer();
        multipleSchoolAnswer.setNum(k);
        List<MultipleSchoolAnswer> list = new ArrayList<MultipleSchoolAnswer>();
        try {
            list = mDultipleSchoolAnswerDao.queryForEq("num", k);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Inserts a guide answer with autocommit off, and a failing create is rolled back and rethrown
     * to the outer catch. commit sits after the inner try, so an error from commit itself is
     * printed with no rollback, unlike in DataBaseUtilChatMsg.
     */
    public void addChatMsg(MultipleGuideAnswer multipleGuideAnswer) {
        try {
            AndroidDatabaseConnection conn = new AndroidDatabaseConnection(dbHelper.getWritableDatabase(), true);
            conn.setAutoCommit(false);
            try {
                mDultipleGuideAnswerDao.create(multipleGuideAnswer);
            } catch (SQLException e) {
                conn.rollback(null);
                throw e;
            }
            conn.commit(null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same insert pattern, for the school answer table.
     */
    public void addChatMsg(MultipleSchoolAnswer multipleSchoolAnswer) {
        try {
            AndroidDatabaseConnection conn = new AndroidDatabaseConnection(dbHelper.getWritableDatabase(), true);
            conn.setAutoCommit(false);
            try {
                mDultipleSchoolAnswerDao.create(multipleSchoolAnswer);
            } catch (SQLException e) {
                conn.rollback(null);
                throw e;
            }
            conn.commit(null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same insert pattern, for the MultipleAnswer table. Which of the three addChatMsg
     * overloads runs depends on the argument's static type.
     */
    public void addChatMsg(MultipleAnswer multipleAnswer) {
        try {
            AndroidDatabaseConnection conn = new AndroidDatabaseConnection(dbHelper.getWritableDatabase(), true);
            conn.setAutoCommit(false);
            try {
                mDultipleAnswerDao.create(multipleAnswer);
            } catch (SQLException e) {
                conn.rollback(null);
                throw e;
            }
            conn.commit(null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops all three tables through the helper. initDataBaseHelp is what creates them, so it must
     * run again before further reads or inserts.
     */
    public void clearAllMultipleAnswers() {
        dbHelper.dropTable(MultipleAnswer.class);
        dbHelper.dropTable(MultipleSchoolAnswer.class);
        dbHelper.dropTable(MultipleGuideAnswer.class);
    }
}
