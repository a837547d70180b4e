/*
 * Confirms that a question was submitted; both its back button and the device Back key open
 * QuUserActivity and finish this screen, so the list screen replaces it instead of the finished
 * form.
 */
package com.beltavan.gofun.question;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.beltavan.gofun.MainTabActivity;
import com.beltavan.gofun.R;

/**
 * 问答提交成功界面
 */
public class QuestionSuccActivity extends MainTabActivity {

	private Button cancelBut;

	@Override
	public int getBodyId() {

		return R.layout.question_succ;
	}
	@Override
	public int getBottomTabIndex() {
		return 4;
	}
	@Override
	public String getPageTitle() {
		return "在线资询";
	}
	@Override
	public void initChildActivity() {

		cancelBut = (Button) this.findViewById(R.id.question_back);
		cancelBut.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(QuestionSuccActivity.this,
						QuUserActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}
	
	@Override
	public void reflash() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Only the Back key is redirected; every other key goes to the base activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) { 

			Intent intent = new Intent(QuestionSuccActivity.this,
					QuUserActivity.class);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public String getAdvType() {
		return "P8";
	}
}
