/*
 * Serializable product record. It holds an id, name, category id, price, logo and picture, a
 * quantity, and descriptive attributes (style, fabric code, elements, color, flower, weave and
 * introduction), all as strings. Any numeric use of price or nums has to parse the string and
 * handle null or non-numeric text.
 */
package cn.GARLAREN.lcclothing.entity;

import java.io.Serializable;

public class ProductModle implements Serializable {
	private String productId;
	private String productName;
	private String catId;
	private String price;
	/**
	 * logo and picture are separate image fields, and this class does not choose between them.
	 */
	private String logo;
	private String picture;
	/**
	 * The quantity is a string, and unlike ShopingModle there are no helpers here to step it up or
	 * down.
	 */
	private String nums;
	private String style;
	private String fabricCode;
	private String elements;
	private String color;
	private String flower;
	private String weave;
	private String introduction;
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
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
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
	public String getStyle() {
		return style;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public String getFabricCode() {
		return fabricCode;
	}
	public void setFabricCode(String fabricCode) {
		this.fabricCode = fabricCode;
	}
	public String getElements() {
		return elements;
	}
	public void setElements(String elements) {
		this.elements = elements;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getFlower() {
		return flower;
	}
	public void setFlower(String flower) {
		this.flower = flower;
	}
	public String getWeave() {
		return weave;
	}
	public void setWeave(String weave) {
		this.weave = weave;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
}
