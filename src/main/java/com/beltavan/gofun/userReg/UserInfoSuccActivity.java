/*
 * Shows the "title" and "info" extras passed by the registration screen in two text views, and
 * sends both its back button view and the hardware back key to MainActivity, finishing itself.
 */
package com.beltavan.gofun.userReg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.beltavan.gofun.R;
import com.beltavan.gofun.main.MainActivity;

/**
 * 注册成功提示  Activity 逻辑类
 * 
 * @class UserInfoSuccActivity
 * 
 */
public class UserInfoSuccActivity  extends Activity {
	
	private TextView titleView;
	private TextView infoView;
	private String title;
	private String info;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);    
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.userinfo_succ);
		
		Intent intent = getIntent();
		Bundle bundle=intent.getExtras();
		// Without extras, title and info stay null and are passed to the text views as null.
		if(bundle!=null){
			title = bundle.getString("title");
			info = bundle.getString("info");
		}
		titleView = (TextView) findViewById(R.id.page_title);
		titleView.setText(title);
		
		infoView = (TextView) findViewById(R.id.info_tip_succ);
		infoView.setText(info);
		
		Button cancelBut = (Button) findViewById(R.id.userinfo_back);
		cancelBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserInfoSuccActivity.this, MainActivity.class);
				UserInfoSuccActivity.this.startActivity(intent);
				UserInfoSuccActivity.this.finish();				
			}
		});
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks the back key as handled, so only the jump to MainActivity happens.
		boolean flag = true;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(UserInfoSuccActivity.this,MainActivity.class);
			startActivity(intent);
			finish();
		}else{
			// Keys other than back get the default handling.
			flag=super.onKeyDown(keyCode, event);
		}
			return flag;
		}
		
}
