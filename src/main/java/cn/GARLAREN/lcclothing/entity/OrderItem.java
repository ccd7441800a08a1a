/*
 * Serializable order line holding a product name, picture, quantity and price, all as strings.
 * Quantity and price must be parsed before any arithmetic, and a null or non-numeric value makes
 * that parse throw.
 */
package cn.GARLAREN.lcclothing.entity;

import java.io.Serializable;

public class OrderItem implements Serializable {
	private String productName;
	private String picture;
	private String nums;
	private String price;
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getNums() {
		return nums;
	}
	public void setNums(String nums) {
		this.nums = nums;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
}
