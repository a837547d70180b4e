/*
 * Shows a titleless about page with a background image and the contact text from
 * Constants.aboutInfo, and sends the back key to MainActivity.
 */
package com.beltavan.gofun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavan.gofun.main.MainActivity;

public class About extends Activity {

	private int screenWidth;
	private int screenHeight;	
	private Display display;
	
	private TextView titleView;

	private Drawable bgDrawable;
	private RelativeLayout bgLayout;
	private TextView infoView;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before setContentView, because window features cannot be requested once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		
		titleView = (TextView) this.findViewById(R.id.page_title);
		titleView.setText(R.string.menu_about);
		
		
		if (display == null) {
			WindowManager wm = this.getWindowManager();
			Display display = wm.getDefaultDisplay();
			// These are pixel sizes, kept only in this activity's fields.
			screenWidth = display.getWidth();  //宽度  
			screenHeight = display.getHeight();  //高度  
		}
		
		bgLayout = (RelativeLayout)findViewById(R.id.about_la);
		bgDrawable = getResources().getDrawable(R.drawable.mainbg);
		bgLayout.setBackgroundDrawable(bgDrawable);
		
		infoView = (TextView)findViewById(R.id.about_info);
		infoView.setText(Constants.aboutInfo);
		
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Starting MainActivity and then finishing takes this page off the back stack;
			// returning true stops the default back handling from also running.
			Intent it = new Intent(this,MainActivity.class);
			this.startActivity(it);
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
}
