/*
 * Keeps categories in a SQLite table and reads them back, each with a count of the news rows
 * tagged with it. The constructor fetches one database handle from DataBaseHelper, which insert,
 * deleteById and both readers share, while deleteAll asks the helper for a writable handle each
 * time. getList and getById run the same select, whose subquery counts matching rows in the news
 * table, and extractObject turns each cursor row into a Category.
 */
package com.elvirix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvirix.Config;
import com.elvirix.entity.Category;

import java.util.ArrayList;

public class CategoryDataSource {
	public static String TABLE_CATEGORY = "tbl_category";
	protected static final String TAG = "com.elvirix.database.CategoryDataSource.java";

	private static final String ROW_ID = "_id";
	private static final String CATEGORY_ID = "category_id";
	private static final String CATEGORY_TITLE = "category_title";
	private static final String CATEGORY_IS_VISIBLE = "category_is_visible";
	private static final String CATEGORY_TYPE = "category_type";
	private static final String CATEGORY_CREATE_DATE = "category_create_date";
	private static final String CATEGORY_MODIFIED_DATE = "category_modified_date";
	private static final String CATEGORY_MODIFIED_TIMESTAMP = "category_modified_timestamp";
	private static final String CATEGORY_NEWS_COUNT = "category_news_count";

	private static final String PK_TYPE = " INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL ";
	private static final String VARCHAR_TYPE = " VARCHAR ";
	private static final String TEXT_TYPE = " TEXT ";
	private static final String COMMA_SEP = ",";

	/**
	 * Inserting a second row with an existing category_id replaces the stored row instead of
	 * failing, so inserting the same list twice leaves one row per category_id.
	 */
	private static final String UNIQUE_INDEX = "UNIQUE ( " + CATEGORY_ID + " ) ON CONFLICT REPLACE";

	/**
	 * category_news_count is not a column of this table; it exists only as the alias computed in
	 * QUERY_SELECT_ALL.
	 */
	public static final String QUERY_TABLE_CREATE = "	" + "CREATE TABLE "
			+ CategoryDataSource.TABLE_CATEGORY + " (" + ROW_ID + PK_TYPE + COMMA_SEP + CATEGORY_ID
			+ VARCHAR_TYPE + COMMA_SEP + CATEGORY_TITLE + VARCHAR_TYPE
			+ COMMA_SEP + CATEGORY_IS_VISIBLE + VARCHAR_TYPE + COMMA_SEP + CATEGORY_TYPE + VARCHAR_TYPE
			+ COMMA_SEP + CATEGORY_CREATE_DATE + VARCHAR_TYPE + COMMA_SEP + CATEGORY_MODIFIED_DATE + VARCHAR_TYPE
			+ COMMA_SEP + CATEGORY_MODIFIED_TIMESTAMP + VARCHAR_TYPE + COMMA_SEP  + UNIQUE_INDEX   + " )";

	public static final String QUERY_DELETE_ALL = "DELETE FROM "+TABLE_CATEGORY;

	public static final String QUERY_TABLE_DELETE = "DROP TABLE IF EXISTS "
			+ CategoryDataSource.TABLE_CATEGORY;

	/**
	 * Commas are wrapped around news_categories so only whole ids match: a news row holding "3,12"
	 * becomes ",3,12," and matches "%,12,%" for category "12" but not "%,1,%" for category "1".
	 * The subquery reads the news table, so that table must exist before either reader runs.
	 */
	private static final String QUERY_SELECT_ALL = "SELECT cat.*," +
			" (select COUNT(*) FROM " + NewsDataSource.TABLE_NEWS +
			" WHERE (',' || news_categories || ',') LIKE '%,' || cat."+ CATEGORY_ID  + " || ',%') as " + CATEGORY_NEWS_COUNT +
			" FROM " + TABLE_CATEGORY + " cat ";


	// Database fields
	private final SQLiteDatabase mDb;
	private final DataBaseHelper mDbHelper;

	public CategoryDataSource(Context context) {
		mDbHelper = DataBaseHelper.getInstance(context);
		// The handle is taken once here and kept for the life of this object, so every method
		// except deleteAll works through it.
		mDb = mDbHelper.getReadableDatabase();
	}

	/*
	 * Insert Item Part Start
	 */
	public boolean insert(Category item) {
		ContentValues args = new ContentValues();
		// The row key is written from the item rather than left to AUTOINCREMENT; when it is null
		// SQLite assigns the next key.
		args.put(ROW_ID, item.get_id());
		args.put(CATEGORY_ID, item.getCategory_id());
		args.put(CATEGORY_TITLE, item.getCategory_title());
		args.put(CATEGORY_IS_VISIBLE, item.getCategory_is_visible());
		args.put(CATEGORY_TYPE, item.getCategory_type());
		args.put(CATEGORY_CREATE_DATE, item.getCategory_create_date());
		args.put(CATEGORY_MODIFIED_DATE, item.getCategory_modified_date());
		args.put(CATEGORY_MODIFIED_TIMESTAMP, item.getCategory_modified_timestamp());

		mDb.insert(TABLE_CATEGORY, null, args);
		return true;
	}
	/*
	 * Insert Item Part End
	 */
	// Delete all
	public void deleteAll() {
		// Only the rows are removed; the table itself stays, unlike QUERY_TABLE_DELETE, which
		// drops it.
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		db.execSQL(QUERY_DELETE_ALL);
	}

	/*
	 * Delete Item Part Start
	 */
	public boolean deleteById(Category item) {
		// Rows are matched on the local _id, not on category_id, so the item must carry the _id
		// that was read back from this table.
		mDb.delete(TABLE_CATEGORY, ROW_ID + "=" + item.get_id(), null);
		return true;
	}
	/*
	 * Delete Item Part End
	 */

	/*
	 * Select List Part Start
	 */

	public ArrayList<Category> getList() {
		ArrayList<Category> itemsLists = new ArrayList<Category>();
		String qryStr = QUERY_SELECT_ALL;

		// The select has no ORDER BY, so rows come back in whatever order SQLite returns them.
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
	 * Select by id Part Start
	 */
	public Category getById(String id) {
		Category item = null;
		// SQLite treats == like =, and the id is bound as a parameter rather than pasted into the
		// SQL.
		String qryStr = QUERY_SELECT_ALL + " WHERE "
				+ CATEGORY_ID + " == ?";

		Cursor mCur = mDb.rawQuery(qryStr, new String[] { String.valueOf(id) });

		// sets the current record to the first record, when there is one; else null is returned
		if (mCur != null && mCur.moveToFirst()) {
			// Because category_id is unique, at most one row can match, so this loop copies at
			// most one row.
			do {
				item = extractObject(mCur);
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
	public void insertItemsArray(ArrayList<Category> items_array_list) {
		// A null list throws NullPointerException, and a later item whose category_id is already
		// present replaces the earlier row.
		for (Category item : items_array_list) {
			insert(item);
		}
	}
	/*
	 * Insert All Items From Array Part End
	 */

	/*
	 * Extract Item From the Cursor Part Start
	 */
	private Category extractObject(Cursor rawObject) {
		Category item = new Category();

		item.set_id(Config.getColumnValue(rawObject, ROW_ID));
		item.setCategory_id(Config.getColumnValue(rawObject, CATEGORY_ID));
		item.setCategory_title(Config.getColumnValue(rawObject, CATEGORY_TITLE));
		item.setCategory_is_visible(Config.getColumnValue(rawObject, CATEGORY_IS_VISIBLE));
		item.setCategory_type(Config.getColumnValue(rawObject, CATEGORY_TYPE));
		item.setCategory_create_date(Config.getColumnValue(rawObject, CATEGORY_CREATE_DATE));
		item.setCategory_modified_date(Config.getColumnValue(rawObject, CATEGORY_MODIFIED_DATE));
		item.setCategory_modified_timestamp(Config.getColumnValue(rawObject, CATEGORY_MODIFIED_TIMESTAMP));
		// This value comes from the subquery alias, so only cursors produced by QUERY_SELECT_ALL
		// carry it.
		item.setCategory_news_count(Config.getColumnValue(rawObject, CATEGORY_NEWS_COUNT));

		return item;
	}
	/*
	 * Extract Item From the Cursor Part End
	 */

}
