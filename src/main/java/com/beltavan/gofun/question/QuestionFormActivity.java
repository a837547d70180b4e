/*
 * Shows a form where the user asks a question to one expert, whose id, name, image path,
 * description, rating and return screen arrive as intent extras. The expert's head image, name,
 * specialty and rating image fill the header. Touching or focusing the editor hides five
 * surrounding layouts, and the next key press restores them. Submit sends the text in the
 * background, opens QuestionSuccActivity on success and shows a toast otherwise. Cancel and Back
 * leave for QuUserActivity, or Back goes to the screen passed in the extras, finishing this one.
 */
package com.beltavan.gofun.question;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.MainTabActivity;
import com.beltavan.gofun.R;
import com.beltavan.gofun.TopTabInfoGen;
import com.beltavan.inter.InterApp;
import com.beltavan.model.OnlineSupporter;
import com.beltavan.model.ResultBean;
import com.beltavan.util.ApnUtils;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;
import com.beltavan.util.page.ImageLoadBack;
import com.beltavan.util.page.PageImageUtil;

import java.util.List;

public class QuestionFormActivity extends MainTabActivity {

	private Button submitBut;

	private Button cancelBut;

	private ViewFlipper mFlipper;

	private EditText question_text_editor;

	private ViewHolder holder = new ViewHolder();

	/**
	 * Filled from the extras in initChildActivity; without extras they keep their defaults (0,
	 * null, 0f).
	 */
	private int userid;
	private String name;
	private String imagePath;
	private String description;
	private float rating;

	private LinearLayout logo_title;
	private LinearLayout maintab_adv;
	private LinearLayout sysopt_tab;
	private LinearLayout qf_userLayout;
	private LinearLayout main_tab;

	/**
	 * True while the header and tab layouts are hidden for typing; set by the editor listeners and
	 * cleared in onKeyDown.
	 */
	private boolean isInEdit = false;

	/**
	 * Activity class that Back returns to; null means QuUserActivity.
	 */
	private Class fromIntent;
	
	private TopTabInfoGen topTabInfoGen;//顶部标题栏功能管理器

	@Override
	public int getBodyId() {
		return R.layout.question_form;
	}

	/**
	 * Static, so every instance shares it: true while a submission is in flight, which makes
	 * further Submit taps return silently until onPostExecute clears it.
	 */
	private static boolean isLoad = false;
	
	@Override
	public int getBottomTabIndex() {
		return 4;
	}
	@Override
	public String getPageTitle() {
		return "在线资询";
	}
	@Override
	public void initChildActivity() {

		logo_title = (LinearLayout) findViewById(R.id.logo_title);
		maintab_adv = (LinearLayout) findViewById(R.id.maintab_adv);
		sysopt_tab = (LinearLayout) findViewById(R.id.sysopt_tab);
		qf_userLayout = (LinearLayout) findViewById(R.id.qf_userLayout);
		main_tab = (LinearLayout) findViewById(R.id.main_tab);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			this.userid = bundle.getInt("userid");
			this.name = bundle.getString("name");
			this.imagePath = bundle.getString("imagePath");
			this.description = bundle.getString("description");
			this.rating = bundle.getFloat("rating");
			this.fromIntent = (Class) bundle.getSerializable("fromIntent");
		}
		holder.userHeadImg = (ImageView) findViewById(R.id.qf_userHeadImg);
		holder.rateImg = (ImageView) findViewById(R.id.user_rateImg);
		holder.nameTextView = (TextView) findViewById(R.id.qf_usernameTextView);
		holder.descTextView = (TextView) findViewById(R.id.qf_descTextView);
		// A non-null return is shown at once; otherwise the default image stays until the callback
		// supplies one.
		Drawable drawable = PageImageUtil.loadImage(this, imagePath,
				new ImageLoadBack() {
					public void afterLoad(final Drawable drawableImg, final Bitmap bitmapImg) {
						// The loader calls back on its worker thread; the view is set on the UI
						// thread, after the default head image that onCreate sets.
						runOnUiThread(new Runnable() {
							public void run() {
								if (drawableImg != null) {
									holder.userHeadImg
											.setImageDrawable(drawableImg);
								} else if (bitmapImg != null) {
									holder.userHeadImg.setImageBitmap(bitmapImg);
								}
							}
						});
					}
				});
		if (drawable != null) {
			holder.userHeadImg.setImageDrawable(drawable);
		} else {
			holder.userHeadImg.setImageResource(R.drawable.user02);
		}
		holder.nameTextView.setText(name);
		holder.descTextView.setText("擅长领域：" + description);
		holder.rateImg.setImageResource(Constants.getRatingBg(rating));

		question_text_editor = (EditText) findViewById(R.id.question_text_editor);
		question_text_editor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isInEdit) {
					logo_title.setVisibility(LinearLayout.GONE);
					maintab_adv.setVisibility(LinearLayout.GONE);
					sysopt_tab.setVisibility(LinearLayout.GONE);
					qf_userLayout.setVisibility(LinearLayout.GONE);
					main_tab.setVisibility(LinearLayout.GONE);
					isInEdit = true;
				}
			}
		});

		question_text_editor
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// hasFocus is not checked, so losing focus also enters edit mode; the flag
						// keeps the hiding from repeating.
						if (!isInEdit) {
							logo_title.setVisibility(LinearLayout.GONE);
							maintab_adv.setVisibility(LinearLayout.GONE);
							sysopt_tab.setVisibility(LinearLayout.GONE);
							qf_userLayout.setVisibility(LinearLayout.GONE);
							main_tab.setVisibility(LinearLayout.GONE);
							isInEdit = true;
						}
					}
				});

		submitBut = (Button) this.findViewById(R.id.qution_but_submit);
		submitBut.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 检查输入不为空
				final String questionText = question_text_editor
						.getText().toString();

				// Whitespace-only text counts as empty, but the untrimmed text is what gets sent.
				if ("".equals(questionText.trim())) {

					Toast.makeText(QuestionFormActivity.this,
							R.string.question_textnot_tip, 1000).show();
					return;
				}

				// 检查网络
				if (ApnUtils.checkNetwork(QuestionFormActivity.this)) {
					// Checked after the network test, so the no-network toast still appears while
					// a request is pending.
					if (isLoad) {
						return;
					}
					isLoad = true;
					new RequestTaskUtil(new RequestTaskCallBack() {
						@Override
						public ResultBean doInBackground() {
							// Runs off the UI thread; userid is sent as its decimal string, e.g.
							// 42 becomes "42".
							return InterApp.submitUserQuestion(
									Constants.ACCOUNTNAME, Constants.USERKEY,
									questionText, String
											.valueOf(userid));
						}

						@Override
						public void onPostExecute(ResultBean rs) {
							try {
								// Only a result code of exactly "0" counts as success.
								if (rs != null && rs.getResultCode() != null
										&& rs.getResultCode().equals("0")) {

									question_text_editor.setText("");
									// Empties the static list held by MyQuestionsActivity, so it
									// no longer holds results fetched before this question.
									MyQuestionsActivity.resultList.clear();
									Intent intent = new Intent(
											QuestionFormActivity.this,
											QuestionSuccActivity.class);
									startActivity(intent);
									// Finishing here removes the form from the back stack, so
									// leaving the success screen does not return to it.
									finish();
								} else if (rs == null) {

									// A null result is treated as a network failure.
									Toast.makeText(QuestionFormActivity.this,
											R.string.neterror, 1000).show();
								} else {
									// Shows the server's reason after ">>>", or a default retry
									// message when none is given.
									Toast
											.makeText(
													QuestionFormActivity.this,
													">>>"
															+ (rs.getReason() == null ? "提交失败，请重试"
																	: rs
																			.getReason()),
													1000).show();
								}
							} catch (Exception e) {

							}
							// Placed after the try so the guard is released even when a branch
							// throws; those exceptions are dropped.
							isLoad = false;
						}
					}).execute("");
				} else {
					Toast.makeText(QuestionFormActivity.this,
							R.string.neterror, 1000).show();
				}

			}
		});

		cancelBut = (Button) this.findViewById(R.id.qution_but_cancel);
		cancelBut.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(QuestionFormActivity.this,
						QuUserActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		// Share and email texts built from the expert's name and description, handed to the top
		// tab manager below.
		String shareContent = "我在"+Constants.projectNamec+"客户端看到不错的咨询专家，快点下载"+Constants.projectNamec+"客户端看看吧！"+Constants.versionDownload;
		String emailContent =Constants.NIKENAME+"给您推荐不错的"+description+"的专家:"+name+"，快点下载"+Constants.projectNamec+"客户端看看吧！"+Constants.versionDownload;
		String emailTitle = Constants.NIKENAME+"给您推荐不错的"+description+"的专家";
		// topTabInfoGen is assigned only in getTopTabInfo, so that method must have run before
		// this line or it dereferences null.
		activation(topTabInfoGen.activation(new OnlineSupporter(), userid,name,emailTitle,shareContent,emailContent,"S"));
		
		
	}

	private class ViewHolder {

		ImageView userHeadImg;

		ImageView rateImg;

		TextView nameTextView;

		TextView descTextView;

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	public void reflash() {
	}
	
	/**
	 * Creates the top tab manager that initChildActivity later uses for sharing.
	 */
	public List getTopTabInfo() {
		  topTabInfoGen =new TopTabInfoGen(this);
		return topTabInfoGen.initTopTabInfo();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While editing, a key of any code only restores the hidden layouts and reports the key as
		// unhandled; it does not navigate.
		if (isInEdit) {
			logo_title.setVisibility(LinearLayout.VISIBLE);
			maintab_adv.setVisibility(LinearLayout.VISIBLE);
			sysopt_tab.setVisibility(LinearLayout.VISIBLE);
			qf_userLayout.setVisibility(LinearLayout.VISIBLE);
			main_tab.setVisibility(LinearLayout.VISIBLE);
			isInEdit = false;
			return false;
		}
		// Back opens fromIntent, or QuUserActivity when none was passed, and finishes this screen;
		// returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (fromIntent != null) {
				Intent intent = new Intent(QuestionFormActivity.this,
						fromIntent);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(QuestionFormActivity.this,
						QuUserActivity.class);
				startActivity(intent);
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getAdvType() {
		return "P22";
	}
}
