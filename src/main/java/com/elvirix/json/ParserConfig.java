/*
 * Holds shared service URLs and column-name constants, plus readResponseFromUrl, the plain HTTP
 * GET that NewsParser uses. The method reads the whole stream into a string in 1024-character
 * chunks and returns what was read. On a malformed URL or an I/O error it prints the trace and
 * returns the partial or empty text instead of throwing.
 */
package com.elvirix.json;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class ParserConfig {

	/**
	 * Base path for service endpoints; CategoryParser and NewsParser append their endpoint names
	 * to it when their classes load.
	 */
	public static String url_root = "http://urdu.portal.example/index.php/service/";
	public static String url_image = "http://urdu.portal.example/uploads/big/";

	public static String column_news_id = "id";
	public static String column_news_category_id = "category_id";
	public static String column_news_title = "news_title";
	public static String column_news_detail = "news_detail";
	public static String column_news_image_url = "image_url";
	public static String column_news_video_url = "video_url";
	public static String column_news_date = "news_date";
	public static String column_news_total_views = "total_views";
	public static String column_news_last_sync_time = "last_sync_time";
	public static String column_news_status = "status";

	public static String table_content = "pages";
	public static String column_content_id = "id";
	public static String column_content_title = "page_title";
	public static String column_content_detail = "page_detail";

	/**
	 * No charset is given to InputStreamReader, so the bytes are decoded with the platform default
	 * charset.
	 */
	public static String readResponseFromUrl(String urlString) {
		BufferedReader reader = null;
		// Empty response when the connection could not be opened
		StringBuffer buffer = new StringBuffer();
		try {
			URL url = new URL(urlString);
			reader = new BufferedReader(new InputStreamReader(url.openStream()));
			int read;
			char[] chars = new char[1024];
			while ((read = reader.read(chars)) != -1)
				buffer.append(chars, 0, read);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The reader is closed in finally whether reading succeeded or failed; a failure to
			// close is only printed.
			if (reader != null)
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}

		return buffer.toString();
	}

}
