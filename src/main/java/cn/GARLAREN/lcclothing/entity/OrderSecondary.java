/*
 * Serializable order record. It holds the ids, address, appointment time, category, coupon code,
 * payment status, total price and type as strings, plus an embedded MasterModle, a list of
 * OrderItem lines and a list of StylsModle entries. Every nested type is also Serializable, which
 * the whole object graph needs in order to serialize. The selected flag keeps UI choice state on
 * the record itself.
 */
package cn.GARLAREN.lcclothing.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderSecondary implements Serializable {
	private String orderId;
	private String orderNo;
	private String address;
	private String addressId;
	private String appointTime;
	private String catId;
	private String category;
	private String couponCode;
	private String payStatus;
	/**
	 * The total price is text, so summing or comparing totals requires parsing it first.
	 */
	private String totalPrice;
	private String type;
	/**
	 * Starts as false, so a list screen can toggle it per order without keeping a separate
	 * selection set.
	 */
	private boolean selected;
	private MasterModle master;
	/**
	 * Both lists are declared as ArrayList rather than List, so the getters return a concrete
	 * Serializable type and the setters require one.
	 */
	private ArrayList<OrderItem> items;
	private ArrayList<StylsModle> styles;
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAddressId() {
		return addressId;
	}
	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}
	public String getAppointTime() {
		return appointTime;
	}
	public void setAppointTime(String appointTime) {
		this.appointTime = appointTime;
	}
	public String getCatId() {
		return catId;
	}
	public void setCatId(String catId) {
		this.catId = catId;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getCouponCode() {
		return couponCode;
	}
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	public String getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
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
	public MasterModle getMaster() {
		return master;
	}
	public void setMaster(MasterModle master) {
		this.master = master;
	}
	public ArrayList<OrderItem> getItems() {
		return items;
	}
	public void setItems(ArrayList<OrderItem> items) {
		this.items = items;
	}
	public ArrayList<StylsModle> getStyles() {
		return styles;
	}
	public void setStyles(ArrayList<StylsModle> styles) {
		this.styles = styles;
	}
}
