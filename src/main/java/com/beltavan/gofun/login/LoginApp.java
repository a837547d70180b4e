/*
 * Logs in with two server calls: it first validates the credentials, then fetches account details
 * using the returned user key. When both succeed, it copies the session and profile fields into
 * static Constants fields that other screens read.
 */
package com.beltavan.gofun.login;

import com.beltavan.gofun.Constants;
import com.beltavan.inter.InterApp;
import com.beltavan.model.ResultBean;
import com.beltavan.model.UserAccount;

public class LoginApp {
	/**
	 * 登录
	 */
	public static ResultBean login(final String username, final String password) {
		ResultBean rs = InterApp.validateAccount(username,password);
		if(rs!=null && rs.getResultCode()!=null && rs.getResultCode().equals("0")){
			ResultBean rsInfo = InterApp.getAccountInfo(username,rs.getUserKey());
			// Account info is accepted when its code is not "1" and the list has at least one
			// entry; only the first entry is used.
			if(rsInfo!=null && rsInfo.getResultCode()!=null && !rsInfo.getResultCode().equals("1") && rsInfo.getList()!=null && rsInfo.getList().size()!=0){
				UserAccount userAccount = (UserAccount)rsInfo.getList().get(0);
				Constants.ACCOUNTNAME = username;
				Constants.USERKEY = rs.getUserKey();
				Constants.NIKENAME = userAccount.getUserName();
				Constants.USERPASSWORD = password;
				Constants.USEREXMANO = userAccount.getExamReferenceNo();
				Constants.SECUREQUESTIONCODE = userAccount.getSecureQuestionCode();
				Constants.QUESTIONANSWER = userAccount.getQuestionAnswer();
			}
		}
		// The validation result is returned, so the caller sees "0" even if the info fetch failed
		// and Constants were left unchanged.
		return rs;
	}
}
