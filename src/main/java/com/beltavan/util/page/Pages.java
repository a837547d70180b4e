/*
 * Shows a list that loads its rows one page at a time, with the fetch done off the UI thread. A
 * subclass supplies getResultByPage; GetTask calls it from doInBackground through firstPages() or
 * nextPages(), which store the rows in resultList. onPostExecute then posts a message to handler,
 * which merges resultList into objectList on the handler's thread and tells pageItemAdapter to
 * redraw. objectList holds data rows, an optional PageReflash row at the top, and this Pages
 * object as a trailing "more" row whenever the last page came back full.
 */
package com.beltavan.util.page;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.beltavan.gofun.R;
import com.beltavan.util.ApnUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses give only the page query; setPageItemAdapter must be called before results arrive, or
 * the handler drops them.
 */
public abstract class Pages {

	// 页数
	private int page;
	// 页脚显示标示
	private int pageMoreid;
	
	/**
	 * Copied into each PageReflash row this class creates.
	 */
	private int itemListid;
	// 页脚point图片id
	private int pageRefashid = 0;
	// 每页显示结果数量
	private int perPageSize = 20;
	// 是否显示刷新数据按钮
	private boolean reflash;
	/**
	 * Only cleared here, when a next page is merged; it is set true only through setReflashing.
	 */
	private boolean reflashing;
	/**
	 * Written on the background thread by firstPages()/nextPages(), then read and cleared by the
	 * handler.
	 */
	private List resultList;
	// 列表适配器，数据加载完成后刷新显示
	private PageItemAdapter pageItemAdapter;
	// 对象集合，显示值
	private ArrayList objectList;
	private Context context;
	/**
	 * Codes: 1 replaces the list with the first page, 2 appends a next page, 3 shows only a
	 * refreshing row, 4 shows a network error.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				try {
					if (pageItemAdapter != null) {
						if (objectList == null)
							objectList = new ArrayList();
						else
							objectList.clear();
						if (resultList != null && resultList.size() > 0) {
							// A header refresh row goes first, then the data, so data starts at
							// index 1.
							if (isReflash()) {
								PageReflash pr = new PageReflash();
								pr.setItemListid(getItemListid());
								pr.setPages(Pages.this);
								objectList.add(pr);
							}
							objectList.addAll(resultList);
							// With perPageSize 20, 20 rows add the "more" row and 13 rows do not,
							// since a short page is taken as the last one.
							if (resultList.size() == perPageSize)
								objectList.add(Pages.this);
							resultList.clear();
						} else {
							// No rows (or a null resultList after a failed check) leaves the list
							// empty apart from this toast.
							Toast.makeText(context, R.string.empty_result, 1000).show();
						}
						pageItemAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("eoe", e.toString());
				}
			} else if (msg.what == 2) {
				try {
					Bundle b = msg.getData();
					if (pageItemAdapter != null) {
						if (objectList != null && objectList.size() > 0) {
							// Drops the trailing "more" row before appending, so at most one stays
							// and it is always last. A failed fetch (resultList null) keeps it, so
							// the page can be asked for again.
							if (resultList != null && objectList.get(objectList.size() - 1) instanceof Pages) {
								objectList.remove(objectList.size() - 1);
							}
						}
						if (objectList == null)
							objectList = new ArrayList();
						setReflashing(false);
						if (resultList != null && resultList.size() > 0) {
							objectList.addAll(resultList);
							if (resultList.size() == perPageSize)
								objectList.add(Pages.this);
						}
						if (resultList != null)
							resultList.clear();
						pageItemAdapter.notifyDataSetChanged();
						// The position is the one given to nextPages(int), so the view stays where
						// the "more" row was tapped.
						if(pageItemAdapter.getPagesPostion() != null){
							pageItemAdapter.getPagesPostion().setPostion(b.getInt("position"));
						}
						pageItemAdapter.getListView().setSelection(b.getInt("position"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("eoe", e.toString());
				}
			} else if (msg.what == 3) {
				try {
					if (objectList == null)
						objectList = new ArrayList();
					else
						objectList.clear();
					// The only row left is a PageReflash marked as refreshing, until message 1
					// replaces the list.
					PageReflash pr = new PageReflash();
					pr.setItemListid(getItemListid());
					pr.setPages(Pages.this);
					pr.setReflash(true);
					objectList.add(pr);
					pageItemAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("eoe", e.toString());
				}
			}else if (msg.what == 4) {
				Toast.makeText(context, R.string.neterror, 1000).show();
			}

		};
	};

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * 初始化分页数据
	 * 
	 * @param context
	 */
	public void initPages(Context context) {
		this.context = context;
		if (this.objectList == null)
			this.objectList = new ArrayList();
		// Loading starts only when the list is empty, so a second call with rows already present
		// does not reload. A kept list goes on from the page its trailing "more" row reached.
		if (objectList.size() > 0 && objectList.get(objectList.size() - 1) instanceof Pages) {
			// A "more" row is this class's own type, so its page number is taken back to go on
			// from there.
			this.page = ((Pages) objectList.get(objectList.size() - 1)).getPage();
		} else if (objectList.size() == 0) {
			PageReflash pr = new PageReflash();
			pr.setItemListid(getItemListid());
			pr.setPages(Pages.this);
			pr.setReflash(true);
			objectList.add(pr);
			// Refresh mode always fetches page 1; position 0 is not used for it.
			new GetTask(0,true).execute(new String[] { "" });
		}
	}

	/**
	 * 重新加载第一页数据
	 * 
	 * @param position
	 */
	public void firstPages(int position) {
		Message msg = new Message();
		msg.what = 3;
		handler.sendMessage(msg);
		// Message 3 is queued before the task starts, so the list shows the refreshing row while
		// page 1 loads.
		new GetTask(0,true).execute(new String[] { "" });
	}
	/**
	 * 重新加载第一页数据. Unlike firstPages(int), the rows shown stay until the new page arrives.
	 * 
	 * @param position
	 */
	public void reloadFirstPages(int position) {
		new GetTask(0,true).execute(new String[] { "" });
	}
	/**
	 * 加载下一页数据
	 * 
	 * @param position
	 */
	public void nextPages(int position) {
		// The position rides through GetTask to message 2 and becomes the list selection.
		new GetTask(position,false).execute(new String[] { "" });
	}

	public void firstPages() {
		this.page = 1;
		try {
			// An exception is swallowed, so resultList keeps whatever it held before.
			resultList = getResultByPage(this.page);
		} catch (Exception e) {
		}
		
	}

	/**
	 * The page counter advances before the fetch and goes back if the fetch throws, which leaves
	 * resultList null.
	 */
	public void nextPages() {
		this.page++;
		try {
			resultList = getResultByPage(this.page);
		} catch (Exception e) {
			this.page--;
			resultList = null;
		}
	}

	/**
	 * Called on the AsyncTask's background thread; a list as long as perPageSize tells the handler
	 * more pages may follow.
	 */
	public abstract List getResultByPage(int page);

	public int getPageMoreid() {
		return pageMoreid;
	}

	public void setPageMoreid(int pageMoreid) {
		this.pageMoreid = pageMoreid;
	}

	public int getItemListid() {
		return itemListid;
	}

	public void setItemListid(int itemListid) {
		this.itemListid = itemListid;
	}

	public int getPageRefashid() {
		return pageRefashid;
	}

	public void setPageRefashid(int pageRefashid) {
		this.pageRefashid = pageRefashid;
	}

	public int getPerPageSize() {
		return perPageSize;
	}

	public void setPerPageSize(int perPageSize) {
		this.perPageSize = perPageSize;
	}

	public ArrayList getObjectList() {
		return objectList;
	}

	public void setObjectList(ArrayList objectList) {
		this.objectList = objectList;
	}

	public boolean isReflash() {
		return reflash;
	}

	public void setReflash(boolean reflash) {
		this.reflash = reflash;
	}

	public PageItemAdapter getPageItemAdapter() {
		return pageItemAdapter;
	}

	public void setPageItemAdapter(PageItemAdapter pageItemAdapter) {
		this.pageItemAdapter = pageItemAdapter;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public boolean isReflashing() {
		return reflashing;
	}

	public void setReflashing(boolean reflashing) {
		this.reflashing = reflashing;
	}

	private class GetTask extends AsyncTask<String, String, String> {
		private int position;
		private boolean isRefrash;

		public GetTask(int position,boolean isRefrash) {
			this.position = position;
			this.isRefrash = isRefrash;
		}
		@Override
		public String doInBackground(String... params) {
			try {
				// Without a network no fetch runs, and onPostExecute still posts message 1 or 2
				// with a null resultList.
				if (ApnUtils.checkNetwork(context)) {
					if (isRefrash)
						firstPages();
					else {
						nextPages();
					}
				}else{
					// Cleared so that the later message 1 or 2 adds no stale rows.
					resultList = null;
					Message msg=new Message();
					msg.what=4;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				
			}
			return "";
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		public void onPostExecute(String result) {
			 try {
				Message msg = new Message();
				Bundle b = new Bundle();
				// Only next-page loads carry a position; message 1 needs none.
				if (isRefrash) {
					msg.what = 1;
				}else {
					msg.what = 2;
					b.putInt("position", position);
					msg.setData(b);
				}
				handler.sendMessage(msg);
			} catch (Exception e) {
			}
			
		}
	}
	
}
