/*
 * Holds one price entry as three strings: an id and a first and a last price. The prices are kept
 * as text, so any arithmetic or comparison must parse them first.
 */
package cn.GARLAREN.lcclothing.entity;

public class FabricpicModle {
	private String faPriceId;
	private String firstPrice;
	private String lastPrice;
	public String getFaPriceId() {
		return faPriceId;
	}
	public void setFaPriceId(String faPriceId) {
		this.faPriceId = faPriceId;
	}
	public String getFirstPrice() {
		return firstPrice;
	}
	public void setFirstPrice(String firstPrice) {
		this.firstPrice = firstPrice;
	}
	public String getLastPrice() {
		return lastPrice;
	}
	public void setLastPrice(String lastPrice) {
		this.lastPrice = lastPrice;
	}

}
