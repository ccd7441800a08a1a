/*
 * Fills a grid of colour swatches: each cell loads its ColorsModle image over a framed background,
 * and the one position last passed to data gets the highlighted background. Calling data redraws
 * every cell, which moves the highlight from the old cell to the new one.
 */
package cn.GARLAREN.lcclothing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.ImageLoaderUtils;
import cn.GARLAREN.lcclothing.entity.ColorsModle;
import cn.GARLAREN.lcclothing.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class XiuziAdater extends BaseAdapter {
	/**
	 * -1 matches no position, so no cell is highlighted until data is called.
	 */
	private int temp = -1;
	private LayoutInflater mLayoutInflater;
	//颜色列表
	List<ColorsModle> mColors = new ArrayList<ColorsModle>();
	Context context;
	public XiuziAdater(Context context,List<ColorsModle> colors) {
		mLayoutInflater = LayoutInflater.from(context);
		this.context=context;
		this.mColors = colors;
	}
	
	@Override
	public int getCount() {
		return mColors == null ? 0 : mColors.size();
	}
	
	@Override
	public ColorsModle getItem(int position) {
		
		return mColors.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyGridViewHolder viewHolder ;
		if(convertView == null){
			viewHolder = new MyGridViewHolder();
			// attachToRoot false keeps the item root's own layout params while leaving the grid to
			// add the view itself.
			convertView = mLayoutInflater.inflate(R.layout.xiuziitem, parent, false);
			viewHolder.img_color= (ImageView) convertView
					.findViewById(R.id.img_color);
			viewHolder.bg= (FrameLayout) convertView
					.findViewById(R.id.bg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MyGridViewHolder) convertView.getTag();
		}
		
		// Both branches set the background, so a recycled cell never carries the highlight over to
		// another position.
		if(temp == position ){
			viewHolder.bg.setBackgroundResource(R.drawable.mfqm_05);
		}else{
			viewHolder.bg.setBackgroundResource(R.drawable.mfqm_03);
		}
		ImageLoaderUtils.setImage(Constants.BASE_PIC+mColors.get(position).getColorImage(),viewHolder.img_color);
		
		return convertView;
	}
	
	/**
	 * Example: data(2) highlights the third cell; data(-1) clears the highlight.
	 */
	public void data(int i){
		temp = i;
		notifyDataSetChanged();	
	}
	
	
	class MyGridViewHolder {
		FrameLayout bg;
		ImageView img_color;//颜色

	}
	
	
		
}
