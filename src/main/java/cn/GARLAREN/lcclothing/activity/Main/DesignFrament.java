/*
 * Shows the appointment screen: a tab strip over a two-page pager (MapFrament, then
 * LiangtFragment), plus a panel describing an existing order. Each time the fragment resumes with
 * a stored user, it posts the userId to checkAppTime. A "500" reply fills the panel and the shared
 * entity field and hides the lti button. A "200" reply, or having no user at all, hides the panel
 * and shows lti. Every switch also updates MapFrament when it exists. The cancel, phone and lti
 * clicks act on that state: cancel and phone read entity, and a successful cancel returns the
 * screen to the no-order state.
 */
package cn.GARLAREN.lcclothing.activity.Main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.DB.UserTool;
import cn.GARLAREN.lcclothing.Myinterface.DialogClick;
import cn.GARLAREN.lcclothing.Myinterface.Http;
import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.Tool.DialogUtil;
import cn.GARLAREN.lcclothing.Tool.ImageLoaderUtils;
import cn.GARLAREN.lcclothing.Tool.PagerSlidingTabStrip;
import cn.GARLAREN.lcclothing.activity.Reservation.LiangtFragment;
import cn.GARLAREN.lcclothing.activity.login.LoginActivity;
import cn.GARLAREN.lcclothing.entity.HasOrderEntity;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class DesignFrament extends Fragment implements View.OnClickListener{
	View view;
	private DisplayMetrics dm;
	/**
	 * Created lazily by MyPagerAdapter.getItem and then reused, so this stays null until the pager
	 * first asks for the second page.
	 */
	private LiangtFragment foundFragment;
	/**
	 * Null until the pager builds page 0, which is why every call on it in this class is guarded
	 * by a null check.
	 */
	private MapFrament  mapframent;
	ViewPager pager;
	private Button lti;
	private PagerSlidingTabStrip tabs;
	private ImageView tou,img_phone;
	//订单信息试图
	private TextView name,phone,cancel;
	private FrameLayout fhui;
	private LinearLayout hasorder;
	/**
	 * Assigned only when checkAppTime answers "500"; the cancel and phone clicks read the order
	 * number and mobile from it, and a later "200" reply leaves the old value in place.
	 */
	private HasOrderEntity entity;
	
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.yuyue_frament, container, false);
		//订单的试图
		img_phone=(ImageView)view.findViewById(R.id.img_phone);
		name=(TextView)view.findViewById(R.id.name);
	    phone=(TextView)view.findViewById(R.id.phone);
	    tou=(ImageView)view.findViewById(R.id.tou);
	    fhui=(FrameLayout)view.findViewById(R.id.fhui);
	    cancel=(TextView)view.findViewById(R.id.cancel);
	    hasorder=(LinearLayout)view.findViewById(R.id.hasorder);
		//订单View结束
		dm = getResources().getDisplayMetrics();
		pager=(ViewPager)view.findViewById(R.id.pager);
		
		tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		// The adapter gets the Activity's FragmentManager rather than a child manager, so both
		// pages belong to the Activity and outlive this fragment's view; onDestroyView has to
		// remove them explicitly.
		pager.setAdapter(new MyPagerAdapter(getActivity().getSupportFragmentManager()));
		tabs.setViewPager(pager);
		pager.setCurrentItem(0);
		setTabsValue();//设置tab自定义属性
		lti=(Button)view.findViewById(R.id.lti);
		lti.setOnClickListener(this);
		img_phone.setOnClickListener(this);//电话
		cancel.setOnClickListener(this);//取消订单
		fhui.setOnClickListener(this);
		return view;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 两页挂在 Activity 上：换到别的标签时一并移除，回到本标签时由 getItem 重建
		if (isRemoving() && mapframent != null && foundFragment != null) {
			getActivity().getSupportFragmentManager().beginTransaction().remove(mapframent).remove(foundFragment).commit();
		}
	}
	@Override
	public void onResume() {

		super.onResume();
		// Only a stored user triggers the server check; without one the screen goes directly to
		// the same layout a "200" reply produces.
		if(new UserTool(getActivity()).getUser()!=null){
			String	url=Constants.BASE_PIC + "StoreService/Apptime/checkAppTime.do?";
			RequestParams params = new RequestParams();
		 	params.put("userId", new UserTool(getActivity()).getUser().getUserId());
	 	     // The reply arrives asynchronously, so the panel and button keep their previous
	 	     // visibility until it lands; a reply other than "200" or "500" changes nothing.
	 	     AsyncHttpCilentUtil.post(getActivity(), url, params, new JsonHttp() {
	 			
	 			@Override
	 			public void Network(JSONObject json) throws JSONException {
	 				if("200".equals(json.getString("response"))){	    
	 					hasorder.setVisibility(View.GONE);
	 					if(mapframent!=null){
	 						mapframent.setHasOrderView();
	 					}
	 					lti.setVisibility(View.VISIBLE);
	 				}	
	 				else if("500".equals(json.getString("response"))){
	 					Gson gson=new Gson();
	 					// The "data" string is parsed into HasOrderEntity, and its logo path is
	 					// appended to Constants.BASE_PIC to build the avatar URL loaded into tou.
	 					entity=gson.fromJson(json.getString("data"), HasOrderEntity.class);
	 					ImageLoaderUtils.setRoundImage(Constants.BASE_PIC+entity.getLogo(), tou);
	 					name.setText(entity.getMasterName());
	 			    	phone.setText(entity.getMobile());
	 					hasorder.setVisibility(View.VISIBLE);
	 					// MapFrament is switched in step with the order panel, so both pages show
	 					// the same order state.
	 					if(mapframent!=null){
	 			    		mapframent.setNoOrderView();
	 					}
	 			    	lti.setVisibility(View.GONE);
	 			    }
	 			}
	 		});
		}else{
			lti.setVisibility(View.VISIBLE);
			hasorder.setVisibility(View.GONE);
			if(mapframent!=null){
					mapframent.setHasOrderView();
			}
		}

	}
	 /**
     * 设置tab自定义属性
     */
    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        tabs.setShouldExpand(true);
        // 设置Tab的分割线是透明的
        tabs.setDividerColor(Color.TRANSPARENT);//分割线
        // 设置Tab底部线的高度
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,dm));//底部线的高度
        // 设置Tab Indicator的高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,dm));//下标高度
        // 设置Tab标题文字的大小
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
        // 设置Tab Indicator的颜色
        tabs.setIndicatorColor(Color.parseColor("#EE6A21"));
        // 设置选中Tab文字的颜色
        tabs.setSelectedTextColor(Color.parseColor("#EE6A21"));
        // 取消点击Tab时的背景色
        tabs.setTabBackground(0);
    }
	 public class MyPagerAdapter extends FragmentPagerAdapter {
	        /**
	         * Title order must match the cases in getItem (0 to MapFrament, 1 to LiangtFragment);
	         * getCount comes from this array, so a new title without a matching case makes getItem
	         * return null.
	         */
	        private final String[] titles = { "用户消息","系统消息"};
	 
	        public MyPagerAdapter(FragmentManager fm) {
	            super(fm);
	        }
	 
	        @Override
	        public CharSequence getPageTitle(int position) {
	            return titles[position];
	        }
	 
	        @Override
	        public int getCount() {
	            return titles.length;
	        }
	        @Override
	        public Fragment getItem(int position) {
	            Fragment fragment = null;
	            switch (position) {
				case 0:
					// Reusing the stored instance keeps the fields pointing at the fragment the
					// pager actually shows, so onResume and the cancel callback can update it.
					if(mapframent==null){
						mapframent=new MapFrament();
					}
					fragment=mapframent;
					break;
				case 1:
					if (foundFragment == null) {
						foundFragment = new LiangtFragment();
					}
					fragment=foundFragment;
					break;
				}
				return fragment;
			}
	    }
	 @Override
	    public void onClick(View v) {
	        switch (v.getId()) {
		case R.id.fhui:
			Intent intent=new Intent(getActivity(),UserActivity.class);
			startActivity(intent);
			break;
		case R.id.cancel://取消
			DialogUtil dialogUtil=new DialogUtil(getActivity());
			// The order is only updated after the user confirms; choosing No does nothing.
			dialogUtil.setOutDialog("确定取消订单?", new DialogClick() {
				
				@Override
				public void Yes() {
					String url =Constants.BASE_PIC + "StoreService/order/update.do";
					RequestParams params= new  RequestParams();
					// The order number comes from the entity stored by the last "500" check;
					// masterStatus and cancelDesc are sent empty.
					params.put("orderNo", entity.getOrderNo());
					params.put("payStatus", "15");
					params.put("masterStatus", "");
					params.put("cancelDesc", "");
					AsyncHttpCilentUtil.post(getActivity(),url, params, new Http() {
						
						@Override
						public void Network(String json) {
							// The response text is never inspected, so any reply delivered to
							// Network is treated as a successful cancel and resets the screen to
							// the no-order state.
							Toast.makeText(getActivity(), "取消订单成功", Toast.LENGTH_SHORT).show();
							hasorder.setVisibility(View.GONE);
							lti.setVisibility(View.VISIBLE);
							if(mapframent!=null){
								mapframent.setHasOrderView();
							}
						}
					},true);
				}
				
				@Override
				public void No() {
				}
			});
			break;
		case R.id.lti:
			// A logged-out user is sent to LoginActivity; a logged-in user gets an analytics event
			// and an "amp" broadcast instead.
			if(DbManager.getWUserDao(getActivity()).getUser()==null){
				Intent intent2 = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent2);
			}else{
				MobclickAgent.onEvent(getActivity(), "firstMasterAppointment"); //友盟统计
				Intent mIntent = new Intent("amp");
				getActivity().sendBroadcast(mIntent);
			}
			break;
		case R.id.img_phone:
			// Dials the mobile from the entity filled by the last order check.
			DialogUtil.call(getActivity(), entity.getMobile());
			break;
		}
	    }
 }
