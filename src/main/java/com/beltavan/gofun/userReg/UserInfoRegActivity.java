/*
 * Collects registration details on a form, checks them in a fixed order and submits them through a
 * background request that registers the account and, when the server returns "0", logs in with the
 * same email and password. Checks and server replies are reported by showTip, which adds a text
 * view to a ViewFlipper 100 ms later and flips to it. The birthday button opens a date dialog
 * whose listener updates mYear/mMonth/mDay and rewrites the button text. On success the account
 * globals in Constants are filled when login also returned "0", and UserInfoSuccActivity replaces
 * this screen; back returns to the calling screen or login, and cancel returns to login.
 */
package com.beltavan.gofun.userReg;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.beltavan.util.RandUtils;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;
import com.beltavan.util.SimpleDownloadFile;

import java.util.Calendar;
import java.util.Date;

/**
 * 注册 Activity 逻辑类
 * 
 * @class UserInfoRegActivity
 *
 */
public class UserInfoRegActivity  extends Activity {
	private Display display;
	/** 屏幕宽 */
	private int screenWidth;
	/** 屏幕高 */
	private int screenHeight;
	
	/**
	 * Activity class received as the serializable extra "fromIntent"; the back key returns to it,
	 * or to LoginActivity when it is null.
	 */
	private Class fromIntent;
	private TextView titleView;
	
	private LinearLayout reg_LinearLayout;
	private ImageView bgiv;
	private EditText userinfo_namec ;
	private EditText userinfo_phone;
	private EditText userinfo_email;
	private EditText userinfo_password;
	private EditText userinfo_repassword;
	private EditText userinfo_examReferenceNo;
	private Button userinfo_birthday;
	private CheckBox acceptNotice;	//是否同意接收消息;
	private Spinner questionSpinner;
	private EditText question_answer;
	private EditText varify_code;	//输入验证码;
	private TextView captchaText;	//验证码;
	/**
	 * Four-character code made once in onCreate, shown in captchaText and compared
	 * case-insensitively with the typed code on submit.
	 */
	private String captcha;	//验证码;
	private String location = "";
	private String city = "";
	/**
	 * Sent to the server as the icon id; nothing here changes it from "0".
	 */
	private String iconId = "0";	//头像默认0;
	/**
	 * Starts as the first display string of Constants.secureQuestionStr; once a spinner item is
	 * selected it holds the dict value of Constants.secureQuestion at the same position, so both
	 * lists must share order and length.
	 */
	private String secureQuestion="";
	private Spinner locationSpinner;	//省;
	private Spinner citySpinner;		//市;
	/** 正在加载 */
	private static boolean isLoad = false;
	/*图片下载类*/
	private SimpleDownloadFile downLoad;
	private Drawable dr;
	private SharedPreferences preferences ;
	private LocationCityPages locationCityPages;
	/** 从网络拿数据时需要进度条提示，却无顺序要求*/
	private ProgressDialog mypDialog;
	private static final int DIALOG_KEY = 0;
	
	private ViewFlipper mFlipper;
	/**
	 * Created on the UI thread with the activity, so runnables posted by showTip run on the UI
	 * thread even when called from the request callback.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);	
		}
	};	
	
	/**
	 * mMonth is 0-based, as from Calendar and DatePicker; all three start at today in onCreate, so
	 * the dialog opens on today until a date is set.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	//注册生日;
	private TableRow	regBirthdayTableRow;
	//设置注册填写信息间距
	private TableRow	regUsernameTableRow;
	private TableRow	regEmailTableRow;
	private TableRow	regPasswordTableRow;
	private TableRow	regSexTableRow;
	private TextView	regView;
	//设置注册填写信息间距

	static final int DATE_DIALOG_ID = 1;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);    
		// Must come before setContentView, or Android throws when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.user_info_reg);
		
		 final Calendar c = Calendar.getInstance();
		 mYear = c.get(Calendar.YEAR);
	     mMonth = c.get(Calendar.MONTH);
	     mDay = c.get(Calendar.DAY_OF_MONTH);	
	     
		Intent intent = getIntent();
		Bundle bundle=intent.getExtras();
		if(bundle!=null){
			// Stays null when there are no extras, which sends the back key to LoginActivity.
			fromIntent = (Class)bundle.getSerializable("fromIntent");
		}
		
		// Screen width read here sizes the notice checkbox and phone tip below.
		if(display == null) {
			WindowManager wm = UserInfoRegActivity.this.getWindowManager();
			@SuppressWarnings("deprecation")
			Display display = wm.getDefaultDisplay();
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}
		titleView = (TextView) findViewById(R.id.page_title);
		titleView.setText("注册");
		
		mFlipper = (ViewFlipper) findViewById(R.id.reg_flipper);
		//作用是设置页面向上推进效果
	    mFlipper.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.push_up_in));
		
		userinfo_namec = (EditText) findViewById(R.id.userinfo_namec);
		userinfo_email = (EditText) findViewById(R.id.userinfo_email);
		userinfo_phone = (EditText) findViewById(R.id.userinfo_phone);
		userinfo_examReferenceNo = (EditText) findViewById(R.id.userinfo_examReferenceNo);
		userinfo_birthday = (Button) findViewById(R.id.userinfo_birthday);
		userinfo_birthday.setOnClickListener(new View.OnClickListener() {
			//@Override
			public void onClick(View v) {			
				showDialog(DATE_DIALOG_ID);	
			}
		});
		
		regBirthdayTableRow =  (TableRow) findViewById(R.id.reg_birthday_row);

		acceptNotice = (CheckBox) findViewById(R.id.acceptNotice);
		// Half the screen width less 25, plus 10, using integer division; a 480 px screen gives
		// 455/2 = 227, plus 10 = 237.
		acceptNotice.getLayoutParams().width = (screenWidth - 25)/2 + 10;
		
		ArrayAdapter<String> questionAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item,Constants.secureQuestionStr);
		questionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		questionSpinner=(Spinner) findViewById(R.id.userinfo_secure_question);
		questionSpinner.setAdapter(questionAdapter);
		questionSpinner.setPrompt("选择安全问题");
		// Holds a display string, not a dict value, until onItemSelected first fires.
		secureQuestion = Constants.secureQuestionStr[0];
		questionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				Dictionary dictionary = (Dictionary) Constants.secureQuestion.get(position);
				secureQuestion = dictionary.getDictValue();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				secureQuestion = "";		
			}
		});
		question_answer = (EditText) findViewById(R.id.userinfo_question_answer);
		userinfo_password = (EditText) findViewById(R.id.userinfo_password);
		userinfo_repassword = (EditText) findViewById(R.id.userinfo_repassword);
		
		captcha = RandUtils.getCaptcha(4);
		captchaText = (TextView) findViewById(R.id.endcode_text);
		captchaText.setText(captcha);
		varify_code = (EditText) findViewById(R.id.userinfo_endcode);
		
		TextView truephone_tip = (TextView)UserInfoRegActivity.this.findViewById(R.id.truephone_tip);
		// Same half-width rule with 5 added; a 480 px screen gives 227 + 5 = 232.
		truephone_tip.getLayoutParams().width = ((screenWidth - 25)/2) + 5;
		
		
		
		Button regBut = (Button) findViewById(R.id.reg_submit);
		regBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The email text doubles as the account name for registration, login and the
				// success message.
				final String username = userinfo_email.getText().toString();
				final String userinfonamec = userinfo_namec.getText().toString();
				final String userinfoemail = userinfo_email.getText().toString();
				final String userinfoPhone = userinfo_phone.getText().toString();
				
				final String userinfobirthday = userinfo_birthday.getText().toString();
				
				final String userinfoexamreferenceno = userinfo_examReferenceNo.getText().toString();
				final String userinfopassword = userinfo_password.getText().toString();
				final String userinforepassword = userinfo_repassword.getText().toString();
				final String questionAnswer = question_answer.getText().toString();
				final String varifyCode = varify_code.getText().toString();
				// Notice flag is "Y" when checked and "F" otherwise.
				String acceptNoticeStr_ = "Y";
				if(!acceptNotice.isChecked()){
					acceptNoticeStr_ ="F";
				}
				final String acceptNoticeStr = acceptNoticeStr_;
 
				String sex = "";
				String location = UserInfoRegActivity.this.location;
				String city = UserInfoRegActivity.this.city;
				final String regIconId = UserInfoRegActivity.this.iconId;
				if(city.equals("请选择")){
				}
				// Final copy so the request callback can capture it; it carries the empty string
				// set above.
				final String sexM=sex;
				// Only the first failing check shows a tip; the email needs only to be non-blank
				// and contain "@", so "a@" passes.
				if(userinfoemail.trim().equals("")) {
					showTip(R.string.reg_notuserinfoemail_tip);
				}else if(userinfoemail.indexOf("@")==-1){
					showTip(R.string.reg_userinfoemailerror_tip);
				}else if(userinfonamec.trim().equals("")) {
					showTip(R.string.reg_notuserinfonamec_tip);
				}else if(userinfoexamreferenceno.trim().equals("")) {
					showTip(R.string.reg_notuserinfoexamreferenceno_tip);
				}else if(userinfoPhone.trim().equals("")) {
					showTip(R.string.reg_notuserinfoPhone_tip);
				}else if(userinfobirthday.trim().equals("")) {
					showTip(R.string.reg_notuserinfobirthday_tip);
				}else if(questionAnswer.trim().equals("")) {
					showTip(R.string.reg_notquestionAnswer_tip);
				}else if(userinfopassword.trim().equals("")) {
					showTip(R.string.reg_notuserinfopassword_tip);
				}else if(userinforepassword.trim().equals("")) {
					showTip(R.string.reg_notuserinforepassword_tip);
				}else if(!UserInfoRegActivity.this.captcha.toLowerCase().equals(varifyCode.trim().toLowerCase())){
					showTip(R.string.getPassword_errorvarifycode_tip);
				}else{
					try {
						// Birthday text must parse with Constants.birthdayFormat; a parse error or
						// null result shows the birthday tip and returns before any request.
						Date date = Constants.birthdayFormat.parse(userinfobirthday);
						if(date == null){								
							showTip(R.string.search_notbirthday_tip);
							return;
						}
					} catch (Exception e) {
						showTip(R.string.search_notbirthday_tip);
						return;
					}
					// Shown whenever all checks pass, including when isLoad stops a second request
					// from starting.
					showTip(R.string.submited);
					// isLoad is static, so it is shared across instances. It is set here, before
					// the task starts, and cleared at the end of onPostExecute.
					if(!isLoad){
						isLoad = true;
						RequestTaskUtil reqUtil = new RequestTaskUtil(new RequestTaskCallBack(){
							// Carries the login result from doInBackground to onPostExecute; it
							// stays null when registration fails or login throws.
							ResultBean rsLogin = null;
							public ResultBean doInBackground(){
								// A result code of "0" means success, as tested both here and in
								// onPostExecute.
								ResultBean rs = InterApp.registerAccount(username,userinfonamec,userinfobirthday,userinfoexamreferenceno,sexM,userinfopassword,userinforepassword,userinfoemail,userinfoPhone,regIconId,acceptNoticeStr,UserInfoRegActivity.this.secureQuestion,questionAnswer);
								// Once registered, logs in with the new credentials here, off the
								// UI thread, as the login screen does. If login fails or throws,
								// the account globals stay unset but the success screen is still
								// shown.
								if(rs != null && rs.getResultCode() != null && rs.getResultCode().equals("0")){
									try{
										rsLogin = LoginApp.login(username,userinfopassword);
									}catch(Exception e){
									}
								}
								return rs;
							}
							public void onPostExecute(ResultBean rs){
								try{
									// Null means no reply, shown as a network error; any other
									// non-"0" reply shows the server reason after ">>>", or a
									// fixed retry text when the reason is null.
									if(rs == null || rs.getResultCode() == null || !rs.getResultCode().equals("0")) {
										if(rs == null){
											showTip(R.string.neterror);
										}else{
											showTip(">>>" + (rs.getReason() == null?"注册失败，请重试":rs.getReason()));
										}
									}else{
										// Constants account fields are written only in this
										// branch, using the key returned by login.
										if(rsLogin != null && rsLogin.getResultCode() != null && rsLogin.getResultCode().equals("0")){
											//注册成功
											Constants.ACCOUNTNAME = username;
											Constants.USERKEY = rsLogin.getUserKey();
											Constants.NIKENAME = userinfonamec;
										}
										Intent intent = new Intent(UserInfoRegActivity.this, UserInfoSuccActivity.class);
										Bundle bundle = new Bundle();
										bundle.putString("title", "注册");
										// Success text names the email, which serves as the
										// account name.
										bundle.putString("info","恭喜"+username+"，注册成功！");
										intent.putExtras(bundle);
										UserInfoRegActivity.this.startActivity(intent);
										// Finishing removes the form, so the success screen
										// replaces it.
										UserInfoRegActivity.this.finish();
									}
								}catch(Exception e){
								}
							
								// Runs after the catch, so an exception in the branches above
								// still clears the flag and allows another submit.
								isLoad = false;
							}
						});
						reqUtil.execute("");
					}
				}
			}
		});
		Button cancelBut = (Button) findViewById(R.id.reg_cancel);
		cancelBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel always goes to LoginActivity, unlike the back key, which prefers
				// fromIntent.
				Intent intent = new Intent(UserInfoRegActivity.this, LoginActivity.class);
				UserInfoRegActivity.this.startActivity(intent);
				UserInfoRegActivity.this.finish();				
			}
		});
	}

	/**
	 * 显示提示
	 * @param msg
	 */
	private void showTip(final String msg) {
		// Posted with a 100 ms delay; each call adds a new child to the flipper, and showNext
		// moves to it with the push-up animation.
		handler.postDelayed(new Runnable() {
			public void run() {
				TextView textView =
					new TextView(UserInfoRegActivity.this);
				textView.setText(msg);
				textView.setTextColor(Color.parseColor("#ffffff"));
				textView.setTextSize(16f);
				textView.setGravity(Gravity.CENTER);
								
				mFlipper.addView(textView);
				mFlipper.showNext();
			}
		}, 100);

	}
	/**
	 * 显示提示
	 * @param resMsgId
	 */
	private void showTip(final int resMsgId) {
		// Same as the string version, but setText(int) resolves a string resource id.
		handler.postDelayed(new Runnable() {
			public void run() {
				TextView textView =
					new TextView(UserInfoRegActivity.this);
				textView.setText(resMsgId);
				textView.setTextColor(Color.parseColor("#ffffff"));
				textView.setTextSize(16f);
				textView.setGravity(Gravity.CENTER);
								
				mFlipper.addView(textView);
				mFlipper.showNext();
			}
		}, 100);

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks the back key as handled, so the default back action does not run.
		boolean flag = true;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(fromIntent!=null){				
				Intent intent = new Intent(UserInfoRegActivity.this,fromIntent);
				startActivity(intent);
				finish();
				
			}else{
				Intent intent = new Intent(UserInfoRegActivity.this,LoginActivity.class);
				startActivity(intent);
				finish();
			}
		}else{
			flag=super.onKeyDown(keyCode, event);
		}
			return flag;
		}
    
    // updates the date on the birthday button
    private void updateDisplay() {
        // No zero padding, so a single-digit month or day is written as one digit; mMonth 0 is
        // written as 1.
        userinfo_birthday.setText(
            new StringBuilder()
                    // Month is 0 based so add 1
            		.append(mYear).append("-")
            		.append(mMonth + 1).append("-")
                    .append(mDay));
    }

    // the callback received when the user "sets" the date in the dialog
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                // monthOfYear is 0-based and stored as-is; updateDisplay adds 1 only for display.
                public void onDateSet(DatePicker view, int year, 
                                      int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    updateDisplay();
                }
            };

    @Override
    protected Dialog onCreateDialog(int id) {
        // showDialog calls this once per id and later shows reuse the same dialog, which is why
        // onPrepareDialog resets its date.
        switch (id) {
        case DATE_DIALOG_ID:
            return new DatePickerDialog(this,
                        mDateSetListener,
                        mYear, mMonth, mDay);
           }
        // Any id other than DATE_DIALOG_ID yields no dialog.
        return null;
    }
    
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
        // Brings the reused dialog to the last date set, or to today before any date is set.
        case DATE_DIALOG_ID:
            ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
            break;
       }
    }
		
}
