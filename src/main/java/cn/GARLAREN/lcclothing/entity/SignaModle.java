/*
 * Groups three lists: sign entries, front images and colors. This matches the grouping in
 * ReservationList, but it uses top-level element classes with String ids and ordinary accessors.
 */
package cn.GARLAREN.lcclothing.entity;

import java.util.List;

public class SignaModle {
	private List<SignsModle> signs;// 款式标签

	private List<FrontsModle> fronts;// 款式图片

	/**
	 * Colors list, stored by reference like the other two and null until setColors runs.
	 */
	private List<ColorsModle> colors;

	public List<SignsModle> getSigns() {
		return signs;
	}

	public void setSigns(List<SignsModle> signs) {
		this.signs = signs;
	}

	public List<FrontsModle> getFronts() {
		return fronts;
	}

	public void setFronts(List<FrontsModle> fronts) {
		this.fronts = fronts;
	}

	public List<ColorsModle> getColors() {
		return colors;
	}

	public void setColors(List<ColorsModle> colors) {
		this.colors = colors;
	}

}
