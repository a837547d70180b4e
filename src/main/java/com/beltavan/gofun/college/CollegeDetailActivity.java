/*
 * Shows one college's details for a logged-in user. initChildActivity checks the account, binds
 * the views into holder and calls loadData, whose AsyncTask fetches the college through InterApp
 * off the main thread and then fills the page on the main thread. The fetched ResultBean passes
 * between the two halves through infoResultBean. LoadInfoAfter also hands the college to
 * topTabInfoGen, which getTopTabInfo must have created first. reflash hides the content and reruns
 * the same load, and the back key returns to the screen recorded in fromIntent.
 */
package com.beltavan.gofun.college;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.MainTabActivity;
import com.beltavan.gofun.R;
import com.beltavan.gofun.TopTabInfoGen;
import com.beltavan.gofun.login.LoginActivity;
import com.beltavan.inter.InterApp;
import com.beltavan.model.CollegeInformation;
import com.beltavan.model.EnrollmentDetail;
import com.beltavan.model.ResultBean;

import java.util.List;

/**
 * 学校查询
 */
public class CollegeDetailActivity extends MainTabActivity {

	/**
	 * College id from the launching Intent; it stays 0 when no extras were passed and is sent
	 * as-is to InterApp.getCollegeDetail.
	 */
	private int colId;
	private String coName = "";
	private int rating = 0;
	/**
	 * Set from the first element of the fetched list; the rendering code reads its name, area,
	 * description, rating, request count and enrollments.
	 */
	private CollegeInformation collegeInformation;// 学校介绍

	/**
	 * Created in getTopTabInfo and used by LoadInfoAfter, so that method has to run before a
	 * successful load is rendered.
	 */
	private TopTabInfoGen topTabInfoGen;

	/**
	 * Written on the worker thread by LoadInfoBefor and read on the main thread by LoadInfoAfter,
	 * with AsyncTask ordering the two. If the fetch throws, the field keeps whatever the previous
	 * load left.
	 */
	private ResultBean infoResultBean;
	
	/**
	 * Activity class to return to on back. The caller stores it as a Serializable extra, and null
	 * falls back to CollegesActivity.
	 */
	private Class fromIntent;

	public int getBodyId() {
		return R.layout.college_detail;
	}

	public String getPageTitle() {
		return "学校查询";
	}

	public void initChildActivity() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			colId = bundle.getInt("colId");
			fromIntent = (Class)bundle.getSerializable("fromIntent");
		}
		// Only a non-null, non-empty account name lets the page load. Otherwise the user is sent
		// to LoginActivity and this screen is finished, so no view lookups or fetch happen.
		if(Constants.ACCOUNTNAME!=null&&!Constants.ACCOUNTNAME.equals("")){
			holder.collegeHeadImg = (ImageView)this.findViewById(R.id.collegeHeadImg);
			holder.titleTextView = (TextView)this.findViewById(R.id.colTitleView);
			holder.locationTextView = (TextView)this.findViewById(R.id.collegeDeLocationView);
			holder.descTextView = (WebView)this.findViewById(R.id.collegeDescTextView);
			holder.enrollmentLayout = (LinearLayout)this.findViewById(R.id.col_enrollment_la);
			holder.reflashTextView = (LinearLayout)findViewById(R.id.reflashTextView);
			holder.infodetail_la = (LinearLayout)findViewById(R.id.collegeDetailLayout);
			holder.rateImg = (ImageView)this.findViewById(R.id.rateImg);
			holder.clickTextView = (TextView)this.findViewById(R.id.clickTextView);
			holder.colClickTextViewLa = (LinearLayout)findViewById(R.id.col_clickTextView_la);
			holder.collegeHeadImg.setImageResource(R.drawable.android);
			// Views must be bound into holder before loadData, because LoadInfoAfter writes to
			// them when the task completes.
			this.loadData();
		}else{
			Intent intent = new Intent(this,LoginActivity.class);
			this.startActivity(intent);
			this.finish();
		}
	}
	
	/**
	 * Single holder for this screen's views, filled in initChildActivity.
	 */
	private ViewHolder holder = new ViewHolder();
	
	private class ViewHolder{
		ImageView collegeHeadImg;
		TextView titleTextView;
		TextView locationTextView;
		WebView descTextView;
		LinearLayout enrollmentLayout;
		LinearLayout reflashTextView;
		LinearLayout infodetail_la;
		ImageView rateImg;
		TextView clickTextView;
		LinearLayout colClickTextViewLa;
	}
	
	
	private class LoadInfoTask extends AsyncTask<String,String,String>{
		
		public LoadInfoTask(){
		}
		
		/**
		 * Runs on a worker thread. Any exception from the fetch is printed and swallowed, so
		 * onPostExecute still runs and LoadInfoAfter decides from infoResultBean alone; the
		 * returned string is ignored.
		 */
		public String doInBackground(String... params) {
			try{
				LoadInfoBefor();
			}catch(Exception e){
				e.printStackTrace();
			}
			return "";
		}
		@Override
		protected void onPreExecute() {
			
		}
		/**
		 * Runs on the main thread after doInBackground, which is why all view updates happen from
		 * here.
		 */
		public void onPostExecute(String result) {
			LoadInfoAfter();
		}	
	}
	
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	

	/**
	 * Each call starts a new task; nothing cancels or waits for an earlier one.
	 */
	public void loadData(){
		LoadInfoTask task = new LoadInfoTask();
		task.execute("");
	}
	
	private void LoadInfoBefor(){
		infoResultBean = InterApp.getCollegeDetail(Constants.ACCOUNTNAME,Constants.USERKEY,colId);
	}
	
	/**
	 * Builds the page only when a bean exists, its result code is the string "0" and its list is
	 * non-empty. Any other outcome leaves the views as they were, including the refresh layout
	 * that reflash made visible.
	 */
	private void LoadInfoAfter(){
		if(infoResultBean!=null){
			if(infoResultBean.getResultCode()!=null&&infoResultBean.getResultCode().equals("0")){
				if(infoResultBean.getList()!=null&&infoResultBean.getList().size()>0){
					holder.reflashTextView.setVisibility(View.GONE);
					holder.infodetail_la.setVisibility(View.VISIBLE);
					holder.colClickTextViewLa.setVisibility(View.VISIBLE);
					collegeInformation = (CollegeInformation)infoResultBean.getList().get(0);
					// The share and email texts embed the college name and the project name and
					// download value from Constants, and the email texts add the user's nickname.
					String shareContent = "我在"+Constants.projectNamec+"客户端看到不错的学校:"+collegeInformation.getCollegeName()+"，快点下载"+Constants.projectNamec+"客户端看看吧！"+Constants.versionDownload;
					String emailContent = Constants.NIKENAME+"给您推荐不错的学校:"+collegeInformation.getCollegeName()+"，快点下载"+Constants.projectNamec+"客户端看看吧！"+Constants.versionDownload;
					String emailTitle = Constants.NIKENAME+"给您推荐"+collegeInformation.getCollegeName();
					// Passes the college, its id and name, the email title and both message texts
					// with the type code "C" to topTabInfoGen, then activates what that returns.
					this.activation(topTabInfoGen.activation(collegeInformation, collegeInformation.getId(), collegeInformation.getCollegeName(), emailTitle, shareContent, emailContent, "C"));
					coName = collegeInformation.getCollegeName();
					holder.titleTextView.setText(collegeInformation.getCollegeName());
					holder.locationTextView.setText(collegeInformation.getArea());
					holder.descTextView.getSettings().setJavaScriptEnabled(true);
					holder.descTextView.getSettings().setDefaultTextEncodingName("utf-8");
					
					String contentData = collegeInformation.getDescription();
					// WebView.loadData reads '%' as the start of an escape sequence, so each
					// percent sign is swapped for the full-width form before loading. The
					// description must be non-null here.
					if(contentData.indexOf("%")!=-1){
						contentData = contentData.replaceAll("%", "％");
					}
					holder.descTextView.loadData(contentData, "text/html", "utf-8");
					holder.rateImg.setImageResource(Constants.getRatingBg(collegeInformation.getRating()));
					holder.clickTextView.setText("游览数："+collegeInformation.getRequestCount());
					// Cleared first so that a repeated load through reflash replaces the old table
					// instead of adding a second one.
					holder.enrollmentLayout.removeAllViews();
					LinearLayout.LayoutParams lpStyle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					// This 2-pixel right margin is applied to each data row below.
					lpStyle.setMargins(0, 0, 2, 0);
					ViewGroup.LayoutParams lp=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					TableLayout enrollmentTable=new TableLayout(this);
			        // The black table background shows only where cells don't cover it. Header
			        // cells are white with bold black text.
			        enrollmentTable.setBackgroundColor(Color.parseColor("#000000")); 
			        enrollmentTable.setWeightSum(2f);
			        
			        TableRow headerRow=new TableRow(this);  
			        headerRow.setBackgroundColor(Color.parseColor("#000000")); 
			        TextView yearHeader=new TextView(this);
			        yearHeader.setText("招生年份");
			        yearHeader.setBackgroundColor(Color.parseColor("#ffffff")); 
			        yearHeader.setTextColor(Color.parseColor("#000000"));
			        yearHeader.setPadding(2,2,2,2);
			        yearHeader.getPaint().setFakeBoldText(true);
			        headerRow.addView(yearHeader);
			        
			        TextView majorHeader=new TextView(this);
			        majorHeader.setText("专业名称");
			        majorHeader.setBackgroundColor(Color.parseColor("#ffffff"));
			        majorHeader.setTextColor(Color.parseColor("#000000"));
			        majorHeader.setPadding(2,2,2,2);
			        majorHeader.getPaint().setFakeBoldText(true);
			        headerRow.addView(majorHeader);
			        
			        TextView enrollmentNoHeader=new TextView(this);
			        enrollmentNoHeader.setText("招生人数");
			        enrollmentNoHeader.setBackgroundColor(Color.parseColor("#ffffff"));
			        enrollmentNoHeader.setTextColor(Color.parseColor("#000000"));
			        enrollmentNoHeader.setPadding(2,2,2,2);
			        enrollmentNoHeader.getPaint().setFakeBoldText(true);
			        headerRow.addView(enrollmentNoHeader);
			        
			        TextView passLineHeader=new TextView(this);
			        passLineHeader.setText("分数线");
			        passLineHeader.setBackgroundColor(Color.parseColor("#ffffff"));
			        passLineHeader.setTextColor(Color.parseColor("#000000"));
			        passLineHeader.setPadding(2,2,2,2);
			        passLineHeader.getPaint().setFakeBoldText(true);
			        headerRow.addView(passLineHeader);
			        
			        enrollmentTable.addView(headerRow);
			        
					// Adds one data row per EnrollmentDetail and repeats its parent's year in the
					// first column. For example, two enrollment years holding 3 and 2 details give
					// 5 data rows under the header. A null enrollment list or a null detail list
					// adds no rows for it.
					if(collegeInformation.getCollegeEnrollment()!=null){
						for(int i=0;i<collegeInformation.getCollegeEnrollment().size();i++){
							com.beltavan.model.CollegeEnrollment collegeEnrollment = (com.beltavan.model.CollegeEnrollment)collegeInformation.getCollegeEnrollment().get(i);
							if(collegeEnrollment.getEnrollmentDetailList()!=null){
								for(int j=0;j<collegeEnrollment.getEnrollmentDetailList().size();j++){
									EnrollmentDetail enrollmentDetail = (EnrollmentDetail)collegeEnrollment.getEnrollmentDetailList().get(j);
									TableRow enrollmentRow=new TableRow(this);  
									enrollmentRow.setBackgroundColor(Color.parseColor("#ffffff")); 
									enrollmentRow.setLayoutParams(lpStyle);
							        TextView yearView=new TextView(this);
							        yearView.setText(collegeEnrollment.getEnrollmentYear());
							        yearView.setTextColor(Color.parseColor("#000000"));
							        yearView.setPadding(2,2,2,2);
							        enrollmentRow.addView(yearView);
							        
							        TextView majorView=new TextView(this);
							        majorView.setText(enrollmentDetail.getMajorName());
							        majorView.setTextColor(Color.parseColor("#000000"));
							        majorView.setPadding(2,2,2,2);
							        enrollmentRow.addView(majorView);
							        
							        TextView enrollmentNoView=new TextView(this);
							        enrollmentNoView.setText(enrollmentDetail.getEnrollmentNo());
							        enrollmentNoView.setTextColor(Color.parseColor("#000000"));
							        enrollmentNoView.setPadding(2,2,2,2);
							        enrollmentRow.addView(enrollmentNoView);
							        
							        TextView passLineView=new TextView(this);
							        passLineView.setText(enrollmentDetail.getPassLine());
							        passLineView.setTextColor(Color.parseColor("#000000"));
							        passLineView.setPadding(2,2,2,2);
							        enrollmentRow.addView(passLineView);
							        
							        enrollmentTable.addView(enrollmentRow);
								}
							}
						}
					}
			        // The table is added even when it holds only the header row.
			        holder.enrollmentLayout.addView(enrollmentTable);
				}
			}
		}
	}
	
	
	public int getTopTabIndex() {
		return 0;
	}
	/**
	 * Creates topTabInfoGen as a side effect, which LoadInfoAfter later depends on.
	 */
	public List getTopTabInfo(){
		topTabInfoGen = new TopTabInfoGen(this);
		return topTabInfoGen.initTopTabInfo();
	}
	/**
	 * Shows the refresh layout, hides the detail and count layouts, then reloads after 100 ms
	 * through the main-thread handler. The content reappears only if LoadInfoAfter succeeds.
	 */
	public void reflash(){
		holder.reflashTextView.setVisibility(View.VISIBLE);
		holder.infodetail_la.setVisibility(View.GONE);
		holder.colClickTextViewLa.setVisibility(View.GONE);
		handler.postDelayed(new Runnable(){
			public void run(){
				loadData();
			}
		}, 100);
	}
	@Override
	public int getBottomTabIndex() {
		return 2;
	}
	/**
	 * Back always consumes the key: it starts fromIntent's class, or CollegesActivity when none
	 * was passed, and finishes this screen. Other keys go to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
        if(keyCode == KeyEvent.KEYCODE_BACK){
        	if(fromIntent!=null){
        		Intent intent = new Intent(this,fromIntent);
        		this.startActivity(intent);
        		this.finish();
        	}else{
        		Intent intent = new Intent(this,CollegesActivity.class);
        		this.startActivity(intent);
        		this.finish();
        	}
    		
    		return true;
        }    	
        return super.onKeyDown(keyCode, event); 
	}
	@Override
	public String getAdvType() {
		return "P18";
	}
	
}
