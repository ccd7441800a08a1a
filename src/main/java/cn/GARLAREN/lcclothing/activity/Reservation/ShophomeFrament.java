/*
 * Shows a paged, pull-to-refresh list of masters near the device, loaded by POST from
 * queryMaster.do with lat, lng and a page number. onCreateView asks AMap for a single location
 * fix; the listener stores it in geoLat and geoLng, which every request reads. The refresh and
 * load-more listeners wait 1.5 s, then set isLoadMore and currentPage before calling bloglist.
 * bloglist's callback appends to lsHeadNews, the list that backs the adapter, and reports success
 * or failure back to the list view.
 */
package cn.GARLAREN.lcclothing.activity.Reservation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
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
import cn.GARLAREN.lcclothing.adapter.ShophomeAdater;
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

public class ShophomeFrament extends Fragment implements android.view.View.OnClickListener {
	private ZcqListView listview;
	ShophomeAdater sushudater;
	View view;
	/**
	 * Runs the delayed refresh and load-more tasks; onDestroy removes any still pending.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Tells bloglist whether to append the next page or restart from page 0.
	 */
	private boolean isLoadMore;
	/**
	 * The same list instance is handed to the adapter, so it is changed in place and followed by
	 * notifyDataSetChanged.
	 */
	private List<DesigninfoModle> lsHeadNews = new ArrayList<DesigninfoModle>();
	private FrameLayout fhui ,amap;
	/**
	 * Holds only the most recent page returned by the server.
	 */
	private List<DesigninfoModle> infolist=new ArrayList<DesigninfoModle>();
	/**
	 * Stays null until the first location callback; bloglist then sends 0.0 for each missing
	 * value.
	 */
	Double geoLat;
	Double geoLng;
	 /**
	  * Zero-based page index sent as "pages".
	  */
	 int currentPage=0;
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		//主动申请定位
		mLocationClient = new AMapLocationClient(getActivity());
		// The listener is attached before startLocation so the first fix is not missed.
		mLocationClient.setLocationListener(mLocationListener);
		AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		mLocationOption.setNeedAddress(true);
		// Requests a single fix rather than continuous updates.
		mLocationOption.setOnceLocation(true);
		mLocationOption.setWifiActiveScan(true);
		mLocationOption.setMockEnable(false);
		mLocationOption.setInterval(2000);
		mLocationClient.setLocationOption(mLocationOption);
		mLocationClient.startLocation();


		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.yuyueindex, (ViewGroup) view, false);
		listview = (ZcqListView) view.findViewById(R.id.design_list);
		amap=(FrameLayout)view.findViewById(R.id.amap);
		amap.setOnClickListener(this);
		fhui=(FrameLayout)view.findViewById(R.id.fhui);
        fhui.setOnClickListener(this);


		sushudater = new ShophomeAdater(getActivity(), lsHeadNews);
		listview.addFooterView(getheadView());
		listview.setAdapter(sushudater);

		// Installs the refresh and load-more listeners that the refresh() call below relies on.
		initEvent();

		// 刷新监听设好之后刷新，第一页在定位之后请求
		listview.refresh();

		return view;
	}

	private View getheadView() {
		return LayoutInflater.from(getActivity()).inflate(R.layout.headbtm, null);
	}
	/**
	 * flag 1 means a load-more request; any other value is treated as a refresh in the callback.
	 */
	private void bloglist(final int flag, final int posttion) {
		if(geoLat==null)
		{
			geoLat=0.0;
		}
		if(geoLng==null)
		{
			geoLng=0.0;
		}
		RequestParams params = new RequestParams();
		String url = Constants.BASE_PIC + "LeCaiService/master/queryMaster.do";
		// In load-more mode the current page is sent as is; for example, after two load-mores
		// currentPage is 2, so pages=2. Otherwise the list is cleared and page 0 is requested.
		if(isLoadMore)
		{
			params.put("lat",geoLat);
			params.put("lng", geoLng);
			params.put("pages",currentPage);
		}
		else
		{
			lsHeadNews.clear();
			currentPage = 0;
			params.put("lat",geoLat);
			params.put("lng", geoLng);
			params.put("pages",0);
		}
		AsyncHttpCilentUtil.post(getActivity(), url, params, new JsonHttp() {
			@Override
			public void Network(JSONObject json) throws JSONException {
				// Only a "200" response is parsed; anything else is handled as failure below.
				if ("200".equals(json.getString("response"))) {
					   Gson gson = new Gson();
			         
			           // The "data" field is parsed as a JSON array of DesigninfoModle.
			           infolist = gson.fromJson(json.optString("data"), new TypeToken<List<DesigninfoModle>>() {}.getType());
			           lsHeadNews.addAll(infolist); 
					sushudater.notifyDataSetChanged();
					if (flag == 1) {
						listview.setLoadMoreSuccess();
					} else {
						listview.setRefreshSuccess("加载成功");
						listview.startLoadMore();
					}

					if (!isLoadMore) {
				             // The empty-result toast appears only on refresh, and only while the
				             // fragment is still attached.
				             if (infolist.isEmpty() && getActivity() != null)

					           {
						       Toast.makeText(getActivity(), "暂无数据!",
						       Toast.LENGTH_SHORT).show();
					          }
						if(getActivity()!=null){
							isLoadMore = false;
						}
					}

				} else {
					// A failed load-more undoes loadMore's increment. For example, if page 3
					// fails, currentPage drops back to 2, so the next attempt asks for page 3
					// again.
					if (flag == 1) {
						listview.stopLoadMore();
						currentPage--;
					} else {
						listview.setRefreshFail("暂无数据");
					}
				}

			}

		});

	}

	/**
	 * Converts a 1 dip top offset to pixels, then installs the header, footer, item animations and
	 * start listeners.
	 */
	private void initEvent() {
		DisplayMetrics dm = getResources().getDisplayMetrics();

		listview.setFirstTopOffset((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		SimpleHeader header = new SimpleHeader(getActivity());
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		listview.setHeadable(header);
		SimpleFooter footer = new SimpleFooter(getActivity());
		footer.setCircleColor(0xff33bbee);
		listview.setFootable(footer);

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

		isLoadMore = false;

	}

	/**
	 * After 1500 ms, switches to append mode and advances the page before requesting it.
	 */
	private void loadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isLoadMore = true;
				currentPage++;
				bloglist(1,1);
			}
		}, 1500);
	}

	/**
	 * After 1500 ms, resets to page 0 and clears the data before requesting it again.
	 */
	private void refresh() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				isLoadMore = false;
				currentPage = 0;
				lsHeadNews.clear();

				bloglist(0, 1);

			}
		}, 1500);

	}
	//声明AMapLocationClient类对象
	public AMapLocationClient mLocationClient = null;
	//声明定位回调监听器
	public AMapLocationListener mLocationListener = new AMapLocationListener() {
		// Only fixes that arrive before a request is sent affect its coordinates; requests already
		// sent keep 0.0.
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			if (amapLocation != null) {
				geoLat = amapLocation.getLatitude();//获取纬度
				geoLng = amapLocation.getLongitude();//获取经度

			}
		}};
	/*
	 * 监听点击方法
	 */
	@Override
	public void onClick(View v) {
		// fhui opens UserActivity. amap finishes every tracked activity except MenuActivity and
		// ShopMapActivity, then finishes the host activity.
		switch (v.getId()) {
		case R.id.fhui:
			Intent intent=new Intent(getActivity(),UserActivity.class);
			startActivity(intent);
			break;
		case R.id.amap:
			for (Activity activity : MyApplication.getInstance().getActivityList()) {
				if (activity instanceof MenuActivity||activity instanceof ShopMapActivity) {
					continue;
				}
				activity.finish();
			}
			getActivity().finish();
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending delayed tasks are removed so bloglist cannot run after the fragment is
		// destroyed; then the location client is released.
		mHandler.removeCallbacksAndMessages(null);
		mLocationClient.onDestroy();
	}
}
