package com.beltavan.gofun.college;

import com.beltavan.gofun.R;

/**
 * A college's enrolment notice as the enrolment sample screens show it.
 */
public class CollegeEnrollment {
	private int id;
	private String name;
	private String title;
	private String location;
	private String city;
	private String info;
	private String createDate;
	private String year;
	/** Its picture, as the text of a drawable id; the sample data sets none, so each shows the school icon. */
	private String image = String.valueOf(R.drawable.icon_school);
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getImage() {
		return image;
	}
}
