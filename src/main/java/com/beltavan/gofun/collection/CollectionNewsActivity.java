/*
 * Shows the signed-in user's favourited news items in a paged list, as one tab of a shared
 * favourites tab screen. initChildActivity sends a signed-out user to the login screen; otherwise
 * loadData builds a NewsPages source over the static resultList and binds it to the list through
 * CollectionNewsAdapter. Tapping a row opens the news detail and closes this screen. A long press
 * asks for confirmation, asks the server to drop the favourite through
 * CollectionOpt.delFavourites, and removes the row only when that succeeds. The top tabs and the
 * back key replace this screen with another rather than stacking on it.
 */
package com.beltavan.gofun.collection;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.MainTabActivity;
import com.beltavan.gofun.R;
import com.beltavan.gofun.TopTabInfo;
import com.beltavan.gofun.collection.adapter.CollectionNewsAdapter;
import com.beltavan.gofun.login.LoginActivity;
import com.beltavan.gofun.main.MainActivity;
import com.beltavan.gofun.news.NewsDetailActivity;
import com.beltavan.gofun.news.NewsPages;
import com.beltavan.model.InformationDetail;
import com.beltavan.model.ResultBean;
import com.beltavan.util.RequestTaskCallBack;
import com.beltavan.util.RequestTaskUtil;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;

import java.util.ArrayList;
import java.util.List;

public class CollectionNewsActivity extends MainTabActivity{

	TextView emptytextView;
	
    private static final int DIALOG_KEY = 0;

	ListView newslistview ;
	
	protected CollectionNewsAdapter ca;
	
	Pages pages;
	
	public static boolean isShow = false;
	
    /**
     * Static, so one position object outlives any single instance of this screen, and each new
     * adapter is handed it in loadData.
     */
    static PagesPostion pagesPostion = new PagesPostion();
    
    /**
     * Static row list that the pages source is given in loadData and that the delete callback
     * edits directly; it survives from one instance to the next.
     */
    public static ArrayList resultList = new ArrayList();
	
	@Override
	public int getBodyId() {
		return R.layout.collection_news;
	}

	@Override
	public int getBottomTabIndex() {
		return -1;
	}

	@Override
	public String getPageTitle() {
		return "我的收藏";
	}

	@Override
	public int getTopTabIndex() {
		return 1;
	}

	/**
	 * 二级TAB
	 */
	@Override
	public List getTopTabInfo() {
		// Builds five tabs in display order: news, colleges, questions, user experiences and
		// scores.
		List topTabInfoList = new ArrayList();
		TopTabInfo topTabInfo = new TopTabInfo();
		topTabInfo.setNoselBg(R.drawable.sample_nosel);
		topTabInfo.setSelBg(R.drawable.sample_sel);
		topTabInfo.setTextName(R.string.collection_news);

		// The news tab is this screen, so tapping it does nothing.
		topTabInfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		topTabInfoList.add(topTabInfo);

		/*****************************************************************************/
		topTabInfo = new TopTabInfo();
		topTabInfo.setNoselBg(R.drawable.sample_nosel);
		topTabInfo.setSelBg(R.drawable.sample_sel);
		topTabInfo.setTextName(R.string.collection_college);
		topTabInfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// When Constants.isCloseModel1 is set, the tab only shows a notice; otherwise it
				// starts the college screen and finishes this one so the two replace rather than
				// stack.
				if(Constants.isCloseModel1){
					Toast.makeText(CollectionNewsActivity.this, 
							R.string.aaaan, 
							100).show();
				}else{
					Intent intent = new Intent(CollectionNewsActivity.this,
							CollectionCollegesActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
		topTabInfoList.add(topTabInfo);

		/*****************************************************************************/
		topTabInfo = new TopTabInfo();
		topTabInfo.setNoselBg(R.drawable.sample_nosel);
		topTabInfo.setSelBg(R.drawable.sample_sel);
		topTabInfo.setTextName(R.string.collection_questions);

		topTabInfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// getTopTabIndex() is 1 on this screen, so this check passes and only the
				// isCloseModel1 flag decides what happens.
				if (getTopTabIndex() != 3) {
					if(Constants.isCloseModel1){
						Toast.makeText(CollectionNewsActivity.this, 
								R.string.aaaan, 
								100).show();
					}else{
						Intent intent = new Intent(CollectionNewsActivity.this,CollectionQuestionsActivity.class);
						startActivity(intent);
						finish();
						
					}
				}
			}
		});
		topTabInfoList.add(topTabInfo);

		/*****************************************************************************/
		topTabInfo = new TopTabInfo();
		topTabInfo.setNoselBg(R.drawable.sample_nosel);
		topTabInfo.setSelBg(R.drawable.sample_sel);
		topTabInfo.setTextName(R.string.collection_userexp);

		topTabInfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (getTopTabIndex() != 4) {
					if(Constants.isCloseModel1){
						Toast.makeText(CollectionNewsActivity.this, 
								R.string.aaaan, 
								100).show();
					}else{
						Intent intent = new Intent(CollectionNewsActivity.this,CollectionUserActivity.class);
						startActivity(intent);
						finish();
						
					}
				}
			}
		});
		topTabInfoList.add(topTabInfo);

		/*****************************************************************************/
		topTabInfo = new TopTabInfo();
		topTabInfo.setNoselBg(R.drawable.sample_nosel);
		topTabInfo.setSelBg(R.drawable.sample_sel);
		topTabInfo.setTextName(R.string.collection_testscores);

		topTabInfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Unlike the college, question and user tabs, the scores tab does not look at
				// isCloseModel1.
				if (getTopTabIndex() != 5) {
					Intent intent = new Intent(CollectionNewsActivity.this,CollectionTextscoresActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
		topTabInfoList.add(topTabInfo);

		return topTabInfoList;
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// The adapter's cleanup runs from onStop, onDestroy and finish alike, so it can run more
		// than once for one screen; ca stays null until loadData has run, hence the null check.
		if(ca!=null)ca.onDestroy();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(ca!=null)ca.onDestroy();
	}
	
	@Override
	public void finish() {
		super.finish();
		if(ca!=null)ca.onDestroy();
	}

	@Override
	public void initChildActivity() {
		// A null or empty account name counts as signed out: the login screen opens and this one
		// closes without loading, so pages and ca stay null.
		if(Constants.ACCOUNTNAME==null||"".equals(Constants.ACCOUNTNAME)){//没有登录的情况下
			Intent i = new Intent(this,LoginActivity.class);
			startActivity(i);
			finish();
		}else{
			loadData();
		}
	}

	Toast mToast;
	
	public void loadData(){
		// The list is static, so it is cleared first to keep rows from an earlier instance from
		// showing again.
		resultList.clear();
		// Category "I" is the same category the long-press delete passes to delFavourites.
		pages = new NewsPages("I","");
		((NewsPages) pages).setCollection(true);
		pages.setObjectList(resultList);
		pages.setItemListid(R.layout.collection_news);
		newslistview = (ListView)findViewById(R.id.collection_list_news);
		// initPages runs after the object list and item layout are set on pages, and before the
		// adapter is built on top of it.
		pages.initPages(this);
		ca = new CollectionNewsAdapter(
				CollectionNewsActivity.this,pages,newslistview);
		ca.setPagesPostion(pagesPostion);
		newslistview.setAdapter(ca);
		newslistview.setTextFilterEnabled(true);	
		newslistview.setOnItemClickListener(new ListOnItemClickListener());
		newslistview.setOnItemLongClickListener(new itemOnLongClickListener());
		// doPostion runs only after the adapter is attached to the list and holds the shared
		// pagesPostion.
		ca.doPostion();
	}
	
    private boolean  isReload = false;
	
    /**
     * Built with the activity on the main thread, so the runnables the delete callback posts to it
     * run on the UI thread; handleMessage only defers to the default.
     */
    private Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    	}
    };
    
	@Override
	public void reflash() {
		// Needs loadData to have set pages; before that, or when the user is signed out, pages is
		// null.
		pages.firstPages(0);
		
	}
	
    private class ListOnItemClickListener implements AdapterView.OnItemClickListener {
    	
        public void onItemClick(AdapterView adapterview, View view, int position, long id) {
               Intent intent = new Intent();
               intent.setClass(CollectionNewsActivity.this, NewsDetailActivity.class);                         
 
               Bundle bundle = new Bundle();
               // The list position is used as an index into the pages list, so it must match the
               // adapter's rows. An empty id becomes 0; any other id must parse as an int, for
               // example "42" gives 42, or Integer.valueOf throws.
               InformationDetail informationDetail = (InformationDetail)pages.getObjectList().get(position);
       		String newsId = informationDetail.getId();
               
       		int nId = 0;
			if(!newsId.equals("")){
				nId = Integer.valueOf(newsId);
       		}
               bundle.putInt("newsId", nId);
               
               // The detail screen receives this class as fromIntent, and this screen finishes
               // once the detail screen is started.
               bundle.putSerializable("fromIntent", CollectionNewsActivity.class);
               intent.putExtras(bundle);
               startActivity(intent); 
               finish();
           }
	   }
    @Override
    public String getAdvType() {
    	return "P26";
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MainActivity and finishes this screen instead of the default back step;
		// returning true consumes the key, and every other key goes to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(this, MainActivity.class);
	         startActivity(intent);
	         finish();
	         return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private class itemOnLongClickListener implements
			AdapterView.OnItemLongClickListener {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {
			// Returning true below consumes the long press, so the item click listener does not
			// also fire for it.
			AlertDialog ad = new AlertDialog.Builder(CollectionNewsActivity.this)
			.setIcon(R.drawable.star_big_on)
			.setTitle(R.string.opt_delcoll)
			.setPositiveButton(R.string.but_sure,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
								// The row is looked up when OK is pressed, using the position
								// captured at the long press.
								final InformationDetail informationDetail = (InformationDetail)pages.getObjectList().get(position);
								// An empty id gives 0, as in the item click.
								final int nId = informationDetail.getId().equals("") ? 0 : Integer.parseInt(informationDetail.getId());
								new RequestTaskUtil(new RequestTaskCallBack() {
									@Override
									public ResultBean doInBackground() {
										// delFavourites gives 0 for a delete the server accepted.
										ResultBean rs = new ResultBean();
										// The code is delFavourites's int turned into a string, so
										// it is "0" on success and "-1" on any failure.
										rs.setResultCode(String.valueOf(CollectionOpt.delFavourites("I", nId)));
										return rs;
									}

									// The row is removed after a 100 ms delay on the main handler,
									// once the server's delete succeeds; a failed delete keeps it
									// and says so.
									@Override
									public void onPostExecute(ResultBean rs) {
										if (rs != null && "0".equals(rs.getResultCode())) {
											handler.postDelayed(new Runnable() {
												@Override
												public void run() {
													// remove(Object) drops the first element equal to
													// the pressed item, and the adapter is then told to
													// redraw.
													resultList.remove(informationDetail);
													ca.notifyDataSetChanged();
												}
											}, 100);
										} else {
											Toast.makeText(CollectionNewsActivity.this, R.string.collection_del_failing, 100).show();
										}
									}
								}).execute();

						}
					})
			.setNegativeButton(R.string.but_cancal,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					}).create();
			
			ad.show();
			return true;
		}
		
	}
	
}
