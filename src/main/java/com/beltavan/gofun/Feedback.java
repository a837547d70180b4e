/*
 * Collects a feedback message and a mobile number. Tapping the submit layout checks that both are
 * filled, then opens UserInfoSuccActivity with a title and a message and finishes itself. The back
 * key, as in About, returns to MainActivity.
 */
package com.beltavan.gofun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavan.gofun.main.MainActivity;
import com.beltavan.gofun.userReg.UserInfoSuccActivity;

public class Feedback extends Activity {

	private int screenWidth;
	private int screenHeight;	
	private Display display;
	
	private TextView titleView;
	private RelativeLayout feedback_but;
	private EditText feedback_edit;
	private EditText feedback_mobile;
	private Drawable bgDrawable;
	private ImageView bgiv;
		
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feedback);
		
		titleView = (TextView) this.findViewById(R.id.page_title);
		titleView.setText(R.string.menu_feedback);
		
		feedback_edit = (EditText) this.findViewById(R.id.feedback_edit);
		feedback_mobile = (EditText) this.findViewById(R.id.feedback_mobile);
		
		feedback_but = (RelativeLayout) this.findViewById(R.id.feedback_but);
		
		feedback_but.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The checks run in order, so with both fields empty only the feedback prompt
				// shows; trim makes whitespace-only input count as empty.
				if(feedback_edit.getText().toString().trim().equals("")){
					Toast.makeText(Feedback.this, "请输入您的意见", 100).show();
				}else if(feedback_mobile.getText().toString().trim().equals("")){
					Toast.makeText(Feedback.this, "请输入您的手机号码", 100).show();					
				}else{
					// The title and success text travel as Bundle extras under the keys "title"
					// and "info".
					Intent intent = new Intent(Feedback.this,UserInfoSuccActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("title","用户返馈");
					bundle.putString("info","提交成功，感谢您的建议！");
					intent.putExtras(bundle);
					Feedback.this.startActivity(intent);
					// Finishing here keeps the form off the back stack once submission succeeds.
					Feedback.this.finish();
				}
			}					
		});
		
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts MainActivity, finishes this page and consumes the key; other keys get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent(this,MainActivity.class);
			this.startActivity(it);
			this.finish();
			return true;			
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
