/*
 * Binds Category items into list rows that show only the title. A ViewHolder kept in each row's
 * tag lets recycled rows skip the view lookups. Text size comes from the app's font-size
 * preference on every bind, so a changed setting shows up as rows are redrawn.
 */
package com.elvirix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elvirix.Config;
import com.elvirix.R;
import com.elvirix.entity.Category;

import java.util.List;

//Array adapter
public class CategoryAdapter extends ArrayAdapter<Category>{
	Context context;
	
	public CategoryAdapter(Context context, int resourceId, List<Category> items) {
		super(context, resourceId, items);
        this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Category rowItem = getItem(position);
       
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder myholder;
        
        // The lookups and the white count colour run only when a row is first inflated; recycled
        // rows reuse the holder stored in their tag.
        if(convertView == null){
        	 convertView = mInflater.inflate(R.layout.activity_category_list_row, null);
             myholder = new ViewHolder();
            
             myholder.txtName = (TextView) convertView.findViewById(R.id.textView_category_list_row_name);
             myholder.txtCount = (TextView) convertView.findViewById(R.id.textView_category_list_row_count);
             myholder.txtCount.setTextColor(context.getResources().getColor(R.color.White));
             
             convertView.setTag(myholder);
        }
        else{
        	 myholder = (ViewHolder) convertView.getTag();
        }
		
		myholder.txtName.setText(rowItem.getCategory_title());
		// The count view is hidden on every bind, so it never shows whatever text the layout gives
		// it.
		myholder.txtCount.setVisibility(View.GONE);
		
		//config font
		String strFontSize = Config.getAppSetting(Config.KEY_PREF_FONT_SIZE , context);
        int iFontSize = Integer.parseInt(Config.VALUE_PREF_FONT_SIZE_MEDIUM);
        // A stored "0" selects the medium default; any other value is parsed as an integer size,
        // e.g. "18" sets 18 sp, and a non-numeric value makes parseInt throw.
        if(! strFontSize.equalsIgnoreCase("0")){
        	iFontSize = Integer.parseInt(strFontSize);
        }
        myholder.txtName.setTextSize(iFontSize);
        
		return convertView;
	}
	
	private class ViewHolder {
        TextView txtName, txtCount;
    }
}
