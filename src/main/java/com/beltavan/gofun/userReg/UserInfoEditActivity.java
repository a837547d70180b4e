/*
 * Lets a logged-in user view and edit their account profile, with a login redirect when no account
 * name is stored. On create it wires the form, then loads the current account in the background;
 * filling the fields and setting isLoadEnd unlocks the submit button. Submit checks the fields
 * locally, sends the update, logs in again with the stored password, and opens a success screen.
 * Status tips go through the handler as new pages on the flipper. The birthday button opens a date
 * picker seeded from, and writing back to, the shared year, month and day fields.
 */
package com.beltavan.gofun.userReg;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.R;
import com.beltavan.gofun.college.LocationCityPages;
import com.beltavan.gofun.login.LoginActivity;
import com.beltavan.gofun.login.LoginApp;
import com.beltavan.inter.InterApp;
import com.beltavan.model.Dictionary;
import com.beltavan.model.ResultBean;
import com.beltavan.model.UserAccount;
import com.beltavan.util.RandUtils;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;
import com.beltavan.util.SimpleDownloadFile;

import java.util.Calendar;
import java.util.Date;

public class UserInfoEditActivity extends Activity {
	private String location = "";
	private String city = "";
	/**
	 * Sent as-is in the update request; nothing in this class changes it from "0".
	 */
	private String iconId = "0";
	private ProgressDialog mypDialog; // 进度条
	private Drawable dr;
	private LocationCityPages locationCityPages;
	private ImageView bgiv;
	private Spinner spinner;
	private Spinner locationSpinner;
	private Spinner citySpinner;
	private Spinner questionSpinner;
	
	private EditText userinfo_namec;
	private EditText userinfo_email;
	private EditText userinfo_phone;
	private EditText userinfo_examReferenceNo;
	private CheckBox acceptNotice;
	
	private EditText userinfo_username;
	private EditText userinfo_password;
	private EditText userinfo_repassword;
	private RadioGroup radioGroup;
	private RadioButton radioButton1;
	private RadioButton radioButton2;
	private EditText userinfo_sex;
	private Button userinfo_birthday;
	/**
	 * Sent with the update. It starts as the first display string of Constants.secureQuestionStr;
	 * any selection replaces it with the dictValue from Constants.secureQuestion at the same
	 * position.
	 */
	private String secureQuestion;
	private EditText question_answer;
	
	/**
	 * Four-character code made once per screen. A wrong entry does not regenerate it.
	 */
	private String captcha;
	private TextView captchaText;
	private EditText varify_code;
	/**
	 * Date shown by the picker; month is 0-based as in Calendar. Starts at today and is changed
	 * only by mDateSetListener.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	static final int DATE_DIALOG_ID = 1;
	
	private ViewFlipper mFlipper;
	private Display display;
	private int screenWidth;
	private int screenHeight;
	private SimpleDownloadFile downLoad;
	
	private Class fromIntent;
	private TextView titleView;
	private TextView regView;
	
	private LinearLayout reg_LinearLayout;
	
	private static final int DIALOG_KEY = 0 ;
	
	private TableRow regUsernameTableRow;
	private TableRow regEmailTableRow;
	private TableRow regBirthdayTableRow;
	private TableRow regSexTableRow;//性别
	
	/**
	 * Static, so one flag is shared by every instance of this activity in the process. It blocks a
	 * second update request while one is running.
	 */
	private static boolean isLoad = false;
	
	/**
	 * Set once the account-info request has finished, whichever branch it took. Until then, submit
	 * clicks are ignored.
	 */
	private boolean isLoadEnd = false;//是否数据加载成功
	//用于显示异步请求的回调内容
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			}
		};
		
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_info_edit);
		// 初始化 日期

		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		
		Intent myIntent = getIntent();
		Bundle myBundle = myIntent.getExtras();
		if (myBundle != null) {
			// A Class stored under "fromIntent"; the back key returns to it instead of
			// AccountMainActivity.
			fromIntent = (Class) myBundle.getSerializable("fromIntent");
		}
		mFlipper = (ViewFlipper) findViewById(R.id.regEdit_flipper);
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.push_up_in));

		// The display field is never assigned here, so this branch runs on every create. It reads
		// the screen size used to size two widgets below.
		if(display==null){
			WindowManager wm = this.getWindowManager();
			Display display = wm.getDefaultDisplay();
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}
		
		titleView = (TextView) findViewById(R.id.page_title);
		titleView.setText("资料修改");
		// A null or empty account name means nobody is logged in, so the else branch sends the
		// user to LoginActivity.
		if (Constants.ACCOUNTNAME != null && !Constants.ACCOUNTNAME.equals("")) {
			reg_LinearLayout = (LinearLayout) findViewById(R.id.edit_LinearLayout);
			showTip(R.string.submited);
			userinfo_namec = (EditText) findViewById(R.id.userinfo_namec);
			userinfo_email = (EditText) findViewById(R.id.userinfo_email);
			userinfo_phone = (EditText) findViewById(R.id.userinfo_phone);
			userinfo_examReferenceNo = (EditText) findViewById(R.id.userinfo_examReferenceNo);
			
			
			userinfo_birthday = (Button) findViewById(R.id.userinfo_birthday);
			userinfo_birthday.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					showDialog(DATE_DIALOG_ID);
				}
			});
			
			acceptNotice = (CheckBox) findViewById(R.id.acceptNotice);
			// Width is about half the screen with integer division: for 480 px, (480-25)/2+5 =
			// 227+5 = 232.
			acceptNotice.getLayoutParams().width = (screenWidth - 25)/2 + 5;
			
			ArrayAdapter<String> questionAdapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item,
					Constants.secureQuestionStr);
			questionAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			questionSpinner = (Spinner) findViewById(R.id.userinfo_secure_question);
			questionSpinner.setAdapter(questionAdapter);
			questionSpinner.setPrompt("选择安全问题");
			secureQuestion = Constants.secureQuestionStr[0];
			questionSpinner
					.setOnItemSelectedListener(new OnItemSelectedListener() {

						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// The position indexes Constants.secureQuestion, so that list must
							// line up with secureQuestionStr shown in the spinner.
							Dictionary dictionary = (Dictionary) Constants.secureQuestion
									.get(position);
							secureQuestion = dictionary.getDictValue();
						}

						public void onNothingSelected(AdapterView<?> parent) {
							secureQuestion = "";
						}
					});

			question_answer = (EditText) findViewById(R.id.userinfo_question_answer);
			
			captcha = RandUtils.getCaptcha(4);
			captchaText = (TextView) findViewById(R.id.endcode_text);
			captchaText.setText(captcha);
			
			varify_code = (EditText) findViewById(R.id.userinfo_endcode);
			
			TextView truephone_tip = (TextView) findViewById(R.id.truephone_tip);
			truephone_tip.getLayoutParams().width = (screenWidth - 25)/2 + 5;
			
			Button regBut = (Button) findViewById(R.id.edit_submit);
			regBut.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					
					// Submitting before the current data has loaded would overwrite the account
					// with blank or default fields.
					if(!isLoadEnd){
						return;
					}
					
					final String userinfobirthday = userinfo_birthday.getText().toString();

					// A null result or any exception from parsing shows the birthday tip and
					// stops. An empty birthday is therefore caught here, before the empty-field
					// check below.
					try{
						Date bDate = Constants.birthdayFormat.parse(userinfobirthday);
						if(bDate == null){
							showTip(R.string.search_notbirthday_tip);
							return;
						}
					}catch (Exception e) {
						showTip(R.string.search_notbirthday_tip);
						return;
					}

					final String userinfonamec =UserInfoEditActivity.this.userinfo_namec.getText().toString();
					final String userinfoemail = userinfo_email.getText().toString();
					final String userinfoPhone = userinfo_phone.getText().toString();
					final String userinfoexamreferenceno = userinfo_examReferenceNo.getText().toString();
					final String questionAnswer = question_answer.getText().toString();
					// The server form of the checkbox: "Y" when checked, "F" when not.
					String acceptNoticeValue = "Y";
					if(!acceptNotice.isChecked()){
						acceptNoticeValue = "F";
					}
					final String acceptNoticeStr = acceptNoticeValue;
					
					final String iconId = UserInfoEditActivity.this.iconId;
					String sex = "";
					
					final String selectedLocation = location;
					final String selectedCity = city;
					
					if(selectedCity
							.equals("请选择")){
					}
					
					final String sexM = sex;
					String varifyCode = varify_code.getText().toString();

					// Only the first failing check shows a tip, in this order: name, exam
					// reference number, phone, birthday, answer, code. Email may be empty.
					if (userinfonamec.trim().equals("")) {
						showTip(R.string.reg_notuserinfonamec_tip);
					} else if(userinfoexamreferenceno.trim().equals("")){
						showTip(R.string.reg_notuserinfoexamreferenceno_tip);
					} else if(userinfoPhone.trim().equals("")){
						showTip(R.string.reg_notuserinfoPhone_tip);
					} else if (userinfobirthday.trim().equals("")) {
						showTip(R.string.reg_notuserinfobirthday_tip);
					} else if(questionAnswer.trim().equals("")){
						showTip(R.string.reg_notquestionAnswer_tip);
					} else if (!captcha.toLowerCase().equals(
							varifyCode.trim().toLowerCase())) {// 验证码错误
						showTip(R.string.getPassword_errorvarifycode_tip);
					} else {
						showTip(R.string.submited);
						if(!isLoad){
							isLoad = true;
							new RequestTaskUtil(
									new RequestTaskCallBack() {
										@Override
										public ResultBean doInBackground() {
											
											 
											// Runs in the background callback. The update comes
											// first; only a result code of "0" triggers a fresh
											// login with the stored password. The login result is
											// returned, so a rejected update yields null and the
											// network-error tip.
											ResultBean rs = InterApp.updateAccount(Constants.ACCOUNTNAME, Constants.USERKEY, 
													userinfonamec,sexM, userinfobirthday, userinfoexamreferenceno,
													userinfoemail, userinfoPhone, iconId, acceptNoticeStr,
													secureQuestion,questionAnswer);
											
											ResultBean rsLogin = null;

											if(rs != null && rs.getResultCode() != null && rs.getResultCode().equals("0")){
												rsLogin = LoginApp.login(Constants.ACCOUNTNAME, Constants.USERPASSWORD);
											}

											
											return rsLogin;
										}

										@Override
										public void onPostExecute(
												ResultBean rs) {
											try{
												// Success replaces this screen with
												// UserInfoSuccActivity, passing a title and a
												// message.
												if (rs != null
														&& rs.getResultCode() != null
														&& rs.getResultCode().equals("0")) {
													Intent intent = new Intent(
															UserInfoEditActivity.this,
															UserInfoSuccActivity.class);
													Bundle bundle = new Bundle();
													bundle.putString("title",
															"资料修改");
													bundle.putString("info",
													"资料修改成功！");
											intent.putExtras(bundle);
											startActivity(intent);
											finish();
												}else if(rs == null){
													UserInfoEditActivity.this.showTip(R.string.neterror);
												} else {
													showTip(">>>" + (rs.getReason() == null?"资料修改失败，请重试":rs.getReason()));
												}
										}catch (Exception e) {
											e.printStackTrace();
										}
											
										// Cleared after every outcome, including a caught
										// exception, so the user can submit again.
										isLoad = false;
									}
									}).execute("");
						}
						

					}
				}

			});

			// Cancel always goes to AccountMainActivity, whatever fromIntent holds.
			Button cancelBut = (Button) findViewById(R.id.edit_cancel);
			cancelBut.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(UserInfoEditActivity.this,
							AccountMainActivity.class);
					startActivity(intent);
					finish();
				}
			});
			

			// Loads the current account in the background. The result's first list item is used as
			// a UserAccount.
			new RequestTaskUtil(new RequestTaskCallBack() {
				
				@Override
				public ResultBean doInBackground() {

					return InterApp.getAccountInfo(Constants.ACCOUNTNAME, Constants.USERKEY);
				}

				@Override
				public void onPostExecute(ResultBean infoResultBean) {
					try{
						// A loaded account needs a non-null code other than "1" and a non-empty
						// list. Anything else takes the error branch.
						if(infoResultBean != null
								&& infoResultBean.getResultCode() != null
								&& (!infoResultBean.getResultCode().equals("1"))
								&& infoResultBean.getList() != null
								&& infoResultBean.getList().size() !=0){
							showTip(R.string.regEditTipStr);
							UserAccount userAccount = (UserAccount) infoResultBean.getList().get(0);
							userinfo_namec.setText(userAccount.getUserName());
							userinfo_phone.setText(userAccount.getMobileNo());
							userinfo_email.setText(userAccount.getEmail());
							userinfo_birthday.setText(userAccount.getBirthday());
							userinfo_examReferenceNo.setText(userAccount.getExamReferenceNo());
							question_answer.setText(userAccount.getQuestionAnswer());
							// Only "F" clears the checkbox; any other value leaves the layout
							// default.
							if(userAccount.getAcceptNotice().equals("F")){
								acceptNotice.setChecked(false);
							}
							
							// Finds the spinner row whose dictValue equals the saved question
							// code. If none matches, row 0 is kept.
							int questionPosition = 0;
							for(int x=0; x< Constants.secureQuestion.size(); x++){
								 Dictionary dictionary = (Dictionary) Constants.secureQuestion.get(x);
								 if(dictionary.getDictValue().equals(userAccount.getSecureQuestionCode()))
								 {
									questionPosition = x;
									break;
								 }
							}
							questionSpinner.setSelection(questionPosition);
						}else{
							showTip(R.string.regEditError);
							// The form is hidden, but isLoadEnd is still set below.
							reg_LinearLayout.setVisibility(View.GONE);
						}
						 isLoadEnd = true;
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).execute("");

		}else{
			// finish() keeps this screen out of the back stack behind the login page.
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}



	/**
	 * Waits 100 ms, then adds a new centred white TextView to the flipper and moves to it. Earlier
	 * tips stay as flipper pages, so the page count grows with each tip.
	 */
	private void showTip(final String msg) {

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				TextView tv = new TextView(UserInfoEditActivity.this);
				tv.setText(msg);
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setTextSize(16);
				tv.setGravity(Gravity.CENTER);
				mFlipper.addView(tv);
				mFlipper.showNext();
			}
		}, 100);
	}

	/**
	 * Same as the String version, but the text comes from a string resource id.
	 */
	private void showTip(final int resMsgId) {

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				TextView tv = new TextView(UserInfoEditActivity.this);
				tv.setText(resMsgId);
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setTextSize(16);
				tv.setGravity(Gravity.CENTER);
				mFlipper.addView(tv);
				mFlipper.showNext();
			}
		}, 100);
	}

	/**
	 * Back always starts a target screen and finishes this one: fromIntent when it was passed,
	 * AccountMainActivity otherwise. The event is consumed. Other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(fromIntent!=null){
				Intent intent = new Intent(this,fromIntent);
				startActivity(intent);
				finish();
			}else{
				Intent intent = new Intent(this,AccountMainActivity.class);
				startActivity(intent);
				finish();
			}
			result = true;
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	// updates the date in the TextView
	private void updateDisplay() {
		userinfo_birthday.setText(new StringBuilder()
				// Month is 0 based so add 1
				.append(mYear).append("-")
				.append(mMonth + 1).append("-")
				.append(mDay));
	}
	
	/**
	 * Stores the picked date and shows it on the birthday button. monthOfYear is 0-based.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};
	
	/**
	 * Only DATE_DIALOG_ID builds a dialog; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this,
					mDateSetListener,
					mYear, mMonth, mDay);
			break;
		}
		return dialog;
	}
	

	/**
	 * A managed dialog is created once and reused. This resets it to the current fields each time
	 * it is shown.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}
}
