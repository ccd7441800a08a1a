/*
 * Serializable address record holding an address id, recipient name, mobile number, area, street
 * address and status, all as strings. Being Serializable lets it be passed whole in Intent extras
 * or bundles.
 */
package cn.GARLAREN.lcclothing.entity;

import java.io.Serializable;

public class AdderModle implements Serializable {
	private String uaddressId;
	private String userName;
	private String mobile;
	private String area;
	private String address;
	/**
	 * The status is kept as raw text, and this class gives no meaning to its values.
	 */
	private String status;
	public String getUaddressId() {
		return uaddressId;
	}
	public void setUaddressId(String uaddressId) {
		this.uaddressId = uaddressId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
