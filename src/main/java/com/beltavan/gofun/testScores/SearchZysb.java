/*
 * Shows the academic level exam query form: exam year and month, exam reference number, birth year
 * and month, and a captcha made on the device. Spinner listeners copy each choice into a String
 * field. The submit listener reads those fields, checks them in a fixed order, and only then
 * starts a RequestTaskUtil call to InterApp.getAcademicLevelScore. The reply decides the next
 * step: the result page, a user-info update page, or a tip shown in the ViewFlipper. The static
 * isLoad flag links the tap handler and the reply callback so that only one request runs at a
 * time.
 */
package com.beltavan.gofun.testScores;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.MainTabActivity;
import com.beltavan.gofun.R;
import com.beltavan.gofun.login.CaptchaImage;
import com.beltavan.inter.InterApp;
import com.beltavan.model.ResultBean;
import com.beltavan.util.RandUtils;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;

import java.util.Date;

/**
 * 学业水平考试
 * 查询
 */
@SuppressWarnings("unchecked")
public class SearchZysb extends MainTabActivity {
	/**
	 * Taken from the "typeId" extra when the launching intent has extras; otherwise it stays 0.
	 */
	private int typeId;
	/**
	 * 年
	 */
	private Spinner srarchYear;
	/**
	 * Set by the year spinner listener from Constants.yearItem, and set to an empty string when
	 * nothing is selected.
	 */
	private String srarchYearStr;
	/**
	 * 月
	 */
	private Spinner searchMonth;
	/**
	 * Holds only "01", "06" or an empty string, as the month listener writes it.
	 */
	private String searchMonthStr;
	/**
	 * 准考证号
	 */
	private EditText searchExamReferenceNoText;
	
	/**
	 * Tip area: each showTip call adds one TextView here and flips to it.
	 */
	private ViewFlipper mFlipper;
	
	/**
	 * 出生日期 年
	 */
	private Spinner searchBirthdayYear;
	/**
	 * Set to the first entry of Constants.yearItem up front, so the birthday check has a value
	 * before any selection is made.
	 */
	private String searchBirthdayYearStr;
	/**
	 * 月
	 */
	private Spinner searchBirthdayMonth;
	private String searchBirthdayMonthStr;
	
	/**
	 * 验证码
	 */
	private EditText varify_code;
	/**
	 * Four random characters from RandUtils, drawn by captchaImage and compared with the typed
	 * code; it is not sent with the request.
	 */
	private String captcha;
	private CaptchaImage captchaImage;
	
	/**
	 * Static, so it is shared by every instance of this page. It is set true on the tap that
	 * starts the background request and reset in onPostExecute, so no second query is sent while
	 * one is in flight.
	 */
	private static boolean isLoad = false;
	/**
	 * Created with the activity, so the runnables that showTip posts through it run on the main
	 * thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
		};
	};

	
	@Override
	public int getBodyId() {
		return R.layout.testscores_zysb;
	}

	@Override
	public void reflash() {

	}
	@Override
	public int getBottomTabIndex() {
		return 1;
	}

	@Override
	public String getPageTitle() {
		return "学业水平考试查询";
	}

	@Override
	public void initChildActivity() {		
		// A new captcha is made each time this page is built, including when the back key on the
		// result page reopens it.
		captcha = RandUtils.getCaptcha(4);
		captchaImage = (CaptchaImage) this.findViewById(R.id.captchaImage);
		captchaImage.setCaptcha(captcha);
		varify_code = (EditText) findViewById(R.id.searchtestcode_captcha);
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			//==========需要action保存的数据
			typeId = bundle.getInt("typeId");
		}
		
		srarchYear = (Spinner) findViewById(R.id.zysb_search_year);//年
		searchMonth = (Spinner) findViewById(R.id.zysb_search_month);
		searchExamReferenceNoText = (EditText) findViewById(R.id.ck_examReferenceNo);//准考证号
		
	    ArrayAdapter<String> srarchAddapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Constants.yearItem);
		srarchAddapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		srarchYear.setPrompt("选择年份");
		srarchYear.setAdapter(srarchAddapter);
		// Selects the last entry of Constants.yearItem; the listener fills srarchYearStr when the
		// spinner reports that selection.
		srarchYear.setSelection(Constants.yearItem.size() - 1);
		srarchYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				srarchYearStr = Constants.yearItem.get(position);
			}

			public void onNothingSelected(AdapterView<?> parent) {
				srarchYearStr = "";
			}
		});
		
		String[] months = new String[2];
		months[0] = "01";
		months[1] = "06";
		ArrayAdapter<String> searchMonthAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, months);
		searchMonthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		searchMonth.setPrompt("选择月份");
		searchMonth.setAdapter(searchMonthAdapter);
		searchMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 maps to "01" and any other position to "06", which matches the
				// two-entry months array.
				if (position == 0) {
					searchMonthStr = "01";
				} else {
					searchMonthStr = "06";
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
				searchMonthStr = "";
			}
		});
		/**
		 * 出生日期
		 */
		
		searchBirthdayYear = (Spinner) findViewById(R.id.ck_search_byear);
		searchBirthdayMonth = (Spinner) findViewById(R.id.ck_search_bmonth);
		ArrayAdapter<String> yearAddapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Constants.yearItem);
		yearAddapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		searchBirthdayYear.setPrompt("选择年");
		searchBirthdayYear.setAdapter(yearAddapter);
		searchBirthdayYearStr = Constants.yearItem.get(0);
		searchBirthdayYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				searchBirthdayYearStr = Constants.yearItem.get(position);
			}

			public void onNothingSelected(AdapterView<?> parent) {
				searchBirthdayYearStr = "";
			}
		});
		
		ArrayAdapter<String> monthAddapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Constants.monthItem);
		monthAddapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		searchBirthdayMonth.setPrompt("选择月份");
		searchBirthdayMonth.setAdapter(monthAddapter);
		searchBirthdayMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				searchBirthdayMonthStr = Constants.monthItem.get(position);
			}

			public void onNothingSelected(AdapterView<?> parent) {
				searchBirthdayMonthStr = "";
			}
		});		

		mFlipper = (ViewFlipper) this.findViewById(R.id.searchZysb_flipper);
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
		
		Button submitBut = (Button) this.findViewById(R.id.search_but_zysbsub);
		submitBut.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
				final String	searchYear	= srarchYearStr;
				final String	searchMonth	= searchMonthStr;
				final String	examReferenceNo		= searchExamReferenceNoText.getText().toString();
				// Drops the first two characters of the year and adds the month. For example, year
				// "1995" and month "06" give "9506", the form that the request and the result page
				// receive.
				final String	birthday			= searchBirthdayYearStr.substring(2,searchBirthdayYearStr.length())+searchBirthdayMonthStr;
				
				try{
					// Builds year-month-01 and parses it with Constants.birthdayFormat. A null
					// result or any exception shows the birthday tip and ends the tap before the
					// other checks run.
					String bir = searchBirthdayYearStr+"-"+searchBirthdayMonthStr+"-01";
					Date retDate = Constants.birthdayFormat.parse(bir);
					if (retDate == null){
						showTip(R.string.search_notbirthday_tip);
						return;
					}					
			     }catch(Exception e){
			    	 showTip(R.string.search_notbirthday_tip);
			    	 return;
			     }
				final String varifyCode		= varify_code.getText().toString();
				
				// The checks run in this order and stop at the first failure, each showing its own
				// tip. The captcha compare ignores case and trims the typed code.
				if (searchYear.trim().equals("")){
					showTip(R.string.login_notsearchYear_tip);
				}else if (searchMonth.trim().equals("")){
					showTip(R.string.search_notsearchMonth_tip);
				}else if (examReferenceNo.trim().equals("")){
					showTip(R.string.search_notexamReferenceNogk_tip);
				}else if (birthday.trim().equals("")){
					showTip(R.string.search_notbirthdaygk_tip);
				}else if (captcha.toLowerCase().equals(varifyCode.trim().toLowerCase()) == false){
					showTip(R.string.getPassword_errorvarifycode_tip);
				}else{
					// The submitted tip shows even when isLoad is already true; in that case no
					// new request starts.
					showTip(R.string.submited);
					if (isLoad == false){
						isLoad = true;
						RequestTaskUtil task = new RequestTaskUtil(new RequestTaskCallBack() {
							public ResultBean doInBackground() {
								// The inputs were copied into finals when the button was tapped,
								// so editing the form afterwards does not change this request.
								return InterApp.getAcademicLevelScore(Constants.ACCOUNTNAME, Constants.USERKEY, searchYear, searchMonth, examReferenceNo, birthday);
							}
							
							public void onPostExecute(ResultBean rs) {
								
								try{
									// Result code "0" counts as success: the reply and the query
									// values go to SearchZysbResult under the keys it reads, and
									// this page finishes.
									if (rs != null && rs.getResultCode() != null && rs.getResultCode().equals("0")){
										Intent intent = new Intent(SearchZysb.this, SearchZysbResult.class);
										Bundle bundle = new Bundle();
										//==========需要action保存的数据
										bundle.putSerializable("resultData", rs);
										bundle.putString("examYear", searchYear);
										bundle.putString("examMonth", searchMonth);
										bundle.putString("examReferenceNo", examReferenceNo);
										bundle.putString("birthday", birthday);
										intent.putExtras(bundle);
										startActivity(intent);
										SearchZysb.this.finish();
									}else if (rs != null && rs.getResultCode() != null && rs.getResultCode().equals(Constants.testscores_tip_status)){//更新用户信息
										Intent intent = new Intent(SearchZysb.this, UpdateUserInfoTipActivity.class);
										Bundle bundle = new Bundle();
										//==========需要action保存的数据
										bundle.putSerializable("fromIntent", SearchZysb.class);
										intent.putExtras(bundle);
										startActivity(intent);
										SearchZysb.this.finish();
									}else{
										// A null reply shows the network error tip. Otherwise the
										// server reason is shown, or a default retry text when the
										// reason is null.
										if (rs == null){
											showTip(R.string.neterror);
										}else{
											showTip(">>>"+ (rs.getReason() == null ? "查询失败，请重试":rs.getReason()));
										}
									}
								}catch(Exception e){
								}
								
								// Sits outside the try, so the flag is cleared even if handling
								// the reply throws, and the next tap can send again.
								isLoad = false;
							}
						});
						task.execute("");
					}
				}
			}
		});
	}
	
	/**
	 * Posts after 100 ms on handler. The runnable appends a new white, centered TextView to
	 * mFlipper and flips to it, so every tip adds one more child.
	 */
	private void showTip(final String msg){
		//发送消息
		handler.postDelayed(new Runnable() {
			public void run() {
				TextView textView = new TextView(SearchZysb.this);
				textView.setText(msg);
				textView.setTextColor(Color.parseColor("#ffffff"));
				textView.setTextSize(16);
				textView.setGravity(Gravity.CENTER);
				mFlipper.addView(textView);
				mFlipper.showNext();
			}
		},100);
	}
	
	/**
	 * Works like the String version, but takes its text from a string resource id.
	 */
	private void showTip(final int resMsgId){
		//发送消息
		handler.postDelayed(new Runnable() {
			public void run() {
				TextView textView = new TextView(SearchZysb.this);
				textView.setText(resMsgId);
				textView.setTextColor(Color.parseColor("#ffffff"));
				textView.setTextSize(16);
				textView.setGravity(Gravity.CENTER);
				mFlipper.addView(textView);
				mFlipper.showNext();
			}
		},100);
	}
	

//屏蔽系统返回键
 
    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {
	
	boolean called = false;
    	
    	// Back opens SearchGkMainActivity, finishes this page and returns true so the key is
    	// consumed; other keys go to the base class.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, SearchGkMainActivity.class);
            startActivity(intent);
            this.finish();
            called = true;
        }else{
            called = super.onKeyDown(keyCode, event);	
        }
    	return called;
    }

	@Override
	public String getAdvType() {
		return "P4";
	}

}
