/*
 * Fills a grid with front images from a list of FrontsModle and gives one chosen cell a different
 * frame. The caller picks a cell through data, which stores the position and redraws the grid.
 * getView then chooses each cell's background from that stored position.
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
import cn.GARLAREN.lcclothing.entity.FrontsModle;
import cn.GARLAREN.lcclothing.utils.Constants;

import java.util.List;

public class MyGridViewAdapter extends BaseAdapter {
	private List<FrontsModle> mFronts;
	Context context;
    /**
     * Position of the highlighted cell. Positions start at 0, so -1 matches none and no cell is
     * highlighted at first.
     */
    private int temp=-1;
    int count;
	public MyGridViewAdapter(Context context,List<FrontsModle> mFront) {
		this.mFronts=mFront;
		this.context=context;
	}
	@Override
	public int getCount() {
		return mFronts == null ? 0 : mFronts.size();
	}

	@Override
	public FrontsModle getItem(int position) {
		return mFronts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	class ViewHolder{
		ImageView iv;
		private FrameLayout bg2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.frontimg_item, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_Fimg);
			holder.bg2 =  (FrameLayout) convertView.findViewById(R.id.bg2);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder)convertView.getTag();
		}
		// Both branches set a background, so a recycled cell that was highlighted before is reset
		// when it shows another position.
		if(temp==position){
			holder.bg2.setBackgroundResource(R.drawable.mfqm_05);
		}
		else{
			holder.bg2.setBackgroundResource(R.drawable.mfqm_03);
		}
		// The image URL is Constants.BASE_PIC followed by the item's front image path.
		ImageLoaderUtils.setImage(Constants.BASE_PIC+mFronts.get(position).getFrontImage(),holder.iv);

		return convertView;
	}
	/**
	 * For example, data(2) frames the third cell with mfqm_05 and every other cell with mfqm_03.
	 */
	public void data(int tep){
		temp=tep;
		notifyDataSetChanged();
	}
}
