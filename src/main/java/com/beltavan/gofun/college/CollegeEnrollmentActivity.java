/*
 * Lists college enrollment entries in a paged ListView and opens the detail screen for a tapped
 * entry. loadData wires a CollegeEnrollmentPages over the static resultList into a
 * CollegeEnrollmentAdapter, which is given the static pagesPostion. A tap passes the entry's id
 * and this class as the return target, then finishes this screen.
 */
package com.beltavan.gofun.college;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavan.gofun.MainTabActivity;
import com.beltavan.gofun.R;
import com.beltavan.gofun.main.MainActivity;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;

import java.util.ArrayList;

/**
 * 学校招生信息
 */
public class CollegeEnrollmentActivity extends MainTabActivity {
	/**
	 * Both fields are static, so the loaded entries and the list position outlive this activity
	 * instance and are reused by the next one.
	 */
	static ArrayList resultList = new ArrayList();// 动态的列表内容
	static PagesPostion pagesPostion = new PagesPostion();

	TextView emptytextView;
	ListView enrollmentlistview;// 弹别列表的控件
	Pages pages;
	Toast mToast;

	protected CollegeEnrollmentAdapter adapter;


	private static final int DIALOG_KEY = 0;

	public void loadData() {
		pages = new CollegeEnrollmentPages(1);
		pages.setObjectList(this.resultList);
		pages.setItemListid(R.layout.collegeenrollment_item);
		pages.initPages(CollegeEnrollmentActivity.this);

		enrollmentlistview = (ListView) this.findViewById(R.id.list_collegeEnrollments);
		adapter = new CollegeEnrollmentAdapter(CollegeEnrollmentActivity.this, pages,
				enrollmentlistview);
		adapter.setPagesPostion(pagesPostion);
		enrollmentlistview.setAdapter(adapter);

		enrollmentlistview.setTextFilterEnabled(true);
		enrollmentlistview.setOnItemClickListener(new ListOnItemClickListener());
		adapter.doPostion();

	}

	private class ListOnItemClickListener implements
			AdapterView.OnItemClickListener {

		public void onItemClick( AdapterView parent, View view,
				int position, long id) {
			
			Intent intent = new Intent();
			intent.setClass(CollegeEnrollmentActivity.this, CollegeEnrollmentDetailActivity.class);
			Bundle bundle = new Bundle();
			// The position indexes the pages object list directly, which is the same list the
			// adapter draws from, so the id matches the tapped row.
			bundle.putInt("colId", ((CollegeEnrollment)pages.getObjectList().get(position)).getId());
			bundle.putSerializable("fromIntent", CollegeEnrollmentActivity.class);
			intent.putExtras(bundle);
			CollegeEnrollmentActivity.this.startActivity(intent);
			CollegeEnrollmentActivity.this.finish();
			
		}

	}


	public int getBodyId() {
		return (R.layout.collegeenrollment_main);

	}

	@Override
	public int getBottomTabIndex() {
		return 2;
	}


	public String getPageTitle() {
		return "学校查询";
	}

	@Override
	public int getTopTabIndex() {
		return 2;
	}



	public void initChildActivity() {
		this.loadData();
	}

	/**
	 * The adapter is cleaned up on stop, destroy and finish alike, so its onDestroy can run more
	 * than once per screen. The null check covers a screen that stops before loadData has run.
	 */
	public void onStop() {
		super.onStop();
		if (adapter != null) {
			adapter.onDestroy();
		}
	}

	public void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.onDestroy();
		}
	}
	
	public void finish(){
		super.finish();
		if (adapter != null) {
			adapter.onDestroy();
		}
	}
	
	/**
	 * Restarts paging by calling firstPages(0) on the current pages; loadData must have run first,
	 * since pages is null before it.
	 */
	public void reflash(){
		pages.firstPages(0);
	}
	
	/**
	 * Back always goes to MainActivity and finishes this screen in place of the default back
	 * behaviour.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
        if(keyCode == KeyEvent.KEYCODE_BACK){
        	Intent intent = new Intent(this,MainActivity.class);
    		this.startActivity(intent);
    		this.finish();
    		return true;
        }    	
        return super.onKeyDown(keyCode, event); 
	}

	@Override
	public String getAdvType() {
		return "P9";
	}

}
