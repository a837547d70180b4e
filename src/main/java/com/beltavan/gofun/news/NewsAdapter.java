/*
 * Binds each InformationDetail in the pages' object list to an R.layout.news row: a marker image
 * chosen by the new and on-top flags, a rating image from Constants.getRatingBg, the title in its
 * own color or black, the publish time, the category name from NewsActivity.newsTypeMap, and the
 * request count. Rows are recycled through a ViewHolder kept in the view's tag. The count and the
 * items are read straight from getPages().getObjectList(), so the adapter shows whatever that list
 * holds at call time.
 */
package com.beltavan.gofun.news;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.R;
import com.beltavan.model.InformationDetail;
import com.beltavan.util.page.PageItemAdapter;
import com.beltavan.util.page.Pages;

public class NewsAdapter extends PageItemAdapter{
 	/**
 	 * The single holder field is overwritten on each bind, so it only refers to the row being
 	 * bound at that moment.
 	 */
 	private ViewHolder holder;
	
	public NewsAdapter(Context context , Pages pages , ListView listView){
		super(context,pages,listView);
	}
 
	
	  public int getCount() {
	        return this.getPages().getObjectList().size();
	    }
	 
	    public Object getItem(int position) {
	        return this.getPages().getObjectList().get(position);
	    }
	 
	    /**
	     * The row position doubles as the item id.
	     */
	    public long getItemId(int position) {
	        return position;
	    }
	 
		@SuppressWarnings("unused")
		public View getPageView(int position, View convertView, ViewGroup parent) {
	        final InformationDetail obj = (InformationDetail)this.getItem(position);
	        
	        // A recycled view is reused only when its tag is this class's ViewHolder. A view with
	        // no tag or another tag type is replaced by a freshly inflated row.
	        if (convertView == null || (convertView != null&&(convertView.getTag()==null||convertView.getTag().getClass()!=ViewHolder.class))) {
				convertView = getMInflater().inflate(R.layout.news, null);
				holder = new ViewHolder();
				holder.news_item_image = (ImageView)convertView.findViewById(R.id.news_item_image);
				holder.imageLayout = (LinearLayout)convertView.findViewById(R.id.news_image_item);
				holder.userHeadImg1 = (ImageView)convertView.findViewById(R.id.userHeadImg1);
				holder.userHeadImg2 = (ImageView)convertView.findViewById(R.id.userHeadImg2);
				holder.titleTextView = (TextView)convertView.findViewById(R.id.titlenewsTextView);
				holder.typeTextView = (TextView)convertView.findViewById(R.id.typeTextView);
				holder.dateTextView = (TextView)convertView.findViewById(R.id.datenewsTextView);
				holder.news_item = (LinearLayout)convertView.findViewById(R.id.news_item);
				holder.news_desc_item = (LinearLayout)convertView.findViewById(R.id.news_desc_item);
				holder.clickTextView = (TextView)convertView.findViewById(R.id.clickTextView);
				holder.news_rateImg = (ImageView)convertView.findViewById(R.id.news_rateImg);
				
				convertView.setTag(holder);
			}else{
				holder= (ViewHolder) convertView.getTag();
			}
			
			// isNew "true" wins over on-top: a row with both flags shows the recent marker. On-top
			// counts only for exactly "Y".
			if(obj.getIsNew().equals("true")){
				holder.news_item_image.setImageResource(R.drawable.app_recently);
			}else if(obj.getOnTop()!=null&&obj.getOnTop().equals("Y")){
				holder.news_item_image.setImageResource(R.drawable.shang);
			}else{
				holder.news_item_image.setImageResource(R.drawable.home_light_frame);
			}
			
			holder.news_rateImg.setImageResource(Constants.getRatingBg(obj.getRating()));
			
			holder.titleTextView.setText(obj.getTitle());
			
			
			// A null or empty color means black. A string that Color.parseColor rejects, such as
			// "abc", also falls back to black, while "#FF0000" gives red.
			if(obj.getTitleColor()!=null&&!obj.getTitleColor().equals("")){
				int color=Color.BLACK;
				try{
					color = Color.parseColor(obj.getTitleColor());
				}catch(Exception e){
					
				}
				
				holder.titleTextView.setTextColor(color);
			}else{
				holder.titleTextView.setTextColor(Color.parseColor("#000000"));
			}
			
			holder.dateTextView.setText(obj.getPublishTime());
			
			// Codes are matched against every level fetched by NewsActivity, not only gallery
			// entries. An unknown code, or a map not yet built, shows "推荐".
			String typename = (String)NewsActivity.newsTypeMap.get(obj.getTypeCode());
			
			holder.typeTextView.setText(typename!=null?typename:"推荐");
			
			holder.clickTextView.setText(obj.getRequestCount());
	        
			return convertView;
	    }
	    
	    
	    private class ViewHolder { //用ViewHolder类为对象做一个缓存类
	    	 
	         ImageView userHeadImg1;
	         ImageView userHeadImg2;
	    	 
	         TextView titleTextView;
	         
	         TextView typeTextView;
	         
	         TextView clickTextView;
	         
	         TextView dateTextView;
	         
	         ImageView news_item_image;
	    	
	         LinearLayout imageLayout;
	         
	         LinearLayout news_item;
	         
	         LinearLayout news_desc_item;
	         
	         ImageView news_rateImg;
	    	    	
	     }
	    
}
