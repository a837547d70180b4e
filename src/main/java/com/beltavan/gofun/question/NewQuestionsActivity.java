/*
 * Shows a paged list of OnlineQuestion rows from a QuestionPages pager of type "N" and opens
 * QuestionDetailActivity when one is tapped. initChildActivity runs loadData, which hands the
 * static resultList to the pager and connects it through a NewQuestionAdapter to the list view;
 * the tap listener reads rows from the same pager list. The first two top tabs open QuUserActivity
 * and MyQuestionsActivity, and back returns to MainActivity, each finishing this screen.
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

public class NewQuestionsActivity extends MainTabActivity {

	/**
	 * Static, so the rows and the list object outlive each instance, and every pager built in
	 * loadData is given the same list.
	 */
	static ArrayList resultList = new ArrayList();

	/**
	 * Shared by all instances; it is set on each new adapter before doPostion runs.
	 */
	static PagesPostion pagesPostion = new PagesPostion();

	ListView questionlistview;
	Pages pages;
	protected NewQuestionAdapter ca;

	private boolean isReload = false;

	TextView emptytextView;
	Toast mToast;
	private static final int DIALOG_KEY = 0;
	private String userType;

	public void loadData() {
		pages = new QuestionPages("N");
		// The list and item layout must be on the pager before initPages, and the pager must be
		// initialised before the adapter is built from it.
		pages.setObjectList(resultList);
		// 每页显示的页数内容
		pages.setItemListid(R.layout.new_question_item);
		pages.initPages(this);
		// 用于初始化或更新适配器数据
		questionlistview = (ListView) findViewById(R.id.new_question_list);
		// 创建适配器对象
		ca = new NewQuestionAdapter(this, pages, questionlistview);
		// The position is set before the adapter is attached, and doPostion runs only after the
		// list view holds the adapter.
		ca.setPagesPostion(pagesPostion);
		questionlistview.setAdapter(ca);
		questionlistview.setTextFilterEnabled(true);
		questionlistview.setOnItemClickListener(new ListOnItemClickListener());
		ca.doPostion();
	}

	/**
	 * 对在线资询列表项的操作
	 */
	private class ListOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView adapterview, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.setClass(NewQuestionsActivity.this,
					QuestionDetailActivity.class);
			Bundle bundle = new Bundle();
			String qutionId = ((OnlineQuestion) pages.getObjectList().get(position))
					.getId();
			int questionId = 0;
			// An empty id gives 0; a non-numeric id makes Integer.valueOf throw
			// NumberFormatException. The result is sent as an int under qutionId, with this class
			// under fromIntent.
			if (!qutionId.equals("")) {
				questionId = Integer.valueOf(qutionId);
			}
			bundle.putInt("qutionId", questionId);
			bundle.putSerializable("fromIntent", NewQuestionsActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			// Finished right after starting the detail screen, so this instance does not stay on
			// the back stack.
			NewQuestionsActivity.this.finish();
		}
	}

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
	public void initChildActivity() {
		loadData();
	}

	public int getTopTabIndex() {
		// Returns 3; in getTopTabInfo the third tab is the one built without a click listener.
		return 3;
	}

	@Override
	public List getTopTabInfo() {
		List topTabInfoList = new ArrayList();
		TopTabInfo topTabInfo = new TopTabInfo();
		topTabInfo.setNoselBg(R.drawable.sample_nosel);
		topTabInfo.setSelBg(R.drawable.sample_sel);
		topTabInfo.setTextName(R.string.question_user);
		topTabInfo.setOnClickListener(new View.OnClickListener() {

			// Unlike the guarded listeners on the other question screens, these listeners have no
			// index check and always navigate.
			public void onClick(View arg0) {
				Intent intent = new Intent(NewQuestionsActivity.this,
						QuUserActivity.class);
				startActivity(intent);
				NewQuestionsActivity.this.finish();
			}
		});
		topTabInfoList.add(topTabInfo);

		topTabInfo = new TopTabInfo();
		topTabInfo.setNoselBg(R.drawable.sample_nosel);
		topTabInfo.setSelBg(R.drawable.sample_sel);
		topTabInfo.setTextName(R.string.question_myList);
		topTabInfo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(NewQuestionsActivity.this,
						MyQuestionsActivity.class);
				startActivity(intent);
				NewQuestionsActivity.this.finish();
			}
		});
		topTabInfoList.add(topTabInfo);

		topTabInfo = new TopTabInfo();
		topTabInfo.setNoselBg(R.drawable.sample_nosel);
		topTabInfo.setSelBg(R.drawable.sample_sel);
		topTabInfo.setTextName(R.string.question_list);
		topTabInfoList.add(topTabInfo);
		return topTabInfoList;
	}

	@Override
	public void onStop() {
		super.onStop();
		// ca is null until loadData runs. onStop, onDestroy and finish all call the adapter's
		// onDestroy, so it may run several times for one instance.
		if (ca != null) {
			ca.onDestroy();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (ca != null) {
			ca.onDestroy();
		}
	}

	public void finish() {
		super.finish();
		if (ca != null) {
			ca.onDestroy();
		}
	}

	public void reflash() {
		// Depends on pages from loadData; calling it earlier throws NullPointerException.
		pages.firstPages(0);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back goes to MainActivity and finishes, and returning true stops the default back
		// handling; other keys fall through to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public String getAdvType() {
		return "P24";
	}
}
