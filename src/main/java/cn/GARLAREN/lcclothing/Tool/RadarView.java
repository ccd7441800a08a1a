/*
 * Draws a radar face of three rings and a cross centred in the view, plus a 45-degree filled wedge
 * whose position advances 2 degrees on every draw. Nothing in this class calls invalidate, so the
 * sweep moves only when something else redraws the view.
 */
package cn.GARLAREN.lcclothing.Tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 雷达:三个圆圈加十字线,扫描扇形每画一次转2度
 */
public class RadarView extends View {

	private int angle;// 扫描角度
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();

	public RadarView(Context context) {
		this(context, null);
	}

	public RadarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Two pixels inside the half-size so the 2-pixel stroke of the outer ring stays within the
		// view.
		float radius = Math.min(cx, cy) - 2;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(0xAAAC8446);
		for (int i = 1; i <= 3; i++) {
			canvas.drawCircle(cx, cy, radius * i / 3, paint);
		}
		canvas.drawLine(cx - radius, cy, cx + radius, cy, paint);
		canvas.drawLine(cx, cy - radius, cx, cy + radius, paint);
		// 扫描扇形
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x66AC8446);
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// Starts 45 degrees behind angle, so the wedge's leading edge is at angle.
		canvas.drawArc(oval, angle - 45, 45, true, paint);
		// Modulo keeps angle between 0 and 358; e.g. 358 becomes 0.
		angle = (angle + 2) % 360;
	}
}
