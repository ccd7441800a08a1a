/*
 * Backs a list view with DesigninfoModle records, inflating designitem rows and reusing their
 * child views through a ViewHolder kept in each row's tag. getView fills photo, name, distance,
 * service count, a read-only rating and an image whose visibility follows the choice value. It
 * then sets a click listener that opens DesigndetailsActivity with the record when DbManager
 * reports a current user, or LoginActivity when it does not. setData swaps the list and forces a
 * redraw.
 */
package cn.GARLAREN.lcclothing.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.ImageLoaderUtils;
import cn.GARLAREN.lcclothing.activity.Design.DesigndetailsActivity;
import cn.GARLAREN.lcclothing.activity.login.LoginActivity;
import cn.GARLAREN.lcclothing.entity.DesigninfoModle;
import cn.GARLAREN.lcclothing.utils.CustomImageView;
import cn.GARLAREN.lcclothing.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class SishuAdater extends BaseAdapter {

	//创建上下文对象
	private Context context;
	//创建布局填充器
	private LayoutInflater userCartInflater;
	/**
	 * Replaced by the constructor argument, so it may be null; getCount then reports zero rows, so
	 * the list view never asks getItem for one.
	 */
	private List<DesigninfoModle> infolist = new ArrayList<DesigninfoModle>();
	public SishuAdater(Context context,List<DesigninfoModle> infolist){
		this.context = context;
		this.infolist = infolist;
		//实例化Layoute布局填充器
		userCartInflater = LayoutInflater.from(this.context.getApplicationContext());

	}


	/**
	 * Keeps the caller's list itself, not a copy; notifyDataSetChanged makes the list view
	 * re-query getCount and rebind the visible rows.
	 */
	public void setData(List<DesigninfoModle> _list) {
		this.infolist = _list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
	
		return infolist == null ? 0 : infolist.size();
	}
	
	@Override
	public DesigninfoModle getItem(int position) {
		return infolist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the listener below can capture it; because the listener is replaced on every
		// bind, a recycled row always opens the record it currently shows.
		final DesigninfoModle userinfo = getItem(position);
		ViewHolder viewHolder;//优化adapter控制view
		if(convertView == null){
			viewHolder = new ViewHolder();
			//获取布局填充器
			convertView = userCartInflater.inflate(R.layout.designitem, null);
			viewHolder.user_photo = (CustomImageView) convertView
					.findViewById(R.id.user_photo);
			viewHolder.desion_name = (TextView) convertView
					.findViewById(R.id.desion_name);
			viewHolder.distance = (TextView) convertView
					.findViewById(R.id.distance);
			viewHolder.desion_zanshu= (TextView) convertView
					.findViewById(R.id.desion_zanshu);
			viewHolder.bar= (RatingBar) convertView
					.findViewById(R.id.bar);
			viewHolder.desion_img = (ImageView) convertView
					.findViewById(R.id.desion_img);
			viewHolder.desion_img2 = (ImageView) convertView
					.findViewById(R.id.desion_img2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
	
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The login check runs at click time, so a user who logs in after the list is
				// drawn reaches the details screen.
				if(DbManager.getWUserDao(context).getUser() != null){
					Intent intent = new Intent(context,DesigndetailsActivity.class);
					Bundle mBundle = new Bundle();
					// The details screen must read the record back under the same userinfo key.
					mBundle.putSerializable("userinfo", userinfo);
					intent.putExtras(mBundle);
					context.startActivity(intent);
				}else{
					Intent it=new Intent(context, LoginActivity.class);
					context.startActivity(it);
				}
				
			}
		});
		if(userinfo != null){


			if(userinfo.getLogo()!=null){
				ImageLoaderUtils.setImage(Constants.BASE_PIC+userinfo.getLogo(), viewHolder.user_photo);
			}

			viewHolder.desion_name.setText(userinfo.getMasterName());
			viewHolder.distance.setText(userinfo.getDistance());
			viewHolder.desion_zanshu.setText("服务:"+userinfo.getServiceNum()+"次");
			viewHolder.bar.setRating(userinfo.getScore());
			viewHolder.bar.setIsIndicator(true);
			// A choice of "0" hides desion_img and any other value shows it; setting it both ways
			// stops a recycled row keeping the old state.
			if(userinfo.getChoice().equals("0")){
				viewHolder.desion_img.setVisibility(View.GONE);
			}else{
				viewHolder.desion_img.setVisibility(View.VISIBLE);
			}
		}
		
		
		return convertView;
	}

	class ViewHolder{
		//图标
		private CustomImageView user_photo;
		//名称
		private TextView desion_name;
		//距离
		private TextView distance;
		private ImageView desion_img;
		private ImageView desion_img2;
		//服务次数
		private TextView desion_zanshu;
		private RatingBar bar;
	
	}

}
