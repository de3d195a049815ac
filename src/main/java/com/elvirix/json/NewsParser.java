/*
 * Fetches news from the getAllNews endpoint with a timestamp appended to the path and converts
 * each JSON object into a News. parseNews(String) returns null when the server answers with the
 * single character "0"; otherwise it returns a list built from the response array. The no-argument
 * parseNews checks connectivity, reads the stored maximum timestamp from NewsDataSource, then
 * parses the response, and shows a message when there is no connection. extractObject is shared by
 * all three entry points and Base64-decodes the detail field.
 */
package com.elvirix.json;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.elvirix.Config;
import com.elvirix.database.NewsDataSource;
import com.elvirix.entity.News;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsParser {

	private static final String NEWS_ID = "news_id";
	private static final String NEWS_TAG = "news_tag";
	private static final String NEWS_TITLE = "news_title";
	private static final String NEWS_DETAIL = "news_detail";
	private static final String NEWS_IS_VISIBLE = "news_is_visible";
	private static final String NEWS_CREATE_DATE = "news_create_date";
	private static final String NEWS_MODIFIED_DATE = "news_modified_date";
	private static final String NEWS_MODIFIED_TIMESTAMP = "news_modified_timestamp";
	private static final String NEWS_CATEGORIES = "news_categories";
	private static final String NEWS_THUMB_PICTURE_ID = "thumb_picture_id";
	private static final String NEWS_COVER_PICTURE_ID = "cover_picture_id";
	private static final String NEWS_IS_READ = "news_is_read";

	private static final String TAG = "NewsParser";

	/**
	 * Set only by the one-argument constructor; the no-argument parseNews hands it to Config and
	 * NewsDataSource, so that method needs an instance built with a Context.
	 */
	Context context;

	public NewsParser() {

	}

	public NewsParser(Context _context) {
		context = _context;
	}

	private static String url_service = ParserConfig.url_root + "getAllNews/";

	private static String LIST_NEWS = "news_list";

	/**
	 * The timestamp is appended to the URL unchanged, so "1400000000" requests
	 * getAllNews/1400000000. A "0" reply yields null rather than an empty list, so callers must
	 * check for null. A JSONException part way leaves the list holding the items parsed before it.
	 */
	public ArrayList<News> parseNews(String maxTimeStamp)

	{

		ArrayList<News> items_array_list = null;
		String urlStr = url_service + maxTimeStamp;

		String response = ParserConfig.readResponseFromUrl(urlStr);
		// An empty response, which ParserConfig returns when the connection fails, passes this
		// check; new JSONArray("") then throws, and an empty list is returned.
		if (isUpdateAvailable(response)) {

			items_array_list = new ArrayList<News>();

			try {

				JSONArray jsonArray = new JSONArray(response);

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					items_array_list.add(extractObject(jsonObject));

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return items_array_list;

	}

	public void parseNews() {

		if (Config.isConnectingToInternet(context)) {

			NewsDataSource nds = new NewsDataSource(context);

			String urlStr = url_service + nds.getMaxTimestamp();
			String response = ParserConfig.readResponseFromUrl(urlStr);

			// Responses of one character, such as the "0" no-update reply, are skipped before
			// parsing.
			if (response.length() > 1) {
				ArrayList<News> items_array_list = new ArrayList<News>();

				try {

					JSONArray jsonArray = new JSONArray(response);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						items_array_list.add(extractObject(jsonObject));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		} else {

			Config.showMessage(context, Config.NO_INTERNET_MESSAGE);

		}

	}

	/**
	 * Parses a single news object given as JSON text; malformed text is printed and null is
	 * returned.
	 */
	public News parseNewsItem(String jData)

	{

		News item = null;

		try {

			JSONObject jsonObject = new JSONObject(jData);
			item = extractObject(jsonObject);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return item;

	}

	/**
	 * Returns false only for exactly "0". The length check means "00" or " 0" (length 2) count as
	 * updates. Case-insensitive comparison makes no difference for a digit.
	 */
	private boolean isUpdateAvailable(String response) {

		if (response.length() == 1 && response.equalsIgnoreCase("0")) {
			return false;
		}
		return true;
	}

	private News extractObject(JSONObject rawObject) {

		News item = new News();
		String itemDetailString = "";

		try {
			item.setNews_id(Config.getColumnValue(rawObject, NEWS_ID));
			item.setNews_tag(Config.getColumnValue(rawObject, NEWS_TAG));
			item.setNews_title(Config.getColumnValue(rawObject, NEWS_TITLE));
			// news_detail arrives Base64-encoded; it is decoded with the default flags, then read
			// as UTF-8. A failure here leaves this field and all later fields unset.
			byte[] data = Base64.decode(
					Config.getColumnValue(rawObject, NEWS_DETAIL),
					Base64.DEFAULT);

			itemDetailString = new String(data, "UTF-8");

			item.setNews_detail(itemDetailString);

			item.setNews_is_visible(Config.getColumnValue(rawObject,
					NEWS_IS_VISIBLE));
			item.setNews_create_date(Config.getColumnValue(rawObject,
					NEWS_CREATE_DATE));
			item.setNews_modified_date(Config.getColumnValue(rawObject,
					NEWS_MODIFIED_DATE));
			item.setNews_modified_timestamp(Config.getColumnValue(rawObject,
					NEWS_MODIFIED_TIMESTAMP));
			item.setNews_categories(Config.getColumnValue(rawObject,
					NEWS_CATEGORIES));
			item.setNews_thumb_picture_id(Config.getColumnValue(rawObject,
					NEWS_THUMB_PICTURE_ID));
			item.setNews_cover_picture_id(Config.getColumnValue(rawObject,
					NEWS_COVER_PICTURE_ID));

		} catch (Exception ex) {
			// Catches Exception rather than only JSONException, so a Base64
			// IllegalArgumentException also lands here; the partly filled item is still returned.
			Log.e(TAG, "extractObject:" + ex.getMessage());
			ex.printStackTrace();
		}

		return item;
	}

}
