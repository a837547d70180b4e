/*
 * Plain mutable holder that pairs a business method and data string with item fields: category,
 * count, id, name, image path, a decoded Bitmap and a boolean flag. Setters store values as given
 * with no checks, and unset fields stay null or false.
 */
package com.beltavan.gofun.main;

import android.graphics.Bitmap;

public class LetaoCMS {

	/**
	 * METHOD：业务方法
	 * DATA:业务数据
	 */
	private String method;
	private String data;

	public boolean isIsmiao() {
		return ismiao;
	}
	public void setIsmiao(boolean isMiao) {
		this.ismiao = isMiao;
	}
	private String cate;
	private String num;
	/**
	 * Holds an in-memory Bitmap, kept apart from img, which is only a string; nothing here links
	 * the two.
	 */
	private Bitmap pirture;
	private String id;
	private String name;
	private boolean ismiao;
	private String img;

	public String getCate() {
		return cate;
	}
	public String getData() {
		return data;
	}
	public String getId() {
		return id;
	}
	public String getImg() {
		return img;
	}
	public String getMethod() {
		return method;
	}
	public String getName() {
		return name;
	}
	public String getNum() {
		return num;
	}
	public Bitmap getPirture() {
		return pirture;
	}
	public void setCate(String cate) {
		this.cate = cate;
	}
	public void setData(String data) {
		this.data = data;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public void setPirture(Bitmap pirture) {
		this.pirture = pirture;
	}

}
