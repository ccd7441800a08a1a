/*
 * A map fragment that locates the user once, reverse-geocodes positions, and looks up entries
 * either by area around a point or by mobile number, showing area results as markers on an AMap
 * map. A location fix or a finished camera move writes geoLat/geoLng and starts an asynchronous
 * reverse-geocode, whose result is checked against two city names in onRegeocodeSearched. A
 * broadcast carrying the action string starts the radar sweep thread and an area query that widens
 * its radius after each failed response. Markers carry their entry as the marker object, which the
 * info window, the click handlers and the delayed auto-open all read back. The MapView lifecycle
 * is forwarded from the fragment's own lifecycle methods.
 */
package cn.GARLAREN.lcclothing.activity.Main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.Tool.RadarView;
import cn.GARLAREN.lcclothing.activity.Design.DesigndetailsActivity;
import cn.GARLAREN.lcclothing.entity.DesigninfoModle;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MapFrament extends Fragment implements View.OnClickListener, LocationSource,
		AMapLocationListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, AMap.OnMapLoadedListener, 
		AMap.OnMarkerClickListener,AMap.OnMarkerDragListener,AMap.OnMapClickListener,AMap.OnCameraChangeListener,GeocodeSearch.OnGeocodeSearchListener {
	View title;
	/** 开始搜索的广播和量身师的详情、列表界面 */
	protected String action = "amp";
	/**
	 * Activities opened with a "userinfo" extra for one entry (details) or from the fins button
	 * with no extras (list).
	 */
	protected Class<?> details = DesigndetailsActivity.class;
	protected Class<?> list = DesignActivity.class;
	private AMap aMap;
    public static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";
    View view;
    private RadarView radarView;
	private MapView mapView;
    private FrameLayout fhui,fins;
    private Thread radarSweepThread;
	private EditText phoneshuru;
	private Button qued;
	private RelativeLayout layout;
	private GeocodeSearch geocoderSearch;
	/**
	 * Created and started in onCreateView; stopped and destroyed in onDestroy.
	 */
	public AMapLocationClient mLocationClient = null;
	/**
	 * Set by activate and cleared by deactivate, which onPause calls; while it is null, location
	 * fixes are dropped and geoLat/geoLng keep their previous values.
	 */
	private LocationSource.OnLocationChangedListener mListener;
	/**
	 * Clears isLocation before anything else, so every reverse-geocode result after the first fix
	 * passes the gate in onRegeocodeSearched.
	 */
	public AMapLocationListener mLocationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			isLocation = false;
			if (amapLocation != null) {
				if (mListener != null) {
					mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
					geoLat = amapLocation.getLatitude();
					geoLng = amapLocation.getLongitude();
					LatLonPoint latLonPoint = new LatLonPoint(geoLat, geoLng);
					getAddress(latLonPoint);
				}
			}
		}
	};
	/**
	 * Starts true, so reverse-geocode results are ignored until mLocationListener has received a
	 * fix.
	 */
	private boolean isLocation = true;
    /**
     * Search centre sent by GetByArea; starts at 0.0 and is replaced by a location fix or by the
     * target of a finished camera move.
     */
    Double geoLat = 0.0;
    Double geoLng = 0.0;
    private boolean flag;
    private Marker marker2;
    private List<DesigninfoModle> modle=new ArrayList<DesigninfoModle>();
	/**
	 * Radius parameter for the area query. The receiver adds 5 before each search and every
	 * non-200 reply adds 5 more, while a finished camera move resets it to 0. For example, after a
	 * camera move a broadcast sends 5, then failures send 10 through 30, and the step to 35 ends
	 * the retries.
	 */
	int initArea=5;
	/**
	 * Requests the address within 200 m of the point in AMap coordinates; the answer arrives later
	 * in onRegeocodeSearched because this fragment is the geocoder's listener, so geocoderSearch
	 * must already exist.
	 */
	public void getAddress(final LatLonPoint latLonPoint) {
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
	}
	@Override
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is not attached to any parent here; the fragment returns it and the
		// framework attaches it.
		view=inflater.inflate(R.layout.amap, (ViewGroup) view, false);
		title=view.findViewById(R.id.title);
		layout=(RelativeLayout) view.findViewById(R.id.layout);
		radarView = (RadarView)view.findViewById(R.id.radar);
		mapView = (MapView) view.findViewById(R.id.map);
		qued=(Button) view.findViewById(R.id.qued);
		phoneshuru=(EditText) view.findViewById(R.id.phoneshuru);
		// Must run before init(), because init reads the map from this MapView.
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		fhui = (FrameLayout)view.findViewById(R.id.fhui);
	    fins = (FrameLayout)view.findViewById(R.id.fins);
	    layout = (RelativeLayout)view.findViewById(R.id.layout);
		init();
		fhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), UserActivity.class);
                startActivity(intent);
			}
		});
		qued.setOnClickListener(this);
		fhui = (FrameLayout)view.findViewById(R.id.fhui);
        fins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against null boxed coordinates; the list activity itself is opened
                // without them.
                if(geoLat==null){
                	geoLat=0.0;
                }
                if(geoLng==null){
                	geoLng=0.0;
                }
                MobclickAgent.onEvent(getActivity(), "firstMasterList");
            	Intent intent = new Intent(getActivity(),list);
            	startActivity(intent); 
            }
        });
		// The geocoder is created after init(), so the camera listener installed there can fire
		// before this line has run.
		geocoderSearch = new GeocodeSearch(getActivity());
		geocoderSearch.setOnGeocodeSearchListener(this);
		// 初始化定位
		mLocationClient = new AMapLocationClient(getActivity());
		// 设置定位回调监听
		mLocationClient.setLocationListener(mLocationListener);
		// 初始化AMapLocationClientOption对象
		mLocationOption = new AMapLocationClientOption();
		// 设置定位模式为低功耗模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		// Only one fix is delivered; later position updates come from camera moves in
		// onCameraChangeFinish.
		mLocationOption.setOnceLocation(true);
		// 设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
		// 启动定位
		mLocationClient.startLocation();
		return view;
	}
	public AMapLocationClientOption mLocationOption = null;
	Marker centerMarker=null;
	/******
	 * 初始化AMap对象
	 */

	private void init() {
		// Sets the map up only once per MapView instance; the receiver registration below runs on
		// every call.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
		registerBoradcastReceiver();
	}
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(action);
		// Registered on the host activity and unregistered in onDestroy, so the two calls must
		// stay paired.
		getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(action)) {
            	radarView.setVisibility(View.VISIBLE);
            	 // Stops any running sweep so that only one thread drives the radar redraws.
            	 if (radarSweepThread != null) {
            	 	radarSweepThread.interrupt();
            	 }
            	 radarSweepThread = new Thread(new RadarSweep());
                 radarSweepThread.start();
                 // Widens the radius before querying, so each broadcast searches 5 wider than the
                 // last value.
                 initArea += 5;
                 flag=true;
                 GetByArea(flag,geoLat,geoLng);
            }
        }
    };
	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		// 自定义系统定位小蓝点
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.getUiSettings().setZoomControlsEnabled(false);// 设置缩放按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		// 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		aMap.setOnMarkerDragListener(this);
		aMap.setOnMapLoadedListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnCameraChangeListener(this);
		// Starts at zoom level 12; moveCamera also leads the map to report a camera change through
		// onCameraChangeFinish.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
	}
	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}
	
	/**
	 * Posts lat, lng and initArea. A "200" reply's data array is parsed into a list of entries; a
	 * non-empty list goes to addMarkersToMap, and an empty one hides the radar and stops the
	 * sweep. Any other reply retries with a larger radius.
	 */
	private void GetByArea(boolean flag,Double geoLat, Double geoLng) {
		String url=Constants.BASE_PIC + "LeCaiService/master/queryByArea.do";
		RequestParams param = new RequestParams();
		param.put("lat", geoLat);
		param.put("lng", geoLng);
		param.put("initArea", initArea);
		AsyncHttpCilentUtil.post(getActivity(), url, param,new JsonHttp() {
			@Override
			public void Network(JSONObject response) throws JSONException {
					// getString throws JSONException if the reply has no "response" key, which
					// ends the callback.
					if ("200".equals(response.getString("response"))) {
						Gson gson=new Gson();
						modle=	gson.fromJson(response.optString("data"), new TypeToken<List<DesigninfoModle>>() {}.getType());
						   if (modle != null && modle.size() != 0) {
								addMarkersToMap(modle);
			                    } else {
								radarView.setVisibility(View.INVISIBLE);
								radarSweepThread.interrupt();
			                    }
						
					}else{    
						// The recursion uses the same coordinates and the field initArea, so the
						// radius grows by 5 per retry until it passes 30.
						initArea += 5;
						if (initArea <= 30)  { 
							GetByArea(false,geoLat,geoLng);	
						}else { 
							Toast.makeText(getActivity(), response.optString("desc"), Toast.LENGTH_SHORT).show();
							// Runs on a Handler created on the calling thread, two seconds after
							// the toast, and stops the sweep thread started by the receiver.
							new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //设置雷达动画
                                    Animation radarAnimExit = AnimationUtils.loadAnimation(getActivity(), R.anim.radar_anim_exit);
                                    radarView.startAnimation(radarAnimExit);
                                    radarView.setVisibility(View.INVISIBLE);
                                    radarSweepThread.interrupt();
                                }
                            }, 2000);
						}
					}
			}
		});
	}
	
    /**
     * Hides the search layout and title; setHasOrderView shows them again.
     */
    public void setNoOrderView(){
        layout.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
    }

    public void setHasOrderView(){
        layout.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
    }
	/**
	 * 方法必须重写
	 */
	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		// Clearing mListener here means fixes arriving while paused no longer update
		// geoLat/geoLng.
		deactivate();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Undoes the receiver registration from init and releases the location client.
		getActivity().unregisterReceiver(mBroadcastReceiver);
		mLocationClient.stopLocation();// 停止定位
		mLocationClient.onDestroy();// 销毁定位客户端。
	}
	/**
	 * 定位成功后回调函数
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			if (mListener != null) {
				mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
				geoLat = amapLocation.getLatitude();
				geoLng = amapLocation.getLongitude();
				LatLonPoint latLonPoint = new LatLonPoint(geoLat, geoLng);
				getAddress(latLonPoint);//获取当前省市
			}
		}
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		mListener = null;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.qued:
			// Only an exactly empty field is rejected; whitespace is sent as the mobile number.
			if(!phoneshuru.getText().toString().equals("")){
				MobclickAgent.onEvent(getActivity(), "firstSearch");
				getqueryByMobile();
			}else{
				Toast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	/**
	 * Posts the typed number. A "200" reply clears the field, parses data as a single entry and
	 * opens details with it under "userinfo"; any other reply shows a toast.
	 */
	private void getqueryByMobile() {
		String url=Constants.BASE_PIC + "LeCaiService/master/queryByMobile.do";
		RequestParams param = new RequestParams();
		param.put("mobile", phoneshuru.getText().toString());
		AsyncHttpCilentUtil.post(getActivity(), url, param,new JsonHttp() {
			@Override
			public void Network(JSONObject response) throws JSONException {
					if ("200".equals(response.getString("response"))) {
						Gson gson=new Gson();
						phoneshuru.setText("");
						DesigninfoModle modleitem=	gson.fromJson(response.getString("data"), DesigninfoModle.class);
						Intent intent = new Intent(getActivity(), details);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("userinfo", modleitem); 
						intent.putExtras(mBundle); 
                       startActivity(intent);
					        }else{
					        	Toast.makeText(getActivity(), "暂无数据哦亲!", Toast.LENGTH_SHORT).show();	
					        }
			}
			});
	}
	/**
	 * Lat and lng arrive as strings and go through Double.parseDouble, which throws
	 * NumberFormatException on malformed values. Each marker is draggable and stores its entry as
	 * its object. The marker field ends up as the last marker added; its info window is shown, and
	 * one second later details opens for its entry. The list must be non-empty, which GetByArea
	 * checks before calling.
	 */
	private void addMarkersToMap(List<DesigninfoModle> modle) {
		for(DesigninfoModle modlelist:modle)
		{
			final LatLng latlng=new LatLng(Double.parseDouble(modlelist.getLat()),Double.parseDouble(modlelist.getLng()));
			marker = aMap.addMarker(new MarkerOptions()
			.position(latlng)
			.title(modlelist.getMasterName())
			.icon(BitmapDescriptorFactory
					.fromResource(R.drawable.yylss_06))
			.draggable(true));
			marker.setObject(modlelist);
		}
		marker.showInfoWindow();
		 Animation radarAnimExit = AnimationUtils.loadAnimation(getActivity(), R.anim.radar_anim_exit);
		 radarView.startAnimation(radarAnimExit);
		 radarView.setVisibility(View.INVISIBLE);
		 radarSweepThread.interrupt();
		 new Handler().postDelayed(new Runnable() {
			 @Override
			 public void run() {
				 // Reads the marker field when the runnable runs, not when it was posted.
				 DesigninfoModle modleitem=(DesigninfoModle)marker.getObject();	
				 Intent intent = new Intent(getActivity(), details);
				 Bundle mBundle = new Bundle(); 
				 mBundle.putSerializable("userinfo", modleitem); 
				 intent.putExtras(mBundle); 
				 startActivity(intent);
			 }
		}, 1000);
	}
	
	@Override
	public void onInfoWindowClick(Marker marker) {
		// Relies on the entry stored by setObject in addMarkersToMap.
		DesigninfoModle modleitem=(DesigninfoModle)marker.getObject();	
		Intent intent = new Intent(getActivity(), details);
		Bundle mBundle = new Bundle(); 
		mBundle.putSerializable("userinfo", modleitem); 
		intent.putExtras(mBundle); 
		startActivity(intent);
	}
	@Override
	public View getInfoContents(final Marker marker) {
		DesigninfoModle modleitem=(DesigninfoModle)marker.getObject();	
		View infoContent = getActivity().getLayoutInflater().inflate(
				R.layout.ampitem, null);
		RatingBar bar = (RatingBar) infoContent.findViewById(R.id.bar);     
		bar.setRating(modleitem.getScore());   
		ImageView desion_img = (ImageView) infoContent.findViewById(R.id.badge_img);
		// A choice of "0" hides the badge; any other value shows it.
		if(modleitem.getChoice().equals("0")){
			desion_img.setVisibility(View.GONE);
		}else{
			desion_img.setVisibility(View.VISIBLE);
		}
		render(marker, infoContent);
		return infoContent;
	}
	@Override
	public View getInfoWindow(Marker marker) {
		DesigninfoModle modleitem=(DesigninfoModle)marker.getObject();	
		View infoWindow = getActivity().getLayoutInflater().inflate(
				R.layout.ampitem, null);
		RatingBar bar = (RatingBar) infoWindow.findViewById(R.id.bar);   
		bar.setRating(modleitem.getScore()); 
		ImageView desion_img = (ImageView) 
				infoWindow.findViewById(R.id.badge_img);
		if(modleitem.getChoice().equals("0")){
			desion_img.setVisibility(View.GONE);
		}else{
			desion_img.setVisibility(View.VISIBLE);
		}
		render(marker, infoWindow);
		return infoWindow;
	}

	/**
	 * Shows the marker title in black at size 12, or clears the text view when the title is null.
	 */
	public void render(Marker marker, View view) {
		String title = marker.getTitle();
		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		if (title != null) {
			SpannableString titleText = new SpannableString(title);
			titleText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 
					titleText.length(), 0);
			titleUi.setTextSize(12);
			titleUi.setText(titleText);
			
		} else {
			titleUi.setText("");
		}
	}

	@Override
	public void onMapLoaded() {
		
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Only marker2 bounces; returning false leaves the click to the map's default handling.
		if (marker.equals(marker2)) {
			if (aMap != null) {
				jumpPoint(marker);
			}
		}
		return false;
	}
	/**
	 * Converts the marker position to screen pixels, moves it 100 px up and converts back to get
	 * startLatLng. Every 16 ms the fraction elapsed/1500 goes through a BounceInterpolator, and
	 * the marker is placed at t times its current position plus (1 − t) times startLatLng. For
	 * example, at 750 ms the input is 0.5. Reposting stops once t reaches 1.
	 */
	public void jumpPoint(final Marker marker) {
		final Handler handler = new Handler();
		final long start = SystemClock.uptimeMillis();
		Projection proj = aMap.getProjection();
		Point startPoint = proj.toScreenLocation(marker.getPosition());
		startPoint.offset(0, -100);
		final LatLng startLatLng = proj.fromScreenLocation(startPoint);
		final long duration = 1500;

		final Interpolator interpolator = new BounceInterpolator();
		handler.post(new Runnable() {
			@Override
			public void run() {
				long elapsed = SystemClock.uptimeMillis() - start;
				float t = interpolator.getInterpolation((float) elapsed
						/ duration);
				double lng = t * marker.getPosition().longitude + (1 - t)
						* startLatLng.longitude;
				double lat = t * marker.getPosition().latitude + (1 - t)
						* startLatLng.latitude;
				marker.setPosition(new LatLng(lat, lng));
				if (t < 1.0) {
					handler.postDelayed(this, 16);
				}
			}
		});
	}
	@Override
	public void onMarkerDrag(Marker marker) {
		
	}

	@Override
	public void onMarkerDragEnd(Marker marker) {
		
	}

	@Override
	public void onMarkerDragStart(Marker marker) {
		
	}

	@Override
	public void onMapClick(LatLng latlng) {
	
	}
	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
	
	}
	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		// The centre marker is created once and then moved to each new camera target.
		if (centerMarker == null) 
		{
			centerMarker = aMap.addMarker(new MarkerOptions().position(cameraPosition.target)
							.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.green3x))
					.draggable(true));
		} else {
			centerMarker.setPosition(cameraPosition.target);
		}
		// Resetting to 0 makes the next broadcast search start at radius 5 around the new centre.
		initArea = 0;
		geoLat=cameraPosition.target.latitude;
		geoLng=cameraPosition.target.longitude;
		LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude,cameraPosition.target.longitude);
		getAddress(latLonPoint);//获取当前省市
	}
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		
	}
	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
		// 解析result获取地址描述信息
		if(!isLocation)
		{
		// Only rCode 0 is treated as success; other codes produce no message.
		if (rCode == 0) {
			if (regeocodeResult != null
					&& regeocodeResult.getRegeocodeAddress() != null
					&& regeocodeResult.getRegeocodeAddress()
							.getFormatAddress() != null) {
				String addressName = regeocodeResult.getRegeocodeAddress()
						.getFormatAddress();
				// Shows a toast when the formatted address contains neither of the two city names.
				if(!addressName.contains("上海市")&&!addressName.contains("杭州市")){
					Toast.makeText(getActivity(),"此地区，暂无开通!", Toast.LENGTH_SHORT).show();
				}

			}
		}
	}}


/**
 * Calls postInvalidate on the radar about every 10 ms until its thread is interrupted. An
 * interrupt during sleep throws and clears the interrupted status, so setting i to 0 is what ends
 * the loop in that case.
 */
private class RadarSweep implements Runnable 
{
	int i=1;
@Override
public void run() 
{
	while (!Thread.currentThread().isInterrupted() && i==1) 
	{
		try
		{
			radarView.postInvalidate();
			Thread.sleep(10);
		} catch (InterruptedException e) 
		{
			i=0;
		}
	}
}
}
/**
 * The last marker added by addMarkersToMap; the delayed runnable there reads it.
 */
Marker marker;
Handler handler = new Handler();

}
