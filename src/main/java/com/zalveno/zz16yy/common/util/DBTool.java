/*
 * Opens a SQLite database holding the user, history_search and doctor tables, and offers generic
 * insert, select, delete and update on one table chosen when the instance is made. Each operation
 * opens the writable database, runs SQL built from the format templates below, and closes the
 * database before returning. Inserts and selects bind their values as parameters, and select maps
 * each row onto a new object by matching column names to field names through reflection. Delete
 * and update insert the caller's text straight into the SQL. A rise in Constant.DB_VERSION drops
 * all three tables and recreates them empty.
 */
package com.zalveno.zz16yy.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.zalveno.zz16yy.common.model.Constant;

public class DBTool extends SQLiteOpenHelper {
    /**
     * The constructor always replaces this value, so every statement targets the table named by
     * the caller.
     */
    private String tableName = "lxn";

    private String SECLET = "select * from %s";
    private String DELETE = "delete from %s";
    private String INSERT = "insert into %s values %s";
    private String UPDATE = "update %s set %s";
    private String CONDITION = " where %s";
    private String CREATE_TABLE = "create table %s";
    private String DROP = "DROP TABLE IF EXISTS %s";

    /**
     * Must list every table onCreate makes, because onUpgrade drops only the names listed here
     * before recreating the schema.
     */
    private String[] tableNames = new String[]{"user", "history_search","doctor"};

    /** 
     * 创建一个新的实例 DBTool. 
     * @param context 
     */
    @SuppressLint("DefaultLocale")
    private DBTool(Context context, String tableName) {
        // Uses the same database name and version as DataBaseTool, so both helpers open one file
        // and must agree on its schema.
        super(context, "示例数据库", null, Constant.DB_VERSION);
        this.tableName = tableName;
    }

    /**
     * Returns a new helper on every call; nothing is cached between calls.
     */
    public static DBTool getInstance(Context context, String tableName) {
        return new DBTool(context, tableName);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(String.format(CREATE_TABLE, "user(_id integer primary key autoincrement,"
                + "username VARCHAR(30) ," + "password VARCHAR(30), " + "photo VARCHAR(30), "
                + "nickname VARCHAR(30))"));
        db.execSQL(String.format(CREATE_TABLE, "history_search(_id integer primary key autoincrement,"
                + "num VARCHAR(30) ," + "date VARCHAR(30))"));
        db.execSQL(String.format(CREATE_TABLE, "doctor(_id integer primary key autoincrement,"
                + "doctorName VARCHAR(30) ," + "doctor VARCHAR(30), " + "avater VARCHAR(30), "
                + "sectionName VARCHAR(30), " + "title VARCHAR(30))"));
    }

    /* (non-Javadoc) 
     * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int) 
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the tables discards their rows, so an upgrade starts from empty tables.
        for (int i = 0; i < tableNames.length; i++) {
            db.execSQL(String.format(DROP, tableNames[i]));
        }
        onCreate(db);
    }

    /**
     * Example: for {username=a, password=b} this runs insert into user(username,password) values
     * (?,?) with a and b bound. Columns and values come from one pass over the map, so they stay
     * paired in the map's iteration order. A null map does nothing.
     */
    public void save(Map<String, Object> param) {
        if (param != null) {
            Set<Map.Entry<String, Object>> set = param.entrySet();
            StringBuilder key = new StringBuilder(tableName);
            StringBuilder value = new StringBuilder();

            key.append("(");
            value.append("(");
            int i = 0;
            Object[] object = new Object[param.size()];

            for (Map.Entry<String, Object> entry : set) {
                key.append(entry.getKey() + ",");
                value.append("?,");
                object[i++] = entry.getValue();
            }
            // Strips the trailing comma the loop leaves after the last column and after the last
            // placeholder.
            key.deleteCharAt(key.length() - 1);
            value.deleteCharAt(value.length() - 1);
            key.append(")");
            value.append(")");
            String insert = String.format(INSERT, key.toString(),value.toString());
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(insert,object);
            close(null, db);
        }
    }

    /**
     * Each condition entry names a column compared with a placeholder, and obj supplies the bound
     * values in the same order. For example, {"username"} with {"a"} runs select * from user where
     * username= ? with a bound. A null or empty condition selects every row.
     */
    public <T> List<T> select(Class<T> cls, String[] condition, String[] obj) {
        List<T> list = new ArrayList<T>();
        String select = String.format(SECLET, tableName);
        if (condition != null && condition.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < condition.length; i++) {
                sb.append(condition[i]).append("= ? and");
            }
            // Cuts the trailing and, so the clause ends after the last placeholder.
            sb.delete(sb.lastIndexOf("and"), sb.length());
            // The inner format fills in the where clause first, and the outer format then puts the
            // table name into the remaining %s.
            select = String.format(SECLET + String.format(CONDITION, sb.toString()), tableName);
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getWritableDatabase();
            cursor = db.rawQuery(select, obj);
            cursor2List(cls,list,cursor);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } finally {
            close(cursor, db);
        }
        return list;
    }
    /**
     * For each row, creates a T with its no-argument constructor and sets each declared field
     * whose name equals a column name. Columns with no matching field are ignored. Values are
     * always read with getString, so a matching field must accept a String.
     */
    private <T> void cursor2List(Class<T> cls, List<T> list,Cursor cursor) throws InstantiationException, IllegalAccessException {
      //获取对象的所有属性，并变成可访问的
        List<Field> fields;
        while (cursor.moveToNext()) {
            T t = cls.newInstance();
            fields = Tools.getDeclaredFields(cls);
            int columnCount = cursor.getColumnCount();
            for (int i = 0; i < columnCount; i++) {
                String name = cursor.getColumnName(i);
                for (int j = 0; j < fields.size(); j++) {
                    fields.get(j).setAccessible(true);
                    if(name.equals(fields.get(j).getName())){
                        fields.get(j).set(t, cursor.getString(i));
                    }
                }
            }
            list.add(t);
        }
    }
    /**
     * The condition is raw SQL; for example, delete("username='a'") runs delete from user where
     * username='a'. A null condition throws before any SQL runs.
     */
    public void delete(String condition) {
        if (condition == null) {
            throw new RuntimeException("delete语句条件不能为空");
        }
        String delete = String.format(DELETE + CONDITION, tableName, condition);
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(delete);
        close(null, db);
    }

    public void update(String change, String condition) {
        if (condition == null) {
            throw new RuntimeException("update语句条件不能为空");
        }
        // Both arguments are raw SQL; for example, update("nickname='b'", "username='a'") runs
        // update user set nickname='b' where username='a'.
        String update = String.format(UPDATE + CONDITION, tableName, change, condition);
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(update);
        close(null, db);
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
