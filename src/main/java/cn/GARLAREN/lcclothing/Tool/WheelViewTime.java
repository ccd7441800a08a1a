/*
 * Wheel picker over a list of strings: setData feeds both the wheel adapter and a copy kept here,
 * so getSelectedText can map the wheel's current index back to its string.
 */
package cn.GARLAREN.lcclothing.Tool;

import android.content.Context;
import android.util.AttributeSet;

import cn.GARLAREN.lcclothing.utils.Adder.Adter.ArrayWheelAdapter;
import cn.GARLAREN.lcclothing.utils.Adder.WheelView;

import java.util.ArrayList;

/**
 * 时间滚轮:显示一组文字,取选中的文字
 */
public class WheelViewTime extends WheelView {

	/**
	 * Starts empty, so getSelectedText throws IndexOutOfBoundsException until setData has supplied
	 * items.
	 */
	private ArrayList<String> data = new ArrayList<String>();

	public WheelViewTime(Context context) {
		this(context, null);
	}

	public WheelViewTime(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(ArrayList<String> data) {
		this.data = data;
		// The adapter gets an array snapshot; later changes to the list reach getSelectedText but
		// not the wheel.
		setViewAdapter(new ArrayWheelAdapter<String>(getContext(), data.toArray(new String[data.size()])));
	}

	/**
	 * 设置选中项
	 */
	public void setDefault(int index) {
		setCurrentItem(index);
	}

	/**
	 * 能否用手指滚动
	 */
	public void setScrolling(boolean scrolling) {
		setEnabled(scrolling);
	}

	public String getSelectedText() {
		// Assumes the wheel's current index is within the list.
		return data.get(getCurrentItem());
	}
}
