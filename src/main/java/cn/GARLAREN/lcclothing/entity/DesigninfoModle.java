/*
 * Serializable master profile holding an id, name, logo, choice, agree and back strings, a float
 * score, service count, distance, coordinates and creation time. Only score is numeric, so it can
 * go straight to a RatingBar; callers must parse the other numbers from text. MasterModle extends
 * this class with a mobile number.
 */
package cn.GARLAREN.lcclothing.entity;

import java.io.Serializable;

public class DesigninfoModle implements Serializable {
	private String masterId;
	private String masterName;
	private String logo;
	private String choice;
	private String agree;
	private String back;
	/**
	 * Unlike the string fields, which start as null, the float score defaults to 0 when it is
	 * never set.
	 */
	private float score;
	private String serviceNum;
	private String distance;
	/**
	 * Latitude and longitude are strings, so any map or distance code has to parse them first.
	 */
	private String lat;
	private String lng;
	private String createTime;
	public String getMasterId() {
		return masterId;
	}
	public void setMasterId(String masterId) {
		this.masterId = masterId;
	}
	public String getMasterName() {
		return masterName;
	}
	public void setMasterName(String masterName) {
		this.masterName = masterName;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getChoice() {
		return choice;
	}
	public void setChoice(String choice) {
		this.choice = choice;
	}
	public String getAgree() {
		return agree;
	}
	public void setAgree(String agree) {
		this.agree = agree;
	}
	public String getBack() {
		return back;
	}
	public void setBack(String back) {
		this.back = back;
	}
	public float getScore() {
		return score;
	}
	public void setScore(float score) {
		this.score = score;
	}
	public String getServiceNum() {
		return serviceNum;
	}
	public void setServiceNum(String serviceNum) {
		this.serviceNum = serviceNum;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
