/*
 * Pairs a tab label with an activity class. Both are set in the constructor and can be replaced
 * through setters, with no checks on either value.
 */
package com.beltavan.gofun.testScores;

public class TabBean {
	private String name;
	@SuppressWarnings("unchecked")
	private Class activityClassz;
	
	@SuppressWarnings("unchecked")
	public TabBean(String name, Class activityClassz) {
		super();
		this.name = name;
		this.activityClassz = activityClassz;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	@SuppressWarnings("unchecked")
	public Class getActivityClassz() {
		return activityClassz;
	}
	@SuppressWarnings("unchecked")
	public void setActivityClassz(Class activityClassz) {
		this.activityClassz = activityClassz;
	}
}
