/*
 * Holds one color option as two strings, an id and an image value; SignaModle keeps lists of
 * these.
 */
package cn.GARLAREN.lcclothing.entity;

public class ColorsModle {
	private String colorId;
	private String colorImage;
	public String getColorId() {
		return colorId;
	}
	public void setColorId(String colorId) {
		this.colorId = colorId;
	}
	public String getColorImage() {
		return colorImage;
	}
	public void setColorImage(String colorImage) {
		this.colorImage = colorImage;
	}
	
}
