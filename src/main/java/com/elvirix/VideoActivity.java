package com.elvirix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.elvirix.adapter.VideoGridAdapter;
import com.elvirix.database.VideoDatasource;
import com.elvirix.entity.Video;

import java.util.ArrayList;

/**
 * Shows the video list in a grid. Tapping a cell opens that video's file in whatever installed app
 * handles video links.
 */
public class VideoActivity extends Activity{
	public static String title = "Gallery";
	
	Activity context;

	GridView mGridView;
	TextView tvHeaderTitle;
	asyncTask_getData mTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		init();
		mTask = new asyncTask_getData();
		mTask.execute();
	}

	@Override
	protected void onDestroy() {
		// a list still loading lets go of its dialog with the screen
		mTask.dialog.dismiss();
		super.onDestroy();
	}
	
	private void init(){
		context = this;
		
		mGridView = (GridView) findViewById(R.id.video_grid);
		
		//header title
		tvHeaderTitle = (TextView) findViewById(R.id.header_textView_title);
		tvHeaderTitle.setText(title);
	}
	
	private void populate(ArrayList<Video> array_list){
		if(array_list != null){
			// set here on the UI thread, so doItemClick maps positions to the list the grid shows
			this.array_list = array_list;
			VideoGridAdapter mAdapter = new VideoGridAdapter(this, array_list);
			mGridView.setAdapter(mAdapter);
			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> arg0, View view,
						int position, long id) {
					doItemClick(position);
				}
			});
		}
	}
	protected ArrayList<Video> array_list;
	private void doItemClick(int position){
		String videoFileName = array_list.get(position).getVideoFileName().toString();
		if(videoFileName!=null && videoFileName.length()>0){
        	String UriLink = C.URL_VIDEO_PATH + videoFileName;
        	Intent intent = new Intent(Intent.ACTION_VIEW);
        	Uri data = Uri.parse(UriLink);
        	intent.setDataAndType(data,"video/*");
        	startActivity(intent);
        }
	}
	
	private class asyncTask_getData extends AsyncTask<Void, Void, Void>{

		/**
		 * Built from context, which init() sets before onCreate starts the first task, so init()
		 * must run before any task is created.
		 */
		private final ProgressDialog dialog = new ProgressDialog(context);
		
		@Override
		protected void onPreExecute() {
			dialog.setTitle("Updating Video List");
			dialog.setMessage("Please wait while loading data");
			dialog.show();
			super.onPreExecute();
		}
		
		private ArrayList<Video> loaded_list;

		@Override
		protected Void doInBackground(Void... arg0) {
			VideoDatasource mDatasource = new VideoDatasource();
			// Runs off the UI thread; populate() keeps the list for doItemClick.
			loaded_list = mDatasource.getList(context);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			// populate() leaves the grid and array_list unchanged when getList returned null.
			populate(loaded_list);
			super.onPostExecute(result);
		}
		
	}
	
	//layout click handlers
	public void onClick_back(View v){
		finish();
	}
	public void onClick_refresh(View v){
		// Each refresh drops the cached list and starts a new task that replaces array_list and
		// resets the adapter.
		new VideoDatasource().setArrayListNull();
		mTask = new asyncTask_getData();
		mTask.execute();
	}
}
