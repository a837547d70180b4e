/*
 * Account management menu with three entries: edit user info, reset password, and log in again. It
 * needs a logged-in account. When the shared account name is null or empty, it goes straight to
 * the login screen and sets up no entry listeners. Each entry, and the Back key, starts its target
 * and finishes this activity.
 */
package com.beltavan.gofun.userReg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.R;
import com.beltavan.gofun.login.LoginActivity;
import com.beltavan.gofun.main.MainActivity;

/**
 *	帐号管理
 */
public class AccountMainActivity extends Activity{
	private TextView titleView;
	private RelativeLayout userInfoLa,passwordLa,reloginLa;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除title，必须放在setContentView上面
		setContentView(R.layout.accout_main);
		// 页面
		titleView = (TextView) this.findViewById(R.id.page_title);
		titleView.setText(R.string.menu_userinfo);
		// The null test has to come first, because calling equals on a null account name would
		// throw.
		if(null==Constants.ACCOUNTNAME|| Constants.ACCOUNTNAME.equals("")){
			Intent intent = new Intent(AccountMainActivity.this,LoginActivity.class);
			startActivity(intent);
			finish();
		}else{
			// 用户信息
			userInfoLa = (RelativeLayout)this.findViewById(R.id.account_userinfo_la);
			userInfoLa.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(AccountMainActivity.this,UserInfoEditActivity.class);
					startActivity(intent);
					finish();
				}
			});
			//重置密码
			passwordLa = (RelativeLayout)this.findViewById(R.id.account_password_la);
			passwordLa.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(AccountMainActivity.this,ResetPasswordActivity.class);
					startActivity(intent);
					finish();
				}
			});
			
			//重新登录
			reloginLa = (RelativeLayout)this.findViewById(R.id.account_relogin_la);
			// Logging in again only opens the login screen; nothing here clears the stored account
			// name or key.
			reloginLa.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(AccountMainActivity.this,LoginActivity.class);
					startActivity(intent);
					finish();
				}
			});
			
		}
		
	}
	
	/**
	 * Back is replaced by an explicit jump to MainActivity and consumed by returning true.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent intent = new Intent(this,MainActivity.class);
				startActivity(intent);
				finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
