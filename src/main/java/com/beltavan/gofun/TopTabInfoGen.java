/*
 * Builds the four top-tab entries (share, email, rating, collect) for a detail screen, each with
 * selected and unselected drawables and a label. The activation methods also attach click
 * listeners that open AlertDialogs through the Context given to the constructor, while
 * initTopTabInfo returns the same entries bare. Share passes text to an SMS intent, and email
 * checks the typed addresses before opening a mail chooser. Rating and collect call CollectionOpt
 * only when Constants.ACCOUNTNAME is non-empty. The rating bar's latest value is held in the
 * rating field until that dialog's confirm button submits it.
 */
package com.beltavan.gofun;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavan.gofun.collection.CollectionOpt;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopTabInfoGen {
	
	/**
	 * Holds the last value reported by the rating bar, truncated to int. It is read by the rating
	 * dialog's confirm button, so confirming without touching the bar submits whatever value the
	 * field already holds (0 on a new instance).
	 */
	private int rating = 0;
	
	/**
	 * Every dialog, toast and startActivity in the listeners goes through this field. The
	 * no-argument constructor leaves it null, so only instances built with a Context can serve
	 * activation's listeners.
	 */
	private Context context;
	
	
	public TopTabInfoGen(){
		
	}
	
	
	public TopTabInfoGen(Context context){
		this.context = context;
	}
	
	
	/**
	 * Delegates to the eight-argument form with isRating true, so the rating tab always opens its
	 * dialog.
	 */
	public List activation(final Object contextObj,final int contextObjid,final String title,final String emailTitle,final String shareContent,final String emailContent,final String cattype){
		return activation(contextObj, contextObjid, title, emailTitle, shareContent, emailContent, cattype, true);
	}
	
	
	/**
	 * Returns share, email, rating and collect at indexes 0 to 3. Every listener does nothing when
	 * contextObj is null, and contextObj is not read otherwise. The other arguments feed the
	 * dialogs and calls: contextObjid and cattype go to CollectionOpt, title appears in the
	 * collect dialog, emailTitle is the mail subject, emailContent prefills the mail body field,
	 * and shareContent is the SMS body.
	 */
	public List activation(final Object contextObj,final int contextObjid,final String title,final String emailTitle,final String shareContent,final String emailContent,final String cattype,final boolean isRating){
		List topTabInfoList = new ArrayList();
		// init info list
		//share
		TopTabInfo topTabInfo1 = new TopTabInfo();
		topTabInfo1.setNoselBg(R.drawable.share_nosel);
		topTabInfo1.setSelBg(R.drawable.share_sel);
		topTabInfo1.setTextName(R.string.opt_share);
		topTabInfo1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				if(contextObj!=null){
					LayoutInflater.from(context).inflate(R.layout.sendmail_text_entry, null);
					AlertDialog alertDialog = new AlertDialog.Builder(context).setIcon(R.drawable.star_big_on).setTitle(R.string.share).
					setPositiveButton(R.string.share_sms,new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int whichButton){
							// Builds an ACTION_VIEW intent with shareContent as sms_body, an empty
							// address and the vnd.android-dir/mms-sms type.
							Uri smsToUri = Uri.parse("smsto:");
							Intent sendIntent = new Intent( Intent.ACTION_VIEW, smsToUri );
							sendIntent.putExtra("sms_body", shareContent);
							sendIntent.putExtra("address", "");
							sendIntent.setType("vnd.android-dir/mms-sms");
							context.startActivity(sendIntent);
						}
					}).
					setNegativeButton(R.string.share_vblog,new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int whichButton){
							Toast.makeText(context,R.string.aaaan,100).show();
						}
					}).create();
					alertDialog.show();
				}
			}
		});
		topTabInfoList.add(topTabInfo1);
		// email
		TopTabInfo topTabInfo2 = new TopTabInfo();
		topTabInfo2.setNoselBg(R.drawable.email_nosel);
		topTabInfo2.setSelBg(R.drawable.email_sel);
		topTabInfo2.setTextName(R.string.opt_email);
		topTabInfo2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				if(contextObj!=null){
					// This one inflated view supplies both the address field and the body field.
					// The prefill before show() and the read in the confirm handler therefore act
					// on the same widgets.
					final View textEntryView = LayoutInflater.from(context).inflate(R.layout.sendmail_text_entry, null);
					final EditText emailText = (EditText)textEntryView.findViewById(R.id.sendmail_edit); 
					AlertDialog alertDialog = new AlertDialog.Builder(context).setIcon(R.drawable.star_big_on).setTitle(R.string.sendmail).setView(textEntryView).
					setPositiveButton(R.string.but_sure,new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int whichButton){
							String emails = emailText.getText().toString();
							emails = emails.replaceAll(" ", ";");
							emails = emails.replaceAll("\n", ";");
							emails = emails.replaceAll(",", ";");
							emails = emails.trim();
							// Only a truly empty field gets this tip. Input of just spaces turns
							// into ';;;', passes this check and ends below as a list with no valid
							// address.
							if(emails.equals("")){
								Toast.makeText(context,R.string.notinputemail_tip,100).show();
							}else{
								// split drops trailing empty strings but keeps inner ones, so the
								// loop below has to skip '' tokens.
								String[] emailsValue = emails.split(";");
								// Accepts word characters joined by '-', '+' or '.' before '@',
								// and a dotted domain after it. The ^ and $ anchors make find()
								// test the whole token.
								String reg = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$"; 
								Pattern pattern = Pattern.compile(reg);
								
								List sendMailList = new ArrayList();
								if(emailsValue!=null){
									for(int i=0;i<emailsValue.length;i++){
										if(!emailsValue[i].equals("")){
											Matcher matcher = pattern.matcher(emailsValue[i]);
											if(matcher.find()){
												sendMailList.add(emailsValue[i]);
											}
										}
									}
								}
								
								// Reached when every token failed the pattern, so the user sees a
								// different tip from the empty-field case.
								if(sendMailList.size()==0){
									Toast.makeText(context,R.string.errorinputemail_tip,100).show();
								}else{

									Intent intent = new Intent();
									intent.setAction(Intent.ACTION_SEND);
									intent.setType("text/html");
									
									// EXTRA_EMAIL takes a String array, so the raw List is copied
									// into one.
									String[] emailValues = new String[sendMailList.size()];
									for(int i=0;i<sendMailList.size();i++){
										emailValues[i] = (String)sendMailList.get(i);
									}
									intent.putExtra(Intent.EXTRA_EMAIL, emailValues);
									intent.putExtra(Intent.EXTRA_SUBJECT, emailTitle);
									// The body is read from the editable field at confirm time, so
									// any edits the user made to the prefilled emailContent are
									// sent.
									intent.putExtra(Intent.EXTRA_TEXT, ((EditText)textEntryView.findViewById(R.id.sendmail_title_edit)).getText().toString());
									context.startActivity(Intent.createChooser(intent, "发送邮件..."));
									
								}
								
							}
							
						}
					}).
					setNegativeButton(R.string.but_cancal,new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int whichButton){
							
						}
					}).create();
					// The prefill runs after create() but before show(), so the dialog opens with
					// emailContent already in the body field.
					EditText title_edit = (EditText)textEntryView.findViewById(R.id.sendmail_title_edit); 
					title_edit.setText(emailContent);
					alertDialog.show();
				}
			}
		});
		topTabInfoList.add(topTabInfo2);
		// ping
		TopTabInfo topTabInfo3 = new TopTabInfo();
		topTabInfo3.setNoselBg(R.drawable.ping_nosel);
		topTabInfo3.setSelBg(R.drawable.ping_sel);
		topTabInfo3.setTextName(R.string.opt_ping);
		topTabInfo3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				if(contextObj!=null){
					// With isRating false the tab shows the aaaan toast instead of a dialog.
					if(isRating){
						final View textEntryView = LayoutInflater.from(context).inflate(R.layout.ratingbar_1, null);
						AlertDialog alertDialog = new AlertDialog.Builder(context).setIcon(R.drawable.star_big_on).setTitle(R.string.rating).setView(textEntryView).
						setPositiveButton(R.string.but_sure,new DialogInterface.OnClickListener(){
							// Without a non-empty Constants.ACCOUNTNAME only the login tip
							// appears. Otherwise submitUserRating is called, and a return of 0
							// counts as success while any other value counts as failure.
							public void onClick(DialogInterface dialog, int whichButton){
								// 提交评价
								if(Constants.ACCOUNTNAME!=null&&!Constants.ACCOUNTNAME.equals("")){
									int result = CollectionOpt.submitUserRating(cattype,contextObjid, rating);
									if(result==0){
										Toast.makeText(context,R.string.collection_rating_succ,100).show();
									}else{
										Toast.makeText(context,R.string.collection_rating_failing,100).show();
									}
								}else{
									Toast.makeText(context,R.string.loginTip,100).show();
								}
								
							}
						}).
						setNegativeButton(R.string.but_cancal,new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int whichButton){
								
							}
						}).create();
						// The listener is attached before show(), so every change from the first
						// touch is stored in the rating field.
						RatingBar ratingBar = (RatingBar)textEntryView.findViewById(R.id.ratingbar1); 
						ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
							
							public void onRatingChanged(RatingBar ratingBar, float ratingValue,
									boolean fromTouch) {
								// The float is truncated; for example, 3.5 stars is stored as 3.
								rating = (int)ratingValue;
							}
						});
						alertDialog.show();
					}else{
						Toast.makeText(context,R.string.aaaan,100).show();
					}
				}
			}
		});
		topTabInfoList.add(topTabInfo3);
		// collect 
		TopTabInfo topTabInfo4 = new TopTabInfo();
		topTabInfo4.setNoselBg(R.drawable.coll_nosel);
		topTabInfo4.setSelBg(R.drawable.coll_sel);
		topTabInfo4.setTextName(R.string.opt_coll);
		topTabInfo4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				if(contextObj!=null){
					final View textEntryView = LayoutInflater.from(context).inflate(R.layout.collection_text_entry, null);
					AlertDialog alertDialog = new AlertDialog.Builder(context).setIcon(R.drawable.star_big_on).setTitle(R.string.collection).setView(textEntryView).
					setPositiveButton(R.string.but_sure,new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int whichButton){
							// Follows the same login rule as rating. addFavourites' result is read
							// as 0 for added, 1 for already collected and any other value for
							// failed.
							if(Constants.ACCOUNTNAME!=null&&!Constants.ACCOUNTNAME.equals("")){
								int result = CollectionOpt.addFavourites(cattype, contextObjid);
								
								if(result==0){
									Toast.makeText(context,R.string.collection_succ,100).show();
								}else if(result==1){
									Toast.makeText(context,R.string.collection_hased,100).show();
								}else{
									Toast.makeText(context,R.string.collection_failing,100).show();
								}
							}else{
								Toast.makeText(context,R.string.loginTip,100).show();
							}
								
							
						}
					}).
					setNegativeButton(R.string.but_cancal,new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int whichButton){
							
						}
					}).create();
					// The title is only displayed here; the confirm handler does not read it back.
					TextView title_edit = (TextView)textEntryView.findViewById(R.id.collection_title_edit); 
					title_edit.setText(title);
					alertDialog.show();
				}
			}
		});
		topTabInfoList.add(topTabInfo4);
		return topTabInfoList;
	}

	/**
	 * Returns the same four tabs with the same drawables, labels and order as activation, but sets
	 * no click listeners, so it needs no Context.
	 */
	public List initTopTabInfo(){
		List topTabInfoList = new ArrayList();
		// init info list
		//share
		TopTabInfo topTabInfo1 = new TopTabInfo();
		topTabInfo1.setNoselBg(R.drawable.share_nosel);
		topTabInfo1.setSelBg(R.drawable.share_sel);
		topTabInfo1.setTextName(R.string.opt_share);
		topTabInfoList.add(topTabInfo1);
		// email
		TopTabInfo topTabInfo2 = new TopTabInfo();
		topTabInfo2.setNoselBg(R.drawable.email_nosel);
		topTabInfo2.setSelBg(R.drawable.email_sel);
		topTabInfo2.setTextName(R.string.opt_email);
		topTabInfoList.add(topTabInfo2);
		// ping
		TopTabInfo topTabInfo3 = new TopTabInfo();
		topTabInfo3.setNoselBg(R.drawable.ping_nosel);
		topTabInfo3.setSelBg(R.drawable.ping_sel);
		topTabInfo3.setTextName(R.string.opt_ping);
		topTabInfoList.add(topTabInfo3);
		// collect 
		TopTabInfo topTabInfo4 = new TopTabInfo();
		topTabInfo4.setNoselBg(R.drawable.coll_nosel);
		topTabInfo4.setSelBg(R.drawable.coll_sel);
		topTabInfo4.setTextName(R.string.opt_coll);
		topTabInfoList.add(topTabInfo4);
		return topTabInfoList;
	}
}
