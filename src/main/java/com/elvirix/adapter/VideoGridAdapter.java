/*
 * Builds the video grid cells that VideoActivity shows, each with a thumbnail and the video's
 * name. The thumbnail URL is derived from the video id, while playback in VideoActivity uses the
 * file name.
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
import com.elvirix.Config;
import com.elvirix.R;
import com.elvirix.entity.Video;
import com.elvirix.lazy.ImageLoader;

import java.util.ArrayList;

public class VideoGridAdapter extends ArrayAdapter<Video> {
	 Activity context;
	 public ImageLoader imageLoader; 
	 	
	public VideoGridAdapter(Activity _context, ArrayList<Video> objects){
		super(_context, R.layout.cell_grid_video, objects);
		context = _context;
		imageLoader=new ImageLoader(context); 
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView;
		
		Video item = getItem(position);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// No convertView reuse: every call inflates and fills a new cell.
		rowView = inflater.inflate(R.layout.cell_grid_video, parent, false);
		
		//init
		TextView tvName = (TextView) rowView.findViewById(R.id.cell_textView);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.cell_imageView);
		
		//update
		String thumbUrl = C.URL_VIDEO_THUMB + item.getVideoId() + Config.IMAGE_EXT;
		imageLoader.DisplayImage(thumbUrl, imageView);
		tvName.setText(item.getVideoName());
		
		return rowView;
	}
}
