/*
 * Holds app-wide static state shared by the activities: version settings, the user's fields,
 * preference file names and keys, picker lists, an avatar list, a registry of closed advertisement
 * layouts and a rating lookup. The lists are filled once by the static initializer when the class
 * loads. Every field is public and reassignable, so any class can change a value that another
 * class reads.
 */
package com.beltavan.gofun;

import com.beltavan.gofun.userReg.PictureItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Constants {
	public static int version = 1;  //当前版本号
	public static String versionDownload = "";  //apk下载路径
	public static String versionApkName = "Go Fun 1.0.apk"; //更新apk名字
	public static String versionName = "Go Fun 1.0.apk";
	
	public static boolean isFirstStart = false; //程序第一次运行
	public static boolean isCtWap = false;     //是否为电信wap网络
	public static String projectNamec = "高分";
	public static String projectName = "GoFun2";
	public static String apkFileName = "/download/";
	public static String apkName = "高分.apk";
	
	public static String interHost = "";
	
	public static String imageCachePath = projectName+"/cache/images/";
	
	public static String ACCOUNTNAME = "";
	public static String USERPASSWORD = "";
	public static String USERKEY = "";
	
	public static String NIKENAME = "";
	public static String USERPHONE = "";
	public static String USEREXMANO = "";
	public static String SECUREQUESTIONCODE = "";
	public static String QUESTIONANSWER = "";
	
	public static String loginPreferencesStr = "GunFun_Login";
	public static String mainPreferencesStr = "GunFun_Main";
	public static String weiboPreferencesStr = "GunFun_Weibo";
	
	public static String loginPreferencesSaveusername = "saveusername";
	public static String loginPreferencesSavepass = "savepass";
	public static String loginPreferencesAutoLogin = "autoLogin";
	public static String mainPreferencesisClicked = "isClicked";
	public static String loginPreferencesLastLogin = "lastLogin";
	
	public static String weiboPreferencesSaveusername = "saveusername";
	public static String weiboPreferencesSavepass = "savepass";
	public static String weiboPreferencesAutoLogin = "autoLogin";
		
	public static String testscores_tip_status = "1";
	
	public static SimpleDateFormat birthdayFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	public static List<PictureItem> pictureItem = new ArrayList<PictureItem>();
	
	public static List secureQuestion;
	
	public static String[] secureQuestionStr;
	
	public static String emainSender = "sender@mail.example";
	public static String emainPassword = "YOUR_EMAIL_PASSWORD";
	
	public static List<String> yearItem = new ArrayList<String>();
	public static List<String> monthItem = new ArrayList<String>();
	public static List<String> dayItem = new ArrayList<String>();
	
	public static String aboutInfo="联系我们:\n客服热线：000一00000000、00000000\n传真号码：000一00000001\n邮箱：support@service.example";
	
	public static String defaultAdvImgCode = "P3";
	
	public static boolean isCloseMainAdv = false;
	public static boolean isCloseModel1 = true;
	
	public static Map closeIndexAdvMap = new HashMap();
	
	/**
	 * Marks a layout id as closed by storing an empty string under the boxed Integer key; repeated
	 * calls overwrite the same entry.
	 */
	public static void closeAdv(int layoutid){
		closeIndexAdvMap.put(layoutid, "");
	}

	/**
	 * Any stored value counts as closed, because closeAdv always stores a non-null empty string;
	 * an id never passed to closeAdv returns false.
	 */
	public static boolean isCloseAdv(int conLayoutid){
		boolean isClose = false;
		if(closeIndexAdvMap.get(conLayoutid) != null){
			isClose = true;
		}
		return isClose;
	}
	
	static {
		// The first entry has code "0" and a null picture, unlike the others, which pair codes 1
		// to 4 with drawable resource ids written as strings.
		pictureItem.add(new PictureItem("选择","0",null));
		pictureItem.add(new PictureItem("bb","1",String.valueOf(R.drawable.user01_s)));
		pictureItem.add(new PictureItem("cc","2",String.valueOf(R.drawable.user02_s)));
		pictureItem.add(new PictureItem("dd","3",String.valueOf(R.drawable.user03_s)));
		pictureItem.add(new PictureItem("ff","4",String.valueOf(R.drawable.user04_s)));
		
		SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
		String thisYear = yearFormat.format(new Date());
		// Years run from 1970 up to the current year by the device clock at class load, so the
		// last entry stays fixed for the life of the process.
		for(int x=1970; x<=Integer.parseInt(thisYear); x++){
			yearItem.add(String.valueOf(x));
		}
		
		for(int y=1; y<=12; y++){
			if(y<10){
				// Months are zero-padded to two digits, "01" to "12", while the day list below
				// stays unpadded, "1" to "31", whatever the month.
				monthItem.add("0"+String.valueOf(y));
			}else{
				monthItem.add(String.valueOf(y));
			}
		}
		
		for(int z=1; z<=31; z++){	
			dayItem.add(String.valueOf(z));
		}
				
		secureQuestion = new ArrayList();
		// The question list starts empty; secureQuestionStr stays null until something assigns it.
		secureQuestionStr = null;
	}
	
	public static int[] ratingBg = {R.drawable.rating_bg,R.drawable.rating_bg_1,R.drawable.rating_bg_2,R.drawable.rating_bg_3
		,R.drawable.rating_bg_4,R.drawable.rating_bg_5,R.drawable.rating_bg_6,R.drawable.rating_bg_7
		,R.drawable.rating_bg_8,R.drawable.rating_bg_9,R.drawable.rating_bg_10};
	
	/**
	 * Picks one of eleven backgrounds in half-point steps, so 3.2 falls in [3, 3.5) and returns
	 * ratingBg[6]. Negative values give index 0, and anything at or above 5 gives index 10; NaN
	 * fails every comparison and reaches the final else, which also gives index 0.
	 */
	public static int getRatingBg(float rating){
		if(rating < 0.5){
			return ratingBg[0];
		}else if(rating >= 0.5 && rating < 1){
			return ratingBg[1];
		}else if(rating >= 1 && rating < 1.5){
			return ratingBg[2];
		}else if(rating >= 1.5 && rating < 2){
			return ratingBg[3];
		}else if(rating >= 2 && rating < 2.5){
			return ratingBg[4];
		}else if(rating >= 2.5 && rating < 3){
			return ratingBg[5];
		}else if(rating >= 3 && rating < 3.5){
			return ratingBg[6];
		}else if(rating >= 3.5 && rating < 4){
			return ratingBg[7];
		}else if(rating >= 4 && rating < 4.5){
			return ratingBg[8];
		}else if(rating >= 4.5 && rating < 5){
			return ratingBg[9];
		}else if(rating >= 5){
			return ratingBg[10];
		}else{
			return ratingBg[0];
		}
	}
	
}
