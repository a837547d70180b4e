package com.beltavan.gofun.userReg;

/**
 * An avatar the user can pick: its label, its code ("0" is the "choose" placeholder) and, as
 * getId(), the text of its drawable resource id (null for the placeholder).
 */
public class PictureItem {
	private String name;
	private String code;
	private String id;
	public PictureItem(String name, String code, String id) {
		this.name = name;
		this.code = code;
		this.id = id;
	}
	public String getId() {
		return id;
	}
}
