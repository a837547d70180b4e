/*
 * Renders each item of a Pages object list as a question row showing its content and creation
 * time. Count, item lookup and row building all read getPages().getObjectList() directly, so every
 * entry must be an OnlineQuestion.
 */
package com.beltavan.gofun.question;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavan.gofun.R;
import com.beltavan.model.OnlineQuestion;
import com.beltavan.util.page.PageItemAdapter;
import com.beltavan.util.page.Pages;

public class QuestionAdapter extends PageItemAdapter {

	public QuestionAdapter(Context context, Pages pages,ListView parentListView) {

		super(context, pages,parentListView);

	}

	public int getCount() {

		return getPages().getObjectList().size();
	}

	public Object getItem(int position) {

		return getPages().getObjectList().get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the row id, so an id follows the slot rather than the question
		// in it.
		return position;
	}

	private QViewHolder holder;

	public View getPageView(int i, View view, ViewGroup viewgroup) {

		OnlineQuestion obj = (OnlineQuestion) getItem(i);

		// A recycled row is reused only when its tag is a QViewHolder. Any other view is replaced
		// by a freshly inflated question_item, whose holder is stored as the tag for later reuse.
		if (view != null && view.getTag() != null
				&& view.getTag().getClass() == QViewHolder.class) {
			holder = (QViewHolder) view.getTag();
		} else {
			view = getMInflater().inflate(R.layout.question_item, null);
	holder = new QViewHolder();
	holder.titleTextView = (TextView) view
						.findViewById(R.id.questionTitleView);
	holder.dateTextView = (TextView) view.findViewById(R.id.dateQuestionView);
			view.setTag(holder);

		}
		holder.titleTextView.setText(obj.getQuestionContent());
		holder.dateTextView.setText(obj.getCreationTime());
		return view;
	}

	private class QViewHolder {
		ImageView userHeadImg1;
		ImageView userHeadImg2;
		TextView titleTextView;
		TextView dateTextView;
		LinearLayout imageLayout;
	}

}
