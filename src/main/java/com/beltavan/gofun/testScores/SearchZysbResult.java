/*
 * Shows the academic level exam scores passed in by SearchZysb. initChildActivity reads the reply
 * and query values from the intent extras and writes the query values into header text views. It
 * then builds a table in code: one bold header row, then one row per ExamResult in the reply list.
 * It also links a button to the college search page and hands share texts to TopTabInfoGen.
 * topTabInfoGen is assigned only in getTopTabInfo, so that method must run before
 * initChildActivity reaches the share call.
 */
package com.beltavan.gofun.testScores;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.MainTabActivity;
import com.beltavan.gofun.R;
import com.beltavan.gofun.TopTabInfoGen;
import com.beltavan.gofun.college.CollegeSearchActivity;
import com.beltavan.model.ExamResult;
import com.beltavan.model.ResultBean;

import java.util.List;

/**
 * 查询结果 -- 学业水平考试
 */
@SuppressWarnings("unchecked")
public class SearchZysbResult extends MainTabActivity {
	/**
	 * 学生信息
	 */
	private ResultBean resultData;
	private TextView zysb_examYear;
	private TextView ck_examReferenceNo;
	private String examYear;
	private String examMonth;
	private String birthday;
	private String examReferenceNo;
	private TextView gk_birthday;
	private TopTabInfoGen topTabInfoGen;
	
	@Override
	public int getBodyId() {
		return R.layout.testscores_zysb_result;
	}
	public void reflash() {
	}
	
	@Override
	public int getBottomTabIndex() {
		return 1;
	}
	@Override
	public String getPageTitle() {
		return "学业水平考试成绩";
	}
	
	@Override
	public int getTopTabIndex() {
		return 0;
	}
	@Override
	public List getTopTabInfo() {
		// The only assignment of topTabInfoGen, which initChildActivity later uses for activation.
		topTabInfoGen = new TopTabInfoGen(this);
		return topTabInfoGen.initTopTabInfo();
	}
	@Override
	public void initChildActivity() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The keys match the ones SearchZysb puts. Without extras the strings become empty and
		// resultData stays null, so the table gets only its header row.
		if (bundle != null) {
			//==========需要action保存的数据
			resultData = (ResultBean) bundle.getSerializable("resultData");
			examYear = bundle.getString("examYear");
			examMonth = bundle.getString("examMonth");
			examReferenceNo = bundle.getString("examReferenceNo");
			birthday = bundle.getString("birthday");
		}else{
			examYear = "";
			examMonth = "";
			examReferenceNo = "";
			birthday = "";
		}
		
		zysb_examYear = (TextView) findViewById(R.id.zysb_examYear);
		ck_examReferenceNo = (TextView) findViewById(R.id.ck_examReferenceNo);
		//考试年月
		zysb_examYear.setText(examYear+" - "+examMonth);
		//准考证号
		ck_examReferenceNo.setText(examReferenceNo);
		//出生日期
		gk_birthday = (TextView) findViewById(R.id.gk_birthday);
		gk_birthday.setText(birthday);
		
		// Cleared first, so this container holds only the table built below.
		LinearLayout enrollmentLayout = (LinearLayout) findViewById(R.id.zysb_testresult_enrollment_la);
		//首先移出原有数据
		enrollmentLayout.removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0,0,2,0);
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		TextView textView = null;

		// The table and header row are black and the header cells white; data rows get a white row
		// background instead.
		TableLayout	enrollmentTable = new TableLayout(this);
		enrollmentTable.setBackgroundColor(Color.parseColor("#000000"));
		enrollmentTable.setWeightSum(2);
		TableRow row = null;
		row = new TableRow(this);
		row.setBackgroundColor(Color.parseColor("#000000"));
		textView = new TextView(this);
		textView.setText("准考证号");
		textView.setBackgroundColor(Color.parseColor("#ffffff"));
		textView.setTextColor(Color.parseColor("#000000"));
		textView.setPadding(2, 2, 2, 2);
		textView.getPaint().setFakeBoldText(true); 	
		row.addView(textView);
		
		textView = new TextView(this);
		textView.setText("科目");
		textView.setBackgroundColor(Color.parseColor("#ffffff"));
		textView.setTextColor(Color.parseColor("#000000"));
		//粗体
		textView.getPaint().setFakeBoldText(true); 
		textView.setPadding(2, 2, 2, 2);
		row.addView(textView);
		
		textView = new TextView(this);
		textView.setText("成绩");
		textView.setBackgroundColor(Color.parseColor("#ffffff"));
		textView.setTextColor(Color.parseColor("#000000"));
		textView.setPadding(2, 2, 2, 2);
		textView.getPaint().setFakeBoldText(true); 
		row.addView(textView);
		
		textView = new TextView(this);
		textView.setText("等级");
		textView.setBackgroundColor(Color.parseColor("#ffffff"));
		textView.setTextColor(Color.parseColor("#000000"));
		textView.setPadding(2, 2, 2, 2);
		textView.getPaint().setFakeBoldText(true); 
		row.addView(textView);
		enrollmentTable.addView(row);		
		// Rows are added only for a non-null, non-empty list, and each item is cast to ExamResult.
		if (resultData != null && resultData.getList() != null && resultData.getList().size() >0){
			ExamResult examResult = null;
			for(int i = 0; i < resultData.getList().size(); i++){
				examResult = (ExamResult) resultData.getList().get(i);
				row = new TableRow(this);
				row.setBackgroundColor(Color.parseColor("#ffffff"));
				row.setLayoutParams(lp);
				textView = new TextView(this);
				textView.setText(examResult.getZKZH());
				textView.setTextColor(Color.parseColor("#000000"));
				textView.setPadding(2, 2, 2, 2);
				row.addView(textView);
				
				textView = new TextView(this);
				textView.setText(examResult.getKMMC());
				textView.setTextColor(Color.parseColor("#000000"));
				textView.setPadding(2, 2, 2, 2);
				row.addView(textView);
				
				textView = new TextView(this);
				textView.setText(examResult.getCJ());
				textView.setTextColor(Color.parseColor("#000000"));
				textView.setPadding(2, 2, 2, 2);
				row.addView(textView);
				
				textView = new TextView(this);
				// getDJ goes through String.valueOf before display, unlike the other three
				// columns.
				textView.setText(String.valueOf(examResult.getDJ()));
				textView.setTextColor(Color.parseColor("#000000"));
				textView.setPadding(2, 2, 2, 2);
				row.addView(textView);				
				enrollmentTable.addView(row);
			}
		}		
		enrollmentLayout.addView(enrollmentTable);
		
		
		RelativeLayout relativeLayout = (RelativeLayout) this.findViewById(R.id.searchSchoolInT_but);
		relativeLayout.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// When Constants.isCloseModel1 is true, only a toast appears. Otherwise the
				// college search page opens and this page finishes.
				if (Constants.isCloseModel1){
					Toast.makeText(SearchZysbResult.this, R.string.aaaan, 100).show();
				}else{
					Intent intent = new Intent(SearchZysbResult.this, CollegeSearchActivity.class);
					startActivity(intent);
					SearchZysbResult.this.finish();
				}
			}
		});
		
		//邮件之类的分享
		String content = Constants.projectNamec
		+ "客户端能查询学业水平考试成绩，大家快点下载看看吧！"
		+ Constants.versionDownload;
		// The share texts join Constants.NIKENAME, Constants.projectNamec and
		// Constants.versionDownload with fixed wording.
		String emailContent = Constants.NIKENAME
		+ "给您推荐他的学业水平考试成绩，快点下载"
		+ Constants.projectNamec
		+ "客户端看看吧！" + Constants.versionDownload;
		String emailTitle = Constants.NIKENAME
		+ "给您推荐他的学业水平考试成绩";

		// Passes the page title and the three share texts to topTabInfoGen and hands its result to
		// activation.
		activation(topTabInfoGen.activation(new Object(),
				-1, "学业水平考试成绩", emailTitle, content,
				emailContent, "E",false));
	}
	
//屏蔽系统返回键
	
    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {
	
	boolean called = false;
    	
    	// Back reopens SearchZysb as a new page, so its form starts over with a new captcha; the
    	// key is consumed.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, SearchZysb.class);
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
		return "P5";
	}
}
