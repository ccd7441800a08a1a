/*
 * Shows LinkManDatasModle entries as liangtiitem rows with a key button, a value button and a text
 * line, reusing child views through a ViewHolder. Each getView call first stores its row's entry
 * in the linkManData field and binds from there.
 */
package cn.GARLAREN.lcclothing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.entity.LinkManDatasModle;

import java.util.ArrayList;

public class UserlitAdater extends BaseAdapter {

	//创建上下文对象
	private Context context;
	//创建布局填充器
	private LayoutInflater userCartInflater;

	/**
	 * Overwritten on every getView call, so it holds only the row bound last and means nothing
	 * outside that call.
	 */
	private LinkManDatasModle linkManData;
	/**
	 * Taken from the constructor without copying; a null list gives zero rows through getCount.
	 */
	ArrayList<LinkManDatasModle> linkManDataslist ;
	public UserlitAdater(Context context,ArrayList<LinkManDatasModle> linkManDataslist){
		this.context = context;
		
		//实例化Layoute布局填充器
		userCartInflater = LayoutInflater.from(this.context.getApplicationContext());

		this.linkManDataslist = linkManDataslist;
	}

	
	@Override
	public int getCount() {
	
		return linkManDataslist == null ? 0 : linkManDataslist.size();
	}

	@Override
	public LinkManDatasModle getItem(int position) {
		return linkManDataslist.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		linkManData=getItem(position);
		ViewHolder viewHolder;//优化adapter控制view
		if(convertView == null){
			viewHolder = new ViewHolder();
			//获取布局填充器
			convertView = userCartInflater.inflate(R.layout.liangtiitem, null);
			
			viewHolder.bt_type=(Button) convertView.findViewById(R.id.bt_type);
			viewHolder.bt_code=(Button) convertView.findViewById(R.id.bt_code);
			viewHolder.yyue_shul=(RelativeLayout) convertView.findViewById(R.id.yyue_shul);
			viewHolder.tv_test=(TextView) convertView.findViewById(R.id.tv_test);
		
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A null entry clears all three texts, so a recycled row never keeps the previous row's
		// values.
		if(linkManData != null){

			viewHolder.bt_type.setText(linkManData.getDataKey());
			viewHolder.bt_code.setText(linkManData.getDataValue());
			viewHolder.tv_test.setText(linkManData.getDataSwing());

			
		}else{
			viewHolder.bt_type.setText("");
			viewHolder.bt_code.setText("");
			viewHolder.tv_test.setText("");
			
		}
		return convertView;
	}

	class ViewHolder{

		private Button bt_type;
		private Button bt_code;
		private RelativeLayout yyue_shul;
		private TextView tv_test;

	}

}
