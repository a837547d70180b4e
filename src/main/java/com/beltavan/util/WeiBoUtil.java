/*
 * Shows a dialog for sharing text to Weibo, then logs in with InterApp.weiboLogin and publishes
 * the content once for every access token the login returns, counting how many publishes succeed.
 * Remembered credentials live in a private SharedPreferences file, where an auto-login flag of "1"
 * decides whether the account and password are kept and whether the dialog opens in its logged-in
 * layout. weiBoPublish runs the same login-then-publish sequence directly and returns a message
 * string instead of showing toasts, and it never reads or writes the preferences.
 */
package com.beltavan.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.R;
import com.beltavan.inter.InterApp;
import com.beltavan.model.ResultBean;
import com.beltavan.model.WeiboAccount;

public class WeiBoUtil {
	/**
	 * Inflates the share layout, fills it from saved preferences and shows the dialog, so it needs
	 * a Context that can host a dialog. accountName and userKey go unchanged to every InterApp
	 * call, and weiboContent is the text published to each account.
	 */
	public static void weiBoShareDialog(final Context context,final String accountName,final String userKey,final String weiboContent){
		LayoutInflater factory = LayoutInflater.from(context);
        final View textEntryView = factory.inflate(R.layout.weibo_share, null);
        final EditText weibo_username = (EditText) textEntryView.findViewById(R.id.weibo_username);
        final EditText weibo_password = (EditText) textEntryView.findViewById(R.id.weibo_password);
        final CheckBox weiboautoLogin = (CheckBox) textEntryView.findViewById(R.id.weiboautoLogin);
		final TextView weibo_usernameTipStr = (TextView) textEntryView.findViewById(R.id.weibo_usernameTipStr);
		final TextView weibo_reloginTipStr = (TextView) textEntryView.findViewById(R.id.weibo_reloginTipStr);
		final LinearLayout weibo_logined_la = (LinearLayout) textEntryView.findViewById(R.id.weibo_logined_la);
		final LinearLayout weibo_login_la = (LinearLayout) textEntryView.findViewById(R.id.weibo_login_la);
		
		// Holds three keys: the auto-login flag ("1" or "0"), the saved username and the saved
		// password in the form produced by SimpleCrypto.seal.
		final SharedPreferences preferences = context.getSharedPreferences(
				Constants.weiboPreferencesStr, Context.MODE_PRIVATE);
		
		// These stay empty unless the flag is "1", and empty values select the login-entry layout
		// below.
		String weiBoAccount = "";
		String weiBoPassword = "";
		
		String auto=preferences.getString(Constants.weiboPreferencesAutoLogin, "0");
		if(auto!=null && auto.equals("1")){
			weiBoAccount=preferences.getString(Constants.weiboPreferencesSaveusername, "");
			// The stored value goes through SimpleCrypto.open, the counterpart of the
			// SimpleCrypto.seal call that stores it after a successful login.
			weiBoPassword=SimpleCrypto.open(preferences.getString(Constants.weiboPreferencesSavepass, ""));
			weiboautoLogin.setChecked(true);
		}else{
			weiboautoLogin.setChecked(false);
		}
		
		// Both saved values must be non-empty to show the logged-in panel with the account name; a
		// saved account with an empty password falls back to the entry fields.
		if(!weiBoAccount.equals("") && !weiBoPassword.equals("")){
			weibo_usernameTipStr.setText(weiBoAccount);
			weibo_logined_la.setVisibility(View.VISIBLE);
			weibo_login_la.setVisibility(View.GONE);
		}else{
			weibo_logined_la.setVisibility(View.GONE);
			weibo_login_la.setVisibility(View.VISIBLE);
		}
		
		// Tapping the relogin text switches to the entry fields and clears the flag and both saved
		// values, so the next dialog opens with nothing remembered.
		weibo_reloginTipStr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				weibo_logined_la.setVisibility(View.GONE);
				weibo_login_la.setVisibility(View.VISIBLE);
				weiboautoLogin.setChecked(false);
				
        		SharedPreferences.Editor editor = preferences.edit();
        		editor.putString(Constants.weiboPreferencesAutoLogin, "0");
        		editor.putString(Constants.weiboPreferencesSaveusername, "");
        		editor.putString(Constants.weiboPreferencesSavepass, "");
        		editor.commit();
			}
		});
		
		// Checking only sets the flag to "1", because credentials are written later and only after
		// a successful login; unchecking also wipes any saved credentials.
		weiboautoLogin.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (weiboautoLogin.isChecked()) {
					SharedPreferences.Editor editor = preferences.edit();
	        		editor.putString(Constants.weiboPreferencesAutoLogin, "1");
	        		editor.commit();
        		} else {
        			SharedPreferences.Editor editor = preferences.edit();
        			editor.putString(Constants.weiboPreferencesAutoLogin, "0");
        			editor.putString(Constants.weiboPreferencesSaveusername, "");
	        		editor.putString(Constants.weiboPreferencesSavepass, "");
	        		editor.commit();
         		}
			}
		});
		// Final copies so the anonymous button listener can capture the values loaded above.
		final String weiBoAccount_=weiBoAccount;
		final String weiBoPassword_=weiBoPassword;
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setIcon(R.drawable.star_big_on)
                .setTitle(R.string.share_vblog)
                .setView(textEntryView)
                .setPositiveButton(R.string.but_sure, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	// Without a network nothing is validated or sent; only the neterror toast
                    	// appears.
                    	if(ApnUtils.checkNetwork(context)){
                    		String usernameText_ = "";
                    		String passwordText_ = "";
                    		
                    		// Saved credentials take precedence over anything typed into the entry
                    		// fields.
                    		if(!weiBoAccount_.equals("") && !weiBoPassword_.equals("")){
                    			usernameText_=weiBoAccount_;
                    			passwordText_=weiBoPassword_;
                    		}else{
                    			usernameText_=weibo_username.getText().toString();
                    			passwordText_=weibo_password.getText().toString();
                    		}
                    		
                    		final String usernameText=usernameText_;
                    		final String passwordText=passwordText_;
                    		
                    		// The blank checks use trim, so whitespace-only input is rejected, but
                    		// the untrimmed text is what gets sent to login.
                    		if("".equals(usernameText.trim())){
                    			Toast.makeText(context,R.string.weibologin_notusername_tip, 1000).show();
                    		}else if("".equals(passwordText.trim())){
                    			Toast.makeText(context, R.string.weibologin_notpassword_tip, 1000).show();
                    		}else{
                    			Toast.makeText(context, R.string.submited, 1000).show();
								// doInBackground does the login and publishing and returns a
								// ResultBean, and onPostExecute turns that result into a toast.
								RequestTaskUtil rt=new RequestTaskUtil(new RequestTaskCallBack(){
									@Override
									public ResultBean doInBackground() {
										ResultBean rs=new ResultBean();
										// The code starts as "1" (failure) and becomes "0" only
										// when at least one publish succeeds.
										rs.setResultCode("1");
										try{
											ResultBean loginRs=InterApp.weiboLogin(accountName, userKey, usernameText, passwordText);
											// Login counts as successful only with code "0" and a
											// non-empty list; each list element is cast to
											// WeiboAccount and its access token is used to
											// publish.
											if(loginRs!=null && loginRs.getResultCode()!=null && loginRs.getResultCode().equals("0") && loginRs.getList()!=null && loginRs.getList().size()>0){
								
												// The flag is read again here, so toggling the
												// checkbox while the dialog is open decides whether
												// the typed credentials are saved.
												String auto=preferences.getString(Constants.weiboPreferencesAutoLogin, "0");
												if(auto!=null && auto.equals("1")){
													SharedPreferences.Editor editor = preferences.edit();
							                		editor.putString(Constants.weiboPreferencesSaveusername, usernameText);
							                		editor.putString(Constants.weiboPreferencesSavepass, SimpleCrypto.seal(passwordText));
							                		editor.commit();
												}
												
												int count=0;
												// Each publish has its own try/catch, so one failing
												// account does not stop the rest. For example, with
												// three accounts where only one returns "0", count
												// ends at 1 and the share is reported as successful.
												for (int i = 0; i < loginRs.getList().size(); i++) {
													WeiboAccount weiboAccount = (WeiboAccount) loginRs.getList().get(i);
													try{
														ResultBean publishRs=InterApp.weiboPublish(
																accountName, userKey, 
																weiboAccount.getAccess_token(), 
																weiboContent);
														
														if(publishRs!=null && publishRs.getResultCode()!=null && publishRs.getResultCode().equals("0")){
															count++;
														}
													}catch(Exception e){
														e.printStackTrace();
													}
												}
												
												if(count>0){
													rs.setResultCode("0");
											    }
											}else{
												// The login-failure message is set as the reason and
												// the code stays "1".
												rs.setReason("\u767b\u5f55\u5fae\u535a\u5931\u8d25,\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u5fae\u535a\u8d26\u53f7\u767b\u5f55");
											}
										}catch (Exception e) {
											// Any exception from login or from saving the
											// preferences ends in this fixed share-failure reason.
											rs.setReason("\u5206\u4eab\u5230\u5fae\u535a\u5931\u8d25");
										}
										return rs;
									}

									@Override
									public void onPostExecute(ResultBean rs) {
										try {
											// A success with no reason shows the built-in success
											// text, and a null result shows neterror. Otherwise
											// the reason is shown, or a fixed fallback when none
											// was set, which is the case when login succeeded but
											// every publish failed.
											if (rs!=null && rs.getResultCode().equals("0")) {
												Toast.makeText(context, rs.getReason()==null?"\u5206\u4eab\u6210\u529f":rs.getReason(), 1000).show();
											} else if(rs==null){
												Toast.makeText(context,R.string.neterror, 1000).show();
											}else{
												Toast.makeText(context, rs.getReason()==null?"\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5":rs.getReason(), 1000).show();
											}
										} catch (Exception e) {
										}
									}
						    	  });
                    	rt.execute("");
                    	}
                    }else{
                    	Toast.makeText(context,R.string.neterror, 1000).show();
                    }
                }
            })
            .setNegativeButton(R.string.but_cancal, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            })
            .create();
        alertDialog.show();
	}
	
	/**
	 * Synchronous variant of the dialog's background work. It returns the success text when at
	 * least one publish returned "0", the share-failure text when none did or when an exception
	 * escaped, and the login-failure text when login returned no usable accounts.
	 */
	public static String weiBoPublish(final String accountName,final String userKey,final String weiboAccount,final String password,final String weiboContent){
		try{
			ResultBean loginRs=InterApp.weiboLogin(accountName, userKey, weiboAccount, password);
			if(loginRs!=null && loginRs.getResultCode()!=null && loginRs.getResultCode().equals("0") && loginRs.getList()!=null && loginRs.getList().size()>0){
				int count=0;
				for (int i = 0; i < loginRs.getList().size(); i++) {
					WeiboAccount weiboAccount_ = (WeiboAccount) loginRs.getList().get(i);

					// Exceptions for a single account are ignored, so that account simply adds
					// nothing to count.
					try{
						ResultBean publishRs=InterApp.weiboPublish(
								accountName, userKey, 
								weiboAccount_.getAccess_token(), 
								weiboContent);
						
						if(publishRs!=null && publishRs.getResultCode()!=null && publishRs.getResultCode().equals("0")){
							count++;
						}
					}catch(Exception e){
					}
				}
				
				if(count>0){
					return "\u5206\u4eab\u5fae\u535a\u6210\u529f!";
			    }else{
			    	return "\u5206\u4eab\u5230\u5fae\u535a\u5931\u8d25";
			    }
			}else{
				return "\u767b\u5f55\u5fae\u535a\u5931\u8d25,\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u5fae\u535a\u8d26\u53f7\u767b\u5f55";
			}
		}catch (Exception e) {
			return "\u5206\u4eab\u5230\u5fae\u535a\u5931\u8d25";
		}
	}
}
