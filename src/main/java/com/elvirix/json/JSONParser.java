/*
 * Fetches a URL with a plain GET, returns its body as text, and can wrap that text as a JSON
 * array.
 */
package com.elvirix.json;

import com.elvirix.Config;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;

public class JSONParser {

	/**
	 * The response body as text, or "" when the request fails.
	 */
	public String httpGet(String url) {
		String body = "";
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				body = Config.inputStreamToString(connection.getInputStream()).toString();
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return body;
	}

	public JSONArray getJSONArrayFromUrl(String url) throws JSONException {
		// A failed request gives the empty body, which JSONArray rejects with a JSONException, so
		// callers see a network failure as a parse error.
		return new JSONArray(httpGet(url));
	}
}
