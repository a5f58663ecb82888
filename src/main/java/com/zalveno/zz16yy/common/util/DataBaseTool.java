/*
 * Serves the same SQLite file as DBTool through one helper that is shared across the process, with
 * fixed, parameterised statements for users and search history. Each method opens the writable
 * database, runs one statement with bound arguments, copies any cursor rows into its result and
 * closes both before returning. Table creation and the drop-and-recreate upgrade mirror DBTool
 * table for table, so the two classes must change together.
 */
package com.zalveno.zz16yy.common.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalveno.zz16yy.common.model.Constant;
import com.zalveno.zz16yy.user.model.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DataBaseTool extends SQLiteOpenHelper {

	/**
	 * Created on the first getInstance call; later calls reuse it regardless of the Context they
	 * pass.
	 */
	private static DataBaseTool db;
	/**
	 * The column sets must match DBTool.onCreate, because both helpers open the same database
	 * file.
	 */
	private final String[] CREATE_TBL = new String[] {
			"create table user("
					+ "_id integer primary key autoincrement,"
					+ "username VARCHAR(30) ,"
					+ "password VARCHAR(30), "
					+ "photo VARCHAR(30), "
					+ "nickname VARCHAR(30))",
			"create table history_search("
					+ "_id integer primary key autoincrement,"
					+ "num VARCHAR(30) ,"
					+ "date VARCHAR(30))",
			"create table doctor("
					+ "_id integer primary key autoincrement,"
					+ "doctorName VARCHAR(30) ,"
					+ "doctor VARCHAR(30), "
					+ "avater VARCHAR(30), "
					+ "sectionName VARCHAR(30), "
					+ "title VARCHAR(30))"
	};
	private final String insert_user = " insert into  user(username ,password, photo, nickname) values(?,?,?,?)";
	private final String delete_user = " delete from  user where username = ?";
	private final String select_user = " select * from  user";
	private final String select_user_username = " select * from  user where username = ?";
	private final String update_user = "update user set password=?, photo = ?, nickname = ? where username=?";
	private final String insert_inspect = " insert into  history_search(num ,date) values(?,?)";
	private final String select_inspect_num = " select * from  history_search where num=?";
	private final String select_inspect = " select * from  history_search";

	private DataBaseTool(Context context) {
		super(context, "示例数据库", null, Constant.DB_VERSION);
	}

	/**
	 * The context argument is only used on the first call.
	 */
	public static DataBaseTool getInstance(Context context) {
		if (db == null) {
			db = new DataBaseTool(context);
		}

		return db;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (int i = 0; i < CREATE_TBL.length; i++) {
			db.execSQL(CREATE_TBL[i]);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every table is dropped with its rows and then rebuilt empty.
		db.execSQL("DROP TABLE IF EXISTS user");
		db.execSQL("DROP TABLE IF EXISTS history_search");
		db.execSQL("DROP TABLE IF EXISTS doctor");
		onCreate(db);
	}

	/**
	 * Inserts without checking for an existing username; findUserByUsername reports whether one
	 * already exists.
	 */
	public void saveUser(String username, String password, String photo, String nickName) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(insert_user, new Object[] { username, password, photo, nickName });
		close(null, db);
	}

	public void deleteUser(String username) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes every row carrying that username, not just one.
		db.execSQL(delete_user, new Object[] { username });
		close(null, db);
	}

	public boolean findUserByUsername(String username) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(select_user_username, new String[] { username });
		// True when at least one matching row exists.
		boolean isExit = cursor.moveToNext();
		close(cursor, db);
		return isExit;
	}

	/**
	 * Reads every user row; the photo column is mapped to the user's avatar.
	 */
	public List<User> findUsers() {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(select_user, null);
		List<User> list = new ArrayList<User>();
		while (cursor.moveToNext()) {
			User user = new User();
			user.setUsername(cursor.getString(cursor.getColumnIndex("username")));
			user.setPassword(cursor.getString(cursor.getColumnIndex("password")));
			user.setAvatar(cursor.getString(cursor.getColumnIndex("photo")));
			user.setNickName(cursor.getString(cursor.getColumnIndex("nickname")));
			list.add(user);
		}
		close(cursor, db);
		return list;
	}

	public void updateUser(String username, String password, String photo, String nickname) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Bound values follow the placeholder order, so username comes last to fill the where
		// clause.
		db.execSQL(update_user, new Object[] { password, photo, nickname, username });
		close(null, db);
	}

	public void saveInspect(String num, String date) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(insert_inspect, new Object[] { num, date });
		close(null, db);
	}

	/**
	 * Keys are num values in row order. For rows (A,d1), (B,d2), (A,d3) the result is {A=d3,
	 * B=d2}, because putting an existing key keeps its first position but takes the later date.
	 */
	public LinkedHashMap<String, String> findInspects() {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(select_inspect, null);
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		while (cursor.moveToNext()) {
			map.put(cursor.getString(cursor.getColumnIndex("num")), cursor.getString(cursor.getColumnIndex("date")));
		}
		close(cursor, db);
		return map;
	}

	public boolean findInspectByNum(String num) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(select_inspect_num, new String[] { num });
		// True when that num is already stored.
		boolean isExit = cursor.moveToNext();
		close(cursor, db);
		return isExit;
	}

	/**
	 * Either argument may be null, and the cursor is closed before the database.
	 */
	private void close(Cursor c, SQLiteDatabase db) {
		if (c != null)
			c.close();
		if (db != null)
			db.close();
	}

}
