/*
 * Mutable holder for one saved list position, starting at 0.
 */
package com.beltavan.util.page;

/**
 * Saved list position of a paged list.
 */
public class PagesPostion {

	private int postion;

	public int getPostion() {
		return postion;
	}

	public void setPostion(int postion) {
		this.postion = postion;
	}
}
