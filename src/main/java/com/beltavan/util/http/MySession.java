/*
 * Keeps one process-wide session object that holds client identity values (source and sub ids,
 * version, login name, session id). It reads and stores some of them through UserPreference, a
 * file under the app's files directory, and an MD5-keyed file cache under /sdcard. Callers must
 * call Instance(Context) at least once so the Context is set and the bundled sourid.txt asset is
 * parsed; later Instance() calls return the same object. Session id lookups fall back from the
 * preference to the file copy, and every setSession_id call empties the file cache before storing
 * the id.
 */
package com.beltavan.util.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.beltavan.gofun.Constants;
import com.beltavan.util.UserPreference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.apache.http.util.EncodingUtils;

public class MySession {
	private String loginName = "";	
	/**
	 * Channel id sent as sourceid; ProcessSource replaces it with the second '|'-separated field
	 * of sourid.txt when that field exists.
	 */
	private String sourceId = "mob";
	private String sub_id = "android";		//移动代码
	private String version = "1.3";
	private float CacheImageSize;
	private String yekeSource = "GOFUN-OFCDL-MD025-FREE-01";
	/**
	 * "-1", like null or an empty string, marks the session id as unknown and makes getSession_id
	 * reload it.
	 */
	private String session_id = "-1";
	private String isLogin;
	private String pwd;
	private final String platform_n = "android";
	
	private String SDSession_id;
	private String lastLoginTime;
	private SimpleDateFormat format;
	private SimpleDateFormat formatWithOutSec;
	private String windowSize;
	private Context context;
	
	/**
	 * Static so the asset is parsed once per process, by the first Instance(Context) call;
	 * Instance() alone never sets it.
	 */
	private static boolean isProcessSource = false;
	private MySession(){}
	/**
	 * Creates the singleton on first use but sets no Context, so methods that read preferences,
	 * files or system services rely on an earlier Instance(Context) call.
	 */
	public static MySession Instance(){
		if (mySession == null) {
			mySession = new MySession();
		}
		return mySession;
	}
	
	/**
	 * Stores the Context on the singleton first, which also creates it, and then parses sourid.txt
	 * the first time only; each call replaces the stored Context with the given one.
	 */
	public static MySession Instance(Context con) {
		Instance().setContext(con);
		if (mySession == null) {
			mySession = new MySession();
		}
		if (isProcessSource == false) {
			mySession.ProcessSource();
			isProcessSource = true;
		}
		return mySession;
	}
	/**
	 * Hex MD5 of the string's bytes in the platform default charset, or null if MD5 is
	 * unavailable; getCachePath uses it so the same link always maps to the same file.
	 */
	public static String md5(String src) {
		MessageDigest md5;
		String result = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.update(src.getBytes());
			byte[] messageDigest = md5.digest();
			result = toHexString(messageDigest);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Lowercase hex, two digits per byte: 0x0A becomes "0a" after the zero pad and 0xAB becomes
	 * "ab", so a 16-byte digest yields 32 characters.
	 */
	private static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < b.length; i++) {
			int value = 0xFF & b[i];
			if (value < 16) {
				String h = Integer.toHexString(value);
				h = "0" + h;
				sb.append(h);
			} else {
				String h = Integer.toHexString(value);
				sb.append(h);
			}
		}
		return sb.toString();
	}

	private static MySession mySession = null;

	public String getPlatform() {
		return platform_n;
	}

	public String getVersion() {
		return version;
	}
	
	/**
	 * 移动伙伴号码
	 * @return
	 */
	public String getSub_id() {
		return sub_id;
	}
	
	/**
	 * 移动伙伴号码
	 */
	public void setSub_id(String sub_id) {
		 this.sub_id = sub_id;
	}

	/**
	 * Returns null when the link has no cache file or storage is not mounted; the caller owns the
	 * returned stream and must close it.
	 */
	public InputStream getInput(String key) {
		InputStream input = null;
		if (isInFile(key)) {
			input = getFileFromCache(key);
		}
		return input;
	}

	public SimpleDateFormat getDateFormat() {
		if (format == null) {
			format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		}
		return format;
	}

	public SimpleDateFormat getDateFormatWidthOutSec() {
		if (formatWithOutSec == null) {
			formatWithOutSec = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		}
		return formatWithOutSec;
	}

	public float getCacheImageSize() {
		return CacheImageSize;
	}

	public String getIsLogin() {
		 // When no value is held in memory it is loaded from the "islogin" preference, which
		 // setIsLogin keeps in step.
		 if (isLogin == null || isLogin == "") {
			UserPreference.ensureIntializePreference(context);
			isLogin = UserPreference.read("islogin", null);
		}
		return isLogin;
	}

	/**
	 * The preference key is name and tag joined by an underscore, e.g. name "home" and tag "list"
	 * read "home_list"; saveLastCacheTime writes the same key.
	 */
	public String getLastCacheTime(String name, String tag) {
		UserPreference.ensureIntializePreference(context);
		return UserPreference.read(String.format("%1$s_%2$s", name, tag), null);
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getModel() {
		return Build.MODEL;
	}

	/**
	 * Returns the active network's type name, or an empty string when no network is active.
	 */
	public String getNetwork() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null ? info.getTypeName() : "";
	}
	public String getOperator() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimOperatorName();
	}
	/**
	 * 获取设备IMEI，已激活时返回空串
	 * @return
	 */
	public String getImei(){
		String imei = "";
		String isActive = null;
		// The device id is read only while the "isactive" preference is absent; any stored value,
		// "true" or not, yields the empty string.
		UserPreference.ensureIntializePreference(context);
		isActive = UserPreference.read("isactive", null);
		if (isActive == null) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} else {
			if (isActive.toLowerCase().equals("true")) {
				imei =  "";
			}
		}
		return imei;
	}

	public String getPwd() {
		return pwd;
	}

	public String getYekeSource() {
		return yekeSource;
	}
	public String getSession_id() {
		// Null, empty and "-1" all trigger a reload through GetSessionId; the reloaded value may
		// itself still be one of these.
		if (session_id == null || session_id.equals("-1") || session_id.equals("")) {
			GetSessionId();
		}
		return session_id;
	}
	public String getSourceId() {
		return sourceId;
	}
	/**
	 * 从配置文件里初始化sessionid
	 */
	private void GetSessionId(){
		UserPreference.ensureIntializePreference(context);
		// The in-memory id serves as the default when the preference holds nothing.
		String onlineSession_id = UserPreference.read("sessionid", this.session_id);
		if(onlineSession_id == null || onlineSession_id.equals("") || onlineSession_id.equals("-1")){
			//上次没退出 读取应用私有目录里的信息
			  onlineSession_id = readSDSessionId();
			  if(onlineSession_id != null && !onlineSession_id.equals("")){
				  //私有目录存有sessionids 则处理其
				  setSession_id(onlineSession_id);
			  }
		}
		// Takes whatever the lookup produced, including an empty string when both sources are
		// empty, so later getSession_id calls try again.
		this.session_id = onlineSession_id;
	}
	

	public String getWindowSize() {
		return windowSize;
	}

	/**
	 * True only on a mobile connection whose extra info (the access point name) is cmwap, ignoring
	 * case; Statistics passes this to HttpTransport.post.
	 */
	public boolean isCMWAP() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.getTypeName().equals("MOBILE")) {
			String ap = info.getExtraInfo();
			if (ap != null && ap.toLowerCase().equals("cmwap")) {
				return true;
			}
		}
		return false;
	}
	/**
	 * 从配置文件中读取渠道号sourceId 和 sub_id
	 */
	private void ProcessSource() {
		try {
			// The asset is read in one call sized by available(); any exception leaves the default
			// sourceId and sub_id in place.
			InputStream is = context.getResources().getAssets().open("sourid.txt");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			String s = EncodingUtils.getString(buffer, "utf-8");
			final String regex = "\\|";
			// The first field is skipped: for content "a|b|c" sourceId becomes "b" and sub_id "c";
			// with only "a|b" sub_id keeps its default.
			String[] arr = s.split(regex);
			if (arr.length > 1) {
				sourceId = arr[1];
			}
			if (arr.length > 2) {
				sub_id = arr[2];
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Updates the field and the "islogin" preference together.
	 */
	public void setIsLogin(String isLogin) {
		this.isLogin = isLogin;
		UserPreference.ensureIntializePreference(context);
		UserPreference.save("islogin", isLogin);
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public void setYekeSource(String yekeSource) {
		this.yekeSource = yekeSource;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void setCacheImageSize(float cacheImageSize) {
		CacheImageSize = cacheImageSize;
	}

	public void setWindowSize(String windowSize) {
		this.windowSize = windowSize;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	
	
	///////////////////////cache///////////////////////////////
	
	private void ProcessSession(String session_id) {
		UserPreference.ensureIntializePreference(context);
		String onlineSession_id = UserPreference.read("sessionid", null);
		if (onlineSession_id == null || onlineSession_id.equals("")) {
			UserPreference.save("sessionid", session_id);
			this.session_id = session_id;
		} else {
			if (onlineSession_id.equals(session_id) && !onlineSession_id.equals("-1")) {
				//SessionId没变化 不做处理
			} else {
				//SessionId有变化 保存新的SessionId
				UserPreference.save("sessionid", session_id);
				this.session_id = session_id;
			}
		}
	}

	/**
	 * 文件缓存的方法不允许两个方法同时调用，如果需要，自己在处调用
	 * 
	 * @param link
	 * @param input
	 * @return 始终返回false
	 */
	public boolean saveCache(String link, InputStream input) {
		// Writes only while external storage is mounted, to the same MD5-derived path that
		// isInFile and getInput use.
		String state = Environment.getExternalStorageState();
		String path = null;
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			path = getCachePath(link);
		} else {
			return false;
		}
		File file = new File(path);
		// Creates the one-letter subdirectory and its parents before the file is opened.
		if (!file.exists()) {
			File parentFile = file.getParentFile();
			if (parentFile != null) {
				file.getParentFile().mkdirs();
			}
		}
		FileOutputStream fileOutputStream = null;
		int bytesRead = -1;
		try {
			fileOutputStream = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			// Copies in 8192-byte chunks; on a read or write error the partial file is deleted so
			// isInFile will not report it.
			while ((bytesRead = input.read(buffer, 0, 8192)) != -1) {
				fileOutputStream.write(buffer, 0, bytesRead);
			}
		} catch (IOException e) {
			file.delete();
		} finally {
			// Both streams are closed here, so the caller's input stream is consumed and closed
			// whether or not the copy succeeds.
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
				if (input != null) {
					input.close();
				}
			} catch (Exception e2) {
			}
		}
		return false;
	}

	/**
	 * Deletes every file and subfolder under the cache root but keeps the root itself; returns
	 * false when the root is missing, not a directory, or empty.
	 */
	public boolean ClearCache() {
		boolean success = false;
		String path = null;
		path = "/sdcard/" + Constants.projectName + "/Cache/";
		success = delAllFile(path);
		return success;
	}

	public boolean isInFile(String link) {
		String path = getCachePath(link);
		return new File(path).exists();
	}

	private String getCachePath(String link) {
		String pathOnSD = md5(link);
		// Files are spread over subfolders named by the digest's first hex character, e.g. a
		// digest starting "3f" lands in Cache/3/.
		return new StringBuilder("/sdcard/").append(Constants.projectName).append("/Cache/").append(pathOnSD.substring(0, 1)).append("/").append(pathOnSD).toString();
	}

	/**
	 * Recursively empties a directory; the result is true when it held at least one entry, whether
	 * or not the deletions succeeded.
	 */
	private boolean delAllFile(String path) {
		boolean flag = false;
		File dir = new File(path);
		if (!(dir.exists()))
			return flag;
		if (!(dir.isDirectory()))
			return flag;
		String[] names = dir.list();
		String childPath = null;
		for (int i = 0; i < names.length; ++i) {
			if (path.endsWith(File.separator))
				childPath = new StringBuilder(path).append(names[i]).toString();
			else
				childPath = new StringBuilder(path).append(File.separator).append(names[i]).toString();
			File childFile = new File(childPath);
			if (childFile.isFile()) {
				childFile.delete();
			} else if (childFile.isDirectory()) {
				StringBuilder childDir = new StringBuilder(path).append("/").append(names[i]);
				delAllFile(childDir.toString());
				// delFolder empties the child again and then removes it, since File.delete removes
				// only empty directories.
				delFolder(childDir.toString());
			}
			flag = true;
		}
		return flag;
	}

	// / <summary>
	// / 删除文件夹
	// / </summary>
	private void delFolder(String filePath) {
		delAllFile(filePath);// 删除完里面所有内容
		File myFilePath = new File(filePath);
		myFilePath.delete(); // 删除空文件夹

	}
	
	 
	/**
	 * 保存cart
	 * @param cart
	 * @return
	 */
	public boolean saveCart(String cart){
		// False only if a preference call throws.
		boolean issave = false;
		try {
			UserPreference.ensureIntializePreference(context);
			UserPreference.save("cart", cart);
			issave = true;
		} catch (Exception e) {
			issave = false;
		}
		return issave;
	}
	/**
	 * 获取cart
	 * @return
	 */
	public String getCartData(){
		String cartData = "";
		try {
			UserPreference.ensureIntializePreference(context);
			cartData = UserPreference.read("cart", "");
			
		} catch (Exception e) {
		}
		return cartData;
	}
	/**
	 * 清空Cart
	 * @return 
	 */
	public boolean clearCart(){
		boolean issave = false;
		try {
			UserPreference.ensureIntializePreference(context);
			// Clearing saves an empty string, which getCartData then returns unchanged.
			UserPreference.save("cart", "");
			issave = true;
		} catch (Exception e) {
			issave = false;
		}
		return issave;
	}
	public boolean saveLastCacheTime(String name, String tag, String value) {
		// Rejects null or empty parts, so no key such as "_tag" and no empty value is written.
		if (name == null || tag == null || value == null || name.equals("") || tag.equals("") || value.equals("")) {
			return false;
		}
		UserPreference.ensureIntializePreference(context);
		UserPreference.save(String.format("%1$s_%2$s", name, tag), value);
		return true;
	}

	/**
	 * Rechecks mount state and existence, so getInput gets null instead of an exception when
	 * storage is unmounted or the file is gone; a FileNotFoundException also yields null.
	 */
	private InputStream getFileFromCache(String link) {
		InputStream input = null;
		String state = Environment.getExternalStorageState();
		String path = null;
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			if (isInFile(link)) {
				path = getCachePath(link);
				try {
					input = new FileInputStream(path);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return input;
	}
	
	/**
	 * Reads the whole file <files dir>/<projectName>/temp/temp/temp, only while external storage
	 * reports mounted; any failure yields an empty string.
	 */
	private String readSDSessionId(){
		String sessionId = "";
		String sdState = Environment.getExternalStorageState(); //获取SDCard状态
        if (Environment.MEDIA_MOUNTED.equals(sdState)) { //判断SDCard是否存在并且可以读写
            String storage =  context.getFilesDir()+"/"+Constants.projectName+"/temp/temp/temp";
            FileInputStream fis =null;
            try {
                File file = new File(storage);
                fis = new FileInputStream(file);
                int length = fis.available();
                byte [] buffer = new byte[length];
                fis.read(buffer);
                sessionId = EncodingUtils.getString(buffer, "UTF_8");
            } catch (Exception e) {
            }finally{
            	try {
            		if(fis != null){
            			fis.close();
            		}
				} catch (IOException e) {
					e.printStackTrace();
				}
            }
        }  
        return sessionId;
	}
	private boolean saveSDSessionId(String sessionId){
		boolean isSDSave = false;
		String sdState = Environment.getExternalStorageState(); //获取SDCard状态
        if (Environment.MEDIA_MOUNTED.equals(sdState)) { //判断SDCard是否存在并且可以读写
        	FileOutputStream fos = null;
            try {
                // Creates the directory chain, then the file, and overwrites it with the id's
                // bytes in the default charset; readSDSessionId reads this same path.
                String storage =  context.getFilesDir()+"/"+Constants.projectName+"/temp/temp/";
                File dirFile = new File(storage); 
                if(!dirFile.exists()){
                	dirFile.mkdirs();
                }
                storage += "temp";
                File targetFile = new File(storage);
                if(!targetFile.exists()){
                	targetFile.createNewFile();
                }
                fos = new FileOutputStream(targetFile);
                fos.write(sessionId.getBytes());
                isSDSave = true;
            } catch (Exception e) {
            	isSDSave = false;
            }finally{
            	try {
            		if(fos != null){
            			fos.close();
            		}
				} catch (IOException e) {
					e.printStackTrace();
				}
            }
        }
        return isSDSave;
	}
	
	/**
	 * Clears the cache before storing the id, even when the id is unchanged, so files cached
	 * earlier are gone before the id is used.
	 */
	public void setSession_id(String session_id) {
			ClearCache();
			ProcessSession(session_id);
	}
	public void setSDSession_id(String session_id){
		// The id reaches the preference and the cache clear only after the file copy was written.
		if(saveSDSessionId(session_id)){
			setSession_id(session_id);
		}
	}
	public String getSDSession_id() {
		// Keeps the file value in memory; an empty or "-1" value causes a fresh read on the next
		// call.
		if(SDSession_id == null || SDSession_id.equals("") || "-1".equals(SDSession_id)){
			SDSession_id = this.readSDSessionId();
			return SDSession_id;
		}
		return SDSession_id;
	}
}
