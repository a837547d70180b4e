/*
 * A splash screen that shows a background and a blinking row of lights, checks for a network, and
 * asks the server whether a newer version exists. From there it either downloads, verifies and
 * installs the new package, or loads startup data into static fields and opens MainActivity.
 * Background AsyncTasks and download callbacks never touch the UI directly. Instead they post
 * numbered messages (1 to 5) to the handler, which runs each step on the main thread. The flags
 * enterIndexFlag and isStop are shared across threads so the animation and any queued steps stop
 * once the activity is leaving.
 */
package com.beltavan.gofun;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.beltavan.gofun.college.LocationCityPages;
import com.beltavan.gofun.college.SubjectGradePages;
import com.beltavan.gofun.login.LoginApp;
import com.beltavan.gofun.main.LightFrame;
import com.beltavan.gofun.main.MainActivity;
import com.beltavan.gofun.news.NewsActivity;
import com.beltavan.inter.InterApp;
import com.beltavan.model.Dictionary;
import com.beltavan.model.InformationType;
import com.beltavan.model.ResultBean;
import com.beltavan.util.ApnUtils;
import com.beltavan.util.SimpleCrypto;
import com.beltavan.util.SimpleDownloadFile;
import com.beltavan.util.page.PageImageCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Main extends Activity {
	private LightFrame lightFrame;
	private Display display;
	private Drawable bgDrawable; 
	private LinearLayout bgLayout;
	private int screenWidth, screenHeight;
	private Toast mToast;
	/**
	 * Set once the activity is leaving; LightTask's loop checks it before each tick, so setting it
	 * ends the light animation.
	 */
	private boolean enterIndexFlag = false;
	private SharedPreferences preferences;
	private boolean isDownloading = false;
	private ProgressDialog progressDialog;
	  /**
	   * Id for the managed progress dialog built in onCreateDialog; removeDialog with the same id
	   * drops it so a later showDialog builds a fresh one.
	   */
	  private static final int DIALOG_KEY = 0; 
	/**
	 * Created once by downLoadApk and kept afterwards; onCreateDialog reads its file size and
	 * cancel flag, so it must exist before message 3 is handled.
	 */
	private SimpleDownloadFile downLoad;
	/**
	 * Set by the Back key; beforIndex, enterIndex and autoLogin check it so steps still queued
	 * after the user leaves do nothing.
	 */
	private boolean isStop = false;
	/**
	 * Index of the light to show next; LightTask advances it on its own thread and the handler
	 * reads it on the main thread.
	 */
	private int lightIndex=0;
	/**
	 * Receives the numbered messages from the background tasks and the download callbacks and runs
	 * the matching step on the main thread, where dialogs and activity switches happen.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Code 1 comes from LightTask once a second, 2 from InitTask when startup data is
			// loaded, 3 from the download's start callback, and 4 and 5 from CheckVersionTask.
			if(msg.what == 1){//闪光
				lightFrame.doScope(lightIndex);
			}else if(msg.what == 2){//进入系统
				enterIndex();
			}else if(msg.what == 3){
				// This assigns progressDialog before showDialog, so progress() has a dialog to update
				// once the download reports.
				onCreateDialog(DIALOG_KEY);
				showDialog(DIALOG_KEY);
			}else if(msg.what == 4){
				beforIndex();
			}else if(msg.what == 5){
				String downloadUrl = msg.getData().getString("downloadPath");
				// The target path is a plain concatenation of the external storage root with the
				// two Constants parts, so any separator must already be part of those strings.
				String toPath = Environment.getExternalStorageDirectory()+Constants.apkFileName+ Constants.versionApkName;
				downLoadApk(downloadUrl, toPath);
			}
		}
	};
	/**
	 * Background work starts only when a network is found; otherwise the no-network dialog ends
	 * the activity. The version check and the light animation run side by side, and only the
	 * version check's answer decides what happens next.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);  
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		// display stays null in this class, so the screen size is read on each create.
		if(display == null){
			WindowManager wm = this.getWindowManager(); 
			Display d = wm.getDefaultDisplay(); 
				screenWidth = d.getWidth();
				screenHeight = d.getHeight();
			
		}
		  DisplayMetrics dm = new DisplayMetrics();
		  getWindowManager().getDefaultDisplay().getMetrics(dm);
		  float density = dm.density;
		  lightFrame = new LightFrame(this, 5,density);
		  lightFrame.setImageWidth(18);
		  lightFrame.setImageHeight(18);
		lightFrame.doScope(-1);
		  showInitBgimg();
			preferences = getSharedPreferences(Constants.loginPreferencesStr, MODE_PRIVATE);
			if(!hasInternet()){//无网络
				noInternet();
			}else{
				new LightTask().execute(new String[]{""});
				new CheckVersionTask().execute(new String[]{""});
			}
	}
	private void showInitBgimg() {
		bgLayout  = (LinearLayout) this.findViewById(R.id.icon_backgroup);
		bgDrawable =getResources().getDrawable(R.drawable.mainbg);
		bgLayout.setBackgroundDrawable(bgDrawable);
	}
	private boolean hasInternet(){
		return  ApnUtils.checkNetwork(this);
	}
	/**
	 * Shown when no network is found, either at start or just before opening the main screen; both
	 * the button and cancelling set enterIndexFlag, which ends the light animation, and close the
	 * activity.
	 */
	private void noInternet(){
		new AlertDialog.Builder(this)
		.setTitle("网络检查")
		.setMessage("无网络可用，请设置网络，建议将网络设置成CTWAP模式")
		.setOnCancelListener(new OnCancelListener(){
			@Override
			public void onCancel(DialogInterface arg0) {
				enterIndexFlag = true;
				Main.this.finish();
			}})
		.setPositiveButton("确定",  
				new DialogInterface.OnClickListener() {  
			@Override  
			public void onClick(DialogInterface dialog, int which) {
				enterIndexFlag = true;
				Main.this.finish();
			}  
		}).show();
	}
	/**
	 * The server answers with a string array: element 0 is "0" when no upgrade is needed,
	 * otherwise element 1 holds the download address, as CheckVersionTask reads them.
	 */
	private String[] checkVersion(){
		return InterApp.checkVersion(Constants.version);
	}
	/**
	 * Runs on InitTask's background thread. Logs in only when the saved auto-login flag is "1" and
	 * both the saved username and the stored password, decoded through SimpleCrypto.open, are
	 * non-empty; a missing flag defaults to "0", so nothing happens on first use.
	 */
	public void autoLogin(){
		if(preferences != null){
			String auto = preferences.getString(Constants.loginPreferencesAutoLogin, "0");
			if(auto != null && auto.equals("1")){
				String username = preferences.getString(Constants.loginPreferencesSaveusername, "");
				String password = SimpleCrypto.open(preferences.getString(Constants.loginPreferencesSavepass, ""));
				if(!username.equals("") && !password.equals("")){
					if(!isStop){
						LoginApp.login(username, password);
					}
				}
			}
		}
	}
	/**
	 * Reached after no upgrade, a declined or failed upgrade, or a failed check. Reloads the
	 * preferences so autoLogin sees the latest saved values, then runs InitTask, which ends by
	 * posting message 2 to open the main screen.
	 */
	private void beforIndex(){
		if(!isStop){
			preferences = getSharedPreferences(Constants.loginPreferencesStr, MODE_PRIVATE);
			if(Constants.isFirstStart){
				new InitTask(1).execute(new String[]{""});
			}else{
				new InitTask(0).execute(new String[]{""});
			}
			
		}
	}
	/**
	 * Checks the network a second time because the init work may take long. It then marks later
	 * starts as not first, resets the main screen's advert state, hands over with extra index=1,
	 * and sets enterIndexFlag so LightTask stops.
	 */
	private void enterIndex(){
		if(!hasInternet()){//无网络
			noInternet();
		}else{
			if(!isStop){
				if(!Constants.isFirstStart){
					Constants.isFirstStart = true;
				}
				Constants.isCloseMainAdv=false;
				Constants.closeIndexAdvMap.clear();
				Intent startIntent = new Intent();  
				startIntent.setClass(Main.this, MainActivity.class);  
				startIntent.putExtra("index", "1");
				Main.this.startActivity(startIntent);
				Main.this.finish();
				enterIndexFlag = true;
			}
		}
	}
	/**
	 * Runs the version request off the main thread and turns its answer into message 4 (go on) or
	 * 5 (offer the download), so the UI step always happens through the handler.
	 */
	private class CheckVersionTask extends AsyncTask<String, String,String>{
		public CheckVersionTask(){
		}
		@Override
		public String doInBackground(String... params) {
				try {
					String[] result = checkVersion();
					if(result[0].equals("0")){//无升级
						Message msg = new Message();
						msg.what = 4;
						handler.sendMessage(msg);
					}else {//有升级
						Message msg = new Message();
						msg.what = 5;
						Bundle bundle = new Bundle();
						bundle.putString("downloadPath", result[1]);
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
			
				} catch (Exception e) {
					e.printStackTrace();
					// A failed check goes on as if no upgrade were offered.
					handler.sendEmptyMessage(4);
				}
				return "";
		}
		@Override
		protected void onPreExecute() {
			
		}
		
		@Override
		public void onPostExecute(String result) {
			
		}
	}
	/**
	 * Loads the startup data in the background. Any exception from autoLogin or init is swallowed,
	 * and message 2 is posted in every case, so the app moves on to the main screen even if every
	 * request fails.
	 */
	private class InitTask extends AsyncTask<String, String,String>{
		private int type = 0;
		public InitTask(int type){
			this.type = type;
		}
		@Override
		public String doInBackground(String... params) {
				try {
					autoLogin();
					init();
				} catch (Exception e) {
				}
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
				return "";
		}
		@Override
		protected void onPreExecute() {
			
		}
		
		@Override
		public void onPostExecute(String result) {
			
		}
	}
	/**
	 * Drives the light animation: one message 1 per second until enterIndexFlag is set, an
	 * interrupt arrives, or the tick count passes 10.
	 */
	private class LightTask extends AsyncTask<String, String,String>{
		public LightTask(){
		}
		@Override
		public String doInBackground(String... params) {
			try {
				while (!enterIndexFlag) {
					try {
						// total runs from 0 to 10, so there are at most 11 ticks, about 11 seconds
						// of animation; after that the loop returns even if the main screen has
						// not opened yet.
						if (total <= 10) {
							Thread.sleep(1000);
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
							lightIndex++;
							// lightIndex cycles 0,1,2,3,4,0.
							if(lightIndex==5){
								lightIndex=0;
							}
							
							total++;
						} else {
							return "";
						}
					} catch (InterruptedException ie) {
						return "";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		public void onPostExecute(String result) {

		}
	}
	/**
	 * Accepts the downloaded file only if it parses as a package with signatures and carries this
	 * app's own package name. Its signature array must also equal the installed app's, compared
	 * element by element in order; any exception counts as a mismatch.
	 */
	private boolean isSignedAsThisApp(String apkPath){
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			if(archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)){
				return false;
			}
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
		} catch (Exception e) {
			return false;
		}
	}
	/**
	 * The download object is built only on the first call, and its callbacks decide between
	 * installing and falling back to the normal startup. The user is asked first, and the download
	 * runs only after they confirm.
	 */
	private void downLoadApk(String downloadUrl,String toPath){
		if(downLoad == null){
		downLoad = new SimpleDownloadFile(downloadUrl, toPath){
			@Override
			public void befor() {
			}
			@Override
			public void start(){
				isDownloading = true;
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);
			}
			// A non-zero result or a file that fails the signature check both lead to the failure
			// dialog, and every way out of that dialog continues with the normal startup.
			@Override
			public void after(int result) {
				if(result != 0 || !isSignedAsThisApp(toPath)){
					Main.this.removeDialog(DIALOG_KEY);
					new AlertDialog.Builder(Main.this)
					.setTitle("下载失败")
					.setMessage(Constants.apkName+"下载失败")
					.setOnCancelListener(new OnCancelListener(){
						@Override
						public void onCancel(DialogInterface arg0) {
							beforIndex();
						}})
					.setPositiveButton("确定",  
							new DialogInterface.OnClickListener() {  
						@Override  
						public void onClick(DialogInterface dialog, int which) {
							beforIndex();
						}  
					}).show();
				}else{
					// On success the splash closes and the system installer is opened on the file,
					// so the app does not go on to the main screen.
					Main.this.removeDialog(DIALOG_KEY);
					Main.this.finish();
					enterIndexFlag = true;
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(new File(toPath)), "application/vnd.android.package-archive");
					Main.this.startActivity(intent);
				}
			}
			// This value and the dialog maximum are both divided by 1000, so they share a unit: a
			// file size of 2,500,000 gives a maximum of 2500, and 1,234,567 received shows as
			// 1234.
			@Override
			public void progress(int curSize) {
				int dialogProgress = curSize/1000;
				progressDialog.setProgress(dialogProgress);
			}
		};
		}
		// Cancel continues the normal startup; OK starts the download, whose start callback then
		// posts message 3 to show the progress.
		new AlertDialog.Builder(this)
		.setTitle("软件更新")
		.setMessage("发现有新版本,是否进行更新?")
		.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
				downLoad.download();
			}
		})
		.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
				beforIndex();
			}
		})
		.show();
	}
	/**
	 * Builds the horizontal progress dialog for DIALOG_KEY. It needs downLoad already set to read
	 * the file size, and cancelling the dialog sets the download's cancel flag. Other ids get no
	 * dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		switch (id) { 
		case DIALOG_KEY: 
		progressDialog = new ProgressDialog(Main.this); 
		//设置进度条风格，风格为长形
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(downLoad.getFileSize()/1000);
		progressDialog.setProgress(0);
		//设置ProgressDialog 标题图标
		progressDialog.setIcon(R.drawable.android);
		progressDialog.setTitle("正在下载"+Constants.apkName);
		//取消对话框时停止下载
		progressDialog.setOnCancelListener(new OnCancelListener(){
			@Override
			public void onCancel(DialogInterface arg0) {
				downLoad.setCancel(true);
			}
		});
		return progressDialog; 
		default: 
		return null; 
		} 
	} 
	/**
	 * Each block has its own try, so one failed request does not stop the later loads; only the
	 * image cache call at the end sits outside them. Results land in static fields of Constants,
	 * NewsActivity and MainActivity.
	 */
	private void init(){
		try {
			ResultBean rs = InterApp.getParameter("SECURE_QUESTION", null);
			if(rs!=null && rs.getList()!=null && rs.getList().size()>0){
				Constants.secureQuestion = rs.getList();
				Constants.secureQuestionStr = new String[Constants.secureQuestion.size()];
				for(int i=0;i<Constants.secureQuestion.size();i++){
					Constants.secureQuestionStr[i] = ((Dictionary)Constants.secureQuestion.get(i)).getDescription();
				}
			}else{
				Dictionary dictionary = new Dictionary();
				dictionary.setDescription("父亲的生日?");
				dictionary.setDictValue("001");
				Constants.secureQuestion.add(dictionary);
				Constants.secureQuestionStr = new String[]{"父亲的生日?"};
			}
		} catch (Exception e) {
		}
		try {
			LocationCityPages locationCityPages = new LocationCityPages();
			locationCityPages.getLocation();
		} catch (Exception e) {
		}
		try {
			SubjectGradePages subjectGradePages = new SubjectGradePages();
			subjectGradePages.getSubject();
			subjectGradePages.getGrades("");
		} catch (Exception e) {
		}
		// Builds the news category tree from three fixed top levels. Top levels and their children
		// go into both newsTypeList and newsTypeMap; the third and fourth levels go into the map
		// only. A result code other than "0" at any level throws with the server's reason.
		try {
			NewsActivity.newsTypeList.clear();
			List<InformationType> typeList = new ArrayList<InformationType>();
			InformationType informationType = new InformationType();
			informationType.setTypeCode("CE");
			informationType.setHasChild("true");
			informationType.setShortDescription("高考");
			informationType.setDescription("高考");
			typeList.add(informationType);
			informationType = new InformationType();
			informationType.setTypeCode("AE");
			informationType.setHasChild("true");
			informationType.setShortDescription("成考");
			informationType.setDescription("成考");
			typeList.add(informationType);
			informationType = new InformationType();
			informationType.setTypeCode("SE");
			informationType.setHasChild("true");
			informationType.setShortDescription("自考");
			informationType.setDescription("自考");
			typeList.add(informationType);
			for(int i=0;i<typeList.size();i++){
				informationType = typeList.get(i);
				// Top levels are drawn at size 20; all lower levels are drawn at 14 and marked
				// clickable.
				informationType.setTextSize(20);
				informationType.setTextColor(Color.WHITE);
				NewsActivity.newsTypeList.add(informationType);
				NewsActivity.newsTypeMap.put(informationType.getTypeCode(), informationType.getDescription());
				if(informationType.getHasChild().equals("true") ){
					ResultBean rsChild = InterApp.getNewsTypeList(informationType.getTypeCode());
					if(rsChild.getResultCode().equals("0")){
						for(int j=0;j<rsChild.getList().size();j++){
							InformationType informationTypeChild = (InformationType)rsChild.getList().get(j);
							informationTypeChild.setTextSize(14);
							informationTypeChild.setTextColor(Color.WHITE);
							informationTypeChild.setClick(true);
							NewsActivity.newsTypeList.add(informationTypeChild);
							NewsActivity.newsTypeMap.put(informationTypeChild.getTypeCode(), informationTypeChild.getDescription());
							if(informationTypeChild.getHasChild().equals("true") ){
								ResultBean rsChild2 = InterApp.getNewsTypeList(informationTypeChild.getTypeCode());
								if(rsChild2.getResultCode().equals("0")){
									for(int k=0;k<rsChild2.getList().size();k++){
										InformationType informationTypeChild2 = (InformationType)rsChild2.getList().get(k);
										informationTypeChild2.setTextSize(14);
										informationTypeChild2.setTextColor(Color.WHITE);
										informationTypeChild2.setClick(true);
										NewsActivity.newsTypeMap.put(informationTypeChild2.getTypeCode(), informationTypeChild2.getDescription());
										if(informationTypeChild2.getHasChild().equals("true") ){
											ResultBean rsChild3 = InterApp.getNewsTypeList(informationTypeChild2.getTypeCode());
											if(rsChild3.getResultCode().equals("0")){
												for(int l=0;l<rsChild3.getList().size();l++){
													InformationType informationTypeChild3 = (InformationType)rsChild3.getList().get(l);
													informationTypeChild3.setTextSize(14);
													informationTypeChild3.setTextColor(Color.WHITE);
													informationTypeChild3.setClick(true);
													NewsActivity.newsTypeMap.put(informationTypeChild3.getTypeCode(), informationTypeChild3.getDescription());
												}
											}else{
												throw new Exception(rsChild3.getReason());
											}
										}
									}
								}else{
									throw new Exception(rsChild2.getReason());
								}
							}
						}
					}else{
						throw new Exception(rsChild.getReason());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A list cut short by a failed request is dropped, so NewsActivity builds it again.
			NewsActivity.newsTypeList.clear();
		}
		// Adverts for position P1 are appended to MainActivity.advImageList rather than replacing
		// its contents.
		try {
			ResultBean rsAdv = InterApp.queryImagePathLink("P1");
			if(rsAdv != null && rsAdv.getList() != null && rsAdv.getList().size() > 0){
				MainActivity.advImageList.addAll(rsAdv.getList());
			}
		} catch (Exception e) {
		}
		PageImageCache.getInstance().initImageCache();
	}
	/**
	 * Tick counter for LightTask; no code here resets it, so the animation limit holds for the
	 * activity's whole lifetime.
	 */
	private int total = 0;
	/**
	 * Back marks the activity stopped, closes it and ends the animation, and consumes the key;
	 * queued steps then see isStop and do nothing. Other keys keep the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	   isStop = true;
	    	   this.finish();
	    	   	enterIndexFlag = true;
				return true;
	    }else{
	    	return super.onKeyDown(keyCode, event);
	    }
	}
}
