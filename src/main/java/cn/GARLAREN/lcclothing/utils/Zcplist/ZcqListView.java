/*
 * Adds pull‑to‑refresh and load‑more to a ListView by changing its padding and drawing the header
 * and footer in that space. Touch handling turns a downward drag from the top into pullSpace and
 * header states; releasing past the header height calls refresh. The scroll listener and each
 * layout call checkLoadMore, which moves to LOADING when the last row shows. Callers end each
 * phase with setRefreshSuccess or setRefreshFail, and with setLoadMoreSuccess or stopLoadMore;
 * updateSpace then recomputes the padding from the state fields.
 */
package cn.GARLAREN.lcclothing.utils.Zcplist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 下拉刷新、上拉加载更多的列表。
 * 头部和底部不作为 ListView 的 header/footer 加入（点击回调里的 position 就是数据的位置），
 * 而是在刷新或加载时由列表留出上下的空白，画在里面。
 */
public class ZcqListView extends ListView {

	public interface OnStartListener {
		void onStart();
	}

	public interface OnItemClickListener {
		void onItemClick(ZcqListView parent, View view, int position, long id);
	}

	public interface OnItemLongClickListener {
		boolean onItemLongClick(ZcqListView parent, View view, int position, long id);
	}

	// 刷新状态：没有、正在刷新、刷新结束（短暂显示提示语）
	private static final int REFRESH_NONE = 0, REFRESHING = 1, REFRESH_DONE = 2;
	// 加载更多状态：关闭、等待列表滑到底、正在加载
	private static final int LOAD_OFF = 0, LOAD_READY = 1, LOADING = 2;

	private SimpleHeader header;
	private SimpleFooter footer;
	private OnStartListener onRefreshStart, onLoadMoreStart;
	/**
	 * The animation ids are animation resources; 0 turns that animation off.
	 */
	private int firstTopOffset, topInAnim, bottomInAnim;
	private int refreshState = REFRESH_NONE, loadState = LOAD_OFF;
	// 上次加载更多时的条数：条数没变时只有用户再滑动才会再加载
	private int loadCount = -1;
	/**
	 * keepTop is set when the top padding changes while row 0 shows. The next layoutChildren then
	 * uses it up.
	 */
	private boolean pulling, keepTop;
	/**
	 * Half of the finger's downward travel, in pixels.
	 */
	private int pullSpace;
	private float downY;
	/**
	 * The visible range from the last onScroll, used to spot rows that have just appeared.
	 */
	private int scrollState, lastFirst, lastLast;
	/**
	 * The padding from the layout; header and footer space is always added to these values, never
	 * to the current padding.
	 */
	private final int touchSlop, basePaddingTop, basePaddingBottom;

	/**
	 * Posted by endRefresh. refresh removes it, so a pending hide cannot collapse a newer refresh.
	 */
	private final Runnable hideHeader = new Runnable() {
		@Override
		public void run() {
			refreshState = REFRESH_NONE;
			updateSpace();
		}
	};

	public ZcqListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		basePaddingTop = getPaddingTop();
		basePaddingBottom = getPaddingBottom();
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
				scrollState = state;
				// A scroll that starts counts as the user's doing, so loading can retry even when
				// the item count has not changed.
				checkLoadMore(state != SCROLL_STATE_IDLE);
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				if (scrollState != SCROLL_STATE_IDLE && visible > 0) {
					// 滑动时新出现的行做进入动画
					if (first < lastFirst) {
						startItemAnim(getChildAt(0), topInAnim);
					}
					if (first + visible - 1 > lastLast) {
						startItemAnim(getChildAt(visible - 1), bottomInAnim);
					}
					checkLoadMore(false);
				}
				// This is recorded even when idle, so the next scroll compares against the current
				// range.
				lastFirst = first;
				lastLast = first + visible - 1;
			}
		});
	}

	public void setHeadable(SimpleHeader header) {
		this.header = header;
	}

	public void setFootable(SimpleFooter footer) {
		this.footer = footer;
	}

	/** 刷新头部距离顶部的距离 */
	public void setFirstTopOffset(int firstTopOffset) {
		this.firstTopOffset = firstTopOffset;
	}

	public void setItemAnimForTopIn(int topInAnim) {
		this.topInAnim = topInAnim;
	}

	public void setItemAnimForBottomIn(int bottomInAnim) {
		this.bottomInAnim = bottomInAnim;
	}

	public void setOnRefreshStartListener(OnStartListener listener) {
		onRefreshStart = listener;
	}

	public void setOnLoadMoreStartListener(OnStartListener listener) {
		onLoadMoreStart = listener;
	}

	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(ZcqListView.this, view, position, id);
			}
		});
	}

	public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
		super.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				return listener.onItemLongClick(ZcqListView.this, view, position, id);
			}
		});
	}

	/** 显示刷新头部并开始刷新 */
	public void refresh() {
		// Any pending hide is cancelled before the header is shown again.
		removeCallbacks(hideHeader);
		refreshState = REFRESHING;
		if (header != null) {
			header.setState(SimpleHeader.REFRESHING, null);
		}
		updateSpace();
		if (onRefreshStart != null) {
			onRefreshStart.onStart();
		}
	}

	public void setRefreshSuccess() {
		endRefresh(null);
	}

	public void setRefreshSuccess(String msg) {
		endRefresh(msg);
	}

	public void setRefreshFail(String msg) {
		endRefresh(msg);
	}

	/** 头部显示提示语一会儿后收起 */
	private void endRefresh(String msg) {
		// Only a refresh in progress can end; repeated calls are ignored.
		if (refreshState != REFRESHING) {
			return;
		}
		refreshState = REFRESH_DONE;
		if (header != null) {
			header.setState(SimpleHeader.DONE, msg);
		}
		invalidate();
		// With no message the header hides at once; otherwise the message stays for 800 ms.
		postDelayed(hideHeader, msg == null ? 0 : 800);
	}

	/** 开启加载更多：列表底部出现时开始加载 */
	public void startLoadMore() {
		loadState = LOAD_READY;
		// Resetting to -1 stops the count check from blocking the first load.
		loadCount = -1;
		updateSpace();
		// The layout that follows runs checkLoadMore, so a list already showing its last row
		// starts loading without a scroll.
		requestLayout();
	}

	/** 这一页加载完，下次滑到底时再加载 */
	public void setLoadMoreSuccess() {
		if (loadState == LOADING) {
			loadState = LOAD_READY;
			updateSpace();
		}
	}

	/** 没有更多数据，关闭加载更多 */
	public void stopLoadMore() {
		loadState = LOAD_OFF;
		updateSpace();
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		if (keepTop) {
			keepTop = false;
			// This holds when the padding changed but row 0 stayed where it was instead of moving
			// to the new padding edge.
			if (getFirstVisiblePosition() == 0 && getChildCount() > 0 && getChildAt(0).getTop() != getListPaddingTop()) {
				// 改 padding 的这次布局列表保持原来的位置，下一次布局让第一行跟着头部移动
				post(new Runnable() {
					@Override
					public void run() {
						setSelectionFromTop(0, 0);
					}
				});
			}
		}
		// Each layout, such as one after new data, checks again whether to load more.
		checkLoadMore(false);
	}

	private void checkLoadMore(boolean byUser) {
		// Every condition must pass: ready, not refreshing, a listener set, rows present, the last
		// row visible, and either a user scroll or a count that changed since the last load. With
		// 20 rows loaded and still 20, nothing happens until the user scrolls; at 40 rows it loads
		// once row 39 shows.
		int count = getCount();
		if (loadState != LOAD_READY || refreshState == REFRESHING || onLoadMoreStart == null || count == 0
				|| (!byUser && count == loadCount) || getLastVisiblePosition() < count - 1) {
			return;
		}
		// The state changes at once, so later checks in the same pass stop. The padding change and
		// the listener wait for the post, so they run after the current layout or scroll callback
		// returns.
		loadState = LOADING;
		loadCount = count;
		post(new Runnable() {
			@Override
			public void run() {
				updateSpace();
				onLoadMoreStart.onStart();
			}
		});
	}

	/** 按刷新和加载的状态留出头部、底部的空白 */
	private void updateSpace() {
		// With base padding 0, no offset and a 150 px header, the top padding is 90 while pulling
		// 90, 150 while refreshing or done, and 0 otherwise.
		int top = basePaddingTop;
		int bottom = basePaddingBottom;
		if (header != null && (pulling || refreshState != REFRESH_NONE)) {
			top += firstTopOffset + (pulling ? pullSpace : header.height);
		}
		if (footer != null && loadState == LOADING) {
			bottom += footer.height;
		}
		if (top != getPaddingTop() && getFirstVisiblePosition() == 0) {
			keepTop = true;
		}
		setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
		invalidate();
	}

	private boolean isAtTop() {
		// An empty list, or a first row at or below the top padding, counts as the top.
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	private void startItemAnim(View view, int anim) {
		if (view != null && anim != 0) {
			view.startAnimation(AnimationUtils.loadAnimation(getContext(), anim));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Recorded on every down event, so each gesture's start is known before onTouchEvent
			// handles it.
			downY = ev.getY();
		}
		return super.dispatchTouchEvent(ev);
	}

	/** 在顶部往下拉超过头部高度后松手就刷新 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		// Without a header, or while refreshing, the list behaves as a plain ListView.
		if (header == null || refreshState == REFRESHING) {
			return super.onTouchEvent(ev);
		}
		if (action == MotionEvent.ACTION_MOVE) {
			float dy = ev.getY() - downY;
			// Until a pull starts, an upward move or one away from the top resets downY. The pull
			// is then measured from where the finger was when the list reached its top.
			if (!pulling && (!isAtTop() || dy <= touchSlop)) {
				if (dy < 0 || !isAtTop()) {
					downY = ev.getY();
				}
				return super.onTouchEvent(ev);
			}
			if (!pulling) {
				// 开始下拉：取消列表自己的滑动和点击
				pulling = true;
				// The ListView gets a cancel, so it drops its pressed row and scroll tracking
				// while the pull runs.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			// A 320 px drag gives a pullSpace of 160. That is at least a 150 px header, so the
			// text switches to release.
			pullSpace = Math.max(0, (int) dy / 2);
			header.setState(pullSpace >= header.height ? SimpleHeader.RELEASE : SimpleHeader.PULL, null);
			updateSpace();
			return true;
		}
		if (pulling && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			pulling = false;
			// A release past the header height refreshes. A shorter one runs updateSpace with
			// pulling now false, which returns the padding to its base.
			if (pullSpace >= header.height) {
				refresh();
			} else {
				updateSpace();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (header != null && (pulling || refreshState != REFRESH_NONE)) {
			// The header sits just above the first row, so part of it stays off the top until
			// pullSpace reaches its height.
			header.draw(canvas, 0, getPaddingTop() - header.height, getWidth());
		}
		if (footer != null && loadState == LOADING) {
			// The footer goes under the last row when that row ends above the bottom padding, or
			// else at the padding's top edge.
			int top = getHeight() - getPaddingBottom();
			if (getChildCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
				top = Math.min(top, getChildAt(getChildCount() - 1).getBottom());
			}
			footer.draw(canvas, 0, top, getWidth());
		}
	}
}
