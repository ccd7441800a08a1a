/*
 * Holds one front option as an id string and an image string; SignaModle keeps lists of these.
 */
package cn.GARLAREN.lcclothing.entity;

public class FrontsModle {
	private String frontId;
	private String frontImage;
	public String getFrontId() {
		return frontId;
	}
	public void setFrontId(String frontId) {
		this.frontId = frontId;
	}
	public String getFrontImage() {
		return frontImage;
	}
	public void setFrontImage(String frontImage) {
		this.frontImage = frontImage;
	}

}
