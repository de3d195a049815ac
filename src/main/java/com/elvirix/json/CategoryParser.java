/*
 * Downloads the full category list from the service and turns each JSON object into a Category.
 * parseCategory asks JSONParser for the array at the getAllCategory endpoint, then maps each
 * element through extractObject, which reads each field by key via Config.getColumnValue. A
 * JSONException stops the loop, and the method returns the items collected up to that point,
 * possibly an empty list.
 */
package com.elvirix.json;

import com.elvirix.Config;
import com.elvirix.entity.Category;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryParser {

	protected static final String TAG = "com.elvirix.database.CategoryParser.java";

	private static final String CATEGORY_ID = "category_id";
	private static final String CATEGORY_TITLE = "category_title";
	private static final String CATEGORY_IS_VISIBLE = "category_is_visible";
	private static final String CATEGORY_CREATE_DATE = "category_create_date";
	private static final String CATEGORY_MODIFIED_DATE = "category_modified_date";
	private static final String CATEGORY_MODIFIED_TIMESTAMP = "category_modified_timestamp";
	private static final String CATEGORY_TYPE = "category_type";
	/**
	 * Built once when the class loads from ParserConfig.url_root, so later changes to url_root do
	 * not reach this value.
	 */
	public static String url_category = ParserConfig.url_root
			+ "getAllCategory/";

	private static String LIST_CATEGORY = "category_list";

	public ArrayList<Category> parseCategory()

	{

		ArrayList<Category> items_array_list = new ArrayList<Category>();
		String urlStr = url_category;
		JSONParser jParser = new JSONParser();

		try {

			// The request carries nothing after the endpoint path, unlike NewsParser, which
			// appends a timestamp.
			JSONArray jsonArray = jParser.getJSONArrayFromUrl(urlStr);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				items_array_list.add(extractObject(jsonObject));

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return items_array_list;

	}

	/**
	 * Maps one JSON object onto a new Category; _id and category_news_count are not read here and
	 * stay null.
	 */
	private Category extractObject(JSONObject rawObject) {

		Category item = new Category();

		item.setCategory_id(Config.getColumnValue(rawObject, CATEGORY_ID));
		item.setCategory_title(Config
				.getColumnValue(rawObject, CATEGORY_TITLE));

		item.setCategory_is_visible(Config.getColumnValue(rawObject,
				CATEGORY_IS_VISIBLE));
		item.setCategory_type(Config.getColumnValue(rawObject, CATEGORY_TYPE));
		item.setCategory_create_date(Config.getColumnValue(rawObject,
				CATEGORY_CREATE_DATE));
		item.setCategory_modified_date(Config.getColumnValue(rawObject,
				CATEGORY_MODIFIED_DATE));
		item.setCategory_modified_timestamp(Config.getColumnValue(rawObject,
				CATEGORY_MODIFIED_TIMESTAMP));

		return item;
	}

}
