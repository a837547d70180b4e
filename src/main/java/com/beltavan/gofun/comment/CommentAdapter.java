/*
 * Binds each comment in the current page list to a row showing the comment text and a "user at
 * time posted a comment" line, reusing row views through a ViewHolder kept in the view tag. Item
 * count, item lookup and ids all come straight from the position in the Pages object list.
 */
package com.beltavan.gofun.comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavan.gofun.R;
import com.beltavan.model.InformationComment;
import com.beltavan.util.page.PageItemAdapter;
import com.beltavan.util.page.Pages;

/**
 * 详细页评论列表的适配器
 *
 */
public class CommentAdapter extends PageItemAdapter {
	private Context context;
	public CommentAdapter(Context context, Pages pages, ListView list) {
		super(context, pages, list);
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// Counts every loaded object in the page list, so the list grows as more pages are
		// appended to it.
		return this.getPages().getObjectList().size();
	}

	@Override
	public Object getItem(int position) {
		return this.getPages().getObjectList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getPageView(int position, View convertView, ViewGroup parent) {
		Object object = this.getItem(position);
		// A recycled view is only reused when its tag is this adapter's ViewHolder; views tagged
		// with anything else, or not tagged, get a fresh layout inflated.
		if (convertView == null || 
				(convertView != null) && ((convertView.getTag() == null) || 
				(convertView.getTag() != null) && (convertView.getTag().getClass() != ViewHolder.class))) {
			convertView = getMInflater().inflate(R.layout.news_detail_comment, null);
			holder = new ViewHolder();
			holder.userHeadImg = (ImageView)convertView.findViewById(R.id.titlecommentUserImgtView);
			holder.titlecommentText = (TextView)convertView.findViewById(R.id.titlecommentTextView);
			holder.usercommentText = (TextView)convertView.findViewById(R.id.usercommentTextView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Items that are not InformationComment leave the row's text as it was on the recycled
		// view.
		if (object instanceof InformationComment) {
			InformationComment newsComment = (InformationComment)object;
			holder.titlecommentText.setText(newsComment.getComment());
			
			String userName = newsComment.getUserName();
			// For user "amy" and time "2012-05-01" this shows "amy 在 2012-05-01 发表评论:".
			holder.usercommentText.setText(userName+" 在 "+newsComment.getCreationTime()+" 发表评论:");
		}
		
		return convertView;
	}
	
	/**
	 * One holder field is shared by all calls and is only meaningful during the getPageView call
	 * that just set it.
	 */
	private ViewHolder holder;
	
	private class ViewHolder {
		ImageView userHeadImg;
		TextView titlecommentText;
		TextView usercommentText;
	}
}
