/*
 * Serves poems from t_poetry for paged lists: all poems, favourites, by dynasty, by author and by
 * text search. Each list method has a count partner that runs the same filter without LIMIT, so a
 * caller can work out the number of pages and then fetch pages of length rows with a 1-based
 * index. Every method opens the database, reads or writes, and closes it before returning.
 * updateFavByPoetry writes the d_fav flag that the favourite queries read.
 */
package com.android.tssc.data;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.android.tssc.model.Poetry;

import java.util.ArrayList;
import java.util.List;

public class PoetryDAO extends DataBaseHelper {
	private static final String TABLE_NAME = "t_poetry";
	public static final String CL_POETRY = "d_poetry";
	public static final String CL_NUM = "d_num";
	public static final String CL_AUTHOR = "d_author";
	public static final String CL_INTRO = "d_intro";
	public static final String CL_TITLE = "d_title";

	/**
	 * Only getPoetryById uses this array. The list queries select t.*, so their cursor positions
	 * follow the table's own column order.
	 */
	private static final String[] COLUMNS = new String[] {
			CL_POETRY, CL_AUTHOR, CL_INTRO, CL_TITLE, CL_NUM };

	public PoetryDAO(Context context) {
		super(context);
	}

	/**
	 * get the poetry with the given number
	 */
	public Poetry getPoetryById(String num) {
		Cursor cursor = open().query(TABLE_NAME, COLUMNS,
				CL_NUM + "=" + num, null, null, null, CL_NUM + " asc");
		Poetry result = Cursor2Poetry(cursor);
		cursor.close();
		close();
		return result;
	}

	private Poetry Cursor2Poetry(Cursor c) {
		Poetry entity = new Poetry();

		c.moveToNext();
		if (!c.isAfterLast() && c.getString(0) != null) {
			entity.setPoetry(c.getString(0));
			entity.setAuthor(c.getString(1));
			entity.setIntro(c.getString(2));
			entity.setTitle(c.getString(3));
			entity.setNum(c.getInt(4));

		}
		return entity;
	}

	/**
	 * get one page of all poetry
	 */
	public List<Poetry> getPoetrys(int length, int index) {
		String sql = "select t.* from t_poetry t ";
		// Offset skips the earlier pages. With length 20 and index 3 the query gets limit 20
		// Offset 40, which is rows 41 to 60, and index 1 is the first page.
		sql += " limit " + length + " Offset " + ((index - 1) * length);
		Cursor cursor = open().rawQuery(sql, null);

		List<Poetry> result = Cursor2PoetryList(cursor);
		cursor.close();
		close();
		return result;
	}
	
	public int getPoetrysCount() {
		String sql = "select d_num from t_poetry";
		Cursor cursor = open().rawQuery(sql, null);
		// The count is the cursor's row total, so every matching d_num is fetched to get it.
		int count = cursor.getCount();

		cursor.close();
		close();
		return count;
	}
	
	public List<Poetry> getFavPoetrys(int length, int index) {
		String sql = "select t.* from t_poetry t ";
		sql += " where d_fav=1";
		sql += " limit " + length + " Offset " + ((index - 1) * length);
		Cursor cursor = open().rawQuery(sql, null);

		List<Poetry> result = Cursor2PoetryList(cursor);
		cursor.close();
		close();
		return result;
	}
	
	public int getFavPoetrysCount() {
		String sql = "select d_num from t_poetry where d_fav=1";
		Cursor cursor = open().rawQuery(sql, null);
		int count = cursor.getCount();

		cursor.close();
		close();
		return count;
	}

	/**
	 * Maps rows by position 0 to 4 of whatever the query selected. For t.* queries, these are the
	 * table's first five columns.
	 */
	private List<Poetry> Cursor2PoetryList(Cursor c) {
		List<Poetry> result = new ArrayList<Poetry>();

		while (c.moveToNext()) {
			Poetry entity = new Poetry();
			entity.setPoetry(c.getString(0));
			entity.setAuthor(c.getString(1));
			entity.setIntro(c.getString(2));
			entity.setTitle(c.getString(3));
			entity.setNum(c.getInt(4));
			result.add(entity);
		}
		return result;
	}

	/**
	 * get one page of the poetry whose author belongs to the given dynasty
	 */
	public List<Poetry> getPoetrysByDynasty(String dynasty, int length, int index) {
		// The left join attaches each poem's author row by name. The where clause on b.d_dynasty
		// drops poems from other dynasties as well as poems whose author has no row.
		String sql = "select t.* from t_poetry t Left Join t_author b on t."
				+ CL_AUTHOR + "=b." + AuthorDAO.CL_AUTHOR
				+ " where b.d_dynasty=?";
		sql += " limit " + length + " Offset " + ((index - 1) * length);
		Cursor cursor = open().rawQuery(sql, new String[] { String.valueOf(dynasty) });

		List<Poetry> result = Cursor2PoetryList(cursor);
		cursor.close();
		close();
		return result;
	}
	
	public int getPoetryCountByDynasty(String dynasty) {
		// Uses the same join and filter as getPoetrysByDynasty without the limit, so the count
		// matches the pages.
		String sql = "select t.* from t_poetry t Left Join t_author b on t."
				+ CL_AUTHOR + "=b." + AuthorDAO.CL_AUTHOR
				+ " where b.d_dynasty=?";
		Cursor cursor = open().rawQuery(sql, new String[] { String.valueOf(dynasty) });

		int count = cursor.getCount();
		cursor.close();
		close();
		return count;
	}

	public List<Poetry> getPoetrysByAuthor(String author, int length, int index) {

		String sql = " select t.* from t_poetry t where t." + CL_AUTHOR + "=?";
		sql += " limit " + length + " Offset " + ((index - 1) * length);
		Cursor cursor = open().rawQuery(sql, new String[] { String.valueOf(author) });
		List<Poetry> result = Cursor2PoetryList(cursor);
		cursor.close();
		close();
		return result;
	}
	
	public int getPoetryCountByAuthor(String author) {

		String sql = " select d_num  from t_poetry t where t."+CL_AUTHOR+"=?";
				
		Cursor cursor = open().rawQuery(sql,new String[] { String.valueOf(author) });
		int count = cursor.getCount();
		cursor.close();
		close();
		return count;
	}

	public List<Poetry> getSearch(int length, int index, String key) {
		String sql = "select t.* from t_poetry t ";
		sql += "where t."+CL_POETRY+" like ? or t."+CL_TITLE+" like ?";
		sql += " or t." + CL_AUTHOR + " like ?";
		sql += " limit " + length + " Offset " + ((index - 1) * length);
		// One pattern is bound three times, so the key can match anywhere in the text, title or
		// author. The key "moon" becomes %moon%, and a % or _ in the key acts as a wildcard.
		String pattern = "%" + key + "%";
		Cursor cursor = open().rawQuery(sql, new String[] { pattern, pattern, pattern });
		

		List<Poetry> result = Cursor2PoetryList(cursor);
		cursor.close();
		close();
		return result;
	}

	public int getSearchCount(String key) {
		String sql = "select d_num from t_poetry t ";
		sql += "where t."+CL_POETRY+" like ? or t."+CL_TITLE+" like ?";
		sql += " or t." + CL_AUTHOR + " like ? ";
		
		Log.d("tssc", sql);
		String pattern = "%" + key + "%";
		Cursor cursor = open().rawQuery(sql, new String[] { pattern, pattern, pattern });
		int count =cursor.getCount();
		cursor.close();
		close();
		return count;
	}

	public void updateFavByPoetry(int isFav, Poetry poetry) {

			// isFav is written as given into d_fav, and the favourite queries select only rows
			// where it equals 1.
			String where = " where d_num=" + poetry.getNum();
			String sql = "update t_poetry set d_fav=" + isFav+where;
			Log.d("Update shortCut sql", sql);
			// execSQL returns nothing, so the method cannot report whether a row with that number
			// existed.
			open().execSQL(sql);

		close();
	}
}
