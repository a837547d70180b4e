/*
 * Drives an auto-advancing carousel. PlaybackTask wakes every five seconds, increments position
 * and posts message 10003, and the Handler then passes the position to every registered AdvScope
 * on the thread that created it. Flings in ImageGallery post 10001 or 10002 to step back or
 * forward and set waitFlag, which pauses auto-advance. start posts 10000 and launches the task
 * once; kill sets isStop so the Handler drops messages and the loop exits on its next wake.
 */
package com.beltavan.util.advertisement;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdvHandler {
	/**
	 * Holds the registered AdvScope objects; it stays null until the first addAdvScope call.
	 */
	private List advScopes;
	private boolean isStop;

	
	/**
	 * Keeps start from launching a second PlaybackTask and is reset when the loop exits.
	 */
	private boolean isStarted = false;
	/**
	 * After a fling, waitFlag and waitTotal skip auto-advance ticks. Trace: the fling sets
	 * waitTotal to 0, the next two wakes raise it to 1 and 2 and skip, and the third wake resets
	 * both and advances, a pause of roughly 10 to 15 seconds.
	 */
	private boolean waitFlag;
	private int waitTotal = 0;
	private int totalItem = 0;
	private int position = 0;
	private ImageGallery imageGallery;

	/**
	 * A Handler built with no arguments binds to the creating thread's Looper, so AdvHandler must
	 * be constructed on a thread that has one, such as the UI thread.
	 */
	private  Handler  handler = new  Handler() {  
        public void handleMessage(Message msg) {   
            super.handleMessage(msg);  
            if (isStop) {
            	return;
            }
            
            // Message 10000 comes from start: it renders the current position on every scope and
            // makes the gallery visible.
            if (msg.what == 10000) {
	            if (advScopes != null) {
	            	for (int i = 0; i < advScopes.size(); i ++) {
	            		AdvScope advScope = (AdvScope)advScopes.get(i);
	            		advScope.doScope(position);
	            	}
	            }
	            imageGallery.setVisibility(View.VISIBLE);
            } else if (msg.what == 10001) { //prev
            	waitFlag = true;
            	waitTotal = 0;
            	position--;
            	// The previous step clamps at 0. Scopes that are BaseAdapters are not notified,
            	// because the gallery has already moved its own selection through onKeyDown.
            	if (position <= 0) {
            		position = 0;
            	}
            	
            	for(int i=0; i< advScopes.size(); i++) {
            		AdvScope advScope = (AdvScope)advScopes.get(i);
            		if (!(advScope instanceof BaseAdapter)) {
            			advScope.doScope(position);
            		}
            	}
            } else if (msg.what == 10002) { //next
            	waitFlag = true;
            	waitTotal = 0;
            	position++;
            	// The next step clamps at totalItem - 1, so there is no wraparound here, unlike
            	// auto-advance.
            	if (position >= totalItem) {
            		position = totalItem - 1;
            	}
            	
            	for(int i=0; i< advScopes.size(); i++) {
            		AdvScope advScope = (AdvScope)advScopes.get(i);
            		if (!(advScope instanceof BaseAdapter)) {
            			advScope.doScope(position);
            		}
            	}
            } else if (msg.what == 10003) {
            	// The task has already incremented position, so running past the end wraps to 0.
            	// Example with totalItem 4: position 3 becomes 4 on a tick and is reset to 0 here.
            	if (position >= totalItem) {
            		position = 0;
            	} else if (position <= 0) {
            		position = 0;
            	}
            	
            	if (advScopes != null) {
	            	for (int i = 0; i < advScopes.size(); i ++) {
	            		AdvScope advScope = (AdvScope)advScopes.get(i);
	            		advScope.doScope(position);
	            	}
	            }
            }
        }  
	};
	
	/**
	 * totalItem is the item count and serves as the upper bound for position.
	 */
	public AdvHandler(ImageGallery imageGallery, int totalItem) {
		this.imageGallery = imageGallery;
		this.totalItem = totalItem;
	}
	
	public void addAdvScope(AdvScope scope) {
		if (advScopes == null) {
			advScopes = new ArrayList();
		}
		
		advScopes.add(scope);
	}
	
	public Handler getHandler() {
		return this.handler;
	}
	
	/**
	 * After kill, a task still sleeping keeps isStarted true, so calling start again launches no
	 * new task; clearing isStop lets the old loop carry on.
	 */
	public void start() {
		Message msg = new Message();
		msg.what = 10000;
		handler.sendMessage(msg);
		if(!isStarted) {
			PlaybackTask pt = new PlaybackTask();
			pt.execute("");
			isStarted = true;
		}
		this.isStop = false;
		this.waitFlag = false;
	}
	
	/**
	 * The loop notices isStop only after its current sleep, up to five seconds later; until then
	 * the Handler ignores whatever arrives.
	 */
	public void kill() {
		this.isStop = true;
		this.waitFlag = false;
	}
	
	public class PlaybackTask extends AsyncTask<String, String , String> {
		protected String doInBackground(String... arg0) {
			boolean flag;
			try {
				while(!isStop) {
					Thread.sleep(5000);
					flag = true;
					if (waitFlag) {
						waitTotal++;
						if (waitTotal != 3) {
							flag = false;
						} else {
							waitTotal = 0;
							waitFlag = false;
						}
					}
					
					if (flag) {
						// Checked again after the sleep so a kill that lands mid-sleep does not
						// cause one more advance.
						if(isStop) {
							break;
						}
						
						position++;
						Message msg = new Message();
						msg.what = 10003;
						handler.sendMessage(msg);
					}
				}
			} catch (Exception e) {
				// Any exception, including an interrupted sleep, ends the loop.
				Log.i("eoe", e.toString());
			}
			
			isStarted = false;
			return "";
		}
	}
}
