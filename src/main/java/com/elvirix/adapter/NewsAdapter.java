/*
 * Binds News items into list rows with a title, a creation date and a thumbnail loaded by
 * Universal Image Loader, reusing row views through a ViewHolder stored in each row's tag. Every
 * bind also clears the category label, hides the read-status icon and applies the font-size
 * preference to the title and date.
 */
package com.elvirix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.elvirix.Config;
import com.elvirix.R;
import com.elvirix.entity.News;
import com.elvirix.json.ParserConfig;

import java.util.List;

//Array adapter
public class NewsAdapter extends ArrayAdapter<News>{
	Context context;
	DisplayImageOptions options;
	
	public NewsAdapter(Context context, int resourceId, List<News> items) {
		super(context, resourceId, items);
        this.context = context;
        
        // Built once per adapter, so every thumbnail request asks the loader to cache in memory
        // and on disc.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		News rowItem = getItem(position);
       
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder myholder;
        
        if(convertView == null){
        	 convertView = mInflater.inflate(R.layout.activity_news_list_row, null);
             myholder = new ViewHolder();
            
             myholder.txtTitle = (TextView) convertView.findViewById(R.id.textView_news_list_row_title);
             myholder.txtDate = (TextView) convertView.findViewById(R.id.textView_news_list_row_date);
             myholder.ivReadStatus = (ImageView) convertView.findViewById(R.id.imageView_news_list_row_readStatus);
             myholder.ivNews = (ImageView) convertView.findViewById(R.id.imageView_news_list_row_newsThumb);
             myholder.txtCategoryName = (TextView) convertView.findViewById(R.id.textView_news_list_row_category_name);
     
             convertView.setTag(myholder);
        }
        
        // The holder is read back from the tag after the branch in both cases, so fresh and
        // recycled rows follow the same path from here.
        myholder = (ViewHolder) convertView.getTag();
		myholder.txtTitle.setText(rowItem.getNews_title());
		myholder.txtDate.setText(rowItem.getNews_create_date());
		
		// Cleared on every bind so a recycled row does not keep the previous item's category text.
		myholder.txtCategoryName.setText("");
        
		//Image Loader
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();
		// The shared loader instance is configured here on each bind, before the displayImage call
		// that depends on it.
		ImageLoader.getInstance().init(config);
		// The thumbnail URL is ParserConfig.url_image, then the item's thumb picture id, then
		// Config.IMAGE_EXT; e.g. id 7 gives url_image + "7" + IMAGE_EXT.
		ImageLoader.getInstance().displayImage(ParserConfig.url_image + rowItem.getNews_thumb_picture_id() + Config.IMAGE_EXT, myholder.ivNews, options);
		
		//hide
        myholder.ivReadStatus.setVisibility(View.GONE);
	
		//config font
		String strFontSize = Config.getAppSetting(Config.KEY_PREF_FONT_SIZE , context);
        int iFontSize = Integer.parseInt(Config.VALUE_PREF_FONT_SIZE_MEDIUM);
        // "0" keeps the medium default; any other value is parsed as the sp size for both the
        // title and the date.
        if(! strFontSize.equalsIgnoreCase("0")){
        	iFontSize = Integer.parseInt(strFontSize);
        }
        myholder.txtTitle.setTextSize(iFontSize);
        myholder.txtDate.setTextSize(iFontSize);
        
		return convertView;
	}
	
	private class ViewHolder {
        TextView txtTitle, txtDate, txtCategoryName;
        ImageView ivReadStatus, ivNews;
    }
}
