/*
 * Carries one record of eighteen string fields: creation time, lng/lat coordinates, a master id
 * and name, mobile, score, balance, service area and several other flag or count values. Every
 * value is held as text, including the coordinates and numeric-looking ones such as score, balance
 * and fabricNum, so callers must parse them before doing arithmetic or comparisons. It implements
 * Serializable, so a record can go through Java serialization. All fields are Strings, which
 * serialize directly. Accessors are plain reads and writes with no validation, and every field is
 * null until its setter runs.
 */
package cn.GARLAREN.lcclothing.entity;

import java.io.Serializable;

public class QueryByAreaModle implements Serializable{
	private String createTime;
    /**
     * lng and lat stay strings, so code that plots or compares locations must handle null or
     * non-numeric values when it parses them.
     */
    private String lng;
    private String lat;
    private String masterId;
    private String masterName;
    private String fabricNum;
    private String logo;
    private String choice;
    private String cert;
    private String back;
    private String withdraw;
    private String agree;
    private String sex;
    private String myServiceNum;
    private String serviceArea;
    private String score;
    private String balance;
	private String mobile;
	/**
	 * Accessors follow the alphabetical order of the field names rather than declaration order,
	 * except for mobile, which comes first.
	 */
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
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
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getCert() {
		return cert;
	}
	public void setCert(String cert) {
		this.cert = cert;
	}
	public String getChoice() {
		return choice;
	}
	public void setChoice(String choice) {
		this.choice = choice;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getFabricNum() {
		return fabricNum;
	}
	public void setFabricNum(String fabricNum) {
		this.fabricNum = fabricNum;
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
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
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
	public String getMyServiceNum() {
		return myServiceNum;
	}
	public void setMyServiceNum(String myServiceNum) {
		this.myServiceNum = myServiceNum;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getServiceArea() {
		return serviceArea;
	}
	public void setServiceArea(String serviceArea) {
		this.serviceArea = serviceArea;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getWithdraw() {
		return withdraw;
	}
	public void setWithdraw(String withdraw) {
		this.withdraw = withdraw;
	}
	

}
