/*
 * Wraps an array for WheelView, giving its length and each item's toString() text. A null element
 * makes getItemText throw.
 */
package cn.GARLAREN.lcclothing.utils.Adder.Adter;

import android.content.Context;

/**
 * 数组滚轮适配器,每一项显示为toString()
 */
public class ArrayWheelAdapter<T> {

	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public String getItemText(int index) {
		return items[index].toString();
	}
}
