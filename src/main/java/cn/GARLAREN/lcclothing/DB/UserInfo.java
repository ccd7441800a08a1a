/*
 * Plain holder for one user record, with a getter and setter per field and no checks, so each
 * field stays null or 0 until set. Its fields line up with the columns Dbdatabase creates, two
 * ints and the rest strings.
 */
package cn.GARLAREN.lcclothing.DB;

public class UserInfo {
	/**
	 * An int, paralleling the INTEGER ID column; 0 until setUserId is called.
	 */
	private int userId;
	private String name;
	private String mobile;
	private String category;
	/**
	 * The only other int field, paralleling the INTEGER REFSTATE column.
	 */
	private int refState;
	/**
	 * Held as a String to match its TEXT column; nothing here checks that it is numeric.
	 */
	private String balance;
	private String age;
	private String bathday;
	private String star;
	private String height;
	private String weight;
	private String sex;
	private String logo;
	private String recordCode;
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public int getRefState() {
		return refState;
	}
	public void setRefState(int refState) {
		this.refState = refState;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getBathday() {
		return bathday;
	}
	public void setBathday(String bathday) {
		this.bathday = bathday;
	}
	public String getStar() {
		return star;
	}
	public void setStar(String star) {
		this.star = star;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getRecordCode() {
		return recordCode;
	}
	public void setRecordCode(String recordCode) {
		this.recordCode = recordCode;
	}
}
