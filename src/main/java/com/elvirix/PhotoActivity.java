/*
 * Shows a grid of image entries handed in through the static array_list, titled by the static
 * HEADER_TITLE; both must be set before the activity starts. Tapping a cell passes the same list
 * and the tapped index to PhotoSliderActivity through its static fields. With a null list the grid
 * stays empty.
 */
package com.elvirix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.elvirix.adapter.PhotoGridAdapter;

import java.util.ArrayList;

public class PhotoActivity extends Activity {
	
	// Variables
	
	public static String HEADER_TITLE;
	public static ArrayList<String> array_list;
	
	// Fields
	
	Activity context;
	GridView mGridView;
	TextView tvHeaderTitle;
	
	// config & methods
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		init();
		populate();
	}

	private void init() {
		context = this;
		mGridView = (GridView) findViewById(R.id.gallery_grid);
		tvHeaderTitle = (TextView) findViewById(R.id.header_textView_title);
	}
	
	private void populate() {
		tvHeaderTitle.setText(HEADER_TITLE);
		// Refresh runs this again, building a new adapter from whatever array_list holds now.
		if (array_list != null) {
			PhotoGridAdapter mAdapter = new PhotoGridAdapter(context, array_list);
			mGridView.setAdapter(mAdapter);
			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
					doItemClick(position);
				}
			});
		}
	}

	private void doItemClick(int position) {
		Intent mIntent = new Intent(this, PhotoSliderActivity.class);
		// Both statics must be set before startActivity, because PhotoSliderActivity reads them in
		// onCreate.
		PhotoSliderActivity.array_list = array_list;
		PhotoSliderActivity.currentIndex = position;
		startActivity(mIntent);
	}
	
	public void onClick_back( View v ) {
		finish();
	}
	
	public void onClick_refresh( View v ) {
		populate();
	}
	
}
