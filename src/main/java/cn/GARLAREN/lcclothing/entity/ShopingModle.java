/*
 * Serializable cart line holding cart, user, product, category and fabric ids, the product and
 * category names, quantity, picture, price and type as strings, plus a UI selected flag. addNum
 * and subNum compute the next quantity from nums but never store it, so the caller must write the
 * result back with setNums.
 */
package cn.GARLAREN.lcclothing.entity;

import java.io.Serializable;

public class ShopingModle implements Serializable {
	private String cartId;
	private String userId;
	private String productId;
	private String productName;
	private String catId;
	private String catName;
	private String category;
	private String fabricId;
	private String nums;
	private String picture;
	private String price;
	private String type;
	/**
	 * Defaults to false until it is set, so a new cart line starts unselected.
	 */
	private boolean selected;
	public String getCartId() {
		return cartId;
	}
	public void setCartId(String cartId) {
		this.cartId = cartId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getCatId() {
		return catId;
	}
	public void setCatId(String catId) {
		this.catId = catId;
	}
	public String getCatName() {
		return catName;
	}
	public void setCatName(String catName) {
		this.catName = catName;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getFabricId() {
		return fabricId;
	}
	public void setFabricId(String fabricId) {
		this.fabricId = fabricId;
	}
	public String getNums() {
		return nums;
	}
	public void setNums(String nums) {
		this.nums = nums;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	/** 数量加一 */
	public int addNum() {
		// Returns nums plus one and leaves nums unchanged, so "3" gives 4. A null or non-numeric
		// nums throws NumberFormatException.
		return Integer.parseInt(nums) + 1;
	}
	/** 数量减一，至少为一 */
	public int subNum() {
		// The result is clamped at one: "3" gives 2, "1" stays 1, and "0" also returns 1.
		return Math.max(1, Integer.parseInt(nums) - 1);
	}
}
