/*
 * Shows a paged list of designers fetched from the server using the device's location. The
 * pull-to-refresh list's refresh and load-more events each wait 1.5 s on a handler before posting
 * a request. bloglist serves both cases: a refresh clears the shared list lsHeadNews and asks for
 * page 0, while load-more increments currentPage and appends the next page. A location client
 * started in onCreateView updates latitude and longitude every 2 s, and onDestroy cancels pending
 * posts and destroys that client.
 */
package cn.GARLAREN.lcclothing.activity.Reservation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.activity.Main.MenuActivity;
import cn.GARLAREN.lcclothing.activity.Main.UserActivity;
import cn.GARLAREN.lcclothing.adapter.SishuAdater;
import cn.GARLAREN.lcclothing.entity.DesigninfoModle;
import cn.GARLAREN.lcclothing.utils.Zcplist.SimpleFooter;
import cn.GARLAREN.lcclothing.utils.Zcplist.SimpleHeader;
import cn.GARLAREN.lcclothing.utils.Zcplist.ZcqListView;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设计师列表
 */
public class Home_yuyueFrament extends Fragment implements View.OnClickListener {
	
	private FrameLayout amap;
	View view;
	/**
	 * Created with the fragment, so the delayed refresh and load-more runnables run on the thread
	 * where the list and adapter are changed.
	 */
	private Handler mHandler = new Handler();
	private ZcqListView listview;
	SishuAdater sushudater;
	/**
	 * Backing list handed to the adapter. Every change to it is followed by notifyDataSetChanged
	 * so the rows update.
	 */
	private List<DesigninfoModle> lsHeadNews = new ArrayList<DesigninfoModle>();
	private List<DesigninfoModle> infolist = new ArrayList<DesigninfoModle>();
	/**
	 * Zero-based page index sent as "pages"; e.g. after one refresh and two load-mores it is 2.
	 */
	int currentPage = 0;
	private boolean isLoadMore;
	private FrameLayout fhui;
	/**
	 * Boxed so that null can mean no fix yet; bloglist substitutes 0.0 in that case.
	 */
	Double geoLat;//纬度
	Double geoLng;//经度

	/**
	 * 声明AMapLocationClient类对象
	 */
	public AMapLocationClient mLocationClient = null;
	/**
	 * 声明定位回调监听器
	 */
	public AMapLocationListener mLocationListener = new AMapLocationListener(){

		@Override
		public void onLocationChanged(AMapLocation aMapLocation) {
			// Null callbacks are ignored, so the previous coordinates stay in use.
			if (aMapLocation != null) {
				geoLat = aMapLocation.getLatitude();
				geoLng = aMapLocation.getLongitude();
			}
		}
	};

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.yuyueindex, (ViewGroup) view, false);
		listview = (ZcqListView) view.findViewById(R.id.design_list);
		amap=(FrameLayout) view.findViewById(R.id.amap);
		amap.setOnClickListener(this);
		fhui=(FrameLayout) view.findViewById(R.id.fhui);
		fhui.setOnClickListener(this);
		listview.addFooterView(getheadView());
		sushudater=new SishuAdater(getActivity(),lsHeadNews );
		listview.setAdapter(sushudater);
		initEvent();
		// Runs after initEvent so the refresh and load-more listeners are already registered.
		listview.refresh();
		/* 这个是定位 */
		// 初始化定位
		mLocationClient = new AMapLocationClient(getActivity());
		// 设置定位回调监听
		mLocationClient.setLocationListener(mLocationListener);
		//初始化AMapLocationClientOption对象
		AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
		//设置定位模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		//设置是否返回地址信息
		mLocationOption.setNeedAddress(true);
		//设置是否只定位一次
		mLocationOption.setOnceLocation(false);
		//设置是否强制刷新WIFI
		mLocationOption.setWifiActiveScan(true);
		//设置是否允许模拟位置
		mLocationOption.setMockEnable(false);
		//设置定位间隔,单位毫秒
		mLocationOption.setInterval(2000);
		//给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
		//启动定位
		mLocationClient.startLocation();
		return view;
	}
	
	/* 列表底部视图 */
	private View getheadView() {
		return LayoutInflater.from(getActivity()).inflate(R.layout.headbtm, null);
	}

	/**
	 * flag 1 marks a load-more call, whose result ends in setLoadMoreSuccess or stopLoadMore; any
	 * other value is handled as a refresh. isLoadMore, set by the caller just before this call,
	 * decides whether the list is cleared and page 0 is requested.
	 */
	private void bloglist(final int flag,final int posttion) {
		RequestParams params = new RequestParams();
		if (geoLat==null) {
			geoLat=0.0;
		}
		if (geoLng==null) {
			geoLng=0.0;
		}
		String url = Constants.BASE_PIC + "LeCaiService/master/queryMaster.do";
		if (isLoadMore) {
			params.put("lat", geoLat);
			params.put("lng", geoLng);
			params.put("pages", currentPage);
		} else {
			lsHeadNews.clear();
			sushudater.notifyDataSetChanged();
			currentPage = 0;
			params.put("lat", geoLat);
			params.put("lng", geoLng);
			params.put("pages", 0);
			
		}
		AsyncHttpCilentUtil.post(getActivity(), url, params, new JsonHttp() {
			@Override
			public void Network(JSONObject json) throws JSONException {
				String response = json.getString("response");
				if ("200".equals(response)) {
					Gson gson = new Gson();
					// On a "200" reply the "data" array is parsed into DesigninfoModle items and
					// appended, so a load-more page extends the rows loaded earlier.
					infolist.clear();
					Type type = new TypeToken<List<DesigninfoModle>>() {}.getType();
					infolist = gson.fromJson(json.optString("data"), type);
					lsHeadNews.addAll(infolist);
		  			sushudater.notifyDataSetChanged();
					if (flag == 1) {
						listview.setLoadMoreSuccess();
					} else {
						listview.setRefreshSuccess("加载成功");
						listview.startLoadMore();
					}
					if (!isLoadMore) {
						// Only a refresh that returns no items shows the empty toast; an empty
						// load-more page only ends the loading state. getActivity() is checked
						// because the fragment may be detached when the reply arrives.
						if (infolist.isEmpty() && getActivity() != null) {
							Toast.makeText(getActivity(), "暂无数据!", Toast.LENGTH_SHORT).show();
						}
						if (getActivity() != null) {
							isLoadMore = false;
						}
					}
				} else {
					// A non-200 reply leaves the list as it was and only ends the matching refresh
					// or load-more state.
					if (flag == 1) {
						listview.stopLoadMore();
					} else {
						listview.setRefreshFail("暂无数据");
					}
				}
			}
		});
	}
	
	private void initEvent() {
		float density = getResources().getDisplayMetrics().density;
		// The first-row offset is 1 dp converted to pixels; at a density of 3 it is 3 px.
		listview.setFirstTopOffset((int) (1 * density));
		SimpleHeader header = new SimpleHeader(getActivity());
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		listview.setHeadable(header);
		// 设置加载更多样式
		SimpleFooter footer = new SimpleFooter(getActivity());
		footer.setCircleColor(0xff33bbee);
		listview.setFootable(footer);
		// 设置列表项出现动画
		listview.setItemAnimForTopIn(R.anim.topitem_in);
		listview.setItemAnimForBottomIn(R.anim.bottomitem_in);

		listview.setOnRefreshStartListener(new ZcqListView.OnStartListener() {

			@Override
			public void onStart() {
				refresh();
			}
		});
		listview.setOnLoadMoreStartListener(new ZcqListView.OnStartListener() {
			@Override
			public void onStart() {
				loadMore();
			}
		});
	}
	private void loadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				isLoadMore = true;
				// The page is incremented inside the delayed runnable, just before the request,
				// and a later refresh resets it to 0.
				currentPage = currentPage + 1;
				bloglist(1, 1);
			}
		}, 1500);
	}

	private void refresh() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				lsHeadNews.clear();
				isLoadMore = false;
				bloglist(0, 1);
			}
		}, 1500);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fhui:
			//进入用户界面
			Intent intent = new Intent(getActivity(), UserActivity.class);
			startActivity(intent);
			break;
		case R.id.amap:
			//关闭除主菜单外的所有界面
			MobclickAgent.onEvent(getActivity(), "secondGoBacktoFirst");
			// Finishes every registered activity except MenuActivity, then the host activity.
			List<Activity> list = MyApplication.getInstance().getActivityList();
			for (Activity acti : list) {
				if (acti instanceof MenuActivity) {
					continue;
				}
				acti.finish();
			}
			getActivity().finish();
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Passing null removes all pending runnables, so a delayed refresh or load-more cannot
		// call bloglist after the fragment is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		mLocationClient.onDestroy();
	}
}
