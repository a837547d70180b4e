/*
 * Mutable entry for the home grid holding a label, a drawable resource id and the activity class a
 * tap opens. Constructors without intentClass leave it null, which MainActivity's click listener
 * treats as no action; the no-argument one also leaves name null and picResId 0.
 */
package com.beltavan.gofun.main;

public class MainMenuItem {
	private String name;
	private int picResId;
	private Class intentClass;
	
	public MainMenuItem() {
		super();
	}
	public MainMenuItem(String name, int picResId) {
		super();
		this.name = name;
		this.picResId = picResId;
	}
	
	public MainMenuItem(String name, int picResId,
			@SuppressWarnings("unchecked") Class intentClass) {
		super();
		this.name = name;
		this.picResId = picResId;
		this.intentClass = intentClass;
	}
	
	/**
	 * 
	 * @return  返回菜单名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * 
	 * @return 获取显示的图标ID
	 */
	public int getPicResId() {
		return picResId;
	}
	
	/**
	 * 设置显示的名称
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * 设置显示的图标
	 * @param picResId
	 */
	public void setPicResId(int picResId) {
		this.picResId = picResId;
	}

	/**
	 * 获取页面跳转的Class
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Class getIntentClass() {
		return intentClass;
	}

	/**
	 * 设置跳转Class
	 * @param intentClass
	 */
	@SuppressWarnings("unchecked")
	public void setIntentClass(Class intentClass) {
		this.intentClass = intentClass;
	}
}
