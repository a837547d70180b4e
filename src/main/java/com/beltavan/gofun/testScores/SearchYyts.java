/*
 * Collects an exam year, an exam reference number, a birth year and month and a four-character
 * captcha, checks them on the device, and then sends one English listening and speaking score
 * request. The spinner listeners set up in initChildActivity copy each chosen item into the *Str
 * fields, and the submit click reads those fields. The click runs its checks in a fixed order and
 * shows the first failure in the flipper through showTip. When every check passes, it hands a
 * callback to RequestTaskUtil. That callback's onPostExecute opens the result page, opens the
 * user-info prompt, or shows an error tip, depending on the result code.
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

import java.util.Date;

/**
 * 英语听说成绩查询页面
 * 
 */
public class SearchYyts extends MainTabActivity {
	/**
	 * Read from the launching intent's extras; stays 0 when the intent carries no extras.
	 */
	private int typeId;
	/**
	 * Static, so the one-request-at-a-time guard covers every instance of this page. It is set on
	 * the tap that starts the request and cleared at the end of onPostExecute.
	 */
	private static boolean isLoad = false;
	private Spinner srarchYear;
	private EditText searchExamReferenceNoText;
	private Spinner searchBirthdayYear;
	private Spinner searchBirthdayMonth;

	/**
	 * Set only in initChildActivity, so a wrong entry leaves the same code on screen for the next
	 * try.
	 */
	private String captcha;// 验证码文本
	private CaptchaImage captchaImage;// 验证码展示（由于该类涉及UI，放在MainThread调用）
	private EditText varify_code;

	/**
	 * Written only by the year spinner's listener; becomes an empty string when the spinner
	 * reports nothing selected.
	 */
	private String srarchYearStr;

	private String searchBirthdayMonthStr;

	private String searchBirthdayYearStr;
	private ViewFlipper mFlipper;
	/**
	 * Created while the activity is built, so the runnables that showTip posts run on that
	 * thread's looper; handleMessage adds nothing to the base behaviour.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		};
	};

	@Override
	public String getAdvType() {
		return "P8";
	}

	@Override
	public int getBodyId() {
		return R.layout.testscores_yyts;
	}

	@Override
	public int getBottomTabIndex() {
		return 1;
	}

	@Override
	public String getPageTitle() {
		return "英语听说成绩查询";
	}

	public void initChildActivity() {// 初始化UI
		// The same four-character text is drawn by captchaImage and later compared with what the
		// user types.
		captcha = RandUtils.getCaptcha(4);
		captchaImage = (CaptchaImage) this.findViewById(R.id.captchaImage);
		captchaImage.setCaptcha(captcha);
		varify_code = (EditText)this.findViewById(R.id.searchtestcode_captcha);

		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			typeId = bundle.getInt("typeId");
		}
		srarchYear = (Spinner) this.findViewById(R.id.yyts_search_year);
		searchExamReferenceNoText = (EditText) this
				.findViewById(R.id.ck_examReferenceNo);

		ArrayAdapter<String> srarchYearAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Constants.yearItem);
		srarchYearAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		srarchYear.setPrompt("选择年份");
		srarchYear.setAdapter(srarchYearAdapter);
		// Defaults to the last entry of Constants.yearItem; with five years in the list, this
		// selects index 4.
		srarchYear.setSelection(Constants.yearItem.size() - 1);
		srarchYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				srarchYearStr = Constants.yearItem.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				srarchYearStr = "";
			}
		});

		searchBirthdayYear = (Spinner) this
				.findViewById(R.id.ck_search_byear);
		searchBirthdayMonth= (Spinner) this
				.findViewById(R.id.ck_search_bmonth);
		// 生日 年
		ArrayAdapter<String> searchBirthdayYearAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, Constants.yearItem);
		searchBirthdayYearAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		searchBirthdayYear.setPrompt("选择年");
		searchBirthdayYear.setAdapter(searchBirthdayYearAdapter);
		// Seeded with item 0, which matches the spinner's initial position, so the field has a
		// value before the listener first fires.
		searchBirthdayYearStr = Constants.yearItem.get(0);
		searchBirthdayYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				searchBirthdayYearStr = Constants.yearItem.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				searchBirthdayYearStr = "";
			}
		});
		// 生日 月
		ArrayAdapter<String> searchBirthdayMonthAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, Constants.monthItem);
		searchBirthdayMonthAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		searchBirthdayMonth.setPrompt("选择月份");
		searchBirthdayMonth.setAdapter(searchBirthdayMonthAdapter);
		searchBirthdayMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				searchBirthdayMonthStr = Constants.monthItem.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				searchBirthdayMonthStr = "";
			}
		});

		// Each tip adds a new TextView to this flipper, and push_up_in animates it in on showNext.
		mFlipper = (ViewFlipper) findViewById(R.id.searchyyts_flipper);
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_up_in));

		Button submitBut = (Button) this.findViewById(R.id.search_but_yytssub);
		submitBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Captured into finals so that the background callback sees the values from this
				// tap, even if the user changes the spinners later.
				final String searchYear = srarchYearStr;
				final String examReferenceNo = searchExamReferenceNoText
						.getText().toString();
				// Drops the first two characters of the year; for year "1995" and month "06" this
				// gives "95" + "06" = "9506".
				final String birthday = searchBirthdayYearStr.substring(2,
						searchBirthdayYearStr.length())
						+ searchBirthdayMonthStr;

				try {
					// For example, "1995-06-01"; a parse exception or a null date stops the tap
					// here, before any other check runs.
					String yearmonth = searchBirthdayYearStr + "-"
					+ searchBirthdayMonthStr + "-01";
					Date date = Constants.birthdayFormat.parse(yearmonth);
					if (date == null) {
						showTip(R.string.search_notbirthday_tip);
						return;
					}
				} catch (Exception e) {
					showTip(R.string.search_notbirthday_tip);
					return;
				}
				String varifyCode = varify_code.getText().toString();
				
				// The checks run in this order, so only the first failing field's tip is shown for
				// each tap.
				if (searchYear.trim().equals("")) {
					showTip(R.string.login_notsearchYear_tip);
				} else if (examReferenceNo.trim().equals("")) {
					showTip(R.string.search_notexamReferenceNogk_tip);
				} else if (birthday.trim().equals("")) {
					showTip(R.string.search_notbirthdaygk_tip);
				} else if (!captcha.toLowerCase().equals(varifyCode.trim().toLowerCase())) {
					showTip(R.string.getPassword_errorvarifycode_tip);
				} else {
					// This tip is shown before the isLoad guard, so a tap during a running request
					// still shows it but starts nothing new.
					showTip(R.string.submited);
					if (isLoad) {
						return;
					}
					isLoad = true;

					new RequestTaskUtil(new RequestTaskCallBack() {
						@Override
						public ResultBean doInBackground() {
							// Sends the account constants together with the three values captured
							// on this tap.
							return InterApp.getEnglishScore(
									Constants.ACCOUNTNAME, Constants.USERKEY,
									searchYear, examReferenceNo, birthday);
						}

						@Override
						public void onPostExecute(ResultBean rs) {
							try {
								// Result code "0" opens SearchYytsResult, passing the bean and the
								// query inputs, and closes this page.
								if ((rs != null) && (rs.getResultCode()!=null) && rs.getResultCode().equals("0")) {
									Intent intent = new Intent(
											SearchYyts.this,
											SearchYytsResult.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("resultData", rs);
									bundle.putString("searchYear", searchYear);
									bundle.putString("examReferenceNo",
											examReferenceNo);
									bundle.putString("birthday", birthday);
									intent.putExtras(bundle);
									startActivity(intent);
									finish();
								} else if(rs!=null && rs.getResultCode()!=null  && rs.getResultCode().equals(Constants.testscores_tip_status)){
									Intent intent = new Intent(
											SearchYyts.this,
											UpdateUserInfoTipActivity.class);//跳转到请完善用户信息页面
									Bundle bundle = new Bundle();
									bundle.putSerializable("fromIntent", SearchYyts.class);
									intent.putExtras(bundle);
									startActivity(intent);
									finish();
								}else if (rs == null) {
									showTip(R.string.neterror);
								} else {
									showTip(">>>"+(rs.getReason() == null ? "查询失败，请重试"
											: rs.getReason()));
								}
							} catch (Exception e) {
							}
							// This sits after the catch, so the guard is cleared even when the
							// routing above throws.
							isLoad = false;
						}
					}).execute("");
				}
			}
		});
	}

	/** 显示消息通知 **/
	private void showTip(final String msg) {
		// Each call adds a view and never removes one, so the flipper's child count grows with
		// every tip shown.
		handler.postDelayed(new Runnable() {
			public void run() {
				TextView textView = new TextView(SearchYyts.this);
				textView.setText(msg);
				textView.setTextColor(Color.parseColor("#ffffff"));
				textView.setTextSize(16);
				textView.setGravity(Gravity.CENTER);
				mFlipper.addView(textView);
				mFlipper.showNext();
			}
		}, 100);
	}

	/** 显示消息通知 **/
	private void showTip(final int resMsgId) {
		// Same as the String overload, but the text comes from a resource id.
		handler.postDelayed(new Runnable() {
			public void run() {
				TextView textView = new TextView(SearchYyts.this);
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

	/** 拦截返回键 **/
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Back opens SearchGkMainActivity and finishes this page; returning true consumes the key.
		// Any other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(SearchYyts.this,
					SearchGkMainActivity.class);
			startActivity(intent);
			finish();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
}
