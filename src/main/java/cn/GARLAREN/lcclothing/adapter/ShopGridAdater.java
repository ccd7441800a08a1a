/*
 * Fills a grid with one image per ShopingModle, loading each picture from Constants.BASE_PIC plus
 * the item's picture path through the shared ImageLoader instance. Rows are recycled through a
 * holder that caches the single ImageView.
 */
package cn.GARLAREN.lcclothing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.entity.ShopingModle;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShopGridAdater extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private ImageLoader imageLoader;

	Context context;
	List<ShopingModle> mList;

	public ShopGridAdater(Context context, List<ShopingModle> list) {
		mLayoutInflater = LayoutInflater.from(context);
		this.context = context;
		mList = list;
		// One ImageLoader instance is shared by the whole app, so this adapter holds no loader
		// state of its own.
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyGridViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new MyGridViewHolder();
			// Inflating against the parent without attaching it lets the grid supply the cell's
			// layout parameters.
			convertView = mLayoutInflater.inflate(R.layout.gridlayot, parent,
					false);

			viewHolder.img_color = (ImageView) convertView
					.findViewById(R.id.img_color);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MyGridViewHolder) convertView.getTag();
		}
		// Runs on both new and recycled cells, so every cell shows the picture for its current
		// position.
		imageLoader.displayImage(Constants.BASE_PIC
						+ mList.get(position).getPicture(),
				viewHolder.img_color);

		return convertView;
	}

	class MyGridViewHolder {
		ImageView img_color;
	}
}
