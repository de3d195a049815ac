/*
 * Plays a one-shot splash animation, then opens HomeActivity after a delay, registering the device
 * first if the stored flag is not "1". Registration reuses a stored GCM id or asks GCM for one,
 * and an id longer than ten characters is posted to the web server, whose answer becomes the
 * device id. The device id and the registered flag are saved only for a non-"0" answer, so failed
 * registration is retried on the next start. Every path ends in WaitAndGo, and onPause finishes
 * the activity, which WaitAndGo checks before launching.
 */
package com.elvirix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class SplashActivity extends Activity {
	
	// Variables
	private final Class target = HomeActivity.class;
	private final Context context = this;
	
	// Fields
	int sleep = 1000;
	ImageView splashImageView;
	AnimationDrawable splashAnimation;
	String SENDER_ID = "YOUR_GCM_SENDER_ID";
	private static final String TAG = "SplashActivity";
	private static final String URL_REGISTER_DEVICE = "http://news.example/index.php/service/register_device";
	/**
	 * The tasks treat a stored value of "0" for gcm_id or device_id as not yet obtained.
	 */
	private static final String PREF_KEY_GCM_ID = "gcm_id";
	private static final String PREF_KEY_DEVICE_ID = "device_id";
	private static final String PREF_KEY_IS_REGISTERED = "is_registered";
	
	// Config & Methods
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // setup splash
        splashImageView = (ImageView) findViewById(R.id.splash_imageView);
        splashImageView.setBackgroundResource(R.drawable.splash);
        splashAnimation = (AnimationDrawable) splashImageView.getBackground();
        splashAnimation.setOneShot(true);
        splashAnimation.start();
        // check registration
        if ( Config.getAppSetting(PREF_KEY_IS_REGISTERED, this).equalsIgnoreCase("1") ) {
        	// app is registered
        	new WaitAndGo().execute();
        } else  {
        	// app is not registered
        	new registerToGcm().execute();
        }
	}

	@Override
	protected void onPause() {
		// Finishing here takes the splash off the back stack once HomeActivity covers it, and
		// stops a pending WaitAndGo from launching if the user leaves first.
		splashAnimation.stop();
		finish();
		super.onPause();
	}
	
	private String registerDeviceToWebServer(String gcmId) {
		// "0", as registerToWeb reads it, unless the server answers with a device id
		String strResponse = "0";
		// Default HttpClient
	    HttpClient httpclient = new DefaultHttpClient();
	    HttpPost httppost = new HttpPost(URL_REGISTER_DEVICE);
	    try {
	        // Add your data
	        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
	        nameValuePairs.add(new BasicNameValuePair("device_type", "10"));
	        nameValuePairs.add(new BasicNameValuePair("device_token", gcmId));
	        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	        // Execute HTTP Post Request
	        HttpResponse response = httpclient.execute(httppost);
	        // The body of a 200 response is returned as the device id. An error page or either
	        // caught exception leaves "0".
	        if ( response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ) {
	        	strResponse = EntityUtils.toString( response.getEntity() );
	        }
	    } catch (ClientProtocolException e) {
	    } catch (IOException e) {
	    }
	    // Each call builds its own client, so it is shut down after every request, answered or
	    // failed.
	    httpclient.getConnectionManager().shutdown();
	    return strResponse;
	}
	
	// Classes
	
	private class WaitAndGo extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected Void doInBackground( Void... params ) {
			try {
				// Sleeps off the main thread, so the animation keeps playing during the wait.
				Thread.sleep(sleep);
			} catch (Exception e) {
				// do nothing
			}
			return null;	
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// Opens HomeActivity after the delay, unless the splash was already finished by onPause.
			if ( !isFinishing() ) {
				Intent mIntent = new Intent(context, target);
				startActivity(mIntent);
			}
			super.onPostExecute(result);
		}
		
	}
	
	private class registerToGcm extends AsyncTask<Void, Void, String> {

		private final ProgressDialog dialog = new ProgressDialog(context);
		
		@Override
		protected void onPreExecute() {
			dialog.setTitle("Configuring application");
	        dialog.setMessage("Configuring application");
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(Void... params) {
			String gcmId = "0";
			try {
				Thread.sleep(sleep*2);
				// A stored id is reused, so GCM is asked only while the stored value is "0"; any
				// exception, from the sleep or the register call, makes the result "0".
				gcmId = Config.getAppSetting(PREF_KEY_GCM_ID, context);
				if ( gcmId.equalsIgnoreCase("0") ) {
					GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
					gcmId = gcm.register(SENDER_ID);
					Config.setAppSetting(PREF_KEY_GCM_ID, gcmId, context);
				}
			} catch (Exception e) {
				gcmId = "0";
			}
			return gcmId;
		}
		
		@Override
		protected void onPostExecute(String result) {
	        if (dialog.isShowing()) {
	            dialog.dismiss();
	        }
	        // Example: a failure's "0" has length 1, skips server registration and goes straight
	        // to the delayed launch, leaving the registered flag unset.
	        if ( result.length() > 10 ) {
	        	new registerToWeb().execute(result);

	        } else {
	        	new WaitAndGo().execute();
	        }
            super.onPostExecute(result);
		}
		
	}
	
	private class registerToWeb extends AsyncTask<String, Void, String> {

		private final ProgressDialog dialog = new ProgressDialog(context);
		@Override
		protected void onPreExecute() {
			dialog.setTitle("Configuring application");
	        dialog.setMessage("Configuring application");
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... params) {
			String deviceId = "0";
			try {
				deviceId = Config.getAppSetting(PREF_KEY_DEVICE_ID, context);
				if ( deviceId.equalsIgnoreCase("0") ) {
					// The server is contacted only while no device id is stored.
					String gcmId = params[0];
					deviceId = registerDeviceToWebServer(gcmId);
					if ( !deviceId.equalsIgnoreCase("0") ) {
						Config.setAppSetting(PREF_KEY_DEVICE_ID, deviceId, context);
						Config.setAppSetting(PREF_KEY_IS_REGISTERED, "1", context);
					}
				}
			} catch (Exception e) {
				deviceId = "0";
			}
			return deviceId;
		}
		
		@Override
		protected void onPostExecute(String result) {
	        if (dialog.isShowing()) {
	            dialog.dismiss();
	        }
			// The launch goes ahead whether server registration succeeded or not.
			new WaitAndGo().execute();
            super.onPostExecute(result);
		}
		
	}
	
}
