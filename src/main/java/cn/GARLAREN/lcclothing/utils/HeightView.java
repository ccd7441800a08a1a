/*
 * Shows a vertical ruler of 200 rows standing for 100 to 299 cm and tracks the height under the
 * middle visible row. On inflate it loads the height layout, attaches MyAdaptert and installs a
 * scroll listener. The listener recomputes value on every scroll and passes it to the
 * HeightListener given through setListener. On the first scroll that has visible rows, it jumps so
 * the middle row is 180 cm. From then on, whenever scrolling stops, it snaps the list to whole
 * rows and clamps the height to 130 to 260 cm.
 */
package cn.GARLAREN.lcclothing.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.GARLAREN.lcclothing.R;

public class HeightView extends RelativeLayout {

	private ListView heightlist;

	/**
	 * Height in cm under the middle visible row: the first visible position plus half the visible
	 * count plus 100, since row 0 stands for 100 cm.
	 */
	private int value;
	/**
	 * Half the visible row count, kept from onScroll so the idle handler can turn a target middle
	 * height back into a first-row position.
	 */
	private int lenght;
	/**
	 * True until the first onScroll with visible rows; while true, the idle handler does nothing,
	 * so the initial jump to 180 cm is never overridden.
	 */
	private boolean isone=true;
	private HeightListener listener;

	/**
	 * Returns the last height computed by onScroll or forced by the idle clamp; it is 0 before any
	 * onScroll call.
	 */
	public int getValue() {
		return value;
	}

	public HeightView(Context context) {
		this(context, null);
	}

	public HeightView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HeightView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext())
				.inflate(R.layout.height, this);
		heightlist = (ListView) findViewById(R.id.heightlist);
		// With 200 rows, positions 0 to 199 map to 100 to 299 cm.
		MyAdaptert myAdaptert = new MyAdaptert(200);
		heightlist.setAdapter(myAdaptert);
		
		heightlist.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				 // Snapping happens only once the list is idle, so flings run freely. Each branch
				 // selects a first row that puts the middle row on value. For example, value 120
				 // with lenght 4 selects row 26, whose middle row 30 reads 130 cm.
				 if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){  
                     //如果是用户手指离开停止滑动状态
					 if(value<130&&!isone){
						 value=130;
						 heightlist.setSelection(30-lenght);
					 }else
                   if(value>260&&!isone){
                        value=260;
                        heightlist.setSelection(160-lenght);
                        
                    }else if(!isone){
                     // Re-selecting value-100-lenght aligns the list to whole rows without
                     // changing the height; for example, value 174 with lenght 4 selects row 70.
                     heightlist.setSelection(value-100-lenght);  
                   }      
               }  
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// For example, with 9 rows visible and row 70 first, integer division gives a half
				// of 4, so value is 70 + 4 + 100 = 174 and lenght is 4.
				value = firstVisibleItem
						+ (visibleItemCount / 2) + 100;
				lenght = (visibleItemCount / 2);
				// The listener fires on every scroll callback, including ones before the initial
				// jump, so it may first receive a value close to 100.
				if (listener != null) {
					listener.getValue(value);
				}
				// visibleItemCount is 0 until rows are laid out, so the jump waits for a call that
				// has rows; selecting 80 minus half the visible count puts row 80, which is 180
				// cm, in the middle.
				if(isone==true&&visibleItemCount!=0){
					
					heightlist.setSelection(80-visibleItemCount/2);
					isone=false;
				}
				
			}
		});

		
	}

	/**
	 * Adapter over a fixed row count where each item and id is just its position; each row is a
	 * tick line with an optional label.
	 */
	class MyAdaptert extends BaseAdapter {
		private int item;

		private LayoutInflater inflater = LayoutInflater.from(getContext());

		public MyAdaptert(int item) {
			this.item = item;
			
		}

		@Override
		public int getCount() {
			return item;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HodlerView hodlerView = null;
			// Recycled rows carry their HodlerView in the tag, so the findViewById lookups run
			// only when a row is first inflated.
			if (convertView == null) {
				hodlerView = new HodlerView();
				convertView = inflater.inflate(R.layout.item, null);
				hodlerView.view = convertView.findViewById(R.id.line);
				hodlerView.tv = (TextView) convertView.findViewById(R.id.position);
				convertView.setTag(hodlerView);
			} else {
				hodlerView = (HodlerView) convertView.getTag();
			}
			
			// Every fifth row is a major tick with a 55 px line and a label, such as 105cm for
			// position 5. Other rows get a blank label and a 40 px line, and these must be set
			// explicitly because recycled views keep their old text and width.
			if (position % 5 == 0) {
				hodlerView.tv.setText((position+100) + "cm");
				hodlerView.view.getLayoutParams().width = 55;
			} else {
				hodlerView.tv.setText("");
				hodlerView.view.getLayoutParams().width = 40;
			}
			
			return convertView;
		}

		class HodlerView {
			private TextView tv;
			private View view;
		}
	}

	/**
	 * Registers the single callback that receives every recomputed height; a later call replaces
	 * the earlier one, and null stops the reporting.
	 */
	public void setListener(HeightListener listener) {
		this.listener = listener;
	}

	public interface HeightListener {
		public void getValue(int value);
	}
}
