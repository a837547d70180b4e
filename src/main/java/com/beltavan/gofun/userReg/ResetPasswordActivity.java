/*
 * Lets a logged-in user change their password after answering their security question and a local
 * captcha. onCreate fills in the account name and question text from shared Constants, draws a
 * fresh captcha and sets up the buttons. Submit checks the fields in a fixed order and shows the
 * first failure as a tip in a ViewFlipper. It then runs the change request off the UI thread
 * through RequestTaskUtil. On success it updates the cached password in Constants and the saved
 * login preference before opening a success screen; cancel and Back both return to
 * AccountMainActivity.
 */
package com.beltavan.gofun.userReg;

import android.app.Activity;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.R;
import com.beltavan.gofun.login.CaptchaImage;
import com.beltavan.inter.InterApp;
import com.beltavan.model.Dictionary;
import com.beltavan.model.ResultBean;
import com.beltavan.util.RandUtils;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;
import com.beltavan.util.SimpleCrypto;
import com.beltavan.util.SimpleDownloadFile;

/**
 * 修改密码
 */
public class ResetPasswordActivity extends Activity {
	private static final int DIALOG_KEY = 0;
	/**
	 * Static, so every instance of this screen shares it. It is set before a request starts and
	 * cleared when the result arrives; while it is true, more submits only show the "submitted"
	 * tip.
	 */
	private static boolean isLoad = false;
	private TextView titleView,regView, resetpassword_useraccout,resetpassword_secureQuestion;
	private ImageView bgiv;
	private Display display;
	private int screenWidth, screenHeight;
	private Drawable dr;
	private SimpleDownloadFile downLoad;
	private EditText resetpassword_old, resetpassword_new, resetpassword_renew,resetpassword_captcha,resetpassword_questionAnswer;
	private CaptchaImage captchaImage;
	private ProgressDialog mypDialog;
	/**
	 * Text drawn in the captcha image; the typed code is checked against it locally before any
	 * request is sent.
	 */
	private String captcha;
	//提示错误
	private ViewFlipper mFlipper;
	/**
	 * Created with the activity on the UI thread, so it is bound to the main looper; it only
	 * delays the tip views and handles no messages of its own.
	 */
	private Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除title，必须放在setContentView上面
		setContentView(R.layout.reset_password);
		titleView = (TextView) this.findViewById(R.id.page_title);
		titleView.setText(R.string.resetpasswordr);
		//提示错误
		mFlipper = (ViewFlipper) findViewById(R.id.resetPassword_flipper);
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
		resetpassword_useraccout = (TextView)this.findViewById(R.id.resetpassword_useraccout);
		resetpassword_secureQuestion = (TextView)this.findViewById(R.id.resetpassword_secureQuestion);
		resetpassword_questionAnswer = (EditText)this.findViewById(R.id.resetpassword_questionAnswer);
		resetpassword_useraccout.setText(Constants.ACCOUNTNAME);
		// Default question text. The loop below replaces it with the first dictionary entry whose
		// value equals the account's question code; if none match, the default stays.
		resetpassword_secureQuestion.setText(Constants.secureQuestionStr[0]);
		for(int i=0;i<Constants.secureQuestion.size();i++){
			Dictionary dict = (Dictionary) Constants.secureQuestion.get(i);
			if(dict.getDictValue().equals(Constants.SECUREQUESTIONCODE))
			{
				resetpassword_secureQuestion.setText(dict.getDescription());
				break;
			}
		}
		captcha = RandUtils.getCaptcha(4);
		captchaImage = (CaptchaImage) this.findViewById(R.id.resetcaptchaImage);
		captchaImage.setCaptcha(captcha);
		resetpassword_old = (EditText) this.findViewById(R.id.resetpassword_old);
		resetpassword_new = (EditText) this.findViewById(R.id.resetpassword_new);
		resetpassword_renew = (EditText) this.findViewById(R.id.resetpassword_renew);
		resetpassword_captcha = (EditText) this.findViewById(R.id.resetpassword_captcha);
		
		Button submitBut = (Button) this.findViewById(R.id.resetpassword_submit);
		submitBut.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final String oldPassword = resetpassword_old.getText().toString();
				final String newPassword = resetpassword_new.getText().toString();
				String rePassword = resetpassword_renew.getText().toString();
				String varifyCode = resetpassword_captcha.getText().toString();
				final String questionAnswer = resetpassword_questionAnswer.getText().toString();
				// The checks run in this order and stop at the first failure, so each tap shows at
				// most one validation tip.
				if("".equals(questionAnswer.trim())){
					showTip(R.string.resetPassword_notquestionAnswer_tip);
					return;
				}
				if("".equals(oldPassword.trim())){
					showTip(R.string.resetPassword_notold_tip);
					return;
				}
				if("".equals(newPassword.trim())){
					showTip(R.string.resetPassword_notnew_tip);
					return;
				}
				if("".equals(rePassword.trim())){
					showTip(R.string.resetPassword_notrenew_tip);
					return;
				}
				// Both passwords are compared after trimming, so "abc " and "abc" count as equal,
				// and the trimmed new password is what gets sent.
				if(!newPassword.trim().equals(rePassword.trim())){
					showTip(R.string.resetPassword_notreandnew_tip);
					return;
				}
				if("".equals(varifyCode.trim())){
					showTip(R.string.getPassword_notvarifycode_tip);
					return;
				}
			
				//判断验证码是否正确
				if(!captcha.toLowerCase().equals(varifyCode.trim().toLowerCase())){
					showTip(R.string.getPassword_errorvarifycode_tip);
					return;
				}
				
				// This tip shows even when a request is already running and the tap otherwise does
				// nothing.
				showTip(R.string.submited);
				if(isLoad==false){
					isLoad = true;
					/**
					 * 后台线程加载数据
					 */
					RequestTaskUtil task = new RequestTaskUtil(
							new RequestTaskCallBack() {
								@Override
								public ResultBean doInBackground() {
									// The security answer is sent untrimmed, although it only had
									// to be non-blank after trimming.
									return InterApp
											.resetPassword(Constants.ACCOUNTNAME,Constants.USERKEY,oldPassword.trim(),newPassword.trim(),Constants.SECUREQUESTIONCODE,questionAnswer);	
								}

								@Override
								public void onPostExecute(ResultBean rs) {
											try {
												// Only a non-null result with result code "0" counts
												// as success. A null result shows a network error;
												// any other code shows the server's reason, or a
												// default failure text when there is none.
												if (rs != null && rs.getResultCode()!=null && rs.getResultCode().equals("0")) {
													Constants.USERPASSWORD = newPassword.trim();
													// The password saved for automatic login, when it is
													// this account's, follows the change.
													SharedPreferences preferences = getSharedPreferences(Constants.loginPreferencesStr, MODE_PRIVATE);
													if (Constants.ACCOUNTNAME.equals(preferences.getString(Constants.loginPreferencesSaveusername, ""))) {
														preferences.edit().putString(Constants.loginPreferencesSavepass, SimpleCrypto.seal(Constants.USERPASSWORD)).commit();
													}
													Intent intent = new Intent(ResetPasswordActivity.this,
															UserInfoSuccActivity.class);
													Bundle bundle = new Bundle();
													bundle.putString("title","修改密码");
													bundle.putString("info","密码修改成功！");
													intent.putExtras(bundle);
													startActivity(intent);
													finish();
												}else{
													if(rs == null){
														showTip(R.string.neterror);
													}else{
														showTip(">>>"+(rs.getReason()==null?"修改密码失败，请重试":rs.getReason()));
													}
												}
											} catch (Exception e) {
											}
									// Placed after the try block so the flag is cleared whether
									// the result was handled or threw, which lets the user submit
									// again.
									isLoad = false;
									}
							});
					task.execute("");
				}
										
				}
			});
		
		Button cancelBut = (Button) this.findViewById(R.id.resetpassword_cancel);
		cancelBut.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ResetPasswordActivity.this,AccountMainActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}
	
	/**
	 * Back does the same as the cancel button and is consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		Intent intent = new Intent(this,AccountMainActivity.class);
		startActivity(intent);
		finish();
		return true;
	}
	return super.onKeyDown(keyCode, event);
}
	
	/**
	 * Posts after 100 ms. Each call adds a new centred white TextView to the flipper and moves to
	 * it, sliding it in with the push-up animation set in onCreate.
	 */
	private void showTip(final String msg) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				TextView tv = new TextView(ResetPasswordActivity.this);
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
	 * Same as the String overload, but takes the text from a string resource id.
	 */
	private void showTip(final int resMsgId) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				TextView tv = new TextView(ResetPasswordActivity.this);
				tv.setText(resMsgId);
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv.setTextSize(16);
				tv.setGravity(Gravity.CENTER);
				mFlipper.addView(tv);
				mFlipper.showNext();
			}
		}, 100);
	}
}
