/*
 * Lists youhuijModle coupons in youhuijitem rows showing price, coupon name, rule name and end
 * time, reusing child views through a ViewHolder. Each getView call stores its row's entry in the
 * linkman field before binding.
 */
package cn.GARLAREN.lcclothing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.entity.youhuijModle;

import java.util.ArrayList;

public class youhuijAdter extends BaseAdapter {
	private Context context;
	// 创建布局填充器
	private LayoutInflater userCartInflater;
	/**
	 * Overwritten on every getView call, so it holds only the row bound last.
	 */
	private youhuijModle linkman;
	private ArrayList<youhuijModle> linkManlist;

	public youhuijAdter(Context context,
			ArrayList<youhuijModle> linkManlist) {
		this.context = context;
		// 实例化Layoute布局填充器
		userCartInflater = LayoutInflater.from(this.context
				.getApplicationContext());

		this.linkManlist = linkManlist;
	}

	@Override
	public int getCount() {

		return linkManlist == null ? 0 : linkManlist.size();
	}

	@Override
	public youhuijModle getItem(int position) {
		return linkManlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		linkman = getItem(position);
		ViewHolder viewHolder;// 优化adapter控制view
		// A new row is inflated only when no recycled view is offered; its null root leaves the
		// item root's XML layout params unused, so the list view supplies defaults.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// 获取布局填充器
			convertView = userCartInflater.inflate(R.layout.youhuijitem, null);
			viewHolder.price = (TextView) convertView
					.findViewById(R.id.price);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.name);
			viewHolder.man= (TextView) convertView
					.findViewById(R.id.man);
			viewHolder.time= (TextView) convertView
					.findViewById(R.id.time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Only non-null entries are bound; otherwise the row keeps whatever text its view already
		// had.
		if (linkman != null) {
			// Example: a price of 20 shows as ¥20, concatenated exactly as returned.
			viewHolder.price.setText("¥"+linkman.getPrice());
			viewHolder.name.setText(linkman.getCoupon());
			viewHolder.man.setText(linkman.getRuleName());
			viewHolder.time.setText(linkman.getEndTime());
		}
		return convertView;
	}

	class ViewHolder {
		private TextView price;
		//优惠券名称
		private TextView name;
		//规则名称
		private TextView man;
		//时间
		private TextView time;

	}

}
