/*
 * Adapter for a row of news type names. Each InformationType is shown by its short description at
 * its own text size. The selected type gets blue text on the select_button background; every other
 * type gets white text on a transparent background. Rows are recycled through a ViewHolder stored
 * in the view's tag.
 */
package com.beltavan.gofun.news;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavan.gofun.R;
import com.beltavan.model.InformationType;

import java.util.List;

public class TypeNameGalleryAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List dataItem;
	private Context context;
	/**
	 * Reassigned on every getView call, so it only refers to the row bound most recently.
	 */
	private ViewHolder holder;
	private float density;

	public TypeNameGalleryAdapter(Context context, List dataItem) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.dataItem = dataItem;
	}

	public LayoutInflater getMInflater() {
		return mInflater;
	}

	public void setMInflater(LayoutInflater mInflater) {
		this.mInflater = mInflater;
	}

	public int getCount() {
		return dataItem.size();
	}

	/**
	 * Returns the position, boxed as an Integer, rather than the element; callers must index
	 * dataItem themselves.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Each element must be an InformationType, or this cast throws ClassCastException.
		InformationType newsType = (InformationType) dataItem.get(position);
		if (convertView == null) {
			convertView = this.getMInflater().inflate(R.layout.type_name_list,
					null);
			holder = new ViewHolder();
			holder.type_gallery_bg = (RelativeLayout) convertView
					.findViewById(R.id.type_gallery_la);
			holder.type_gallery_name = (TextView) convertView
					.findViewById(R.id.type_gallery_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.type_gallery_name.setText(newsType.getShortDescription());
		holder.type_gallery_name.setTextSize(newsType.getTextSize());
		// Both branches set the colour and the background because a recycled row still carries the
		// state of the item it showed before.
		if (newsType.isSelected()) {
			holder.type_gallery_name.setTextColor(Color.BLUE);
			holder.type_gallery_bg
					.setBackgroundResource(R.drawable.select_button);
		} else {

			holder.type_gallery_name.setTextColor(Color.WHITE);
			// "#00000000" has alpha 0, so the background is fully transparent.
			holder.type_gallery_bg.setBackgroundColor(Color
					.parseColor("#00000000"));
		}

		return convertView;
	}

	private class ViewHolder {
		TextView type_gallery_name;
		RelativeLayout type_gallery_bg;
	}
}
