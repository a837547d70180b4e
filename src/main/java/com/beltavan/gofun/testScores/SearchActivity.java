/*
 * Acts as the entry screen for score lookups. Users with no stored account name are sent to
 * LoginActivity. Otherwise three buttons are wired, and each one opens a lookup screen with a
 * typeId extra and closes this one. The back key goes to MainActivity instead of the default
 * behaviour.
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
import com.beltavan.gofun.main.MainActivity;

/**
 * 分数查询入口
 *
 */
public class SearchActivity extends MainTabActivity 
{
	
	@Override
    public int getBodyId() 
	{
        return R.layout.testscores_main;
    }

	@Override
	public String getPageTitle() 
	{
		return "分数查询";
	}
	
	@Override
	public int getBottomTabIndex()
	{
		return 1;
	}

	@Override
	public void initChildActivity() 
	{
		// Null and empty account names are treated alike: the login screen starts and this
		// activity finishes, so the buttons below are not wired in that case.
		if(Constants.ACCOUNTNAME==null || Constants.ACCOUNTNAME.equals("") )
		{
			Intent intent = new Intent(this, LoginActivity.class);
			this.startActivity(intent);
			this.finish();
		}
		else
		{
			Button gkBut= (Button)this.findViewById(R.id.search_but_gk);
			gkBut.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					Intent intent = new Intent(SearchActivity.this,SearchGkMainActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("typeId", 1);
					intent.putExtras(bundle);
					SearchActivity.this.startActivity(intent);
					// Each button finishes this activity after starting its target, so the lookup
					// screens must reopen it themselves; SearchCk's back key, for one, starts a
					// new SearchActivity.
					SearchActivity.this.finish();
				}
			});
			
			Button ckBut= (Button)this.findViewById(R.id.search_but_ck);
			ckBut.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					Intent intent = new Intent(SearchActivity.this,SearchCk.class);
					Bundle bundle = new Bundle();
					// SearchCk reads this key back in its own initChildActivity.
					bundle.putInt("typeId", 2);
					intent.putExtras(bundle);
					SearchActivity.this.startActivity(intent);
					SearchActivity.this.finish();
				}
			});
			
			Button zkBut= (Button)this.findViewById(R.id.search_but_zk);
			zkBut.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					Intent intent = new Intent(SearchActivity.this,SearchZk.class);
					Bundle bundle = new Bundle();
					bundle.putInt("typeId", 2);
					intent.putExtras(bundle);
					SearchActivity.this.startActivity(intent);
					SearchActivity.this.finish();
				}
			});
		}
	}

	@Override
	public void reflash() 
	{
	
	}
	
		@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean returnv = false;
		// Consuming the back key and returning true keeps the superclass handler from running for
		// it; every other key goes to super.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			Intent intent = new Intent(this,MainActivity.class);
			this.startActivity(intent);
			this.finish();
			returnv = true;
			
		}
		else
		{
			returnv = super.onKeyDown(keyCode, event);
		}
		return returnv;
	}

	@Override
	public String getAdvType() 
	{
		
		return "P2";
	}


}
