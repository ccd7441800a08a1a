/*
 * Coupon record holding price, coupon, coupon code, end time and rule name, all as strings. The
 * amounts and the end time are text, so comparing dates or subtracting amounts requires parsing
 * first.
 */
package cn.GARLAREN.lcclothing.entity;

public class youhuijModle {
	private String price;
	private String coupon;
	private String couponCode;
	private String endTime;
	private String ruleName;
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getCoupon() {
		return coupon;
	}
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	public String getCouponCode() {
		return couponCode;
	}
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getRuleName() {
		return ruleName;
	}
	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}
}
