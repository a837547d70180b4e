package com.beltavan.gofun.question;

/**
 * A comment on a question; the user's image set with setUserImage is read back as getImagePath.
 */
public class QuestionComment {
	private String comment;
	private String commentDate;
	private String userName;
	private String imagePath;
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getCommentDate() {
		return commentDate;
	}
	public void setCommentDate(String commentDate) {
		this.commentDate = commentDate;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setUserImage(String userImage) {
		this.imagePath = userImage;
	}
}
