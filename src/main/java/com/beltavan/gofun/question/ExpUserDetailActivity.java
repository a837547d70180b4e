/*
 * Shows the profile of one online supporter and lets the user go on to ask that supporter a
 * question. initChildActivity reads the supporter's id and summary fields from the launching
 * intent, binds the views, then starts LoadInfoTask; its background step stores the InterApp reply
 * in infoResultBean and its UI-thread step reads that field to fill the head image, name, gender
 * and field line, and detail text. The fields userId, name, imagePath, description and rating are
 * shared by the question button and the back key, which both forward them to the next activity and
 * finish this one. A successful load overwrites them with the fetched values. reflash hides the
 * content, shows the refresh layout and reloads 100 ms later.
 */
package com.beltavan.gofun.question;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.MainTabActivity;
import com.beltavan.gofun.R;
import com.beltavan.gofun.TopTabInfoGen;
import com.beltavan.inter.InterApp;
import com.beltavan.model.OnlineSupporter;
import com.beltavan.model.ResultBean;
import com.beltavan.util.page.ImageLoadBack;
import com.beltavan.util.page.PageImageUtil;

import java.util.List;

public class ExpUserDetailActivity extends MainTabActivity {

	private TopTabInfoGen topTabInfoGen;
	
	private Button gotoQuestionBut;
	
	private ViewHolder holder = new ViewHolder();

	private OnlineSupporter onlineSupporter;
	
	private int userId;

	private String name;
	
	private String imagePath;

	private String description;

	private float rating;
	
	private ResultBean infoResultBean;
	
	/**
	 * Activity class the back key returns to; it stays null when the extra is absent, and back
	 * then goes to QuestionFormActivity.
	 */
	private Class fromIntent;
	
	@Override
	public int getBodyId() {
		return R.layout.exp_userdetail;
	}

	@Override
	public int getBottomTabIndex() {
		return 4;
	}

	@Override
	public String getPageTitle() {
		return "在线资询";
	}

	@Override
	public int getTopTabIndex() {
		return 0;
	}

	@Override
	public List getTopTabInfo() {
		// Kept in a field because LoadInfoAfter calls activation on this same instance, so this
		// method must have run before a load completes.
		topTabInfoGen = new TopTabInfoGen(this);
		return topTabInfoGen.initTopTabInfo();
	}

	@Override
	public void initChildActivity() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras every field keeps its default (userId 0, strings null, rating 0), and the
		// load then requests supporter "0".
		if(bundle != null) {
			userId = bundle.getInt("userid");
			 name = bundle.getString("name");
			 imagePath = bundle.getString("imagePath");
			description = bundle.getString("description");
			 rating = bundle.getFloat("rating");
			 // A Class object is Serializable, so the caller can pass the target activity class
			 // through the bundle.
			 fromIntent = (Class) bundle.getSerializable("fromIntent");
		}
		holder.userHeadImg = (ImageView)findViewById(R.id.ud_userHeadImg);
		holder.nameTextView = (TextView)findViewById(R.id.ud_usernameTextView);
		holder.descTextView = (TextView)findViewById(R.id.ud_descTextView);
		holder.contentTextView = (TextView)findViewById(R.id.ud_contentTextView);
		holder.reflashTextView = (LinearLayout)findViewById(R.id.reflashTextView);
		holder.infodetail_la = (LinearLayout)findViewById(R.id.qf_userLayout);
		holder.ud_content_la = (LinearLayout)findViewById(R.id.ud_content_la);
		gotoQuestionBut =(Button) findViewById(R.id.userdetail_question);
		// Forwards whatever the fields hold when clicked: the intent values before a load
		// finishes, and the fetched values after a successful one.
		gotoQuestionBut.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(ExpUserDetailActivity.this,QuestionFormActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("userid", userId);
				bundle.putString("name", name);
				bundle.putString("imagePath", imagePath);
				bundle.putString("description", description);
				bundle.putFloat("rating", rating);
				intent.putExtras(bundle);
				startActivity(intent);
				ExpUserDetailActivity.this.finish();
			}
		});
		loadData();

	}
	

	

	public void loadData(){
		// The empty-string argument is ignored by doInBackground.
		new LoadInfoTask().execute("");	
	}
	private class LoadInfoTask extends AsyncTask<String, String, String>{

		public LoadInfoTask(){
			
		}

		@Override
		public String doInBackground(String... params) {
			// Any exception is only printed, and infoResultBean keeps its earlier value (null on
			// the first run). LoadInfoAfter then changes nothing if that value fails its checks.
			try {
				LoadInfoBefor();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result string is not read by onPostExecute.
			return "";
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		public void onPostExecute(String result) {
			// Runs on the UI thread after doInBackground returns, which is why the view updates
			// live in LoadInfoAfter.
			LoadInfoAfter();
		}
		
	}
	private void LoadInfoBefor() {
		// The int id is sent as text; for example, 42 becomes "42".
		infoResultBean = InterApp.getOnlineSupporterDetail(Constants.ACCOUNTNAME, Constants.USERKEY, String.valueOf(userId));
	}

	private void LoadInfoAfter() {
		// Only a result code of "0" with a non-empty list counts as success. Otherwise nothing
		// changes, so after reflash the refresh layout stays visible.
		if(infoResultBean != null && infoResultBean.getResultCode() != null && infoResultBean.getResultCode().equals("0") && infoResultBean.getList() != null && infoResultBean.getList().size() > 0) {
			holder.reflashTextView.setVisibility(View.GONE);
			holder.infodetail_la.setVisibility(View.VISIBLE);
			holder.ud_content_la.setVisibility(View.VISIBLE);

			// Only the first element of the list is used.
			onlineSupporter = (OnlineSupporter) infoResultBean.getList().get(0);
			String shareContent = "我在"+Constants.projectNamec+"客户端看到不错的咨询专家，快点下载"+Constants.projectNamec+"客户端看看吧！"+Constants.versionDownload;
			String emailContent = Constants.NIKENAME+"给您推荐不错的"+onlineSupporter.getDescription()+"的专家:"+onlineSupporter.getSupporterName()+"，快点下载"+Constants.projectNamec+"客户端看看吧！"+Constants.versionDownload;
			String emailTitle = Constants.NIKENAME+"给您推荐不错的"+onlineSupporter.getDescription()+"的专家";
			// Integer.parseInt on the returned id throws NumberFormatException on the UI thread if
			// the id is not numeric.
			activation(topTabInfoGen.activation(onlineSupporter,Integer.parseInt(onlineSupporter.getId()),
					onlineSupporter.getSupporterName(),emailTitle,shareContent,emailContent,"S"));
			// Overwrites the intent values so the question button and the back key forward the
			// fetched supporter data.
			userId = Integer.parseInt(onlineSupporter.getId());
			name = onlineSupporter.getSupporterName();
			imagePath = onlineSupporter.getImagePath();
			description = onlineSupporter.getDescription();
			rating = onlineSupporter.getRating();
			// The return value is applied just below. If it is null, user02 shows until afterLoad
			// delivers a drawable or bitmap.
			Drawable drawable = PageImageUtil.loadImage(this, onlineSupporter.getImagePath(), new ImageLoadBack() {
				public void afterLoad(final Drawable drawable, final Bitmap bitmap) {
					// Called on the loader's worker thread: the view is set on the UI thread.
					runOnUiThread(new Runnable() {
						public void run() {
							// A drawable wins over a bitmap; when both are null the current image
							// is kept.
							if (drawable != null) {
								holder.userHeadImg.setImageDrawable(drawable);
							}else if(bitmap != null) {
								holder.userHeadImg.setImageBitmap(bitmap);
							}
						}
					});
				}

			});
			if (drawable != null) {
				holder.userHeadImg.setImageDrawable(drawable);
			}else{
				holder.userHeadImg.setImageResource(R.drawable.user02);
			}
			holder.nameTextView.setText(onlineSupporter.getSupporterName());
			// Gender and description go on two lines, split by the embedded newline.
			holder.descTextView.setText("姓别："+onlineSupporter.getGenderStr()+ " \n擅长领域："+onlineSupporter.getDescription());
			holder.contentTextView.setText(onlineSupporter.getDetail());
		}
	}
	@Override
	public void reflash() {
		// The content stays hidden until LoadInfoAfter makes it visible again, which happens only
		// on a successful load.
		holder.reflashTextView.setVisibility(View.VISIBLE);
		holder.infodetail_la.setVisibility(View.GONE);
		holder.ud_content_la.setVisibility(View.GONE);
		// The reload is posted through the handler 100 ms later instead of being started directly.
		handler.postDelayed(new Runnable() {
			
			public void run() {
				
				loadData();
				
			}
		}, 100);
	}
	private class ViewHolder{
		ImageView userHeadImg;
		
		TextView nameTextView;

		TextView descTextView;

		TextView contentTextView;
		
		LinearLayout reflashTextView ;

		LinearLayout infodetail_la ;
		
		LinearLayout ud_content_la ;
	}
	/**
	 * Handles no messages of its own; it exists only for the postDelayed call in reflash. Created
	 * at field initialisation, it binds to the looper of the thread that builds the activity.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		};
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both branches pass the same five extras; only the target class differs. Returning true
		// stops the base class from also handling back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 按下的是返回键
			if(fromIntent != null) {
				Intent intent = new Intent(ExpUserDetailActivity.this,fromIntent);
				Bundle bundle = new Bundle();
				// fromIntent itself is not forwarded, so the target screen gets only the supporter
				// fields.
				bundle.putInt("userid", userId);
				bundle.putString("name", name);
				bundle.putString("imagePath", imagePath);
				bundle.putString("description", description);
				bundle.putFloat("rating", rating);
				intent.putExtras(bundle);
				startActivity(intent);
				ExpUserDetailActivity.this.finish();
			}else {
				Intent intent = new Intent(ExpUserDetailActivity.this,QuestionFormActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("userid", userId);
				bundle.putString("name", name);
				bundle.putString("imagePath", imagePath);
				bundle.putString("description", description);
				bundle.putFloat("rating", rating);
				intent.putExtras(bundle);
				startActivity(intent);
				ExpUserDetailActivity.this.finish();
				
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public String getAdvType() {
		return "P8";
	}
}
