package com.beltavan.gofun.college;

import com.beltavan.gofun.R;

/**
 * A college as the enrolment sample screens show it.
 */
public class College {
	private int id;
	private String name;
	private String address;
	private String location;
	private String city;
	private String phone;
	private String desc;
	/** Its picture, as the text of a drawable id; the sample data sets none, so each shows the school icon. */
	private String image = String.valueOf(R.drawable.icon_school);
	private int rate;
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
	public void setAddress(String address) {
		this.address = address;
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
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getImage() {
		return image;
	}
	public void setRate(int rate) {
		this.rate = rate;
	}
}
