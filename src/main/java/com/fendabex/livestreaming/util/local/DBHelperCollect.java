/*
 * Keeps a local list of collected game ids in its own SQLite file. Each of delete, insert and
 * isExists opens the database through the shared static helper, does one statement and closes it
 * again, so no connection stays open between calls. A DBHelperCollect must be constructed before
 * these methods run, since they read the static helper that the constructor creates.
 */
package com.fendabex.livestreaming.util.local;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @desc 收藏游戏id
 */
@SuppressLint("SimpleDateFormat")
public class DBHelperCollect {

    private static final String name = "zz_collect_local.db";
    /**
     * At version 3 onCreate still runs only for a new file, and onUpgrade leaves older tables
     * untouched.
     */
    private static final int version = 3;
    private static SQLiteDatabase db;
    private static DBOpenHelper helper;

    public DBHelperCollect(Context context) {
        if (helper == null) {
            helper = new DBOpenHelper(context);
        }
    }


    public static class DBOpenHelper extends SQLiteOpenHelper {

        public DBOpenHelper(Context context) {
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // remark is always written as an empty string by insert.
            db.execSQL("create table local_infos("
                    + "id Integer primary key,"
                    + "gameId varchar(256),"//游戏id
                    + "remark varchar(256)"//备注
                    + ")");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

    }

    /**
     * Removes every row with a matching gameId, so duplicates go together; an unknown id changes
     * nothing.
     */
    public void delete(String gameId) {
        // Reopened on each call because the previous call closed the shared connection.
        db = helper.getWritableDatabase();
        db.delete("local_infos", "gameId=?", new String[]{gameId});
        db.close();
    }

    /**
     * No uniqueness is enforced on gameId, so inserting the same id twice stores two rows.
     */
    public void insert(String gameId) {
        db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("gameId", gameId);
        values.put("remark", "");
        db.insert("local_infos", null, values);
        db.close();
    }

    /**
     * Steps through the matching rows to count them; two stored duplicates give count 2, which
     * still returns true, and no match gives false.
     */
    public boolean isExists(String gameId) {
        int count = 0;
        db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from local_infos where gameId=?", new String[]{gameId});
        while (cursor.moveToNext()) {
            count++;
        }
        cursor.close();
        db.close();
        if (count > 0) {
            return true;
        }
        return false;
    }


}
