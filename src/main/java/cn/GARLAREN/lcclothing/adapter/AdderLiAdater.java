/*
 * List adapter for a user's shipping addresses, with the mode fixed at construction. In manager
 * mode each row is tagged with its AdderModle: a tap opens XinzAdderActivity for editing, and a
 * long press or the delete icon opens an inline confirmation dialog that posts a removal. In
 * selection mode a checkbox marks the default address. setdata records a picked position in tep,
 * and the next getView pass writes status "1" or "0" into the models it draws. The AdderLiActivity
 * passed in receives refreshAddress after a successful delete.
 */
package cn.GARLAREN.lcclothing.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.Myinterface.AddressRefreshInterface;
import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.activity.Design.XinzAdderActivity;
import cn.GARLAREN.lcclothing.activity.User.AdderLiActivity;
import cn.GARLAREN.lcclothing.entity.AdderModle;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdderLiAdater extends BaseAdapter implements View.OnClickListener,View.OnLongClickListener {
	/**
	 * True gives the edit and delete handlers and hides the checkbox; false shows the checkbox for
	 * picking a default.
	 */
	private boolean addManager;
	private List<AdderModle> addinfo = new ArrayList<AdderModle>();
	private LayoutInflater userCartInflater;
	private Context cotext;
	/**
	 * Set from the constructor's AdderLiActivity argument, not from the Context.
	 */
	AddressRefreshInterface addRefresh;
	/**
	 * -1 means nothing has been picked through setdata, so rows keep their model's own status.
	 */
	private int tep = -1;									// 标记默认地址栏是否被选中
	public AdderLiAdater(Context cotext, List<AdderModle> addinfo,boolean addManager,AdderLiActivity adderActivity) {
		this.cotext = cotext;
		this.addinfo = addinfo;
		userCartInflater = LayoutInflater.from(cotext);
		this.addManager = addManager;
		addRefresh=adderActivity;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return addinfo == null ? 0 : addinfo.size();
	}

	@Override
	public AdderModle getItem(int position) {
		return addinfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Shadows the list field with this row's model.
		final AdderModle addinfo = getItem(position);

		ViewHolder viewHolder;
		// A view is inflated and its children cached in a ViewHolder only when none is recycled;
		// later binds reuse the holder, so each branch below resets what it may have changed.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = userCartInflater.inflate(R.layout.adder, null);
			viewHolder.order_name = (TextView) convertView.findViewById(R.id.order_name);
			viewHolder.order_phone = (TextView) convertView.findViewById(R.id.order_phone);
			viewHolder.adderxq = (TextView) convertView.findViewById(R.id.adderxq);
			viewHolder.moren = (TextView) convertView.findViewById(R.id.moren);
			viewHolder.select_all = (CheckBox) convertView.findViewById(R.id.select_all);
			viewHolder.iv_delete=(ImageView) convertView.findViewById(R.id.iv_delete);
			viewHolder.rl_item=(RelativeLayout) convertView.findViewById(R.id.rl_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Tags and listeners are reapplied on every bind, so a recycled row refers to its current
		// model.
		if (addManager == true) {
			viewHolder.iv_delete.setVisibility(View.GONE);
			viewHolder.moren.setVisibility(View.GONE);
			viewHolder.iv_delete.setTag(addinfo);
			viewHolder.iv_delete.setOnClickListener(this);
			viewHolder.rl_item.setTag(addinfo);
			viewHolder.rl_item.setOnLongClickListener(this);
			viewHolder.rl_item.setOnClickListener(this);
			viewHolder.select_all.setVisibility(View.GONE);
		}else{
			viewHolder.iv_delete.setVisibility(View.GONE);
			viewHolder.select_all.setVisibility(View.VISIBLE); 
		}
		// Only in selection mode after setdata: the picked row's model gets status "1" and every
		// other drawn row gets "0". For example, setdata(0) followed by a redraw of rows 0 to 2
		// marks only row 0; rows not drawn keep their old status.
		if(viewHolder.select_all.getVisibility()==View.VISIBLE&&tep!=-1){ // 如果选中
			if(tep==position){
				viewHolder.moren.setVisibility(View.VISIBLE);				// 将选中的地址显示默认
				viewHolder.select_all.setChecked(true);						// 显示选中
				addinfo.setStatus("1");
			}else{
				viewHolder.adderxq.setPadding(30, 0, 0, 0);
				viewHolder.moren.setVisibility(View.GONE);
				viewHolder.select_all.setChecked(false);
				addinfo.setStatus("0");
			}
		}
		// Status then sets the look: "1" shows the label, checks the box and uses left padding 10;
		// otherwise padding 30 with the label hidden and the box unchecked.
		if (addinfo != null) {
			viewHolder.order_name.setText(addinfo.getUserName());
			viewHolder.order_phone.setText(addinfo.getMobile());
			viewHolder.adderxq.setText(addinfo.getArea()+addinfo.getAddress());
			viewHolder.adderxq.setPadding(30, 0, 0, 0);
			if(viewHolder.select_all.getVisibility()==View.VISIBLE){
				// A null status throws NullPointerException here.
				if(addinfo.getStatus().equals("1")){
					viewHolder.moren.setVisibility(View.VISIBLE);
					viewHolder.select_all.setChecked(true);
					viewHolder.adderxq.setPadding(10, 0, 0, 0);
				}else{
					viewHolder.adderxq.setPadding(30, 0, 0, 0);
					viewHolder.moren.setVisibility(View.GONE);
					viewHolder.select_all.setChecked(false);
				}
			}
		}

		return convertView;
	}

	/**
	 * Stores the picked position and redraws the visible rows through getView.
	 */
	public void setdata(int temp) {
		tep=temp;
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView order_name;
		TextView order_phone;
		TextView adderxq;
		TextView moren;
		RelativeLayout rl_item;
		ImageView iv_delete;
		CheckBox select_all;
	}

	@Override
	public void onClick(View v) {
		// Both cases read the AdderModle that getView stored as the view's tag.
		switch (v.getId()) {
			case R.id.rl_item:
				RelativeLayout rl_update=(RelativeLayout) v;
				AdderModle addinfos = (AdderModle) rl_update.getTag();
				Intent intent = new Intent(cotext, XinzAdderActivity.class);
				intent.putExtra("addinfos", addinfos);
				intent.putExtra("update", true);
				cotext.startActivity(intent);
				break;
			case R.id.iv_delete:									// 单击删除地址dialog框
				ImageView delete=(ImageView) v;
				final AdderModle addinfo=(AdderModle) delete.getTag();
				showdialog(addinfo.getUaddressId());
			break;
		}
	}
	
	private void showdialog(final String uaddressId) {					// 删除地址dialog框
		// Built inline from the cancel_cache layout; tapping outside the dialog dismisses it
		// without deleting.
		final Dialog dl = new Dialog(cotext, R.style.dialog);
		View view = LayoutInflater.from(cotext).inflate(R.layout.cancel_cache, null);
		TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
		TextView cancel_cache = (TextView) view.findViewById(R.id.cancel);
		TextView qchuhc = (TextView) view.findViewById(R.id.qchu);
		dl.setCanceledOnTouchOutside(true);
		dl.setContentView(view);
		dl.show();
		// The spaces around the text widen the message inside the dialog.
		tv_message.setText("                        你确定要删除吗?                        ");
		// The view with id qchu only closes the dialog.
		qchuhc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dl.dismiss();
			}
		});
		// The view with id cancel sends the delete, redraws at once before any reply, and closes
		// the dialog; the list changes only when the host reloads after a 200 reply.
		cancel_cache.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				deleteAddress(uaddressId);
				notifyDataSetChanged();
				dl.dismiss();
			}
		});
	}
	
	protected void deleteAddress(String uaddressIdn) {					// 服务器_删除地址
		String url=Constants.BASE_PIC + "ExampleService/address/remove.do";
		RequestParams params=new RequestParams();
		params.put("uaddressId", uaddressIdn);
		AsyncHttpCilentUtil.post(cotext, url, params, 
				new JsonHttp(){

					@Override
					public void Network(JSONObject json) throws JSONException {
						// On 200 the list is redrawn and the host activity is asked through
						// refreshAddress to reload the addresses.
						if ("200".equals(json.getString("response"))) { 			// 删除成功
							Toast.makeText(cotext, "删除成功!", Toast.LENGTH_SHORT).show();
							notifyDataSetChanged();
							addRefresh.refreshAddress();
						} else {
							Toast.makeText(cotext, "删除失败!", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	@Override
	public boolean onLongClick(View v) {								// 长按地址栏删除
		RelativeLayout RelativeLayoutdelete=(RelativeLayout) v;
		final AdderModle addinfo=(AdderModle) RelativeLayoutdelete.getTag();
		showdialog(addinfo.getUaddressId());
		return true;
	}

}
