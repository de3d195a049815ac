/*
 * Pages through a list of photo URLs, handing each non-empty URL to a new PhotoFragment under the
 * "photoUrl" argument. The page count is the list size.
 */
package com.elvirix.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.elvirix.PhotoFragment;

import java.util.ArrayList;

public class PhotoPagerAdapter extends FragmentStatePagerAdapter{

	private ArrayList<String> array_list;

	public PhotoPagerAdapter(FragmentManager fm, ArrayList<String> _array_list) {
		super(fm);
		array_list = _array_list;
	}

	@Override
	public Fragment getItem(int position) {
		String item = array_list.get(position);
		Fragment fragment = null;
		
		// An empty URL creates no fragment, and getItem returns null for that page.
		if(item.length() > 0){
				Bundle bundle = new Bundle();
				fragment = new PhotoFragment();
				bundle.putString("photoUrl", item);
				fragment.setArguments(bundle);
		}
		
		return fragment;
	}

	@Override
	public int getCount() {
		return array_list.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are 1-based: position 0 gives "Section 1".
		return "Section " + (position + 1);
	}

}
