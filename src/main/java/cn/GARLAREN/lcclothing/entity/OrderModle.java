/*
 * Booking record that ties a master id and a user id to an appointment time, a dispaly string and
 * an embedded MasterModle. Unlike OrderSecondary it is not Serializable, so it cannot be put into
 * an Intent whole as a Serializable extra.
 */
package cn.GARLAREN.lcclothing.entity;

public class OrderModle {
	private String masterId;
	private String userId;
	private String appointTime;
	private String dispaly;
	private MasterModle master;
	public String getMasterId() {
		return masterId;
	}
	public void setMasterId(String masterId) {
		this.masterId = masterId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getAppointTime() {
		return appointTime;
	}
	public void setAppointTime(String appointTime) {
		this.appointTime = appointTime;
	}
	public String getDispaly() {
		return dispaly;
	}
	public void setDispaly(String dispaly) {
		this.dispaly = dispaly;
	}
	public MasterModle getMaster() {
		return master;
	}
	public void setMaster(MasterModle master) {
		this.master = master;
	}
}
