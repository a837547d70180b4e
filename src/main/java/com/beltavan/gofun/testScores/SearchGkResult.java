/*
 * Shows the result of a score query forwarded by SearchGk. The year, reference number and birthday
 * strings go into text views, and the ResultBean list becomes a table with one header row and one
 * row per entry. A button opens the college search unless Constants.isCloseModel1 is set. Share
 * texts are passed to the top-tab helper created in getTopTabInfo.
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
 * 高考参加入学考试基础信息
 * */
public class SearchGkResult extends MainTabActivity {
	/**
	 * Stays null when the screen starts without extras, and the table then has only its header
	 * row.
	 */
	private ResultBean resultData;
	private TextView gk_searchYear;
	private TextView ck_examReferenceNo;
	private TextView gk_birthday;
	
	private String searchYear;
	private String birthday;
	
	private String examReferenceNo;
	private String phone;

	private TopTabInfoGen topTabInfoGen;

	/**
	 * 加载基础信息
	 * */
	public void initChildActivity() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras the display strings are set to empty rather than null. With extras, any
		// missing key leaves that field null, since Bundle.getString returns null for it.
		if (bundle != null) {
			resultData =  (ResultBean)bundle.getSerializable("resultData");
			searchYear =  bundle.getString("searchYear");
			birthday =  bundle.getString("birthday");
			phone =  bundle.getString("phone");
			examReferenceNo = bundle.getString("examReferenceNo");
		} else {
			searchYear = "";
			birthday = "";
			phone = "";
			examReferenceNo = "";
		}

		gk_searchYear = (TextView) findViewById(R.id.gk_searchYear);
		ck_examReferenceNo = (TextView) findViewById(R.id.ck_examReferenceNo);
		gk_searchYear.setText(searchYear);
		ck_examReferenceNo.setText(examReferenceNo);

		gk_birthday = (TextView) findViewById(R.id.gk_birthday);
		gk_birthday.setText(birthday);
		LinearLayout enrollmentLayout = (LinearLayout) findViewById(R.id.gk_testresult_enrollment_la);
		// Existing children are cleared first, so the table built below is the only content of
		// this layout.
		enrollmentLayout.removeAllViews();

		LinearLayout.LayoutParams paramsLinearLayout = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		paramsLinearLayout.setMargins(0, 0, 2, 0);

		ViewGroup.LayoutParams fParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		TableLayout tableLayoutEnrollment = new TableLayout(this);
		tableLayoutEnrollment.setBackgroundColor(Color.parseColor("#000000"));
		tableLayoutEnrollment.setWeightSum(2);
		TableRow tableRowTitle = new TableRow(this);
		tableRowTitle.setBackgroundColor(Color.parseColor("#000000"));

		// Header columns, in order: reference number, name, subject, score; each data row below
		// fills the same four columns.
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
		TextView subject = new TextView(this);
		subject.setText("科目");
		subject.setBackgroundColor(Color.parseColor("#ffffff"));
		subject.setTextColor(Color.parseColor("#000000"));
		subject.setPadding(2, 2, 2, 2);
		subject.getPaint().setFakeBoldText(true);
		tableRowTitle.addView(subject);
		TextView grade = new TextView(this);
		grade.setText("成绩");
		grade.setBackgroundColor(Color.parseColor("#ffffff"));
		grade.setTextColor(Color.parseColor("#000000"));
		grade.setPadding(2, 2, 2, 2);
		grade.getPaint().setFakeBoldText(true);
		tableRowTitle.addView(grade);
		tableLayoutEnrollment.addView(tableRowTitle);

		// Rows are added only for a non-empty list, and each element must be an ExamResult or the
		// cast throws.
		if (resultData != null && resultData.getList() != null
				&& resultData.getList().size() > 0) {
			for (int i = 0; i < resultData.getList().size(); i++) {
				ExamResult examResult = (ExamResult) resultData.getList().get(i);
				TableRow tableRow = new TableRow(this);
				tableRow.setBackgroundColor(Color.parseColor("#ffffff"));
				tableRow.setLayoutParams(paramsLinearLayout);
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

				TextView subjectText = new TextView(this);
				subjectText.setText(examResult.getKMMC());
				subjectText.setTextColor(Color.parseColor("#000000"));
				subjectText.setPadding(2, 2, 2, 2);
				tableRow.addView(subjectText);

				TextView gradeText = new TextView(this);
				// getCJ is passed through String.valueOf, so its value is shown as text whatever
				// type it returns.
				gradeText.setText(String.valueOf(examResult.getCJ()));
				gradeText.setTextColor(Color.parseColor("#000000"));
				gradeText.setPadding(2, 2, 2, 2);
				tableRow.addView(gradeText);
				tableLayoutEnrollment.addView(tableRow);
			}
		}
		enrollmentLayout.addView(tableLayoutEnrollment);

		RelativeLayout searchSchoolInT_but = (RelativeLayout) findViewById(R.id.searchSchoolInT_but);
		searchSchoolInT_but.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// When the flag is true the button only shows a toast and stays on this screen;
				// otherwise it opens CollegeSearchActivity and finishes this one.
				if (Constants.isCloseModel1) {
					Toast.makeText(SearchGkResult.this, R.string.aaaan, 100)
							.show();
				} else {
					Intent intent = new Intent(SearchGkResult.this,
							CollegeSearchActivity.class);
					startActivity(intent);
					SearchGkResult.this.finish();
				}
			}
		});

		// Builds a download recommendation, an email body naming Constants.NIKENAME, and an email
		// subject; all three go to topTabInfoGen.activation together with the tab title.
		String shareString = Constants.projectNamec + "客户端能查询高考成绩，大家快点下载看看吧！"
				+ Constants.versionDownload;
		String emailContent = Constants.NIKENAME
				+ "给您推荐他的高考成绩，快点下载" + Constants.projectNamec
				+ "客户端看看吧！" + Constants.versionDownload;
		String eTitle = Constants.NIKENAME + "给您推荐他的高考成绩";
		// topTabInfoGen is assigned only in getTopTabInfo, so that method must have run before
		// this line.
		activation(topTabInfoGen.activation(new Object(), -1, "高考成绩", eTitle,
				shareString, emailContent, "E", false));
	}

	@Override
	public void reflash() {
	}

	@Override
	public int getBodyId() {
		return R.layout.testscores_gk_result;
	}

	@Override
	public String getPageTitle() {
		return "高考成绩查询";
	}

	@Override
	public int getBottomTabIndex() {
		return 1;
	}

	@Override
	public int getTopTabIndex() {
		return 0;
	}

	@Override
	public List getTopTabInfo() {
		// A new TopTabInfoGen is created on each call, replacing the one that initChildActivity
		// uses.
		this.topTabInfoGen = new TopTabInfoGen(this);
		return topTabInfoGen.initTopTabInfo();
	}

	/**
	 * Back opens a new SearchGk with no extras, so its form starts with default selections and a
	 * new captcha; this result screen then finishes.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, SearchGk.class);
			startActivity(intent);
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public String getAdvType() {
		return "P11";
	}
}
