/*
 * Shows college results for the filters received as extras and lets the user re-sort them.
 * initChildActivity copies the filters into static fields, marks the matching sort label red and
 * calls loadData. loadData builds a page-1 CollegePages over the static resultList and binds a new
 * CollegeAdapter to the list view, passing it the static pagesPostion. Sort-label clicks and
 * reflash both clear resultList and reload after 100 ms. Tapping a row opens the detail screen
 * with the college's id, and Back returns to the search screen.
 */
package com.beltavan.gofun.college;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavan.gofun.MainTabActivity;
import com.beltavan.gofun.R;
import com.beltavan.model.CollegeInformation;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;

import java.util.ArrayList;

/**
 * 院校列表
 */
public class CollegesActivity extends MainTabActivity {

	@Override
	public int getBodyId() {
		return R.layout.college_main;
	}


	/**
	 * Shared with CollegeSearchActivity, which clears it when a search returns a list; loadData
	 * hands this same list to every new pages object.
	 */
	static ArrayList resultList = new ArrayList();
	static PagesPostion pagesPostion = new PagesPostion();

	Toast mToast;
	TextView emptytextView;
	ListView collegelistview;
	Pages pages;

	private boolean isReload = false;

	private static final int DIALOG_KEY = 0;

	/**
	 * Static, so when the intent has no extras, the previous search's filters and sort type are
	 * reused.
	 */
	private static String collegeName, location, grader, subject, major, sortType;
	private LinearLayout col_clickTextView_la;
	
	protected CollegeAdapter ca;

	/**
	 * Id of the sort label currently shown in red; -1 means none yet.
	 */
	private int lastSortId = -1;
	private TextView college_seqdefView, college_seqhotView, college_seqpjView;

	private OnClickListener btnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// The previously chosen label goes back to blue before the clicked one turns red, so
			// only one label is red at a time.
			if(lastSortId != -1){
				
				TextView tv = (TextView) CollegesActivity.this.findViewById(lastSortId);
				tv.setTextColor(Color.BLUE);
			}
			
			// Maps the labels to sort types: default to "C", rating to "R", hot to "H".
			switch (v.getId()){
			
			case R.id.college_seqdefView:
				
				sortType = "C";
				college_seqdefView.setTextColor(Color.RED);
				break;
			case R.id.college_seqpjView:
				
				sortType = "R";
				college_seqpjView.setTextColor(Color.RED);
				break;
			case R.id.college_seqhotView:
				
				sortType = "H";
				college_seqhotView.setTextColor(Color.RED);
				break;
			}
			
			lastSortId = v.getId();

			// The list is cleared before reloading so that the new sort starts from page 1 instead
			// of appending to old rows.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					CollegesActivity.resultList.clear();
					loadData();
					
				}
			}, 100);
		}
		
	};

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}

	};

	/**
	 * 刷新页面
	 */
	@Override
	public void reflash() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				CollegesActivity.resultList.clear();
				loadData();
				
			}
		}, 100);
		
	}
	
	//取得数据并填充listView
	public void loadData(){
		
			
		// A new CollegePages starting at page 1 is built on every load, carrying the current
		// static filters and sort type.
		pages = new CollegePages(1); 
		((CollegePages)pages).setCollegeName(collegeName);
		((CollegePages)pages).setLocation(location);
		((CollegePages)pages).setMajor(major);
		((CollegePages)pages).setGrader(grader);
		((CollegePages)pages).setSortType(sortType);
		((CollegePages)pages).setSubject(subject);
		
		
		pages.setObjectList(resultList);
		pages.setItemListid(R.layout.colleges_item);
		
		pages.initPages(this);
		collegelistview = (ListView) findViewById(R.id.list_colleges);
		ca = new CollegeAdapter(this, pages, collegelistview);

		// The static pagesPostion is shared by every instance and handed to each new adapter
		// before doPostion is called.
		ca.setPagesPostion(CollegesActivity.pagesPostion);

		
		collegelistview.setAdapter(ca);
		collegelistview.setTextFilterEnabled(true);
		collegelistview.setOnItemClickListener(new ListOnItemClickListener());	
		ca.doPostion();
		
	}
	
	private class ListOnItemClickListener implements OnItemClickListener{
		@Override
		public void onItemClick(AdapterView adapterview, View view, int i,long l){
			final Intent intent=new Intent();
	  	         
			intent.setClass(CollegesActivity.this, CollegeDetailActivity.class);
			Bundle bundle=new Bundle();
			
			// Row index i is looked up in the pages object list, so rows must match that list's
			// order; the detail screen also receives this class as fromIntent.
			bundle.putInt("colId", ((CollegeInformation)pages.getObjectList().get(i)).getId());
			bundle.putSerializable("fromIntent", CollegesActivity.class);
	       
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}
	}
	

	@Override
	public int getBottomTabIndex() {
		return 2;
	}

	@Override
	public int getTopTabIndex() {
		return 1;
	}

	/**
	 * 页面各自的AdvType类别
	 */
	@Override
	public String getAdvType() {
		return "P17";
	}

	/**
	 * 页面各自的TopTitle显示
	 */
	@Override
	public String getPageTitle() {
		return "学校查询";
	}

	@Override
	public void initChildActivity() {
		
		final LinearLayout sysopt_tab = (LinearLayout)findViewById(R.id.sysopt_tab);
		sysopt_tab.setVisibility(View.GONE);
		
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		
		if( bundle != null){
			sortType 	= bundle.getString("sortType");
			collegeName = bundle.getString("collegeName");
			location	= bundle.getString("location");
			grader		= bundle.getString("grader");
			subject		= bundle.getString("subject");
			major		= bundle.getString("major");
		}
		
		this.college_seqdefView = (TextView)findViewById(R.id.college_seqdefView);
		this.college_seqdefView.setOnClickListener(this.btnClick);
		// A null sortType counts as the default "C", so the default label starts out red.
		if(sortType == null || sortType.equals("C")){
			lastSortId = R.id.college_seqdefView;
			this.college_seqdefView.setTextColor(Color.RED);
		}
		
		this.college_seqpjView = (TextView)findViewById(R.id.college_seqpjView);
		this.college_seqpjView.setOnClickListener(this.btnClick);
		if( sortType!= null && sortType.equals("R")){
			lastSortId = R.id.college_seqpjView;
			this.college_seqpjView.setTextColor(Color.RED);
		}
		
		college_seqhotView = (TextView)findViewById(R.id.college_seqhotView);
		this.college_seqhotView.setOnClickListener(this.btnClick);
		if( sortType!= null &&sortType.equals("H")){
			lastSortId = R.id.college_seqhotView;
			this.college_seqhotView.setTextColor(Color.RED);
		}
		
		loadData();
	}
	
	/**
	 * The adapter's onDestroy is called from onStop, onDestroy and finish, so it can run more than
	 * once for the same adapter.
	 */
	@Override
	public void onStop() {
		super.onStop();	
		if (ca!=null)
			ca.onDestroy();
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (ca!=null)
			ca.onDestroy();
	}
	
	@Override
	public void finish() {
		super.finish();
		if (ca!=null)
			ca.onDestroy();
	}
	
	/**
	 * 操作返回按钮事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back reopens the search screen and finishes this one instead of using the default back
		// handling.
		if (KeyEvent.KEYCODE_BACK==keyCode) {
			Intent intent = new Intent(this, CollegeSearchActivity.class);
			
			startActivity(intent);	
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
		
	}

}
