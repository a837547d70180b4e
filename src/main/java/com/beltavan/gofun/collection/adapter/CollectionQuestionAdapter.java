/*
 * Binds a paged list of OnlineQuestion records to ListView rows for the collection screen, showing
 * the supporter's avatar and name, the question text, its creation time and an answered or
 * unanswered status. Counts and items come from the Pages object list held by PageItemAdapter.
 * getPageView reuses a row whose tag is a QViewHolder, and otherwise inflates
 * collection_question_item.
 */
package com.beltavan.gofun.collection.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavan.gofun.R;
import com.beltavan.model.OnlineQuestion;
import com.beltavan.util.page.PageItemAdapter;
import com.beltavan.util.page.Pages;

public class CollectionQuestionAdapter extends PageItemAdapter {

	public CollectionQuestionAdapter(Context context,Pages pages,ListView parentListView){
		super(context,pages,parentListView);
	}
	
	private QViewHolder holder;

	public int getCount() {
		return getPages().getObjectList().size();
	}

	public Object getItem(int position) {
		return getPages().getObjectList().get(position);
	}

	/**
	 * The id is simply the position, so it shifts whenever the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getPageView(int position, View convertView, ViewGroup parent) {

		OnlineQuestion obj = (OnlineQuestion) getItem(position);

		// Only a view tagged with a QViewHolder is recycled. Null views and views with a missing
		// or foreign tag get a new row, so the cast below cannot fail.
		if (convertView == null || convertView.getTag() == null
				|| !convertView.getTag().getClass().equals(QViewHolder.class)) {
			convertView = getMInflater().inflate(R.layout.collection_question_item, null);
			holder = new QViewHolder();

			holder.userHeadImg = (ImageView) convertView
					.findViewById(R.id.q_userHeadImg);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.usernameTextView);
			holder.titleTextView = (TextView) convertView
					.findViewById(R.id.questionTextView);
			holder.dateTextView = (TextView) convertView
					.findViewById(R.id.raiseTimeTextView);
			holder.statusTextView = (TextView) convertView
					.findViewById(R.id.statusTextView);
			convertView.setTag(holder);
		} else {
			holder = (QViewHolder) convertView.getTag();
		}
		// A null or empty path skips loadImage entirely and shows user02. A non-empty path still
		// falls back to user02 when loadImage yields null, so every branch sets the avatar, even
		// on a recycled row.
		if(obj.getSupporterImagPath()==null||obj.getSupporterImagPath().equals("")){
			holder.userHeadImg.setImageResource(R.drawable.user02);
		}else{
			 Drawable drawable = loadImage(obj.getSupporterImagPath());
				if (drawable != null) {
					holder.userHeadImg.setImageDrawable(drawable);
				}else{
					holder.userHeadImg.setImageResource(R.drawable.user02);
				}
		}

		holder.nameTextView.setText(obj.getSupporterName());
		holder.titleTextView.setText(obj.getQuestionContent());
		holder.dateTextView.setText(obj.getCreationTime());
		// The status depends only on the feedback text. Any non-empty questionFeedback shows
		// questionstatus_y, while null or "" shows questionstatus_n.
		if(obj.getQuestionFeedback()!=null && !obj.getQuestionFeedback().equals("")){
			holder.statusTextView.setText(R.string.questionstatus_y);
		}else {
			holder.statusTextView.setText(R.string.questionstatus_n);
		}
		return convertView;
	}

	/**
	 * Caches the five child views of one inflated row so that rebinding avoids repeated lookups.
	 */
	private class QViewHolder {
		ImageView userHeadImg;

		TextView nameTextView;

		TextView dateTextView;

		TextView titleTextView;
		
		TextView statusTextView;
	}

}
