/*
 * Draws each CollegeEnrollment from the shared Pages object list as a row with an image, title,
 * location and info text; paging behaviour comes from PageItemAdapter. Rows are recycled through a
 * ViewHolder kept in each view's tag.
 */
package com.beltavan.gofun.college;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavan.gofun.R;
import com.beltavan.util.page.PageItemAdapter;
import com.beltavan.util.page.Pages;

public class CollegeEnrollmentAdapter extends PageItemAdapter {
	/**
	 * Holds the holder of the row being drawn. It is reassigned on every getPageView call, so it
	 * is only valid within that call.
	 */
	private ViewHolder holder;
	private class ViewHolder{
		ImageView collegeImg;
		TextView titleTextView;
		TextView locationView;
		TextView intoTextView;
	}
	public CollegeEnrollmentAdapter(Context context, Pages pages,ListView listView) {
		super(context, pages, listView);
	}
	
	public int getCount() {
		return this.getPages().getObjectList().size();// 内容的多少
	}

	public Object getItem(int position) {
		return this.getPages().getObjectList().get(position);
	}

	/**
	 * The id is just the position, which matches how the activity looks up items by position.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 生成列表项视图，可复用时重用已有的视图
	 */
	public View getPageView(int position, View convertView, ViewGroup parent) {
		CollegeEnrollment obj = (CollegeEnrollment) getItem(position);
		// A recycled view is reused only if its tag is this adapter's ViewHolder. Views without
		// one are inflated fresh and tagged.
		if (convertView != null
				&& (convertView == null || convertView.getTag() != null && convertView
						.getTag().getClass() == ViewHolder.class)) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = getMInflater().inflate(R.layout.collegeenrollment_item,null);
			holder = new ViewHolder();
			holder.collegeImg = (ImageView)convertView.findViewById(R.id.collegeEnrollmentImg);
			holder.titleTextView = (TextView)convertView.findViewById(R.id.collegeEnrollmentTitleView);
			holder.locationView = (TextView)convertView.findViewById(R.id.collegeEnrollmentLocationView);
			holder.intoTextView = (TextView)convertView.findViewById(R.id.collegeEnrollmentInfoView);
			convertView.setTag(holder);
		}
		// getImage must hold a numeric drawable resource id, because Integer.parseInt throws
		// NumberFormatException otherwise.
		holder.collegeImg.setImageResource(Integer.parseInt(obj.getImage()));
		holder.titleTextView.setText(obj.getTitle());
		// A null location or city becomes an empty string around a single space. For example, a
		// set location with a null city gives the location followed by a trailing space.
		holder.locationView.setText((obj.getLocation()==null?"":obj.getLocation())+" "+(obj.getCity()==null?"":obj.getCity()));
		holder.intoTextView.setText(obj.getInfo());
		return convertView;
	}
	
}
