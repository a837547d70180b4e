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

/**
 * Shows the 术科 score query and its result rows, using the extras put by SearchSk.
 */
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
		// Subject codes are turned back into display names. Unknown codes are shown as they are.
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
		// Clears earlier content so that running init again does not stack a second table.
		enrollmentLayout.removeAllViews();
	
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 2, 0);//4个参数按顺序分别是左上右下
		ViewGroup.LayoutParams lp_el = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		
		
		TableLayout enrollmentTable = new TableLayout(this);
		
		enrollmentTable.setBackgroundColor(Color.parseColor("#000000"));
		enrollmentTable.setWeightSum(2);
		
		TableRow enrollmentTableRow1 = null;
		TextView enrollmentTextView1 = null;
		TextView enrollmentTextView2 = null;
		TextView enrollmentTextView3 = null;
		enrollmentTableRow1 = new TableRow(this);
		enrollmentTableRow1.setBackgroundColor(Color.parseColor("#000000"));
		enrollmentTextView1=new TextView(this);
		enrollmentTextView1.setText("姓名");
		enrollmentTextView1.setBackgroundColor(Color.parseColor("#ffffff"));//背景颜色  
		enrollmentTextView1.setTextColor(Color.parseColor("#000000"));//前景颜色
		enrollmentTextView1.setPadding(2, 2, 2, 2);
		enrollmentTextView1.getPaint().setFakeBoldText(true);
		enrollmentTableRow1.addView(enrollmentTextView1);
		
		enrollmentTextView2=new TextView(this);
		enrollmentTextView2.setText("科目");
		enrollmentTextView2.setBackgroundColor(Color.parseColor("#ffffff"));//背景颜色
		enrollmentTextView2.setTextColor(Color.parseColor("#000000"));//前景颜色
		enrollmentTextView2.getPaint().setFakeBoldText(true);
		enrollmentTextView2.setPadding(2, 2, 2, 2);
		enrollmentTableRow1.addView(enrollmentTextView2);

		enrollmentTextView3=new TextView(this);
		enrollmentTextView3.setText("成绩");
		enrollmentTextView3.setBackgroundColor(Color.parseColor("#ffffff"));//背景颜色
		enrollmentTextView3.setTextColor(Color.parseColor("#000000"));//前景颜色
		enrollmentTextView3.setPadding(2, 2, 2, 2);
		enrollmentTextView3.getPaint().setFakeBoldText(true);
		enrollmentTableRow1.addView(enrollmentTextView3);
		
		
		enrollmentTable.addView(enrollmentTableRow1);
		
		// A null or empty list leaves just the header row.
		if(null!= resultData && null!=resultData.getList() && resultData.getList().size()>0){
			for (int i = 0; i < resultData.getList().size(); i++) {
				// Every list element must be an ExamResult or the cast throws. CJ goes through
				// String.valueOf, so any type of score can be shown.
				ExamResult examResult=(ExamResult)resultData.getList().get(i);
				
				TableRow enrollmentTableRow2 = new TableRow(this);
				enrollmentTableRow2.setBackgroundColor(Color.parseColor("#ffffff"));
				enrollmentTableRow2.setLayoutParams(lp);
				
				TextView enrollmentTextView2_1=new TextView(this);
				enrollmentTextView2_1.setText(examResult.getXM());
				enrollmentTextView2_1.setTextColor(Color.parseColor("#000000"));//前景颜色
				enrollmentTextView2_1.setPadding(2, 2, 2, 2);
				enrollmentTableRow2.addView(enrollmentTextView2_1);
				
				TextView enrollmentTextView2_2=new TextView(this);
				enrollmentTextView2_2.setText(examResult.getKMMC());
				enrollmentTextView2_2.setTextColor(Color.parseColor("#000000"));//前景颜色
				enrollmentTextView2_2.setPadding(2, 2, 2, 2);
				enrollmentTableRow2.addView(enrollmentTextView2_2);
	
				TextView enrollmentTextView2_3=new TextView(this);
				enrollmentTextView2_3.setText(String.valueOf(examResult.getCJ()));
				enrollmentTextView2_3.setTextColor(Color.parseColor("#000000"));//前景颜色
				enrollmentTextView2_3.setPadding(2, 2, 2, 2);
				enrollmentTableRow2.addView(enrollmentTextView2_3);
				
				enrollmentTable.addView(enrollmentTableRow2);
			}
		}
		
		enrollmentLayout.addView(enrollmentTable);
		//查询院校
		RelativeLayout searchSchoolInT = (RelativeLayout) findViewById(R.id.searchSchoolInT_but);
		searchSchoolInT.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When Constants.isCloseModel1 is set, college search is blocked and only a toast
				// is shown.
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
		String mailContent = Constants.NIKENAME+"给您推荐他的术科成绩，快点下载";
		mailContent = mailContent+Constants.projectNamec+"客户端看看吧！"+Constants.versionDownload;
		String mailTitle = Constants.NIKENAME+"给您推荐他的术科成绩";

		// topTabInfoGen is assigned only in getTopTabInfo. That method must run before this line,
		// or topTabInfoGen is null here.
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
		// Back opens a new SearchSk with an empty form and finishes this screen.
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
