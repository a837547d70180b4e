/*
 * Displays the self-study exam score results passed in by SearchZk: the queried year, month and
 * ticket number at the top, and a table built in code with a bold header row and one row per
 * ExamResult. After the table it builds share texts and hands them to activation through
 * topTabInfoGen. initChildActivity relies on getTopTabInfo having run earlier, because that is the
 * only place topTabInfoGen is assigned.
 */
package com.beltavan.gofun.testScores;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.MainTabActivity;
import com.beltavan.gofun.R;
import com.beltavan.gofun.TopTabInfoGen;
import com.beltavan.model.ExamResult;
import com.beltavan.model.ResultBean;

import java.util.List;

public class SearchZkResult extends MainTabActivity {
	/**
	 * May stay null when the intent has no extras; the table then has only its header row.
	 */
	private ResultBean resultData;
	private String examYear, examMonth, examReferenceNo;
	private TopTabInfoGen topTabInfoGen;
	private TextView zk_examYear,zk_examMonth,ck_examReferenceNo;

	@Override
	public int getBodyId() {
		return R.layout.testscores_zk_result;
	}

	@Override
	public int getBottomTabIndex() {
		return 1;
	}
	@Override
	public int getTopTabIndex(){
		return 0;
	}

	@Override
	public String getPageTitle() {
		return "自考成绩";
	}

	@Override
	public void initChildActivity() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			resultData = (ResultBean) bundle.getSerializable("resultData");
			examYear = bundle.getString("examYear");
			examMonth = bundle.getString("examMonth");
			examReferenceNo = bundle.getString("examReferenceNo");
		} else {
			examYear = "";
			examMonth = "";
		}
		zk_examYear = (TextView)findViewById(R.id.zk_examYear);
		ck_examReferenceNo = (TextView)findViewById(R.id.ck_examReferenceNo);
		zk_examYear.setText(examYear + " - " + examMonth);
		ck_examReferenceNo.setText(examReferenceNo);
		
		LinearLayout enrollmentLayout = (LinearLayout) findViewById(R.id.zk_testresult_enrollment_la);
		// Cleared first so the generated table is the only child of this container.
		enrollmentLayout.removeAllViews();
		LinearLayout.LayoutParams tableParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tableParams.setMargins(0, 0, 2, 0);
		ViewGroup.LayoutParams vLayoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		TableLayout tableLayout = new TableLayout(this);
		// Black table and header row backgrounds sit behind white header cells, framing the cells
		// with black.
		tableLayout.setBackgroundColor(Color.parseColor("#000000"));
		tableLayout.setWeightSum(2);

		TableRow tableRowTitle = new TableRow(this);
		tableRowTitle.setBackgroundColor(Color.parseColor("#000000"));

		TextView zkzhText = new TextView(this);
		zkzhText.setText("准考证号");
		zkzhText.setBackgroundColor(Color.parseColor("#ffffff"));
		zkzhText.setTextColor(Color.parseColor("#000000"));
		zkzhText.setPadding(2, 2, 2, 2);
		zkzhText.getPaint().setFakeBoldText(true);
		tableRowTitle.addView(zkzhText);

		TextView xmText = new TextView(this);
		xmText.setText("姓名");
		xmText.setBackgroundColor(Color.parseColor("#ffffff"));
		xmText.setTextColor(Color.parseColor("#000000"));
		xmText.getPaint().setFakeBoldText(true);
		xmText.setPadding(2, 2, 2, 2);
		tableRowTitle.addView(xmText);

		TextView kmmcText = new TextView(this);
		kmmcText.setText("科目");
		kmmcText.setBackgroundColor(Color.parseColor("#ffffff"));
		kmmcText.setTextColor(Color.parseColor("#000000"));
		kmmcText.setPadding(2, 2, 2, 2);
		kmmcText.getPaint().setFakeBoldText(true);
		tableRowTitle.addView(kmmcText);

		TextView cjText = new TextView(this);
		cjText.setText("成绩");
		cjText.setBackgroundColor(Color.parseColor("#ffffff"));
		cjText.setTextColor(Color.parseColor("#000000"));
		cjText.setPadding(2, 2, 2, 2);
		cjText.getPaint().setFakeBoldText(true);
		tableRowTitle.addView(cjText);
		tableLayout.addView(tableRowTitle);

		// A null or empty list skips all data rows, leaving the header alone.
		if (resultData != null && resultData.getList() != null
				&& resultData.getList().size() > 0) {
			for (int i = 0; i < resultData.getList().size(); i++) {
				// The list is cast per item, so every entry is expected to be an ExamResult;
				// columns follow the header order ticket number, name, subject, score.
				ExamResult examResult = (ExamResult) resultData.getList()
						.get(i);
				TableRow tableRow = new TableRow(this);
				tableRow.setBackgroundColor(Color.parseColor("#ffffff"));
				tableRow.setLayoutParams(tableParams);

				TextView zkzhTextC = new TextView(this);
				zkzhTextC.setText(examResult.getZKZH());
				zkzhTextC.setTextColor(Color.parseColor("#000000"));
				zkzhTextC.setPadding(2, 2, 2, 2);
				tableRow.addView(zkzhTextC);

				TextView xmText_p = new TextView(this);
				xmText_p.setText(examResult.getXM());
				xmText_p.setTextColor(Color.parseColor("#000000"));
				xmText_p.setPadding(2, 2, 2, 2);
				tableRow.addView(xmText_p);

				TextView kmmcText_p = new TextView(this);
				kmmcText_p.setText(examResult.getKMMC());
				kmmcText_p.setTextColor(Color.parseColor("#000000"));
				kmmcText_p.setPadding(2, 2, 2, 2);
				tableRow.addView(kmmcText_p);

				TextView cjText_p = new TextView(this);
				// String.valueOf turns the score into text whatever its type, so setText is never
				// handed a non-text value.
				cjText_p.setText(String.valueOf(examResult.getCJ()));
				cjText_p.setTextColor(Color.parseColor("#000000"));
				cjText_p.setPadding(2, 2, 2, 2);
				tableRow.addView(cjText_p);

				tableLayout.addView(tableRow);
			}
		}
		enrollmentLayout.addView(tableLayout);
		
		//activation
		String smsContent = Constants.projectNamec + "客户端能查询高考成绩，大家快点下载看看吧！" + Constants.versionDownload;
		String emailContent = Constants.NIKENAME+"给您推荐他的自考成绩，快点下载"+Constants.projectNamec+"客户端看看吧！"+Constants.versionDownload;
		String emailTitle = Constants.NIKENAME+"给您推荐他的自考成绩";
		// Texts are built from Constants values and the user's nickname; the other arguments are
		// passed through to TopTabInfoGen.activation unchanged.
		activation(topTabInfoGen.activation(new Object(),-1, "自考成绩", emailTitle,smsContent,emailContent,"E",false));
	}

	@Override
	public void reflash() {
	}

	@Override
	public List getTopTabInfo() {
		// A new generator is made on each call, replacing any earlier one that initChildActivity
		// would otherwise use.
		topTabInfoGen = new TopTabInfoGen(this);
		return topTabInfoGen.initTopTabInfo();
	}

	// 监听返回键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts a fresh SearchZk, which draws a new captcha, and finishes this page instead
		// of returning to a stacked one.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(SearchZkResult.this, SearchZk.class);
			startActivity(intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public String getAdvType() {
		return "P15";
	}
}
