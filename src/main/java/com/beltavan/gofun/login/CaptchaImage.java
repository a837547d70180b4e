/*
 * Draws a captcha string as plain serif text over the image view's normal content. The string and
 * colour are held in fields and read on each draw.
 */
package com.beltavan.gofun.login;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 验证码
 *
 */
public class CaptchaImage extends ImageView {
	private String captcha;
	private int textColor = Color.BLACK;

	public CaptchaImage(Context context, AttributeSet set) {
		super(context, set);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(22);
		paint.setTypeface(Typeface.SERIF);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(textColor);
		// The text is drawn at size 22 with its baseline at x 2, y 25. setCaptcha does not
		// invalidate the view, so a new value appears on the next redraw.
		canvas.drawText(captcha, 2, 25, paint);
	}

	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
}
