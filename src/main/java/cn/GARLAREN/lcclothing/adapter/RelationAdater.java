/*
 * Lists LinkManModle entries, showing each one's link name in a single text view of the
 * relation_listitem row, with rows reused through a ViewHolder kept in the view tag.
 */
package cn.GARLAREN.lcclothing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.entity.LinkManModle;

import java.util.ArrayList;

public class RelationAdater extends BaseAdapter {

	private Context context;
	private LayoutInflater userCartInflater;
	private ArrayList<LinkManModle> linkManlist;
	/**
	 * Reassigned on every getView call, so it holds the most recently bound item.
	 */
	private LinkManModle linkman;
	
	public   RelationAdater(Context mContext,ArrayList<LinkManModle> datas){
		this.context=mContext;
		this.userCartInflater = LayoutInflater.from(mContext.getApplicationContext());
		this.linkManlist = datas;
		}
	
	
	@Override
	public int getCount() {
		// Null-safe, so a null list gives an empty list view.
		return linkManlist == null ? 0 : linkManlist.size();
	}

	@Override
	public LinkManModle getItem(int position) {
		return linkManlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		linkman = getItem(position);
		ViewHolder viewHolder;
		
		if(convertView==null){
			viewHolder=new ViewHolder();
			// With a null parent, the layout params on the row's root element are not applied.
			convertView = userCartInflater.inflate(R.layout.relation_listitem,
					null);
			viewHolder.tv_itemName=(TextView) convertView.findViewById(R.id.tv_itemName);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// A null element leaves the recycled row's text as it was.
		if(linkman!=null){
			viewHolder.tv_itemName.setText(linkman.getLinkName());
		}
		return convertView;
	}
	
	
	class ViewHolder {
		TextView tv_itemName;
		
		
	}

	
}
