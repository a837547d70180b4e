/*
 * Shows one news article inside the tabbed frame that MainTabActivity provides. initChildActivity
 * reads the news id and the return activity from the intent, caches the views in holder and calls
 * loadData. loadData runs LoadInfoTask, which fetches the article into rs with
 * InterApp.getNewsInfo on a background thread and then fills the views on the UI thread. reflash
 * hides the article, shows the loading view again and reloads. The back key always opens the
 * return activity, or NewsActivity when none was given, and finishes this one.
 */
package com.beltavan.gofun.news;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.MainTabActivity;
import com.beltavan.gofun.R;
import com.beltavan.gofun.TopTabInfoGen;
import com.beltavan.inter.InterApp;
import com.beltavan.model.InformationDetail;
import com.beltavan.model.ResultBean;
import com.beltavan.util.page.Pages;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class NewsDetailActivity extends MainTabActivity {

	private static final int DIALOG_KEY = 0;
	private InformationDetail news;
	private TopTabInfoGen topTabInfoGen;
	private int newsid;
	final ViewHolder holder = new ViewHolder();
	static List resultList = new ArrayList();
	protected NewsCommentAdapter commentAdapter;
	private LayoutInflater commemtlayoutinflater;
	private LinearLayout commentBodyLayout;
	private EditText commentText;
	private Display display;
	TextView emptytextView;
	private Class fromIntent;
	private View mail_comment;
	ListView newslistview;
	Pages pages;
	private ResultBean rs;
	private int screenHeight;
	private int screenWidth;
	private int rating = 0;
	private boolean isReload = false;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	private View.OnClickListener btnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			v.getId();
		}
	};

	/**
	 * Html.ImageGetter that loads each image straight from its source URL over HttpURLConnection,
	 * on the calling thread. It returns null when the URL, the connection or the decoding throws.
	 */
	protected class ImageGetter implements Html.ImageGetter {
		public Drawable getDrawable(String source) {
			Drawable drawable;

			try {

				URL myFileUrl = new URL(source);
				HttpURLConnection conn = (HttpURLConnection) myFileUrl
						.openConnection();

				conn.setDoInput(true);
				conn.connect();

				InputStream is = conn.getInputStream();
				BitmapDrawable bitmapDrawable = new BitmapDrawable(is);
				drawable = bitmapDrawable.getCurrent();
				// The bounds are set to the bitmap's own size so the image is laid out at its
				// natural width and height. A drawable without bounds has an empty rectangle.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable
						.getIntrinsicHeight());
			} catch (Exception e) {
				drawable = null;
			}
			return drawable;
		}
	}

	@Override
	public int getBodyId() {

		return R.layout.news_detail;
	}

	@Override
	public int getBottomTabIndex() {

		return 3;
	}

	@Override
	public String getPageTitle() {

		return "新闻资讯";
	}

	@Override
	public void initChildActivity() {
		// With no extras, newsid stays 0 and fromIntent stays null, so the back key falls back to
		// NewsActivity.
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			newsid = bundle.getInt("newsId");
			fromIntent = (Class) bundle.getSerializable("fromIntent");
			Log.i("eoe", "newsid:" + newsid);
		}
		if (this.display == null) {

			WindowManager wm = getWindowManager();
			Display display = wm.getDefaultDisplay();
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}
		holder.titleTextView = (TextView) findViewById(R.id.detailtitleTextView);
		holder.dateTextView = (TextView) findViewById(R.id.newdateTextView);
		holder.fromTextView = (TextView) findViewById(R.id.formTextView);
		holder.countTextView = (TextView) findViewById(R.id.countTextView);
		holder.contentTextView = (WebView) findViewById(R.id.contentTextView);
		holder.detailImg = (ImageView) findViewById(R.id.detailImg);
		holder.reflashTextView = (LinearLayout) findViewById(R.id.news_reflashTextView);
		holder.newsdetail_la = (LinearLayout) findViewById(R.id.newsdetail_la);
		holder.news_rateImg = (ImageView) findViewById(R.id.news_rateImg);
		// Runs last because LoadInfoAfter writes into the holder views bound just above.
		loadData();

	}

	/**
	 * Called from doInBackground, so the network fetch runs off the UI thread. Its result is left
	 * in rs for LoadInfoAfter.
	 */
	private void LoadInfoBefor() {
		rs = InterApp.getNewsInfo(newsid);

	}

	/**
	 * Runs on the UI thread. When rs is null or its list is empty, nothing changes and the loading
	 * view stays visible. The first element of the list is taken as the article.
	 */
	private void LoadInfoAfter() {
		if (rs != null) {
			if (rs.getList() != null && rs.getList().size() > 0) {

				ArrayList resultList = new ArrayList();
				resultList.addAll(rs.getList());
				resultList.remove(0);
				news = (InformationDetail) rs.getList().get(0);

				String shareContent = "我在" + Constants.projectNamec
						+ "客户端看到不错的资讯，快点下载" + Constants.projectNamec
						+ "客户端看看吧！" + Constants.versionDownload;

				String email = Constants.NIKENAME + "给您推荐不错的资讯："
						+ news.getTitle() + "，快点下载" + Constants.projectNamec
						+ "客户端看看吧！" + Constants.versionDownload;

				String emailtitle = Constants.NIKENAME + "给您推荐-"
						+ news.getTitle();
				// topTabInfoGen is only assigned in getTopTabInfo, so that must have run before
				// this line. news.getId() must be a decimal integer string, or Integer.parseInt
				// throws.
				activation(topTabInfoGen.activation(news, Integer
						.parseInt(news.getId()), news.getTitle(), emailtitle,
						shareContent, email, "I"));
				holder.titleTextView.setText((news.getTitle()));
				holder.dateTextView.setText("发表时间："
						+ (news.getPublishTime()));
				holder.news_rateImg.setImageResource(Constants.getRatingBg(news
						.getRating()));
				// The source line is written only for a non-empty source; otherwise the view keeps
				// its layout text.
				if (news.getSource() != null && !news.getSource().equals("")) {

				holder.fromTextView.setText("来源："
						+ news.getSource());
				}
				holder.countTextView.setText("游览次数："
						+ news.getRequestCount());
				holder.contentTextView.getSettings().setJavaScriptEnabled(true);
				holder.contentTextView.getSettings().setDefaultTextEncodingName(
						"utf-8");
				String content = news.getContent();
				// WebView.loadData treats '%' as an escape character
				if (content.indexOf("%") != -1) {
					// For example, "up 5%" becomes "up 5％": a full-width percent sign that looks
					// the same but is not an escape.
					content = content.replaceAll("%", "％");
				}

				holder.contentTextView.loadData(content, "text/html", "utf-8");
				// Hide the loading view, then show the article.
				holder.reflashTextView.setVisibility(View.GONE);
				holder.newsdetail_la.setVisibility(LinearLayout.VISIBLE);

			}

		}

	}

	public void loadData() {
		// A new task is made on each call because an AsyncTask instance can be executed only once.
		// The "" argument is ignored.
		LoadInfoTask task = new LoadInfoTask();
		task.execute("");
	}

	private static boolean isLoad = false;
	Toast mToast;

	private class LoadInfoTask extends AsyncTask<String, String, String> {
		public LoadInfoTask() {
		}

		@Override
		protected String doInBackground(String... param) {
			// A failed fetch is only printed and rs keeps its previous value. onPostExecute still
			// runs and shows that value, or nothing if rs is null.
			try {
				LoadInfoBefor();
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
			LoadInfoAfter();
		}
	}

	@Override
	public int getTopTabIndex() {

		return 0;
	}

	/**
	 * Builds the TopTabInfoGen that LoadInfoAfter later uses to set up the sharing tabs.
	 */
	@Override
	public List getTopTabInfo() {
		topTabInfoGen = new TopTabInfoGen(this);

		return topTabInfoGen.initTopTabInfo();
	}

	/**
	 * onStop, onDestroy and finish each release commentAdapter when one is set, so its onDestroy
	 * can run more than once for one activity.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (null != commentAdapter) {

			commentAdapter.onDestroy();
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		if (null != commentAdapter) {

			commentAdapter.onDestroy();
		}

	}

	@Override
	public void finish() {
		super.finish();
		if (null != commentAdapter) {

			commentAdapter.onDestroy();
		}
	}

	/**
	 * Caches the views looked up once in initChildActivity so LoadInfoAfter and reflash can reach
	 * them directly.
	 */
	private class ViewHolder {
		TextView titleTextView;
		TextView dateTextView;
		TextView fromTextView;
		TextView countTextView;
		WebView contentTextView;
		LinearLayout reflashTextView, newsdetail_la;
		ImageView detailImg;
		EditText commentContent;
		Button submitBut;
		ImageView news_rateImg;
	}

	@Override
	public void reflash() {
		// The loading view is shown and the article hidden first, so stale content is not visible
		// while the reload runs.
		holder.reflashTextView.setVisibility(LinearLayout.VISIBLE);
		holder.newsdetail_la.setVisibility(View.GONE);
		// handler was created on the main thread, so the clear and the new load start on the UI
		// thread about 100 ms later.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				resultList.clear();
				loadData();
			}
		}, 100L);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The key is consumed by returning true, so the default back behaviour is skipped. All
		// other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (fromIntent != null) {
				Intent it = new Intent(this, fromIntent);
				this.startActivity(it);
				this.finish();
				return true;
			} else {
				Intent it = new Intent(this, NewsActivity.class);
				this.startActivity(it);
				this.finish();
				return true;
			}

		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public String getAdvType() {
		return "P20";
	}

	
}
