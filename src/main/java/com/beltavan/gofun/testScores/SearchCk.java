/*
 * Collects an exam year, an exam reference number and a captcha answer, checks them, and runs a
 * score lookup through RequestTaskUtil. A spinner listener writes the chosen year into
 * srarchYearStr, which the submit handler reads at tap time. The lookup's result code picks the
 * next step: the result page, a user-info prompt, or a tip added to the flipper. The static isLoad
 * flag blocks a new request while an earlier one has not reached onPostExecute.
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

/**
 * 成人高考分数查询界面
 *
 */
public class SearchCk extends MainTabActivity 
{
	private int typeId;
	private Spinner srarchYear;
	private String srarchYearStr;
	private EditText searchExamReferenceNoText;
	private ViewFlipper mFlipper;
	private Handler handler = new Handler() 	
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
		}
	};
	/**
	 * This is static, so it is shared by every SearchCk instance, including one started while an
	 * earlier request is still running. It is set on the tap that starts the request and cleared at
	 * the end of onPostExecute.
	 */
	private static boolean isLoad = false;//避免重复提交
	@Override
    public int getBodyId() 
	{
        return R.layout.testscores_ck;
    }


	@Override
	public int getBottomTabIndex()
	{
		return 1;
	}
	@Override
	public String getPageTitle() 
	{
		return "成考分数查询";
	}

	@Override
	public void reflash() {
		
	}
	private CaptchaImage captchaImage;
	
	/**
	 * 验证码
	 */
	private String captcha;
	
	private EditText varify_code;

	@Override
	public void initChildActivity() 
	{
		// A four-character captcha is kept in a field so the submit handler compares the typed
		// answer against the same value given to the image.
		captcha = RandUtils.getCaptcha(4);
		captchaImage = (CaptchaImage)this.findViewById(R.id.captchaImage);
		captchaImage.setCaptcha(captcha);
		
		varify_code = (EditText)this.findViewById(R.id.searchtestcode_captcha);
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		if(bundle!=null)
		{
			// typeId stays 0 when the activity is started without extras, as SearchCkResult's back
			// key does.
			this.typeId = bundle.getInt("typeId");
		}
		srarchYear= (Spinner)this.findViewById(R.id.ck_search_year);
		
		searchExamReferenceNoText = (EditText)this.findViewById(R.id.ck_examReferenceNo);
		
		ArrayAdapter<String> srarchYearAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Constants.yearItem);
	
		srarchYearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		 srarchYear.setPrompt("选择年份");
		 srarchYear.setAdapter(srarchYearAdapter);
		 // Preselects the last entry of Constants.yearItem. The listener below copies the chosen
		 // string into srarchYearStr, and sets it to an empty string when nothing is selected.
		 srarchYear.setSelection(Constants.yearItem.size()-1);
		 srarchYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		 {

			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) 
			{
				srarchYearStr = Constants.yearItem.get(position);
			}

			public void onNothingSelected(AdapterView<?> parent) 
			{
				srarchYearStr = "";
			}
		});
		 
		 mFlipper = (ViewFlipper) this.findViewById(R.id.ck_searchGK_flipper);
		 mFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_up_in));
		 
		Button submitBut= (Button)this.findViewById(R.id.ck_search_but_gksub);
		submitBut.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				//成考查询
				final String searchYear = srarchYearStr;
				final String examReferenceNo = searchExamReferenceNoText.getText().toString();
				final String varifyCode = varify_code.getText().toString();
				if(searchYear.trim().equals(""))
				{	
					showTip(R.string.login_notsearchYear_tip);
					return;
				}
				else if(examReferenceNo.trim().equals(""))
				{	
					showTip(R.string.search_notexamReferenceNogk_tip);
					return;
				}
				else if(!captcha.toLowerCase().equals(varifyCode.trim().toLowerCase()))
				{	
					showTip(R.string.getPassword_errorvarifycode_tip);
					return;
				}
				// The checks run in order and stop at the first failure. Once they pass, the
				// submitted tip is shown even when isLoad blocks a new request, so a repeat tap
				// during a lookup only adds that tip.
				showTip(R.string.submited);

				if(!isLoad)
				{
					isLoad = true;
					RequestTaskUtil interTask = new RequestTaskUtil(new RequestTaskCallBack() {
						public ResultBean doInBackground() 
						{
							return InterApp.getAdultExamScore(Constants.ACCOUNTNAME,Constants.USERKEY,searchYear,examReferenceNo);
						}
						@Override
						public void onPostExecute(ResultBean rs) 
						{
							try
							{
								// Result code "0" is the success path. The whole ResultBean, the
								// year and the reference number go to SearchCkResult as extras,
								// and this screen finishes.
								if (rs!=null && rs.getResultCode()!=null && rs.getResultCode().equals("0")) 
								{
									Intent intent = new Intent(SearchCk.this,SearchCkResult.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("resultData", rs);
									bundle.putString("searchYear", searchYear);
									bundle.putString("examReferenceNo", examReferenceNo);
									intent.putExtras(bundle);
									SearchCk.this.startActivity(intent);
									SearchCk.this.finish();
								}
								else if (rs!=null && rs.getResultCode()!=null && rs.getResultCode().equals(Constants.testscores_tip_status)) 
								{
									Intent intent = new Intent(SearchCk.this,UpdateUserInfoTipActivity.class);
									Bundle bundle = new Bundle();
									// A Class object is Serializable, so this activity's class can
									// travel in the Bundle under fromIntent.
									bundle.putSerializable("fromIntent", SearchCk.class);
									intent.putExtras(bundle);
									SearchCk.this.startActivity(intent);
									SearchCk.this.finish();
								}
								else if (rs==null) 
								{
									showTip(R.string.neterror);
								}
								else 
								{
									// Any other code shows the server's reason, or a default retry
									// message when the reason is null, prefixed with >>>.
									showTip(">>>"+(rs.getReason()==null?"查询失败，请重试":rs.getReason()));
								}
							}catch(Exception e){}
							// This sits after the try, so the flag is cleared even when a branch
							// throws and the exception is swallowed. Without that, later taps
							// would never start a request.
							isLoad = false;
						}
					});
					interTask.execute("");
				}
				
			}
		});
		
		
		
	}
	
	private void showTip(final String msg)
	{
		// Each tip is posted 100 ms later on the handler, adds a fresh TextView to the flipper and
		// flips to it. Earlier tips stay in the flipper as extra children.
		handler.postDelayed(new Runnable() 
		{
			public void run() 
			{
				TextView textView = new TextView(SearchCk.this);
				textView.setText(msg);
				textView.setTextColor(Color.parseColor("#ffffff"));
				textView.setTextSize(16);
				textView.setGravity(Gravity.CENTER);
				mFlipper.addView(textView);
				mFlipper.showNext();
			}
		}, 100);
		
	}
	
	private void showTip(final int resMsgId)
	{
		// Works like the String overload, but takes the text from a string resource id.
		handler.postDelayed(new Runnable() 
		{
			public void run() 
			{
				TextView textView = new TextView(SearchCk.this);
				textView.setText(resMsgId);
				textView.setTextColor(Color.parseColor("#ffffff"));
				textView.setTextSize(16);
				textView.setGravity(Gravity.CENTER);
				mFlipper.addView(textView);
				mFlipper.showNext();
			}
		}, 100);
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean returnv = false;
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			// Back starts a new SearchActivity and finishes this one, rather than relying on the
			// default back behaviour.
			Intent intent = new Intent(this,SearchActivity.class);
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
		
		return "P12";
	}

}
