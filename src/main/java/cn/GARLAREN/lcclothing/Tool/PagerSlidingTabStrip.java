/*
 * Tab strip for a ViewPager: setViewPager builds one TextView per adapter page inside a horizontal
 * LinearLayout and installs a page-change listener. Scroll callbacks store the current page and
 * its offset, scroll the strip and trigger onDraw, which paints the underline, a sliding indicator
 * and dividers. Selection callbacks store the selected page and recolor the texts through
 * updateTabStyles. Setters that change layout or text go through updateTabStyles, while paint-only
 * setters just invalidate. setViewPager needs the pager's adapter set first and replaces any
 * page-change listener the pager already had.
 */
package cn.GARLAREN.lcclothing.Tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签条:标题取自适配器的getPageTitle,点标签翻页,下标随页面滑动
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private LinearLayout tabsContainer;
	private ViewPager pager;
	private int currentPosition;// 下标所在页
	private float currentPositionOffset;// 滑向下一页的比例
	private int selectedPosition;// 选中页
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * When true, tabs get width 0 and weight 1, so all tabs split the strip width evenly;
	 * otherwise each tab wraps its text.
	 */
	private boolean shouldExpand;
	private int indicatorColor = 0xFF666666;
	/**
	 * ARGB colors: a translucent black for the underline and dividers.
	 */
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	private int tabTextColor = 0xFF666666;
	private int selectedTextColor = 0xFF666666;
	/**
	 * All in pixels, converted once from dp or sp in the constructor.
	 */
	private int indicatorHeight, underlineHeight, dividerPadding, tabPadding, scrollOffset, tabTextSize;
	private int tabBackgroundResId;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill-viewport stretches the container to the view's width so expanded tabs have space to
		// share.
		setFillViewport(true);
		// A ViewGroup skips onDraw by default; without this the underline, indicator and dividers
		// would never be painted.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Example: at a density of 2, 3 dp becomes 6 px; the cast truncates any fraction.
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm);
		underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
		dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);
		tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, dm);
		scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, dm);
		tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				currentPosition = position;
				currentPositionOffset = positionOffset;
				View tab = tabsContainer.getChildAt(position);
				// Keeps the point the indicator has reached scrollOffset pixels from the left
				// edge; e.g. a tab at left 300, width 200, offset 0.5 and scrollOffset 104 gives
				// scrollTo(296). HorizontalScrollView clamps values outside its scroll range.
				scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - scrollOffset, 0);
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				selectedPosition = position;
				updateTabStyles();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		tabsContainer.removeAllViews();
		// One tab per page, titled from getPageTitle; earlier tabs were removed above so repeated
		// calls don't duplicate them.
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			// Each listener captures its own final copy of the index, so a tap jumps to that tab's
			// page.
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab);
		}
		// Seeds both positions from the pager so the indicator and text colors match the current
		// page before any scroll callback arrives.
		currentPosition = selectedPosition = pager.getCurrentItem();
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			// Layout params are rebuilt on every call so a change to shouldExpand applies to
			// existing tabs.
			tab.setLayoutParams(shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			tab.setBackgroundResource(tabBackgroundResId);
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			// Pixel unit because tabTextSize already holds pixels; setTextSize therefore also
			// expects pixels.
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
			tab.setTextColor(i == selectedPosition ? selectedTextColor : tabTextColor);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Without tabs getChildAt would return null below.
		if (tabsContainer.getChildCount() == 0) {
			return;
		}
		int height = getHeight();
		// 底线
		paint.setColor(underlineColor);
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
		// 下标,滑动时在两个标签之间
		View tab = tabsContainer.getChildAt(currentPosition);
		float left = tab.getLeft();
		float right = tab.getRight();
		// During a swipe the indicator's edges move toward the next tab; e.g. tab 0 spanning 0 to
		// 200 and tab 1 spanning 200 to 500 at offset 0.25 gives 50 to 275. The last tab has no
		// next tab, so it is never interpolated.
		if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
			View next = tabsContainer.getChildAt(currentPosition + 1);
			left += currentPositionOffset * (next.getLeft() - left);
			right += currentPositionOffset * (next.getRight() - right);
		}
		paint.setColor(indicatorColor);
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);
		// 分割线
		paint.setColor(dividerColor);
		// A one-pixel line at the right edge of every tab but the last, inset by dividerPadding at
		// top and bottom.
		for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
			int x = tabsContainer.getChildAt(i).getRight();
			canvas.drawRect(x, dividerPadding, x + 1, height - dividerPadding, paint);
		}
	}

	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		updateTabStyles();
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeight) {
		this.underlineHeight = underlineHeight;
		invalidate();
	}

	public void setIndicatorHeight(int indicatorHeight) {
		this.indicatorHeight = indicatorHeight;
		invalidate();
	}

	/**
	 * Takes pixels, not sp.
	 */
	public void setTextSize(int textSize) {
		this.tabTextSize = textSize;
		updateTabStyles();
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	public void setSelectedTextColor(int selectedTextColor) {
		this.selectedTextColor = selectedTextColor;
		updateTabStyles();
	}

	/**
	 * 标签背景,0为不要背景
	 */
	public void setTabBackground(int resId) {
		// 0 clears the background, since setBackgroundResource(0) removes it.
		this.tabBackgroundResId = resId;
		updateTabStyles();
	}
}
