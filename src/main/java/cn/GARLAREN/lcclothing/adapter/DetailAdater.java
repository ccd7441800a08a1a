/*
 * Binds a list of PlasModle reviews to rows of the detailitem layout. Each row shows the reviewer
 * name, a rating bar driven by the float score, the comment description, the comment text and the
 * creation time. setData swaps the backing list and triggers a rebind, and a null list shows as
 * empty. Rows are recycled through a ViewHolder stored in each row's tag.
 */
package cn.GARLAREN.lcclothing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.entity.PlasModle;

import java.util.List;

/**
 * 量身师的评价列表
 */
public class DetailAdater extends BaseAdapter {

	private LayoutInflater inflater;
	private List<PlasModle> list;

	public DetailAdater(Context context, List<PlasModle> list) {
		// The inflater is built from the application context, so the adapter keeps no reference to
		// the activity that created it.
		this.inflater = LayoutInflater.from(context.getApplicationContext());
		this.list = list;
	}

	/** 换成新的数据并刷新 */
	public void setData(List<PlasModle> list) {
		this.list = list;
		// Makes the attached list call getCount again and rebind its visible rows against the new
		// list.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public PlasModle getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.detailitem, null);
			viewHolder.desion_name = (TextView) convertView.findViewById(R.id.desion_name);
			viewHolder.bar = (RatingBar) convertView.findViewById(R.id.bar);
			viewHolder.contest = (TextView) convertView.findViewById(R.id.contest);
			viewHolder.tv_opinion = (TextView) convertView.findViewById(R.id.tv_opinion);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row already carries its holder, so the five findViewById lookups run only
			// once per row view.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PlasModle plas = getItem(position);
		viewHolder.desion_name.setText(plas.getUserName());
		viewHolder.bar.setRating(plas.getScore());
		viewHolder.contest.setText(plas.getCommentDesc());
		viewHolder.tv_opinion.setText(plas.getComment());
		viewHolder.time.setText(plas.getCreateTime());
		return convertView;
	}

	class ViewHolder {
		TextView desion_name;
		RatingBar bar;
		TextView contest;
		TextView tv_opinion;
		TextView time;
	}
}
