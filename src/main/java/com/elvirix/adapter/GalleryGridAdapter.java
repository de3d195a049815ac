/*
 * Fills a grid of Gallery cells, each showing the gallery's first photo as its thumbnail above its
 * name. Images are fetched through one lazy ImageLoader made per adapter.
 */
package com.elvirix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvirix.C;
import com.elvirix.R;
import com.elvirix.entity.Gallery;
import com.elvirix.lazy.ImageLoader;

import java.util.ArrayList;

public class GalleryGridAdapter extends ArrayAdapter<Gallery> {
	 Activity context;
	 public ImageLoader imageLoader; 
	 	
	public GalleryGridAdapter(Activity _context, ArrayList<Gallery> objects){
		super(_context, R.layout.cell_grid_gallery, objects);
		context = _context;
		imageLoader=new ImageLoader(context); 
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView;
		
		Gallery item = getItem(position);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// A new cell is inflated on every call and convertView is not reused, so each bind
		// rebuilds its views.
		rowView = inflater.inflate(R.layout.cell_grid_gallery, parent, false);
		
		//init
		TextView tvName = (TextView) rowView.findViewById(R.id.cell_textView);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.cell_imageView);
		
		//update
		if(item.getGalleryPhotos().size() > 0){
			String thumbUrl = item.getGalleryPhotos().get(0);
			imageLoader.DisplayImage(thumbUrl, imageView);
		}
		// Both language values show the same name; for any other value of C.LANGUAGE the label
		// keeps the layout's text.
		if(C.LANGUAGE == 1){
			tvName.setText(item.getGalleryName());
		}
		else if(C.LANGUAGE == 2){
			tvName.setText(item.getGalleryName());
		}
		
		return rowView;
	}

}
