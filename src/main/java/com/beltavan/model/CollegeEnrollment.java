/*
 * Mutable record of one enrollment entry: ids, a year, free-text info, audit users and times, and
 * a list of detail entries. Every field except the list is a String, and no setter validates or
 * converts its input, so null and any text are stored as given.
 */
package com.beltavan.model;

import java.util.List;

/**
 * 学院招生信息
 */
public class CollegeEnrollment {

	/**
	 * 主键
	 */
	private String id;

	/**
	 * 学院编号
	 */
	private String collegeId;

	/**
	 * 招生年限
	 */
	private String enrollmentYear;

	/**
	 * 信息
	 */
	private String enrollmentInfo;

	/**
	 * 系统建立用户
	 */
	private String createdBy;

	/**
	 * 系统建立时间
	 */
	private String creationTime;

	/**
	 * 系统更新用户
	 */
	private String updatedBy;

	/**
	 * 系统更新时间
	 */
	private String lastUpdateTime;
	
	/**
	 * 招生详细信息列表
	 */
	private List enrollmentDetailList;

	public String getEnrollmentInfo() {
		return enrollmentInfo;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	public void setEnrollmentInfo(String enrollmentInfo) {
		this.enrollmentInfo = enrollmentInfo;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String value) {
		this.id = value;
	}

	public String getCollegeId() {
		return this.collegeId;
	}

	public void setCollegeId(String value) {
		this.collegeId = value;
	}

	public String getCreatedBy() {
		return this.createdBy;
	}

	public void setCreatedBy(String value) {
		this.createdBy = value;
	}

	public String getEnrollmentYear() {
		return this.enrollmentYear;
	}

	public void setEnrollmentYear(String value) {
		this.enrollmentYear = value;
	}

	public String getLastUpdateTime() {
		return this.lastUpdateTime;
	}

	public void setLastUpdateTime(String value) {
		this.lastUpdateTime = value;
	}

	/**
	 * Returns the stored list itself, so a caller that changes it changes this record's list too.
	 */
	public List getEnrollmentDetailList() {
		return enrollmentDetailList;
	}

	/**
	 * Keeps the caller's reference without copying it, and the raw List type means element types
	 * are never checked here.
	 */
	public void setEnrollmentDetailList(List enrollmentDetailList) {
		this.enrollmentDetailList = enrollmentDetailList;
	}

	public String getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(String creationTime) {
		this.creationTime = creationTime;
	}
}
