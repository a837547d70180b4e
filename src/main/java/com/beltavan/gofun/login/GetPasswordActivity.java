/*
 * Password recovery form: the user enters an account name, picks a security question, types its
 * answer and retypes a locally generated captcha. Checks run on the UI thread in a fixed order,
 * and the first failing check shows a single tip. When all pass, InterApp.findPassword runs
 * through RequestTaskUtil, and a result code of "0" opens the success screen. Tips are shown by
 * appending a new TextView to the ViewFlipper after a short handler delay. A static flag keeps a
 * second request from starting while one is running.
 */
package com.beltavan.gofun.login;

import android.app.Activity;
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
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.R;
import com.beltavan.inter.InterApp;
import com.beltavan.model.Dictionary;
import com.beltavan.model.ResultBean;
import com.beltavan.util.RandUtils;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;
import com.beltavan.util.SimpleDownloadFile;

public class GetPasswordActivity extends Activity {
	private static final int DIALOG_KEY = 0;
	private TextView regView;
	private ImageView bgiv;
	private TextView titleView;
	private Display display;
	private int screenWidth;
	private int screenHeight;
	private Drawable dr;
	private SimpleDownloadFile downLoad;
	private ProgressDialog mypDialog;
	/**
	 * Static, so it is shared by every instance of this activity; it is set before a request
	 * starts and cleared in onPostExecute.
	 */
	private static boolean isLoad = false;
	private CaptchaImage captchaImage;// 验证码图片
	private String captcha;// 验证码字符
	private EditText getpassword_username;// 用户名
	private EditText getpassword_questionAnswer;// 安全答案
	private EditText getpassword_captcha;// 验证码字符
	private Spinner questionSpinner;
	private String secureQuestion;
	private ViewFlipper mFlipper;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.getpassword);

		titleView = (TextView)findViewById(R.id.page_title);
		titleView.setText("取回密码");
		mFlipper = (ViewFlipper) findViewById(R.id.getPassword_flipper);
		
		Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
		mFlipper.setInAnimation(animationIn);
		
		// A fresh 4-character captcha is made on each onCreate and is both drawn by captchaImage
		// and used for the input check.
		captcha = RandUtils.getCaptcha(4);
		captchaImage = (CaptchaImage) findViewById(R.id.captchaImage);//验证码图片
		captchaImage.setCaptcha(captcha);

		getpassword_username = (EditText)findViewById(R.id.getpassword_username);
		
		ArrayAdapter<String> questionAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item,
				Constants.secureQuestionStr);
		questionAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		questionSpinner = (Spinner) findViewById(R.id.getpassword_secure_question);
		questionSpinner.setAdapter(questionAdapter);
		questionSpinner.setPrompt("选择安全问题");
		// This is the value sent if the listener never fires. The listener reads Dictionary values
		// from Constants.secureQuestion by the same position, so that list must line up with
		// secureQuestionStr.
		secureQuestion = Constants.secureQuestionStr[0];//默认取第一个值
		questionSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parentView, View view,
							int position, long id) {
						Dictionary dictionary = (Dictionary) Constants.secureQuestion
								.get(position);
						secureQuestion = dictionary.getDictValue();
						
					}
					@Override
					public void onNothingSelected(AdapterView<?> parentView) {
						// With nothing selected an empty question is sent with the request.
						secureQuestion = "";
					}
				});

		getpassword_questionAnswer = (EditText)findViewById(R.id.getpassword_questionAnswer);
		
		
		getpassword_captcha = (EditText)findViewById(R.id.getpassword_captcha);
		
		Button submitBut = (Button) findViewById(R.id.getpassword_submit);
		submitBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String accountName  = getpassword_username.getText().toString();
				final String questionAnswer = getpassword_questionAnswer.getText().toString();
				final String varifyCode = getpassword_captcha.getText().toString();
				
				if("".equals(accountName.trim())){
					showTip(R.string.getPassword_notusername_tip);
				}else if("".equals(questionAnswer.trim())){
					showTip(R.string.resetPassword_notquestionAnswer_tip);
				}else if("".equals(varifyCode.trim())){
					showTip(R.string.getPassword_notvarifycode_tip);
				}else if(!captcha.toLowerCase().equals(varifyCode.trim().toLowerCase())){
					showTip(R.string.getPassword_errorvarifycode_tip);
				}else{
					// This tip is shown even when isLoad is already true and no new request is
					// started.
					showTip(R.string.submited);
					if(!isLoad){
						isLoad = true;
						new RequestTaskUtil(new RequestTaskCallBack() {
							@Override
							public ResultBean doInBackground() {
								return InterApp.findPassword(accountName, varifyCode,secureQuestion, questionAnswer);
							}
							@Override
							public void onPostExecute(ResultBean rs) {
								try {
									// Only result code "0" counts as success; null means no
									// response, and anything else shows the server's reason or a
									// default message.
									if (rs != null && rs.getResultCode() != null && rs.getResultCode().equals("0")) {
										Intent intent = new Intent(GetPasswordActivity.this,GetPasswordSuccActivity.class);
										GetPasswordActivity.this.startActivity(intent);
										GetPasswordActivity.this.finish();
									}else if(rs==null){
										showTip(R.string.neterror);
									}else{
										showTip(">>>"+(rs.getReason() == null ? "取回密码失败，请重试" : rs.getReason()));
									}
								} catch (Exception e) {
								}
								// This runs after the try block, so the flag is cleared even when
								// handling the result throws.
								isLoad = false;
							}
						}).execute("");
					}
				}
			}
		});
		
		//返回
		Button cancelBut = (Button) findViewById(R.id.getpassword_cancel);
		cancelBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel and the hardware back key both reopen the login screen and finish this
				// one.
				Intent intent = new Intent(GetPasswordActivity.this, LoginActivity.class);
		        startActivity(intent);
				finish();
			}
		});
	}
	
	/**
	 * This handler has no message handling of its own; it only schedules the tip runnables on the
	 * main thread.
	 */
	private Handler handler = new Handler() {  
        @Override  
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);
        }
    };  
      
	/**
	 * After 100 ms, adds a new centred white TextView to the flipper and flips to it with the
	 * push_up_in animation. Tip views are never removed, so the flipper gains one child for every
	 * tip.
	 */
	private void showTip(final String msg){
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				TextView tmpTv = new TextView(GetPasswordActivity.this);
				tmpTv.setText(msg);
				tmpTv.setTextColor(Color.parseColor("#ffffff"));
				tmpTv.setTextSize(16);
				tmpTv.setGravity(Gravity.CENTER);
				mFlipper.addView(tmpTv);
				mFlipper.showNext();
			}
		}, 100);
	}
	/**
	 * Same as the String version, but the text comes from a string resource id.
	 */
	private void showTip(final int resMsgId){
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				TextView tmpTv = new TextView(GetPasswordActivity.this);
				tmpTv.setText(resMsgId);
				tmpTv.setTextColor(Color.parseColor("#ffffff"));
				tmpTv.setTextSize(16);
				tmpTv.setGravity(Gravity.CENTER);
				mFlipper.addView(tmpTv);
				mFlipper.showNext();
			}
		}, 100);
	}
	
	
	/**
	 * Back is consumed here and leads to LoginActivity instead of the previous screen; all other
	 * keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听按钮
			Intent intent = new Intent(GetPasswordActivity.this, LoginActivity.class);
			this.startActivity(intent);
			this.finish();
			returnValue = true;
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}
}
