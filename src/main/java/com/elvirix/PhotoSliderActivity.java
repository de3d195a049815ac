/*
 * Pages through the image list left in the static array_list, starting at currentIndex, with a
 * circle indicator bound to the pager. Callers such as PhotoActivity set both statics before
 * starting it; with a null list nothing is bound.
 */
package com.elvirix;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elvirix.adapter.PhotoPagerAdapter;
import com.elvirix.controls.CirclePageIndicator;
import com.elvirix.entity.Gallery;

import java.util.ArrayList;

public class PhotoSliderActivity extends FragmentActivity {

	// Variables
	
	public static ArrayList<String> array_list;
	public static int currentIndex;
	
	// Fields
	
	Activity context;
	ViewPager mViewPager;
	PhotoPagerAdapter mAdapter;
	CirclePageIndicator mIndicator;
	
	// Config & Methods
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_slider);
		init();
		populate();
	}
	
	private void init() {
		context = this;
		mViewPager = (ViewPager) findViewById(R.id.photoslider_viewpager);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
	}
	
	private void populate() {
		if (array_list != null) {
			mAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), array_list);
			mViewPager.setAdapter(mAdapter);
			// Follows setAdapter because ViewPager ignores a current item set while it has no
			// adapter.
			mViewPager.setCurrentItem(currentIndex);
			mIndicator.setViewPager(mViewPager);
		}
	}
	
	private void doItemClick(Gallery item) {
		
	}
	
	public void onClick_back( View v ) {
		finish();
	}
	
}
