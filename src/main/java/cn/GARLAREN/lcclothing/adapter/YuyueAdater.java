/*
 * Lists ShopModle shops in yuyueitem rows with a logo loaded by ImageLoaderUtils from the base
 * picture address plus the shop's logo path, the shop name, a combined address and the distance.
 * setData swaps the list and redraws; a null list shows no rows.
 */
package cn.GARLAREN.lcclothing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.ImageLoaderUtils;
import cn.GARLAREN.lcclothing.entity.ShopModle;
import cn.GARLAREN.lcclothing.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class YuyueAdater extends BaseAdapter {
	private Context cotext;
	private LayoutInflater userCartInflater;
	List<ShopModle> infolist = new ArrayList<ShopModle>();
	public YuyueAdater(Context cotext,List<ShopModle> infolist) {
		this.cotext = cotext;
		this.infolist = infolist;
		userCartInflater = LayoutInflater.from(cotext);
	}
	@Override
	public int getCount() {
		return infolist == null ? 0 : infolist.size();
	}
	/**
	 * Keeps the caller's list, not a copy, and notifyDataSetChanged makes the view rebind the
	 * visible rows.
	 */
	public void setData(List<ShopModle> _list) {
		this.infolist = _list;
		notifyDataSetChanged();
	}

	@Override
	public ShopModle getItem(int position) {
		return infolist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The list view asks only for positions below getCount, so this lookup stays in range.
		ShopModle info = getItem(position);
		ViewHolder viewHolder;//优化adapter控制view
		if(convertView == null){
			viewHolder = new ViewHolder();
			//获取布局填充器
			convertView = userCartInflater.inflate(R.layout.yuyueitem, null);
			viewHolder.yuyueimg = (ImageView) convertView
					.findViewById(R.id.yuyueimg);
			viewHolder.yuyuename = (TextView) convertView
					.findViewById(R.id.yuyuename);
			viewHolder.adderid = (TextView) convertView
					.findViewById(R.id.adderid);
			viewHolder.adderxq = (TextView) convertView
					.findViewById(R.id.adderxq);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every shop fills its row; a shop without a logo gets the loader's empty image.
		if(info != null){
			ImageLoaderUtils.setImage(Constants.BASE_PIC+info.getShopLogo(), viewHolder.yuyueimg);
			viewHolder.yuyuename.setText(info.getShopName());
			// Area and address are joined with no separator: an area of "A" and an address of "B
			// 12" show as the prefix then "AB 12".
			viewHolder.adderxq.setText("地址："+info.getShopArea()+info.getShopAddress());
			// Distance goes into adderid, while the address line goes into adderxq.
			viewHolder.adderid.setText(info.getDistance());
		}
		return convertView;
	}
	class ViewHolder{
		//图标
		private ImageView yuyueimg;
		//名称
		private TextView yuyuename;
		//距离
		private TextView adderid;
		//地址详情
		private TextView adderxq;
	}

}
