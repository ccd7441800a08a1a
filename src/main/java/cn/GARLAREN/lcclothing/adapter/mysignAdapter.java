/*
 * Shows SignsModle entries as checkboxes in cb_sign_item cells with at most one box checked, the
 * position last passed to data; data redraws every cell, so the previous choice unchecks.
 */
package cn.GARLAREN.lcclothing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.entity.SignsModle;

import java.util.List;

public class mysignAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private List<SignsModle> mSigns;
	Context context;
	public mysignAdapter(Context context,List<SignsModle> signs) {
		mLayoutInflater = LayoutInflater.from(context);
		this.context=context;
		this.mSigns = signs;
	}
	
	@Override
	public int getCount() {
		return mSigns == null ? 0 : mSigns.size();
	}
	
	@Override
	public SignsModle getItem(int position) {
		
		return mSigns.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * -1 matches no position, so all boxes start unchecked.
	 */
	int temp=-1;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyGridViewHolder viewHolder ;
		if(convertView == null){
			viewHolder = new MyGridViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.cb_sign_item, parent, false);
			viewHolder.select_describe = (CheckBox) convertView
					.findViewById(R.id.select_describe);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MyGridViewHolder) convertView.getTag();
		}
		// A null sign throws here when toString is called on it.
		viewHolder.select_describe.setText(mSigns.get(position).getSign().toString());
		// Checked state comes only from temp, so a box ticked by touch is reset on the next redraw
		// unless data was given its position.
		if(temp==position){
			viewHolder.select_describe.setChecked(true);
		}else{
			viewHolder.select_describe.setChecked(false);
		}
		return convertView;
	}
	public void data(int i){
		temp=i;
		this.notifyDataSetChanged();
	}
	class MyGridViewHolder {
		private CheckBox select_describe;

	}
}
