package com.beltavan.model;

/**
 * One major's enrolment count and pass line in a college's enrolment year.
 */
public class EnrollmentDetail {
	private String id;
	private String enrollmentId;
	private String enrollmentNo;
	private String majorName;
	private String passLine;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getEnrollmentId() {
		return enrollmentId;
	}
	public void setEnrollmentId(String enrollmentId) {
		this.enrollmentId = enrollmentId;
	}
	public String getEnrollmentNo() {
		return enrollmentNo;
	}
	public void setEnrollmentNo(String enrollmentNo) {
		this.enrollmentNo = enrollmentNo;
	}
	public String getMajorName() {
		return majorName;
	}
	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}
	public String getPassLine() {
		return passLine;
	}
	public void setPassLine(String passLine) {
		this.passLine = passLine;
	}
}
