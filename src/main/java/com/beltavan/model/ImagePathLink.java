/*
 * Holds two image path strings and one link string, with getters and setters that store and return
 * each value unchanged, null included.
 */
package com.beltavan.model;

public class ImagePathLink {
	private String imagePathC;
	private String imagePathG;
	private String link;
	public String getImagePathC() {
		return imagePathC;
	}
	public void setImagePathC(String imagePathC) {
		this.imagePathC = imagePathC;
	}
	public String getImagePathG() {
		return imagePathG;
	}
	public void setImagePathG(String imagePathG) {
		this.imagePathG = imagePathG;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}

}
