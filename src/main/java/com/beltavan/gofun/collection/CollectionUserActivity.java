/*
 * Shows the signed-in user's saved OnlineSupporter entries as a paged list; a tap opens one and a
 * confirmed long press deletes one. initChildActivity calls loadData only when an account name is
 * set; otherwise it opens login and finishes. loadData wraps the static resultList in a
 * QuUserPages and binds it to the ListView through a QuUserAdapter that shares the static
 * pagesPostion. A successful delete removes the entry from resultList and notifies the adapter,
 * and reflash hands the refresh to pages. onStop, onDestroy and finish each call the adapter's
 * onDestroy.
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
import com.beltavan.gofun.login.LoginActivity;
import com.beltavan.gofun.main.MainActivity;
import com.beltavan.gofun.question.QuUserAdapter;
import com.beltavan.gofun.question.QuUserPages;
import com.beltavan.gofun.question.QuestionFormActivity;
import com.beltavan.model.OnlineSupporter;
import com.beltavan.model.ResultBean;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;

import java.util.ArrayList;
import java.util.List;

public class CollectionUserActivity extends MainTabActivity {
	private static final int DIALOG_KEY = 0;
	Toast mToast;
	Pages pages;
	static PagesPostion pagesPostion = new PagesPostion();
	private QuUserAdapter ca;
	/**
	 * Public and static, so the list outlives this activity and is shared by every instance.
	 * loadData never clears it, and a delete removes entries from this same list.
	 */
	public static ArrayList resultList = new ArrayList();
	private TextView emptytextView;
	private boolean isReload = false;
	
	private ListView quUserlistview;
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	/**
	 * Each call builds a new Pages object and a new adapter and rebinds the list view; the
	 * previous adapter is replaced, not reused.
	 */
	public void loadData() {
		//initPages
		pages = new QuUserPages(2);
		pages.setObjectList(resultList);
		pages.setItemListid(R.layout.collection_userexps);
		pages.initPages(this);
		
		/** 绑定视图。*/
		quUserlistview = (ListView) findViewById(R.id.collection_list_users);
		//创建新的Adapter
		ca = new QuUserAdapter(this, pages, quUserlistview);
		ca.setPagesPostion(pagesPostion);
		quUserlistview.setAdapter(ca);
		quUserlistview.setTextFilterEnabled(true);
		quUserlistview.setOnItemClickListener(new ListOnItemClickListener());
		quUserlistview.setOnItemLongClickListener(new itemOnLongClickListener());

		// Called last, once the adapter, the pages and both listeners are in place.
		ca.doPostion();
		
	}
	
	@Override
	public int getBodyId() {

		return R.layout.collection_userexps;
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
		// A null or empty account name counts as signed out; then loadData never runs, so pages
		// and ca stay null.
		if (Constants.ACCOUNTNAME != null && !Constants.ACCOUNTNAME.equals("")) {
			loadData();
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			this.finish();
		}
	}
	
	/**
	 * Returns 4. The questions tab compares this value against 3 and the scores tab against 5, so
	 * both checks always pass and those tabs always navigate.
	 */
	public int getTopTabIndex() {
		return 4;
	}

	/**
	 * Same five tabs as the scores screen, but here no tab checks Constants.isCloseModel1. The
	 * experience tab is this screen, so its click only calls getTopTabIndex.
	 */
	@Override
	public List getTopTabInfo() {
		List topTabInfoList = new ArrayList();
		// 资讯
		TopTabInfo topTabInfo1 = new TopTabInfo();
		topTabInfo1.setNoselBg(R.drawable.sample_nosel);
		topTabInfo1.setSelBg(R.drawable.sample_sel);
		topTabInfo1.setTextName(R.string.collection_news);
		topTabInfo1.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Intent intent = new Intent(
						CollectionUserActivity.this,
						CollectionNewsActivity.class);
				startActivity(intent);
				finish();
			}
		});
		topTabInfoList.add(topTabInfo1);
		// 院校
		TopTabInfo topTabInfo2 = new TopTabInfo();
		topTabInfo2.setNoselBg(R.drawable.sample_nosel);
		topTabInfo2.setSelBg(R.drawable.sample_sel);
		topTabInfo2.setTextName(R.string.collection_college);
		topTabInfo2.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Intent intent = new Intent(
						CollectionUserActivity.this,
						CollectionCollegesActivity.class);
				startActivity(intent);
				finish();
			}
		});
		topTabInfoList.add(topTabInfo2);
		// 提问
		TopTabInfo topTabInfo3 = new TopTabInfo();
		topTabInfo3.setNoselBg(R.drawable.sample_nosel);
		topTabInfo3.setSelBg(R.drawable.sample_sel);
		topTabInfo3.setTextName(R.string.collection_questions);
		topTabInfo3.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ( getTopTabIndex()!= 3) {
					Intent intent = new Intent(
							CollectionUserActivity.this,
							CollectionQuestionsActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
		topTabInfoList.add(topTabInfo3);
		// 经验
		TopTabInfo topTabInfo4 = new TopTabInfo();
		topTabInfo4.setNoselBg(R.drawable.sample_nosel);
		topTabInfo4.setSelBg(R.drawable.sample_sel);
		topTabInfo4.setTextName(R.string.collection_userexp);
		topTabInfo4.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getTopTabIndex();
			}
		});
		topTabInfoList.add(topTabInfo4);
		// 成绩
		TopTabInfo topTabInfo5 = new TopTabInfo();
		topTabInfo5.setNoselBg(R.drawable.sample_nosel);
		topTabInfo5.setSelBg(R.drawable.sample_sel);
		topTabInfo5.setTextName(R.string.collection_testscores);
		topTabInfo5.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ( getTopTabIndex()!= 5) {
					Intent intent = new Intent(CollectionUserActivity.this,
							CollectionTextscoresActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
		topTabInfoList.add(topTabInfo5);
				
		return topTabInfoList;
	}
	
	/**
	 * onStop, onDestroy and finish each call ca.onDestroy, so one teardown can call it up to three
	 * times. The null check covers the signed-out path, where finish runs before any adapter
	 * exists.
	 */
	@Override
	public void onStop() { 
		super.onStop();  
		if(ca !=null){
			ca.onDestroy();
		}
	}
	@Override
	public void onDestroy() {

		super.onDestroy();
		if(ca !=null){
			ca.onDestroy();
		}
	}
	@Override
	public void finish() {
		super.finish();
		if(ca !=null){
			ca.onDestroy();
		}
	}
	/**
	 * Needs loadData to have run first; pages stays null until then.
	 */
	@Override
	public void reflash(){
		pages.firstPages(0);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;  
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}else{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	/**
	 * 监听
	 *
	 */
	private class ListOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView parent, View view, int position, long id) {
			Intent intent = new Intent();
			intent.setClass(CollectionUserActivity.this,QuestionFormActivity.class);
			Bundle bundle = new Bundle();
			
			OnlineSupporter onlineSupporter = (OnlineSupporter)pages.getObjectList().get(position);
			
			String supporterId = onlineSupporter.getId();
			// An empty id is sent as userid 0; any other id must be a decimal integer or
			// Integer.valueOf throws. For example, "12" gives 12.
			int sId =0;
			if(!supporterId.equals("")){
				sId =Integer.valueOf(supporterId); 
			}
			bundle.putInt("userid",sId);
			bundle.putString("name", onlineSupporter.getSupporterName());
			bundle.putString("imagePath", onlineSupporter.getImagePath());
			bundle.putString("description", onlineSupporter.getDescription());
			bundle.putFloat("rating", onlineSupporter.getRating());
			
			
			// Tells QuestionFormActivity which screen launched it, passing the Class object, which
			// is Serializable.
			bundle.putSerializable("fromIntent", CollectionUserActivity.class);
			
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}
		
		
	}
	
	@Override
	public String getAdvType() {
		return "P29";
	}
	
	
	/**
	 * Returns true to consume the long press, so the item click listener does not also fire for
	 * it.
	 */
	private class itemOnLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,long id) {
			AlertDialog alertDialog = new AlertDialog.Builder(CollectionUserActivity.this)
					.setIcon(R.drawable.star_big_on)
					.setTitle(R.string.opt_delcoll)
					.setPositiveButton(R.string.but_sure,
							new DialogInterface.OnClickListener() {
								// The entry is looked up by position when the user confirms, not
								// when the dialog opens.
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 删除收藏
									final OnlineSupporter onlineSupporter = (OnlineSupporter)pages.getObjectList().get(position);
									// As in the item click, an empty id is sent as 0.
									final int sId = onlineSupporter.getId().equals("") ? 0 : Integer.parseInt(onlineSupporter.getId());
									new RequestTaskUtil(new RequestTaskCallBack() {
										@Override
										public ResultBean doInBackground() {
											// delFavourites gives 0 for a delete the server accepted.
											ResultBean rs = new ResultBean();
											rs.setResultCode(String.valueOf(CollectionOpt.delFavourites("S", sId)));
											return rs;
										}

										// Only a delete the server accepts removes the row; a
										// failed one keeps it and says so.
										@Override
										public void onPostExecute(ResultBean rs) {
											if (rs != null && "0".equals(rs.getResultCode())) {
												handler.postDelayed(new Runnable() {
													public void run() {
														// Removes from the static resultList the same object
														// that was read at confirm time, then tells the
														// adapter to redraw.
														resultList.remove(onlineSupporter);
														ca.notifyDataSetChanged();
													}
												}, 100);
											} else {
												Toast.makeText(CollectionUserActivity.this, R.string.collection_del_failing, 100).show();
											}
										}
									}).execute();
								}
							})
					.setNegativeButton(R.string.but_cancal,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
			alertDialog.show();
			
			return true;
		}
	}
}
