/*
 * Shows the signed-in user's favourited questions in a paged list, as one tab of a shared
 * favourites tab screen. A signed-out user is sent to the login screen; otherwise loadData builds
 * a QuestionPages source in category "C" over the static resultList and binds it through
 * CollectionQuestionAdapter. Tapping a row opens the question detail and closes this screen. A
 * long press asks for confirmation, asks CollectionOpt.delFavourites to drop the favourite in
 * category "O", and removes the row only when that returns 0. Tabs and the back key replace this
 * screen rather than stacking on it.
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
import com.beltavan.gofun.collection.adapter.CollectionQuestionAdapter;
import com.beltavan.gofun.login.LoginActivity;
import com.beltavan.gofun.main.MainActivity;
import com.beltavan.gofun.question.QuestionDetailActivity;
import com.beltavan.gofun.question.QuestionPages;
import com.beltavan.model.OnlineQuestion;
import com.beltavan.model.ResultBean;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;

import java.util.ArrayList;
import java.util.List;

public class CollectionQuestionsActivity extends MainTabActivity{

	TextView emptytextView;
	
    private static final int DIALOG_KEY = 0;

	ListView questionlistview;
	
	protected CollectionQuestionAdapter ca;
	
    /**
     * Static, so one position object is kept across instances and handed to each new adapter in
     * loadData.
     */
    static PagesPostion pagesPostion = new PagesPostion();
	
    /**
     * Static row list given to the pages source in loadData and edited directly by the delete
     * callback; it outlives any one instance.
     */
    public static ArrayList resultList = new ArrayList();
    
	Pages pages;
	
	@Override
	public int getBodyId() {
		return R.layout.collection_questions;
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
	public int getTopTabIndex() {
		return 3;
	}

	/**
	 * 二级TAB
	 */
	@Override
	public List getTopTabInfo() {
		// Unlike the news screen, none of these tabs looks at Constants.isCloseModel1; each one
		// starts its screen and finishes this one.
		List topTabInfoList = new ArrayList();
		TopTabInfo topTabInfo = new TopTabInfo();
		topTabInfo.setNoselBg(R.drawable.sample_nosel);
		topTabInfo.setSelBg(R.drawable.sample_sel);
		topTabInfo.setTextName(R.string.collection_news);

		topTabInfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(CollectionQuestionsActivity.this,CollectionNewsActivity.class);
				startActivity(intent);
				finish();
			}
		});
		topTabInfoList.add(topTabInfo);

		topTabInfo = new TopTabInfo();
		topTabInfo.setNoselBg(R.drawable.sample_nosel);
		topTabInfo.setSelBg(R.drawable.sample_sel);
		topTabInfo.setTextName(R.string.collection_college);
		topTabInfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(CollectionQuestionsActivity.this,CollectionCollegesActivity.class);
				startActivity(intent);
				finish();
			}
		});
		topTabInfoList.add(topTabInfo);

		topTabInfo = new TopTabInfo();
		topTabInfo.setNoselBg(R.drawable.sample_nosel);
		topTabInfo.setSelBg(R.drawable.sample_sel);
		topTabInfo.setTextName(R.string.collection_questions);

		topTabInfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getTopTabIndex();
			}
		});
		topTabInfoList.add(topTabInfo);

		topTabInfo = new TopTabInfo();
		topTabInfo.setNoselBg(R.drawable.sample_nosel);
		topTabInfo.setSelBg(R.drawable.sample_sel);
		topTabInfo.setTextName(R.string.collection_userexp);

		topTabInfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// getTopTabIndex() is 3 on this screen, so this check and the one on the scores
				// tab always pass.
				if (getTopTabIndex() != 4) {
					Intent intent = new Intent(CollectionQuestionsActivity.this,CollectionUserActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
		topTabInfoList.add(topTabInfo);

		topTabInfo = new TopTabInfo();
		topTabInfo.setNoselBg(R.drawable.sample_nosel);
		topTabInfo.setSelBg(R.drawable.sample_sel);
		topTabInfo.setTextName(R.string.collection_testscores);

		topTabInfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (getTopTabIndex() != 5) {
					Intent intent = new Intent(CollectionQuestionsActivity.this,CollectionTextscoresActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
		topTabInfoList.add(topTabInfo);

		return topTabInfoList;
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// The adapter's cleanup runs from onStop, onDestroy and finish alike, so it can run more
		// than once; ca is null until loadData runs.
		if(ca!=null)ca.onDestroy();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(ca!=null)ca.onDestroy();
	}
	
	@Override
	public void finish() {
		super.finish();
		if(ca!=null)ca.onDestroy();
	}

	@Override
	public void initChildActivity() {
		// A null or empty account name counts as signed out: the login screen opens and this one
		// closes, so pages and ca stay null.
		if(Constants.ACCOUNTNAME==null||"".equals(Constants.ACCOUNTNAME)){//没有登录的情况下
			Intent i = new Intent(this,LoginActivity.class);
			startActivity(i);
			finish();
		}else{
			loadData();
		}

	}

	Toast mToast;
	
	public void loadData(){
		// Category "C" is for loading the list, while the delete below passes "O" to
		// delFavourites.
		pages = new QuestionPages("C");
		((QuestionPages) pages).setCollection(true);
		pages.setObjectList(resultList);
		pages.setItemListid(R.layout.collection_questions);
		// pages gets its list and item layout before initPages, and the adapter is built on it
		// only afterwards.
		pages.initPages(this);
		questionlistview = (ListView)findViewById(R.id.collection_list_qeustions);
		ca = new CollectionQuestionAdapter(
				CollectionQuestionsActivity.this,pages,questionlistview);
		ca.setPagesPostion(pagesPostion);
		questionlistview.setAdapter(ca);
		questionlistview.setTextFilterEnabled(true);
		questionlistview.setOnItemClickListener(new ListOnItemClickListener());
		questionlistview.setOnItemLongClickListener(new itemOnLongClickListener());
		// doPostion runs once the adapter is attached and holds the shared pagesPostion.
		ca.doPostion();
	}
	private boolean  isReload = false;
    /**
     * Built on the main thread with the activity, so the delayed row removal posted here runs on
     * the UI thread.
     */
    private Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    	}
    };
	
	@Override
	public void reflash() {
		// Needs loadData to have set pages first.
		pages.firstPages(0);
		
	}
	
    private class ListOnItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView adapterview, View view, int position, long id) {

        	Intent intent = new Intent();
        	intent.setClass(CollectionQuestionsActivity.this, QuestionDetailActivity.class);                         

        	Bundle bundle = new Bundle();
        	// The position indexes the pages list directly. An empty id becomes 0; any other id
        	// must parse as an int, for example "7" gives 7, or Integer.valueOf throws.
        	OnlineQuestion onlineQuestion = (OnlineQuestion)pages.getObjectList().get(position);
        	String qutionId = onlineQuestion.getId();
        	int qId = 0;
        	if(!qutionId.equals("")){
        		qId = Integer.valueOf(qutionId);
        	}
        	bundle.putInt("qutionId", qId);
        	// The detail screen receives this class as fromIntent, and this screen closes after
        	// starting it.
        	bundle.putSerializable("fromIntent", CollectionQuestionsActivity.class);
        	intent.putExtras(bundle);
        	startActivity(intent); 
        	finish();
        }
    }
    @Override
    public String getAdvType() {
    	return "P28";
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MainActivity and finishes this screen, consuming the key; every other key
		// goes to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(this, MainActivity.class);
	         startActivity(intent);
	         finish();
	         return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	private class itemOnLongClickListener implements
			AdapterView.OnItemLongClickListener {
		
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {
			// Returning true below consumes the long press, so the item click does not also fire.
			AlertDialog ad = new AlertDialog.Builder(CollectionQuestionsActivity.this)
			.setIcon(R.drawable.star_big_on)
			.setTitle(R.string.opt_delcoll)
			.setPositiveButton(R.string.but_sure,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
								// The row is looked up when OK is pressed, using the position
								// captured at the long press.
								final OnlineQuestion onlineQuestion = (OnlineQuestion)pages.getObjectList().get(position);
								// An empty id gives 0, as in the item click.
								final int qId = onlineQuestion.getId().equals("") ? 0 : Integer.parseInt(onlineQuestion.getId());
								new RequestTaskUtil(new RequestTaskCallBack() {
									@Override
									public ResultBean doInBackground() {
										// delFavourites gives 0 for a delete the server accepted.
										ResultBean rs = new ResultBean();
										// The code is delFavourites's int turned into a string:
										// "0" on success and "-1" on any failure.
										rs.setResultCode(String.valueOf(CollectionOpt.delFavourites("O", qId)));
										return rs;
									}

									// The row is removed 100 ms after the server's delete succeeds;
									// a failed delete keeps it and says so.
									@Override
									public void onPostExecute(ResultBean rs) {
										if (rs != null && "0".equals(rs.getResultCode())) {
											handler.postDelayed(new Runnable() {
												@Override
												public void run() {
													// remove(Object) drops the first element equal to
													// the pressed question before the adapter redraws.
													resultList.remove(onlineQuestion);
													ca.notifyDataSetChanged();
												}
											}, 100);
										} else {
											Toast.makeText(CollectionQuestionsActivity.this, R.string.collection_del_failing, 100).show();
										}
									}
								}).execute();
						}
					})
			.setNegativeButton(R.string.but_cancal,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					}).create();
			
			ad.show();
			return true;
		}
		
	}
	
}
