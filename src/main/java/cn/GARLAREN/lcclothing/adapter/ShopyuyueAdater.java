/*
 * Lists DesigninfoModle entries using the same row layout as the other designer list, showing a
 * photo, name, distance, service count, read-only rating and a marker image that depends on the
 * choice value. A row tap starts ShopdetailsActivity with the tapped entry serialized under
 * "userinfo". setData swaps in a new list and requests a redraw. Row views are recycled through a
 * ViewHolder held in each view's tag.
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

import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.ImageLoaderUtils;
import cn.GARLAREN.lcclothing.activity.Reservation.ShopdetailsActivity;
import cn.GARLAREN.lcclothing.entity.DesigninfoModle;
import cn.GARLAREN.lcclothing.utils.CustomImageView;
import cn.GARLAREN.lcclothing.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class ShopyuyueAdater extends BaseAdapter {

	private List<DesigninfoModle> infolist = new ArrayList<DesigninfoModle>();
	private Context context;
	private LayoutInflater userCartInflater;

	public ShopyuyueAdater(Context context, List<DesigninfoModle> currentUserInfo) {

			this.context = context;
			infolist = currentUserInfo;
			// Rows are inflated from the application context, and the passed context is kept for
			// starting the details activity.
			userCartInflater = LayoutInflater.from(context
					.getApplicationContext());

	}

	/**
	 * The list reference is replaced rather than copied into, and a null list yields zero rows.
	 */
	public void setData(List<DesigninfoModle> _list) {
		infolist = _list;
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

		final DesigninfoModle userinfo = getItem(position);
		// 显示的View
		ViewHolder viewHolder;

		// A fresh row is inflated and its children are looked up once, only when no recycled view
		// is offered.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = userCartInflater.inflate(R.layout.designitem, null);
            viewHolder.user_photo = (CustomImageView) convertView.findViewById(R.id.user_photo);
            viewHolder.desion_name = (TextView) convertView.findViewById(R.id.desion_name);
            viewHolder.distance = (TextView) convertView.findViewById(R.id.distance);
            viewHolder.desion_zanshu = (TextView) convertView.findViewById(R.id.desion_zanshu);
            viewHolder.bar = (RatingBar) convertView.findViewById(R.id.bar);
            viewHolder.desion_img = (ImageView) convertView.findViewById(R.id.desion_img);
            viewHolder.desion_img2 = (ImageView) convertView.findViewById(R.id.desion_img2);
			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}


		// Recreated on every bind so the captured entry always matches the position being shown.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

                Intent mIntent = new Intent(context, ShopdetailsActivity.class);
				Bundle mBundle = new Bundle();

				// The details screen receives the whole entry as a Serializable extra.
				mBundle.putSerializable("userinfo", userinfo);
				mIntent.putExtras(mBundle);
				context.startActivity(mIntent);


			}
		});

		if (userinfo != null) {
			String logo = userinfo.getLogo();
			// A null logo requests no load, so a recycled row keeps its earlier photo.
			if (logo != null) {
			   ImageLoaderUtils.setImage(Constants.BASE_PIC+logo,viewHolder.user_photo);
            }
			viewHolder.desion_name.setText(userinfo.getMasterName());
			viewHolder.distance.setText(userinfo.getDistance());
			viewHolder.bar.setRating(userinfo.getScore());
			viewHolder.bar.setIsIndicator(true);
			// The count sits between fixed text, for example 7 becomes "服务:7次".
			viewHolder.desion_zanshu.setText("服务:"+userinfo.getServiceNum()+"次");
			String choice=userinfo.getChoice();

			// The marker is hidden for choice "0" and shown for any other value, so every bind
			// sets its visibility.
			if(choice.equals("0")){
				viewHolder.desion_img.setVisibility(View.GONE);
			}else{
				viewHolder.desion_img.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	class ViewHolder {
		// 头像
		CustomImageView user_photo;
		TextView desion_name;
		TextView distance;
		TextView desion_zanshu;

		RatingBar bar;
		ImageView desion_img;
        ImageView desion_img2;

	}

}
