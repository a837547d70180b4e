/*
 * Wraps each server endpoint in a static method. Each method builds a query string on an endpoint
 * URL, posts it through HttpUtil.queryStringForPost, and hands the JSON reply to a matching
 * JsonUtils parser, which produces the returned ResultBean. The endpoint URLs are static fields
 * that stay empty until the static initializer fills them from AppInterNative, so every request
 * relies on that initializer having run. Parameter values pass through the private encode helper,
 * while int values are appended as plain digits. Most methods return null when the request or the
 * parsing throws, so callers must check for null before reading the bean.
 */
package com.beltavan.inter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.beltavan.gofun.Constants;
import com.beltavan.model.Dictionary;
import com.beltavan.model.ResultBean;
import com.beltavan.util.HttpUtil;
import com.beltavan.util.Utils;
import com.beltavan.util.json.JsonUtils;

public class InterApp {

	/**
	 * Every endpoint field below starts as an empty string and gets its real value only in the
	 * static initializer. The request methods prefix their query strings with these fields, so
	 * they must not be read before class initialization completes.
	 */
	private static String SYSTEM_PARAMETER_URL = "";

	private static String LOGIN_URL = "";

	private static String GETACCOUNTINFO_URL = "";

	private static String REGISTERACCOUNT_URL = "";

	private static String UPDATEACCOUNT_URL = "";

	private static String FINDPASSWORD_URL = "";

	private static String RESETPASSWORD_URL = "";

	private static String ADDFAVOURITES_URL = "";

	private static String DELETEFAVOURITES_URL = "";

	private static String QUERYFAVOURITELISTBYTYPE_URL = "";

	private static String SUBMITUSERRATING_URL = "";

	private static String GETEXAMSOREGK_URL = "";

	private static String GETEXAMSOREZK_URL = "";

	private static String GETEXAMSORECK_URL = "";

	private static String GETEXAMACADEMICLEVEL_URL = "";

	private static String GETEXAMFORSUBJECT_URL = "";

	private static String GETEXAMENGLISHSCORE_URL = "";

	private static String QUERYCOLLEGELIST_URL = "";

	private static String GETCOLLEGEDETAIL_URL = "";

	private static String GETNEWSTYPELIST_URL = "";

	private static String GETNEWSLISTBYTYPE_URL = "";

	private static String GETALLCHILDNEWSLISTBYTYPE_URL = "";

	private static String GETNEWSINFO_URL = "";

	private static String SUBMITCOMMENT_URL = "";

	private static String CHECKVERSION_URL = "";

	private static String SUMBITUSERQUESTION_URL = "";

	private static String SUMBITANSWER_URL = "";

	private static String QUERYQUESTIONLIST_URL = "";

	private static String GETQUESTIONDETAIL_URL = "";

	private static String QUERYLATESTQUESTIONLIST_URL = "";

	private static String GETONLINESUPPORTERLIST_URL = "";

	private static String GETONLINESUPPORTERDETAIL_URL = "";

	private static String WEIBO_LOGIN_URL = "";

	private static String WEIBO_PUBLISH_URL = "";

	private static String QUERYIMAGEPATHLINK = "";
	
	static {
		// Loads the GofunInter native library before any AppInterNative call. If the library
		// cannot be found, class initialization fails with UnsatisfiedLinkError and every later
		// use of InterApp fails as well.
		System.loadLibrary("GofunInter");
		// One AppInterNative instance supplies every endpoint URL through its own method, called
		// once per field. All fields are then fixed for the life of the class.
		AppInterNative appInter = new AppInterNative();
		SYSTEM_PARAMETER_URL = appInter.SYSTEM_PARAMETER_URL();

		LOGIN_URL = appInter.LOGIN_URL();

		GETACCOUNTINFO_URL = appInter.GETACCOUNTINFO_URL();

		REGISTERACCOUNT_URL = appInter.REGISTERACCOUNT_URL();

		UPDATEACCOUNT_URL = appInter.UPDATEACCOUNT_URL();

		FINDPASSWORD_URL = appInter.FINDPASSWORD_URL();

		RESETPASSWORD_URL = appInter.RESETPASSWORD_URL();

		ADDFAVOURITES_URL = appInter.ADDFAVOURITES_URL();

		DELETEFAVOURITES_URL = appInter.DELETEFAVOURITES_URL();

		QUERYFAVOURITELISTBYTYPE_URL = appInter.QUERYFAVOURITELISTBYTYPE_URL();

		SUBMITUSERRATING_URL = appInter.SUBMITUSERRATING_URL();

		GETEXAMSOREGK_URL = appInter.GETEXAMSOREGK_URL();

		GETEXAMSOREZK_URL = appInter.GETEXAMSOREZK_URL();

		GETEXAMSORECK_URL = appInter.GETEXAMSORECK_URL();

		GETEXAMACADEMICLEVEL_URL = appInter.GETEXAMACADEMICLEVEL_URL();

		GETEXAMFORSUBJECT_URL = appInter.GETEXAMFORSUBJECT_URL();

		GETEXAMENGLISHSCORE_URL = appInter.GETEXAMENGLISHSCORE_URL();

		QUERYCOLLEGELIST_URL = appInter.QUERYCOLLEGELIST_URL();

		GETCOLLEGEDETAIL_URL = appInter.GETCOLLEGEDETAIL_URL();

		GETNEWSTYPELIST_URL = appInter.GETNEWSTYPELIST_URL();

		GETNEWSLISTBYTYPE_URL = appInter.GETNEWSLISTBYTYPE_URL();

		GETALLCHILDNEWSLISTBYTYPE_URL = appInter.GETALLCHILDNEWSLISTBYTYPE_URL();

		GETNEWSINFO_URL = appInter.GETNEWSINFO_URL();

		SUBMITCOMMENT_URL = appInter.SUBMITCOMMENT_URL();

		CHECKVERSION_URL = appInter.CHECKVERSION_URL();

		SUMBITUSERQUESTION_URL = appInter.SUMBITUSERQUESTION_URL();

		SUMBITANSWER_URL = appInter.SUMBITANSWER_URL();

		QUERYQUESTIONLIST_URL = appInter.QUERYQUESTIONLIST_URL();

		GETQUESTIONDETAIL_URL = appInter.GETQUESTIONDETAIL_URL();

		QUERYLATESTQUESTIONLIST_URL = appInter.QUERYLATESTQUESTIONLIST_URL();

		GETONLINESUPPORTERLIST_URL = appInter.GETONLINESUPPORTERLIST_URL();

		GETONLINESUPPORTERDETAIL_URL = appInter.GETONLINESUPPORTERDETAIL_URL();

		WEIBO_LOGIN_URL = appInter.WEIBO_LOGIN_URL();

		WEIBO_PUBLISH_URL = appInter.WEIBO_PUBLISH_URL();
		
		// Assigned last, like the others, before any public method can run. Adding a new endpoint
		// means declaring the field above and assigning it here in the same way.
		QUERYIMAGEPATHLINK = appInter.QUERYIMAGEPATHLINK();
	}

	/**
	 * Asks the server for the ANDROID/DOWNLOAD dictionary entry and returns a two-element array: a
	 * flag ("1" when a new package should be fetched, otherwise "0") and the package URL (empty
	 * when there is none).
	 */
	public static String[] checkVersion(int currentVersion) {
		String newVersion = "0";
		String newVersionApkPath = "";
		// Any network or parse failure inside getCheckVersion returns null, which this method
		// treats the same as "no update".
		ResultBean rs = getCheckVersion("ANDROID", "DOWNLOAD");
		if (rs != null && rs.getList() != null && rs.getList().size() > 0) {
			// Only the first dictionary entry is used; its dictValue holds the download URL and
			// its description holds the version name.
			Dictionary dictionary = (Dictionary) rs.getList().get(0);
			String downLoadUrl = dictionary.getDictValue();
			// The extension test lowercases the URL first, so a value ending in ".APK" also
			// passes. A null or empty value leaves the result at {"0", ""}.
			if (downLoadUrl != null && !downLoadUrl.equals("") && downLoadUrl.toLowerCase().endsWith(".apk")) {
				// The name compared below is Utils.getFileName(downLoadUrl) followed by ".apk".
				// The next test requires it to contain "GoFun" (case-sensitive).
				String apkName = Utils.getFileName(downLoadUrl) + ".apk";
				if (apkName.indexOf("GoFun") != -1) {
					// 用于与下载过的apk比较
					if (Constants.versionApkName.equals(apkName)) {
					} else {
						// Reached only when the computed name differs from
						// Constants.versionApkName. If they are equal, the result stays {"0", ""}
						// and Constants is left untouched.
						newVersion = "1";
						newVersionApkPath = downLoadUrl;
						// Also stores the URL and version name in Constants, which are shared
						// static state, so later code can read them without the returned array.
						Constants.versionDownload = downLoadUrl;
						Constants.versionName = dictionary.getDescription();
					}

				}
			}
		}
		
		// Index 0 is the flag and index 1 is the URL; callers depend on this order.
		return new String[] { newVersion, newVersionApkPath };
	}

	/**
	 * Returns a dictionary-list bean for one dictType/dictCode pair, or null if the request or
	 * parsing throws. The stack trace is printed in that case.
	 */
	public static ResultBean getCheckVersion(String dictType, String dictCode) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// dictCode is appended before dictType. Both are URL-encoded, so a null argument is sent
		// as the text "null".
		url.append(CHECKVERSION_URL).append("?dictCode=")
		.append(encode(dictCode)).append("&dictType=").append(encode(dictType));

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonRetrieveDictionaryList(json);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bean;
	}

	/**
	 * Builds the query from SYSTEM_PARAMETER_URL plus the encoded type as dictCode, then parses
	 * the reply as a dictionary list, just like getCheckVersion.
	 */
	public static ResultBean getParameter(String type, String typeid) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// The query begins with "&" rather than "?", so it is appended to whatever
		// SYSTEM_PARAMETER_URL already ends with.
		url.append(SYSTEM_PARAMETER_URL).append("&dictCode=").append(encode(type));

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonRetrieveDictionaryList(json);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bean;
	}

	/**
	 * 验证用户是否存在与是否成功登陆
	 * 
	 * @param accountName
	 * @param password
	 * @return
	 */
	public static ResultBean validateAccount(String accountName, String password) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// Both credentials are URL-encoded before being placed in the query. For example, a
		// password "a b&c" is sent as "a+b%26c", so the "&" cannot split it into a new parameter.
		url.append(LOGIN_URL).append("?accountName=").append(encode(accountName)).append("&password=").append(encode(password));

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			// Uses the login-specific parser; a null return means the request or the parsing
			// threw.
			bean = JsonUtils.jsonToLogin(json);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bean;
	}

	/**
	 * 登录成功后获取用户的基本信息
	 * 
	 * @param accountName
	 * @param userKey
	 * @return
	 */
	public static ResultBean getAccountInfo(String accountName, String userKey) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// userKey is encoded before the "+" concatenation, so the appended text is already safe
		// for the query string.
		url.append(GETACCOUNTINFO_URL).append("?accountName=").append(encode(accountName)).append("&userKey=" + encode(userKey));

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			// userKey goes to the parser as well as into the request, so the parser can combine it
			// with the returned account data.
			bean = JsonUtils.jsonToGetAccountInfo(json, userKey);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bean;
	}

	/**
	 * 注册一个新的账号
	 * 
	 * @param accountName
	 * @param userName
	 * @param gender
	 * @param iconId
	 * @param acceptNotice
	 * @param password
	 * @param confirmedPassword
	 * @return
	 */
	public static ResultBean registerAccount(String accountName, String userName, String birthday, String examReferenceNo, String gender, String password, String confirmedPassword, String email, String mobileNo, String iconId, String acceptNotice,
			String secureQuestion, String questionAnswer) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// Sends thirteen encoded fields plus a fixed registerChannel=A. Any null argument is sent
		// as the literal text "null" by encode, not omitted.
		url.append(REGISTERACCOUNT_URL).append("?accountName=").append(encode(accountName)).append("&userName=").append(encode(userName)).append("&birthday=").append(encode(birthday)).append("&examReferenceNo=").append(encode(examReferenceNo)).append("&gender=").append(encode(gender)).append(
				"&password=").append(encode(password)).append("&confirmedPassword=").append(encode(confirmedPassword)).append("&email=").append(encode(email)).append("&mobileNo=").append(encode(mobileNo)).append("&iconId=").append(encode(iconId)).append("&secureQuestion=").append(encode(secureQuestion))
				.append("&questionAnswer=").append(encode(questionAnswer)).append("&acceptNotice=").append(encode(acceptNotice)).append("&registerChannel=A");

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			// Registration replies use jsonValidateAccount rather than jsonToUser. Swapping
			// parsers here changes which ResultBean fields are filled.
			bean = JsonUtils.jsonValidateAccount(json);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bean;
	}

	/**
	 * 更新一个存在的用户信息
	 * 
	 * @param accountName
	 * @param userName
	 * @param gender
	 * @param birthday
	 * @param email
	 * @param mobileNo
	 * @param iconId
	 * @param userKey
	 * @param acceptNotice
	 * @return
	 */
	public static ResultBean updateAccount(String accountName, String userKey, String userName, String gender, String birthday, String examReferenceNo, String email, String mobileNo, String iconId, String acceptNotice, String secureQuestion,
			String questionAnswer) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// Mirrors registerAccount but sends userKey and a fixed updateChannel=A, and sends no
		// password fields. The query order does not follow the parameter order, which does not
		// matter to the server.
		url.append(UPDATEACCOUNT_URL).append("?accountName=").append(encode(accountName)).append("&userName=").append(encode(userName)).append("&gender=").append(encode(gender)).append("&birthday=").append(encode(birthday)).append("&examReferenceNo=").append(encode(examReferenceNo)).append(
				"&email=").append(encode(email)).append("&mobileNo=").append(encode(mobileNo)).append("&iconId=").append(encode(iconId)).append("&userKey=").append(encode(userKey)).append("&secureQuestion=").append(encode(secureQuestion)).append("&questionAnswer=").append(encode(questionAnswer)).append(
				"&acceptNotice=").append(encode(acceptNotice)).append("&updateChannel=A");

		// Exceptions are swallowed with no trace, so a null result is the only sign of a failed
		// update.
		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			// jsonToUser is the generic parser shared by most write operations in this class
			// (update, password, favourites, rating, comment, questions, weibo publish).
			bean = JsonUtils.jsonToUser(json);
		} catch (Exception e) {
		}

		return bean;

	}

	/**
	 * 找回密码,验证系统中是否存在此用户
	 * 
	 * @param accountName
	 * @param varifyCode
	 * @param secureQuestion
	 * @param questionAnswer
	 * @return
	 */
	public static ResultBean findPassword(String accountName, String varifyCode, String secureQuestion, String questionAnswer) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// varifyCode is sent under that exact spelling; the parameter name must match what the
		// server expects.
		url.append(FINDPASSWORD_URL).append("?accountName=").append(encode(accountName)).append("&varifyCode=").append(encode(varifyCode)).append("&secureQuestion=").append(encode(secureQuestion)).append("&questionAnswer=").append(encode(questionAnswer));

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonToUser(json);
		} catch (Exception e) {
		}

		return bean;
	}

	/**
	 * 修改密码
	 * 
	 * @param accountName
	 * @param userKey
	 * @param oldPassword
	 * @param newPassword
	 * @param secureQuestion
	 * @param questionAnswer
	 * @return
	 */
	public static ResultBean resetPassword(String accountName, String userKey, String oldPassword, String newPassword, String secureQuestion, String questionAnswer) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// newPassword is appended before oldPassword. Order is irrelevant to parsing, but both
		// values must be encoded, since passwords may contain "&" or "=".
		url.append(RESETPASSWORD_URL).append("?accountName=").append(encode(accountName)).append("&userKey=").append(encode(userKey)).append("&newPassword=").append(encode(newPassword)).append("&oldPassword=").append(encode(oldPassword)).append("&secureQuestion=")
				.append(encode(secureQuestion)).append("&questionAnswer=").append(encode(questionAnswer));

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonToUser(json);
		} catch (Exception e) {
		}

		return bean;
	}

	/**
	 * 添加收藏夹
	 * 
	 * @param accountName
	 * @param userKey
	 * @param category
	 * @param referenceId
	 * @return
	 */
	public static ResultBean addFavourites(String accountName, String userKey, String category, int referenceId) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// accountName, userKey and category are always sent; referenceId is appended only
		// conditionally.
		url.append(ADDFAVOURITES_URL).append("?accountName=").append(encode(accountName)).append("&userKey=").append(encode(userKey)).append("&category=").append(encode(category));
		// -1 marks "no reference": addFavourites(name, key, "X", -1) sends no referenceId at all,
		// while addFavourites(name, key, "X", 7) appends "&referenceId=7".
		if (referenceId != -1)
			url.append("&referenceId=").append(referenceId);

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonToUser(json);
		} catch (Exception e) {
		}

		return bean;
	}

	/**
	 * 删除收藏夹
	 * 
	 * @param accountName
	 * @param userKey
	 * @param category
	 * @param referenceId
	 * @return
	 */
	public static ResultBean deleteFavourites(String accountName, String userKey, String category, int referenceId) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// Always sends referenceId, even when it is -1, unlike addFavourites.
		url.append(DELETEFAVOURITES_URL).append("?accountName=").append(encode(accountName)).append("&userKey=").append(encode(userKey)).append("&category=").append(encode(category)).append("&referenceId=").append(referenceId);

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonToUser(json);
		} catch (Exception e) {
		}

		return bean;
	}

	/**
	 * 删除收藏夹
	 * 
	 * @param accountName
	 * @param userKey
	 * @param category
	 * @param favouriteId
	 * @return
	 */
	public static ResultBean deleteFavouritesE(String accountName, String userKey, String category, int favouriteId) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// Ends the query with an empty "&referenceId=" followed by "&favouriteId=", so the server
		// receives a blank referenceId alongside the favourite's own id.
		url.append(DELETEFAVOURITES_URL).append("?accountName=").append(encode(accountName)).append("&userKey=").append(encode(userKey)).append("&category=").append(encode(category)).append("&referenceId=") // 该值为空
				.append("&favouriteId=").append(favouriteId);

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonToUser(json);
		} catch (Exception e) {
		}

		return bean;
	}

	/**
	 * 根据条件检索出用户的收藏夹列表
	 * 
	 * @param accountName
	 * @param userKey
	 * @param category
	 * @return
	 */
	public static ResultBean queryFavouriteListByType(String accountName, String userKey, String category) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		url.append(QUERYFAVOURITELISTBYTYPE_URL).append("?accountName=").append(encode(accountName)).append("&userKey=").append(encode(userKey)).append("&category=").append(encode(category));

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			// category is also handed to the parser, so the result can be interpreted per
			// favourite category.
			bean = JsonUtils.jsonQueryFavouriteListByType(json, category);
		} catch (Exception e) {
		}

		return bean;
	}

	/**
	 * 添加/提交用户评分
	 * 
	 * @param accountName
	 * @param userKey
	 * @param category
	 * @param referenceId
	 * @param rating
	 * @return
	 */
	public static ResultBean submitUserRating(String accountName, String userKey, String category, int referenceId, int rating) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// referenceId and rating are ints appended as decimal digits with no encoding; negative
		// values arrive with a leading "-".
		url.append(SUBMITUSERRATING_URL).append("?accountName=").append(encode(accountName)).append("&userKey=").append(encode(userKey)).append("&category=").append(encode(category)).append("&referenceId=").append(referenceId).append("&rating=").append(rating);

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonToUser(json);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bean;
	}

	/**
	 * 获取自考成绩详情
	 * 
	 * @param accountName
	 * @param userKey
	 * @param examYear
	 * @param examMonth
	 * @param examReferenceNo
	 * @return
	 */
	public static ResultBean getSelfStudyExamScore(String accountName, String userKey, String examYear, String examMonth, String examReferenceNo) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// Uses GETEXAMSOREZK_URL and sends examMonth as well as examYear, unlike the adult and
		// college score queries.
		url.append(GETEXAMSOREZK_URL).append("?accountName=").append(encode(accountName)).append("&userKey=").append(encode(userKey)).append("&examYear=").append(encode(examYear)).append("&examMonth=").append(encode(examMonth)).append("&examReferenceNo=").append(encode(examReferenceNo));

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonGetSelfStudyExamScore(json);
		} catch (Exception e) {
		}

		return bean;
	}

	/**
	 * 获取成人考成绩详情
	 * 
	 * @param accountName
	 * @param userKey
	 * @param examYear
	 * @param examReferenceNo
	 * @return
	 */
	public static ResultBean getAdultExamScore(String accountName, String userKey, String examYear, String examReferenceNo) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// Sends no month and no birthday; only year and reference number identify the score.
		url.append(GETEXAMSORECK_URL).append("?accountName=").append(encode(accountName)).append("&userKey=").append(encode(userKey)).append("&examYear=").append(encode(examYear)).append("&examReferenceNo=").append(encode(examReferenceNo));

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonGetAdultExamScore(json);
		} catch (Exception e) {
		}

		return bean;
	}

	/**
	 * 获取高考成绩详情
	 * 
	 * @param accountName
	 * @param userKey
	 * @param examYear
	 * @param examReferenceNo
	 * @param birthday
	 * @return
	 */
	public static ResultBean getCollegeExamScore(String accountName, String userKey, String examYear, String examReferenceNo, String birthday) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// Sends birthday as an extra identifying field next to the reference number.
		url.append(GETEXAMSOREGK_URL).append("?accountName=").append(encode(accountName)).append("&userKey=").append(encode(userKey)).append("&examYear=").append(encode(examYear)).append("&examReferenceNo=").append(encode(examReferenceNo)).append("&birthday=").append(encode(birthday));

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonGetCollegeExamScore(json);
		} catch (Exception e) {
		}

		return bean;
	}

	/**
	 * 获取学业水平成绩详情
	 * 
	 * @param accountName
	 * @param userKey
	 * @param examYear
	 * @param examMonth
	 * @param examReferenceNo
	 * @param birthday
	 * @return
	 */
	public static ResultBean getAcademicLevelScore(String accountName, String userKey, String examYear, String examMonth,

	String examReferenceNo, String birthday) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// Sends both examMonth and birthday. The reply goes to its own parser,
		// jsonGetAcademicLevelScore.
		url.append(GETEXAMACADEMICLEVEL_URL).append("?accountName=").append(encode(accountName)).append("&userKey=").append(encode(userKey)).append("&examYear=").append(encode(examYear)).append("&examMonth=").append(encode(examMonth)).append("&examReferenceNo=")
				.append(encode(examReferenceNo)).append("&birthday=").append(encode(birthday));

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonGetAcademicLevelScore(json);
		} catch (Exception e) {
		}

		return bean;
	}

	/**
	 * 获取各科成绩详情
	 * 
	 * @param accountName
	 * @param userKey
	 * @param examYear
	 * @param examSubject
	 * @param examReferenceNo
	 * @param birthday
	 * @return
	 */
	public static ResultBean getScoreForSubject(String accountName, String userKey, String examYear,

	String examSubject, String examReferenceNo, String birthday) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// examSubject selects the subject whose score is requested; the other fields match the
		// academic-level query.
		url.append(GETEXAMFORSUBJECT_URL).append("?accountName=").append(encode(accountName)).append("&userKey=").append(encode(userKey)).append("&examYear=").append(encode(examYear)).append("&examSubject=").append(encode(examSubject)).append("&examReferenceNo=")
				.append(encode(examReferenceNo)).append("&birthday=").append(encode(birthday));

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonGetScoreForSubject(json);
		} catch (Exception e) {
		}

		return bean;
	}

	/**
	 * 获取英语统考成绩详情
	 * 
	 * @param accountName
	 * @param userKey
	 * @param examYear
	 * @param examReferenceNo
	 * @param birthday
	 * @return
	 */
	public static ResultBean getEnglishScore(String accountName, String userKey, String examYear, String examReferenceNo, String birthday) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// Same field set as getCollegeExamScore, but it targets GETEXAMENGLISHSCORE_URL and uses
		// its own parser.
		url.append(GETEXAMENGLISHSCORE_URL).append("?accountName=").append(encode(accountName)).append("&userKey=").append(encode(userKey)).append("&examYear=").append(encode(examYear)).append("&examReferenceNo=").append(encode(examReferenceNo)).append("&birthday=")
				.append(encode(birthday));

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonGetEnglishScore(json);
		} catch (Exception e) {
		}

		return bean;
	}

	/**
	 * 检索高校列表
	 * 
	 * @param accountName
	 * @param userKey
	 * @param areaCode
	 * @param grade
	 * @param subject
	 * @param major
	 * @param orderType
	 * @param collegeName
	 * @param page
	 * @param maxResult
	 * @return
	 */
	public static ResultBean queryCollegeList(String accountName, String userKey, String collegeName, String areaCode, String grade, String subject, String major, String orderType, int page, int maxResult) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// The query order differs from the parameter order: collegeName is the third argument but
		// is appended last. page and maxResult are sent as currentPage and resultSize, so callers
		// must pass arguments by position carefully.
		url.append(QUERYCOLLEGELIST_URL).append("?accountName=").append(encode(accountName)).append("&userKey=").append(encode(userKey)).append("&areaCode=").append(encode(areaCode)).append("&grade=").append(encode(grade)).append("&subject=").append(encode(subject)).append("&major=").append(
				encode(major)).append("&orderType=").append(encode(orderType)).append("&collegeName=").append(encode(collegeName)).append("&currentPage=").append(page).append("&resultSize=").append(maxResult);

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonQueryCollegeList(json);
		} catch (Exception e) {
		}

		return bean;
	}

	/**
	 * 获取高校详情
	 * 
	 * @param accountName
	 * @param userKey
	 * @param collegeId
	 * @return
	 */
	public static ResultBean getCollegeDetail(String accountName, String userKey, int collegeId) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// collegeId is appended as digits and channel is fixed at A. Failures print a stack trace
		// and return null.
		url.append(GETCOLLEGEDETAIL_URL).append("?accountName=").append(encode(accountName)).append("&userKey=").append(encode(userKey)).append("&collegeId=").append(collegeId).append("&channel=A");

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonGetCollegeDetail(json);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bean;
	}

	/**
	 * 获取资讯动态类型列表
	 * 
	 * @param parentCode
	 * @return
	 */
	public static ResultBean getNewsTypeList(String parentCode) {
		ResultBean bean = null;
		// parentCode is encoded, so a null code becomes "parentCode=null" rather than being
		// dropped.
		String url = GETNEWSTYPELIST_URL + "?channel=A&parentCode=" + encode(parentCode);
		// The request runs before the try block, so only an exception from parsing is caught here.
		// An exception thrown by the request reaches the caller.
		String json = HttpUtil.queryStringForPost(url);

		try {
			bean = JsonUtils.jsonGetNewsTypeList(json);
		} catch (Exception e) {
		}

		return bean;
	}

	/**
	 * 根据类型获取动态咨讯信息
	 * 
	 * @param typeCode
	 * @param page
	 * @param maxResult
	 * @param keyWord
	 * @return
	 */
	public static ResultBean getNewsListByType(String typeCode, int page, int maxResult, String keyWord) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// The keyWord argument is sent as "keyword" (lowercase). A null keyWord is sent as the
		// text "null", so callers wanting no filter should pass an empty string.
		url.append(GETNEWSLISTBYTYPE_URL).append("?typeCode=").append(encode(typeCode)).append("&page=").append(page).append("&maxResult=").append(maxResult).append("&keyword=").append(encode(keyWord));

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonGetNewsListByType(json);
		} catch (Exception e) {
		}

		return bean;
	}

	/**
	 * 根据tab标识获取动态咨讯信息
	 * 
	 * @param typeCode
	 *            二级栏目的 tab标识
	 * @param page
	 * @param maxResult
	 * @param keyWord
	 * @return
	 */
	public static ResultBean getAllChildNewsListByType(String typeCode, int page, int maxResult, String keyWord) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// typeCode is sent as parentCode, and the reply is parsed by the same
		// jsonGetNewsListByType as getNewsListByType, so both methods return the same bean shape.
		url.append(GETALLCHILDNEWSLISTBYTYPE_URL).append("?parentCode=").append(encode(typeCode)).append("&page=").append(page).append("&maxResult=").append(maxResult).append("&keyword=").append(encode(keyWord));
		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonGetNewsListByType(json);
		} catch (Exception e) {
		}
		return bean;
	}

	/**
	 * 根据id获取动态信息
	 * 
	 * @param infoId
	 * @return
	 */
	public static ResultBean getNewsInfo(Integer infoId) {
		ResultBean bean = null;
		// Takes the account name from the shared Constants.ACCOUNTNAME, not from a parameter.
		// infoId is a boxed Integer, so a null id is concatenated as "null".
		String url = GETNEWSINFO_URL + "?channel=A&infoId=" + infoId + "&accountName=" + encode(Constants.ACCOUNTNAME);
		// As in getNewsTypeList, the request sits outside the try, so only parsing failures are
		// turned into a null result.
		String json = HttpUtil.queryStringForPost(url);

		try {
			bean = JsonUtils.jsonGetNewsInfo(json);
		} catch (Exception e) {
		}

		return bean;
	}

	/**
	 * 提交评论
	 * 
	 * @param accountName
	 * @param userKey
	 * @param infoId
	 * @param comment
	 * @return
	 */
	public static ResultBean submitComment(String accountName, String userKey, int infoId, String comment) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// infoId is appended as digits; the comment text is encoded so newlines, spaces and "&"
		// survive inside the query.
		url.append(SUBMITCOMMENT_URL).append("?accountName=").append(encode(accountName)).append("&userKey=").append(encode(userKey)).append("&infoId=").append(infoId).append("&comment=").append(encode(comment));

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonToUser(json);
		} catch (Exception e) {
		}

		return bean;
	}

	/**
	 * String-id overload: questionId is URL-encoded. An int argument selects the overload below,
	 * which appends the number directly.
	 */
	public static ResultBean submitAnswer(String accountName, String userKey, String questionId, String questionFeedback) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		url.append(SUMBITANSWER_URL).append("?accountName=").append(encode(accountName)).append("&userKey=").append(encode(userKey)).append("&questionId=").append(encode(questionId)).append("&questionFeedback=").append(encode(questionFeedback));

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonToUser(json);
		} catch (Exception e) {
		}

		return bean;
	}

	/**
	 * An instance method that simply forwards to HttpUtil.queryStringForPost. The static request
	 * methods call HttpUtil directly instead.
	 */
	private String doPost(String url) {
		return HttpUtil.queryStringForPost(url);
	}

	/**
	 * Encodes any value as UTF-8 form data through String.valueOf, so null becomes the text "null"
	 * and numbers become their decimal text. For example, "a b&c" becomes "a+b%26c".
	 */
	private static String encode(Object value) {
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Returns the raw text if the charset is rejected; every Java platform supports UTF-8,
			// so in practice the encoded form is always returned.
			return text;
		}
	}

	public static ResultBean submitUserQuestion(String accountName, String userKey, String questionContent, String supporterId) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// supporterId addresses the question to a chosen supporter; the question text is encoded
		// because it may contain any characters.
		url.append(SUMBITUSERQUESTION_URL).append("?accountName=").append(encode(accountName)).append("&userKey=").append(encode(userKey)).append("&questionContent=").append(encode(questionContent)).append("&supporterId=").append(encode(supporterId));

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonToUser(json);
		} catch (Exception e) {
		}

		return bean;
	}

	/**
	 * Overload taking an int questionId, appended as plain digits. Otherwise it matches the String
	 * version, including its jsonToUser parsing.
	 */
	public static ResultBean submitAnswer(String accountName, String userKey, int questionId, String questionFeedback) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		url.append(SUMBITANSWER_URL).append("?accountName=").append(encode(accountName)).append("&userKey=").append(encode(userKey)).append("&questionId=").append(questionId).append("&questionFeedback=").append(encode(questionFeedback));

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonToUser(json);
		} catch (Exception e) {
		}

		return bean;
	}

	public static ResultBean queryQuestionList(String accountName, String userKey, String userType) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// userType is passed through encoded; its accepted values are defined by the server.
		url.append(QUERYQUESTIONLIST_URL).append("?accountName=").append(encode(accountName)).append("&userKey=").append(encode(userKey)).append("&userType=").append(encode(userType));

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonQueryQuestionList(json);
		} catch (Exception e) {
		}

		return bean;
	}

	public static ResultBean queryLatestQuestionList(String accountName, String userKey) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// Sends only the credentials; the server decides which questions count as latest.
		url.append(QUERYLATESTQUESTIONLIST_URL).append("?accountName=").append(encode(accountName)).append("&userKey=").append(encode(userKey));

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonQueryLatestQuestionList(json);
		} catch (Exception e) {
		}

		return bean;
	}

	public static ResultBean getQuestionDetail(String accountName, String userKey, String questionId) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// questionId is a String here and is encoded, unlike the int submitAnswer overload.
		url.append(GETQUESTIONDETAIL_URL).append("?accountName=").append(encode(accountName)).append("&userKey=").append(encode(userKey)).append("&questionId=").append(encode(questionId));

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonGetQuestionDetail(json);
		} catch (Exception e) {
		}

		return bean;
	}

	public static ResultBean getOnlineSupporterList(String accountName, String userKey) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		url.append(GETONLINESUPPORTERLIST_URL).append("?accountName=").append(encode(accountName)).append("&userKey=").append(encode(userKey));

		// The request runs outside the try block, so an exception from it reaches the caller. Only
		// parsing failures print a trace and leave the result null.
		String json = HttpUtil.queryStringForPost(url.toString());
		try {
			bean = JsonUtils.jsonGetOnlineSupporterList(json);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bean;
	}

	/**
	 * 根据Id获取义工的明细
	 * 
	 * @param accountName
	 * @param userKey
	 * @param supporterId
	 * @return
	 */
	public static ResultBean getOnlineSupporterDetail(String accountName, String userKey, String supporterId) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// supporterId is encoded as text and sent with the account credentials.
		url.append(GETONLINESUPPORTERDETAIL_URL).append("?accountName=").append(encode(accountName)).append("&userKey=").append(encode(userKey)).append("&supporterId=").append(encode(supporterId));

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonGetOnlineSupporterDetail(json);
		} catch (Exception e) {
		}

		return bean;
	}

	/**
	 * 绑定微博帐号
	 * 
	 * @param accountName
	 * @param userKey
	 * @param weiboAccount
	 * @param password
	 * @return
	 */
	public static ResultBean weiboLogin(String accountName, String userKey, String weiboAccount, String password) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// weiboAccount and password are encoded into the query together with the app account's
		// name and key. The reply goes to the dedicated jsonWeiboLogin parser.
		url.append(WEIBO_LOGIN_URL).append("?accountName=").append(encode(accountName)).append("&userKey=").append(encode(userKey)).append("&weiboAccount=").append(encode(weiboAccount)).append("&password=").append(encode(password));

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonWeiboLogin(json);
		} catch (Exception e) {
		}

		return bean;
	}

	public static ResultBean weiboPublish(String accountName, String userKey, String access_token, String weiboContent) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// Sends access_token under that exact name with the content to publish. The token is
		// typically taken from an earlier weiboLogin result.
		url.append(WEIBO_PUBLISH_URL).append("?accountName=").append(encode(accountName)).append("&userKey=").append(encode(userKey)).append("&access_token=").append(encode(access_token)).append("&weiboContent=").append(encode(weiboContent));

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonToUser(json);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bean;
	}
	
	
	/**
	 * Requests image path links for one page code and passes that same code to the parser, which
	 * can then tag the returned entries with it.
	 */
	public static ResultBean queryImagePathLink(String pageCode) {
		ResultBean bean = null;
		StringBuffer url = new StringBuffer();
		// Uses QUERYIMAGEPATHLINK directly as the base URL. Like the other endpoint fields, it is
		// empty until the static initializer runs.
		url.append(QUERYIMAGEPATHLINK).append("?pageCode=").append(encode(pageCode));

		try {
			String json = HttpUtil.queryStringForPost(url.toString());
			bean = JsonUtils.jsonQueryImagePathLink(json, pageCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bean;
	}

}
