/*
 * Shows a pull-to-refresh, paged list fetched from the queryMaster endpoint, sending the device's
 * coordinates with each request. onCreateView starts one AMap location fix, whose listener fills
 * geoLat/geoLng, then configures the list and triggers the first refresh. Refresh and load-more
 * both wait 1.5 seconds on mHandler, set isLoadMore, and call bloglist. bloglist posts the request
 * and then either builds a new adapter or hands the existing one the accumulated rows. onDestroy
 * drops pending handler callbacks and releases the location client.
 */
package cn.GARLAREN.lcclothing.activity.Reservation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.activity.Main.UserActivity;
import cn.GARLAREN.lcclothing.adapter.ShopyuyueAdater;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopyuyueFrament extends Fragment implements View.OnClickListener {
	private ZcqListView listview;
	private Handler mHandler = new Handler();
	/**
	 * lsHeadNews accumulates every page loaded since the last refresh; infolist holds only the
	 * most recently parsed page.
	 */
	private List<DesigninfoModle> lsHeadNews = new ArrayList<DesigninfoModle>();
	private List<DesigninfoModle> infolist = new ArrayList<DesigninfoModle>();
	ShopyuyueAdater sushudater;
	/**
	 * Zero-based page index sent as "pages"; reset to 0 on refresh and incremented before each
	 * load-more request.
	 */
	int currentPage = 0;
	View view;
	private FrameLayout amap;
	private FrameLayout fhui;
	Double geoLat;
	Double geoLng;
	/**
	 * Chooses the branch in bloglist: true appends a page to the current adapter, false restarts
	 * from page 0 with a new adapter.
	 */
	private boolean isLoadMore;
	// ============gps=============
	public AMapLocationClient mLocationClient = null;

	public AMapLocationListener mLocationListener = new AMapLocationListener() {

		@Override
		public void onLocationChanged(AMapLocation amapLocation) {

			if (amapLocation != null) {
				// Both coordinates stay null until a fix arrives; bloglist substitutes 0.0 for any
				// still null, so a request made earlier sends 0,0.
				geoLat = amapLocation.getLatitude();
				geoLng = amapLocation.getLongitude();
			}
		}
	};

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mLocationClient = new AMapLocationClient(getActivity());
		mLocationClient.setLocationListener(mLocationListener);
		AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
		mLocationOption
				.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		mLocationOption.setNeedAddress(true); // 地址信息
		mLocationOption.setOnceLocation(true);
		mLocationOption.setWifiActiveScan(true);
		mLocationOption.setMockEnable(false);
		// 设置定位间隔,单位毫秒
		mLocationOption.setInterval(2000); // 时间

		// 给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
		// 启动定位
		mLocationClient.startLocation();
		view = inflater.inflate(R.layout.yuyueindex, (ViewGroup) view, false);
		listview = (ZcqListView) view.findViewById(R.id.design_list);
		amap = (FrameLayout) view.findViewById(R.id.amap);
		amap.setOnClickListener(this);
		fhui = (FrameLayout) view.findViewById(R.id.fhui);
		fhui.setOnClickListener(this);
		// initEvent must run after listview is looked up, because it configures it and calls
		// refresh, which schedules the first request.
		initEvent();
		init();
		return view;
	}

	private View getheadView() {
		return LayoutInflater.from(getActivity()).inflate(
				R.layout.headbtm, null);
	}

	private void init() {

	}

	/**
	 * flag picks which list completion is reported: 1 reports load-more, anything else reports
	 * refresh.
	 */
	private void bloglist(final int flag, final int posttion) {
		if (geoLat == null) {
			geoLat = 0.0;
		}
		if (geoLng == null) {
			geoLng = 0.0;
		}

		RequestParams params = new RequestParams();
		String url = Constants.BASE_PIC + "LeCaiService/master/queryMaster.do";
		if (isLoadMore) {
			params.put("lat", geoLat);
			params.put("lng", geoLng);
			params.put("pages", currentPage);
		} else {
			// A refresh clears the accumulated rows as soon as the request is built, before any
			// response arrives.
			lsHeadNews.clear();
			currentPage = 0;
			params.put("lat", geoLat);
			params.put("lng", geoLng);
			params.put("pages", 0);
		}
		AsyncHttpCilentUtil.post(getActivity(), url, params, new JsonHttp() {

			@Override
			public void Network(JSONObject json) throws JSONException {
				// The response can arrive after the fragment has detached, when there is no
				// activity to build toasts or adapters with.
				if (getActivity() == null) {
					return; // 已离开本页
				}
				if ("200".equals(json.getString("response"))) {
					Gson gson = new Gson();
					infolist = gson.fromJson(json.optString("data"),
							new TypeToken<List<DesigninfoModle>>() {
							}.getType());
					lsHeadNews.addAll(infolist);
					if (flag == 1) {
						listview.setLoadMoreSuccess();// 加载更多成功
					} else {
						listview.setRefreshSuccess("加载成功"); // 刷新成功
						listview.startLoadMore(); // 刷新成功后需要重新开启LoadMore
					}
					// Example: a refresh returns 10 rows and a new adapter is built with them;
					// load-more raises the page to 1, 10 more rows join lsHeadNews, and setData
					// receives all 20.
					if (isLoadMore) {
						sushudater.setData(lsHeadNews);
					} else {
						if (infolist.isEmpty()) {
							Toast.makeText(getActivity(), "暂无数据!",
									Toast.LENGTH_SHORT).show();
						}
						sushudater = new ShopyuyueAdater(getActivity(),
								infolist);
						// The footer is added only while no adapter is set, so later refreshes do
						// not stack extra footers.
						if (listview.getAdapter() == null) {
							listview.addFooterView(getheadView());
						}
						listview.setAdapter(sushudater);
						isLoadMore = false;
					}
				} else {
					// On a non-200 response the list keeps its rows; only the spinner state is
					// ended.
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
		// Top offset is one density unit in pixels, truncated to int, e.g. 2 on a density of 2.75.
		listview.setFirstTopOffset(((int) density));
		// 使用自定义的Header
		SimpleHeader header = new SimpleHeader(getActivity());
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		listview.setHeadable(header);
		SimpleFooter footer = new SimpleFooter(getActivity());
		footer.setCircleColor(0xff33bbee);
		listview.setFootable(footer);
		// 设置Item增加、移除动画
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
		// Starts the first load through the refresh listener set above.
		listview.refresh();
	}

	@SuppressWarnings("unchecked")
	private void loadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isLoadMore = true;
				// The page number advances before the request is sent.
				currentPage = currentPage + 1;
				bloglist(1, 1);
			}
		}, 1500);
	}

	@SuppressWarnings("unchecked")
	private void refresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isLoadMore = false;
				bloglist(0, 1);
			}
		}, 1500);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fhui:
			Intent intent = new Intent(getActivity(), UserActivity.class);
			startActivity(intent);
			break;
		case R.id.amap:
			// The amap view closes the host activity, while fhui opens UserActivity.
			getActivity().finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes delayed refresh/load-more runnables so bloglist does not run after the fragment
		// is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		mLocationClient.onDestroy();
	}
}
