/*
 * Draws a vertical picker with currentItem centred on a highlight band and its neighbours above
 * and below. Drags call doScroll directly, while flings run a Scroller whose positions
 * computeScroll feeds back into doScroll as deltas. When motion stops, justify animates the
 * leftover offset back to zero. Every change to currentItem goes through changeCurrentItem, which
 * notifies the listeners. setViewAdapter must be called before touch input or setCurrentItem has
 * any effect.
 */
package cn.GARLAREN.lcclothing.utils.Adder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import cn.GARLAREN.lcclothing.utils.Adder.Adter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件:上下拖动或甩动选择,中间一项是当前项并高亮显示
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;// 可见项数
	private ArrayWheelAdapter<?> viewAdapter;
	private int currentItem;
	/**
	 * A positive offset moves the rows down. doScroll keeps it within about half a row of zero by
	 * switching currentItem whenever it crosses that point.
	 */
	private float offset;// 滚动中当前项离中间的距离
	private int itemHeight;
	private int lastScrollY;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Scroller scroller;
	private GestureDetector gestureDetector;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
		// The row height is 2.2 times the text size. For example, 18sp at density 2 gives 36px
		// text and 79px rows.
		itemHeight = (int) (paint.getTextSize() * 2.2f);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// The detector reports the distance as old position minus new, so the sign is
				// flipped to make a downward drag positive.
				doScroll(-distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The fling starts at 0, so lastScrollY resets for the computeScroll deltas. With
				// 10 items, currentItem 3 and 79px rows, the bounds are -474 to 237.
				lastScrollY = 0;
				// 最远甩到第一项或最后一项
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, (currentItem + 1 - viewAdapter.getItemsCount()) * itemHeight, currentItem * itemHeight);
				invalidate();
				return true;
			}
		});
	}

	public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
		this.viewAdapter = viewAdapter;
		scroller.forceFinished(true);
		offset = 0;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		scroller.forceFinished(true);
		offset = 0;
		// Out-of-range indices are clamped: with 10 items, -2 becomes 0 and 12 becomes 9.
		changeCurrentItem(Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1)));
		invalidate();
	}

	private void changeCurrentItem(int index) {
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	/**
	 * 滚动dy像素(向下为正),滚过半项就换当前项
	 */
	private void doScroll(float dy) {
		int count = viewAdapter.getItemsCount();
		offset += dy;
		// A rounded whole row of offset moves the index one step the other way. For example,
		// offset 50 over 79px rows rounds to 1, so item 3 becomes 2, and the next line leaves an
		// offset of 50 - 79 = -29.
		int index = Math.max(0, Math.min(currentItem - Math.round(offset / itemHeight), count - 1));
		offset -= (currentItem - index) * itemHeight;
		// 到头了不再滚
		if (index == 0 && offset > 0 || index == count - 1 && offset < 0) {
			offset = 0;
		}
		changeCurrentItem(index);
		invalidate();
	}

	/**
	 * 停下后把当前项滚回正中
	 */
	private void justify() {
		if (Math.abs(offset) < 1) {
			offset = 0;
			invalidate();
			return;
		}
		lastScrollY = 0;
		// Scrolls by minus the remaining offset over 200 ms, and computeScroll drives the offset
		// to zero through doScroll.
		scroller.startScroll(0, 0, 0, Math.round(-offset), 200);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (!scroller.computeScrollOffset()) {
			return;
		}
		doScroll(scroller.getCurrY() - lastScrollY);
		lastScrollY = scroller.getCurrY();
		if (scroller.isFinished()) {
			justify();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return false;
		}
		int action = event.getActionMasked();
		// Release snaps into place only when the detector did not consume the event and no fling
		// is running. A fling snaps through computeScroll when it ends.
		if (!gestureDetector.onTouchEvent(event) && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		for (int i = 0; viewAdapter != null && i < viewAdapter.getItemsCount(); i++) {
			width = Math.max(width, (int) paint.measureText(viewAdapter.getItemText(i)));
		}
		setMeasuredDimension(resolveSize(width + itemHeight, widthMeasureSpec), resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		// 当前项的底色
		paint.setColor(0xFFF4F1EC);
		canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
		if (viewAdapter == null) {
			return;
		}
		float baseline = -(paint.ascent() + paint.descent()) / 2;
		// Draws one more row on each side than fits, so rows partly scrolled in at the edges still
		// appear. For example, 395px / 79 = 5, / 2 = 2, + 1 = 3.
		int half = getHeight() / itemHeight / 2 + 1;
		for (int i = Math.max(0, currentItem - half); i <= currentItem + half && i < viewAdapter.getItemsCount(); i++) {
			paint.setColor(i == currentItem ? 0xFFAC8446 : 0xFF888888);
			canvas.drawText(viewAdapter.getItemText(i), getWidth() / 2f, centerY + (i - currentItem) * itemHeight + offset + baseline, paint);
		}
	}
}
