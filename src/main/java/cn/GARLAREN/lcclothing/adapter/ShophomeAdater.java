/*
 * Lists DesigninfoModle entries, each showing a photo, name, distance, service count, read-only
 * rating and a marker image that depends on the choice value. Tapping a row starts
 * ShopdetailsActivity with that entry serialized under the key "userinfo". setData swaps in a new
 * list and redraws. Rows are recycled through a ViewHolder kept in the view's tag.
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

public class ShophomeAdater extends BaseAdapter {
	private List<DesigninfoModle> infolist = new ArrayList<DesigninfoModle>();
	private Context context;
	private LayoutInflater userCartInflater;

	public ShophomeAdater(Context context, List<DesigninfoModle> currentUserInfo) {

			this.context = context;
			infolist = currentUserInfo;
			// The inflater comes from the application context, while startActivity in the row
			// click uses the context passed in.
			userCartInflater = LayoutInflater.from(context
					.getApplicationContext());

	}

	/**
	 * The new list reference replaces the old one, and a null list shows zero rows.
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


		// The listener is set on every bind because it captures this position's entry; a recycled
		// row would otherwise open the details for an earlier entry.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

                Intent mIntent = new Intent(context, ShopdetailsActivity.class);
                Bundle mBundle = new Bundle();

                // The whole entry goes to the details screen as a Serializable extra, so its
                // fields reach ShopdetailsActivity without another lookup.
                mBundle.putSerializable("userinfo", userinfo);
                mIntent.putExtras(mBundle);
				context.startActivity(mIntent);


			}
		});

		if (userinfo != null) {
			String logo = userinfo.getLogo();
			// When logo is null no load is requested, so the photo view keeps whatever it last
			// showed.
			if (logo != null) {
			   ImageLoaderUtils.setImage(Constants.BASE_PIC+logo,viewHolder.user_photo);
            }
			viewHolder.desion_name.setText(userinfo.getMasterName());
			viewHolder.distance.setText(userinfo.getDistance());
			// The service count is shown with fixed text before and after it, for example 12
			// becomes "服务:12次".
			viewHolder.desion_zanshu.setText("服务:"+userinfo.getServiceNum()+"次");
			viewHolder.bar.setRating(userinfo.getScore());
			// Making the rating bar an indicator keeps taps from changing the displayed score.
			viewHolder.bar.setIsIndicator(true);
			String choice=userinfo.getChoice();

			// A choice of "0" hides the marker image and any other value shows it, so a recycled
			// row always gets an explicit visibility.
			if(choice.equals("0")){
				viewHolder.desion_img.setVisibility(View.GONE);
			}else{
				viewHolder.desion_img.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	class ViewHolder {

		CustomImageView user_photo;
		TextView desion_name;
		TextView distance;
		TextView desion_zanshu;

		RatingBar bar;
		ImageView desion_img;
        ImageView desion_img2;
	}

}
