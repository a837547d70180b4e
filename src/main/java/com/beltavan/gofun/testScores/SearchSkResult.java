/*
 * Shows the outcome of a score query that arrives in the intent extras. It echoes the query year,
 * subject, reference number and birthday, and turns the subject code back into its label. It
 * builds a table with one header row and one row per ExamResult, with name, subject and score in
 * that order. It also wires a button to the college search and sets the share and mail texts.
 * initChildActivity uses the TopTabInfoGen that getTopTabInfo creates, so getTopTabInfo must run
 * first.
 */
package com.beltavan.gofun.testScores;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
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

public class SearchSkResult extends MainTabActivity {
	private TopTabInfoGen topTabInfoGen;
	
	private String searchYear;
	private String subjectStr;
	private String examReferenceNo;
	private String birthday;
	
	private TextView sk_searchYear;
	private TextView sk_examSubject;
	private TextView ck_examReferenceNo;
	private TextView gk_birthday;
	
	private ResultBean resultData;
	
	@Override
	public int getBottomTabIndex() {
		return 1;
	}

	@Override
	public int getBodyId() {
		return R.layout.testscores_sk_result;
	}

	@Override
	public void initChildActivity() {
		
		Intent intent = getIntent();

		Bundle bundle = intent.getExtras();
		// With no extras, the three shown strings default to empty. resultData and examReferenceNo
		// stay null, so the table gets only its header row.
		if (null != bundle) {
			resultData=(ResultBean)bundle.getSerializable("resultData");
			searchYear = bundle.getString("searchYear");
			subjectStr = bundle.getString("subjectStr");
			examReferenceNo = bundle.getString("examReferenceNo");
			birthday = bundle.getString("birthday");
		} else {
			searchYear = "";
			subjectStr = "";
			birthday = "";
		}
		
		sk_searchYear = (TextView) findViewById(R.id.sk_examYear);
		sk_examSubject=(TextView)findViewById(R.id.sk_examSubject);
		ck_examReferenceNo=(TextView)findViewById(R.id.ck_examReferenceNo);
		sk_searchYear.setText(searchYear);
		// This reverses the mapping SearchSk applies before sending. Any other value is shown as
		// it is.
		if(subjectStr.equals("ART")){
			subjectStr="美术";
		}else if(subjectStr.equals("SPORT")){
			subjectStr="体育";
		}else if(subjectStr.equals("MUSIC")){
			subjectStr="音乐";
		}
		sk_examSubject.setText(subjectStr);
		ck_examReferenceNo.setText(examReferenceNo);
		gk_birthday=(TextView) findViewById(R.id.gk_birthday);
		gk_birthday.setText(birthday);
		
		//考试成绩
		LinearLayout enrollmentLayout = (LinearLayout) findViewById(R.id.sk_testresult_enrollment_la);
		// The container is cleared first, so running this initialisation again replaces the table
		// instead of stacking a second one.
		enrollmentLayout.removeAllViews();
	
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 2, 0);//4个参数按顺序分别是左上右下
		ViewGroup.LayoutParams lp_el = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		
		
		TableLayout enrollmentTable = new TableLayout(this);
		
		enrollmentTable.setBackgroundColor(Color.parseColor("#000000"));
		enrollmentTable.setWeightSum(2);
		
		TableRow tableRowTitle = null;
		TextView nameText = null;
		TextView subject = null;
		TextView grade = null;
		tableRowTitle = new TableRow(this);
		tableRowTitle.setBackgroundColor(Color.parseColor("#000000"));
		nameText=new TextView(this);
		nameText.setText("姓名");
		nameText.setBackgroundColor(Color.parseColor("#ffffff"));//背景颜色  
		nameText.setTextColor(Color.parseColor("#000000"));//前景颜色
		nameText.setPadding(2, 2, 2, 2);
		nameText.getPaint().setFakeBoldText(true);
		tableRowTitle.addView(nameText);
		
		subject=new TextView(this);
		subject.setText("科目");
		subject.setBackgroundColor(Color.parseColor("#ffffff"));//背景颜色
		subject.setTextColor(Color.parseColor("#000000"));//前景颜色
		subject.getPaint().setFakeBoldText(true);
		subject.setPadding(2, 2, 2, 2);
		tableRowTitle.addView(subject);

		grade=new TextView(this);
		grade.setText("成绩");
		grade.setBackgroundColor(Color.parseColor("#ffffff"));//背景颜色
		grade.setTextColor(Color.parseColor("#000000"));//前景颜色
		grade.setPadding(2, 2, 2, 2);
		grade.getPaint().setFakeBoldText(true);
		tableRowTitle.addView(grade);
		
		
		enrollmentTable.addView(tableRowTitle);
		
		// Data rows are added only for a non-null, non-empty list. Otherwise the table keeps just
		// its header.
		if(null!= resultData && null!=resultData.getList() && resultData.getList().size()>0){
			for (int i = 0; i < resultData.getList().size(); i++) {
				// Each list element is cast to ExamResult. getXM, getKMMC and getCJ fill the name,
				// subject and score columns, matching the header order.
				ExamResult examResult=(ExamResult)resultData.getList().get(i);
				
				TableRow tableRow = new TableRow(this);
				tableRow.setBackgroundColor(Color.parseColor("#ffffff"));
				tableRow.setLayoutParams(lp);
				
				TextView nameTextInfo=new TextView(this);
				nameTextInfo.setText(examResult.getXM());
				nameTextInfo.setTextColor(Color.parseColor("#000000"));//前景颜色
				nameTextInfo.setPadding(2, 2, 2, 2);
				tableRow.addView(nameTextInfo);
				
				TextView subjectText=new TextView(this);
				subjectText.setText(examResult.getKMMC());
				subjectText.setTextColor(Color.parseColor("#000000"));//前景颜色
				subjectText.setPadding(2, 2, 2, 2);
				tableRow.addView(subjectText);
	
				TextView gradeText=new TextView(this);
				// String.valueOf turns whatever getCJ returns into text, so the score column works
				// whether or not the value is already a String.
				gradeText.setText(String.valueOf(examResult.getCJ()));
				gradeText.setTextColor(Color.parseColor("#000000"));//前景颜色
				gradeText.setPadding(2, 2, 2, 2);
				tableRow.addView(gradeText);
				
				enrollmentTable.addView(tableRow);
			}
		}
		
		enrollmentLayout.addView(enrollmentTable);
		//查询院校
		RelativeLayout searchSchoolInT = (RelativeLayout) findViewById(R.id.searchSchoolInT_but);
		searchSchoolInT.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When Constants.isCloseModel1 is set, the button only shows a toast. Otherwise it
				// opens CollegeSearchActivity and finishes this screen.
				if (Constants.isCloseModel1) {
					Toast.makeText(SearchSkResult.this, R.string.aaaan,
							100).show();
				} else {
					Intent intent = new Intent(SearchSkResult.this,
							CollegeSearchActivity.class);
					startActivity(intent);
					finish();
				}
				
			}
		});
		
		// 分享、邮件内容
		String shareContent = "客户端能查询术科成绩，大家快点下载看看吧！"+Constants.versionDownload;
		shareContent = Constants.projectNamec+shareContent;
		// The mail title and body both begin with Constants.NIKENAME. The body then adds the
		// project name and the download value.
		String mailContent = Constants.NIKENAME+"给您推荐他的术科成绩，快点下载";
		mailContent = mailContent+Constants.projectNamec+"客户端看看吧！"+Constants.versionDownload;
		String mailTitle = Constants.NIKENAME+"给您推荐他的术科成绩";

		// topTabInfoGen is assigned only in getTopTabInfo. It must already be set here, or this
		// call has no object to use.
		activation(topTabInfoGen.activation(new Object(), -1,
				"术科成绩查询", mailTitle, shareContent, mailContent,
				"E", false));
		
	}

	@Override
	public String getPageTitle() {
		return "术科成绩";
	}

	@Override
	public void reflash() {
		
	}
	
	@Override
	public List getTopTabInfo() {
		topTabInfoGen = new TopTabInfoGen(this);
		return topTabInfoGen.initTopTabInfo();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back starts a new SearchSk, which generates a new captcha and starts with fresh inputs.
		// It then finishes this screen and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(SearchSkResult.this, SearchSk.class);
			startActivity(intent);
			finish();
			flag = true;
			
		} else {
			flag = super.onKeyDown(keyCode, event);

		}

		return flag;
	}

	@Override
	public int getTopTabIndex() {
		return 0;
	}
	@Override
	public String getAdvType() {
		return "P7";
	}
	
}
