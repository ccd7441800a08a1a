/*
 * Pairs a sign id with its sign text, both strings, with plain accessors.
 */
package cn.GARLAREN.lcclothing.entity;

public class SignsModle {
	private String signId;
	private String sign;
	public String getSignId() {
		return signId;
	}
	public void setSignId(String signId) {
		this.signId = signId;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
}
