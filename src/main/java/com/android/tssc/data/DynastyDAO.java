/*
 * Reads dynasty rows from t_dynasty. Each method opens the database, converts the cursor and
 * closes both before returning. A single lookup yields a blank Dynasty when nothing matches, and
 * the list query returns all rows ordered by d_num.
 */
package com.android.tssc.data;

import android.content.Context;
import android.database.Cursor;

import com.android.tssc.model.Dynasty;

import java.util.ArrayList;
import java.util.List;

/**
 *  朝代
 *
 */
public class DynastyDAO extends DataBaseHelper{
	private static final String TABLE_NAME = "t_dynasty";	
	public static final String CL_DYNASTY = "d_dynasty";
	public static final String CL_INTRO= "d_intro";
	public static final String CL_INTRO2 = "d_intro2";
	public static final String CL_NUM = "d_num";
	
	/**
	 * The converters read cursor indexes in this order: 0 dynasty, 1 intro, 2 intro2, 3 number.
	 */
	private static final String[] COLUMNS = new String[] {CL_DYNASTY,CL_INTRO,CL_INTRO2,
		CL_NUM};
	
	public DynastyDAO(Context context) {
		super(context);
	}
	
	/**
	 * get the dynasty with the given number
	 */
	public Dynasty getDynastyById(String num){
		// The selection is built by concatenation, so num "3" yields d_num=3.
		Cursor cursor = open().query(TABLE_NAME, COLUMNS,
				CL_NUM+"="+num, null, null, null, CL_NUM+" asc");
		Dynasty result=Cursor2Dynasty(cursor);
		cursor.close();
		close();
		return result;
	}
	
	private Dynasty Cursor2Dynasty(Cursor c)
	{
		Dynasty entity=new Dynasty();
				
		// Only the first row is used. An empty result or a null dynasty name leaves every field
		// unset.
		c.moveToNext();
		if (!c.isAfterLast()&& c.getString(0)!=null) {
			entity.setDynasty(c.getString(0));
			entity.setIntro(c.getString(1));
			entity.setIntro2(c.getString(2));
			entity.setNum(c.getInt(3));
			
		}
		return entity;
	}
	
	/**
	 * get all dynasties
	 */
	public List<Dynasty> getDynasties(){
		Cursor cursor = open().query(TABLE_NAME, COLUMNS,
				null, null, null, null, CL_NUM+" asc");
		List<Dynasty> result=Cursor2DynastyList(cursor);
		cursor.close();
		close();
		return result;
	}
	private List<Dynasty> Cursor2DynastyList(Cursor c)
	{
		List<Dynasty> result=new ArrayList<Dynasty>();
		// An empty table gives an empty list.
		while(c.moveToNext())
		{
			Dynasty entity=new Dynasty();
			entity.setDynasty(c.getString(0));
			entity.setIntro(c.getString(1));
			entity.setIntro2(c.getString(2));
			entity.setNum(c.getInt(3));
			result.add(entity);
		}
		return result;
	}
}
