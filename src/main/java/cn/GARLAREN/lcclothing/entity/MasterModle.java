/*
 * Adds a mobile number string to the DesigninfoModle fields and inherits its Serializable support.
 */
package cn.GARLAREN.lcclothing.entity;

/** 订单里的量身师：量身师资料加手机号 */
public class MasterModle extends DesigninfoModle {
	private String mobile;
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
