/*
 * Shows a tip screen that sends the user on to editing their user info or back to where they came
 * from. The opening screen may pass a Class under the "fromIntent" extra, and that class decides
 * all three exits. The edit button passes it on to the edit screen, or passes SearchActivity when
 * it is missing. Cancel returns to it, also falling back to SearchActivity. The Back key returns
 * to it but falls back to AccountMainActivity. Each exit starts the next activity and finishes
 * this one.
 */
package com.beltavan.gofun.testScores;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavan.gofun.R;
import com.beltavan.gofun.userReg.AccountMainActivity;
import com.beltavan.gofun.userReg.UserInfoEditActivity;
import com.beltavan.util.SimpleDownloadFile;

public class UpdateUserInfoTipActivity extends Activity {
	private static final int DIALOG_KEY = 0;
	private TextView titleView,regView;
	private ImageView bgiv;
	private Display display;
	private int screenWidth, screenHeight;
	private Drawable dr;
	private SimpleDownloadFile downLoad;
	private ProgressDialog mypDialog;
	/**
	 * Screen to return to, as supplied by the caller; it stays null when the intent has no extras
	 * or no "fromIntent" key.
	 */
	private Class fromIntent;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除title，必须放在setContentView上面
		setContentView(R.layout.testscores_tip);
		titleView = (TextView) this.findViewById(R.id.page_title);
		titleView.setText("更新准考证信息");
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		if(bundle!=null)
		{
			fromIntent = (Class) bundle.getSerializable("fromIntent");
		}
		
		Button editBut = (Button) this.findViewById(R.id.userInfoedit);
		editBut.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Either way the edit screen receives a "fromIntent" class, so it always has a
				// screen to send the user back to.
				if(fromIntent!=null){
					Intent intent = new Intent(UpdateUserInfoTipActivity.this,UserInfoEditActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("fromIntent",fromIntent);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}else{
					Intent intent = new Intent(UpdateUserInfoTipActivity.this,UserInfoEditActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("fromIntent",SearchActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
			}
		});
		
		Button cancelBut = (Button) this.findViewById(R.id.updateInfo_back);
		cancelBut.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(fromIntent!=null){
					Intent intent = new Intent(UpdateUserInfoTipActivity.this,fromIntent);
					startActivity(intent);
					finish();
				}else{
					Intent intent = new Intent(UpdateUserInfoTipActivity.this,SearchActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back, so the default finish-only handling does not run; any
		// other key goes to the superclass.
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
		return true;
	}
	return super.onKeyDown(keyCode, event);
}
	
}
