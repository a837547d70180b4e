/*
 * Menu for the exam-score searches, open only with an account name in Constants; without one it
 * goes to LoginActivity and finishes. Otherwise each of the four buttons opens one search screen,
 * passes a typeId extra in a new Bundle, and finishes this menu.
 */
package com.beltavan.gofun.testScores;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.MainTabActivity;
import com.beltavan.gofun.R;
import com.beltavan.gofun.login.LoginActivity;

public class SearchGkMainActivity extends MainTabActivity {

	public void initChildActivity() {
		// A null or empty name counts as signed out, and in that case none of the buttons below
		// are wired.
		if (Constants.ACCOUNTNAME == null
				|| Constants.ACCOUNTNAME.equals("")) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			this.finish();
		} else {
			Button zysbBut = (Button) findViewById(R.id.search_but_gk_zysb);
			zysbBut.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SearchGkMainActivity.this,
							SearchZysb.class);
					// 类型ID
					Bundle bundle = new Bundle();
					// SearchZysb receives typeId 1; the other three screens each receive 2.
					bundle.putInt("typeId", 1);
					intent.putExtras(bundle);
					startActivity(intent);
					SearchGkMainActivity.this.finish();
				}
			});

			Button skBut = (Button) findViewById(R.id.search_but_gk_sk);
			skBut.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SearchGkMainActivity.this,
							SearchSk.class);

					// 类型ID
					Bundle bundle = new Bundle();
					bundle.putInt("typeId", 2);
					intent.putExtras(bundle);

					startActivity(intent);
					SearchGkMainActivity.this.finish();
				}
			});

			Button yytsBut = (Button) findViewById(R.id.search_but_gk_yyts);
			yytsBut.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SearchGkMainActivity.this,
							SearchYyts.class);

					// 类型ID
					Bundle bundle = new Bundle();
					bundle.putInt("typeId", 2);
					intent.putExtras(bundle);

					startActivity(intent);
					SearchGkMainActivity.this.finish();
				}
			});

			// SearchGk reads this typeId in its own initChildActivity when a bundle is present.
			Button gkBut = (Button) findViewById(R.id.search_but_gk);// 高考成绩查询
			gkBut.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SearchGkMainActivity.this,
							SearchGk.class);

					// 类型ID
					Bundle bundle = new Bundle();
					bundle.putInt("typeId", 2);
					intent.putExtras(bundle);

					startActivity(intent);
					SearchGkMainActivity.this.finish();
				}
			});
		}
	}

	@Override
	public void reflash() {
	}

	@Override
	public int getBodyId() {
		return R.layout.testscores_list_gk;
	}

	@Override
	public String getPageTitle() {
		return "高考成绩查询";
	}

	@Override
	public int getBottomTabIndex() {
		return 1;
	}

	/**
	 * Back opens SearchActivity instead of relying on the task stack, and finishes this menu; true
	 * marks the key as handled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(SearchGkMainActivity.this,
					SearchActivity.class);
			startActivity(intent);
			SearchGkMainActivity.this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public String getAdvType() {
		return "P3";
	}

}
