/*
 * Renders each comment of a Pages object list as a row with an avatar, the comment text and an
 * author-and-date line. The constructor passes the context, pages and list to PageItemAdapter and
 * keeps the screen width. getPageView fills one row from the item at its position and loads the
 * avatar through loadImage.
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
import com.beltavan.util.DataConvertor;
import com.beltavan.util.page.PageItemAdapter;
import com.beltavan.util.page.Pages;

public class QuestionCommentAdapter extends PageItemAdapter {

	private int screenWidth;

	public QuestionCommentAdapter(Context context, Pages pages,
			ListView parentListView, int screenWidth) {
		super(context, pages, parentListView);
		this.screenWidth = screenWidth;
	}

	public int getCount() {

		return getPages().getObjectList().size();
	}

	public Object getItem(int position) {

		return getPages().getObjectList().get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	private ViewHolder holder;

	public View getPageView(int i, View view, ViewGroup viewgroup) {

		// A recycled view is reused only when its tag is this adapter's ViewHolder. Otherwise
		// question_detail_comment is inflated and its three child views are looked up.
		if (view != null && view.getTag() != null
				&& view.getTag().getClass() == ViewHolder.class) {
			holder = (ViewHolder) view.getTag();
		} else {

			view = getMInflater()
					.inflate(R.layout.question_detail_comment, null);

			holder = new ViewHolder();
			holder.commentuserHeadImg = (ImageView) view
					.findViewById(R.id.qu_titlecommentUserImgtView);
			holder.titlecommentText = (TextView) view
					.findViewById(R.id.qu_titlecommentTextView);
			holder.usercommentText = (TextView) view
					.findViewById(R.id.qu_usercommentTextView);

		}

		QuestionComment obj = (QuestionComment) getItem(i);

		// A null path, an empty path, and a path for which loadImage returns null all show the
		// user02 default avatar.
		if (obj.getImagePath() != null && !obj.getImagePath().equals("")) {
			Drawable drawable = loadImage(obj.getImagePath());
			if (drawable != null)
				holder.commentuserHeadImg.setImageDrawable(drawable);
			else
				holder.commentuserHeadImg
						.setImageResource(R.drawable.user02);
		} else {
			holder.commentuserHeadImg.setImageResource(R.drawable.user02);
		}

		holder.titlecommentText.setText(obj.getComment());
		// Produces the line "name 在 date 回答:", with the stored date string first passed through
		// DataConvertor.stringToDateTime.
		holder.usercommentText.setText(obj.getUserName() + " 在 "
				+ DataConvertor.stringToDateTime(obj.getCommentDate()) + " 回答:");

		return view;
	}

	private class ViewHolder {
		ImageView commentuserHeadImg;
		TextView usercommentText;
		TextView titlecommentText;

	}
}
