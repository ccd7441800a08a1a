/*
 * Builds a row of equal‑width text tabs from a list of titles and ties them to a ViewPager.
 * Tapping a tab switches the pager. Page scrolling moves a 3dp bar under the tabs, and page
 * selection recolours the tab texts. setTabItemTitles should run before setViewPager, because
 * selectTab colours the children that exist at that time.
 */
package cn.GARLAREN.lcclothing.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.GARLAREN.lcclothing.R;

/**
 * ViewPager 的标签栏：每个标题一个标签，选中的页下面画一条指示线，跟着翻页移动
 */
public class ViewPagerIndicator extends LinearLayout {

	private final Paint paint = new Paint();
	private ViewPager viewPager;
	// 指示线的位置（以标签为单位）
	private float offset;

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		paint.setColor(getResources().getColor(R.color.mian));
	}

	public void setTabItemTitles(List<String> titles) {
		removeAllViews();
		for (int i = 0; i < titles.size(); i++) {
			// A final copy of the index for the click listener to capture.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(titles.get(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextColor(getResources().getColor(R.color.textnormal));
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (viewPager != null) {
						viewPager.setCurrentItem(position);
					}
				}
			});
			// Zero width with weight 1 makes every tab getWidth()/childCount wide, the same width
			// dispatchDraw uses for the bar.
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
	}

	public void setViewPager(ViewPager viewPager, int startPos) {
		this.viewPager = viewPager;
		// This replaces any page‑change listener already set on the pager.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Position 1 with positionOffset 0.25 gives 1.25, so the bar spans from 1.25 to
				// 2.25 tab widths.
				offset = position + positionOffset;
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// The offset and colours are set directly, so the start tab is marked even if the pager
		// raises no callback for it.
		viewPager.setCurrentItem(startPos);
		offset = startPos;
		selectTab(startPos);
	}

	private void selectTab(int position) {
		// Every child is assumed to be one of the TextViews added by setTabItemTitles.
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(getResources().getColor(i == position ? R.color.mian : R.color.textnormal));
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The bar is drawn after the children, so it lies on top of them along the bottom edge.
		super.dispatchDraw(canvas);
		// With no tabs there is no width to divide by, so nothing is drawn.
		if (getChildCount() > 0) {
			float width = getWidth() / (float) getChildCount();
			float line = 3 * getResources().getDisplayMetrics().density;
			canvas.drawRect(offset * width, getHeight() - line, (offset + 1) * width, getHeight(), paint);
		}
	}
}
