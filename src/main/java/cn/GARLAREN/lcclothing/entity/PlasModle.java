/*
 * Review record holding the reviewer name, comment text, a float score, a comment description and
 * the creation time. DetailAdater shows every field in one list row, with the score driving the
 * RatingBar.
 */
package cn.GARLAREN.lcclothing.entity;

public class PlasModle {
	private String userName;
	private String comment;
	/**
	 * A float, so fractional ratings such as 4.5 reach the RatingBar unchanged.
	 */
	private float score;
	private String commentDesc;
	private String createTime;
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public float getScore() {
		return score;
	}
	public void setScore(float score) {
		this.score = score;
	}
	public String getCommentDesc() {
		return commentDesc;
	}
	public void setCommentDesc(String commentDesc) {
		this.commentDesc = commentDesc;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
