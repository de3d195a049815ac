/*
 * Shows galleries in a grid. A background task loads the list from the datasource while a progress
 * dialog is shown. The list is then bound to the grid through an adapter. Tapping a cell passes
 * that gallery's photos and name to PhotoActivity through static fields, then opens it. Refresh
 * starts a fresh load.
 */
package com.elvirix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.elvirix.adapter.GalleryGridAdapter;
import com.elvirix.database.GalleryDatasource;
import com.elvirix.entity.Gallery;

import java.util.ArrayList;

public class GalleryActivity extends Activity {
	
	GridView mGridView;
	Activity context;
	protected ArrayList<Gallery> array_list;
	/**
	 * Created in init before any task runs, because doInBackground reads it.
	 */
	GalleryDatasource mGalleryDatasource;
	asyncTask_getData mTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		init();
		// init must run first: the task's dialog is built from context, which init sets.
		mTask = new asyncTask_getData();
		mTask.execute();
	}

	@Override
	protected void onDestroy() {
		// a list still loading lets go of its dialog with the screen
		mTask.dialog.dismiss();
		super.onDestroy();
	}

	private void init() {
		context = this;
		mGridView = (GridView) findViewById(R.id.gallery_grid);
		mGalleryDatasource = new GalleryDatasource();
	}
		
	private void populate(ArrayList<Gallery> array_list) {
		if (array_list != null) {
			GalleryGridAdapter mAdapter = new GalleryGridAdapter(this, array_list);
			mGridView.setAdapter(mAdapter);
			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					doItemClick((Gallery) parent.getItemAtPosition(position));
				}
			});
		}
	}

	private void doItemClick(Gallery item) {
		Intent mIntent = new Intent(this, PhotoActivity.class);
		// PhotoActivity reads these statics, so they must be set before startActivity.
		PhotoActivity.array_list = item.getGalleryPhotos();
		PhotoActivity.HEADER_TITLE = item.getGalleryName();
		startActivity(mIntent);
	}
		
	private class asyncTask_getData extends AsyncTask<Void, Void, Void> {
		
		/**
		 * Field initializer runs when the task is constructed, on the UI thread, using the
		 * activity as context.
		 */
		private final ProgressDialog dialog = new ProgressDialog(context);
		
		@Override
		protected void onPreExecute() {
			dialog.setTitle("Updating Galleries");
			dialog.setMessage("Please wait while loading data");
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a worker thread. The result lands in the activity field, which onPostExecute
			// reads back on the UI thread.
			array_list = mGalleryDatasource.getList();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			// A null list leaves the grid without an adapter or click listener.
			populate(array_list);
			super.onPostExecute(result);
		}
	}
	
	public void onClick_back(View v){
        finish();
	}
	
	public void onClick_refresh(View v){
		// mTask is replaced, so onDestroy dismisses only the dialog of the most recent task.
		mGalleryDatasource.setArrayListNull();
		mTask = new asyncTask_getData();
		mTask.execute();
	}
}
