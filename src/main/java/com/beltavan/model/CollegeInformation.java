package com.beltavan.model;

import java.util.List;

/**
 * A college; collegeEnrollment holds its model.CollegeEnrollment years.
 */
public class CollegeInformation {
	private int id;
	private String imagePath;
	private String collegeName;
	private String area;
	private String description;
	private String requestCount;
	private float rating;
	private List collegeEnrollment;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public String getCollegeName() {
		return collegeName;
	}
	public void setCollegeName(String collegeName) {
		this.collegeName = collegeName;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getRequestCount() {
		return requestCount;
	}
	public void setRequestCount(String requestCount) {
		this.requestCount = requestCount;
	}
	public float getRating() {
		return rating;
	}
	public void setRating(float rating) {
		this.rating = rating;
	}
	public List getCollegeEnrollment() {
		return collegeEnrollment;
	}
	public void setCollegeEnrollment(List collegeEnrollment) {
		this.collegeEnrollment = collegeEnrollment;
	}
}
