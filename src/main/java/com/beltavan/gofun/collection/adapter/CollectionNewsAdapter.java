/*
 * Binds a paged list of InformationDetail news records to ListView rows for the collection screen.
 * Counts and items come from the Pages object list held by PageItemAdapter. getPageView inflates
 * or reuses a row, then sets a marker icon, rating image, title, date, type label and request
 * count. The type label is looked up in the static newsTypeMap of NewsActivity, so rows show real
 * type names only when that map already holds their type codes.
 */
package com.beltavan.gofun.collection.adapter;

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
import com.beltavan.gofun.news.NewsActivity;
import com.beltavan.model.InformationDetail;
import com.beltavan.util.page.PageItemAdapter;
import com.beltavan.util.page.Pages;

public class CollectionNewsAdapter extends PageItemAdapter {

	public CollectionNewsAdapter(Context context, Pages pages,
			ListView parentListView) {
		super(context, pages, parentListView);
	}

	private ViewHolder holder;

	public int getCount() {
		return getPages().getObjectList().size();
	}

	public Object getItem(int position) {
		return getPages().getObjectList().get(position);
	}

	/**
	 * Position is used as the id, so ids are not stable for a record when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getPageView(int position, View convertView, ViewGroup parent) {
		InformationDetail obj = (InformationDetail) getItem(position);

		// Reuses a recycled view only when its tag is exactly this adapter's ViewHolder. Otherwise
		// it inflates collection_news_item, so the cast in the else branch cannot fail.
		if (convertView == null || convertView.getTag() == null
				|| !convertView.getTag().getClass().equals(ViewHolder.class)) {
			convertView = getMInflater().inflate(R.layout.collection_news_item,
					null);

			holder = new ViewHolder();
			holder.news_item_image = (ImageView) convertView.findViewById(R.id.news_item_image);
			holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.news_image_item);
			holder.userHeadImg1 = (ImageView) convertView
					.findViewById(R.id.userHeadImg1);
			holder.userHeadImg2 = (ImageView) convertView
					.findViewById(R.id.userHeadImg2);
			holder.titleTextView = (TextView) convertView
					.findViewById(R.id.titlenewsTextView);
			holder.typeTextView = (TextView) convertView
					.findViewById(R.id.typeTextView);
			holder.dateTextView = (TextView) convertView
					.findViewById(R.id.datenewsTextView);			
			holder.news_item=(LinearLayout) convertView.findViewById(R.id.news_item);	
			holder.news_desc_item=(LinearLayout)convertView.findViewById(R.id.news_desc_item);
			holder.clickTextView=(TextView)convertView.findViewById(R.id.clickTextView);
			holder.news_rateImg = (ImageView)convertView.findViewById(R.id.news_rateImg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Picks the marker in priority order. A record whose isNew is the string "true" gets
		// app_recently even if it is pinned. Next, an onTop of "Y" gets shang. Anything else,
		// including a null onTop, gets home_light_frame.
		if (obj.getIsNew().equals("true")){
			holder.news_item_image.setImageResource(R.drawable.app_recently);
		} else {
			if(obj.getOnTop()!=null && obj.getOnTop().equals("Y")){//图片置顶
				holder.news_item_image.setImageResource(R.drawable.shang);
			}else{
			holder.news_item_image.setImageResource(R.drawable.home_light_frame);}
		}
		// The rating is turned into a drawable resource id by Constants.getRatingBg and set on
		// every bind.
		holder.news_rateImg.setImageResource(Constants.getRatingBg(obj.getRating()));	
		holder.titleTextView.setText(obj.getTitle());
		// Black is set on every bind, so new and recycled rows show the title in the same color.
		holder.titleTextView.setTextColor(Color.parseColor("#000000"));
		holder.dateTextView.setText(obj.getPublishTime());
		
			// The map value is cast to String. A type code that is absent from newsTypeMap, or
			// that maps to null, falls back to the fixed label 推荐.
			String typeName = (String) NewsActivity.newsTypeMap.get(obj.getTypeCode());
			if(typeName==null){
				holder.typeTextView.setText("推荐");
			}else{
				holder.typeTextView.setText(typeName);
			}
		holder.clickTextView.setText(obj.getRequestCount());

		return convertView;
	}

	private class ViewHolder {

		LinearLayout news_item;
		LinearLayout news_desc_item;
		ImageView news_item_image;
		LinearLayout imageLayout;
		ImageView userHeadImg1;
		ImageView userHeadImg2;
		TextView titleTextView;
		TextView typeTextView;
		TextView dateTextView;
		TextView clickTextView;
		ImageView news_rateImg;
	}

}
