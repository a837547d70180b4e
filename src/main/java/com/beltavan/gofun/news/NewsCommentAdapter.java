/*
 * Binds each InformationComment in the pages' object list to an R.layout.news_detail_comment row:
 * an avatar, the comment text, and a line naming the user and the creation time. The avatar comes
 * from the base class's loadImage when the comment has an image path. R.drawable.user02 is shown
 * instead when the path is null or empty, or when loading gives null. Views are recycled through a
 * ViewHolder kept in the row's tag.
 */
package com.beltavan.gofun.news;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavan.gofun.R;
import com.beltavan.model.InformationComment;
import com.beltavan.util.page.PageItemAdapter;
import com.beltavan.util.page.Pages;

import java.text.SimpleDateFormat;

public class NewsCommentAdapter extends PageItemAdapter {
 	private ViewHolder holder;
 	private int screenWidth;
 	private Context context;
	
	public NewsCommentAdapter(Context context , Pages pages , ListView listView,int screenWidth){
		super(context,pages,listView);
		this.screenWidth = screenWidth;
		this.context = context;
	}
 
	
	  public int getCount() {
	        return this.getPages().getObjectList().size();
	    }
	 
	    public Object getItem(int position) {
	        return this.getPages().getObjectList().get(position);
	    }
	 
	    /**
	     * The row position doubles as the item id.
	     */
	    public long getItemId(int position) {
	        return position;
	    }
	 
		@SuppressWarnings("unused")
		public View getPageView(int position, View convertView, ViewGroup parent) {
			final Object obj = this.getItem(position);
	        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
			
			// Only a view tagged with this class's ViewHolder is reused; anything else is replaced
			// by a freshly inflated row.
			if (convertView == null|| (convertView != null&&(convertView.getTag()==null||convertView.getTag().getClass()!=ViewHolder.class))) {
				convertView = getMInflater().inflate(R.layout.news_detail_comment, null);
				holder = new ViewHolder();
				holder.userHeadImg = (ImageView)convertView.findViewById(R.id.titlecommentUserImgtView);
				holder.titlecommentText = (TextView)convertView.findViewById(R.id.titlecommentTextView);
				holder.usercommentText = (TextView)convertView.findViewById(R.id.usercommentTextView);
				
				
				convertView.setTag(holder);
			}else{
				holder= (ViewHolder) convertView.getTag();
			}
			
			// The cast expects the pages list to hold only InformationComment; any other object
			// throws ClassCastException here.
			InformationComment comment = (InformationComment)obj;
			
			// A path of "" or null shows user02 without calling loadImage. A path whose load
			// returns null also shows user02.
			if(comment.getImagePath()!=null&&!comment.getImagePath().equals("")){
				
				Drawable d = loadImage(comment.getImagePath());
				
				if(d!=null){
					holder.userHeadImg.setImageDrawable(d);
				}else{
					holder.userHeadImg.setImageResource(R.drawable.user02);
				}
			}else{
				holder.userHeadImg.setImageResource(R.drawable.user02);
			}
			
			holder.titlecommentText.setText(comment.getComment());
			
			String userName = comment.getUserName();
			
			String time = comment.getCreationTime();
			
			// Both values are joined as given, so a null name or time appears as "null" in the
			// line.
			holder.usercommentText.setText(userName+" 在 "+time+" 发表评论:");
		
			return convertView;
	    }
	    
	    private class ViewHolder { //用ViewHolder类为对象做一个缓存类
	    	 
	         ImageView userHeadImg;
	    	 
	         TextView titlecommentText;
	         TextView usercommentText;
	         
	    	    	
	     }
	    
}
