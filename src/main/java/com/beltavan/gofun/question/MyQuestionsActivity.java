/*
 * Shows a paged list of OnlineQuestion rows built by a QuestionPages pager of type "U", and opens
 * QuestionDetailActivity when a row is tapped. MainTabActivity calls initChildActivity, which runs
 * loadData to connect the pager over the static resultList, through a MyQuestionAdapter, to the
 * list view. The tap listener reads rows from the same pager list the adapter shows. The top tabs
 * jump to the supporter list or the new-question list, the back key returns to MainActivity, and
 * each exit releases the adapter.
 */
package com.beltavan.gofun.question;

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

import com.beltavan.gofun.MainTabActivity;
import com.beltavan.gofun.R;
import com.beltavan.gofun.TopTabInfo;
import com.beltavan.gofun.main.MainActivity;
import com.beltavan.model.OnlineQuestion;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionsActivity extends MainTabActivity {

	/**
	 * Static, so the rows and the list object outlive each activity instance, and every pager
	 * built in loadData starts from this same list.
	 */
	public static ArrayList resultList = new ArrayList();

	/**
	 * One position object is shared by all instances; loadData hands it to each new adapter before
	 * doPostion runs, so its value carries across new instances of this screen.
	 */
	static PagesPostion pagesPostion = new PagesPostion();

	ListView questionlistview;
	Pages pages;
	protected MyQuestionAdapter ca;

	private TextView my_question_hbsView;
	private TextView my_question_notanswerView;
	private TextView my_question_answerView;

	private boolean isReload = false;
	private int lastSortId = -1;
	private static String sortType;

	TextView emptytextView;
	Toast mToast;
	private static final int DIALOG_KEY = 0;
	private String userType;

	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	public void loadData() {
		// 用于组织页码
		Intent intent = getIntent();
		// The tab listeners on the other question screens start this activity with no extras, so
		// bundle can be null and userType then stays null.
		Bundle bundle = intent.getExtras();

		if (bundle != null) {
			userType = bundle.getString("userType");
		}
		// The pager gets its list and item layout before initPages, and it must be ready before
		// the adapter below is built from it.
		pages = new QuestionPages("U");
		pages.setObjectList(resultList);
		// 每页显示的页数内容
		pages.setItemListid(R.layout.my_question_item);
		pages.initPages(this);
		// 用于初始化或更新适配器数据
		questionlistview = (ListView) findViewById(R.id.my_question_list);
		// 创建适配器对象
		ca = new MyQuestionAdapter(this, pages, questionlistview);
		// The position is set before the adapter is attached, and doPostion runs last, once the
		// list view already holds the adapter.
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
			intent.setClass(MyQuestionsActivity.this,
					QuestionDetailActivity.class);
			Bundle bundle = new Bundle();
			// The position indexes the pager's list directly. getItemId also returns the position.
			String qutionId = ((OnlineQuestion) pages.getObjectList().get(position))
					.getId();
			// An empty id string sends 0; a non-numeric id makes Integer.valueOf throw
			// NumberFormatException. For example, "42" is sent as 42 under qutionId.
			int questionId = 0;
			if (!qutionId.equals("")) {
				questionId = Integer.valueOf(qutionId);
			}
			bundle.putInt("qutionId", questionId);
			// The detail screen receives this activity's Class object, which is Serializable,
			// under fromIntent.
			bundle.putSerializable("fromIntent", MyQuestionsActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			// This instance is finished right after the detail screen starts, so it is not left on
			// the back stack.
			MyQuestionsActivity.this.finish();
		}
	}

	public int getBodyId() {
		return R.layout.my_questions;
	}

	@Override
	public int getBottomTabIndex() {
		return 4;
	}

	@Override
	public String getPageTitle() {
		return "在线咨询";
	}

	@Override
	public void initChildActivity() {
		loadData();
	}

	/**
	 * Compared in the tab listeners below: 2 passes both the != 1 and != 3 checks, so both of
	 * those tabs navigate from this screen.
	 */
	public int getTopTabIndex() {
		return 2;
	}

	@Override
	public List getTopTabInfo() {
		List topTabInfoList = new ArrayList();
		TopTabInfo topTabInfo = new TopTabInfo();
		topTabInfo.setNoselBg(R.drawable.sample_nosel);
		topTabInfo.setSelBg(R.drawable.sample_sel);
		topTabInfo.setTextName(R.string.question_user);
		topTabInfo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				if (getTopTabIndex() != 1) {
					Intent intent = new Intent(MyQuestionsActivity.this,
							QuUserActivity.class);
					startActivity(intent);
					MyQuestionsActivity.this.finish();
				}
			}
		});
		topTabInfoList.add(topTabInfo);

		topTabInfo = new TopTabInfo();
		topTabInfo.setNoselBg(R.drawable.sample_nosel);
		topTabInfo.setSelBg(R.drawable.sample_sel);
		// The second tab gets no click listener, so tapping it does nothing here.
		topTabInfo.setTextName(R.string.question_myList);
		topTabInfoList.add(topTabInfo);

		topTabInfo = new TopTabInfo();
		topTabInfo.setNoselBg(R.drawable.sample_nosel);
		topTabInfo.setSelBg(R.drawable.sample_sel);
		topTabInfo.setTextName(R.string.question_list);
		topTabInfo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				if (getTopTabIndex() != 3) {
					Intent intent = new Intent(MyQuestionsActivity.this,
							NewQuestionsActivity.class);
					startActivity(intent);
					MyQuestionsActivity.this.finish();
				}
			}
		});
		topTabInfoList.add(topTabInfo);
		return topTabInfoList;
	}

	@Override
	public void onStop() {
		super.onStop();
		// ca is set only in loadData, so the null check covers a stop before it ran. onStop,
		// onDestroy and finish all call the adapter's onDestroy, so it can run more than once for
		// one instance.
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
		// Relies on pages from loadData; if called before loadData it throws NullPointerException.
		pages.firstPages(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back opens MainActivity and finishes this screen, returning true so the default back
		// handling does not also run; other keys go to the superclass.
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
		return "P23";
	}
}
