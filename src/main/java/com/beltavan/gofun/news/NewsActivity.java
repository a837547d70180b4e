/*
 * Shows a news tab: a horizontal gallery of news categories above a paged list of news items for
 * the chosen category, with a keyword search. The category list is built once per process from
 * three fixed top entries plus the entries InterApp returns for them; only the first two levels go
 * into the gallery, while up to four levels of code-to-name pairs go into newsTypeMap, which
 * NewsAdapter reads for row labels. The category list, selection, type code, result list and
 * keyword are static, so a new instance of this screen starts from the last state. A category tap,
 * a search or reflash clears the result list and, 100 ms later on the handler, calls loadData,
 * which rebuilds the NewsPages and NewsAdapter for the current type and keyword.
 */
package com.beltavan.gofun.news;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltavan.gofun.MainTabActivity;
import com.beltavan.gofun.R;
import com.beltavan.gofun.main.MainActivity;
import com.beltavan.inter.InterApp;
import com.beltavan.model.InformationDetail;
import com.beltavan.model.InformationType;
import com.beltavan.model.ResultBean;
import com.beltavan.util.ApnUtils;
import com.beltavan.util.page.Pages;
import com.beltavan.util.page.PagesPostion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsActivity extends MainTabActivity {
	
	/**
	 * Set once the swipe hint toast has been shown, so the hint appears only once per process.
	 */
	public static boolean isShow = false;
	
    /**
     * Maps every fetched type code, down to the fourth level, to its description; NewsAdapter
     * looks up its row labels here.
     */
    public static Map newsTypeMap = new HashMap();
	/**
	 * Gallery entries in order: each top entry followed by its second-level children. An empty
	 * list means it has not been built yet.
	 */
	public static ArrayList newsTypeList = new ArrayList();
	private Gallery type_gallery;
	/**
	 * Shared across instances as the pages' object list. It is cleared before each reload, and
	 * loadData() treats a non-empty list as results for listKeyword.
	 */
	static ArrayList resultList = new ArrayList();
	Pages pages ;
	/**
	 * One position object shared by every NewsAdapter built in loadData.
	 */
	static PagesPostion pagesPostion = new PagesPostion();
	protected NewsAdapter ca;
	ListView newslistview ;
	TextView emptytextView;
	
	private LinearLayout sysopt_tab;
	private LinearLayout search_la;
	private EditText search_kw ;
	
	private static final int DIALOG_KEY = 0;
	private ImageButton searchBut ;
	/**
	 * Gallery index of the selected category, or -1 before any is chosen; kept across instances.
	 */
	private static int focusTypeIndex = -1;
	public static String typeName ="";
	/**
	 * Code and child flag of the selected category, handed to NewsPages in loadData.
	 */
	private static String typeCode ;
	private static String hasChild;
	// The keyword that built the kept result list.
	private static String listKeyword;
	private TypeNameGalleryAdapter typeNameGalleryAdapter;
	
	Toast mToast ;
	
	private boolean isReload = false;
	
	/**
	 * Only used to post delayed reloads; handleMessage adds nothing to the default.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	
	/**
	 * 初始化数据
	 */
	public void loadData(){
		// Reuses the last keyword only while results are kept, for example when a new instance
		// finds a list left by an earlier one. Every reload path first clears resultList, so a
		// category tap or reflash after a search loads the category without the keyword: searching
		// "X" sets listKeyword to X, a tap then clears the list, and this call passes null.
		loadData(resultList.size() > 0 ? listKeyword : null);
	}
	
	public int getBodyId() {
		return R.layout.news_main;
	}
	
	/**
	 * On the first call of a process, builds the category list and returns once initChildActivity
	 * has set up the gallery and run the load. Otherwise, or after a failed build, it sets up
	 * paging: a NewsPages for the current typeCode, hasChild and keyword over resultList, then a
	 * NewsAdapter on the list view, then ca.doPostion().
	 */
	@SuppressWarnings("unchecked")
	public void loadData(String keyword) {
		try{
            // Built once per process. A build that a failed request stops partway is dropped in
            // the catch below, so a later call builds the list again.
            if(newsTypeList.size() ==0 ){
            	newsTypeList.clear();
				List typelist = new ArrayList();
					InformationType it = new InformationType();
					it.setTypeCode("CE");
					it.setHasChild("true");
					it.setShortDescription("高考");
					it.setDescription("高考");
					typelist.add(it);
					
					it = new InformationType();
					it.setTypeCode("AE");
					it.setHasChild("true");
					it.setShortDescription("成考");
					it.setDescription("成考");
					typelist.add(it);
					
					it = new InformationType();
					it.setTypeCode("SE");
					it.setHasChild("true");
					it.setShortDescription("自考");
					it.setDescription("自考");
					typelist.add(it);
					
					// 前两级分类加入画廊，更深的分类只登记名称
					for(int i = 0; i < typelist.size() ; i ++){
						it = (InformationType)typelist.get(i);
						// Top entries get size 20 and no setClick call, while fetched entries get
						// size 14 and setClick(true); only clickable entries can be selected in
						// the gallery.
						it.setTextSize(20);
						it.setTextColor(Color.WHITE);
						newsTypeList.add(it);
	                    newsTypeMap.put(it.getTypeCode(), it.getDescription());
	                    
	                    if(it.getHasChild().equals("true")){
	                    	// One request per node that has children. A result code other than "0"
	                    	// stops the build, and the catch below drops the list.
	                    	ResultBean rstwo = InterApp.getNewsTypeList(it.getTypeCode());
	                    	if(rstwo.getResultCode().equals("0")){
	    						for(int j = 0 ;j < rstwo.getList().size(); j ++){
	    							InformationType itwo = (InformationType)rstwo.getList().get(j);
	    							itwo.setTextSize(14);
	    							itwo.setTextColor(Color.WHITE);
	    							itwo.setClick(true);
	    							newsTypeList.add(itwo);
	    		                    newsTypeMap.put(itwo.getTypeCode(), itwo.getDescription());
	    		                    
	    		                    if(itwo.getHasChild().equals("true")){
	    			                    ResultBean rsthree = InterApp.getNewsTypeList(itwo.getTypeCode());
	    			                    if(rsthree.getResultCode().equals("0")){
	    	    							for(int z = 0 ;z < rsthree.getList().size(); z ++){
	    	    								InformationType ithree = (InformationType)rsthree.getList().get(z);
	    	    								ithree.setTextSize(14);
	    	    								ithree.setTextColor(Color.WHITE);
	    	    								ithree.setClick(true);
	    	        		                    newsTypeMap.put(ithree.getTypeCode(), ithree.getDescription());
	    	        		                    if(ithree.getHasChild().equals("true")){
	    	        		                    	ResultBean rsfour = InterApp.getNewsTypeList(ithree.getTypeCode());
	    	        		                    	if(rsfour.getResultCode().equals("0")){
	    	        		                    		for(int x = 0 ;x < rsfour.getList().size(); x ++){
	    	        	    								InformationType ifour = (InformationType)rsfour.getList().get(x);
	    	        	    								ifour.setTextSize(14);
	    	        	    								ifour.setTextColor(Color.WHITE);
	    	        	    								ifour.setClick(true);
	    	        	        		                    newsTypeMap.put(ifour.getTypeCode(), ifour.getDescription());
	    	        	    							}
	    	        		                    	}else{
	    	        		                    		throw new Exception(rsfour.getReason());
	    	        		                    	}
	    	        		                    }
	    	    							}
	    			                    }else{
	    			                    	throw new Exception(rsthree.getReason());
	    			                    }
	    		                    }
	    							
	    						}
	    					}else{
	    						throw new Exception(rstwo.getReason());
	    					}
	                    }
					}
					// The gallery and the default type are set up from the list, so a first build
					// sets them up now; initChildActivity then loads the list.
					initChildActivity();
					return;
          }
      }catch(Exception e){
      	newsTypeList.clear();
      } 
      
      // A new pages object is made on every load, so the typeCode and hasChild values at this
      // moment decide what is fetched.
      pages = new NewsPages(typeCode,hasChild);
      ((NewsPages)pages).setKeyword(keyword);
      listKeyword = keyword;
      pages.setObjectList(resultList);
      pages.setItemListid(R.layout.news);
      
      newslistview = (ListView) findViewById(R.id.list_news);
      
      pages.initPages(NewsActivity.this);
      
      ca = new NewsAdapter(this,pages,newslistview);
      ca.setPagesPostion(pagesPostion);
      
      newslistview.setAdapter(ca);
	  newslistview.setTextFilterEnabled(true); 
      newslistview.setOnItemClickListener(new ListOnItemClickListener());
      
      ca.doPostion();
	}

	
	/**
	 * Selects a tapped category. It clears the mark on the old focus; for a clickable entry it
	 * stores the code, short name and child flag, colors the entry blue, redraws the gallery and
	 * reloads from an empty result list 100 ms later.
	 */
	private class TypeOnItemClickListener implements OnItemClickListener {
		public void onItemClick(@SuppressWarnings("unused") AdapterView adapterview, @SuppressWarnings("unused") View view, int i,
				@SuppressWarnings("unused") long l) {
			// -1 means nothing has been selected yet, so there is no old entry to clear.
			if(focusTypeIndex!=-1)
				((InformationType) newsTypeList.get(focusTypeIndex)).setSelected(false);
			InformationType it = (InformationType) newsTypeList.get(i);
			// A tap on an entry that is not clickable only clears the old mark; focusTypeIndex
			// keeps pointing at that entry.
			if(it.isClick()){
				it.setSelected(true);
				typeCode = it.getTypeCode();
				typeName = it.getShortDescription();
				hasChild = it.getHasChild();
				it.setTextColor(Color.BLUE);
				focusTypeIndex = i;
				typeNameGalleryAdapter.notifyDataSetChanged();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						
						resultList.clear();
						loadData();
					}
				}, 100);
				
			}
				
		}
	}
	
	
	/**
	 * Opens NewsDetailActivity for the tapped row, passing its id as an int and this class as the
	 * return target, then finishes this screen.
	 */
	private class ListOnItemClickListener implements OnItemClickListener {
		public void onItemClick(@SuppressWarnings("unused") AdapterView adapterview, @SuppressWarnings("unused") View view, int i,
				@SuppressWarnings("unused") long l) {
			Intent intent = new Intent();
			intent.setClass(NewsActivity.this, NewsDetailActivity.class);
	        Bundle bundle = new Bundle();
	        String newsId = ((InformationDetail) pages.getObjectList().get(i)).getId(); 
	        int nId = 0;
	        // An empty id is sent as 0. Any other text must parse as an int, or Integer.valueOf
	        // throws NumberFormatException.
	        if(!newsId.equals("")){
	        	nId = Integer.valueOf(newsId);
	        }
	        bundle.putInt("newsId", nId);
	        bundle.putSerializable("fromIntent", NewsActivity.class);
	        intent.putExtras(bundle);
	        NewsActivity.this.startActivity(intent);
	        NewsActivity.this.finish();
		}
	}
	
	
	public String getPageTitle() {
		return "新闻资讯";
	}
	
	/**
	 * Shows the search bar in place of the sysopt tab and, once the category list exists, fills
	 * the gallery and picks a default category. On both paths it wires the search button and ends
	 * with loadData().
	 */
	@Override
	public void initChildActivity() {
		
		sysopt_tab = (LinearLayout)findViewById(R.id.sysopt_tab);
		search_la = (LinearLayout)findViewById(R.id.search_la);
		search_kw = (EditText)findViewById(R.id.search_kw);
		
		sysopt_tab.setVisibility(View.GONE);
		search_la.setVisibility(View.VISIBLE);
		
		// When the static list is still empty, the loadData call at the end of this method builds
		// it and runs this method again, so this block then runs.
		if(newsTypeList.size()>0){
			typeNameGalleryAdapter = new TypeNameGalleryAdapter(this, newsTypeList);
			 
		      type_gallery = (Gallery) findViewById(R.id.type_gallery);
		      type_gallery.setAdapter(typeNameGalleryAdapter);
		      type_gallery.setOnItemClickListener(new TypeOnItemClickListener());
		      
		      // Centers the gallery on the saved focus; when there is none yet, on index 2 if the
		      // list has more than two entries.
		      if(focusTypeIndex!=-1){
		    	  type_gallery.setSelection(focusTypeIndex);
		      }else if(newsTypeList.size()>2){
		    	  type_gallery.setSelection(2);
		      }
		      
		      
		      
		      // With no focus yet, the first clickable entry becomes the focus. Example: a list of
		      // CE, its children c1 and c2, then AE gives focus 1 (c1), while the gallery above
		      // was set to index 2 (c2).
		      if(focusTypeIndex==-1){
		    	  InformationType select = null;
		    	  
		    	  for(int i=0;i<newsTypeList.size();i++){
		    		  InformationType it = (InformationType) newsTypeList.get(i);
		    		  if(it.isClick()){
		    			  select = it;
		    			  focusTypeIndex = i;
		    			  break;
		    		  }
		    	  }
		    	  
		    	  if(select!=null){
						select.setSelected(true);
						// A typeCode kept from an earlier instance wins; the first clickable entry
						// only fills in an empty one.
						if(typeCode==null||typeCode.equals("")){
							typeCode = select.getTypeCode();
							typeName = select.getShortDescription();
							hasChild = select.getHasChild();
							select.setTextColor(Color.BLUE);
						}
						
		    	  }
		      }
		      
		      if(!NewsActivity.isShow){
		    	   mToast = Toast.makeText(this, "左右滑动查看更多分类", Toast.LENGTH_SHORT);
				   mToast.setGravity(Gravity.TOP|Gravity.LEFT, 0, 180);
				   mToast.show(); 
				   NewsActivity.isShow = true;
		      }
		}
		
	      searchBut = (ImageButton)findViewById(R.id.search_but);
	      searchBut.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final String keyword = search_kw.getText().toString();
					// A keyword made only of spaces counts as empty; a non-empty keyword is passed
					// on untrimmed.
					if("".equals(keyword.trim())){
						Toast.makeText(NewsActivity.this, "查找内容不能为空！", 1000).show();
					}else{
						// Without a network only a toast shows, and the kept list stays as it is.
						if (ApnUtils.checkNetwork(NewsActivity.this)) {
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									
									resultList.clear();
									loadData(keyword);
								}
							}, 100);
						}else{
							Toast.makeText(NewsActivity.this, R.string.neterror, 1000).show();
						}
					}
				}
			});
	      
	      loadData();
	}
	
	
	public void onRestore() {
		
	}
	 
	    @Override
	    public void onStart() {
	        super.onStart();
	    }
	 
	    
	    @Override
	    public void onResume() {
	        super.onResume();
	    }
	 
	    @Override
	    public void onPause() {
	        super.onPause();
	    }
	 
	    /**
	     * onStop, onDestroy and finish each release the adapter, so ca.onDestroy can run more than
	     * once for one instance, for example finish, then onStop, then onDestroy.
	     */
	    @Override
	    public void onStop() {
	        super.onStop();
	        if(ca!=null)
	        	ca.onDestroy();
	    }
	 
	    @Override
	    public void onDestroy() {
	        super.onDestroy();
	        if(ca!=null)
	        	ca.onDestroy();
	    }
	    
	    @Override
	    public void finish() {
	        super.finish();
	        if(ca!=null)
	        	ca.onDestroy();
	    }

		@Override
		public int getBottomTabIndex() {
			
			return 3;
		}
		
		/**
		 * Reloads the current category from an empty list 100 ms later; because the list is empty,
		 * loadData() drops any search keyword.
		 */
		public void reflash(){
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					resultList.clear();
					loadData();
				}
			}, 100);
			
		}
		
		/**
		 * Back opens MainActivity and finishes this screen instead of the default back handling.
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// 按下返回键
				Intent intent = new Intent(this,MainActivity.class);
				startActivity(intent);
				finish();
				return true;
			}else{
				return super.onKeyDown(keyCode, event);
			}
		}
		
		@Override
		public String getAdvType() {
			return "P19";
		}
		
}
