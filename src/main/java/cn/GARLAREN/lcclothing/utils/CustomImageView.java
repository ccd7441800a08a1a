/*
 * Draws the image clipped to a circle centred in the view, with a diameter equal to the shorter
 * side; a 200×100 view shows a 100‑pixel circle in its middle.
 */
package cn.GARLAREN.lcclothing.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像
 */
public class CustomImageView extends ImageView {

	private final Path circle = new Path();

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 图片铺满整个圆
		setScaleType(ScaleType.CENTER_CROP);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path is rebuilt on every draw, so a change in the view's size takes effect at the
		// next draw.
		circle.reset();
		circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// Save and restore keep the clip limited to this view's own drawing.
		canvas.save();
		canvas.clipPath(circle);
		super.onDraw(canvas);
		canvas.restore();
	}
}
