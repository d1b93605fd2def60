/*
 * Base for the DAOs. It holds the Context and the most recently opened database. Each open()
 * replaces the stored handle, so close() closes only the latest one, and calls must pair open with
 * close.
 */
package com.android.tssc.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库操作基类
 * 
 */
public class DataBaseHelper {
	protected SQLiteDatabase open() {
		sqliteDatabase = DataBase.copyBigDataBase(context);
		return sqliteDatabase;
	}

	protected void close() {
		sqliteDatabase.close();
	}
	
	public boolean delete(String tableName, String idName, long toPk) {
		open();	
		String whereStr = idName
				+ "=" + toPk;		
						
		boolean result = sqliteDatabase.delete(tableName, whereStr, null) > 0;
		close();
		return result;
	}

	private SQLiteDatabase sqliteDatabase;
	private Context context;

	public DataBaseHelper(Context context) {
		this.context = context;
		
	}
}
