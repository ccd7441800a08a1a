/*
 * Serializable style entry held inside OrderSecondary, with a category name, image, quantity and
 * price as strings. Being Serializable keeps the enclosing order serializable.
 */
package cn.GARLAREN.lcclothing.entity;

import java.io.Serializable;

public class StylsModle implements Serializable {
	private String catName;
	private String image;
	private String nums;
	private String price;
	public String getCatName() {
		return catName;
	}
	public void setCatName(String catName) {
		this.catName = catName;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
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
