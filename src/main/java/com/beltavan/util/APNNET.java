/*
 * Holds two non-final static strings, so reassigning one changes it for all readers.
 */
package com.beltavan.util;

/**
 * 网络连接类型
 */
class APNNET {
	/** 代理方式 **/
	public static String CTWAP = "ctwap";
	public static String CTNET = "ctnet";

}
