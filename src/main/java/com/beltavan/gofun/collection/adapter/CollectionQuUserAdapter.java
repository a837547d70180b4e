/*
 * Binds a paged list of OnlineSupporter records to ListView rows for the collection screen,
 * showing an avatar, name, description and rating for each. Counts and items come from the Pages
 * object list held by PageItemAdapter. getPageView reuses a row when its tag holds this adapter's
 * ViewHolder, and otherwise inflates collection_question_users and caches its child views in a new
 * holder.
 */
package com.beltavan.gofun.collection.adapter;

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

public class CollectionQuUserAdapter extends PageItemAdapter {
	
	public CollectionQuUserAdapter(Context context,Pages pages,ListView parentListView){
		super(context,pages,parentListView);
	}

	private ViewHolder holder;

	public int getCount() {
		return getPages().getObjectList().size();
	}

	public Object getItem(int position) {
		return getPages().getObjectList().get(position);
	}

	/**
	 * The position is returned as the id, so an id follows the slot, not the supporter.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getPageView(int position, View convertView, ViewGroup parent) {

		OnlineSupporter obj = (OnlineSupporter) getItem(position);

		// A row is reused only when its tag is exactly this ViewHolder class. Any other tag or a
		// null view leads to a new inflation, which keeps the cast below from failing.
		if (convertView == null || convertView.getTag() == null
				|| !convertView.getTag().getClass().equals(ViewHolder.class)) {
			convertView = getMInflater().inflate(R.layout.collection_question_users, null);

			holder = new ViewHolder();
			holder.userHeadImg = (ImageView) convertView
					.findViewById(R.id.q_userHeadImg);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.usernameTextView);
			holder.descTextView = (TextView) convertView
					.findViewById(R.id.descTextView);
			holder.rateImg = (ImageView) convertView
					.findViewById(R.id.user_rateImg);
			holder.feedbackCountView = (TextView) convertView.findViewById(R.id.feedbackCountView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null, empty or not yet loaded image gives the default avatar.
		Drawable image = obj.getImagePath() == null || obj.getImagePath().equals("") ? null : loadImage(obj.getImagePath());
		// Both branches set the image, so a recycled row never keeps the previous supporter's
		// avatar.
		if (image == null) {
			holder.userHeadImg.setImageResource(R.drawable.android);
		} else {
			holder.userHeadImg.setImageDrawable(image);
		}
		holder.nameTextView.setText(obj.getSupporterName());
		holder.descTextView.setText(obj.getDescription());
		// Constants.getRatingBg turns the rating into a resource id for the rating image.
		holder.rateImg.setImageResource(Constants.getRatingBg(obj.getRating()));

		//解答数目，TODO
		
		return convertView;
	}

	/**
	 * Holds the child views found once per inflated row for reuse on later binds.
	 */
	private class ViewHolder {
		ImageView userHeadImg;
		TextView nameTextView;
		TextView descTextView;
		ImageView rateImg;
		TextView feedbackCountView;
	}
}
