/*
 * Mutable record of one question: its content and feedback, a status, user and supporter ids with
 * their names, a supporter image path, a raise time and audit fields, plus an int icon id. Every
 * setter stores its argument unchanged, so nothing here enforces a status value, a time format or
 * any link between ids and names.
 */
package com.beltavan.model;

public class OnlineQuestion {
	
	
	
	private String id;
	private String questionFeedback;
	/**
	 * Any string is accepted, since the class defines no set of status values.
	 */
	private String status;
	private String lastUpdateTime;
	private String questionContent;
	private String updatedBy;
	private String system;
	private String createdBy;
	private String userId;
	/**
	 * Like the other time fields, this is kept as a string, so ordering or comparing times depends
	 * on the format the caller used.
	 */
	private String raiseTime;
	private String creationTime;
	private String supporterId;
	private String supporterName;
	private String userName;
	/**
	 * The accessors keep this spelling, so the bean property name is supporterImagPath.
	 */
	private String supporterImagPath;
	/**
	 * This is the only primitive field, so it defaults to 0 rather than null, and an unset icon
	 * cannot be told apart from icon 0.
	 */
	private int userIconId;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getQuestionFeedback() {
		return questionFeedback;
	}
	public void setQuestionFeedback(String questionFeedback) {
		this.questionFeedback = questionFeedback;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getLastUpdateTime() {
		return lastUpdateTime;
	}
	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	public String getQuestionContent() {
		return questionContent;
	}
	public void setQuestionContent(String questionContent) {
		this.questionContent = questionContent;
	}
	public String getUpdatedBy() {
		return updatedBy;
	}
	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}
	public String getSystem() {
		return system;
	}
	public void setSystem(String system) {
		this.system = system;
	}
	public String getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getRaiseTime() {
		return raiseTime;
	}
	public void setRaiseTime(String raiseTime) {
		this.raiseTime = raiseTime;
	}
	public String getCreationTime() {
		return creationTime;
	}
	public void setCreationTime(String creationTime) {
		this.creationTime = creationTime;
	}
	public String getSupporterId() {
		return supporterId;
	}
	public void setSupporterId(String supporterId) {
		this.supporterId = supporterId;
	}
	public int getUserIconId() {
		return userIconId;
	}
	public void setUserIconId(int userIconId) {
		this.userIconId = userIconId;
	}
	public String getSupporterName() {
		return supporterName;
	}
	public void setSupporterName(String supporterName) {
		this.supporterName = supporterName;
	}
	public String getSupporterImagPath() {
		return supporterImagPath;
	}
	public void setSupporterImagPath(String supporterImagPath) {
		this.supporterImagPath = supporterImagPath;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
}
