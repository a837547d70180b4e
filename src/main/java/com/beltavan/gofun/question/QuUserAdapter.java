/*
 * Binds OnlineSupporter entries from the pager's object list to question_users rows that show a
 * photo, name, description, rating image and feedback count. Count and items come from the pager
 * on each call, and the item id is the position.
 */
package com.beltavan.gofun.question;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.R;
import com.beltavan.model.OnlineSupporter;
import com.beltavan.util.page.PageItemAdapter;
import com.beltavan.util.page.Pages;

public class QuUserAdapter extends PageItemAdapter {

	/**
	 * Holds the holder of the row being bound; it is replaced on every getPageView call.
	 */
	private ViewHolder holder;

	public QuUserAdapter(Context context, Pages pages, ListView parentListView) {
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
		return position;
	}

	public View getPageView(int position, View convertView, ViewGroup parent) {
		OnlineSupporter obj = (OnlineSupporter) getItem(position);
		// A recycled view is reused only if its tag's class is exactly ViewHolder; otherwise a new
		// row is inflated with no parent and its holder is stored as the tag.
		if (convertView != null && convertView.getTag() != null
				&& convertView.getTag().getClass() == ViewHolder.class) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = getMInflater().inflate(R.layout.question_users, null);
			holder = new ViewHolder();
			holder.userHeadImg = (ImageView) convertView
					.findViewById(R.id.q_userHeadImg);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.usernameTextView);
			holder.descTextView = (TextView) convertView
					.findViewById(R.id.descTextView);
			holder.rateImg = (ImageView) convertView
					.findViewById(R.id.user_rateImg);
			holder.feedbackCountView = (TextView) convertView
					.findViewById(R.id.feedbackCountView);
			convertView.setTag(holder);
		}
		// 处理图片
		if (obj.getImagePath() != null && !obj.getImagePath().equals("")) {
			Drawable cachedImage = loadImage(obj.getImagePath());
			if (cachedImage != null) {
				holder.userHeadImg.setImageDrawable(cachedImage);
			} else {
				holder.userHeadImg.setImageResource(R.drawable.user02);
			}
		} else {
			holder.userHeadImg.setImageResource(R.drawable.user02);
		}

		holder.nameTextView.setText(obj.getSupporterName());
		holder.descTextView.setText(obj.getDescription());
		// Constants.getRatingBg maps the supporter's rating to a drawable resource id, which is
		// set on the rating image.
		holder.rateImg.setImageResource(Constants.getRatingBg(obj.getRating()));
		holder.feedbackCountView.setText(obj.getFeedbackCount());

		return convertView;
	}

	private class ViewHolder {
		ImageView userHeadImg;
		TextView nameTextView;
		TextView descTextView;
		TextView feedbackCountView;
		ImageView rateImg;
	}
}
