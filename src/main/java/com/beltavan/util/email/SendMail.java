/*
 * Sends one mail with a given title and body to each address in a typed list, with a horizontal
 * progress dialog and a toast for the result. send turns separators into ";", keeps the entries
 * that match an address pattern, and builds a dialog sized to that count. It then hands a sending
 * loop to a RequestTaskUtil callback: doInBackground mails each address, and onPostExecute hides
 * the dialog and reports. The dialog's button or a cancel sets isStop, which the loop checks
 * before each address.
 */
package com.beltavan.util.email;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.R;
import com.beltavan.model.ResultBean;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SendMail {
	private Context context;
	private ProgressDialog mProgressDialog;
	private static final int DIALOG_KEY = 0;
	/**
	 * Set by the dialog's cancel button or by cancelling the dialog; the loop stops before the
	 * next address.
	 */
	private boolean isStop = false;

	public SendMail(Context context) {
		this.context = context;
	}

	public void send(final String title, final String emailContent,
			String emails, String emainSender, String emainPassword) {
		final GmailSender sender = new GmailSender(
				Constants.emainSender,
				Constants.emainPassword);
		try {
			// 正则表达式是否是邮箱
			String emailStr = emails.replaceAll(" ", ";").replaceAll("\n", ";")
					.replaceAll(",", ";").trim();
			if (emailStr.equals("")) {
				Toast.makeText(context, R.string.notinputemail_tip, 100).show();
				return;
			}
			String[] emailsValue = emailStr.split(";");
			String reg = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
			Pattern pattern = Pattern.compile(reg);
			Matcher matcher;
			final List<String> sendMailList = new ArrayList<String>();
			if (emailsValue != null) {
				for (int i = 0; i < emailsValue.length; i++) {
					if (!emailsValue[i].equals("")) {
						matcher = pattern.matcher(emailsValue[i]);
						if (matcher.find()) {
							sendMailList.add(emailsValue[i]);
						}
					}
				}
			}

			if (sendMailList.size() == 0) {
				Toast.makeText(context, R.string.errorinputemail_tip, 100)
						.show();
				return;
			}

			// The dialog's maximum equals the number of valid addresses, so each successful send
			// moves it one step.
			onCreateDialog(sendMailList.size());
			mProgressDialog.setProgress(0);
			mProgressDialog.show();

			new RequestTaskUtil(new RequestTaskCallBack() {

				@Override
				public ResultBean doInBackground() {
					ResultBean rs = new ResultBean();
					// "-1" means nothing was sent; otherwise the code holds the number of
					// successes, e.g. "3" when 3 of 4 addresses went out.
					rs.setResultCode("-1");
					int count = 0;
					for (int i = 0; i < sendMailList.size(); i++) {
						// A failure on one address is swallowed so the rest are still tried;
						// failed addresses neither count nor move the progress bar.
						try {
							if (isStop) {
								break;
							}
							String to_email = sendMailList.get(i);
							sender.sendMail(title, emailContent,// title是邮件标题
									to_email, to_email);
							mProgressDialog.incrementProgressBy(1);
							count++;
						} catch (Exception e) {
						}
					}
					if (count > 0) {
						rs.setResultCode(String.valueOf(count));
					}
					return rs;
				}

				@Override
				public void onPostExecute(ResultBean rs) {
					try {
						mProgressDialog.hide();
						// A code other than "-1" is a count shown in the success toast; a null
						// result shows the network error, and "-1" shows the reason or a default
						// failure text.
						if (rs != null && !rs.getResultCode().equals("-1")) {
							Toast.makeText(context,
									"邮件发送成功,共发送" + rs.getResultCode() + "封!",
									1000).show();
						} else if (rs == null) {
							Toast.makeText(context, R.string.neterror, 1000)
									.show();
						} else {
							Toast.makeText(
									context,
									rs.getReason() == null ? "邮件发送失败，请重试"
											: rs.getReason(), 1000).show();
						}
					} catch (Exception e) {
					}
				}

			}).execute("");

		} catch (Exception e) {
			// Errors while parsing the list or setting up the dialog end here with a generic error
			// toast.
			Log.i("eoe", e.toString());
			e.printStackTrace();
			Toast.makeText(context, R.string.sendemail_error, 100).show();
		}

	}

	/**
	 * Each call makes a new dialog in the field; send relies on it existing before setProgress and
	 * show.
	 */
	protected void onCreateDialog(int sendemailCount) {
		mProgressDialog = new ProgressDialog(context);

		mProgressDialog.setIcon(R.drawable.alert_dialog_icon);

		mProgressDialog.setTitle(R.string.sendemail_dialog_title);

		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		mProgressDialog.setMax(sendemailCount);

		// A click sets the flag only; a mail that is already being sent still finishes.
		mProgressDialog.setButton(context
				.getText(R.string.sendemail_dialog_cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

						isStop = true;

					}

				});

		mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				isStop = true;
			}

		});

	}
}
