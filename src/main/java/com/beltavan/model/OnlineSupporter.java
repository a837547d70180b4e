package com.beltavan.model;

/**
 * An expert who answers users' questions.
 */
public class OnlineSupporter {
	private String weiboAccount;
	private String weiboPassword;
	private String imagePath;
	private String status;
	private String lastUpdateTime;
	private String supporterName;
	private String updatedBy;
	private String id;
	private String createdBy;
	private String description;
	private String creationTime;
	private String feedbackCount;
	private String genderStr;
	private String detail;
	private float rating;
	public String getWeiboAccount() {
		return weiboAccount;
	}
	public void setWeiboAccount(String weiboAccount) {
		this.weiboAccount = weiboAccount;
	}
	public String getWeiboPassword() {
		return weiboPassword;
	}
	public void setWeiboPassword(String weiboPassword) {
		this.weiboPassword = weiboPassword;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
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
	public String getSupporterName() {
		return supporterName;
	}
	public void setSupporterName(String supporterName) {
		this.supporterName = supporterName;
	}
	public String getUpdatedBy() {
		return updatedBy;
	}
	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getCreationTime() {
		return creationTime;
	}
	public void setCreationTime(String creationTime) {
		this.creationTime = creationTime;
	}
	public String getFeedbackCount() {
		return feedbackCount;
	}
	public void setFeedbackCount(String feedbackCount) {
		this.feedbackCount = feedbackCount;
	}
	public String getGenderStr() {
		return genderStr;
	}
	public void setGenderStr(String genderStr) {
		this.genderStr = genderStr;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public float getRating() {
		return rating;
	}
	public void setRating(float rating) {
		this.rating = rating;
	}
}
