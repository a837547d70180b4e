/*
 * Collects a college search filter (region, subject and batch, plus an optional major typed as
 * text) and, on submit, queries the college list in the background before opening the results
 * screen with the same filters. Setup runs in initChildActivity: a user with no account name is
 * sent to the login screen and this screen finishes; otherwise the region and subject spinners are
 * filled from the page helpers, and their selection listeners rebuild the dependent city and batch
 * spinners. The chosen codes are kept in sLocation, sSubject and sGrader, which the search button
 * normalizes and checks in that order, showing a tip in the flipper for the first one missing. A
 * static isLoad flag stops a second request from starting until the first one's onPostExecute has
 * run, and Back returns to the main screen.
 */
package com.beltavan.gofun.college;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.MainTabActivity;
import com.beltavan.gofun.R;
import com.beltavan.gofun.login.LoginActivity;
import com.beltavan.gofun.main.MainActivity;
import com.beltavan.inter.InterApp;
import com.beltavan.model.ResultBean;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;

import java.util.ArrayList;

/**
 * 学校查询
 */
public class CollegeSearchActivity extends MainTabActivity {

	/**
	 * Supplies R.layout.college_search as the body layout for the base tab activity.
	 */
	@Override
	public int getBodyId() {
		return R.layout.college_search;
	}

	private ViewFlipper mFlipper;
	private EditText col_search_name, col_search_major, colcityspinner, colgradespinner, collocationspinner, colsubjectspinner;

	private Spinner locationSpinner, subjectSpinner, citySpinner, gradeSpinner, gradePreSpinner;

	private TableRow cityrow;

	static ArrayList resultList = new ArrayList();
	static PagesPostion pagesPostion = new PagesPostion();

	Toast mToast;
	TextView emptytextView;
	ListView collegelistview;
	Pages pages;

	private SubjectGradePages subjectGradePages;
	private LocationCityPages locationCityPages;

	private boolean isReload = false;
	/**
	 * Codes of the current region, batch and subject. Each is null until its listener fires, and
	 * the search button turns null or the placeholder into "".
	 */
	private String sLocation, sGrader, sSubject;

	private static final int DIALOG_KEY = 0;
	
	private String[] mStrings = { "默认排序", "评价","地区", "往年录取分数线", "最热搜索" };

	
	/**
	 * Used only to post delayed tip runnables on the thread that created it; handleMessage adds
	 * nothing to the default behaviour.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}

	};

	/**
	 * 刷新页面
	 */
	@Override
	public void reflash() {
	}

	@Override
	public int getBottomTabIndex() {
		return 2;
	}

	@Override
	public int getTopTabIndex() {
		return 3;
	}

	/**
	 * 页面各自的AdvType类别
	 */
	@Override
	public String getAdvType() {
		return "P16";
	}

	/**
	 * 页面各自的TopTitle显示
	 */
	@Override
	public String getPageTitle() {
		return "学校查询";
	}

	@Override
	public void initChildActivity() {
		
		LinearLayout sysopt_tab = (LinearLayout)findViewById(R.id.sysopt_tab);
		sysopt_tab.setVisibility(View.GONE);
		
		col_search_major = (EditText) findViewById(R.id.col_search_major);
		
		// 提示信息
		mFlipper = (ViewFlipper) findViewById(R.id.collsearch_flipper);
		// 用动画效果加入每次显示的view
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));

		// Login gate: a null or empty account name opens the login screen and finishes this one,
		// so none of the spinners below are set up.
		if (Constants.ACCOUNTNAME == null || Constants.ACCOUNTNAME.equals("")) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {

			// When the static location list is null or empty, fresh helper instances call
			// getLocation, getSubject and getGrades("") once before the spinners are built; the
			// results of these calls are not used here.
			if (LocationCityPages.locationList == null || (LocationCityPages.locationList != null && LocationCityPages.locationList.size() == 0)) {
				LocationCityPages locationCityPages = new LocationCityPages();
				locationCityPages.getLocation();
				SubjectGradePages subjectGradePages = new SubjectGradePages();
				subjectGradePages.getSubject();
				subjectGradePages.getGrades("");
			}

			// 地区
			locationSpinner = (Spinner) findViewById(R.id.col_location_spinner);
			citySpinner = (Spinner) findViewById(R.id.col_city_spinner);
			
			cityrow = (TableRow) findViewById(R.id.col_city_row);
			// The city row stays hidden until a region past position 0 is chosen and that region
			// has cities.
			cityrow.setVisibility(View.GONE);
			
			locationCityPages = new LocationCityPages();
			// The region spinner is wired only when getLocation returns non-null; otherwise
			// sLocation stays null and a search reports a missing region.
			if (locationCityPages.getLocation() != null) {
				// 添加一个SpinnerSelectedListener属性
				ArrayAdapter<String> locationAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, locationCityPages.getLocation());

				locationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				locationSpinner.setPrompt("选择地区");
				locationSpinner.setAdapter(locationAdapter);
				locationSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						// The same position indexes both the display names and getLocationCode, so
						// both must follow the same order.
						String location = locationCityPages.getLocation()[arg2];
						sLocation = locationCityPages.getLocationCode(arg2);
						
						// Hiding the row on every region change keeps the previous region's cities
						// from showing; it reappears only if the new region yields cities.
						cityrow.setVisibility(View.GONE);

						// Position 0 never gets a city list. For example, choosing position 3
						// looks up cities by that entry's display name.
						if (arg2 > 0) {
							String[] citys = locationCityPages.getCity(location);
							if (citys != null) {
								ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(CollegeSearchActivity.this, android.R.layout.simple_spinner_item, citys);
								cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								citySpinner.setPrompt("选择城市");
								citySpinner.setAdapter(cityAdapter);
								citySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
									public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
										// The city choice is only logged; it does not change
										// sLocation or the search request.
										String city = citys[arg2];
										Log.i("eoe","城市选择的是:"+city);
									}

									public void onNothingSelected(AdapterView<?> arg0) {
									}
								});
								cityrow.setVisibility(View.VISIBLE);
							}
						}

						
					}

					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
			}

			TableRow col_grade_table = (TableRow) findViewById(R.id.col_grade_table);
			TableRow col_pre_grade_table = (TableRow) findViewById(R.id.col_pre_grade_table);
			
			// 科目
			subjectSpinner = (Spinner) findViewById(R.id.col_subject_spinner);
			// 批次
			gradeSpinner = (Spinner) findViewById(R.id.col_grade_spinner);
			// 艺体类
			gradePreSpinner = (Spinner) findViewById(R.id.col_pre_grade_spinner);
			
			// Until a subject is chosen, the batch spinner holds only the "请选择" entry and has no
			// listener, so sGrader stays null and counts as no batch.
			String[] gradeArr = new String[1];
			gradeArr[0] = "请选择";
			
			
			ArrayAdapter<String> gradeAdapter = new ArrayAdapter<String>(CollegeSearchActivity.this, android.R.layout.simple_spinner_item, gradeArr);
			gradeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			gradeSpinner.setPrompt("选择批次");
			gradeSpinner.setAdapter(gradeAdapter);

			subjectGradePages = new SubjectGradePages();
			if (subjectGradePages.getSubject() != null) {
				// 添加一个SpinnerSelectedListener属性
				ArrayAdapter<String> subjectAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, subjectGradePages.getSubject());

				subjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				subjectSpinner.setPrompt("选择术科");
				subjectSpinner.setAdapter(subjectAdapter);
				subjectSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						// On each subject change, sSubject takes the code at this position, and
						// both batch spinners are rebuilt from the subject's display name.
						String subject = subjectGradePages.getSubject()[arg2];
						sSubject = subjectGradePages.getSubjectCode(arg2);
						String[] grades = subjectGradePages.getGrades(subject);

						if (grades != null) {
							ArrayAdapter<String> gradeAdapter = new ArrayAdapter<String>(CollegeSearchActivity.this, android.R.layout.simple_spinner_item, grades);
							gradeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							gradeSpinner.setPrompt("选择批次");
							gradeSpinner.setAdapter(gradeAdapter);
							// The regular and the pre batch spinners both write sGrader, each
							// through its own lookup (getGradeCode or getGradeCodePre) at the
							// selected position.
							gradeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
								public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
									String grade = grades[arg2];
									sGrader = subjectGradePages.getGradeCode(arg2);
								}

								public void onNothingSelected(AdapterView<?> arg0) {
									// Clearing the batch makes the next search show the
									// missing-batch tip.
									sGrader = "";
								}
							});
						}

						String[] preGrades = subjectGradePages.getGradesPre(subject);

						if (preGrades != null) {
							ArrayAdapter<String> gradeAdapter = new ArrayAdapter<String>(CollegeSearchActivity.this, android.R.layout.simple_spinner_item, preGrades);
							gradeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							gradePreSpinner.setPrompt("选择批次");
							gradePreSpinner.setAdapter(gradeAdapter);
							gradePreSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
								public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
									String grade = preGrades[arg2];
									sGrader = subjectGradePages.getGradeCodePre(arg2);
								}

								public void onNothingSelected(AdapterView<?> arg0) {
									sGrader = "";
								}
							});
						}

						// For 体育, 音乐 and 美术, the pre batch row is shown and the regular one
						// hidden; any other subject shows the regular row.
						if (subject.equals("体育") || subject.equals("音乐") || subject.equals("美术")) {
							col_grade_table.setVisibility(View.GONE);
							col_pre_grade_table.setVisibility(View.VISIBLE);
						} else {
							col_grade_table.setVisibility(View.VISIBLE);
							col_pre_grade_table.setVisibility(View.GONE);
						}

					}

					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
			}
			
			Button searchCBut = (Button) findViewById(R.id.col_search_but);
			searchCBut.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Null and the placeholder "请选择" both mean nothing chosen; each becomes "" so
					// the checks below only have to test for emptiness.
					if (sLocation == null)
						sLocation = "";
					if (sLocation.equals("请选择"))
						sLocation = "";
					if (sSubject == null)
						sSubject = "";
					if (sSubject.equals("请选择"))
						sSubject = "";
					if (sGrader == null)
						sGrader = "";
					if (sGrader.equals("请选择"))
						sGrader = "";

					// Local copies are needed because the anonymous callback can capture only
					// effectively final locals; they also fix this click's values even if a
					// spinner changes later.
					String location = sLocation;
					String subject = sSubject;
					String grader = sGrader;

					String major = col_search_major.getText().toString();

					// Checks run in the order region, subject, batch and stop at the first empty
					// one, so only one tip shows. For example, an empty region and an empty
					// subject show only the region tip. The major is optional.
					if ("".equals(location.trim())) {
						CollegeSearchActivity.this.showTip(R.string.collsearch_notlocation_tip);
					} else if ("".equals(subject.trim())) {

						CollegeSearchActivity.this.showTip(R.string.collsearch_notsubject_tip);

					} else if ("".equals(grader.trim())) {
						CollegeSearchActivity.this.showTip(R.string.collsearch_notgrader_tip);

					} else {

						// The submitted tip shows even when a request is already running and no
						// new one starts.
						CollegeSearchActivity.this.showTip(R.string.submited);

						// isLoad is static, so it is shared by every instance. It is set here,
						// before the request starts, and cleared only in onPostExecute.
						if (!isLoad) {
							CollegeSearchActivity.isLoad = true;
							// 查询院校列表，成功后跳转到列表页
							new RequestTaskUtil(new RequestTaskCallBack() {

								@Override
								public ResultBean doInBackground() {
									 ResultBean rs = null;
									try {
										// Asks for page 1 with 20 rows, sort type "C" and an empty
										// college name. Any exception is caught and ignored, so rs
										// stays null, which onPostExecute reports as a network
										// error.
										rs = InterApp.queryCollegeList(Constants.ACCOUNTNAME, Constants.USERKEY, "", location, grader, subject,
												major, "C", 1, 20);
										// The static list in CollegesActivity is emptied only
										// when a list comes back, so that screen loads page 1
										// itself through its pages (with the "more" row and the
										// page count). Otherwise it keeps its previous contents.
										if (rs != null && rs.getList() != null){
											CollegesActivity.resultList.clear();
										}
									} catch (Exception e) {

									}
									return rs;
								}

								@Override
								public void onPostExecute(ResultBean rs) {
									try {
										if (rs == null) {
											CollegeSearchActivity.this.showTip(R.string.neterror);
										} else {
											// On success the same filters, with sortType "C" and
											// an empty collegeName, go to CollegesActivity as
											// extras, and this screen finishes.
											Intent intent = new Intent(CollegeSearchActivity.this, CollegesActivity.class);
											Bundle bundle = new Bundle();
											bundle.putString("collegeName", "");
											bundle.putString("location", location);
											bundle.putString("grader", grader);
											bundle.putString("subject", subject);
											bundle.putString("major", major);
											bundle.putString("sortType", "C");
											intent.putExtras(bundle);
											startActivity(intent);
											finish();
										}
									} catch (Exception e) {
									}
									// Cleared after either branch, and also after a caught
									// exception, so a failed request does not block later
									// searches.
									CollegeSearchActivity.isLoad = false;
								}

							}).execute("");
						}

					}

				}

			});

		}
	}
	
	private static boolean isLoad = false;
	
	
	/**
	 * After 100 ms, builds a white, size-16, centred TextView, appends it to the flipper and
	 * advances to it, so each tip slides in with the push_up_in animation set in
	 * initChildActivity.
	 */
	private void showTip(final String msg){
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
		    	TextView textView = new TextView(CollegeSearchActivity.this);
		    	textView.setText(msg);
		    	textView.setTextColor(Color.parseColor("#ffffff"));
		    	textView.setTextSize(16);
		    	textView.setGravity(Gravity.CENTER);
		    	mFlipper.addView(textView);
		        mFlipper.showNext();
			}
		}, 100);
	}
	
	/**
	 * Same as the String overload, except that the text comes from a string resource id; every
	 * validation and status tip in this class goes through it.
	 */
	private void showTip(final int resMsgId){
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
		    	TextView textView = new TextView(CollegeSearchActivity.this);
		    	textView.setText(resMsgId);
		    	textView.setTextColor(Color.parseColor("#ffffff"));
		    	textView.setTextSize(16);
		    	textView.setGravity(Gravity.CENTER);
		    	mFlipper.addView(textView);
		        mFlipper.showNext();
			}
		}, 100);
	}
	

	/**
	 * 操作返回按钮事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back opens the main screen and finishes this one, and returning true stops the default
		// back handling.
		if (KeyEvent.KEYCODE_BACK==keyCode) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
		
	}

}
