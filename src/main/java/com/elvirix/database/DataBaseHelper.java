/*
 * Keeps one SQLiteOpenHelper for news.db, created lazily under the class lock. onCreate builds
 * both tables from the statements the two data sources expose. onUpgrade drops both tables and
 * rebuilds them, so an upgrade discards every stored row.
 */
package com.elvirix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One helper for the whole app, so every data source shares the same connection to tbl_news and
 * tbl_category.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "news.db";
	private static final int DATABASE_VERSION = 1;

	private static DataBaseHelper mInstance;

	public static synchronized DataBaseHelper getInstance(Context context) {
		if (mInstance == null) {
			// Uses the application context so the single instance does not keep the first caller's
			// activity alive.
			mInstance = new DataBaseHelper(context.getApplicationContext());
		}
		return mInstance;
	}

	private DataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(NewsDataSource.QUERY_TABLE_CREATE);
		db.execSQL(CategoryDataSource.QUERY_TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(NewsDataSource.QUERY_TABLE_DELETE);
		db.execSQL(CategoryDataSource.QUERY_TABLE_DELETE);
		onCreate(db);
	}
}
