/*
 * Serializable contact record holding a linkman id, a name, a category and the owning user id, all
 * as strings. Being Serializable lets it be passed whole between screens through Intent extras.
 */
package cn.GARLAREN.lcclothing.entity;

import java.io.Serializable;

public class LinkManModle implements Serializable {
	private String linkmanId;
	private String linkName;
	private String linkCategory;
	private String userId;
	public String getLinkmanId() {
		return linkmanId;
	}
	public void setLinkmanId(String linkmanId) {
		this.linkmanId = linkmanId;
	}
	public String getLinkName() {
		return linkName;
	}
	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}
	public String getLinkCategory() {
		return linkCategory;
	}
	public void setLinkCategory(String linkCategory) {
		this.linkCategory = linkCategory;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
