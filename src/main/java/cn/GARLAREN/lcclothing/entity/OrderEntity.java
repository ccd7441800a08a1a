/*
 * Wraps a list of OrderModle entries in a single data field, which is null until setData is
 * called.
 */
package cn.GARLAREN.lcclothing.entity;

import java.util.List;

/**
 * 订单model类实体
 */
public class OrderEntity {
	private List<OrderModle> data;

	public List<OrderModle> getData() {
		return data;
	}

	public void setData(List<OrderModle> data) {
		this.data = data;
	}
}
