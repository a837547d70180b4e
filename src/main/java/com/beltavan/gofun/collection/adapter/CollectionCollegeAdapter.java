/*
 * Binds a paged list of CollegeInformation records to ListView rows for the collection screen,
 * showing an image, name, area and rating for each college. PageItemAdapter supplies the Pages,
 * the inflater and loadImage. Count and items are read from the current page object list, and
 * getPageView fills each row, reusing views through a holder stored in the view tag. The holder
 * field is overwritten on every bind.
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
import com.beltavan.model.CollegeInformation;
import com.beltavan.util.page.PageItemAdapter;
import com.beltavan.util.page.Pages;

public class CollectionCollegeAdapter extends PageItemAdapter {

	public CollectionCollegeAdapter(Context context, Pages pages,
			ListView parentListView) {
		super(context, pages, parentListView);
	}

	private ViewHolder holder;

	/**
	 * Reads the size of the object list afresh on each call, so the row count always matches the
	 * list as it stands now.
	 */
	public int getCount() {
		return getPages().getObjectList().size();
	}

	public Object getItem(int position) {
		return getPages().getObjectList().get(position);
	}

	/**
	 * The row position doubles as the id, so an id belongs to a slot and not to a record, and it
	 * shifts if the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getPageView(int position, View convertView, ViewGroup parent) {
		CollegeInformation obj = (CollegeInformation) getItem(position);

		// A recycled view is reused only when its tag is exactly this adapter's ViewHolder. A null
		// view, a missing tag or a tag of any other class gets a freshly inflated row, which keeps
		// the cast in the else branch from failing.
		if (convertView == null || convertView.getTag() == null
				|| !convertView.getTag().getClass().equals(ViewHolder.class)) {
			convertView = getMInflater().inflate(R.layout.collection_colleges_item, null);

			holder = new ViewHolder();
			holder.collegeImg = (ImageView) convertView.findViewById(R.id.collegeImg);

			holder.titleTextView = (TextView) convertView
					.findViewById(R.id.collegeTitleView);
			holder.locationView = (TextView) convertView
					.findViewById(R.id.locationView);
			holder.rateImg = (ImageView) convertView.findViewById(R.id.rateImg);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 显示图片
		Drawable drawable = loadImage(obj.getImagePath());
		// Falls back to the bundled android drawable when loadImage yields null, so a recycled row
		// never keeps the previous college's picture.
		if (drawable != null) {
			holder.collegeImg.setImageDrawable(drawable);
		} else {
			holder.collegeImg.setImageResource(R.drawable.android);
		}
		holder.titleTextView.setText(obj.getCollegeName());
		// A null area becomes an empty string, which also clears text left over from a recycled
		// row.
		holder.locationView.setText(obj.getArea()==null?"":obj.getArea());
		holder.rateImg.setImageResource(Constants.getRatingBg(obj.getRating()));
		return convertView;
	}

	/**
	 * Caches a row's four child views once per inflation, so rebinding a recycled row skips the
	 * findViewById lookups.
	 */
	private class ViewHolder {
		ImageView collegeImg;
		TextView titleTextView;
		TextView locationView;
		ImageView rateImg;
	}
}
