/*
 * Binds OnlineQuestion rows from the pager's object list to new_question_item views that show the
 * supporter's image and name, the question text and the creation time. Count and items are read
 * from the pager on every call, and the item id is just the position.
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

public class NewQuestionAdapter extends PageItemAdapter {

	/**
	 * Holds the holder of the row currently being bound; getPageView overwrites it on every call.
	 */
	private NewViewHolder holder;

	public NewQuestionAdapter(Context context, Pages pages, ListView parentListView) {
		super(context, pages, parentListView);
	}

	@Override
	public int getCount() {
		return getPages().getObjectList().size();
	}

	@Override
	public Object getItem(int position) {
		return getPages().getObjectList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the position, not the question id; the activity's click listener looks the
		// question up in the pager's list by position.
		return position;
	}

	/**
	 * 自定义适配器
	 */
	public View getPageView(int position, View convertView, ViewGroup parent) {
		OnlineQuestion obj = (OnlineQuestion) getItem(position);
		// A recycled view is reused only when its tag's class is exactly NewViewHolder. Otherwise
		// a new row is inflated with no parent, and its holder is stored as the tag for later
		// reuse.
		if (convertView != null && convertView.getTag() != null
				&& convertView.getTag().getClass() == NewViewHolder.class) {
			holder = (NewViewHolder) convertView.getTag();
		} else {
			convertView = getMInflater().inflate(R.layout.new_question_item,
					null);
			// 创建一个ViewHolder
			holder = new NewViewHolder();
			holder.userHeadImg = (ImageView) convertView
					.findViewById(R.id.q_userHeadImg);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.usernameTextView);
			holder.titleTextView = (TextView) convertView
					.findViewById(R.id.questionTextView);
			holder.dateTextView = (TextView) convertView
					.findViewById(R.id.raiseTimeTextView);
			// 把holder存入convertView中
			convertView.setTag(holder);
		}
		// 对接图片
		if (obj.getSupporterImagPath() != null
				&& !obj.getSupporterImagPath().equals("")) {
			Drawable cachedImage = loadImage(obj.getSupporterImagPath());
			if (cachedImage != null) {
				holder.userHeadImg.setImageDrawable(cachedImage);
			} else {
				holder.userHeadImg.setImageResource(R.drawable.user02);
			}
		} else {
			holder.userHeadImg.setImageResource(R.drawable.user02);
		}

		holder.nameTextView.setText(obj.getSupporterName());

		holder.titleTextView.setText(obj.getQuestionContent());

		holder.dateTextView.setText(obj.getCreationTime());

		return convertView;
	}

	private class NewViewHolder {
		ImageView userHeadImg;
		TextView nameTextView;
		TextView dateTextView;
		TextView titleTextView;
		TextView statusTextView;
	}

}
