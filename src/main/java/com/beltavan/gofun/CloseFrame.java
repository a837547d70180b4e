/*
 * Implements AdvScope by building a close image, padded by screen density, whose click sends a
 * Message with what set to 100 through the handler given to the constructor. The close action
 * itself happens wherever that handler consumes the message.
 */
package com.beltavan.gofun;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beltavan.util.advertisement.AdvScope;

public class CloseFrame implements AdvScope {

	private int totalItem;
	private Activity activity;
	private float density;
	private Handler handler;
	
	public CloseFrame(Activity activity,int totalItem,float density,Handler handler) {
		this.activity = activity;
		this.totalItem = totalItem;
		this.density = density;
		this.handler = handler;
	}
	
	@Override
	public void doScope(int position){
				
		LinearLayout layoutclose = null;
		layoutclose.removeAllViews();
						
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ImageView img = new ImageView(activity);
		img.setLayoutParams(params);
		img.setBackgroundResource(R.drawable.menu_close);
		/* Set padding for the ImageView, scaled by screen density. */
		
		int pad = (int) (density * 2.0F);
		// With density 1.5 this gives 3 pixels on each side; the cast truncates, so density 1.33
		// gives 2.
		img.setPadding(pad,pad,pad,pad);
		
		img.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	Message msg = new Message();
		    	// Only what is set, so the receiver cannot tell which position's button was
		    	// pressed.
		    	msg.what = 100;
		    	handler.sendMessage(msg);
		    };
		});
		
		layoutclose.addView(img);
	}
}
