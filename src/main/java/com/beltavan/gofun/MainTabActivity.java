/*
 * Gives tab screens a shared frame. onCreate inflates main_tab, sets the title from getPageTitle,
 * and loads an advertisement banner in the background unless that page's banner was closed. It
 * then binds up to five top tabs from getTopTabInfo, inflates the subclass body from getBodyId
 * into bodyLayout, highlights the bottom tab given by getBottomTabIndex, and wires each bottom tab
 * to its screen. initChildActivity runs last, so subclasses can use myFindViewById there. Banner
 * images that arrive later reach the view through handler with message code 100. The options menu
 * opens other screens, calls reflash or starts a confirmed logout.
 */
package com.beltavan.gofun;

import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavan.gofun.collection.CollectionNewsActivity;
import com.beltavan.gofun.college.CollegeSearchActivity;
import com.beltavan.gofun.main.MainActivity;
import com.beltavan.gofun.news.NewsActivity;
import com.beltavan.gofun.question.QuUserActivity;
import com.beltavan.gofun.testScores.SearchActivity;
import com.beltavan.gofun.userReg.AccountMainActivity;
import com.beltavan.inter.InterApp;
import com.beltavan.model.ImagePathLink;
import com.beltavan.model.ResultBean;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;
import com.beltavan.util.advertisement.AdvHandler;
import com.beltavan.util.page.ImageLoadBack;
import com.beltavan.util.page.PageImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the title, body layout id, advertisement type, bottom tab index, the setup
 * hook initChildActivity and the refresh hook reflash.
 */
public abstract class MainTabActivity extends ActivityGroup {
	private LinearLayout bodyLayout;
	private View bodyView;
	/**
	 * Bottom tab containers in tab order; the array index is compared with getBottomTabIndex, so
	 * index 0 is the tab that opens MainActivity and index 4 the one that opens QuUserActivity.
	 */
	private int[] bottomTabLayoutIds = new int[] { R.id.main_tab_img1,
			R.id.main_tab_img2, R.id.main_tab_img3, R.id.main_tab_img4,
			R.id.main_tab_img5 };

	public LinearLayout getBodyLayout() {
		return bodyLayout;
	}

	public void setBodyLayout(LinearLayout bodyLayout) {
		this.bodyLayout = bodyLayout;
	}

	// 当前选中的底部菜单
	private LinearLayout bottomTabLayout;

	/**
	 * Top tabs are numbered from 1 in onCreate, so this default of 0 matches none and every top
	 * tab gets its unselected background unless a subclass overrides it.
	 */
	public int getTopTabIndex() {
		return 0;
	}

	/**
	 * Null by default, which skips the top-tab setup; subclasses return TopTabInfo items, and only
	 * the first five are bound.
	 */
	public List getTopTabInfo() {
		return null;
	}

	private LayoutInflater layoutinflater;

	/**
	 * Searches only the inflated body, not the whole window; before onCreate has set bodyView this
	 * throws NullPointerException.
	 */
	public View myFindViewById(int id) {
		return this.bodyView.findViewById(id);
	}

	private TextView titleView;
	private LinearLayout main_scrollView;
	private RelativeLayout mainTab_scrollView;
	private Resources resources;
	private Display display;// 屏幕
	private int screenWidth;// 屏幕宽度
	private int screenHeight;// 屏幕高度

	public abstract String getPageTitle();

	private ImageView closeImageview;
	private LinearLayout maintab_adv;

	public abstract int getBodyId();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main_tab);

		titleView = (TextView) findViewById(R.id.page_title);
		titleView.setText(this.getPageTitle());

		resources = getResources();
		closeImageview = (ImageView) findViewById(R.id.maintab_adv_close);
		maintab_adv = (LinearLayout) findViewById(R.id.maintab_adv);
		// Constants keeps the closed state per body layout id, so once a banner is closed, later
		// screens with the same body hide the banner and its close button.
		if (!Constants.isCloseAdv(getBodyId())) {
			RequestTaskUtil rt = new RequestTaskUtil(new RequestTaskCallBack() {

				@Override
				public ResultBean doInBackground() {
					// Runs off the UI thread; when the page's own type gives a null result, a
					// result code other than "0" or an empty list, the default advertisement code
					// is queried instead.
					ResultBean rs = InterApp.queryImagePathLink(getAdvType());
					// 没有该类型的广告时使用默认广告
					if (rs == null || !rs.getResultCode().equals("0")
							|| rs.getList() == null || rs.getList().size() <= 0) {
						rs = InterApp
								.queryImagePathLink(Constants.defaultAdvImgCode);
					}
					return rs;
				}

				@Override
				public void onPostExecute(ResultBean rs) {
					try {
						// Only the first ImagePathLink in the list is shown.
						if (rs != null && rs.getResultCode().equals("0")
								&& rs.getList() != null
								&& rs.getList().size() > 0) {
							final ImagePathLink imagePathLink = (ImagePathLink) rs
									.getList().get(0);
							if (imagePathLink.getImagePathG() != null
									&& !imagePathLink.getImagePathG().equals("")) {
								// A non-null return is applied at once below; images delivered
								// later through afterLoad are stored in drawableImg and applied by
								// handler on message 100.
								Drawable drawable = PageImageUtil
										.loadImage(MainTabActivity.this,
												imagePathLink.getImagePathG(),
												new ImageLoadBack() {

													@Override
													public void afterLoad(
															Drawable drawableImgs,
															Bitmap bitmapImg) {
														// A Drawable is preferred and a Bitmap is wrapped
														// with this activity's resources; when both are null
														// nothing is posted and the banner keeps its current
														// background.
														if (drawableImgs != null) {
															drawableImg = drawableImgs;
															Message msg = new Message();
															msg.what = 100;
															handler.sendMessage(msg);
														} else if (bitmapImg != null) {
															drawableImg = new BitmapDrawable(
																	MainTabActivity.this
																			.getResources(),
																	bitmapImg);
															Message msg = new Message();
															msg.what = 100;
															handler.sendMessage(msg);
														}
													}

												});
								if (drawable != null) {
									maintab_adv
											.setBackgroundDrawable(drawable);
								}
								// The banner is clickable only when it has a non-empty link, which
								// is opened with ACTION_VIEW.
								if (imagePathLink.getLink() != null
										&& !imagePathLink.getLink().equals("")) {
									maintab_adv
											.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View view) {
													Uri uri = Uri
															.parse(imagePathLink
																	.getLink());
													Intent intent = new Intent(
															Intent.ACTION_VIEW,
															uri);
													startActivity(intent);

												}
											});

								}

							}
						}
					} catch (Exception e) {

					}
				}
			});
			rt.execute(new String[] { "" });
			// Closing hides the banner now and records the body id, so the isCloseAdv check above
			// hides it on later creations.
			closeImageview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					maintab_adv.setVisibility(View.GONE);
					Constants.closeAdv(getBodyId());
				}
			});
		} else {
			closeImageview.setVisibility(View.GONE);
			maintab_adv.setVisibility(View.GONE);
		}
		// 设置顶部按钮
		int i = 0;
		// Positions run from 1 to the list size, each bound to the matching sysopt_tab_l and
		// sysopt_tab_text pair; positions past 5 match no branch and are ignored. The position
		// equal to getTopTabIndex gets the selected background and the rest the unselected one.
		if (getTopTabInfo() != null && getTopTabInfo().size() > 0) {
			for (i = 1; i <= getTopTabInfo().size(); i++) {
				TopTabInfo topTabInfo = (TopTabInfo) getTopTabInfo().get(
						i - 1);
				if (i == 1) {
					LinearLayout linearLayout = (LinearLayout) findViewById(R.id.sysopt_tab_l1);
					if (this.getTopTabIndex() == i) {
						linearLayout.setBackgroundResource(topTabInfo
								.getSelBg());
					} else {
						linearLayout.setBackgroundResource(topTabInfo
								.getNoselBg());
					}
					TextView textView = (TextView) findViewById(R.id.sysopt_tab_text1);
					textView.setText(topTabInfo.getTextName());
					linearLayout.setOnClickListener(topTabInfo
							.getOnClickListener());
				} else if (i == 2) {
					LinearLayout linearLayout = (LinearLayout) findViewById(R.id.sysopt_tab_l2);
					if (this.getTopTabIndex() == i) {
						linearLayout.setBackgroundResource(topTabInfo
								.getSelBg());
					} else {
						linearLayout.setBackgroundResource(topTabInfo
								.getNoselBg());
					}
					TextView textView = (TextView) findViewById(R.id.sysopt_tab_text2);
					textView.setText(topTabInfo.getTextName());
					linearLayout.setOnClickListener(topTabInfo
							.getOnClickListener());
				} else if (i == 3) {
					LinearLayout linearLayout = (LinearLayout) findViewById(R.id.sysopt_tab_l3);
					if (this.getTopTabIndex() == i) {
						linearLayout.setBackgroundResource(topTabInfo
								.getSelBg());
					} else {
						linearLayout.setBackgroundResource(topTabInfo
								.getNoselBg());
					}
					TextView textView = (TextView) findViewById(R.id.sysopt_tab_text3);
					textView.setText(topTabInfo.getTextName());
					linearLayout.setOnClickListener(topTabInfo
							.getOnClickListener());
				} else if (i == 4) {
					LinearLayout linearLayout = (LinearLayout) findViewById(R.id.sysopt_tab_l4);
					if (this.getTopTabIndex() == i) {
						linearLayout.setBackgroundResource(topTabInfo
								.getSelBg());
					} else {
						linearLayout.setBackgroundResource(topTabInfo
								.getNoselBg());
					}
					TextView textView = (TextView) findViewById(R.id.sysopt_tab_text4);
					textView.setText(topTabInfo.getTextName());
					linearLayout.setOnClickListener(topTabInfo
							.getOnClickListener());
				} else if (i == 5) {
					LinearLayout linearLayout = (LinearLayout) findViewById(R.id.sysopt_tab_l5);
					if (this.getTopTabIndex() == i) {
						linearLayout.setBackgroundResource(topTabInfo
								.getSelBg());
					} else {
						linearLayout.setBackgroundResource(topTabInfo
								.getNoselBg());
					}
					TextView textView = (TextView) findViewById(R.id.sysopt_tab_text5);
					textView.setText(topTabInfo.getTextName());
					linearLayout.setOnClickListener(topTabInfo
							.getOnClickListener());
				}
			}
		}
		layoutinflater = getLayoutInflater();
		// The body is inflated without a parent and then added to bodyLayout; from here on
		// bodyView exists and myFindViewById works.
		bodyView = layoutinflater.inflate(getBodyId(), null);
		bodyLayout = (LinearLayout) findViewById(R.id.bodyLayout);
		bodyLayout.addView(bodyView);
		// Only the tab whose index equals getBottomTabIndex gets the fixed highlight colour; an
		// index outside 0 to 4 highlights none and leaves bottomTabLayout null.
		for (i = 0; i < bottomTabLayoutIds.length; i++) {
			if (this.getBottomTabIndex() == i) {
				bottomTabLayout = (LinearLayout) findViewById(bottomTabLayoutIds[i]);
				bottomTabLayout.setBackgroundColor(Color
						.parseColor("#EB6100"));
			}
		}
		LinearLayout tabImg1Layout = (LinearLayout) findViewById(R.id.main_tab_img1);
		// Each bottom tab ignores taps while its own screen is shown; otherwise it starts its
		// screen and finishes this one, so tab screens replace each other instead of stacking.
		tabImg1Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getBottomTabIndex() == 0) {
					return;
				} else {
					Intent intent = new Intent(MainTabActivity.this,
							MainActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});

		LinearLayout tabImg2Layout = (LinearLayout) findViewById(R.id.main_tab_img2);
		tabImg2Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getBottomTabIndex() == 1) {
					return;
				} else {
					Intent intent = new Intent(MainTabActivity.this,
							SearchActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
		LinearLayout tabImg3Layout = (LinearLayout) findViewById(R.id.main_tab_img3);
		tabImg3Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getBottomTabIndex() == 2) {
					return;
				} else {
					// While Constants.isCloseModel1 is set, the third and fifth tabs only show a
					// toast and the current screen stays.
					if (Constants.isCloseModel1) {
						Toast.makeText(MainTabActivity.this,
								R.string.aaaan, Toast.LENGTH_SHORT).show();
					} else {
						Intent intent = new Intent(MainTabActivity.this,
								CollegeSearchActivity.class);
						startActivity(intent);
						finish();
					}
				}
			}
		});
		LinearLayout tabImg4Layout = (LinearLayout) findViewById(R.id.main_tab_img4);
		tabImg4Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getBottomTabIndex() == 3) {
					return;
				} else {
					Intent intent = new Intent(MainTabActivity.this,
							NewsActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
		LinearLayout tabImg5Layout = (LinearLayout) findViewById(R.id.main_tab_img5);
		tabImg5Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getBottomTabIndex() == 4) {
					return;
				} else {
					if (Constants.isCloseModel1) {
						Toast.makeText(MainTabActivity.this,
								R.string.aaaan, Toast.LENGTH_SHORT).show();
					} else {
						Intent intent = new Intent(MainTabActivity.this,
								QuUserActivity.class);
						startActivity(intent);
						finish();
					}
				}
			}
		});

		// Called last, so subclass setup sees the title, banner, top tabs, body and bottom-tab
		// listeners already in place.
		initChildActivity();
	}

	public abstract void initChildActivity();

	public abstract int getBottomTabIndex();

	public abstract String getAdvType();

	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	private ArrayList letaoCMSList = new ArrayList();

	/**
	 * Rebinds only the top-tab click listeners from a new list, using the same position 1 to 5
	 * mapping as onCreate; backgrounds and texts are left unchanged.
	 */
	public void activation(final List topTabInfoList) {
		if (topTabInfoList != null && topTabInfoList.size() > 0) {
			for (int i = 1; i <= topTabInfoList.size(); i++) {
				TopTabInfo topTabInfo = (TopTabInfo) topTabInfoList.get(i - 1);
				if (i == 1) {
					LinearLayout linearLayout = (LinearLayout) findViewById(R.id.sysopt_tab_l1);
					linearLayout.setOnClickListener(topTabInfo
							.getOnClickListener());
				} else if (i == 2) {
					LinearLayout linearLayout = (LinearLayout) findViewById(R.id.sysopt_tab_l2);
					linearLayout.setOnClickListener(topTabInfo
							.getOnClickListener());
				} else if (i == 3) {
					LinearLayout linearLayout = (LinearLayout) findViewById(R.id.sysopt_tab_l3);
					linearLayout.setOnClickListener(topTabInfo
							.getOnClickListener());
				} else if (i == 4) {
					LinearLayout linearLayout = (LinearLayout) findViewById(R.id.sysopt_tab_l4);
					linearLayout.setOnClickListener(topTabInfo
							.getOnClickListener());
				} else if (i == 5) {
					LinearLayout linearLayout = (LinearLayout) findViewById(R.id.sysopt_tab_l5);
					linearLayout.setOnClickListener(topTabInfo
							.getOnClickListener());
				}
			}

		}
	}

	private AdvHandler advHandler;

	/**
	 * Stops advHandler when one is set.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (advHandler != null)
			advHandler.kill();
	}

	/**
	 * Also stops advHandler here, so it stops as soon as a navigation calls finish, before
	 * onDestroy runs.
	 */
	@Override
	public void finish() {
		super.finish();
		if (advHandler != null)
			advHandler.kill();
	}

	/**
	 * Ends the app by killing the process with its own pid.
	 */
	private void logoutpro() {
		int id = android.os.Process.myPid();
		android.os.Process.killProcess(id);
	}

	private Drawable drawableImg;
	/**
	 * Created with the activity on the main thread, so the image callback can hand drawableImg
	 * over from any thread and the background is set on the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {
				maintab_adv.setBackgroundDrawable(drawableImg);
			}
		}
	};

	/**
	 * Called by the refresh menu item; the subclass decides what to reload.
	 */
	public abstract void reflash();

	private Menu mMenu;

	/**
	 * The dialog cannot be cancelled, so only its two buttons close it. On confirm, ACCOUNTNAME
	 * and USERKEY are cleared, the activity finishes, the package restart is requested and the
	 * process is killed.
	 */
	private void logout() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要退出系统吗？").setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int id) {
						Constants.ACCOUNTNAME = "";
						Constants.USERKEY = "";
						finish();
						ActivityManager activityMgr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
						activityMgr.restartPackage(getPackageName());
						logoutpro();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int id) {
						dialog.cancel();
					}
				});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		mMenu = menu; // 保存Menu对象
		getMenuInflater().inflate(R.menu.tab_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The collection and account items return true after navigating. Refresh, feedback, about
		// and logout break out and return false. Any other item without a submenu shows its title
		// in a toast and returns true.
		switch (item.getItemId()) {
		case R.id.tab_menu_collection_opt:
			Intent collectionIntent = new Intent(this,
					CollectionNewsActivity.class);
			startActivity(collectionIntent);
			finish();
			return true;
		case R.id.tab_menu_userinfo_opt:
			Intent userInfoIntent = new Intent(this, AccountMainActivity.class);
			startActivity(userInfoIntent);
			finish();
			return true;
		case R.id.tab_menu_reflash_opt:
			reflash();
			break;
		case R.id.tab_menu_feedback_opt:
			Intent feedbackIntent = new Intent(this, Feedback.class);
			startActivity(feedbackIntent);
			finish();
			break;
		case R.id.tab_menu_about_opt:
			Intent intent = new Intent(this, About.class);
			startActivity(intent);
			finish();
			break;
		case R.id.tab_menu_logout_opt:
			logout();
			break;
		default:
			if (!item.hasSubMenu()) {
				Toast.makeText(this, item.getTitle(), Toast.LENGTH_SHORT).show();
				return true;
			}
		}
		return false;
	}

}
