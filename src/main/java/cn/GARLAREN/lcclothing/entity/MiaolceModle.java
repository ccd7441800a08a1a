/*
 * Groups three lists, of StripesModle, FabricPricesModle and ElementsModle entries, behind plain
 * accessors. Each setter stores the list reference as given, and each list is null until it is
 * set.
 */
package cn.GARLAREN.lcclothing.entity;

import java.util.List;

public class MiaolceModle {
	private List<StripesModle> stripes;
	private List<FabricPricesModle> fabricPrices;
	public List<FabricPricesModle> getFabricPrices() {
		return fabricPrices;
	}

	public void setFabricPrices(List<FabricPricesModle> fabricPrices) {
		this.fabricPrices = fabricPrices;
	}

	public List<ElementsModle> getElements() {
		return elements;
	}

	public void setElements(List<ElementsModle> elements) {
		this.elements = elements;
	}

	/**
	 * Declared after its accessors, which changes nothing at runtime; like the other two lists it
	 * is null until setElements runs.
	 */
	private List<ElementsModle> elements;
	public List<StripesModle> getStripes() {
		return stripes;
	}

	public void setStripes(List<StripesModle> stripes) {
		this.stripes = stripes;
	}

	
}
