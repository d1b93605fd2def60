/*
 * Reads author rows from the t_author table of the bundled database. Each query method opens the
 * database through the inherited open() and maps the cursor with one of two row converters. It
 * then closes the cursor and the database before returning. Results are ordered by d_num.
 */
package com.android.tssc.data;

import android.content.Context;
import android.database.Cursor;

import com.android.tssc.model.Author;

import java.util.ArrayList;
import java.util.List;

public class AuthorDAO extends DataBaseHelper {
	private static final String TABLE_NAME = "t_author";
	public static final String CL_DYNASTY = "d_dynasty";
	public static final String CL_AUTHOR = "d_author";
	public static final String CL_INTRO = "d_intro";
	public static final String CL_INTRO2 = "d_intro2";
	public static final String CL_NUM = "d_num";

	/**
	 * This column order fixes the cursor indexes the converters read: 0 name, 1 intro, 2 dynasty,
	 * 3 intro2, 4 number.
	 */
	private static final String[] COLUMNS = new String[] {CL_AUTHOR,
			CL_INTRO, CL_DYNASTY, CL_INTRO2, CL_NUM };

	public AuthorDAO(Context context) {
		super(context);
	}

	/**
	 * get the author with the given number
	 */
	public Author getAuthorById(String num) {
		// The number is concatenated into the selection, so num "12" gives the clause d_num=12.
		Cursor cursor = open().query(TABLE_NAME, COLUMNS,
				CL_NUM + "=" + num, null, null, null, CL_NUM + " asc");
		Author result = Cursor2Author(cursor);
		cursor.close();
		close();
		return result;
	}
	
	public Author getAuthorByAuthorName(String authorName) {
		Cursor cursor = open().query(TABLE_NAME, COLUMNS,
				CL_AUTHOR + "=?", new String[] { String.valueOf(authorName) }, null, null,  CL_NUM + " asc");
		Author result = Cursor2Author(cursor);
		cursor.close();
		close();
		return result;
	}

	

	private Author Cursor2Author(Cursor c) {
		Author entity = new Author();

		// Only the first row is read. On an empty cursor, or a null name in that row, the returned
		// Author is blank rather than null, so a null check cannot detect a miss.
		c.moveToNext();
		if (!c.isAfterLast() && c.getString(0) != null) {
			entity.setAuthor(c.getString(0));
			entity.setIntro(c.getString(1));
			entity.setDynasty(c.getString(2));
			entity.setIntro2(c.getString(3));
			entity.setNum(c.getInt(4));

		}
		return entity;
	}

	/**
	 * get all authors
	 */
	public List<Author> getAuthors() {
		Cursor cursor = open().query(TABLE_NAME, COLUMNS, null, null,
				null, null, CL_NUM + " asc");
		List<Author> result = Cursor2AuthorList(cursor);
		cursor.close();
		close();
		return result;
	}
	
	/**
	 * get all authors of a dynasty
	 */
	public List<Author> getAuthorByDynasty(String dynastyName) {
		Cursor cursor = open().query(TABLE_NAME, COLUMNS, CL_DYNASTY +"=?", new String[] { String.valueOf(dynastyName) },
				null, null, CL_NUM + " asc");
		List<Author> result = Cursor2AuthorList(cursor);
		cursor.close();
		close();
		return result;
	}

	private List<Author> Cursor2AuthorList(Cursor c) {
		List<Author> result = new ArrayList<Author>();

		// Each row becomes one Author, and an empty cursor yields an empty list.
		while (c.moveToNext()) {
			Author entity = new Author();
			entity.setAuthor(c.getString(0));
			entity.setIntro(c.getString(1));
			entity.setDynasty(c.getString(2));
			entity.setIntro2(c.getString(3));
			entity.setNum(c.getInt(4));
			result.add(entity);
		}
		return result;
	}
}
