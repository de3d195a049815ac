/*
 * Static helpers: settings stored as strings in default SharedPreferences, toasts,
 * screen-size-based thumbnail dimensions and error-level logging under a shared tag.
 */
package com.elvirix;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.widget.Toast;

public class H {
	
	public static String TAG = "Q8Dvd";
	
	/**
	 * The connectivity result is discarded; this always returns true. It still performs the
	 * network request on the calling thread.
	 */
	public static boolean isConnectingToInternet(Context _context){
		Config.isConnectingToInternet(_context);
		return true;
	}
	
	public static void showMessage(Context ctx, String strMsg)
	{
		Toast.makeText(ctx, strMsg, Toast.LENGTH_SHORT).show();
	}
	
	public static void setAppSetting(String strKey, String strValue, Context ctx)
	{
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putString(strKey, strValue);
	    editor.commit();
	}

	/**
	 * Unlike Config.getAppSetting, an unset key yields "" here, not "0".
	 */
	public static String getAppSetting(String strKey, Context ctx)
	{
		String strValue = "";
		try{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
			strValue = prefs.getString(strKey, strValue);
		}catch(Exception e){
			e.printStackTrace();
		}
		return strValue;
	}

	/**
	 * Any exception leaves strDefaultValue as the result.
	 */
	public static String getAppSetting(String strKey, String strDefaultValue, Context ctx)
	{
		String strValue = strDefaultValue;
		try{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
			strValue = prefs.getString(strKey, strDefaultValue);
		}catch(Exception e){
			e.printStackTrace();
		}
		return strValue;
	}
	
	public static Point getSize(Activity context){
		Display display = context.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size;
	}
	
	/**
	 * Height and width both equal half the screen width, giving a square. On a screen 1080 px
	 * wide, the thumbnail is 540x540.
	 */
	public static int getThumbHeight(Activity context){
		return getSize(context).x/2;
	}
	
	public static int getThumbWidth(Activity context){
		return getSize(context).x/2;
	}
	
	public static void Log(String message) {
		Log.e(TAG, message);
	}
	
	public static void Log(String message, String tag) {
		Log.e(tag, message);
	}
	
	/**
	 * Logs under the tag TAG + "Exception", for example "Q8DvdException".
	 */
	public static void Handle(Exception ex) {
		Log(TAG + "Exception", ex.getMessage());
	}
}
