/*
 * Holds one day as a label string plus the list of TimeAreasModle entries belonging to it. The
 * setter stores the list reference as given, and the list stays null until it is set.
 */
package cn.GARLAREN.lcclothing.entity;

import java.util.List;

public class DaysModle {
	private String day;
	private List<TimeAreasModle> timeAreas;
	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public List<TimeAreasModle> getTimeAreas() {
		return timeAreas;
	}

	public void setTimeAreas(List<TimeAreasModle> timeAreas) {
		this.timeAreas = timeAreas;
	}

}
