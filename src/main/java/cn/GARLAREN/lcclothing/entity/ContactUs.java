/*
 * Holds one contact phone number as a string, with plain accessors.
 */
package cn.GARLAREN.lcclothing.entity;

public class ContactUs {
	private String phone;
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
}
