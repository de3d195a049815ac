package com.elvirix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elvirix.Config;
import com.elvirix.entity.News;

import java.util.ArrayList;

/**
 * Reads and writes tbl_news. Rows are keyed by the unique news_id, and lists are capped at the 200
 * highest ids.
 */
public class NewsDataSource {
	public static String TABLE_NEWS ="tbl_news";
	protected static final String TAG = "com.elvirix.database.NewsDataSource.java";

	final static private String ROW_ID = "_id";
	final static private String NEWS_ID = "news_id";
	final static private String NEWS_TAG = "news_tag";
	final static private String NEWS_TITLE = "news_title";
	final static private String NEWS_DETAIL = "news_detail";
	private static final String NEWS_IS_VISIBLE = "news_is_visible";
	final static private String NEWS_CREATE_DATE = "news_create_date";
	final static private String NEWS_MODIFIED_DATE = "news_modified_date";
	final static private String NEWS_MODIFIED_TIMESTAMP = "news_modified_timestamp";
	final static private String NEWS_CATEGORIES = "news_categories";
	final static private String NEWS_THUMB_PICTURE_ID = "news_thumb_picture_id";
	final static private String NEWS_COVER_PICTURE_ID = "news_cover_picture_id";
	final static private String NEWS_IS_READ = "news_is_read";
	
	private static final String PK_TYPE = " INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL ";
	private static final String VARCHAR_TYPE = " VARCHAR ";
	private static final String TEXT_TYPE = " TEXT ";
	private static final String COMMA_SEP = ",";
	
	/**
	 * An insert with an existing news_id replaces the whole row, including its read flag.
	 */
	private static final String UNIQUE_INDEX = "UNIQUE ( " + NEWS_ID + " ) ON CONFLICT REPLACE";

	public static final String QUERY_TABLE_CREATE = "	" + "CREATE TABLE "
			+ NewsDataSource.TABLE_NEWS + " (" + ROW_ID + PK_TYPE + COMMA_SEP + NEWS_ID
			+ VARCHAR_TYPE + COMMA_SEP + NEWS_TAG + VARCHAR_TYPE
			+ COMMA_SEP + NEWS_TITLE + TEXT_TYPE + COMMA_SEP + NEWS_DETAIL
			+ TEXT_TYPE + COMMA_SEP + NEWS_IS_VISIBLE + VARCHAR_TYPE + COMMA_SEP + NEWS_CREATE_DATE
			+ VARCHAR_TYPE + COMMA_SEP + NEWS_MODIFIED_DATE + VARCHAR_TYPE + COMMA_SEP + NEWS_MODIFIED_TIMESTAMP
			+ VARCHAR_TYPE + COMMA_SEP + NEWS_CATEGORIES + VARCHAR_TYPE
			+ COMMA_SEP + NEWS_THUMB_PICTURE_ID + VARCHAR_TYPE + COMMA_SEP + NEWS_COVER_PICTURE_ID + VARCHAR_TYPE + COMMA_SEP + NEWS_IS_READ + VARCHAR_TYPE  + COMMA_SEP 
			+ UNIQUE_INDEX  + " )";
	
	/**
	 * news_id is stored as VARCHAR, and as text "9" sorts after "10". The cast adds an integer
	 * news_id to the result; ORDER_BY sorts by the same cast.
	 */
	private static final String QUERY_SELECT_ALL = "SELECT *  , CAST("+NEWS_ID+" AS INT) AS "+NEWS_ID+" FROM " + TABLE_NEWS;

	public static final String QUERY_DELETE_ALL = "DELETE FROM "+TABLE_NEWS;

	public static final String ORDER_BY = " ORDER BY CAST(" + NEWS_ID+ " AS INT) DESC ";
    public static final String LIMITED = " LIMIT 200 ";

    /**
     * Keeps the 200 rows with the highest news_id and deletes the rest. With 250 rows, ids "101"
     * to "350", the smallest kept id is "151", so "101" to "150" are deleted. With 200 rows or
     * fewer nothing is deleted. The inner comparisons cast the stored VARCHAR values to integers,
     * so "99" is older than "100".
     */
    public static final String QUERY_DELETE_OLD = QUERY_DELETE_ALL
			+ " WHERE " + NEWS_ID
			+ " IN ( "
			+ " SELECT " + NEWS_ID + " FROM " + TABLE_NEWS + " WHERE  "
				+ "CAST(" + NEWS_ID + " AS INT) < "
				+ " (SELECT min(CAST(" + NEWS_ID + " AS INT)) FROM"
				+ " (SELECT " + NEWS_ID + " FROM " + TABLE_NEWS
				+ " " + ORDER_BY + LIMITED + " ) ) "
			+ " ) ";
	
	public static final String QUERY_TABLE_DELETE = "DROP TABLE IF EXISTS "
			+ NewsDataSource.TABLE_NEWS;
	
	// Database fields
	private final SQLiteDatabase mDb;
	private final DataBaseHelper mDbHelper;
	
	public NewsDataSource(Context context) {
		mDbHelper = DataBaseHelper.getInstance(context);
		mDb = mDbHelper.getReadableDatabase();
	}
	
	/*
	 * Insert Item Part Start
	 */
	public boolean insert(News item) {
		ContentValues args = new ContentValues();
		args.put(ROW_ID, item.get_id());
		args.put(NEWS_ID, item.getNews_id());
		args.put(NEWS_TAG, item.getNews_tag());
		args.put(NEWS_TITLE, item.getNews_title());
		args.put(NEWS_DETAIL, item.getNews_detail());
		args.put(NEWS_IS_VISIBLE, item.getNews_is_visible());
		args.put(NEWS_CREATE_DATE, item.getNews_create_date());
		args.put(NEWS_MODIFIED_DATE, item.getNews_modified_date());
		args.put(NEWS_MODIFIED_TIMESTAMP, item.getNews_modified_timestamp());
		args.put(NEWS_CATEGORIES, item.getNews_categories());
		args.put(NEWS_THUMB_PICTURE_ID, item.getNews_thumb_picture_id());
		args.put(NEWS_COVER_PICTURE_ID, item.getNews_cover_picture_id());
		// Every insert marks the news unread, including one that replaces an existing row.
		args.put(NEWS_IS_READ, "0");
		
		mDb.insert(TABLE_NEWS, null, args);
		return true;
	}
	/*
	 * Insert Item Part End
	 */
	
	/*
	 * update Item Part Start
	 */
	public boolean update(News item) {
		ContentValues args = new ContentValues();
		// news_id is not set here, so it keeps its stored value. The row is matched by _id.
		args.put(ROW_ID, item.get_id());
		args.put(NEWS_TAG, item.getNews_tag());
		args.put(NEWS_TITLE, item.getNews_title());
		args.put(NEWS_DETAIL, item.getNews_detail());
		args.put(NEWS_IS_VISIBLE, item.getNews_is_visible());
		args.put(NEWS_CREATE_DATE, item.getNews_create_date());
		args.put(NEWS_MODIFIED_DATE, item.getNews_modified_date());
		args.put(NEWS_MODIFIED_TIMESTAMP, item.getNews_modified_timestamp());
		args.put(NEWS_CATEGORIES, item.getNews_categories());
		args.put(NEWS_THUMB_PICTURE_ID, item.getNews_thumb_picture_id());
		args.put(NEWS_COVER_PICTURE_ID, item.getNews_cover_picture_id());
		args.put(NEWS_IS_READ, item.getNews_is_read());
		
		mDb.update(TABLE_NEWS, args, ROW_ID + "=" + item.get_id(), null);
		return true;
	}
	/*
	 * update Item Part End
	 */
	
	// Delete all
	public void deleteAll() {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		db.execSQL(QUERY_DELETE_ALL);
	}
	
	// Delete old
	public void deleteOld() {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		db.execSQL(QUERY_DELETE_OLD);
	}
	
	/*
	 * Delete Item Part Start
	 */
	public boolean deleteById(News item) {
		mDb.delete(TABLE_NEWS, ROW_ID + "=" + item.get_id(), null);
		return true;
	}
	/*
	 * Delete Item Part End
	 */
	
	/*
	 * Select List Part Start
	 */
	
	public ArrayList<News> getList() {
		ArrayList<News> itemsLists = new ArrayList<News>();
		// At most 200 rows, highest news_id first.
		String qryStr = QUERY_SELECT_ALL + ORDER_BY + LIMITED;
		
		Cursor mCur = mDb.rawQuery(qryStr, null);
		
		// sets the current record to the first record, when there is one
		if (mCur != null && mCur.moveToFirst()) {
			do {
				itemsLists.add(extractObject(mCur));
			} while (mCur.moveToNext());
		}
		mCur.close();

		return itemsLists;
	}
	/*
	 * Select List Part End
	 */
	
	/*
	 * Select List Part Start News By Category
	 */
	
	public ArrayList<News> getList(String category_id) {
		ArrayList<News> itemsLists = new ArrayList<News>();
		String qryStr = QUERY_SELECT_ALL
				+ " WHERE (',' || " + NEWS_CATEGORIES + " || ',') LIKE '%,' || ? || ',%'"
				+ ORDER_BY + LIMITED;
		
		Cursor mCur = mDb.rawQuery(qryStr, new String[] { String.valueOf(category_id) });
		
		// sets the current record to the first record, when there is one
		if (mCur != null && mCur.moveToFirst()) {
			do {
				itemsLists.add(extractObject(mCur));
			} while (mCur.moveToNext());
		}
		mCur.close();

		return itemsLists;
	}
	/*
	 * Select List Part End News By Category
	 */
	
	/*
	 * Select by id Part Start
	 */
	public News getById(String id) {
		News item = null;
		String qryStr = QUERY_SELECT_ALL + " WHERE "
				+ NEWS_ID + " == ?";
		
		Cursor mCur = mDb.rawQuery(qryStr, new String[] { String.valueOf(id) });
		
		// sets the current record to the first record, when there is one; else null is returned
		if (mCur != null && mCur.moveToFirst()) {
			do {
				item=extractObject(mCur);
			} while (mCur.moveToNext());
		}
		mCur.close();
		return item;
	}
	/*
	 * Select by id Part End
	 */
	
	/*
	 * Insert All Items From Array Part Start
	 */
	public void insertItemsArray(ArrayList<News> items_array_list) {
		// An exception stops the remaining inserts and is dropped. Rows inserted before it stay in
		// the table.
		try{
			for (News item : items_array_list) {
				insert(item);
			}
		}catch(Exception ex){
		}
	}
	/*
	 * Insert All Items From Array Part End
	 */
	
	public String getCount() {
		// The count comes back as a string. "0" is returned only when no cursor is returned.
		String count = "0";
		String alias = "count";
		String qryStr = "SELECT count(*) as " + alias + " FROM " + TABLE_NEWS;
		
		Cursor mCur = mDb.rawQuery(qryStr, null);

		if (mCur != null) {
			// sets the current record to the first record
			mCur.moveToFirst();
			do {
				count = Config.getColumnValue(mCur, alias);
			} while (mCur.moveToNext());
		}
		mCur.close();
		return count;
	}
	
	public String getCount(String category_id) {
		String count = "0";
		String alias = "count";
		String qryStr = "SELECT count(*) as " + alias + " FROM  " + TABLE_NEWS
				+ " WHERE (',' || " + NEWS_CATEGORIES + " || ',') LIKE '%,' || ? || ',%'";
		
		Cursor mCur = mDb.rawQuery(qryStr, new String[] { String.valueOf(category_id) });
		
		if (mCur != null) {
			// sets the current record to the first record
			mCur.moveToFirst();

			do {
				count = Config.getColumnValue(mCur, alias);
			} while (mCur.moveToNext());
		}
		mCur.close();
		return count;
		
	}
	
	public String getMaxTimestamp() {
		String value = "";
		String alias = "timestamp";
		// The column is VARCHAR, so max compares text. Timestamps compare in time order only while
		// they have the same number of digits.
		String qryStr = "SELECT max(" + NEWS_MODIFIED_TIMESTAMP + ") as " + alias + " FROM  " + TABLE_NEWS;
		Cursor mCur = mDb.rawQuery(qryStr, null);

		if (mCur != null) {
			// sets the current record to the first record
			mCur.moveToFirst();
			do {
				value = Config.getColumnValue(mCur, alias);
			} while (mCur.moveToNext());
		}
		mCur.close();
		return value;
	}
	
	/*
	 * Extract Item From the Cursor Part Start
	 */
	private News extractObject(Cursor rawObject) {
		News item=new News();

		// If a column read throws, the item is returned with the fields set up to that point.
		try {
			item.set_id(Config.getColumnValue(rawObject, ROW_ID));
			item.setNews_id(Config.getColumnValue(rawObject, NEWS_ID));
			item.setNews_tag(Config.getColumnValue(rawObject, NEWS_TAG));
			item.setNews_title(Config.getColumnValue(rawObject, NEWS_TITLE));
			item.setNews_detail(Config.getColumnValue(rawObject, NEWS_DETAIL));
			item.setNews_is_visible(Config.getColumnValue(rawObject, NEWS_IS_VISIBLE));
			item.setNews_create_date(Config.getColumnValue(rawObject, NEWS_CREATE_DATE));
			item.setNews_modified_date(Config.getColumnValue(rawObject, NEWS_MODIFIED_DATE));
			item.setNews_modified_timestamp(Config.getColumnValue(rawObject, NEWS_MODIFIED_TIMESTAMP));
			item.setNews_categories(Config.getColumnValue(rawObject, NEWS_CATEGORIES));
			item.setNews_thumb_picture_id(Config.getColumnValue(rawObject, NEWS_THUMB_PICTURE_ID));
			item.setNews_cover_picture_id(Config.getColumnValue(rawObject, NEWS_COVER_PICTURE_ID));
			item.setNews_is_read(Config.getColumnValue(rawObject, NEWS_IS_READ));
		} catch (Exception ex) {
			Log.e(TAG, "extractObject:" + ex.getMessage());
			ex.printStackTrace();
		}
		
		return item;
	}
	/*
	 * Extract Item From the Cursor Part End
	 */

}
