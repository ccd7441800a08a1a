/*
 * Holds the pull‑to‑refresh header: its state, its 50dp height and the colours it draws with.
 * ZcqListView sets the state while the user pulls and refreshes, then asks it to draw into the top
 * padding. The static helpers set up the paint and draw a circle‑and‑text line for this class and
 * for SimpleFooter alike.
 */
package cn.GARLAREN.lcclothing.utils.Zcplist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * ZcqListView 的下拉刷新头部：不是 View，由列表画在它顶部留出的空白里。
 */
public class SimpleHeader {

	/**
	 * These states choose the text; DONE shows the message passed to setState.
	 */
	static final int PULL = 0, RELEASE = 1, REFRESHING = 2, DONE = 3;

	final int height;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int textColor = 0xff666666;
	private int circleColor = 0xff999999;
	private int state;
	/**
	 * The message shown in the DONE state; null means nothing is drawn.
	 */
	private String msg;

	public SimpleHeader(Context context) {
		height = (int) (50 * context.getResources().getDisplayMetrics().density);
		initPaint(context, paint);
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setCircleColor(int circleColor) {
		this.circleColor = circleColor;
	}

	/** 状态和刷新结束时的提示语 */
	void setState(int state, String msg) {
		this.state = state;
		this.msg = msg;
	}

	void draw(Canvas canvas, int left, int top, int right) {
		// For DONE with a null msg, text is null and the header draws nothing.
		String text = state == PULL ? "下拉刷新" : state == RELEASE ? "松开刷新" : state == REFRESHING ? "正在刷新..." : msg;
		if (text != null) {
			// The circle is only outlined while pulling, and filled while it says release,
			// refreshing or done.
			drawLine(canvas, paint, circleColor, state != PULL, textColor, text, left, top, right, height);
		}
	}

	/**
	 * Shared with SimpleFooter. It sets 14sp text and a 2dp stroke for the outlined circle.
	 */
	static void initPaint(Context context, Paint paint) {
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
		paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
	}

	/** 在一行的中间画一个小圆圈和一段文字 */
	static void drawLine(Canvas canvas, Paint paint, int circleColor, boolean fill, int textColor, String text,
			int left, int top, int right, int height) {
		// The circle's diameter equals the text size.
		float radius = paint.getTextSize() / 2;
		// x is where the text starts, one radius right of the centred position. With left 0, right
		// 1000, text width 200 and text size 40, x is 420, the circle spans 360–400 and the text
		// spans 420–620.
		float x = (left + right - paint.measureText(text)) / 2 + radius;
		float y = top + height / 2f;
		paint.setColor(circleColor);
		paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
		canvas.drawCircle(x - radius * 2, y, radius, paint);
		// The style goes back to FILL so the text is not drawn as an outline.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(textColor);
		// Offsetting by half of (descent + ascent) centres the glyphs vertically on y.
		canvas.drawText(text, x, y - (paint.descent() + paint.ascent()) / 2, paint);
	}
}
