/*
 * Lets the user query self-study exam scores by exam year, exam month and admission ticket number,
 * guarded by a locally drawn four-character captcha. initChildActivity wires the year and month
 * spinners, whose listeners keep srarchYearStr and searchMonthStr current, and the submit button,
 * which validates input and then runs InterApp.getSelfStudyExamScore off the UI thread through
 * RequestTaskUtil. The request callback either opens SearchZkResult with the result bean and query
 * fields as extras, opens the update-info tip page, or shows a message in the ViewFlipper through
 * showTip.
 */
package com.beltavan.gofun.testScores;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.MainTabActivity;
import com.beltavan.gofun.R;
import com.beltavan.gofun.login.CaptchaImage;
import com.beltavan.inter.InterApp;
import com.beltavan.model.ResultBean;
import com.beltavan.util.RandUtils;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;

public class SearchZk extends MainTabActivity {
	private CaptchaImage captchaImage;
	private EditText varify_code;
	/**
	 * Generated once per page creation and drawn by captchaImage; the submit check compares
	 * against this value, so a new one only appears when the activity is recreated.
	 */
	private String captcha;
	private ViewFlipper mFlipper;
	/**
	 * Overrides nothing useful; it exists so showTip can post delayed runnables onto the UI
	 * thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	private Spinner srarchYear, searchMonth;// 考试年 考试月
	private String srarchYearStr, searchMonthStr;
	private int typeId;
	// 准考证号
	private EditText searchExamReferenceNoText;
	/**
	 * Static, so it is shared by every instance of this page. While it is true a new query is not
	 * started. It is set on the tap that starts the request and cleared after onPostExecute.
	 */
	private static boolean isLoad=false;

	@Override
	public int getBodyId() {
		return R.layout.testscores_zk;
	}

	@Override
	public int getBottomTabIndex() {
		return 1;
	}

	@Override
	public String getPageTitle() {
		return "自考查询";
	}

	@Override
	public void initChildActivity() {
		captcha = RandUtils.getCaptcha(4);
		captchaImage = (CaptchaImage) this.findViewById(R.id.captchaImage);
		captchaImage.setCaptcha(captcha);
		varify_code = (EditText) findViewById(R.id.searchtestcode_captcha);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			typeId = bundle.getInt("typeId");
		}
		srarchYear = (Spinner) findViewById(R.id.zk_search_year);
		searchMonth = (Spinner) findViewById(R.id.zk_search_month);
		searchExamReferenceNoText = (EditText) findViewById(R.id.ck_examReferenceNo);
		ArrayAdapter<String> srarchYearAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Constants.yearItem);
		srarchYearAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 设置显示名称
		srarchYear.setPrompt("选择年份");
		// 设置适配器，加载数据源
		srarchYear.setAdapter(srarchYearAdapter);
		// Defaults to the last entry of Constants.yearItem, so the newest year is preselected.
		srarchYear.setSelection(Constants.yearItem.size() - 1);
		srarchYear
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						srarchYearStr = Constants.yearItem.get(position);
					}

					public void onNothingSelected(AdapterView<?> parent) {
						// An empty string makes the submit check show the "no year" tip instead of
						// querying.
						srarchYearStr = "";
					}
				});

		// 初始化月份选择box
		ArrayAdapter<String> searchMonthAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, new String[] { "01",
						"04", "07", "10" });
		searchMonthAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 设置显示名称
		searchMonth.setPrompt("选择月份");
		// 设置适配器，加载数据源
		searchMonth.setAdapter(searchMonthAdapter);
		// Unlike the year spinner, no initial selection is set, so position 0 ("01") is what the
		// spinner starts on.
		searchMonth.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				searchMonthStr = (String) parent.getItemAtPosition(position);
			}

			public void onNothingSelected(AdapterView<?> parent) {
				searchMonthStr = "";
			}
		});

		mFlipper = (ViewFlipper) findViewById(R.id.searchzk_flipper);
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_up_in));

		Button submitBut = (Button) findViewById(R.id.search_but_zksub);
		submitBut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Copied into finals so the background task and result page use the values as they
				// were at tap time. Inside this method searchMonth is this String, shadowing the
				// Spinner field of the same name.
				final String searchYear = srarchYearStr;
				final String searchMonth = searchMonthStr;
				final String examReferenceNo = searchExamReferenceNoText
						.getText().toString();
				final String varifyCode = varify_code.getText().toString();
				// Checks run in order year, month, ticket number, captcha; only the first failing
				// one shows a tip and nothing is sent.
				if (searchYear.trim().equals("")) {
					showTip(R.string.login_notsearchYear_tip);
				} else if (searchMonth.trim().equals("")) {
					showTip(R.string.search_notsearchMonth_tip);
				} else if (examReferenceNo.trim().equals("")) {
					showTip(R.string.search_notexamReferenceNogk_tip);
				} else if (!(captcha.toLowerCase().equals(varifyCode.trim()
						.toLowerCase()))) {
					showTip(R.string.getPassword_errorvarifycode_tip);
				} else {
					// Shown even when a request is already running; in that case isLoad blocks a
					// second request and nothing else happens.
					showTip(R.string.submited);
					if(!isLoad){
						isLoad = true;
						RequestTaskUtil task = new RequestTaskUtil(
							new RequestTaskCallBack() {
								@Override
								public ResultBean doInBackground() {
									// Runs in the background; the account name and user key come
									// from Constants, not from this page.
									return InterApp.getSelfStudyExamScore(
											Constants.ACCOUNTNAME,
											Constants.USERKEY, searchYear,
											searchMonth, examReferenceNo);
								}

								@Override
								public void onPostExecute(final ResultBean rs) {
									try {
										// A result code of "0" means success; the extras keys
										// written here are the ones SearchZkResult reads back.
										if (rs != null && rs.getResultCode() != null
												&& rs.getResultCode().equals("0")) {// 成功
											// 跳转考试成绩页面
											Intent intent = new Intent(
													SearchZk.this,
													SearchZkResult.class);
											Bundle bundle = new Bundle();
											bundle.putSerializable("resultData",
													rs);
											bundle.putString("examYear", searchYear);
											bundle.putString("examMonth", searchMonth);
											bundle.putString("examReferenceNo",
													examReferenceNo);
											intent.putExtras(bundle);
											startActivity(intent);
											// This page is finished, so going back from the result
											// page relies on its own back-key handler rebuilding
											// SearchZk.
											finish();
										} else if (rs != null && rs.getResultCode() != null
												&& rs.getResultCode().equals(
														Constants.testscores_tip_status)) {
											Intent intent = new Intent(
													SearchZk.this,
													UpdateUserInfoTipActivity.class);
											Bundle bundle = new Bundle();
											// Passes this class so the tip page knows which page
											// sent the user there.
											bundle.putSerializable("fromIntent",
													SearchZk.class);
											intent.putExtras(bundle);
											startActivity(intent);
											finish();
										} else if(rs==null){
											showTip(R.string.neterror);
										} else { // 查询错误
											// Uses the server's reason when present, else a
											// generic "query failed, retry" text.
											showTip(">>>"+(rs.getReason()==null?"查询失败，请重试":rs.getReason()));
										}
									} catch (Exception e) {
										
									}
									// Outside the try, so the flag is cleared even when building
									// or starting the next page throws.
									isLoad = false;
								}

							});
					task.execute("");
					}
				}
			}
		});
	}

	private void showTip(final String msg) {
		// The 100 ms delay posts the update on the UI thread. Each call adds a new TextView child
		// to the flipper and flips to it, so the push-up animation plays for every tip.
		handler.postDelayed(new Runnable() {
			public void run() {
				TextView textView = new TextView(SearchZk.this);
				textView.setText(msg);
				textView.setTextColor(Color.parseColor("#ffffff"));
				textView.setTextSize(16);
				textView.setGravity(Gravity.CENTER);
				mFlipper.addView(textView);
				mFlipper.showNext();
			}
		}, 100);
	}

	/**
	 * Same as the String overload, but setText resolves the text from a string resource id.
	 */
	private void showTip(final int resMsgId) {
		handler.postDelayed(new Runnable() {
			public void run() {
				TextView textView = new TextView(SearchZk.this);
				textView.setText(resMsgId);
				textView.setTextColor(Color.parseColor("#ffffff"));
				textView.setTextSize(16);
				textView.setGravity(Gravity.CENTER);
				mFlipper.addView(textView);
				mFlipper.showNext();
			}
		}, 100);
	}

	@Override
	public void reflash() {

	}

	// 监听返回键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not pop the stack; it starts SearchActivity and finishes this page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(SearchZk.this, SearchActivity.class);
			startActivity(intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public String getAdvType() {
		return "P14";
	}
}
