/*
 * Collects an exam year, an arts subject, a candidate reference number, a birth year and month,
 * and a captcha, then runs a score query and routes on the result code. Each spinner listener
 * writes its selection into a field, and the submit click reads those fields. The click checks the
 * birthday first, then checks the other inputs in order, and only then sends the request through
 * RequestTaskUtil. The static isLoad flag is set before the request and cleared in onPostExecute,
 * so taps in between send nothing. Tips go through a Handler that adds a fresh TextView to the
 * ViewFlipper and flips to it.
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
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.MainTabActivity;
import com.beltavan.gofun.R;
import com.beltavan.gofun.college.SubjectGradePages;
import com.beltavan.gofun.login.CaptchaImage;
import com.beltavan.inter.InterApp;
import com.beltavan.model.ResultBean;
import com.beltavan.util.RandUtils;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;

import java.util.Date;

public class SearchSk extends MainTabActivity {

	private ViewFlipper mFlipper;
	private String srarchYearStr;
	private String srarchSubjectStr;
	private String searchBirthdayYearStr;
	private String searchBirthdayMonthStr;
	private Spinner srarchYear;
	private Spinner subjectSpinner;
	private Spinner searchBirthdayYear;
	private Spinner searchBirthdayMonth;
	private EditText searchExamReferenceNoText;
	/**
	 * Static, so it is shared by every instance of this screen. While a request is in flight it
	 * stops a second one from being sent. It is set on the tap that starts the request and cleared
	 * in onPostExecute.
	 */
	private static boolean isLoad = false;
	private String captcha;
	private CaptchaImage captchaImage;
	private EditText varify_code;
	private SubjectGradePages subjectGradePages;
	private int typeId;
	
	// 创建外部Activity的Handler
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

		}
	};
	 

	@Override
	public int getBodyId() {
		return R.layout.testscores_sk;
	}
	@Override
	public void initChildActivity() {
		// A 4-character captcha is generated once per initialisation and drawn by CaptchaImage. A
		// wrong entry does not produce a new one, and the submit check compares against this same
		// value.
		captcha=RandUtils.getCaptcha(4);
		captchaImage=(CaptchaImage) findViewById(R.id.captchaImage);
		captchaImage.setCaptcha(captcha);
		varify_code = (EditText) findViewById(R.id.searchtestcode_captcha);
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (null != bundle) {
			typeId=bundle.getInt("typeId");
		}
		
		srarchYear=(Spinner)findViewById(R.id.sk_search_year);
		subjectSpinner=(Spinner)findViewById(R.id.sk_subject_spinner);

		searchExamReferenceNoText=(EditText)findViewById(R.id.ck_examReferenceNo);

		//年份
		ArrayAdapter<String> srarchYearAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Constants.yearItem);
		// 设置下拉列表风格
		srarchYearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 绑定 Adapter到控件
		srarchYear.setPrompt("选择年份");
		
		srarchYear.setAdapter(srarchYearAdapter);
		// The year spinner starts on the last entry of Constants.yearItem. srarchYearStr is set
		// only when the listener below reports a selection.
		srarchYear.setSelection(Constants.yearItem.size()-1);
		srarchYear.setOnItemSelectedListener(new OnItemSelectedListener() {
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
		
		//科目
		subjectGradePages=new SubjectGradePages();
		ArrayAdapter<String> subjectAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, subjectGradePages.getSubjectSk());
		// 设置下拉列表风格
		subjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 绑定 Adapter到控件
		subjectSpinner.setPrompt("选择术科");
		
		subjectSpinner.setAdapter(subjectAdapter);
		subjectSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The label is taken from the same array the adapter shows, so position lines up
				// with it. The three known labels become the codes ART, SPORT and MUSIC, which the
				// request sends and SearchSkResult maps back. Any other label is passed through as
				// it is.
				srarchSubjectStr = subjectGradePages.getSubjectSk()[position];
				if(srarchSubjectStr.equals("美术")){
					srarchSubjectStr="ART";
				}else if(srarchSubjectStr.equals("体育")){
					srarchSubjectStr="SPORT";
				}else if(srarchSubjectStr.equals("音乐")){
					srarchSubjectStr="MUSIC";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				srarchSubjectStr = "";
			}
		});
			
		searchBirthdayYear=(Spinner)findViewById(R.id.ck_search_byear);
		searchBirthdayMonth=(Spinner)findViewById(R.id.ck_search_bmonth);

		//生日:年份
		ArrayAdapter<String> searchBirthdayYearAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Constants.yearItem);
		// 设置下拉列表风格
		searchBirthdayYearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 绑定 Adapter到控件
		searchBirthdayYear.setPrompt("选择年");
		
		searchBirthdayYear.setAdapter(searchBirthdayYearAdapter);
		// This pre-fills the birth year with the first year entry, so the field holds a value
		// before any listener call. The listener replaces it once a selection is reported.
		searchBirthdayYearStr = Constants.yearItem.get(0);
		searchBirthdayYear.setOnItemSelectedListener(new OnItemSelectedListener() {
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
		
		
		//生日:月份
		ArrayAdapter<String> searchBirthdayMonthAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Constants.monthItem);
		// 设置下拉列表风格
		searchBirthdayMonthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 绑定 Adapter到控件
		searchBirthdayMonth.setPrompt("选择月份");
		
		searchBirthdayMonth.setAdapter(searchBirthdayMonthAdapter);
		searchBirthdayMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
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
		
		// ViewFlipper
		mFlipper = (ViewFlipper) findViewById(R.id.searchsk_flipper);
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_up_in));
        
		Button submitBut=(Button)findViewById(R.id.search_but_sksub);
		submitBut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The inputs are copied into finals at tap time. The request and the result screen
				// then use these values even if the spinners change while it runs.
				final String searchYear = srarchYearStr;
				final String subjectStr = srarchSubjectStr;
				final String examReferenceNo = searchExamReferenceNoText
						.getText().toString();
				// substring(2) drops the first two characters of the year before the month is
				// appended. For example, year "1995" and month "06" give "9506".
				final String birthday = searchBirthdayYearStr.substring(2,
						searchBirthdayYearStr.length())
						+ searchBirthdayMonthStr;

				String varify_codeStr=varify_code.getText().toString();
				
				
				try {
					// The birth year and month are rebuilt as a full date on day 01, for example
					// "1995-06-01", and parsed with Constants.birthdayFormat. A parse error or a
					// null result shows the birthday tip and stops before any other check.
					String birthdayStr= searchBirthdayYearStr+"-"+searchBirthdayMonthStr+"-01";
					Date birthdayDate = Constants.birthdayFormat.parse(birthdayStr);
					if (null == birthdayDate) {
						showTip(R.string.search_notbirthday_tip);
						return;
					}
				} catch (Exception e) {
					showTip(R.string.search_notbirthday_tip);
					return;
				}

				 // The checks run in this order, and only the first failing one shows its tip. The
				 // captcha is compared case-insensitively, after trimming what the user typed.
				 if (searchYear.trim().equals("")) {
					showTip(R.string.login_notsearchYear_tip);
				} else if (subjectStr.trim().equals("")) {
					showTip(R.string.search_notsubjectStr_tip);
				} else if (examReferenceNo.trim().equals("")) {
					showTip(R.string.search_notexamReferenceNogk_tip);
				} else if (birthday.trim().equals("")) {
					showTip(R.string.search_notbirthdaygk_tip);
				} else if (!captcha.toLowerCase().equals(varify_codeStr.trim().toLowerCase())) {
					showTip(R.string.getPassword_errorvarifycode_tip);
				} else {
					// The "submitted" tip is shown before the isLoad test. A repeat tap during a
					// request still shows the tip but sends nothing more.
					showTip(R.string.submited);
					if (isLoad)
						return;
					isLoad = true;
					new RequestTaskUtil(new RequestTaskCallBack() {

						public ResultBean doInBackground() {
							// The query uses the account name and key from Constants together with
							// the captured year, subject code, reference number and short
							// birthday.
							return InterApp.getScoreForSubject(Constants.ACCOUNTNAME, Constants.USERKEY,
									searchYear, subjectStr, examReferenceNo,
									birthday);
						}

						public void onPostExecute(ResultBean rs) {
							try {
								// Result code "0" opens SearchSkResult. It passes the whole
								// ResultBean plus the four query values, which that screen echoes
								// back, and then finishes this screen.
								if (null != rs && null!=rs.getResultCode() && rs.getResultCode().equals("0")) {
									
									Intent intent = new Intent(SearchSk.this,
											SearchSkResult.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("resultData", rs);
									bundle.putString("searchYear", searchYear);
									bundle.putString("subjectStr", subjectStr);
									bundle.putString("examReferenceNo", examReferenceNo);
									bundle.putString("birthday", birthday);

									intent.putExtras(bundle);
									startActivity(intent);
									finish();
								}else if(null != rs && null!=rs.getResultCode() && rs.getResultCode().equals(Constants.testscores_tip_status)){
									//弹出框提示更新信息
									Intent intent = new Intent(SearchSk.this, UpdateUserInfoTipActivity.class);
									Bundle bundle=new Bundle();
									bundle.putSerializable("fromIntent", SearchSk.class);
									intent.putExtras(bundle);
									startActivity(intent);
									finish();
								} else if (null == rs) {
									showTip(R.string.neterror);
								} else {
									// Any other code shows the server's reason after ">>>". If the
									// reason is null, a fixed retry message is shown instead.
									showTip(">>>"
											+ (null == rs.getReason() ? "查询失败，请重试"
													: rs.getReason()));
								}
							} catch (Exception ex) {
							}
							// This reset sits after the catch. An exception while handling the
							// result is swallowed, so the flag is still cleared and later taps can
							// send again.
							isLoad = false;
						}
					}).execute("");
				}
			}
		});
	}

	private void showTip(final String msg) {
		// The tip is posted with a 100 ms delay on the activity's Handler. Each call adds one more
		// child to the flipper and shows it with the push_up_in animation.
		handler.postDelayed(new Runnable() {
			public void run() {
				TextView view = new TextView(SearchSk.this);
				view.setText(msg);
				view.setTextColor(Color.parseColor("#ffffff"));
				view.setTextSize(16f);
				view.setGravity(Gravity.CENTER);
				mFlipper.addView(view);
				mFlipper.showNext();
			}
		}, 100);
	}
	
	private void showTip(final int resMsgId) {
		// This matches the String overload, except that the text comes from a string resource id.
		handler.postDelayed(new Runnable() {
			public void run() {
				TextView view = new TextView(SearchSk.this);
				view.setText(resMsgId);
				view.setTextColor(Color.parseColor("#ffffff"));
				view.setTextSize(16f);
				view.setGravity(Gravity.CENTER);
				mFlipper.addView(view);
				mFlipper.showNext();
			}
		}, 100);
	}

	@Override
	public int getBottomTabIndex() {
		return 1;
	}

	@Override
	public void reflash() {

	}

	@Override
	public String getPageTitle() {
		return "术科成绩查询";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back does not pop the stack. It starts SearchGkMainActivity, finishes this screen and
		// returns true so the event is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(SearchSk.this, SearchGkMainActivity.class);
			startActivity(intent);
			finish();
			flag = true;
			
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}
	@Override
	public String getAdvType() {
		return "P6";
	}
}
