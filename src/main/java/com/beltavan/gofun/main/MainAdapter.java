/*
 * Feeds the home grid: every getView inflates a new main_item view, fills its icon and label from
 * the MainMenuItem at that position and tags it with a ViewHolder. Count and items come from
 * itemList, which setItemList can swap without touching the list held by the ArrayAdapter base.
 */
package com.beltavan.gofun.main;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavan.gofun.R;

import java.util.List;

/**
 * Adapter for the home menu grid. Items must be MainMenuItem.
 */
public class MainAdapter extends ArrayAdapter{
	
	private static class ViewHolder {
		TextView txt;
		ImageView img;
	}
	
	private LayoutInflater listContainer; // 视图容器
	private List itemList;

	public MainAdapter(Context context, List data) {
		// Layout id 0 is passed to the base because getView here inflates main_item itself.
		super(context, 0, data);
		listContainer = LayoutInflater.from(context);
		this.itemList = data;
	}
	@Override
	public int getCount() {
		return getItemList().size();
	}
	
	public List getItemList() {
		return itemList;
	}

	public void setItemList(List itemList) {
		this.itemList = itemList;
	}

	public Object getItem(int position) {
		return getItemList().get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = convertView;
		try{
			// convertView is overwritten, so a new view is built on every call.
			view = listContainer.inflate(R.layout.main_item, null);
			
			// 创建一个ViewHolder
			holder = new ViewHolder();
			holder.txt = (TextView) view.findViewById(R.id.main_item_textView);
			holder.img = (ImageView) view.findViewById(R.id.main_item_imageView);
			
			// 填充图标和名称
			MainMenuItem item = (MainMenuItem) this.getItem(position);
			holder.img.setBackgroundResource(item.getPicResId());
			holder.txt.setText(item.getName());
			
			//为view设置标签
			view.setTag(holder);
			
		}catch (Exception e) {
			// Any failure, such as an entry that is not a MainMenuItem, is logged and the view
			// returned as far as it got, or convertView if inflation itself failed.
			Log.i("eoe", e.toString());
		}
		
		return view;
	}
}
