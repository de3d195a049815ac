/*
 * Home menu screen. Gallery and video buttons first record a target activity, then run a
 * background connectivity check behind a progress dialog. They open the target only if the check
 * succeeds; otherwise they show the offline message. News opens directly, and contact hands an
 * email intent to a mail app.
 */
package com.elvirix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

public class HomeActivity extends Activity {
	
	/**
	 * Initialised with the activity itself; the task's dialog and intents use it.
	 */
	private Context context = this;
	/**
	 * Overwritten by each button before its task starts; onPostExecute reads it.
	 */
	private Class target = NewsListActivity.class;
	/**
	 * Static, so it outlives the activity. Each check overwrites it, because
	 * Config.isConnectingToInternet catches its own exceptions.
	 */
	private static boolean isConnected = false;
	private asyncCheckConnectionAndGo mTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
	}

	@Override
	protected void onDestroy() {
		// a check still running lets go of its dialog with the screen
		if (mTask != null) {
			mTask.dialog.dismiss();
		}
		super.onDestroy();
	}
	
	public void onClick_back(View v){
        finish();
	}
	
	public void onClick_gallery(View v){
		target = GalleryActivity.class;
		mTask = new asyncCheckConnectionAndGo();
		mTask.execute();
	}

	public void onClick_video(View v){
		target = VideoActivity.class;
		// VideoActivity reads this static title, so it is set before the check can launch it.
		VideoActivity.title = "Video Gallery";
		mTask = new asyncCheckConnectionAndGo();
		mTask.execute();
	}
	
	public void onClick_contact(View v){
	    String[] addresses = {"contact@news.example"};
	    Intent intent = new Intent(Intent.ACTION_SENDTO);
	    intent.setData(Uri.parse("mailto:")); // only email apps should handle this
	    intent.putExtra(Intent.EXTRA_EMAIL, addresses);
	    // check if package manager can recieve the intent
	    if (intent.resolveActivity(getPackageManager()) != null) {
	        startActivity(intent);
	    }
	}
	
	/**
	 * No connectivity check on this path.
	 */
	public void onClick_news(View v){
		Intent mIntent = new Intent(this, NewsListActivity.class);
		startActivity(mIntent);
	}
	
	private class asyncCheckConnectionAndGo extends AsyncTask<Void, Void, Void> {
		
		private final ProgressDialog dialog = new ProgressDialog(context);
		
		@Override
		protected void onPreExecute() {
			dialog.setTitle("Please wait");
			dialog.setMessage("Opening gallery");
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try{
				// Runs on a worker thread. onPostExecute runs after it, on the UI thread, and
				// reads the flag.
				isConnected = Config.isConnectingToInternet(context);
			}catch(Exception e){}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Guarded so a dialog already closed is not dismissed again.
			if(dialog.isShowing())
				dialog.dismiss();
			if(isConnected)
			{
				Intent mIntent = new Intent(context, target);
				startActivity(mIntent);
			}else
			{
				Config.showMessage(context, C.MSG_NO_INTERNET);
			}
			super.onPostExecute(result);
		}
	}
}
