/*
 * Shows a grid of photos from a list of image URL strings, one cell per URL. Each image loads
 * through a lazy ImageLoader created with the adapter.
 */
package com.elvirix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.elvirix.R;
import com.elvirix.lazy.ImageLoader;

import java.util.ArrayList;

public class PhotoGridAdapter extends ArrayAdapter<String> {
	 Activity context;
	 public ImageLoader imageLoader;
	 
	public PhotoGridAdapter(Activity _context, ArrayList<String> objects){
		super(_context, R.layout.cell_grid, objects);
		context = _context;
		
		imageLoader=new ImageLoader(context); 
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView;
		
		String item = getItem(position);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a fresh cell rather than reusing convertView.
		rowView = inflater.inflate(R.layout.cell_grid, parent, false);
		
		//init
		ImageView imageView = (ImageView) rowView.findViewById(R.id.cell_imageView);
		
		//update
		if(item.length() > 0){
			imageLoader.DisplayImage(item, imageView);
		}
		
		return rowView;
	}
}
