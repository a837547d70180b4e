package com.beltavan.model;

/**
 * A registered user's account; acceptNotice is "Y" or "F".
 */
public class UserAccount {
	private String accountId;
	private String accountName;
	private String userName;
	private String password;
	private String email;
	private String mobileNo;
	private String birthday;
	private String examReferenceNo;
	private String gender;
	private String iconId;
	private String status;
	private String registerChannel;
	private String createdBy;
	private String creationTime;
	private String updatedBy;
	private String lastUpdateTime;
	private String questionAnswer;
	private String secureQuestionCode;
	private String acceptNotice;
	public String getAccountId() {
		return accountId;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getMobileNo() {
		return mobileNo;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getExamReferenceNo() {
		return examReferenceNo;
	}
	public void setExamReferenceNo(String examReferenceNo) {
		this.examReferenceNo = examReferenceNo;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getIconId() {
		return iconId;
	}
	public void setIconId(String iconId) {
		this.iconId = iconId;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getRegisterChannel() {
		return registerChannel;
	}
	public void setRegisterChannel(String registerChannel) {
		this.registerChannel = registerChannel;
	}
	public String getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}
	public String getCreationTime() {
		return creationTime;
	}
	public void setCreationTime(String creationTime) {
		this.creationTime = creationTime;
	}
	public String getUpdatedBy() {
		return updatedBy;
	}
	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}
	public String getLastUpdateTime() {
		return lastUpdateTime;
	}
	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	public String getQuestionAnswer() {
		return questionAnswer;
	}
	public void setQuestionAnswer(String questionAnswer) {
		this.questionAnswer = questionAnswer;
	}
	public String getSecureQuestionCode() {
		return secureQuestionCode;
	}
	public void setSecureQuestionCode(String secureQuestionCode) {
		this.secureQuestionCode = secureQuestionCode;
	}
	public String getAcceptNotice() {
		return acceptNotice;
	}
	public void setAcceptNotice(String acceptNotice) {
		this.acceptNotice = acceptNotice;
	}
}
