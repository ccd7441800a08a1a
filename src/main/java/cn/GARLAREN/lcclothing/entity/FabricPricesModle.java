package cn.GARLAREN.lcclothing.entity;

public class FabricPricesModle {
	private String firstPrice;
	private String lastPrice;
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
