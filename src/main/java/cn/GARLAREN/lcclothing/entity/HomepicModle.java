/*
 * Holds a single image string, with plain accessors and nothing else.
 */
package cn.GARLAREN.lcclothing.entity;

public class HomepicModle {
	private String image;
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
}
