/*
 * Builds the app's SQLite database in the private files directory and opens it. On first use it
 * joins the assets tssc_data.3h0 through tssc_data.3h12, in order, into one file. Later calls find
 * that file and only open it.
 */
package com.android.tssc.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 数据库操作
 * 
 */
public class DataBase {
	/**
	 * On first use, builds the database file from assets, then opens it. Returns null if any step
	 * throws, and logs the cause.
	 */
	public static SQLiteDatabase copyBigDataBase(Context context) {
		SQLiteDatabase sqliteDatabase = null;
		try {
			String DATABASE_PATH = context.getFilesDir()+"/tssc";
			String DATABASE_FILENAME = "tssc_data.db";
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
			
			File dir = new File(DATABASE_PATH);
			if (!dir.exists())
				dir.mkdir();

			// 如果目录中不存在数据库文件，则从asset中拷贝数据库
			if (!(new File(databaseFilename)).exists()) {
				// 打开数据库文件
				// 先写入临时文件，拷贝完整后才改名，中途失败不会留下不完整的数据库
				String outFileName = databaseFilename + ".tmp";
				OutputStream myOutput = new FileOutputStream(outFileName);

				// Pieces are appended in index order, so changing the order or the count changes
				// the bytes of the resulting database file.
				for (int i = 0; i < 13; i++) {
					// 打开asset的输入流
					InputStream myInput = context.getAssets().open(
							"tssc_data.3h" + i);

					// 将asset中的数据库文件拷贝到上面新建的目录中
					byte[] buffer = new byte[1024];
					int length;
					// read returns -1 at the end of the stream, which ends the loop and moves on
					// to the next piece.
					while ((length = myInput.read(buffer)) > 0) {
						myOutput.write(buffer, 0, length);
					}
					myOutput.flush();

					// 关闭连接
					myInput.close();
				}
				myOutput.close();
				new File(outFileName).renameTo(new File(databaseFilename));
			}

			// 打开本地数据库并返回
			sqliteDatabase = SQLiteDatabase.openOrCreateDatabase(
					databaseFilename, null);

		} catch (Exception e) {
			Log.e("DataBase", "copyBigDataBase", e);
		}

		return sqliteDatabase;
	}

}
