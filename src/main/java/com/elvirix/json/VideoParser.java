/*
 * Fetches the video list with the inherited httpGet and builds one Video per element of the
 * top-level JSON array, copying each key with getString. Any missing key raises JSONException,
 * which stops the loop. Videos added before the failing element are still returned.
 */
package com.elvirix.json;

import com.elvirix.C;
import com.elvirix.entity.Video;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoParser extends JSONParser {

	public ArrayList<Video> parseVideo()

	{

		ArrayList<Video> array_list = new ArrayList<Video>();
		Video item = null;
		String strJson = httpGet(C.URL_VIDEO);

		try {
			JSONArray jsonArrayRoot = new JSONArray(strJson);
			JSONObject mJSONObject = null;

			for (int i = 0; i < jsonArrayRoot.length(); i++) {

				mJSONObject = jsonArrayRoot.getJSONObject(i);

				item = new Video();

				item.setVideoId(mJSONObject.getString("video_id"));
				item.setVideoCategoryId(mJSONObject.getString("category_id"));
				item.setVideoDateCreate(mJSONObject
						.getString("video_create_date"));
				item.setVideoDateUpdate(mJSONObject
						.getString("video_modified_date"));
				item.setVideoDetail(mJSONObject.getString("video_detail"));
				item.setVideoExternalUrl(mJSONObject
						.getString("video_external_url"));
				item.setVideoFileName(mJSONObject.getString("video_file_name"));
				item.setVideoTag(mJSONObject.getString("video_tag"));
				// The JSON "video_title" value is stored as the video name.
				item.setVideoName(mJSONObject.getString("video_title"));

				array_list.add(item);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array_list;

	}

}
