/*
 * Lists DesigninfoModle records in user_sishuitem rows, loading each photo through the shared
 * ImageLoader instance with options built once in the constructor, and showing name, service count
 * and a read-only rating. Each row's button posts the stored user's id to a booking-time check and
 * acts on the JSON reply in a JsonHttp callback. A response of "200" opens DesigndetailsActivity
 * with the row's record, "500" shows a short toast, and any other code does nothing.
 */
package cn.GARLAREN.lcclothing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.DB.UserTool;
import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.activity.Design.DesigndetailsActivity;
import cn.GARLAREN.lcclothing.entity.DesigninfoModle;
import cn.GARLAREN.lcclothing.utils.CustomImageView;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class User_sishuAdater extends BaseAdapter {

	//创建上下文对象
	private Context context;
	//创建布局填充器
	private LayoutInflater userCartInflater;
	private List<DesigninfoModle> infolist = new ArrayList<DesigninfoModle>();
	private RelativeLayout rl_item;
	public User_sishuAdater(Context context,List<DesigninfoModle> infolist){
		this.context = context;
		//实例化Layoute布局填充器
		userCartInflater = LayoutInflater.from(this.context.getApplicationContext());
		this.infolist = infolist;
		
		months = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
		imgageloader = ImageLoader.getInstance();
		// Built once and shared by every row: images are cached in memory and on disk, EXIF
		// orientation is honoured, and RGB_565 uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY) //设置图片以多大比例缩放
				.bitmapConfig(Bitmap.Config.RGB_565)        //设置最低配置
				.build();
	}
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

	ImageLoader imgageloader;
	private DisplayImageOptions options;
	String[] months;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final DesigninfoModle designinfo = getItem(position);
		ViewHolder viewHolder;//优化adapter控制view
		if(convertView == null){
			viewHolder = new ViewHolder();
			//获取布局填充器
			convertView = userCartInflater.inflate(R.layout.user_sishuitem, null);
			viewHolder.user_photo = (CustomImageView) convertView
					.findViewById(R.id.user_photo);
			viewHolder.desion_name = (TextView) convertView
					.findViewById(R.id.desion_name);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.time);
			viewHolder.time_data = (TextView) convertView
					.findViewById(R.id.time_data);
			viewHolder.zaichi = (Button) convertView
					.findViewById(R.id.zaichi);
			viewHolder.desion_zanshu = (TextView) convertView
					.findViewById(R.id.desion_zanshu);
			viewHolder.bar = (RatingBar) convertView
					.findViewById(R.id.bar);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
	
	
	
		
		if(designinfo != null){
			
			imgageloader.displayImage(Constants.BASE_PIC+designinfo.getLogo(), viewHolder.user_photo,options);
			// Requires a create time containing a comma, since times[1] is read next, and that
			// second part must hold at least 15 characters for substring(6, 15), or binding the
			// row throws.
			String[] times = designinfo.getCreateTime().split(",");
			times[1].substring(6, 15);
			viewHolder.desion_name.setText(designinfo.getMasterName());
			viewHolder.desion_zanshu.setText("服务："+designinfo.getServiceNum());
			viewHolder.bar.setRating(designinfo.getScore());
			viewHolder.bar.setIsIndicator(true);
		}
		// Set outside the null check and replaced on every bind, so a recycled row's button always
		// targets its current position.
		viewHolder.zaichi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url = Constants.BASE_PIC + "LeCaiService/Apptime/checkAppTime.do?";
				RequestParams params = new RequestParams();
				// The user is read from UserTool on each click, so the id reflects whoever is
				// stored at that moment.
				params.put("userId", new UserTool(context).getUser().getUserId());
				AsyncHttpCilentUtil.post(context, url, params, new JsonHttp() {
					@Override
					public void Network(JSONObject json) throws JSONException {
						// getString throws JSONException if the reply has no response key, which
						// Network declares rather than handling here.
						if("200".equals(json.getString("response"))){
							Intent intent = new Intent(context,DesigndetailsActivity.class);
							Bundle bundle = new Bundle();
							// Reads the record by position when the reply arrives, not the
							// designinfo captured at bind time.
							bundle.putSerializable("userinfo", getItem(position));
							intent.putExtras(bundle);
							context.startActivity(intent);
							
						}else if("500".equals(json.getString("response"))){
							Toast.makeText(context, "您已预约量身师", Toast.LENGTH_SHORT).show();
						}
					}
				});
				
				
			}
		});
		
		
		return convertView;
	}

	class ViewHolder{
		//图标
		private CustomImageView user_photo;
		//名称
		private TextView desion_name;
		//时间
		private TextView time;
		private TextView time_data;
		//服务
		private TextView desion_zanshu;
		//评分
		private RatingBar bar;
		private Button zaichi;
	}

}
