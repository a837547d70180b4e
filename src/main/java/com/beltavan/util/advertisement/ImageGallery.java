/*
 * Gallery that reports each fling to an optional Handler, normally AdvHandler's, as 10001 for a
 * rightward swipe (previous) or 10002 otherwise. It then turns the fling into one D-pad key press,
 * so the gallery moves exactly one item.
 */
package com.beltavan.util.advertisement;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class ImageGallery extends Gallery {
	private Handler handler;

	public Handler getHandler() {
		return this.handler;
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	public ImageGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	//为了滑动方便而定义的方法
	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		// The finger moved right, which brings the previous item into view.
		return e2.getX() > e1.getX();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int kEvent;
		Message msg = new Message();
		if(isScrollingLeft(e1, e2)){
			kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
			msg.what = 10001;
		}
		else {
			kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
			msg.what = 10002;
		}
		
		if (handler != null) {
			handler.sendMessage(msg);
		}

		// A single key press moves the selection by one item, and returning true without calling
		// super skips Gallery's free fling scrolling.
		onKeyDown(kEvent, null);
		return true;
	}
}
