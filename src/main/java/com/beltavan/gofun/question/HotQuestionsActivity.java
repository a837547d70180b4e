/*
 * Lists hot questions in a paged ListView, with top tabs that lead to the other question screens.
 * loadData builds a QuestionPages("U") over the static resultList and attaches a QuestionAdapter
 * that shares the static pagesPostion. Tapping a row opens QuestionDetailActivity with the
 * question id and this class as the return target. Every navigation, including back to
 * MainActivity, starts the new activity and finishes this one. The adapter's onDestroy is called
 * from onStop, onDestroy and finish.
 */
package com.beltavan.gofun.question;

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
import com.beltavan.gofun.TopTabInfo;
import com.beltavan.gofun.main.MainActivity;
import com.beltavan.model.OnlineQuestion;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;

import java.util.ArrayList;
import java.util.List;

public class HotQuestionsActivity extends MainTabActivity{
	private static final int DIALOG_KEY = 0;
	/**
	 * Static, so the list and the position object are shared by every instance; a new instance of
	 * this activity, created after the old one finished, reuses them.
	 */
	static ArrayList resultList = new ArrayList();
	static PagesPostion pagesPostion = new PagesPostion();
	protected QuestionAdapter ca;
	Pages pages;
	TextView emptytextView;
	Toast mToast;
	private String userType;
	ListView questionlistview;

	@Override
	public int getBodyId() {
		return R.layout.new_questions;
	}
	
	@Override
	public int getBottomTabIndex() {
		return 4;
	}
	
	@Override
	public String getPageTitle() {
		return "在线资询";
	}
	
	@Override
	public int getTopTabIndex() {
		return 4;
	}
	
	private boolean isReload = false;
	@SuppressWarnings("deprecation")
	public void loadData(){
		// 加载信息
		pages = new QuestionPages("U");
		pages.setObjectList(resultList);
		pages.setItemListid(R.layout.question_item);
		// The object list and the item layout are set first, then initPages runs, and only then is
		// the adapter built over these pages.
		pages.initPages(this);
		
		
		
		
		questionlistview = (ListView) this.findViewById(R.id.new_question_list);
		
		ca =new QuestionAdapter(HotQuestionsActivity.this,pages,questionlistview);
		// Must be set before doPostion is called below.
		ca.setPagesPostion(pagesPostion);
		questionlistview.setAdapter(ca);

		
		
		
		questionlistview.setTextFilterEnabled(true);
		questionlistview.setOnItemClickListener(new ListOnItemClickListener());

		// Called only after setAdapter, so the list view already has this adapter.
		ca.doPostion();
		
	
		
		
	}

	@Override
	public void initChildActivity() {
		loadData();
	}
	/**
	 * Builds four tabs. The first three start another question screen and finish this one.
	 */
	@Override
	public List getTopTabInfo() {
		List topTabInfoList = new ArrayList();
		TopTabInfo topTabInfo1 = new TopTabInfo();

		topTabInfo1.setNoselBg(R.drawable.sample_nosel);
		
		topTabInfo1.setSelBg(R.drawable.sample_sel);
		topTabInfo1.setTextName(R.string.question_user);
		topTabInfo1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(HotQuestionsActivity.this,QuUserActivity.class);
				startActivity(intent);
				HotQuestionsActivity.this.finish();
			}
		});
		topTabInfoList.add(topTabInfo1);
		
		TopTabInfo topTabInfo2 = new TopTabInfo();
		
		topTabInfo2.setNoselBg(R.drawable.sample_nosel);
		
		topTabInfo2.setSelBg(R.drawable.sample_sel);
		topTabInfo2.setTextName(R.string.question_myList);
		
		topTabInfo2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent= new Intent(HotQuestionsActivity.this,MyQuestionsActivity.class);
				startActivity(intent);
				HotQuestionsActivity.this.finish();
			}
		});
		topTabInfoList.add(topTabInfo2);

		TopTabInfo topTabInfo3 = new TopTabInfo();

		
		topTabInfo3.setNoselBg(R.drawable.sample_nosel);
		
		topTabInfo3.setSelBg(R.drawable.sample_sel);
		topTabInfo3.setTextName(R.string.question_list);
		
		topTabInfo3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent(HotQuestionsActivity.this,NewQuestionsActivity.class);
        		startActivity(intent);
        		HotQuestionsActivity.this.finish();
			}
		});
		topTabInfoList.add(topTabInfo3);

		TopTabInfo topTabInfo4 = new TopTabInfo();
		topTabInfo4.setNoselBg(R.drawable.sample_nosel);
		topTabInfo4.setSelBg(R.drawable.sample_sel);
		topTabInfo4.setTextName(R.string.question_hotlist);
		// The fourth tab has no click listener.
		topTabInfoList.add(topTabInfo4);
		return topTabInfoList;
	}
	/**
	 * Together with onDestroy and finish, this can call ca.onDestroy more than once for one
	 * instance, for example finish, then onStop, then onDestroy.
	 */
	public void onStop(){
		super.onStop();
		if(ca != null) {
			ca.onDestroy();
		}
	}
	//　销毁
	public void onDestroy(){
		super.onDestroy();
		if(ca != null) {
			ca.onDestroy();
		}
	}
	@Override
	public void finish() {
		super.finish();
		if(ca != null) {
			ca.onDestroy();
		}
	}
	private class ListOnItemClickListener implements AdapterView.OnItemClickListener{
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 参数1：包含当前上下文内容
			// 参数2：目标Activity

			Intent intent = new Intent();
			intent.setClass(HotQuestionsActivity.this, QuestionDetailActivity.class);
			Bundle bundle = new Bundle();
			// The click position indexes straight into the pages' object list.
			OnlineQuestion onlineQuestion = (OnlineQuestion) pages.getObjectList().get(position);
			String qutionId = onlineQuestion.getId();
			int qId = 0;
			// An empty id becomes 0. A non-numeric id makes Integer.valueOf throw
			// NumberFormatException.
			if(!qutionId.equals("")){
				qId = Integer.valueOf(qutionId);
			}
			bundle.putInt("qutionId", qId);
			// Uses the same "fromIntent" key that ExpUserDetailActivity reads to choose its back
			// target.
			bundle.putSerializable("fromIntent", HotQuestionsActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			HotQuestionsActivity.this.finish();



		}
	}
	@Override
	public void reflash() {
		
		// Refresh reuses the existing pages object instead of rebuilding the adapter as loadData
		// does.
		pages.firstPages(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//按下的是返回键
			Intent intent = new Intent(HotQuestionsActivity.this,MainActivity.class);
			startActivity(intent);
			HotQuestionsActivity.this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public String getAdvType() {
		return "P8";
	}
}
