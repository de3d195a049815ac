/*
 * Fetches the gallery list with the inherited httpGet and builds one Gallery per element of the
 * top-level JSON array, copying its id, tag, dates, timestamp and photo links. A missing key, or a
 * "link" value that is not an array, throws JSONException and ends parsing. Galleries already
 * added are still returned.
 */
package com.elvirix.json;

import com.elvirix.C;
import com.elvirix.entity.Gallery;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryParser extends JSONParser {

	public ArrayList<Gallery> parseGallery()

	{

		ArrayList<Gallery> array_list = new ArrayList<Gallery>();
		Gallery item = null;

		String strJson = httpGet(C.URL_GALLERY);

		try {

			JSONArray jsonArrayRoot = new JSONArray(strJson);
			JSONObject mJSONObject = null;

			for (int i = 0; i < jsonArrayRoot.length(); i++) {

				mJSONObject = jsonArrayRoot.getJSONObject(i);

				item = new Gallery();

				item.setGalleryId(mJSONObject.getString("gallery_id"));
				// The JSON "gallery_tag" value is what becomes the gallery name.
				item.setGalleryName(mJSONObject.getString("gallery_tag"));
				item.setGalleryDateCreate(mJSONObject
						.getString("gallery_create_date"));
				item.setGalleryDateUpdate(mJSONObject
						.getString("gallery_modified_date"));
				item.setGalleryTimestamp(mJSONObject
						.getString("gallery_modified_timestamp"));

				String photo;
				JSONArray jsonArrayPhotos = mJSONObject.getJSONArray("link");

				ArrayList<String> array_list_photos = new ArrayList<String>();

				for (int p = 0; p < jsonArrayPhotos.length(); p++) {
					photo = jsonArrayPhotos.getString(p);
					// Link strings of five characters or fewer are dropped. For example, an empty
					// string or the four-character text "null" is skipped, while any longer string
					// is kept.
					if (photo.length() > 5) {
						array_list_photos.add(photo);
					}
				}

				item.setGalleryPhotos(array_list_photos);

				array_list.add(item);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return array_list;

	}

}
