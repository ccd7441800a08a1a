/*
 * Holds one element name string, with a getter and setter only.
 */
package cn.GARLAREN.lcclothing.entity;

public class ElementsModle {
	private String elementName;
	public String getElementName() {
		return elementName;
	}
	public void setElementName(String elementName) {
		this.elementName = elementName;
	}
}
