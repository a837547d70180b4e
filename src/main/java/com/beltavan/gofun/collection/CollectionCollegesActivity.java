/*
 * Shows the logged-in user's collected colleges inside the MainTabActivity frame, with top tabs
 * that switch to the other collection screens. initChildActivity either loads the list or sends
 * the user to LoginActivity and finishes. The list is paged by a CollegePages over the static
 * resultList and drawn by CollectionCollegeAdapter, which also receives the static pagesPostion;
 * every instance of this activity shares both statics. Tapping an item opens
 * CollegeDetailActivity. A long press asks for confirmation, deletes the favourite in the
 * background and, on success, removes it from resultList.
 */
package com.beltavan.gofun.collection;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.MainTabActivity;
import com.beltavan.gofun.R;
import com.beltavan.gofun.TopTabInfo;
import com.beltavan.gofun.collection.adapter.CollectionCollegeAdapter;
import com.beltavan.gofun.college.CollegeDetailActivity;
import com.beltavan.gofun.college.CollegePages;
import com.beltavan.gofun.login.LoginActivity;
import com.beltavan.gofun.main.MainActivity;
import com.beltavan.model.CollegeInformation;
import com.beltavan.model.ResultBean;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 *
 */

public class CollectionCollegesActivity extends MainTabActivity {
	private static final int DIALOG_KEY = 0;
	/**
	 * Because this list is static, the collected items stay in memory across instances. The delete
	 * path removes entries from it directly.
	 */
	public static ArrayList resultList = new ArrayList();
	/**
	 * Static, so every instance shares it; loadData hands it to each new adapter.
	 */
	static PagesPostion pagesPostion = new PagesPostion();
	private boolean isReload = false;
	protected CollectionCollegeAdapter ca;
	ListView collegelistview;
	Pages pages ;
	/**
	 * Used only for postDelayed in the delete path; handleMessage adds nothing to the default.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	TextView emptytextView;
	Toast mToast;

	/**
	 * Configures pages with the list and item layout before initPages(this). It then builds the
	 * adapter from pages and the ListView, attaches both listeners, and calls doPostion last, once
	 * the adapter is set.
	 */
	public void loadData() {
		pages = new CollegePages(2);
		pages.setObjectList(resultList);
		pages.setItemListid(R.layout.collection_colleges);
		pages.initPages(this);
		
		collegelistview = (ListView) findViewById(R.id.collection_list_colleges);
		ca = new CollectionCollegeAdapter(this, pages, collegelistview);
		ca.setPagesPostion(pagesPostion);
		collegelistview.setAdapter(ca);
		collegelistview.setTextFilterEnabled(true);
		
		collegelistview.setOnItemClickListener(new ListOnItemClickListener());
		// 条目的长按监听
		collegelistview.setOnItemLongClickListener(new itemOnLongClickListener());
		
		ca.doPostion();
	}

	@Override
	public int getBodyId() {
		return R.layout.collection_colleges;
	}

	@Override
	public int getBottomTabIndex() {
		return -1;
	}

	@Override
	public String getPageTitle() {
		return "我的收藏";
	}

	@Override
	public void initChildActivity() {
		// Without a non-empty account name loadData never runs, so pages and ca stay null. The
		// null checks on ca in onStop, onDestroy and finish cover this path, since finish is
		// called right here.
		if(Constants.ACCOUNTNAME!=null&&!Constants.ACCOUNTNAME.equals("")){
			loadData();
		}else{
			// 未登录
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}

	public int getTopTabIndex() {
		return 2;
	}

	/**
	 * Builds five tabs in this order: CollectionNewsActivity, this screen (its listener does
	 * nothing), CollectionQuestionsActivity, CollectionUserActivity and
	 * CollectionTextscoresActivity. Each other tab starts its activity and finishes this one
	 * instead of stacking it.
	 */
	public List getTopTabInfo() {
		List topTabInfoList = new ArrayList();
		// init info list
		TopTabInfo topTabInfo1 = new TopTabInfo();
		topTabInfo1.setNoselBg(R.drawable.sample_nosel);
		topTabInfo1.setSelBg(R.drawable.sample_sel);
		topTabInfo1.setTextName(R.string.collection_news);
		topTabInfo1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				Intent intent = new Intent(CollectionCollegesActivity.this, CollectionNewsActivity.class);
				startActivity(intent);
				finish();
			}
		});
		topTabInfoList.add(topTabInfo1);
		TopTabInfo topTabInfo2 = new TopTabInfo();
		topTabInfo2.setNoselBg(R.drawable.sample_nosel);
		topTabInfo2.setSelBg(R.drawable.sample_sel);
		topTabInfo2.setTextName(R.string.collection_college);
		topTabInfo2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				// 不需要跳转
			}
		});
		topTabInfoList.add(topTabInfo2);
		TopTabInfo topTabInfo3 = new TopTabInfo();
		topTabInfo3.setNoselBg(R.drawable.sample_nosel);
		topTabInfo3.setSelBg(R.drawable.sample_sel);
		topTabInfo3.setTextName(R.string.collection_questions);
		topTabInfo3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				if(getTopTabIndex()!=3){
					Intent intent = new Intent(CollectionCollegesActivity.this, CollectionQuestionsActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
		topTabInfoList.add(topTabInfo3);
		TopTabInfo topTabInfo4 = new TopTabInfo();
		topTabInfo4.setNoselBg(R.drawable.sample_nosel);
		topTabInfo4.setSelBg(R.drawable.sample_sel);
		topTabInfo4.setTextName(R.string.collection_userexp);
		topTabInfo4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				if(getTopTabIndex()!=4){
					Intent intent = new Intent(CollectionCollegesActivity.this, CollectionUserActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
		topTabInfoList.add(topTabInfo4);
		TopTabInfo topTabInfo5 = new TopTabInfo();
		topTabInfo5.setNoselBg(R.drawable.sample_nosel);
		topTabInfo5.setSelBg(R.drawable.sample_sel);
		topTabInfo5.setTextName(R.string.collection_testscores);
		topTabInfo5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				if(getTopTabIndex()!=5){
					Intent intent = new Intent(CollectionCollegesActivity.this, CollectionTextscoresActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
		topTabInfoList.add(topTabInfo5);
		return topTabInfoList;
	}

	
	private class ListOnItemClickListener implements AdapterView.OnItemClickListener {
		
		public void onItemClick(AdapterView parent, View view, int position,long id) {
			Intent intent = new Intent();
			intent.setClass(CollectionCollegesActivity.this, CollegeDetailActivity.class);
			Bundle bundle = new Bundle();
			// The row position indexes pages.getObjectList() directly. Only the college id and
			// this class (as fromIntent) are passed on, and this activity then finishes.
			bundle.putInt("colId", ((CollegeInformation) pages.getObjectList().get(position)).getId());
			bundle.putSerializable("fromIntent", CollectionCollegesActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}

	}
	
	/**
	 * ca.onDestroy is reached from onStop, onDestroy and finish, so it can run more than once for
	 * one activity.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if(ca!=null){
			ca.onDestroy();
		}
	}
	
	public void onDestroy(){
		super.onDestroy();
		if(ca!=null){
			ca.onDestroy();
		}
	}

	@Override
	public void finish() {
		super.finish();
		if(ca!=null){
			ca.onDestroy();
		}
	}

	@Override
	public void reflash() {
		// Restarts paging from the first page; pages is set only by loadData.
		pages.firstPages(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back starts MainActivity, finishes this screen and consumes the key; every other key
		// goes to the parent class.
		if((keyCode == KeyEvent.KEYCODE_BACK )){
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
			result = true;
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	public String getAdvType() {
		return "P27";
	}
	
	private class itemOnLongClickListener implements AdapterView.OnItemLongClickListener{

		 /**
		  * Returning true consumes the long press, so the item click does not also fire.
		  */
		 public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {
			AlertDialog alertDialog = new AlertDialog.Builder(CollectionCollegesActivity.this).setIcon(R.drawable.star_big_on).setTitle(R.string.opt_delcoll).
			setPositiveButton(R.string.but_sure,new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
 					// The item is read when the user confirms, using the position captured at
 					// long-press time.
 					final CollegeInformation collegeInformation = (CollegeInformation) pages.getObjectList().get(position);
 					
					new RequestTaskUtil(new RequestTaskCallBack() {
						@Override
						public ResultBean doInBackground() {
							// delFavourites gives 0 for a delete the server accepted.
							ResultBean rs = new ResultBean();
							// The int result becomes a string result code because the callback
							// only carries a ResultBean.
							rs.setResultCode(String.valueOf(CollectionOpt.delFavourites("C", collegeInformation.getId())));
							return rs;
						}

						@Override
						public void onPostExecute(ResultBean rs) {
							// Result code "0" means success; other results leave the list
							// unchanged.
							if(rs!=null&&"0".equals(rs.getResultCode())){
								Toast.makeText(CollectionCollegesActivity.this,R.string.collection_del_succ,100).show();
								// The removal waits 100 ms on the activity's handler. It then
								// removes the object by reference from resultList and refreshes
								// the adapter.
								handler.postDelayed(new Runnable(){

									public void run() {
										resultList.remove(collegeInformation);
										ca.notifyDataSetChanged();
									}
							
								},100);
						
							}else{
								Toast.makeText(CollectionCollegesActivity.this,R.string.collection_del_failing,100).show();
							}
						}
					}).execute();

					
				}
			}).
			setNegativeButton(R.string.but_cancal,new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
					
				}
			}).create();
			alertDialog.show();
			return true;
		}
	}
}
