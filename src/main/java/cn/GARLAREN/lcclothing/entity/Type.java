/*
 * Category pair with a numeric catId and a name. Other models keep catId as a string.
 */
package cn.GARLAREN.lcclothing.entity;

public class Type {
	private int catId;
	private String catName;
	public int getCatId() {
		return catId;
	}
	public void setCatId(int catId) {
		this.catId = catId;
	}
	public String getCatName() {
		return catName;
	}
	public void setCatName(String catName) {
		this.catName = catName;
	}
}
