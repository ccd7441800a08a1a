/*
 * Time slot record holding an id, a time range text and a flash string. The flash value is kept as
 * raw text, and this class gives no meaning to its values.
 */
package cn.GARLAREN.lcclothing.entity;

public class TimeAreasModle {
	private String timeId;
	private String timeArea;
	private String flash;
	public String getTimeId() {
		return timeId;
	}
	public void setTimeId(String timeId) {
		this.timeId = timeId;
	}
	public String getTimeArea() {
		return timeArea;
	}
	public void setTimeArea(String timeArea) {
		this.timeArea = timeArea;
	}
	public String getFlash() {
		return flash;
	}
	public void setFlash(String flash) {
		this.flash = flash;
	}
}
