package com.beltavan.model;

/**
 * One news article.
 */
public class InformationDetail {
	private String publishTime;
	private String isNew;
	private String typeCode;
	private String titleColor;
	private String commentCount;
	private String id;
	private String content;
	private String requestCount;
	private String onTop;
	private String title;
	private String imagePath;
	private String wapLocation;
	private String source;
	private String[] imagePaths;
	private float rating;
	public String getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public String getIsNew() {
		return isNew;
	}
	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}
	public String getTypeCode() {
		return typeCode;
	}
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
	public String getTitleColor() {
		return titleColor;
	}
	public void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}
	public String getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getRequestCount() {
		return requestCount;
	}
	public void setRequestCount(String requestCount) {
		this.requestCount = requestCount;
	}
	public String getOnTop() {
		return onTop;
	}
	public void setOnTop(String onTop) {
		this.onTop = onTop;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public String getWapLocation() {
		return wapLocation;
	}
	public void setWapLocation(String wapLocation) {
		this.wapLocation = wapLocation;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String[] getImagePaths() {
		return imagePaths;
	}
	public void setImagePaths(String[] imagePaths) {
		this.imagePaths = imagePaths;
	}
	public float getRating() {
		return rating;
	}
	public void setRating(float rating) {
		this.rating = rating;
	}
}
