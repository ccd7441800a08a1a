/*
 * Groups a month label string with its list of DaysModle entries. The list is stored as given and
 * stays null until it is set.
 */
package cn.GARLAREN.lcclothing.entity;

import java.util.List;

public class MonthModle {
	private String month;
	private List<DaysModle> days;
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public List<DaysModle> getDays() {
		return days;
	}
	public void setDays(List<DaysModle> days) {
		this.days = days;
	}
}
