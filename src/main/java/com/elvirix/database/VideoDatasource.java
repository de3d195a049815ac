package com.elvirix.database;

import android.content.Context;

import com.elvirix.Config;
import com.elvirix.entity.Video;
import com.elvirix.json.VideoParser;

import java.util.ArrayList;

public class VideoDatasource {
	
	/**
	 * Shared by all instances. Once filled, every getList returns this same list until
	 * setArrayListNull clears it.
	 */
	private static ArrayList<Video> static_array_list;

	public void setArrayListNull() {
		static_array_list = null;
	}
	
	public ArrayList<Video> getList(Context mContext) {
		
		ArrayList<Video> array_list;
		if (static_array_list != null) {
			array_list = static_array_list;
		} else {
			array_list =  new ArrayList<Video>();
			try{
				// without a connection an empty list is returned and nothing is cached, so the next
				// call tries again
				if(Config.isConnectingToInternet(mContext)){
					VideoParser jParser = new VideoParser();
					array_list = jParser.parseVideo();	
					// A parse exception skips this line, so nothing is cached and the next call
					// tries again.
					static_array_list=array_list;
		 		}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return array_list;
	}
}
