/*
 * Lists OnlineSupporter entries in a paged list and, on a tap, opens QuestionFormActivity with the
 * chosen supporter's details. initChildActivity first requires a non-empty Constants.ACCOUNTNAME;
 * without it the user is sent to LoginActivity, loadData never runs, and the adapter stays null.
 * loadData builds a QuUserPages pager over the static resultList and a QuUserAdapter, and the
 * adapter shares that list with the tap listener. reflash clears the list and rebuilds the pager
 * and adapter after a short delay posted through the handler.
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

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.MainTabActivity;
import com.beltavan.gofun.R;
import com.beltavan.gofun.TopTabInfo;
import com.beltavan.gofun.login.LoginActivity;
import com.beltavan.gofun.main.MainActivity;
import com.beltavan.model.OnlineSupporter;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：列出咨询专家列表
 */
public class QuUserActivity extends MainTabActivity {

	/**
	 * Static, so the loaded supporters outlive each instance; reflash clears this same list before
	 * reloading.
	 */
	static ArrayList resultList = new ArrayList();

	/**
	 * Shared by all instances and handed to every new adapter before doPostion.
	 */
	static PagesPostion pagesPostion = new PagesPostion();

	Pages pages;

	private ListView quUserlistview;

	private QuUserAdapter ca;

	private boolean isReload = false;

	private TextView emptytextView;
	Toast mToast;
	private static final int DIALOG_KEY = 0;

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity, so
	 * the work reflash posts runs on that thread.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	/**
	 * 加载页码内容 ，初始化适配器及页码总体类
	 */
	public void loadData() {
		// The pager takes its list and item layout before initPages. The adapter is then built
		// from it, given the shared position and attached, and doPostion runs last.
		pages = new QuUserPages(1);
		pages.setObjectList(resultList);
		// 每页显示的页数内容
		pages.setItemListid(R.layout.question_users);
		pages.initPages(this);
		// 用于初始化或更新适配器数据
		quUserlistview = (ListView) findViewById(R.id.list_users);
		// 创建适配器对象
		ca = new QuUserAdapter(this, pages, quUserlistview);
		ca.setPagesPostion(pagesPostion);
		quUserlistview.setAdapter(ca);
		quUserlistview.setTextFilterEnabled(true);
		quUserlistview.setOnItemClickListener(new ListOnItemClickListener());
		ca.doPostion();
	}

	/**
	 * 点击后处理
	 */
	private class ListOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView adapterview, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.setClass(QuUserActivity.this, QuestionFormActivity.class);
			Bundle bundle = new Bundle();
			OnlineSupporter onlineSupporter = (OnlineSupporter) pages.getObjectList()
					.get(position);
			String supporterId = onlineSupporter.getId();
			int userid = 0;
			// An empty id sends 0; a non-numeric id makes Integer.valueOf throw
			// NumberFormatException.
			if (!supporterId.equals("")) {
				userid = Integer.valueOf(supporterId);
			}
			bundle.putInt("userid", userid);
			// The supporter's name, image path, description and float rating are copied into the
			// extras, along with this class under fromIntent.
			bundle.putString("name", onlineSupporter.getSupporterName());
			bundle.putString("imagePath", onlineSupporter.getImagePath());
			bundle.putString("description", onlineSupporter.getDescription());
			bundle.putFloat("rating", onlineSupporter.getRating());
			bundle.putSerializable("fromIntent", QuUserActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			// Finished after the form starts, so this instance leaves the back stack.
			QuUserActivity.this.finish();
		}
	}

	/**
	 * 返回页码布局
	 */
	public int getBodyId() {
		return R.layout.question_main;
	}

	@Override
	public int getBottomTabIndex() {
		return 4;
	}

	@Override
	public String getPageTitle() {
		return "在线咨询";
	}

	/**
	 * 初始化子类，判断是否登录，未登录的话跳到登录页面
	 */
	@Override
	public void initChildActivity() {
		// Both a null and an empty account name fail this check; this screen then finishes at once
		// and ca stays null.
		if (Constants.ACCOUNTNAME != null
				&& !Constants.ACCOUNTNAME.equals("")) {
			loadData();
		} else {
			Intent intent = new Intent(QuUserActivity.this, LoginActivity.class);
			startActivity(intent);
			QuUserActivity.this.finish();
		}
	}

	/**
	 * 返回顶部,tab标签选中ID
	 */
	public int getTopTabIndex() {
		// Checked in the tab listeners: the first tab's != 1 guard never passes here, while the
		// second and third guards do.
		return 1;
	}

	/**
	 * 为顶部变签赋值
	 */
	@Override
	public List getTopTabInfo() {
		List topTabInfoList = new ArrayList();
		TopTabInfo topTabInfo = new TopTabInfo();
		topTabInfo.setNoselBg(R.drawable.sample_nosel);
		topTabInfo.setSelBg(R.drawable.sample_sel);
		topTabInfo.setTextName(R.string.question_user);
		topTabInfo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Because getTopTabIndex returns 1, this branch does not run on this screen.
				if (getTopTabIndex() != 1) {
					Intent intent = new Intent(QuUserActivity.this,
							MyQuestionsActivity.class);
					startActivity(intent);
					QuUserActivity.this.finish();
				}
			}
		});
		topTabInfoList.add(topTabInfo);

		topTabInfo = new TopTabInfo();
		topTabInfo.setNoselBg(R.drawable.sample_nosel);
		topTabInfo.setSelBg(R.drawable.sample_sel);
		topTabInfo.setTextName(R.string.question_myList);
		topTabInfo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Passes here (1 != 2), so the second tab opens MyQuestionsActivity and finishes
				// this screen.
				if (getTopTabIndex() != 2) {
					Intent intent = new Intent(QuUserActivity.this,
							MyQuestionsActivity.class);
					startActivity(intent);
					QuUserActivity.this.finish();
				}
			}
		});
		topTabInfoList.add(topTabInfo);

		topTabInfo = new TopTabInfo();
		topTabInfo.setNoselBg(R.drawable.sample_nosel);
		topTabInfo.setSelBg(R.drawable.sample_sel);
		topTabInfo.setTextName(R.string.question_list);
		topTabInfo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Passes here (1 != 3), so the third tab opens NewQuestionsActivity and finishes
				// this screen.
				if (getTopTabIndex() != 3) {
					Intent intent = new Intent(QuUserActivity.this,
							NewQuestionsActivity.class);
					startActivity(intent);
					QuUserActivity.this.finish();
				}
			}
		});
		topTabInfoList.add(topTabInfo);
		return topTabInfoList;
	}

	@Override
	public void onStop() {
		super.onStop();
		// ca is null when the login check skipped loadData. onStop, onDestroy and finish all
		// release the adapter, so the call may repeat.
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

	@Override
	public void finish() {
		super.finish();
		if (ca != null) {
			ca.onDestroy();
		}
	}

	/**
	 * 界面刷新
	 */
	public void reflash() {
		// After 100 ms the shared list is emptied and loadData builds a new pager, adapter and
		// click listener on the same list view.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				resultList.clear();
				loadData();
			}
		}, 100);
	}

	/**
	 * 返回事件处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back opens MainActivity and finishes, returning true so default back handling does not
		// also run; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(QuUserActivity.this, MainActivity.class);
			startActivity(intent);
			QuUserActivity.this.finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public String getAdvType() {
		return "P21";
	}
}
