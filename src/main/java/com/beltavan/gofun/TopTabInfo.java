package com.beltavan.gofun;

import android.view.View;

/**
 * A tab of the shell's top bar: its backgrounds, its text and what a click does (may be null).
 */
public class TopTabInfo {
	private int noselBg;
	private int selBg;
	private int textName;
	private View.OnClickListener onClickListener;
	public int getNoselBg() {
		return noselBg;
	}
	public void setNoselBg(int noselBg) {
		this.noselBg = noselBg;
	}
	public int getSelBg() {
		return selBg;
	}
	public void setSelBg(int selBg) {
		this.selBg = selBg;
	}
	public int getTextName() {
		return textName;
	}
	public void setTextName(int textName) {
		this.textName = textName;
	}
	public View.OnClickListener getOnClickListener() {
		return onClickListener;
	}
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
}
