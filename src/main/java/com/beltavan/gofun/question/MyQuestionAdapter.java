/*
 * Builds the rows of a paged list of the user's own questions. getCount and getItem read the
 * object list held by the Pages given to the constructor, and each item is cast to OnlineQuestion.
 * getPageView reuses a row only when its tag is a MyViewHolder; otherwise it inflates
 * my_question_item. It then fills the supporter image and name, the question text, the creation
 * time, and an answered or unanswered status.
 */
package com.beltavan.gofun.question;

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

public class MyQuestionAdapter extends PageItemAdapter {

	public MyQuestionAdapter(Context context, Pages pages, ListView parentListView) {
		super(context, pages, parentListView);
	}

	public int getCount() {
		return getPages().getObjectList().size();
	}

	public Object getItem(int position) {
		return getPages().getObjectList().get(position);
	}

	public long getItemId(int position) {
		// A row's id is its position, so ids change when the list changes.
		return position;
	}

	/**
	 * A single holder field that each getPageView call reassigns; it is only meaningful during
	 * that call.
	 */
	private MyViewHolder holder;
	@SuppressWarnings("unused")
	public View getPageView(int position, View convertView, ViewGroup parent) {
		
		OnlineQuestion obj = (OnlineQuestion) getItem(position);
		//实例化Cache实例
		if (convertView == null||convertView.getTag() == null||convertView.getTag().getClass() != MyViewHolder.class) {
			
			//填充convertView
			convertView = getMInflater().inflate(R.layout.my_question_item, null);
			holder = new MyViewHolder();
			holder.userHeadImg = (ImageView)convertView.findViewById(R.id.q_userHeadImg);
			holder.nameTextView = (TextView)convertView.findViewById(R.id.usernameTextView);
			holder.titleTextView = (TextView)convertView.findViewById(R.id.questionTextView);
			holder.dateTextView = (TextView)convertView.findViewById(R.id.raiseTimeTextView);
			holder.statusTextView = (TextView)convertView.findViewById(R.id.statusTextView);
			convertView.setTag(holder);
		}else{
			holder = (MyViewHolder)convertView.getTag();
		}
		// A null or empty path, or a null result from loadImage, falls back to the user02
		// placeholder.
		if(obj.getSupporterImagPath() != null && !obj.getSupporterImagPath().equals("")){
			Drawable drawable = loadImage(obj.getSupporterImagPath());
			if (drawable != null) {
				holder.userHeadImg.setImageDrawable(drawable);
			}else{
				holder.userHeadImg.setImageResource(R.drawable.user02);
			}
		}else{
			holder.userHeadImg.setImageResource(R.drawable.user02);
		}
		holder.nameTextView.setText(obj.getSupporterName());
		holder.titleTextView.setText(obj.getQuestionContent());
		holder.dateTextView.setText(obj.getCreationTime());	
		// A non-empty feedback marks the question as answered (questionstatus_y). A null or empty
		// feedback marks it as unanswered (questionstatus_n).
		if(obj.getQuestionFeedback() != null && !obj.getQuestionFeedback().equals("")){
			holder.statusTextView.setText(R.string.questionstatus_y);
		}else{
			holder.statusTextView.setText(R.string.questionstatus_n);
		}
		return convertView;

	}
	private class MyViewHolder{
		ImageView userHeadImg;
		
		TextView nameTextView;

		TextView titleTextView;

		TextView dateTextView;
		
		TextView  statusTextView;
	}



}
