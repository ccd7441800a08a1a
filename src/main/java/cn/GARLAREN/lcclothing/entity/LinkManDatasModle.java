/*
 * Carries one data record as eight strings: its own id, ids tying it to a category, sample ratio,
 * sample and linkman, and a key, value and swing triple. It implements Serializable, so a record
 * can go through Java serialization. Every field is a String, so all of them serialize directly.
 * No serialVersionUID is declared, so the default one computed from the class is used.
 */
package cn.GARLAREN.lcclothing.entity;

import java.io.Serializable;

public class LinkManDatasModle implements Serializable {
	private String dataId;
	private String catId;
	private String sampleRatioId;
	private String sampleId;
	private String linkmanId;
	/**
	 * The dataKey and dataValue pair, like every field here, is stored as given; the setters do no
	 * validation, and unset fields read as null.
	 */
	private String dataKey;
	private String dataValue;
	private String dataSwing;
	
	public String getDataId() {
		return dataId;
	}
	public void setDataId(String dataId) {
		this.dataId = dataId;
	}
	public String getCatId() {
		return catId;
	}
	public void setCatId(String catId) {
		this.catId = catId;
	}
	public String getSampleRatioId() {
		return sampleRatioId;
	}
	public void setSampleRatioId(String sampleRatioId) {
		this.sampleRatioId = sampleRatioId;
	}
	public String getSampleId() {
		return sampleId;
	}
	public void setSampleId(String sampleId) {
		this.sampleId = sampleId;
	}
	public String getLinkmanId() {
		return linkmanId;
	}
	public void setLinkmanId(String linkmanId) {
		this.linkmanId = linkmanId;
	}
	public String getDataKey() {
		return dataKey;
	}
	public void setDataKey(String dataKey) {
		this.dataKey = dataKey;
	}
	public String getDataValue() {
		return dataValue;
	}
	public void setDataValue(String dataValue) {
		this.dataValue = dataValue;
	}
	public String getDataSwing() {
		return dataSwing;
	}
	public void setDataSwing(String dataSwing) {
		this.dataSwing = dataSwing;
	}

}
