/*
 * Lists DesigninfoModle entries as rows showing a photo, name, the number of times the entry has
 * served the user, a read-only rating and a marker image that depends on the choice value. Tapping
 * a row starts ShopdetailsActivity with the entry serialized under "userinfo". setData replaces
 * the list and redraws.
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

public class ShopltAdter extends BaseAdapter {
	private List<DesigninfoModle> mList = new ArrayList<DesigninfoModle>();
	private Context context;
	// 布局 加载
	private LayoutInflater userCartInflater;

	/**
	 * With a null context nothing is assigned, so the list stays the initial empty one and
	 * getCount returns zero, which keeps getView and its inflater from being used.
	 */
	public ShopltAdter(Context context, List<DesigninfoModle> mList) {
		if (context != null) {
			this.context = context;
			this.mList = mList;
			userCartInflater = LayoutInflater.from(context
					.getApplicationContext());
		}

	}

	/**
	 * The new list replaces the old reference, and a null list counts as zero rows.
	 */
	public void setData(List<DesigninfoModle> _list) {
		mList = _list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public DesigninfoModle getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final DesigninfoModle ltinfo = getItem(position);
		// 显示的View
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Rows are inflated only when there is no recycled view; the holder caches the
			// looked-up children in the view's tag.
			convertView = userCartInflater.inflate(R.layout.sishuilistitem, null);
            viewHolder.user_photo = (CustomImageView) convertView.findViewById(R.id.user_photo);
            viewHolder.desion_name = (TextView) convertView.findViewById(R.id.desion_name);
            viewHolder.desion_zanshu = (TextView) convertView.findViewById(R.id.desion_zanshu);
            viewHolder.bar = (RatingBar) convertView.findViewById(R.id.bar);
            viewHolder.desion_img = (ImageView) convertView.findViewById(R.id.desion_img);
            viewHolder.desion_img2 = (ImageView) convertView.findViewById(R.id.desion_img2);
			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}


		// Rebound for every position because the listener captures this row's entry.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent mIntent = new Intent(context, ShopdetailsActivity.class);
				Bundle mBundle = new Bundle();
				// The entry travels to the details screen as a Serializable extra under
				// "userinfo".
				mBundle.putSerializable("userinfo", ltinfo);
				mIntent.putExtras(mBundle);
				context.startActivity(mIntent);


			}
		});

		if (ltinfo != null) {
			String logo = ltinfo.getLogo();
			// A null logo skips the load, leaving the photo view with its previous image.
			if (logo != null) {
			    ImageLoaderUtils.setImage(Constants.BASE_PIC+logo,viewHolder.user_photo);
            }
			viewHolder.desion_name.setText(ltinfo.getMasterName());
			// The count is wrapped in fixed text, for example 3 becomes "为我服务次数:3次".
			viewHolder.desion_zanshu.setText("为我服务次数:"+ltinfo.getServiceNum()+"次");
			viewHolder.bar.setRating(ltinfo.getScore());
			// As an indicator the rating bar only displays the score and ignores touches.
			viewHolder.bar.setIsIndicator(true);
			String choice=ltinfo.getChoice();

			// The marker is hidden only when choice is "0"; every other value shows it.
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
		TextView desion_zanshu;

		RatingBar bar;
		ImageView desion_img;
		ImageView desion_img2;
	}

}
