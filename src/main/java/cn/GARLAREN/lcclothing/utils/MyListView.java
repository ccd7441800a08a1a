/*
 * Measures itself with a huge AT_MOST height, so ListView lays out every row and takes the full
 * height of its content. That lets it sit inside a ScrollView.
 */
package cn.GARLAREN.lcclothing.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 按全部内容测量高度的 ListView，可以放在 ScrollView 里
 */
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits below the two mode bits of a MeasureSpec.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
