/*
 * Holds four strings about an existing order: the master's logo, name and mobile number, and the
 * order number. It is not Serializable.
 */
package cn.GARLAREN.lcclothing.entity;

public class HasOrderEntity {
	private String logo;
	private String masterName;
	private String mobile;
	private String orderNo;
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getMasterName() {
		return masterName;
	}
	public void setMasterName(String masterName) {
		this.masterName = masterName;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
