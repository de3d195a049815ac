/*
 * Mutable static settings shared across the app: a notification id, a language number, service
 * URLs and the offline message.
 */
package com.elvirix;

/** Application Global - Settings */
public final class C {
	
	public static int NOTIFICATION_ID = 666;
	public static int LANGUAGE = 1;
	
	public static String URL_ROOT = "http://news.example/index.php/service/";
	/**
	 * Computed once when the class loads, so assigning URL_ROOT later leaves URL_GALLERY and
	 * URL_VIDEO pointing at the old root.
	 */
	public static String URL_GALLERY = URL_ROOT + "getAllGalleries/";
	public static String URL_VIDEO = URL_ROOT + "getAllVideo/";
	
	public static String URL_VIDEO_THUMB = "http://news.example/video/uploads/small/";
	public static String URL_VIDEO_PATH = "http://news.example/video_api/data_video/";
	
	public static String MSG_NO_INTERNET = "Sorry, no internet connection found";

}
