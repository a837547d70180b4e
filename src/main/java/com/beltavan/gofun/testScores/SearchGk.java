/*
 * Collects an exam year, an exam reference number and a birth year and month, checks them against
 * a captcha, and queries exam scores through InterApp using RequestTaskUtil. Spinner listeners
 * keep three selection strings current, and the submit handler reads them when the button is
 * tapped. All feedback is shown as text views that slide into a ViewFlipper. Result code "0" hands
 * the bean and the inputs to SearchGkResult, Constants.testscores_tip_status opens
 * UpdateUserInfoTipActivity, and any other outcome becomes a tip; the first two also finish this
 * screen.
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

public class SearchGk extends MainTabActivity {

	private CaptchaImage captchaImage;
	private String captcha;
	private EditText varify_code;

	private Spinner srarchYear;
	/**
	 * Kept current by the year spinner's listener and read on submit; onNothingSelected sets it to
	 * an empty string, which the submit checks reject.
	 */
	private String srarchYearStr;
	private EditText searchExamReferenceNoText;
	private Spinner searchBirthdayYear;
	private String searchBirthdayYearStr;
	private Spinner searchBirthdayMonth;
	private String searchBirthdayMonthStr;

	/**
	 * Static, so one flag covers every SearchGk instance. It is set on the tap that starts the
	 * request and cleared at the end of onPostExecute. While it is true, a submit shows the
	 * "submitted" tip but sends no request.
	 */
	private static boolean isLoad = false;
	/**
	 * Each tip from showTip is added here as a new child and shown with the push_up_in animation
	 * set in initChildActivity.
	 */
	private ViewFlipper mFlipper;// 影藏可显示div
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	private int typeId;

	/**
	 * Sets up the captcha, reads the typeId extra, then wires the three spinners, the flipper and
	 * the submit button; the submit handler uses all of these.
	 */
	public void initChildActivity() {
		this.captcha = RandUtils.getCaptcha(4);
		this.captchaImage = (CaptchaImage) findViewById(R.id.captchaImage);
		captchaImage.setCaptcha(captcha);
		captchaImage.setTextColor(Color.WHITE);
		this.varify_code = (EditText) findViewById(R.id.searchtestcode_captcha);

		// 类型ID
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			this.typeId = bundle.getInt("typeId");
		}

		srarchYear = (Spinner) findViewById(R.id.ck_search_year);
		searchExamReferenceNoText = (EditText) findViewById(R.id.ck_examReferenceNo);

		ArrayAdapter<String> srarchYearAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Constants.yearItem);
		srarchYearAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		srarchYear.setPrompt("选择年份");
		srarchYear.setAdapter(srarchYearAdapter);
		// Preselects the last entry, so a list of N years opens on index N-1.
		srarchYear.setSelection(Constants.yearItem.size() - 1);
		srarchYear
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> adapterView,
							View view, int position, long id) {
						srarchYearStr = Constants.yearItem.get(position);
					}

					public void onNothingSelected(AdapterView<?> parent) {
						srarchYearStr = "";
					}
				});

		searchBirthdayYear = (Spinner) findViewById(R.id.ck_search_byear);
		searchBirthdayMonth = (Spinner) findViewById(R.id.ck_search_bmonth);

		ArrayAdapter<String> searchBirthdayYearAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item,
				Constants.yearItem);
		searchBirthdayYearAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		searchBirthdayYear.setPrompt("选择年");
		searchBirthdayYear.setAdapter(searchBirthdayYearAdapter);
		// Preset to the first entry, the spinner's starting position, so the string matches what
		// is shown before any selection callback runs.
		searchBirthdayYearStr = Constants.yearItem.get(0);
		searchBirthdayYear
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> adapterView,
							View view, int position, long id) {
						searchBirthdayYearStr = Constants.yearItem
								.get(position);
					}

					public void onNothingSelected(AdapterView<?> parent) {
						searchBirthdayYearStr = "";
					}
				});

		ArrayAdapter<String> searchBirthdayMonthAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item,
				Constants.monthItem);
		searchBirthdayMonthAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		searchBirthdayMonth.setPrompt("选择月份");
		searchBirthdayMonth.setAdapter(searchBirthdayMonthAdapter);
		searchBirthdayMonth
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> adapterView,
							View view, int position, long id) {
						searchBirthdayMonthStr = Constants.monthItem
								.get(position);
					}

					public void onNothingSelected(AdapterView<?> parent) {
						searchBirthdayMonthStr = "";
					}
				});

		mFlipper = (ViewFlipper) findViewById(R.id.searchGK_flipper);
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_up_in));

		Button submitBut = (Button) findViewById(R.id.search_but_gksub);
		submitBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These values are copied into finals because the request callbacks read them
				// later, after the user may have changed the form.
				final String searchYear = srarchYearStr;
				final String examReferenceNo = searchExamReferenceNoText
						.getText().toString();
				// Drops the first two characters of the birth year and appends the month, e.g.
				// year "1995" and month "06" give "9506".
				final String birthday = searchBirthdayYearStr.substring(2,
						searchBirthdayYearStr.length())
						+ searchBirthdayMonthStr;
				// Parses "year-month-01", e.g. "1995-06-01", with Constants.birthdayFormat; a null
				// result or any exception shows the birthday tip and ends the tap before the other
				// checks run.
				try {
					String myBirthday = searchBirthdayYearStr + "-"
							+ searchBirthdayMonthStr + "-01";
					Date date = Constants.birthdayFormat.parse(myBirthday);
					if (date == null) {
						showTip(R.string.search_notbirthday_tip);
						return;
					}
				} catch (Exception e) {
					showTip(R.string.search_notbirthday_tip);
					return;
				}
				String varifyCode = varify_code.getText().toString();
				// Only the first failing check shows a tip, in this order: year, reference number,
				// birthday, captcha. The captcha is compared case-insensitively against the
				// trimmed typed code.
				if (searchYear.trim().equals(""))
					showTip(R.string.login_notsearchYear_tip);
				else if (examReferenceNo.trim().equals(""))
					showTip(R.string.search_notexamReferenceNogk_tip);
				else if (birthday.trim().equals(""))
					showTip(R.string.search_notbirthdaygk_tip);
				else if (!captcha.toLowerCase().equals(
						varifyCode.trim().toLowerCase()))
					showTip(R.string.getPassword_errorvarifycode_tip);
				else {
					// Shown on every valid submit, even when isLoad stops a second request from
					// being sent.
					showTip(R.string.submited);

					// The flag is set before the task starts, so further taps send nothing until
					// onPostExecute clears it.
					if (!isLoad) {
						isLoad = true;
						new RequestTaskUtil(
								new RequestTaskCallBack() {
									@Override
									public ResultBean doInBackground() {
										// Builds the query from the account name and key in
										// Constants plus the three values captured above.
										return InterApp
												.getCollegeExamScore(
														Constants.ACCOUNTNAME,
														Constants.USERKEY,
														searchYear,
														examReferenceNo,
														birthday);
									}

									@Override
									public void onPostExecute(ResultBean rs) {
										// Exceptions raised while handling the result are caught
										// here, so the isLoad reset below still runs.
										try {
											if (rs != null
													&& rs.getResultCode() != null
													&& rs.getResultCode()
															.equals("0")) {
												// Passes the bean and the three inputs on, so
												// SearchGkResult can show them without a new
												// request, then finishes this screen.
												Intent intent = new Intent(
														SearchGk.this,
														SearchGkResult.class);
												Bundle bundle = new Bundle();
												bundle.putSerializable(
														"resultData", rs);
												bundle.putString("searchYear",
														searchYear);
												bundle.putString(
														"examReferenceNo",
														examReferenceNo);
												bundle.putString("birthday",
														birthday);
												intent.putExtras(bundle);
												startActivity(intent);
												SearchGk.this.finish();

											} else if (rs != null
													&& rs.getResultCode() != null
													&& rs.getResultCode()
															.equals(Constants.testscores_tip_status)) {
												// A status equal to Constants.testscores_tip_status
												// opens the tip screen instead, with SearchGk.class
												// passed as fromIntent, and then finishes this
												// screen.
												Intent intent = new Intent(
														SearchGk.this,
														UpdateUserInfoTipActivity.class);
												Bundle bundle = new Bundle();
												bundle.putSerializable(
														"fromIntent",
														SearchGk.class);
												intent.putExtras(bundle);
												startActivity(intent);
												SearchGk.this.finish();
											} else {
												// A null bean is reported as a network error. A bean
												// with any other code shows its reason after ">>>",
												// or a default retry text when the reason is null.
												if (rs == null) {
													showTip(R.string.neterror);
												} else {
													showTip(">>>"
															+ (rs.getReason() == null ? "查询失败，请重试"
																	: rs.getReason()));
												}
											}
										} catch (Exception e) {
										}
										isLoad = false;
									}
								}).execute("");
					}
				}
			}
		});
	}

	/**
	 * After a 100 ms delay, adds the message as a new centred white TextView of size 16 and flips
	 * to it; earlier tips stay in the flipper.
	 */
	private void showTip(final String msg) {
		handler.postDelayed(new Runnable() {
			public void run() {
				TextView textView = new TextView(SearchGk.this);
				textView.setText(msg);
				textView.setTextColor(Color.parseColor("#ffffff"));
				textView.setTextSize(16);
				textView.setGravity(Gravity.CENTER);
				mFlipper.addView(textView);
				mFlipper.showNext();
			}
		}, 100);
	}

	private void showTip(final int resMsgId) {
		handler.postDelayed(new Runnable() {
			public void run() {
				TextView textView = new TextView(SearchGk.this);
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

	@Override
	public int getBodyId() {
		return R.layout.testscores_gk;
	}

	@Override
	public String getPageTitle() {
		return "高考分数查询";
	}

	@Override
	public int getBottomTabIndex() {
		return 1;
	}

	/**
	 * Back goes straight to SearchGkMainActivity and finishes this screen; returning true skips
	 * the default back handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, SearchGkMainActivity.class);
			startActivity(intent);
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public String getAdvType() {
		return "P10";
	}

}
