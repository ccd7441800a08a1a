/*
 * Shows one image per row for a list of string maps. Each picture URL is Constants.BASE_PIC joined
 * with the map's "userImage" value and loaded through ImageLoaderUtils. A null list counts as zero
 * rows. Row views are reused, but the ImageView is looked up again on every bind.
 */
package cn.GARLAREN.lcclothing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.ImageLoaderUtils;
import cn.GARLAREN.lcclothing.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订单的客户照片，每行一张（键 userImage）
 */
public class ImageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> list;

	public ImageAdapter(Context context, ArrayList<HashMap<String, String>> list) {
		this.inflater = LayoutInflater.from(context.getApplicationContext());
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public HashMap<String, String> getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing parent with attachToRoot false lets the row keep its XML layout params while
			// leaving attachment to the list.
			convertView = inflater.inflate(R.layout.simple_http_image, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.ivSimple_OrderExtend);
		// A map without "userImage" makes the concatenation append the text "null" to the base
		// URL.
		ImageLoaderUtils.setImage(Constants.BASE_PIC + getItem(position).get("userImage"), image);
		return convertView;
	}
}
