/*
 * Callback that receives the carousel position whenever AdvHandler renders or moves it.
 */
package com.beltavan.util.advertisement;

public interface AdvScope {
	public void doScope(int position);
}
