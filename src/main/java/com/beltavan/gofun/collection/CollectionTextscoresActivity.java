/*
 * Shows the signed-in user's saved exam scores as a table, and lets a long press on a row delete
 * that favourite. initChildActivity starts the load only when an account name is set; otherwise it
 * opens the login screen and finishes. loadData runs LoadInfoTask, which fetches the favourites of
 * type "E" off the main thread into resultList and then rebuilds the table on the main thread in
 * LoadInfoAfter. A confirmed delete and reflash both show the refreshing view, clear resultList
 * and call loadData again after a 100 ms delay. The top tabs and the back key leave by starting
 * another screen and finishing this one.
 */
package com.beltavan.gofun.collection;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.MainTabActivity;
import com.beltavan.gofun.R;
import com.beltavan.gofun.TopTabInfo;
import com.beltavan.gofun.login.LoginActivity;
import com.beltavan.gofun.main.MainActivity;
import com.beltavan.model.ExamResult;
import com.beltavan.model.ResultBean;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;

import java.util.ArrayList;
import java.util.List;

public class CollectionTextscoresActivity extends MainTabActivity {
	private static final int DIALOG_KEY = 0;
	Toast mToast;
	Pages pages;
	static PagesPostion pagesPostion = new PagesPostion();
	private LinearLayout reflashTextView;
	private LinearLayout enrollmentView;
	private List resultList = new ArrayList();
	private boolean isReload = false;
	private TableRow tableRow1_Last = null;

	/**
	 * Created with the activity, so its delayed Runnables run on the thread that built it and may
	 * touch views. handleMessage adds nothing; the handler serves only for postDelayed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	public void loadData() {
		new LoadInfoTask().execute("");
	}

	/**
	 * Runs on the LoadInfoTask worker thread and assigns a new list to resultList. If the query
	 * throws, the assignment never happens and resultList keeps its previous contents, which the
	 * caller then shows.
	 */
	private void LoadInfoBefor() {
		resultList = CollectionOpt.queryFavouriteListByType("E");
	}

	/**
	 * Must run on the main thread after LoadInfoBefor, because it reads resultList and builds
	 * views. It swaps the refreshing view for the table and removes the previous table first, so
	 * repeated loads do not stack tables.
	 */
	private void LoadInfoAfter() {
		reflashTextView.setVisibility(LinearLayout.GONE);
		enrollmentView.setVisibility(LinearLayout.VISIBLE);
		// Same view id as enrollmentView; it is looked up again here because the new table is
		// added to it.
		final LinearLayout enrollmentLayout = (LinearLayout) findViewById(R.id.collection_testresult_enrollment_la);
		enrollmentLayout.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 2, 0);
		ViewGroup.LayoutParams tableparams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		TableLayout enrollmentTable = new TableLayout(this);
		TableRow headerRow = new TableRow(this);
		TextView examNoHeader = new TextView(this);
		examNoHeader.setText("准考证号");
		examNoHeader.setBackgroundColor(Color.parseColor("#ffffff"));
		examNoHeader.setTextColor(Color.parseColor("#000000"));
		examNoHeader.setPadding(2, 2, 2, 2);
		examNoHeader.getPaint().setFakeBoldText(true);
		headerRow.addView(examNoHeader);
		TextView nameHeader = new TextView(this);
		nameHeader.setText("姓名");
		nameHeader.setBackgroundColor(Color.parseColor("#ffffff"));
		nameHeader.setTextColor(Color.parseColor("#000000"));
		nameHeader.getPaint().setFakeBoldText(true);
		nameHeader.setPadding(2, 2, 2, 2);
		headerRow.addView(nameHeader);
		TextView subjectHeader = new TextView(this);
		subjectHeader.setText("科目");
		subjectHeader.setBackgroundColor(Color.parseColor("#ffffff"));
		subjectHeader.setTextColor(Color.parseColor("#000000"));
		subjectHeader.setPadding(2, 2, 2, 2);
		subjectHeader.getPaint().setFakeBoldText(true);
		headerRow.addView(subjectHeader);
		TextView scoreHeader = new TextView(this);
		scoreHeader.setText("成绩");
		scoreHeader.setBackgroundColor(Color.parseColor("#ffffff"));
		scoreHeader.setTextColor(Color.parseColor("#000000"));
		scoreHeader.setPadding(2, 2, 2, 2);
		scoreHeader.getPaint().setFakeBoldText(true);
		headerRow.addView(scoreHeader);
		enrollmentTable.addView(headerRow);

		// A null or empty list gives a table with only the header row, plus the toast below.
		if (resultList != null && resultList.size() > 0) {

			for (int i = 0; i < resultList.size(); i++) {
				// Declared final so that this row's long-press listener keeps its own result; each
				// row deletes only the favourite it shows.
				final ExamResult examResult = (ExamResult) resultList.get(i);
				TableRow resultRow = new TableRow(this);
				resultRow.setClickable(true);
				resultRow.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						AlertDialog alertDialog = new AlertDialog.Builder(CollectionTextscoresActivity.this)
						.setIcon(R.drawable.star_big_on)
						.setTitle(R.string.opt_delcoll)
						.setPositiveButton(R.string.but_sure,
								new DialogInterface.OnClickListener() {
									// Confirming parses the row's favourite id on the main thread.
									// getFavouriteId must hold a decimal integer, or parseInt
									// throws before any request starts.
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// 删除收藏
										final int favouriteId = Integer.parseInt(examResult.getFavouriteId());
										new RequestTaskUtil(new RequestTaskCallBack() {
											@Override
											public ResultBean doInBackground() {
												// delFavouritesE gives 0 for a delete the server accepted.
												ResultBean rs = new ResultBean();
												rs.setResultCode(String.valueOf(CollectionOpt.delFavouritesE("E", favouriteId)));
												return rs;
											}

											// Once the server's delete succeeds, the reload runs 100 ms
											// later on the handler's thread. It switches back to the
											// refreshing view, then reloads the list, which also
											// removes the deleted row. A failed delete says so.
											@Override
											public void onPostExecute(ResultBean rs) {
												if (rs != null && "0".equals(rs.getResultCode())) {
													handler.postDelayed(new Runnable() {
														public void run() {
															reflashTextView.setVisibility(LinearLayout.VISIBLE);
															enrollmentView.setVisibility(LinearLayout.GONE);
															//刷新
															resultList.clear();
															loadData();
														}
													}, 100);
												} else {
													Toast.makeText(CollectionTextscoresActivity.this, R.string.collection_del_failing, 100).show();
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
				});
				resultRow.setBackgroundColor(Color.parseColor("#ffffff"));
				resultRow.setLayoutParams(params);
				TextView zkzh = new TextView(this);
				zkzh.setText(examResult.getZKZH());
				zkzh.setTextColor(Color.parseColor("#000000"));
				zkzh.setPadding(2, 2, 2, 2);
				resultRow.addView(zkzh);
				TextView xm = new TextView(this);
				xm.setText(examResult.getXM());
				xm.setTextColor(Color.parseColor("#000000"));
				xm.setPadding(2, 2, 2, 2);
				resultRow.addView(xm);
				TextView kmmc = new TextView(this);
				kmmc.setText(examResult.getKMMC());
				kmmc.setTextColor(Color.parseColor("#000000"));
				kmmc.setPadding(2, 2, 2, 2);
				resultRow.addView(kmmc);
				TextView cj = new TextView(this);
				cj.setText(String.valueOf(examResult.getCJ()));
				cj.setTextColor(Color.parseColor("#000000"));
				cj.setPadding(2, 2, 2, 2);
				resultRow.addView(cj);
				enrollmentTable.addView(resultRow);
			}
		}
		
		// Also reached when a reload's query threw: reflash and a successful delete clear
		// resultList first, so the table then shows only the header.
		if(resultList==null || resultList.size()==0){
			Toast.makeText(CollectionTextscoresActivity.this, R.string.empty_result, 1000).show();
		}
		
		// The table is attached only after all its rows are built, so the layout changes once per
		// load.
		enrollmentLayout.addView(enrollmentTable);
	}

	@Override
	public int getBodyId() {

		return R.layout.collection_testscores;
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
		// A null or empty account name counts as signed out. In that case the view lookups and the
		// load are skipped and the activity finishes, so reflashTextView and enrollmentView stay
		// null.
		if (Constants.ACCOUNTNAME != null && !Constants.ACCOUNTNAME.equals("")) {
			reflashTextView = (LinearLayout) findViewById(R.id.collection_testcore_reflashTextView);
			enrollmentView = (LinearLayout) findViewById(R.id.collection_testresult_enrollment_la);
			loadData();
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			this.finish();
		}
	}

	/**
	 * Returns 5. The question and experience tabs compare this value against 3 and 4, so those
	 * checks always pass and only Constants.isCloseModel1 can stop them.
	 */
	public int getTopTabIndex() {
		return 5;
	}

	/**
	 * Builds five tabs in display order: news, colleges, questions, experience, scores. Each of
	 * the first four starts its screen and finishes this one. While Constants.isCloseModel1 is
	 * true, the colleges, questions and experience tabs show a toast instead. The scores tab is
	 * this screen, so its click only calls getTopTabIndex and stays put.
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
						CollectionTextscoresActivity.this,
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
				if(Constants.isCloseModel1){
					Toast.makeText(CollectionTextscoresActivity.this, R.string.aaaan, 100).show();
				}else{
					final Intent intent = new Intent(
							CollectionTextscoresActivity.this,
							CollectionCollegesActivity.class);
					startActivity(intent);
					finish();
				}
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
				if (getTopTabIndex() != 3) {
					if(Constants.isCloseModel1){
						Toast.makeText(CollectionTextscoresActivity.this, R.string.aaaan, 100).show();
					}else{
						Intent intent = new Intent(
								CollectionTextscoresActivity.this,
								CollectionQuestionsActivity.class);
						startActivity(intent);
						finish();
					}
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
				if (getTopTabIndex() != 4) {
					if(Constants.isCloseModel1){
						Toast.makeText(CollectionTextscoresActivity.this, R.string.aaaan, 100).show();
					}else{
						Intent intent = new Intent(
								CollectionTextscoresActivity.this,
								CollectionUserActivity.class);
						startActivity(intent);
						finish();
					}
				}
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
				getTopTabIndex();
			}
		});
		topTabInfoList.add(topTabInfo5);

		return topTabInfoList;
	}

	@Override
	public void onStop() { 
		super.onStop(); 
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Keeps the favourites query off the UI thread. LoadInfoBefor runs in the background, and
	 * LoadInfoAfter runs on the main thread once it returns, even when the query threw.
	 */
	private class LoadInfoTask extends AsyncTask<String, String, String> {
		public LoadInfoTask() {

		}

		@Override
		protected void onPreExecute() {

		}

		public String doInBackground(final String... args) {
			try {
				LoadInfoBefor();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";

		}

		@Override
		public void onPostExecute(final String result) {
			LoadInfoAfter();
		}
	}
	
	/**
	 * Hides the table behind the refreshing view at once, then clears and reloads 100 ms later
	 * through the handler. A successful delete runs the same sequence.
	 */
	@Override
	public void reflash(){
		reflashTextView.setVisibility(LinearLayout.VISIBLE);
		enrollmentView.setVisibility(LinearLayout.GONE);
		//刷新
		handler.postDelayed(new Runnable() {
			public void run() {
				resultList.clear();
				loadData();
			}
		}, 100);
	}

	/**
	 * Back always opens MainActivity, finishes this screen and consumes the key; every other key
	 * goes to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	@Override
	public String getAdvType() {
		return "P30";
	}
}
