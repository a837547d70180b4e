/*
 * Shows the adult exam score result that SearchCk passes in its extras. The year and the reference
 * number go into two text views, and a table gets a bold header row plus one row per ExamResult in
 * the ResultBean's list. It then builds share and email texts and passes them to
 * TopTabInfoGen.activation, whose return value is handed to this activity's activation. Back
 * returns to a new SearchCk.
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

/**
 * 成考成绩查询结果页面
 *
 */
public class SearchCkResult extends MainTabActivity 
{
	private TopTabInfoGen topTabInfoGen;
    private ResultBean resultData;
    
    private String searchYear;
    private String examReferenceNo;
    private TextView ck_searchYear;
    private TextView ck_examReferenceNo;
    
	@Override
    public int getBodyId() 
	{
        return R.layout.testscores_ck_result;
    }
	
	@Override
	public int getBottomTabIndex()
	{
		return 1;
	}

	@Override
	public void reflash() {
		
	}
	
	@Override
	public String getPageTitle() 
	{
		return "成考成绩";
	}

	@Override
	public void initChildActivity() 
	{
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras, resultData stays null so only the header row is drawn. searchYear shows
		// as an empty string, and examReferenceNo stays null.
		if(bundle!=null)
		{
			resultData = (ResultBean)bundle.getSerializable("resultData");
			searchYear = bundle.getString("searchYear");
			examReferenceNo = bundle.getString("examReferenceNo");
		}
		else
		{
			searchYear = "";
		}
		ck_searchYear =  (TextView)this.findViewById(R.id.ck_searchYear);
		ck_searchYear.setText(searchYear);
		
		ck_examReferenceNo =  (TextView)this.findViewById(R.id.ck_examReferenceNo);
		ck_examReferenceNo.setText(examReferenceNo);
		
		
		
		LinearLayout enrollmentLayout = (LinearLayout) this.findViewById(R.id.ck_testresult_enrollment_la);
		// Cleared first, so running this method again replaces the table instead of adding a
		// second one.
		enrollmentLayout.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Two pixels of right margin for each data row; the header row does not get these params.
		params.setMargins(0, 0, 2, 0);
		
		ViewGroup.LayoutParams lp= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		TableLayout enrollmentTable = new TableLayout(this);
		enrollmentTable.setBackgroundColor(Color.parseColor("#000000"));
		enrollmentTable.setWeightSum(2);
		//第一行
		TableRow tableRow1 = new TableRow(this);
		tableRow1.setBackgroundColor(Color.parseColor("#000000"));
		TextView text1 =new TextView(this);
		text1.setText("准考证号");
		text1.setBackgroundColor(Color.parseColor("#ffffff"));
		text1.setTextColor(Color.parseColor("#000000"));
 		text1.setPadding(2, 2, 2, 2);
 		text1.getPaint().setFakeBoldText(true);
		tableRow1.addView(text1);
		
		text1 =new TextView(this);
		text1.setText("姓名");
		text1.setBackgroundColor(Color.parseColor("#ffffff"));
		text1.setTextColor(Color.parseColor("#000000"));
		text1.getPaint().setFakeBoldText(true);
		text1.setPadding(2, 2, 2, 2);
		tableRow1.addView(text1);
		
		text1 =new TextView(this);
		text1.setText("科目");
		text1.setBackgroundColor(Color.parseColor("#ffffff"));
		text1.setTextColor(Color.parseColor("#000000"));
		text1.setPadding(2, 2, 2, 2);
		text1.getPaint().setFakeBoldText(true);
		tableRow1.addView(text1);

		text1 =new TextView(this);
		text1.setText("成绩");
		text1.setBackgroundColor(Color.parseColor("#ffffff"));
		text1.setTextColor(Color.parseColor("#000000"));
		text1.setPadding(2, 2, 2, 2);
		text1.getPaint().setFakeBoldText(true);
		tableRow1.addView(text1);
		enrollmentTable.addView(tableRow1);
		
		// Each list entry is cast to ExamResult, so the list must hold only ExamResult objects or
		// the cast throws. A null or empty list leaves only the header row.
		if(resultData!=null && resultData.getList()!=null && resultData.getList().size()>0)
		{
			for(int i=0; i<resultData.getList().size(); i++)
			{
				ExamResult examResult = (ExamResult)resultData.getList().get(i);
				tableRow1 =new TableRow(this);
				// Data rows use a white row background with cells that have no background of their
				// own. In the header, white cells sit on a black row.
				tableRow1.setBackgroundColor(Color.parseColor("#ffffff"));
				tableRow1.setLayoutParams(params);
		 
				text1 =new TextView(this);
				// The columns run reference number, name, subject and score, in the same order as
				// the header.
				text1.setText(examResult.getZKZH());
				text1.setTextColor(Color.parseColor("#000000"));
		 		text1.setPadding(2, 2, 2, 2);
				tableRow1.addView(text1);

				text1= new TextView(this);
				text1.setText(examResult.getXM());
				text1.setTextColor(Color.parseColor("#000000"));
				text1.setPadding(2, 2, 2, 2);
				tableRow1.addView(text1);
				
				text1= new TextView(this);
				text1.setText(examResult.getKMMC());
				text1.setTextColor(Color.parseColor("#000000"));
				text1.setPadding(2, 2, 2, 2);
				tableRow1.addView(text1);
				
				text1= new TextView(this);
				text1.setText(String.valueOf(examResult.getCJ()));
				text1.setTextColor(Color.parseColor("#000000"));
				text1.setPadding(2, 2, 2, 2);
				tableRow1.addView(text1);
				
				enrollmentTable.addView(tableRow1);
				
			}
		}
		
		enrollmentLayout.addView(enrollmentTable);
		
        // The share text names the app and appends Constants.versionDownload. The email body and
        // title are built around the user's nickname from Constants.
        String shareContent = new StringBuilder(String.valueOf(Constants.projectNamec)).append("客户端能查询成考成绩，大家快点下载看看吧！").append(Constants.versionDownload).toString();
   		String emailContent = new StringBuilder(String.valueOf(Constants.NIKENAME)).append("给您推荐他的成考成绩，快点下载").append(Constants.projectNamec).append("客户端看看吧！").append(Constants.versionDownload).toString();
   	    String emailTitle = new StringBuilder(String.valueOf(Constants.NIKENAME)).append("给您推荐他的成考成绩").toString();
   		// topTabInfoGen is assigned only in getTopTabInfo. If that method has not run before this
   		// line, the field is still null and the call throws NullPointerException.
   		this.activation(topTabInfoGen.activation(new Object(), -1, "成考成绩", emailTitle, shareContent, emailContent, "E", false));

	}
	
    public int getTopTabIndex()
    {
        return 0;
    }

    public List getTopTabInfo()
    {
        // A new generator is created on every call and stored in the field that initChildActivity
        // reads later.
        topTabInfoGen = new TopTabInfoGen(this);
        return topTabInfoGen.initTopTabInfo();
    }
    
    

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean returnv = false;
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			// SearchCk is started without extras, so its typeId stays 0 and it draws a new
			// captcha.
			Intent intent = new Intent(this,SearchCk.class);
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
		
		return "P13";
	}

}
