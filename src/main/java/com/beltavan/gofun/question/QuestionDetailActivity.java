/*
 * Shows the detail of one online question, with its asker, time, text and answer, inside the main
 * tab frame. initChildActivity reads the question id and an optional return activity from the
 * intent extras, binds the header views into holder, and then starts LoadInfoTask. The task
 * fetches the detail into rs on a background thread, and LoadInfoAfter then fills the views and
 * the share/email tab on the UI thread. The back key leaves for the stored return activity, or
 * MyQuestionsActivity when there is none.
 */
package com.beltavan.gofun.question;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.MainTabActivity;
import com.beltavan.gofun.R;
import com.beltavan.gofun.TopTabInfoGen;
import com.beltavan.gofun.userReg.PictureItem;
import com.beltavan.inter.InterApp;
import com.beltavan.model.OnlineQuestion;
import com.beltavan.model.ResultBean;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线资询回复详细内容
 */
public class QuestionDetailActivity extends MainTabActivity {

	Pages pages;
	Toast mToast;

	ListView newslistview;

	protected QuestionCommentAdapter ca;
	private LayoutInflater commemtlayoutinflater;
	private int screenWidth;
	private int screenHeight;
	private Display display;
	private boolean isReload = false;

	/**
	 * Taken from the "qutionId" extra. It stays 0 when the intent carries no extras.
	 */
	private int qutionId;

	private TopTabInfoGen topTabInfoGen;
	private static final int DIALOG_KEY = 0;
	/**
	 * The activity class the back key returns to. When it is null, MyQuestionsActivity is used.
	 */
	private Class fromIntent;
	private int rating = 0;

	/* 列表开始 */
	static ArrayList resultList = new ArrayList();
	static PagesPostion pagesPostion = new PagesPostion();
	private static boolean isLoad = false;
	TextView emptytextView;
	/*  列表结束 */

	private View mail_comment;

	private class ImageViewHolder {
		ImageView userHeadImg;
		TextView titleTextView;
		TextView dateTextView;
		LinearLayout reflashTextView;
		LinearLayout questionsdetail_la;
		TextView questionAnswer;
		Button submitBut;
		EditText commentContent;
	}

	/**
	 * Bound from the activity's own layout in initChildActivity. LoadInfoAfter writes into these
	 * views, so they must be bound before the task finishes.
	 */
	final ImageViewHolder holder = new ImageViewHolder();

	/**
	 * Carries the detail response from the background step to the UI step. It stays null if the
	 * request throws.
	 */
	private ResultBean rs;
	private OnlineQuestion question;

	private LinearLayout commentBodyLayout;

	@Override
	public int getBodyId() {
		return R.layout.question_detail;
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
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			qutionId = bundle.getInt("qutionId");
			fromIntent = (Class) bundle.getSerializable("fromIntent");
		}
		/* 获取屏幕的大小 */
		if (display == null) {
			WindowManager w = getWindowManager();
			Display d = w.getDefaultDisplay();
			screenWidth = d.getWidth();
			screenHeight = d.getHeight();
		}

		holder.userHeadImg = (ImageView) findViewById(R.id.qu_userImgtView);
		holder.titleTextView = (TextView) findViewById(R.id.qu_contentTextView);
		holder.dateTextView = (TextView) findViewById(R.id.qu_userInfoTextView);
		holder.reflashTextView = (LinearLayout) findViewById(R.id.reflashTextView);
		holder.questionsdetail_la = (LinearLayout) findViewById(R.id.questionsdetail_la);
		holder.questionAnswer = (TextView) findViewById(R.id.question_answer);
		// Runs last so that every holder view is bound before onPostExecute uses it.
		loadData();

	}

	/**
	 * 加载资讯详细信息
	 */
	private void LoadInfoBefor() {
		rs = InterApp.getQuestionDetail(Constants.ACCOUNTNAME, Constants.USERKEY, String.valueOf(qutionId));

	}

	private void LoadInfoAfter() {

		// A null response, a null list or an empty list leaves the loading view shown and the
		// detail hidden.
		if (rs != null && rs.getList() != null && rs.getList().size() > 0) {
			ArrayList resultList = new ArrayList();
			resultList.addAll(rs.getList());
			// The first element of the response is the question itself, so it is dropped from the
			// copy.
			resultList.remove(0);
			question = (OnlineQuestion) rs.getList().get(0);
			String shareContent = "我在" + Constants.projectNamec + "客户端看到一个值得关注的问题，快点下载" + Constants.projectNamec + "客户端看看吧！" + Constants.versionDownload;
			String emailContent = Constants.NIKENAME + "给您推荐一个您关注的问题" + question.getQuestionContent() + "，快点下载" + Constants.projectNamec + "客户端看看吧！"
					+ Constants.versionDownload;
			String emailTitle = Constants.NIKENAME + "给您推荐一个您关注的问题";
			// This depends on getTopTabInfo having already created topTabInfoGen. The question id
			// must also parse as an int, or parseInt throws on the UI thread.
			activation(topTabInfoGen.activation(question, Integer.parseInt(question.getId()), question.getQuestionContent(), emailTitle, shareContent, emailContent,
					"O"));

			// The icon id indexes Constants.pictureItem only when it is below the list size. The
			// item's id string is parsed as a drawable resource id; the placeholder has none.
			if (question.getUserIconId() < Constants.pictureItem.size()) {
				PictureItem selectPictureItem = Constants.pictureItem.get(question.getUserIconId());

				if (selectPictureItem != null && selectPictureItem.getId() != null) {
					holder.userHeadImg.setImageResource(Integer.parseInt(selectPictureItem.getId()));
				}
			}
			holder.reflashTextView.setVisibility(View.GONE);
			holder.questionsdetail_la.setVisibility(View.VISIBLE);
			holder.titleTextView.setText(question.getQuestionContent());
			holder.dateTextView.setText(question.getUserName() + " 在 "
					+ question.getCreationTime() + " 提问:");
			 // A null or empty feedback shows the "no answer yet" text in its place.
			 if(question.getQuestionFeedback()!=null && !question.getQuestionFeedback().equals(""))
				 holder.questionAnswer.setText(question.getQuestionFeedback());
			 else
				 holder.questionAnswer.setText("现在还没有答案。");	
			holder.reflashTextView.setVisibility(View.GONE);
			holder.questionsdetail_la.setVisibility(View.VISIBLE);
		}
	}

	public void loadData() {
		new LoadInfoTask().execute("");

	}

	/**
	 * desc 异步读取问题详细信息
	 */
	private class LoadInfoTask extends AsyncTask<String, String, String> {
		// 后台处理部分

		@Override
		public String doInBackground(String... params) {

			// Exceptions from the request are printed and swallowed, so onPostExecute still runs
			// with rs unchanged.
			try {
				LoadInfoBefor();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPreExecute() {

		}

		// 运行在UI线程中，在doInBackground()执行完毕后执行

		@Override
		public void onPostExecute(String result) {

			LoadInfoAfter();

		}

	}
	@Override
	public int getTopTabIndex() {
		return 0;

	}

	@Override
	/**
	 * desc 获取顶部Tab信息
	 */
	public List getTopTabInfo() {
		topTabInfoGen = new TopTabInfoGen(this);
		return topTabInfoGen.initTopTabInfo();
	}

	/**
	 * desc 停止时销毁适配器
	 */
	@Override
	public void onStop() {

		super.onStop();
		// The adapter is released on stop, on destroy and on finish. The null check covers the
		// case where no adapter was created.
		if (ca != null)
			ca.onDestroy();

	}

	/**
	 * desc 销毁对象
	 */
	@Override
	public void onDestroy() {

		super.onDestroy();
		if (ca != null)
			ca.onDestroy();

	}
	
	/**
	 * desc 结束时销毁适配器
	 */
	@Override
	public void finish() {
		super.finish();
		if (ca != null)
			ca.onDestroy();
	}
	/**
	 * 重新读取资讯
	 */
	@Override
	public void reflash() {
		// Shows the loading view and hides the detail at once, then posts a task through handler
		// that clears the shared static list and reloads after 100 ms.
		holder.reflashTextView.setVisibility(View.VISIBLE);
		holder.questionsdetail_la.setVisibility(View.GONE);
		handler.postDelayed(new Runnable() {
			public void run() {
				resultList.clear();
				loadData();

			}
		}, 100L);
	}

	public String getAdvType() {
		return "P25";
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message arg0) {
			super.handleMessage(arg0);

		}
	};

	private View.OnClickListener btnClick = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			}
		}
	};


	/**
	 * 返回键跳回来源页面
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Starts the return activity, finishes this one and returns true so the key is consumed.
		// Every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (fromIntent != null) {
				Intent intent = new Intent(this, fromIntent);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(this, MyQuestionsActivity.class);
				startActivity(intent);
				finish();
			}
			flag = true;

		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
