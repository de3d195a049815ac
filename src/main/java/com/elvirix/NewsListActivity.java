/*
 * Shows stored news in a pull-to-refresh list beside a drawer of categories, and refreshes both
 * from the network. On create, on the refresh button or on a pull, a background task checks
 * connectivity. If that succeeds, one task passes the newest stored timestamp to the news parser
 * and another replaces all categories, and each rebuilds its own list when it ends. Meanwhile both
 * lists are rebuilt at once from what the database already holds. The static selectNewsCase,
 * selectCategoryId and selectReadStatus record the list mode, and setupVisibility reads them to
 * swap the list for a no-data message.
 */
package com.elvirix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elvirix.adapter.CategoryAdapter;
import com.elvirix.adapter.NewsAdapter;
import com.elvirix.database.CategoryDataSource;
import com.elvirix.database.NewsDataSource;
import com.elvirix.entity.Category;
import com.elvirix.entity.News;
import com.elvirix.json.CategoryParser;
import com.elvirix.json.NewsParser;

import java.util.ArrayList;

public class NewsListActivity extends Activity {

    // Fields
    float                     bottomPositionNewsList;
    private ArrayList<News>   mArrayListNews;
    private ArrayList<Category>   mArrayListCategory;
    private NewsAdapter       mNewsAdapter;
    CategoryAdapter     mCategoryAdapter;
    private NewsDataSource    mNewsDataSource;
    private CategoryDataSource    mCategoryDataSource;
    private PullToRefreshListView     mListViewNews;
    private ListView     mDrawerListCategories;
    private LinearLayout      mLinearLayoutCategories;
    private DrawerLayout      mDrawerLayout;
    TextView                  mTextViewNewsListNoDataFound;
    /**
     * Latest news download, kept so onDestroy can dismiss its progress dialog; each parseNews call
     * replaces it.
     */
    private DoLongTaskParseNews   mParseNewsTask;
    /**
     * Static, so the mode outlives this activity instance while the process lives: 0 default list,
     * 1 full list, 2 one category held in selectCategoryId, 3 read-status mode held in
     * selectReadStatus.
     */
    private static int        selectNewsCase = 0;
    private static String     selectCategoryId = "";
    private static String     selectReadStatus = "0";

    // Overrides

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        // Parsing Data
        new DoLongTaskCheckInternetAndParseData().execute();
        
        // Resume
        setupDrawer();
        // These run right after execute returns, so they show current database rows, and they must
        // run here because onResume's setupVisibility and setFontSize use mNewsDataSource,
        // mListViewNews and both adapters.
        setupListViewCategories();
        setupListViewNews();
        
	}

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // news still downloading let go of their dialog with the screen
        if (mParseNewsTask != null) {
            // Null until the first successful connectivity check starts a news download.
            mParseNewsTask.dialog.dismiss();
        }
        super.onDestroy();
    }
	
    @Override
    protected void onResume() {
        // Runs after onCreate on first start and again on each return, such as from
        // NewsDetailActivity, so the no-data message and row fonts follow the current mode and
        // stored preference.
        setupVisibility();
        setFontSize();
    	super.onResume();
    }
    
    // options menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.news_detail, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean isItemSelected = true;
    	// Each font item stores the preference and calls setFontSize so both lists redraw their
    	// rows; other items fall to the default handling, whose result is returned.
    	switch ( item.getItemId() ) {
	        case R.id.fontsize_small:
	            Config.setAppSetting( Config.KEY_PREF_FONT_SIZE, Config.VALUE_PREF_FONT_SIZE_SMALL, NewsListActivity.this );
	            setFontSize();
	            break;
	        case R.id.fontsize_medium:
	        	Config.setAppSetting( Config.KEY_PREF_FONT_SIZE, Config.VALUE_PREF_FONT_SIZE_MEDIUM, NewsListActivity.this );
	        	setFontSize();
	            break;
	        case R.id.fontsize_large:
	        	Config.setAppSetting( Config.KEY_PREF_FONT_SIZE, Config.VALUE_PREF_FONT_SIZE_LARGE, NewsListActivity.this );
	        	setFontSize();
	            break;
	        default:
	        	isItemSelected = super.onOptionsItemSelected(item);
    	}
    	return isItemSelected;
    }
    
    // Methods
    
	private void setFontSize() {
    	// News List
        mNewsAdapter.notifyDataSetChanged();
		// Categories List
        mCategoryAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void finish() {
    	super.finish();
    }
    
    private void resumeNews() {
	// Case 0 recreates the data source, adapter and listeners; cases 1 to 3 only swap in a new
	// adapter and write selectNewsCase again.
	switch ( selectNewsCase ) {
	case 0:
		// default news list
		setupListViewNews();
		break;
	case 1:
		// full news list
		loadListViewNews();
		break;
	case 2:
		// category list
		loadListViewNews(selectCategoryId);
		break;
	case 3:
		// news by read status
		loadListViewNewsByReadStatus(selectReadStatus);
	}
    }
    
    private void setupVisibility() {
   	// "0" stands for the default list and never hides it; mode 2 checks the chosen category and
   	// mode 3 picks "0" or "-1" from selectReadStatus. Example: mode 2 with selectCategoryId "7"
   	// and getCount("7") returning "0" hides the list and shows the no-data text; any other count
   	// shows the list.
   	String categoryId = "0";
	if (selectNewsCase == 2) { categoryId = selectCategoryId; }
	if (selectNewsCase == 3) { if ( selectReadStatus == "0" ) { categoryId = "0"; } else { categoryId = "-1"; } }
	if ( !categoryId.equalsIgnoreCase("0") && mNewsDataSource.getCount(categoryId).equalsIgnoreCase("0")) {
	    mListViewNews.setVisibility(View.GONE);
	    mTextViewNewsListNoDataFound.setVisibility(View.VISIBLE);
	} else {
	    mListViewNews.setVisibility(View.VISIBLE);
	    mTextViewNewsListNoDataFound.setVisibility(View.GONE);
	}
    }
    
    // General
    
    public void onClick_refresh(View view) {
        // Parsing Data
        new DoLongTaskCheckInternetAndParseData().execute();
        
        // Resume
        setupDrawer();
        setupListViewCategories();
        setupListViewNews();
    }

	private void parseDataFromInternet() {
		
		// Each download task rebuilds only its own list when it finishes.
		parseNews();
		parseCategory();
		
	}

	public void doActionBarLogo(View view) {
		// Returns to the default list, dropping any category or read-status mode.
		selectNewsCase = 0;
		resumeNews();
		setupVisibility();
	}

	// Category
	
	private void setupDrawer() {
		// Categories
		mDrawerLayout 				= (DrawerLayout) findViewById(R.id.drawer_layout);
    	mLinearLayoutCategories     = (LinearLayout) findViewById(R.id.linearLayout_categories_drawer);
	}
	
	private void setupListViewCategories() {
    	// Data
    	mCategoryDataSource 			= new CategoryDataSource(this);
	    // Every call makes a new data source, adapter and click listener, so repeated calls
	    // rebuild from the current category rows.
	    mArrayListCategory              = mCategoryDataSource.getList();
    	
	    // List
	    mDrawerListCategories          	= (ListView) findViewById(R.id.listView_categories_drawer);
	    mCategoryAdapter 			= new CategoryAdapter(this, R.layout.activity_category_list_row, mArrayListCategory);
	    mCategoryAdapter.notifyDataSetChanged();
	    mDrawerListCategories.setAdapter(mCategoryAdapter);
	    	    
	    // OnItemClick
	    mDrawerListCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	// The row position indexes mArrayListCategory directly, since this list has no
	        	// header row.
	        	showCategories(mArrayListCategory.get(position).getCategory_id().toString());
	        }
	    });
	}

	// News
	
	private void setupListViewNews() {
		mTextViewNewsListNoDataFound = (TextView) findViewById(R.id.textView_newsList_noDataFound);
		//Data
    	mNewsDataSource 			= new NewsDataSource(this);
	    // Like the category setup, each call rebuilds the data source, adapter and both listeners
	    // from current rows.
	    mArrayListNews              = mNewsDataSource.getList();

	    //List
	    mListViewNews          	= (PullToRefreshListView) findViewById(R.id.listView_news);
	    mNewsAdapter 			= new NewsAdapter(this, R.layout.activity_news_list, mArrayListNews);
	    mNewsAdapter.notifyDataSetChanged();
	    mListViewNews.setAdapter(mNewsAdapter);
	    
	    // OnItemClick
	    mListViewNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	// the list view's first row is the pull-to-refresh header
	        	News theNews = NewsListActivity.this.mNewsAdapter.getItem(position - 1);
	        	// The read flag is written to the database before the detail screen opens.
	        	theNews.setNews_is_read("1");
	        	mNewsDataSource.update(theNews);
	        	// The raw position is passed on; doGoNewsDetail subtracts the header row itself.
	        	doGoNewsDetail(position);
	        }
	    });
	    
	    // Refresh
	    mListViewNews.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
		    @Override
		    public void onRefresh() {
			// Parsing Data
		        new DoLongTaskCheckInternetAndParseData().execute();
		        
		        // Resume
		        setupDrawer();
		        setupListViewCategories();
		        setupListViewNews();
		    }
		});
	    
	}
	
	private void loadListViewNews() {
		selectNewsCase = 1;
		// Mode 1 keeps the existing data source and listeners and only swaps the adapter.
		mArrayListNews              = mNewsDataSource.getList();
	        mNewsAdapter 			= new NewsAdapter(this, R.layout.activity_news_list, mArrayListNews);
	        mNewsAdapter.notifyDataSetChanged();
	        mListViewNews.setAdapter(mNewsAdapter);
	    }
	
	private void loadListViewNews(String categoryId) {
		selectNewsCase = 2;
		// Saved statically before loading so setupVisibility and a later resumeNews see the chosen
		// category.
		selectCategoryId = categoryId;
		mArrayListNews              = mNewsDataSource.getList(categoryId);
	        mNewsAdapter 			= new NewsAdapter(this, R.layout.activity_news_list, mArrayListNews);
	        mNewsAdapter.notifyDataSetChanged();
	        mListViewNews.setAdapter(mNewsAdapter);
	        setupVisibility();
	    }
	
	private void loadListViewNewsByReadStatus(String isRead) {
		selectNewsCase = 3;
		selectReadStatus = isRead;
		// Mode 3 stores the read status for setupVisibility; the rows come from the same getList()
		// call as mode 1.
		mArrayListNews              = mNewsDataSource.getList();
	        mNewsAdapter 			= new NewsAdapter(this, R.layout.activity_news_list, mArrayListNews);
	        mNewsAdapter.notifyDataSetChanged();
	        mListViewNews.setAdapter(mNewsAdapter);
	        setupVisibility();
	    }
	
	public void onRadioButtonClicked(View view) {
	    // Is the button now checked?
	    boolean checked = ((RadioButton) view).isChecked();
	    
	    // Check which radio button was clicked
	    switch(view.getId()) {
	        case R.id.radio_small:
	            // setFontSize runs whether or not the button ended up checked; only a checked
	            // button writes the preference.
	            if (checked)
	            	Config.setAppSetting( Config.KEY_PREF_FONT_SIZE, Config.VALUE_PREF_FONT_SIZE_SMALL, NewsListActivity.this );
	            setFontSize();
	            break;
	        case R.id.radio_medium:
	        	if (checked)
	        		Config.setAppSetting( Config.KEY_PREF_FONT_SIZE, Config.VALUE_PREF_FONT_SIZE_MEDIUM, NewsListActivity.this );
	        	setFontSize();
	            break;
	        case R.id.radio_large:
	        	if (checked)
	        		Config.setAppSetting( Config.KEY_PREF_FONT_SIZE, Config.VALUE_PREF_FONT_SIZE_LARGE, NewsListActivity.this );
	        	setFontSize();
	            break;
	    }
	}
	
	public void doActionBarBars(View view) {
		// Toggles the drawer without changing the news list.
		showCategories();
	}
	
    private void showCategories(String categoryId) {
        // A category click comes from the open drawer, so normally the drawer closes and that
        // category loads; if the drawer is closed, the call only opens it and loads nothing.
        if (mDrawerLayout.isDrawerOpen(mLinearLayoutCategories) ) {
            mDrawerLayout.closeDrawer(mLinearLayoutCategories);
            loadListViewNews(categoryId);
        } else { 
            mDrawerLayout.openDrawer(mLinearLayoutCategories);
        }
    }
	
	private void showCategories() {
        if (mDrawerLayout.isDrawerOpen(mLinearLayoutCategories) ) {
            mDrawerLayout.closeDrawer(mLinearLayoutCategories);
        } else { 
            mDrawerLayout.openDrawer(mLinearLayoutCategories);
        }
    }

    public void doGoNewsDetail(View view) {
	
    }
    
	private void doGoNewsDetail(int position) {
        Intent myIntent = new Intent(this, NewsDetailActivity.class);
        // The list and index reach NewsDetailActivity through its static fields, set before
        // startActivity; the list is whichever one the current mode loaded.
        NewsDetailActivity.mArrayListNews = mArrayListNews;
        // the list view's first row is the pull-to-refresh header
        NewsDetailActivity.position = position - 1;
        startActivity(myIntent);
	}

	public void onClick_menu_picture(View view) {
	
	}

	public void onClick_menu_video(View view) {
		
	}

	public void onClick_menu_more(View view) {
		
	}
	
	// parse news from server
	
	class DoLongTaskCheckInternetAndParseData extends AsyncTask<Void, Void, Boolean> {
	
		private final ProgressDialog dialog = new ProgressDialog(NewsListActivity.this);
		@Override
		protected void onPreExecute() {
			dialog.setMessage("Checking active connection ...");
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			// Only the connectivity check runs off the main thread; the downloads are started from
			// onPostExecute as their own tasks.
			return Config.isConnectingToInternet(getApplicationContext());
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
		    if (dialog.isShowing()) {
		        dialog.dismiss();
		    }
		    if ( result ) {
		    	parseDataFromInternet();
		    } else {
		    	Config.showMessage(NewsListActivity.this, "Sorry, no active connection found on your device" );
		    }
		    // The pull-to-refresh header is reset after the check whether or not downloads start,
		    // without waiting for them to finish.
		    mListViewNews.postDelayed(new Runnable() {
		        @Override
		        public void run() {
		        	mListViewNews.onRefreshComplete();
		        }
		    }, 1);
		    
		    super.onPreExecute();
		}
	
	}
	
	class DoLongTaskParseNews extends AsyncTask<Void, Void, String> {
	
		/**
		 * Shown in onPreExecute and dismissed either in onPostExecute or by onDestroy if the
		 * activity goes away first.
		 */
		private final ProgressDialog dialog = new ProgressDialog(NewsListActivity.this);
		@Override
		protected void onPreExecute() {
			dialog.setMessage("Getting latest news ...");
			dialog.show();
		}

		@Override
		protected String doInBackground(Void... arg0) {
		    NewsParser mNewsParser = new NewsParser();
		    // The newest stored timestamp is the parser's sync point; a null result inserts
		    // nothing, but old news are still pruned.
		    String strLastSyncId = mNewsDataSource.getMaxTimestamp();
		    ArrayList<News> items_array_list = mNewsParser.parseNews(strLastSyncId);
		    if (items_array_list != null) {
		        mNewsDataSource.insertItemsArray(items_array_list);
		    }
		    // delete old news
		    try {
		        // A failed prune is only logged, so the list still refreshes.
		        mNewsDataSource.deleteOld();
		    } catch (Exception ex) {
		    	ex.printStackTrace();
		    }
			return "";
		}
		
		@Override
		protected void onPostExecute(String result) {
		    if (dialog.isShowing()) {
		        dialog.dismiss();
		    }
		    // Rebuilds from the database, now with inserted items, loading the default list
		    // whatever mode is stored, then rechecks the no-data message.
		    setupListViewNews();
		    setupVisibility();
		    
		    super.onPreExecute();
		}
	
	}
	
	class DoLongTaskParseCategory extends AsyncTask<Void, Void, String> {
	
		private final ProgressDialog dialog = new ProgressDialog(NewsListActivity.this);
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Void... arg0) {
			CategoryParser mCategoryParser = new CategoryParser();
		    ArrayList<Category> items_array_list = mCategoryParser.parseCategory();
		    // Categories are fully replaced: all rows are deleted before the parsed list is
		    // inserted.
		    mCategoryDataSource.deleteAll();
		    mCategoryDataSource.insertItemsArray(items_array_list);
			return "";
		}
		
		@Override
		protected void onPostExecute(String result) {
		    if (dialog.isShowing()) {
		        dialog.dismiss();
		    }
		    // Rebuilds the drawer list from the replaced rows on the main thread.
		    setupListViewCategories();
		}
	
	}

    private void parseNews() {
        // parse latest news
        mParseNewsTask = new DoLongTaskParseNews();
        // The reference is kept only for onDestroy's dialog dismissal.
        mParseNewsTask.execute();
    }
    
    private void parseCategory() {
        // parse categories
	new DoLongTaskParseCategory().execute();
    }

    public void onClick_back( View v ) {
        finish();
    }
}
