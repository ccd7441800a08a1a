/*
 * Lets the user pick either one of their saved addresses or a nearby shop, and returns the choice
 * with result code 105. Which tab is active is kept only in the visibility of line1 (addresses)
 * and line2 (shops), and every callback checks it. The address tab loads its whole list in one
 * request. The shop tab pages through results using currentPage and the latest AMap fix held in
 * geoLat and geoLng. Pull-to-refresh and load-more run after a 1500 ms delay and only reload the
 * shop tab, and tapping a row returns state "1" with an address id or state "2" with a shop id.
 */
package cn.GARLAREN.lcclothing.activity.Design;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.AddressRefreshInterface;
import cn.GARLAREN.lcclothing.Myinterface.Http;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.adapter.AdderAdater;
import cn.GARLAREN.lcclothing.adapter.YuyueAdater;
import cn.GARLAREN.lcclothing.entity.AdderModle;
import cn.GARLAREN.lcclothing.entity.ShopModle;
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

public class ChooseAddActivity extends Activity implements View.OnClickListener,AddressRefreshInterface {
    private Context context=this;
    /**
     * Page index for the shop query, sent as "pages"; it starts at 0 and increases by one after
     * each accepted shop reply.
     */
    private int currentPage=0;
    private Handler mHandler = new Handler();
    private RelativeLayout tv_add;
    private RelativeLayout tv_md;
    private FrameLayout back;
    private View line1;
    private View line2;
    private ZcqListView adder_list;
    private List<AdderModle> addinfo=new ArrayList<AdderModle>();//地址实体类
    private List<ShopModle> infolist=new ArrayList<ShopModle>();
    private YuyueAdater yuyue;
    public AMapLocationClient mLocationClient = null;
    /**
     * Keeps only the latest coordinates and ignores null fixes, so the fields stay null until the
     * first fix arrives.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                geoLat = aMapLocation.getLatitude();
                geoLng = aMapLocation.getLongitude();
            }
        }
    };
    private Double geoLat;
    private Double geoLng;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_choose_add);
        // Location is requested repeatedly every 2000 ms in battery-saving mode with mock
        // locations refused, so each shop query uses whatever fix came last.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
        tv_add=(RelativeLayout)findViewById(R.id.tv_add);
        tv_md=(RelativeLayout)findViewById(R.id.tv_md);
        back=(FrameLayout)findViewById(R.id.fhui);
        line1=(View)findViewById(R.id.line1);
        line2=(View)findViewById(R.id.line2);
        adder_list=(ZcqListView)findViewById(R.id.adder_list);//初始化地址列表
        tv_add.setOnClickListener(this);
        tv_md.setOnClickListener(this);
        back.setOnClickListener(this);
        adder_list.setOnItemClickListener(new ZcqListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZcqListView parent, View view, final int position, long id) {
                Intent intent=new Intent();
                // The visible tab decides which list the position indexes into: addinfo for
                // addresses, infolist for shops.
                if(line1.getVisibility()==View.VISIBLE){
                    intent.putExtra("state","1");
                    intent.putExtra("id",addinfo.get(position).getUaddressId());
                }else {
                    intent.putExtra("state","2");
                    intent.putExtra("id",infolist.get(position).getShopId());
                }
                // 105 is also the request code DesigndetailsActivity uses, and that screen reads
                // "state" to tell the two kinds of id apart.
                setResult(105,intent);
                finish();
            }
        });
        initEvent();
        // Selects the address tab at start; the click only loads data if line1 is not already
        // visible.
        tv_add.performClick();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fhui:
                finish();
                break;
            case R.id.tv_add:
                // Switching to the address tab clears the shop rows and resets currentPage to 0,
                // so the shop tab starts from its first page next time.
                if (line1.getVisibility()!=View.VISIBLE) {
                    infolist.clear();
                    if(yuyue!=null) {yuyue.notifyDataSetChanged();}
                    currentPage=0;
                    line1.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.GONE);
                    setAdd();
                }
                break;
            case R.id.tv_md:
                if (line2.getVisibility()!=View.VISIBLE) {
                    addinfo.clear();
                    if(yuyue!=null) {yuyue.notifyDataSetChanged();}
                    line2.setVisibility(View.VISIBLE);
                    line1.setVisibility(View.GONE);
                    setMd();
                }
                break;
        }
    }
    private void setMd(){
        // Before any fix arrives, the shop query is sent with 0.0 for both coordinates.
        if(geoLat==null){
            geoLat=0.0;
        }
        if(geoLng==null){
            geoLng=0.0;
        }
        RequestParams param=new RequestParams();
        String url=Constants.BASE_PIC + "LeCaiService/Shop/query.do";
        param.put("pages",currentPage);
        param.put("lat",geoLat);
        param.put("lng",geoLng);
        AsyncHttpCilentUtil.post(context, url, param, new Http() {
            @Override
            public void Network(String json) {
                // A reply that lands after the user has moved back to the address tab is dropped,
                // so shop rows never mix into the address view and currentPage does not advance.
                if (line2.getVisibility() != View.VISIBLE) {
                    return; // 已回到地址标签
                }
                Gson gson=new Gson();
                // The string is parsed directly as an array, appended to infolist, and a new
                // adapter is set over the whole list. Example: after pages 0 and 1 each return 10
                // rows, infolist holds 20 and currentPage is 2.
                List<ShopModle> info=gson.fromJson(json, new TypeToken<List<ShopModle>>() {}.getType());
                infolist.addAll(info);
                yuyue=new YuyueAdater(context,infolist);
                adder_list.setAdapter(yuyue);
                currentPage++;
                adder_list.setRefreshSuccess();
                adder_list.setLoadMoreSuccess();
            }
        });
    }
    private void setAdd(){
        RequestParams params=new RequestParams();
        String url=Constants.BASE_PIC + "LeCaiService/address/query.do";
        params.put("userId", DbManager.getWUserDao(context).getUser().getUserId());
        AsyncHttpCilentUtil.post(context, url, params, new Http() {
            @Override
            public void Network(String json) {
                Gson gson=new Gson();
                // The string handed to Network is parsed directly as an array of AdderModle,
                // unlike AdderActivity, which reads a "data" field from a JSON object.
                List<AdderModle> add=gson.fromJson(json, new TypeToken<List<AdderModle>>() {}.getType());
                addinfo.addAll(add);
                // false sits in the position where AdderActivity passes its addressManager flag.
                adder_list.setAdapter(new AdderAdater(context,addinfo,false));
                adder_list.setLoadMoreSuccess();
                adder_list.setRefreshSuccess();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location updates started in onCreate.
        mLocationClient.onDestroy();
    }
    @Override
    public void refreshAddress() {}
    private void initEvent() {
        float density = getResources().getDisplayMetrics().density;
        // Top offset of 1 dp converted to pixels, for example 3 px at a density of 3.0; the int
        // cast drops any fraction.
        adder_list.setFirstTopOffset((int) (1 * density));

        SimpleHeader header = new SimpleHeader(context);
        header.setTextColor(0xff0066aa);
        header.setCircleColor(0xff33bbee);
        adder_list.setHeadable(header);

        SimpleFooter footer = new SimpleFooter(context);
        footer.setCircleColor(0xff33bbee);
        adder_list.setFootable(footer);

        adder_list.setItemAnimForTopIn(R.anim.topitem_in);
        adder_list.setItemAnimForBottomIn(R.anim.bottomitem_in);
        adder_list.setOnRefreshStartListener(new ZcqListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });
        adder_list.setOnLoadMoreStartListener(new ZcqListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });

    }

    /**
     * Load-more only fetches the next shop page; on the address tab, which already holds its full
     * list after one request, it just ends both indicators.
     */
    private void loadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(line2.getVisibility()==View.VISIBLE) {
                    setMd();
                }else{
                    adder_list.setRefreshSuccess();
                    adder_list.setLoadMoreSuccess();
                }
            }
        }, 1500);
    }

    /**
     * A shop refresh clears the rows and restarts at page 0; an address refresh does not reload
     * and only ends both indicators.
     */
    private void refresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(line2.getVisibility()==View.VISIBLE) {
                    infolist.clear();
                    currentPage=0;
                    setMd();
                }else{
                    adder_list.setRefreshSuccess();
                    adder_list.setLoadMoreSuccess();
                }
            }
        }, 1500);
    }
}
