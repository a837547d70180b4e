/*
 * Confirmation screen shown after a successful password recovery. Its back button goes to
 * MainActivity, while the hardware back key returns to the recovery form. Both paths finish this
 * activity.
 */
package com.beltavan.gofun.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavan.gofun.R;
import com.beltavan.gofun.main.MainActivity;
import com.beltavan.util.SimpleDownloadFile;

public class GetPasswordSuccActivity extends Activity {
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
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.getpassword_succ);
		
		titleView = (TextView)findViewById(R.id.page_title);
		titleView.setText("取回密码");
		
		Button cancelBut = (Button) findViewById(R.id.getpassword_back);
		cancelBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GetPasswordSuccActivity.this, MainActivity.class);
		        startActivity(intent);
				finish();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		// Unlike the on-screen button, the hardware back key reopens GetPasswordActivity, which
		// creates a new captcha and an empty form.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听按钮
			Intent intent = new Intent(GetPasswordSuccActivity.this, GetPasswordActivity.class);
			this.startActivity(intent);
			this.finish();
			returnValue = true;
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}
}
