/*
 * Shop listing record holding an id, name, logo, area, address and distance, all as strings. The
 * distance arrives as text, so sorting shops by it requires parsing. The class is not
 * Serializable.
 */
package cn.GARLAREN.lcclothing.entity;

public class ShopModle {
	private String shopId;
	private String shopName;
	private String shopLogo;
	private String shopArea;
	private String shopAddress;
	private String distance;
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getShopLogo() {
		return shopLogo;
	}
	public void setShopLogo(String shopLogo) {
		this.shopLogo = shopLogo;
	}
	public String getShopArea() {
		return shopArea;
	}
	public void setShopArea(String shopArea) {
		this.shopArea = shopArea;
	}
	public String getShopAddress() {
		return shopAddress;
	}
	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
}
