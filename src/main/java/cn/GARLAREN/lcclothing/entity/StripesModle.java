/*
 * Holds one stripe name string, with a getter and setter only.
 */
package cn.GARLAREN.lcclothing.entity;

public class StripesModle {
	private String stripeName;
	public String getStripeName() {
		return stripeName;
	}
	public void setStripeName(String stripeName) {
		this.stripeName = stripeName;
	}
}
