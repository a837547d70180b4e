/*
 * Home screen: onCreate builds an ad carousel unless Constants.isCloseMainAdv is already set, a
 * four-entry feature grid, a header that switches to a greeting when an account name is stored,
 * buttons to the login, register, collection and account pages, and a first-run notice overlay.
 * Rotation runs through AdvHandler, which is given the ImageGallery and has the gallery adapter
 * and LightFrame added as scopes; it is started in onCreate and onResume and killed in onStop,
 * finish and by the close icon. Most navigation starts another activity and finishes this one,
 * while Back and the logout menu item open a confirm dialog that ends the process.
 */
package com.beltavan.gofun.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.beltavan.gofun.About;
import com.beltavan.gofun.Constants;
import com.beltavan.gofun.Feedback;
import com.beltavan.gofun.R;
import com.beltavan.gofun.collection.CollectionNewsActivity;
import com.beltavan.gofun.college.CollegeSearchActivity;
import com.beltavan.gofun.login.LoginActivity;
import com.beltavan.gofun.news.NewsActivity;
import com.beltavan.gofun.question.QuUserActivity;
import com.beltavan.gofun.testScores.SearchActivity;
import com.beltavan.gofun.userReg.AccountMainActivity;
import com.beltavan.gofun.userReg.UserInfoRegActivity;
import com.beltavan.model.ImagePathLink;
import com.beltavan.util.advertisement.AdvHandler;
import com.beltavan.util.advertisement.ImageGallery;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements AdapterView.OnItemSelectedListener{
	private LinearLayout loginLinearLayout;
	private LinearLayout loginedLinearLayout;
	private LinearLayout main_Gallery;
	private Menu mMenu;
	private ImageView closeAdv;
	private RelativeLayout userRelativeLayout;
	// 广告图片集合
	public static ArrayList advImageList = new ArrayList();
	// 定义广告轮播控制器
	private AdvHandler advHandler;

	private ViewFlipper mFlipper;
	private RelativeLayout main_scrollView;
	private List list = new ArrayList();
	private Display display;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Only passes messages to the base class; nothing in this activity posts to it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The no-title request above has to come before this call, because Android rejects window
		// feature requests once content is set.
		setContentView(R.layout.main_activity);
	
		if(null == display){
			WindowManager wm = getWindowManager();
			// Screen size in pixels from the default display; the ad adapter below is sized from
			// it.
			Display display = wm.getDefaultDisplay();
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}
		
		// 获取当前分辨率密度
		DisplayMetrics dm = new DisplayMetrics();
		// Density is handed to LightFrame to turn its 2 dp padding into pixels.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		
		// 初始化View
		main_scrollView = (RelativeLayout) findViewById(R.id.main_scrollView);
		main_Gallery = (LinearLayout) findViewById(R.id.main_Gallery_1);
		closeAdv = (ImageView) findViewById(R.id.adv_close);
		// The flag is static, so after the close icon is tapped, later creations of this screen in
		// the same process skip the carousel and take the hiding branch.
		if(!Constants.isCloseMainAdv) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
			main_scrollView.setLayoutParams(params);
			ImageGallery homegallery = (ImageGallery) findViewById(R.id.main_ImageGallery);
			// advImageList is a static list, so this adapter and the click handler below read the
			// same entries.
			MainGalleryAdapter homegalleryadapter = new MainGalleryAdapter(this,advImageList,homegallery,screenWidth,screenHeight-407);
			homegallery.setVisibility(1);
	        homegallery.setAdapter(homegalleryadapter);
	        homegallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View imageView, int position,
						long id) {
					// The clicked position indexes advImageList directly, so every entry must be
					// an ImagePathLink; its link is parsed and opened with ACTION_VIEW by whatever
					// app handles that URI.
					ImagePathLink imgPath = (ImagePathLink)advImageList.get(position);
					Uri uriLink = Uri.parse(imgPath.getLink());
	                Intent intentlink = new Intent(Intent.ACTION_VIEW,uriLink);
	                MainActivity.this.startActivity(intentlink);
				}
			});
	        closeAdv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hides the gallery, indicator row and close icon, stops rotation if a
					// controller exists, and sets the static flag so the carousel stays off for
					// later creations.
					main_scrollView.setVisibility(View.GONE);
					main_Gallery.setVisibility(View.GONE);
					closeAdv.setVisibility(View.GONE);
					if(null != advHandler) {
						// 销毁广告初始化
						advHandler.kill();
					}
					Constants.isCloseMainAdv = true;
				}
			});
	        // 广告轮播过程中改变高亮帧事件
	        LightFrame lightFrame = new LightFrame(this,advImageList.size(),density);
	        // 初始化广告控制器
	        advHandler = new AdvHandler(homegallery,advImageList.size());
	        // LightFrame and AdvHandler above both took the list size when built, so entries added
	        // to advImageList later are not counted. Both registered objects are AdvScope: the
	        // adapter's doScope selects that gallery position and refreshes, LightFrame's redraws
	        // the indicator row with that position lit.
	        advHandler.addAdvScope(homegalleryadapter);
	        advHandler.addAdvScope(lightFrame);
	        homegallery.setHandler(advHandler.getHandler());
	        advHandler.start();
		} else {
			main_scrollView.setVisibility(View.GONE);
			main_Gallery.setVisibility(View.GONE);
			closeAdv.setVisibility(View.GONE);
		}
		
        // 菜单选项显示
		MainMenuItem item1 = new MainMenuItem("分数查询",R.drawable.icon_testscores,SearchActivity.class);
		// Insertion order fixes grid positions, and ItemClickListener looks items up by position,
		// so position 0 opens SearchActivity and position 3 opens QuUserActivity.
		list.add(item1);
		MainMenuItem item2 = new MainMenuItem("学校查询",R.drawable.icon_school,CollegeSearchActivity.class);
		list.add(item2);
		MainMenuItem item3 = new MainMenuItem("新闻资讯",R.drawable.icon_news,NewsActivity.class);
		list.add(item3);
		MainMenuItem item4 = new MainMenuItem("在线咨询",R.drawable.icon_questions,QuUserActivity.class);
		list.add(item4);

		// The adapter wraps this same list instance, so the grid and the click handler index
		// identical data.
		MainAdapter adapter = new MainAdapter(this, list);
		GridView gridview = (GridView) findViewById(R.id.main_gridview);
		gridview.setAdapter(adapter);
		ItemClickListener itemCL = new ItemClickListener();
		gridview.setOnItemClickListener(itemCL);

		// 用户登录后修改MainActivity中显示内容
		if(Constants.ACCOUNTNAME != null && !Constants.ACCOUNTNAME.equals("")) {
			// 隐藏未登录栏，显示已登录栏
			loginLinearLayout = (LinearLayout)findViewById(R.id.logo_reg_title);
			// Reached only when Constants.ACCOUNTNAME is non-null and non-empty: the guest bar is
			// hidden and the member bar shown, with Constants.NIKENAME in the greeting.
			loginLinearLayout.setVisibility(View.GONE);
			loginedLinearLayout = (LinearLayout)findViewById(R.id.logined_title);
			loginedLinearLayout.setVisibility(View.VISIBLE);
			// 修改文本信息
			TextView loginTextView = (TextView) findViewById(R.id.login_textView);
			loginTextView.setText(Constants.NIKENAME + "，欢迎您！");
		}
		
		Button loginButton = (Button) findViewById(R.id.mainlogin_submit);
		loginButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Unlike the other three buttons, login passes no fromIntent extra.
				Intent intent = new Intent(MainActivity.this, LoginActivity.class);
				startActivity(intent);
				MainActivity.this.finish();
			}
		});
		Button regButton = (Button) findViewById(R.id.mainlogin_reg);
		regButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, UserInfoRegActivity.class);
				Bundle bundle = new Bundle();
				// Class objects are Serializable, so MainActivity.class itself travels in the
				// extras under the key fromIntent.
				bundle.putSerializable("fromIntent", MainActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				MainActivity.this.finish();
			}
		});
		Button myCollectionButton = (Button) findViewById(R.id.my_collection);
		myCollectionButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, CollectionNewsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("fromIntent", MainActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				MainActivity.this.finish();
			}
		});
		Button userInfoEditButton = (Button) findViewById(R.id.userinfo_edit);
		userInfoEditButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, AccountMainActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("fromIntent", MainActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				MainActivity.this.finish();
			}
		});
		
		// 新功能提醒
		preferences = this.getSharedPreferences(Constants.mainPreferencesStr, Context.MODE_PRIVATE);
		// A missing key reads as "0"; any value except "1" shows the notice, so it keeps appearing
		// until a first touch has been saved.
		String isClicked = preferences.getString(Constants.mainPreferencesisClicked, "0");
		if(null == isClicked || !isClicked.equals("1")) {
			// Full-screen translucent application window; FLAG_NOT_FOCUSABLE keeps it from taking
			// key input, so Back still reaches this activity.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT,
	                WindowManager.LayoutParams.TYPE_APPLICATION,
	                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
	                PixelFormat.TRANSLUCENT);
			WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			main_notice = new ImageView(this);
			main_notice.setBackgroundResource(R.drawable.main_notice_iv);
			// Added straight to the WindowManager rather than to the layout, so it must be removed
			// in onDestroy or the window outlives the activity.
			mWindowManager.addView(main_notice, lp);
			main_notice.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					try{
						// The first touch stores "1" for later launches; a failed save is ignored
						// and the overlay is hidden anyway, and returning false leaves the touch
						// unconsumed.
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString(Constants.mainPreferencesisClicked, "1");
						editor.commit();
					}catch(Exception e){}
					main_notice.setVisibility(View.GONE);
					return false;
				}
			});
		}
	}
	/**
	 * Both are set in onCreate; main_notice stays null unless the notice was shown, which
	 * onDestroy relies on.
	 */
	private SharedPreferences preferences;
	private ImageView main_notice;

	/**
	 * Maps a grid tap to its MainMenuItem: items with no target class do nothing, and while
	 * Constants.isCloseModel1 is set the QuUserActivity and CollegeSearchActivity entries show a
	 * toast instead; any other target is started and this activity finished.
	 */
	private class ItemClickListener implements AdapterView.OnItemClickListener {
		@SuppressWarnings("unchecked")
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// The grid position matches the order the items were added to list.
			MainMenuItem item = (MainMenuItem) list.get(position);
			if (item.getIntentClass() != null) {
				if(Constants.isCloseModel1 && (item.getIntentClass() == QuUserActivity.class 
						|| item.getIntentClass() == CollegeSearchActivity.class)) {
					Toast.makeText(MainActivity.this, R.string.aaaan, Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(MainActivity.this, item.getIntentClass());
					MainActivity.this.startActivity(intent);
					MainActivity.this.finish();
				}
			}
		}
	}

	/**
	 * No-op, required by the OnItemSelectedListener interface this class declares.
	 */
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

    private void logoutpro(){  
        // Kills this app's own process at once; nothing after the call in the dialog handler runs.
        int pid = android.os.Process.myPid();      
        android.os.Process.killProcess(pid);        
    }
    
	/**
	 * 退出系统操作
	 */
	private void logout() {
		// 创建对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Non-cancelable confirm: OK clears the account name and key, finishes, asks
		// ActivityManager to restart the package and then kills the process; Cancel only dismisses
		// the dialog.
		builder.setMessage("确定要退出系统吗？")
				.setCancelable(false)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Constants.ACCOUNTNAME = "";
								Constants.USERKEY = "";
								MainActivity.this.finish();
								ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
								am.restartPackage(getPackageName());
								logoutpro();
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按返回键时弹出退出确认
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			// Only the first Back press (repeat count 0) opens the dialog, and returning true
			// consumes it so the default Back handling never finishes the activity.
			logout();
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	public void onRestore() {
	}
	
    @Override
	public void onStart() {
		super.onStart();
	}
    
    @Override
	public void onResume() {
		super.onResume();
		// advHandler is null when the carousel was skipped in onCreate, so rotation restarts only
		// if it was built.
		if(null != advHandler) {
	        advHandler.start();
		}
	}
    @Override
	public void onPause() {
    	super.onPause();
	}
    @Override
	public void onStop() {
		super.onStop();
		// Pairs with start in onResume so rotation does not run while the screen is hidden.
		if(null != advHandler) {
			advHandler.kill();
		}
	}
    @Override
    public void onDestroy() {
    	// main_notice is non-null only when onCreate added the overlay window, so removal here
    	// matches that add.
    	super.onDestroy();
    	// The notice overlay is a window of its own; touching it only hides it.
    	if(null != main_notice) {
    		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(main_notice);
    	}
    }
    @Override
    public void finish() {
    	// Overridden so every navigation that finishes this screen also stops rotation right away
    	// instead of waiting for onStop.
    	super.finish();
    	if(null != advHandler) {
			advHandler.kill();
    	}
    }
    
    /*
     * 构建菜单
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	mMenu = menu;
		MenuInflater inflater = getMenuInflater();
		// Inflates the main_menu items; returning true lets the menu show.
		inflater.inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// About, logout, feedback and the vblog item return false, account and collection return
		// true; every branch except logout and vblog finishes this activity after starting its
		// target.
		case R.id.menu_about_opt:
			 Intent intentAbout = new Intent(this, About.class);
			 this.startActivity(intentAbout);
			 this.finish();
			 return false;
		case R.id.menu_logout_opt:
			logout();
			return false;
		case R.id.menu_feedback_opt:
			Intent intentFeedback = new Intent(this, Feedback.class);
			this.startActivity(intentFeedback);
			this.finish();
			return false;
		case R.id.menu_userinfo_opt:
			Intent intentUserinfo = new Intent(this, AccountMainActivity.class);
			this.startActivity(intentUserinfo);
			this.finish();
			return true;
		case R.id.menu_collection_opt:
			Intent intentCollection = new Intent(this, CollectionNewsActivity.class);
			this.startActivity(intentCollection);
			this.finish();
			return true;
		case R.id.menu_vblog_opt:
			Toast.makeText(MainActivity.this,R.string.aaaan,100).show();
			return false;
		default:
			// Any other item without a submenu shows its title as a toast and counts as handled.
			if(!item.hasSubMenu()) {
				Toast.makeText(this, item.getTitle(), Toast.LENGTH_SHORT).show();
				return true;
			}
		}
		// Reached only for unknown items that own a submenu.
		return false;
	}
}
