/*
 * Shows one news item from a static list, selected by a static index. The title and date go in
 * text views, and the HTML body goes in a right-to-left WebView. The cover image is loaded through
 * Universal Image Loader. Next and previous buttons move the index and rebuild the screen. A menu
 * stores a font size that is applied to the body and headers. Share actions send the title (and,
 * for email, the body) to SMS, Twitter or a mail app.
 */
package com.elvirix;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.elvirix.entity.News;
import com.elvirix.json.ParserConfig;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class NewsDetailActivity extends Activity {

	private News mNews;
	/**
	 * Must be filled by the caller before launch; setupUI reads mArrayListNews.get(position)
	 * without checks.
	 */
	public static ArrayList<News> mArrayListNews;
	/**
	 * Static, so the index survives between launches unless the caller resets it.
	 */
	public static int position = 0;
	DisplayImageOptions options;
	ImageView mImageView;
	TextView mTextViewNewsTitle, mTextViewNewsDate;
	WebView mWebViewNewsDetail, mWebViewYouTube;
	String strUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		setupUI();
		// Runs after setupUI, because it uses the views that setupUI looks up.
		setFontSize();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.news_detail, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case R.id.fontsize_small:
	        	Config.setAppSetting(Config.KEY_PREF_FONT_SIZE, Config.VALUE_PREF_FONT_SIZE_SMALL, this);
	        	setFontSize();
	            return true;
	        case R.id.fontsize_medium:
	        	Config.setAppSetting(Config.KEY_PREF_FONT_SIZE, Config.VALUE_PREF_FONT_SIZE_MEDIUM, this);
	        	setFontSize();
	            return true;
	        case R.id.fontsize_large:
	        	Config.setAppSetting(Config.KEY_PREF_FONT_SIZE, Config.VALUE_PREF_FONT_SIZE_LARGE, this);
	        	setFontSize();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	/**
	 * Reads the stored size. Config returns "0" when nothing is stored, which maps to medium (25).
	 * A stored "35" gives 35 for the WebView's default font size and both text views.
	 */
	private void setFontSize()
	{
		String strFontSize = Config.getAppSetting(Config.KEY_PREF_FONT_SIZE, this);
		// Medium is the fallback for a missing setting.
		int iFontSize = Integer.parseInt(Config.VALUE_PREF_FONT_SIZE_MEDIUM);
		if (!strFontSize.equalsIgnoreCase("0")) {
			iFontSize = Integer.parseInt(strFontSize); // small, medium or large as chosen by the user
		}
		WebSettings webSettings = mWebViewNewsDetail.getSettings();
		
				
		webSettings.setDefaultFontSize(iFontSize);
		mTextViewNewsTitle.setTextSize(iFontSize);
		mTextViewNewsDate.setTextSize(iFontSize);
	}
	
	private void resizeWebView() {
		String textHtml = "<div dir='rtl' align='justify'>" + mNews.getNews_detail().toString() + "</div> ";
		mWebViewNewsDetail.loadData(textHtml, "text/html; charset=UTF-8", null);
		
		mWebViewNewsDetail.setBackgroundColor(0x223344);
		mWebViewNewsDetail.reload();
		mWebViewNewsDetail.refreshDrawableState();
		mWebViewNewsDetail.setBackgroundColor(0x000000);
		mWebViewNewsDetail.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		mWebViewNewsDetail.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        
	}
	
	private void setupUI()
	{
		// Caches the cover image in memory and on disc, so revisiting an item reuses it.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();
		// Throws if position is outside the list.
		mNews = mArrayListNews.get(position);
		mTextViewNewsTitle = (TextView) findViewById(R.id.textView_news_detail_title);
		mTextViewNewsDate = (TextView) findViewById(R.id.textView_news_detail_date);
		mWebViewNewsDetail = (WebView) findViewById(R.id.webView_news_detail_details);
		mWebViewYouTube = (WebView) findViewById(R.id.webView_news_detail_youtube);
		
		mImageView = (ImageView) findViewById(R.id.imageView_news_detail_main);
		mImageView.setBackgroundResource(R.drawable.ic_stub);
		
		mTextViewNewsTitle.setText(mNews.getNews_title().toString());
		mTextViewNewsDate.setText(mNews.getNews_create_date().toString());
		
		mWebViewNewsDetail.getSettings().setBuiltInZoomControls(true);
		
		populateUI();
	}
	
	private void populateUI()
	{
		// Web View #1 - News Detail
		String textHtml = "<div dir='rtl' align='justify'>" + mNews.getNews_detail().toString() + "</div> ";
		mWebViewNewsDetail.loadData(textHtml, "text/html; charset=UTF-8", null);
		
		// Cover URL = ParserConfig.url_image + cover picture id + ".png".
		strUrl = ParserConfig.url_image + mNews.getNews_cover_picture_id() + Config.IMAGE_EXT;
		// The shared ImageLoader singleton is configured here on every populateUI, before
		// displayImage uses it.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(NewsDetailActivity.this).build();
		ImageLoader.getInstance().init(config);
		ImageLoader.getInstance().displayImage(strUrl, mImageView, options);
	}
	
	public void doActionBarBack(View view){
		finish();
	}
	
	public void onClickImageFull(View view){
	}
	
	public void doActionBarNext(View view){
		// Keeps position within 0..size-1. With 10 items, pressing next at index 9 does nothing.
		if(position < mArrayListNews.size()-1)
		{
			position++;
			// setupUI looks the views up again and reloads title, date, body and image for the new
			// index. Font settings already set on the views stay.
			setupUI();
		}
	}
	
	public void doActionBarPrevious(View view){
		if(position > 0)
		{
			position--;
			setupUI();
		}
	}
	
	public void doActionShareSMS(View view){
		// Runtime check for older devices; the class-level TargetApi only marks the newer calls
		// for lint.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		   final String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(NewsDetailActivity.this);
		   Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
		   sendIntent.setType("text/plain");
		   sendIntent.putExtra(Intent.EXTRA_TEXT, mNews.getNews_title());
		   // Null when no default SMS app is set; the share intent then stays open to any text
		   // handler.
		   if (defaultSmsPackageName != null) {
			   sendIntent.setPackage(defaultSmsPackageName);
		   }
		   startActivity(sendIntent);

		} else {
			Intent sendIntent = new Intent(Intent.ACTION_VIEW);
			sendIntent.setData(Uri.parse("sms:"));                    
			sendIntent.putExtra("sms_body", mNews.getNews_title());
			startActivity(sendIntent);
		}
	}
	
	public void doActionShareTwitter(View view){
		// Uri.encode escapes the title so spaces and symbols survive as the text query parameter.
		String url = "https://twitter.com/intent/tweet?source=webclient&text=" + Uri.encode(mNews.getNews_title());
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}
	
	public void doActionShareEmail(View view){
	   try {
	      Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	      String[] recipients = { "" };
	      emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
	      emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mNews.getNews_title());
	      emailIntent.setType("plain/text");
	      // fromHtml turns the HTML body into styled text for the mail body.
	      emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(mNews.getNews_detail()));
	      ResolveInfo best = null;
	      List<ResolveInfo> matches = getPackageManager().queryIntentActivities(emailIntent, 0);
	      // prefer the Gmail app when it is installed
	      for (final ResolveInfo info : matches)
	         if (info.activityInfo.packageName.endsWith(".gm") || 
	            info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
	      if (best != null)
	         emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
	      // Any failure, including no app able to send, ends in the toast below.
	      startActivity(emailIntent);
	   }
	   catch(Exception e) { Toast.makeText(this, "Application not found", Toast.LENGTH_SHORT).show(); }
   }
}
