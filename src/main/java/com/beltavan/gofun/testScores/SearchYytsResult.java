/*
 * Shows the score query result that SearchYyts passes in. It reads the ResultBean and the three
 * query inputs from the extras and echoes the inputs in text views. It then rebuilds a table with
 * a bold header row and one row per ExamResult, showing the reference number, name and score. It
 * also wires the bottom button to college search and registers share and email texts with
 * TopTabInfoGen. The final step of initChildActivity uses the topTabInfoGen that getTopTabInfo
 * creates, so getTopTabInfo must have run before it.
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
 * 英语听说成绩查询结果页面
 * 
 */
public class SearchYytsResult extends MainTabActivity {
	
	/**
	 * Null when the intent has no extras; in that case the table shows only its header row.
	 */
	private ResultBean resultData;
	private String searchYear;
	private String examReferenceNo;
	private String birthday;
	private TextView yyts_searchYear;
	private TextView ck_examReferenceNo;
	private TextView gk_birthday;
	private TopTabInfoGen topTabInfoGen;
	
	@Override
	public String getAdvType() {
		return "P9";
	}

	@Override
	public int getBodyId() {
		return R.layout.testscores_yyts_result;
	}
	
	@Override
	public int getBottomTabIndex() {
		return 1;
	}
	
	@Override
	public String getPageTitle() {
		return "英语听说成绩";
	}
	
	public void initChildActivity() {// 初始化UI
		Intent intent = this.getIntent();
		
		Bundle bundle = intent.getExtras();
		// Without extras, the three inputs become empty strings, so their text views show blank
		// instead of receiving null.
		if(bundle != null){
			resultData = (ResultBean)bundle.getSerializable("resultData");
			searchYear = bundle.getString("searchYear");
			examReferenceNo = bundle.getString("examReferenceNo");
			birthday = bundle.getString("birthday");
		}else{
			searchYear="";
			examReferenceNo="";
			birthday="";
		}
		
		yyts_searchYear = (TextView) this
				.findViewById(R.id.yyts_searchYear);
		ck_examReferenceNo = (TextView) this
				.findViewById(R.id.ck_examReferenceNo);
		yyts_searchYear.setText(searchYear);
		ck_examReferenceNo.setText(examReferenceNo);
		gk_birthday = (TextView) this
				.findViewById(R.id.gk_birthday);
		gk_birthday.setText(birthday);
		
		LinearLayout enrollmentLayout = (LinearLayout) this
					.findViewById(R.id.yyts_testresult_enrollment_la);// 成绩结果
		
		// Cleared first so that a repeated call replaces the table instead of stacking a second
		// one.
		enrollmentLayout.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The right margin of 2 is applied to every data row through tableRow.setLayoutParams.
		params.setMargins(0, 0, 2, 0);
		ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		TableLayout enrollmentTable = new TableLayout(this);
		enrollmentTable.setBackgroundColor(Color.parseColor("#000000"));
		enrollmentTable.setWeightSum(2);
		
		//成绩信息			
		TableRow tableRowTitle = new TableRow(this);// 新建一个TableRow布局对象
		tableRowTitle.setBackgroundColor(Color.parseColor("#000000"));
		TextView resIdText = new TextView(this);
		resIdText.setText("准考证号");
		resIdText.setBackgroundColor(Color.parseColor("#ffffff"));
		resIdText.setTextColor(Color.parseColor("#000000"));
		resIdText.setPadding(2, 2, 2, 2);
		resIdText.getPaint().setFakeBoldText(true);
		tableRowTitle.addView(resIdText);
		TextView nameText = new TextView(this);
		nameText.setText("姓名");
		nameText.setBackgroundColor(Color.parseColor("#ffffff"));
		nameText.setTextColor(Color.parseColor("#000000"));
		nameText.getPaint().setFakeBoldText(true);
		nameText.setPadding(2, 2, 2, 2);
		tableRowTitle.addView(nameText);
		TextView grade = new TextView(this);
		grade.setText("成绩");
		grade.setBackgroundColor(Color.parseColor("#ffffff"));
		grade.setTextColor(Color.parseColor("#000000"));
		grade.setPadding(2, 2, 2, 2);
		grade.getPaint().setFakeBoldText(true);
		tableRowTitle.addView(grade);
		enrollmentTable.addView(tableRowTitle);

		
		// Data rows are added only for a non-null, non-empty list; each element is cast to
		// ExamResult, so any other type would throw.
		if (resultData!=null && resultData.getList()!=null
				&& resultData.getList().size() > 0) {

			for (int i = 0; i < resultData.getList().size(); i++) {
				ExamResult examResult = (ExamResult)resultData.getList().get(i);
				
				TableRow tableRow = new TableRow(this);// 新建一个TableRow布局对象
				tableRow.setBackgroundColor(Color.parseColor("#ffffff"));
				tableRow.setLayoutParams(params);
				TextView resIdTextInfo = new TextView(this);
				resIdTextInfo.setText(examResult.getZKZH());
				resIdTextInfo.setTextColor(Color.parseColor("#000000"));
				resIdTextInfo.setPadding(2, 2, 2, 2);
				tableRow.addView(resIdTextInfo);
				TextView nameTextInfo = new TextView(this);
				nameTextInfo.setText(examResult.getXM());
				nameTextInfo.setTextColor(Color.parseColor("#000000"));
				nameTextInfo.setPadding(2, 2, 2, 2);
				tableRow.addView(nameTextInfo);
				TextView gradeText = new TextView(this);
				// String.valueOf gives text for whatever type getCJ returns; a numeric score
				// passed straight to setText could be read as a resource id.
				gradeText.setText(String.valueOf(examResult.getCJ()));
				gradeText.setTextColor(Color.parseColor("#000000"));
				gradeText.setPadding(2, 2, 2, 2);
				tableRow.addView(gradeText);
				enrollmentTable.addView(tableRow);
			}
		}
		enrollmentLayout.addView(enrollmentTable);
		
		RelativeLayout relativeLayout = (RelativeLayout) this
				.findViewById(R.id.searchSchoolInT_but);
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// While Constants.isCloseModel1 is set, the button shows a toast and stays on this
				// page instead of opening college search.
				if(Constants.isCloseModel1){
					Toast.makeText(SearchYytsResult.this, R.string.aaaan, 100).show();
				}else{
					Intent intent = new Intent(SearchYytsResult.this,
					CollegeSearchActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
		
        // These three texts combine the project name, the user's nickname and the download
        // constant, and all go to the activation call below.
        String shareContent = Constants.projectNamec+"客户端能查询英语听说成绩，大家快点下载看看吧！"+
		Constants.versionDownload;
        String emailContent = Constants.NIKENAME+"给您推荐他的英语听说成绩，快点下载"+Constants.projectNamec+"客户端看看吧！"+
        Constants.versionDownload;
        String emailTitle = Constants.NIKENAME+"给您推荐他的英语听说成绩";
		// topTabInfoGen is assigned only in getTopTabInfo; if that has not run yet, this call
		// meets a null field.
		activation(topTabInfoGen.activation(new Object(), -1, "英语听说成绩", emailTitle, shareContent, emailContent, "E", false));
	}

	@Override
	public int getTopTabIndex() {
		return 0;
	}

	@Override
	public List getTopTabInfo() {
		// Keeps the generator in a field so that initChildActivity can reuse it for activation.
		topTabInfoGen = new TopTabInfoGen(this);
		return topTabInfoGen.initTopTabInfo();
	}
	
	@Override
	public void reflash() {
		
	}
	/** 拦截返回键 **/
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Back reopens the query page as a new activity and finishes this one; other keys go to
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(SearchYytsResult.this,
					SearchYyts.class);
			startActivity(intent);
			finish();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
}
