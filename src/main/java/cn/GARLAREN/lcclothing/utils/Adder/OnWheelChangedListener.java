package cn.GARLAREN.lcclothing.utils.Adder;

/**
 * 滚轮当前项改变的监听
 */
public interface OnWheelChangedListener {
	/**
	 * 当前项改变时调用(代码设置或手指拖动、甩动都会调用)
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
