/*
 * Login screen: it fills in the last account name and the auto-login checkbox from
 * SharedPreferences, validates input, and runs LoginApp.login in the background through
 * RequestTaskUtil. On result code "0" it clears the static result lists of several screens, stores
 * login preferences and opens MainActivity. Other results show a tip in the ViewFlipper. Links
 * lead to password recovery and registration, and each finishes this screen. A static isLoad flag
 * allows only one login request at a time.
 */
package com.beltavan.gofun.login;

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
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.R;
import com.beltavan.gofun.collection.CollectionCollegesActivity;
import com.beltavan.gofun.collection.CollectionNewsActivity;
import com.beltavan.gofun.collection.CollectionQuestionsActivity;
import com.beltavan.gofun.collection.CollectionUserActivity;
import com.beltavan.gofun.main.MainActivity;
import com.beltavan.gofun.question.MyQuestionsActivity;
import com.beltavan.gofun.userReg.UserInfoRegActivity;
import com.beltavan.model.ResultBean;
import com.beltavan.util.ApnUtils;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;
import com.beltavan.util.SimpleCrypto;
import com.beltavan.util.SimpleDownloadFile;

/**
 * 登录界面
 * 
 */
public class LoginActivity extends Activity {
	private static final int DIALOG_KEY = 0;

	private TextView titleView;

	private TextView getpassView;

	private EditText userNameText;

	private EditText passwordText;

	private CheckBox autoLogin;

	private CheckBox savepass;

	private ImageView bgiv;

	private Display display;

	private int screenWidth;

	private int screenHeight;

	/**
	 * Static and shared by all instances; it is set when a request starts and cleared at the end
	 * of onPostExecute.
	 */
	private static boolean isLoad = false;

	private Drawable dr;

	private SimpleDownloadFile downLoad;

	private ProgressDialog mypDialog;

	private ViewFlipper mFlipper;

	private SharedPreferences preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);

		titleView = (TextView) findViewById(R.id.page_title);
		titleView.setText("登录/注册");

		userNameText = (EditText) findViewById(R.id.login_username);
		passwordText = (EditText) findViewById(R.id.login_password);

		preferences = getSharedPreferences(
				Constants.loginPreferencesStr, MODE_PRIVATE);
		String lastLoginStr = preferences.getString(
				Constants.loginPreferencesLastLogin, "");
		// An empty string here is the default when no login has been stored, so the field is left
		// blank.
		if (lastLoginStr != null && !lastLoginStr.equals("")) {
			userNameText.setText(lastLoginStr);
		}
		autoLogin = (CheckBox) findViewById(R.id.autoLogin);
		// The auto-login flag is stored as the string "1" or "0", not as a boolean.
		String auto = preferences.getString(
				Constants.loginPreferencesAutoLogin, "0");
		if (auto != null && auto.equals("1")) {
			autoLogin.setChecked(true);
		} else {
			autoLogin.setChecked(false);
		}
		autoLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap writes the flag at once. Unchecking also blanks the saved username and
				// password, so nothing stored for auto-login survives.
				if (autoLogin.isChecked()) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString(Constants.loginPreferencesAutoLogin,
							"1");
					editor.commit();
				} else {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString(Constants.loginPreferencesAutoLogin,
							"0");
					editor.putString(Constants.loginPreferencesSaveusername,
							"");
					editor.putString(Constants.loginPreferencesSavepass, "");
					editor.commit();
				}
			}
		});

		getpassView = (TextView) findViewById(R.id.login_getpassword_Str);
		getpassView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,
						GetPasswordActivity.class);
				LoginActivity.this.startActivity(intent);
				// Finishing here works because GetPasswordActivity's cancel and back actions start
				// a new LoginActivity.
				LoginActivity.this.finish();
			}
		});

		mFlipper = (ViewFlipper) findViewById(R.id.login_flipper);

		Animation animationIn = AnimationUtils.loadAnimation(this,
				R.anim.push_up_in);
		mFlipper.setInAnimation(animationIn);

		Button submitBut = (Button) findViewById(R.id.login_submit);
		submitBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The network check comes before the field checks, so with no network only the
				// network error tip is shown.
				if (ApnUtils.checkNetwork(LoginActivity.this)) {
					final String username = userNameText.getText().toString();
					final String password = passwordText.getText().toString();
					if ("".equals(username.trim())) {
						showTip(R.string.login_notusername_tip);
					} else if ("".equals(password.trim())) {
						showTip(R.string.login_notpassword_tip);
					} else {
						showTip(R.string.submited);
						if (!isLoad) {
							isLoad = true;
							new RequestTaskUtil(new RequestTaskCallBack() {
								@Override
								public ResultBean doInBackground() {
									return LoginApp.login(
											username, password);
								}

								@Override
								public void onPostExecute(ResultBean rs) {
									try {
										// The constant-first equals makes a null result code count
										// as failure without throwing.
										if (rs != null && "0".equals(rs.getResultCode())) {
											// The static result lists of the question and
											// collection screens are emptied, so they hold nothing
											// loaded before this login.
											MyQuestionsActivity.resultList.clear();
											CollectionUserActivity.resultList.clear();
											CollectionQuestionsActivity.resultList.clear();
											CollectionCollegesActivity.resultList.clear();
											CollectionNewsActivity.resultList.clear();
											if (preferences != null) {
												SharedPreferences.Editor editor = preferences
														.edit();
												String auto = preferences
														.getString(
																Constants.loginPreferencesAutoLogin,
																"0");
												// Credentials are saved only if auto-login is "1" at
												// the moment login succeeds; the password is stored
												// through SimpleCrypto.seal.
												if (auto != null
														&& auto.equals("1")) {
													editor.putString(
															Constants.loginPreferencesSaveusername,
															username);
													editor.putString(
															Constants.loginPreferencesSavepass,
															SimpleCrypto.seal(password));
												}
												// This stores Constants.ACCOUNTNAME, which LoginApp
												// sets only when the account info fetch succeeds;
												// otherwise the previously held name is written.
												editor.putString(
														Constants.loginPreferencesLastLogin,
														Constants.ACCOUNTNAME);
												editor.commit();
											}
											Intent intent = new Intent(
													LoginActivity.this,
													MainActivity.class);
											LoginActivity.this.startActivity(intent);
											LoginActivity.this.finish();
										} else if (rs == null) {
											showTip(R.string.neterror);
										} else {
											showTip(">>>"
													+ (rs.getReason() == null ? "登录失败，请重试"
															: rs.getReason()));
										}
									} catch (Exception e) {
									}
									// Cleared after the try block, so a failure while handling the
									// result still allows a new attempt.
									isLoad = false;
								}
							}).execute("");
						}
					}
				} else {
					// The same tip is used for no network here and for a null response in
					// onPostExecute.
					showTip(R.string.neterror);
				}
			}
		});

		Button regBut = (Button) findViewById(R.id.login_reg);
		regBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,
						UserInfoRegActivity.class);
				LoginActivity.this.startActivity(intent);
				LoginActivity.this.finish();
			}
		});
	}

	/**
	 * Only used to post the delayed tip runnables on the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	/**
	 * After 100 ms, appends a centred white TextView to the flipper and flips to it. Tip views are
	 * never removed, so children pile up with each tip.
	 */
	private void showTip(final String msg) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				TextView tmpTv = new TextView(LoginActivity.this);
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
	private void showTip(final int resMsgId) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				TextView tmpTv = new TextView(LoginActivity.this);
				tmpTv.setText(resMsgId);
				tmpTv.setTextColor(Color.parseColor("#ffffff"));
				tmpTv.setTextSize(16);
				tmpTv.setGravity(Gravity.CENTER);
				mFlipper.addView(tmpTv);
				mFlipper.showNext();
			}
		}, 100);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听按钮
			// Back always goes to MainActivity and finishes this screen, rather than returning to
			// whatever was open before.
			Intent intent = new Intent(LoginActivity.this, MainActivity.class);
			this.startActivity(intent);
			this.finish();
			returnValue = true;
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}
}
