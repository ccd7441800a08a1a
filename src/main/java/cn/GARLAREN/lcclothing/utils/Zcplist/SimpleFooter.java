/*
 * Holds the "loading" footer of ZcqListView: a 50dp‑high row with a filled circle and fixed grey
 * text. The list draws it through the shared SimpleHeader helpers.
 */
package cn.GARLAREN.lcclothing.utils.Zcplist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * ZcqListView 的加载更多底部：加载中时由列表画在数据的下面。
 */
public class SimpleFooter {

	/**
	 * Read by ZcqListView to reserve bottom padding and place the drawing.
	 */
	final int height;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int circleColor = 0xff999999;

	public SimpleFooter(Context context) {
		height = (int) (50 * context.getResources().getDisplayMetrics().density);
		SimpleHeader.initPaint(context, paint);
	}

	public void setCircleColor(int circleColor) {
		this.circleColor = circleColor;
	}

	void draw(Canvas canvas, int left, int top, int right) {
		// The footer's circle is always filled, unlike the header's pull state.
		SimpleHeader.drawLine(canvas, paint, circleColor, true, 0xff666666, "正在加载...", left, top, right, height);
	}
}
