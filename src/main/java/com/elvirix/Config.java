/*
 * Static helpers shared by the activities. Key/value settings are kept as strings in the default
 * SharedPreferences. Connectivity is tested by requesting a fixed site and expecting HTTP 200.
 * Values are read from a JSONObject or a Cursor by column name, falling back to an empty string.
 * The connectivity methods do network I/O, so callers run them off the main thread, as
 * HomeActivity's background task does.
 */
package com.elvirix;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class Config {
	
	protected static final String TAG = "com.elvirix.Config.java";
	public final static String PREF_KEY_DEVICE_ID = "device_id";
	public final static String PREF_KEY_GCM_ID = "gcm_id";
	public final static String PREF_KEY_IS_REGISTERED = "is_registered";
	public static String IMAGE_EXT = ".png";
	public static String NO_INTERNET_MESSAGE = "Sorry ! no internet connection found";
	public static String KEY_PREF_FONT_SIZE = "com.elvirix.fontsize";
	public static String VALUE_PREF_FONT_SIZE_SMALL = "15";
	public static String VALUE_PREF_FONT_SIZE_MEDIUM = "25";
	public static String VALUE_PREF_FONT_SIZE_LARGE = "35";

	/**
	 * commit() writes synchronously, so a following getAppSetting already sees the value.
	 */
	public static void setAppSetting(String strKey, String strValue, Context ctx)
	{
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putString(strKey, strValue);
	    editor.commit();
	}

	/**
	 * Returns "0" when the key was never stored; NewsDetailActivity.setFontSize treats "0" as
	 * unset.
	 */
	public static String getAppSetting(String strKey, Context ctx)
	{
		String strValue = "0";
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	    strValue = prefs.getString(strKey, strValue);
		return strValue;
	}
	
	/**
	 * The context is not used. The result is true only when the fixed URL answers with HTTP 200.
	 */
	public static boolean isConnectingToInternet(Context _context){
		boolean isConnected = false;
		try
		{
			isConnected = isConnectedToUrl("http://www.news.example/");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return isConnected;
	}
	
	/**
	 * Only the connect timeout is bounded, at 2000 ms. Any failure, such as a bad URL, no route, a
	 * timeout or a non-200 status, leaves the result false.
	 */
	public static boolean isConnectedToUrl(String surl) {
		boolean connected = false;
		try {
			URL url = new URL(surl);
			HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
			urlc.setConnectTimeout(2000);
			urlc.connect();
			if (urlc.getResponseCode() == HttpURLConnection.HTTP_OK) {
				connected = true;
			}
			urlc.disconnect();
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		return connected;
	}
	
	public static void showMessage(Context ctx, String strMsg)
	{
		Toast.makeText(ctx, strMsg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Lines are appended without separators, so "a\nb" becomes "ab". If an IOException occurs, the
	 * text read so far is returned.
	 */
	public static StringBuilder inputStreamToString(InputStream is) {
	    String line = "";
	    StringBuilder total = new StringBuilder();
	    
	    // Wrap a BufferedReader around the InputStream
	    BufferedReader rd = new BufferedReader(new InputStreamReader(is));

	    // Read response until the end
	    try {
			while ((line = rd.readLine()) != null) { 
			    total.append(line); 
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	    
	    // Return full string
	    return total;
	}
	
	/**
	 * Yields "" when the key is absent or its value cannot be read as a string.
	 */
	public static String getColumnValue(JSONObject rawObject, String columnName)
	{
		String value = "";
		try{
			value = rawObject.getString(columnName);
		}catch(JSONException ex){
			Log.e(TAG, "JSONObject:" + ex.getMessage());
		}
		return value;
	}
	
	
	/**
	 * An unknown column gives index -1, and getString then throws. That is caught, so the method
	 * returns "".
	 */
	public static String getColumnValue(Cursor rawObject, String columnName)
	{
		String value = "";
		try{
			value = rawObject.getString(rawObject.getColumnIndex(columnName));
		}catch(Exception ex){
			Log.e(TAG, "Cursor:"+ex.getMessage());
		}
		return value;
	}
}
