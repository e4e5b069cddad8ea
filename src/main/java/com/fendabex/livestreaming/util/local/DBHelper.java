/*
 * Defines a local SQLite database with tables for video, image and avatar records, built by a
 * nested SQLiteOpenHelper. The outer constructor fills a static helper only when it is still null,
 * so every DBHelper shares one helper, and the context of the first caller is the one kept.
 */
package com.fendabex.livestreaming.util.local;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @desc 本地存储图片
 */
@SuppressLint("SimpleDateFormat")
public class DBHelper {

	private static final String name = "bizhi_local.db";

	/**
	 * Schema version passed to SQLiteOpenHelper; Android compares it with the version stored in an
	 * existing file to decide whether to call onUpgrade.
	 */
	private static final int version = 1;

	private static SQLiteDatabase db;

	private static DBOpenHelper helper;
	public DBHelper(Context context) {
		if (helper == null) {
			helper = new DBOpenHelper(context);
		}
	}
	public static class DBOpenHelper extends SQLiteOpenHelper {

		public DBOpenHelper(Context context) {
			super(context, name, null, version);
		}

		/**
		 * Runs only when the database file does not exist yet; each table's integer primary key id
		 * is filled in by SQLite when an insert leaves it out.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			//视频
			db.execSQL("create table video_local_infos("
					+ "id Integer primary key,"
					+ "videoId varchar(36),"//视频ID
					+ "tag varchar(100)," //标题
					+ "video varchar(256)," //视频
					+ "viewvideo varchar(256)," //浏览视频
					+ "img varchar(256)," //视频截图
					+ "nickname varchar(100)" //用户昵称
					+ ")");
			//图片
			db.execSQL("create table image_local_infos("
					+ "id Integer primary key,"
					+ "imageId varchar(36)," //图片ID
					+ "image varchar(256)"  //图片地址
					+ ")");
			//头像
			db.execSQL("create table head_local_infos("
					+ "id Integer primary key,"
					+ "imageId varchar(36)," //图片ID
					+ "thumb varchar(256),"  //图片地址
					+ "tag varchar(256)," //标签
					+ "userId varchar(256)," //用户id
					+ "userAva varchar(256)," //头像
					+ "userName varchar(256)" //用户昵称
					+ ")");
		}

		/**
		 * The body leaves an existing file's tables as they are, so schema changes reach only
		 * newly created databases.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}
}
