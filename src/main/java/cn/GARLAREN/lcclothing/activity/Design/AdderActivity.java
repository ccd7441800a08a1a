/*
 * Lists the logged-in user's saved addresses and hands one back to the caller. The list's refresh
 * callback posts the user id to the address query endpoint, and a successful reply replaces
 * addinfo and gets a fresh AdderAdater. Tapping a row marks it in the adapter and records its
 * uaddressId. The submit button scans addinfo for a row whose status is "1", then returns
 * uaddressId, address, userName and mobile with result code 104. The add button opens
 * XinzAdderActivity, and onResume refreshes the list so a new address shows on return.
 */
package cn.GARLAREN.lcclothing.activity.Design;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.Base.BaseActivity;
import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.AddressRefreshInterface;
import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.adapter.AdderAdater;
import cn.GARLAREN.lcclothing.entity.AdderModle;
import cn.GARLAREN.lcclothing.utils.Zcplist.ZcqListView;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdderActivity extends BaseActivity implements View.OnClickListener,AddressRefreshInterface {
    private ZcqListView adder_list;
    private FrameLayout fhui;
    private Button xinzeng;
    private Context context=this;
    /**
     * Replaced wholesale by each successful query, so the submit scan reads the rows from the
     * latest reply.
     */
    private List<AdderModle> addinfo=new ArrayList<AdderModle>();//地址实体类
    AdderAdater adder;
    private boolean isLoadMore;
    private String userName;
    private String mobile;
    Button tijiao;
    /**
     * Set either by a row tap or by the submit scan; submit only returns a result when this is
     * non-empty.
     */
    String uaddressId;
    /**
     * Read from the "addressManager" extra (false when absent) and passed into every AdderAdater
     * this screen builds.
     */
    private boolean addManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.adderlist);
        addManager=getIntent().getBooleanExtra("addressManager",false);
        fhui=(FrameLayout)findViewById(R.id.fhui);
        fhui.setOnClickListener(this);
        adder_list=(ZcqListView)findViewById(R.id.adder_list);//初始化地址列表
        xinzeng=(Button)findViewById(R.id.xinzeng);//初始化新增
        tijiao=(Button)findViewById(R.id.tijiao);
        tijiao.setOnClickListener(this);
        xinzeng.setOnClickListener(this);
        // Every pull-to-refresh reloads with flag 0, so the reply takes the refresh-success branch
        // rather than the load-more one.
        adder_list.setOnRefreshStartListener(new ZcqListView.OnStartListener() {
            @Override
            public void onStart() {
                GetAdder(0, 1);
            }
        });
        adder_list.setOnItemClickListener(new ZcqListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZcqListView parent, View view, final int position, long id) {
                // The tapped row's id is kept here so that submit still has an id even if its scan
                // finds no row with status "1".
                adder.setdata(position);
                uaddressId = adder.getItem(position).getUaddressId();
            }
        });
    }
    //地址网络获取
    private void GetAdder(final int flag, final int posttion){
        RequestParams params=new RequestParams();
        String url=Constants.BASE_PIC + "LeCaiService/address/query.do";
        if (isLoadMore){
            params.put("userId", DbManager.getWUserDao(getApplicationContext()).getUser().getUserId());
        }else{
            params.put("userId", DbManager.getWUserDao(getApplicationContext()).getUser().getUserId());
        }
        AsyncHttpCilentUtil.post(context, url, params, new JsonHttp() {
            @Override
            public void Network(JSONObject json) throws JSONException {
                // Only a "response" of "200" counts as success; the "data" field is then parsed as
                // a JSON array of AdderModle.
                if (("200").equals(json.getString("response"))) {
                    Gson gson=new Gson();
                    addinfo=gson.fromJson(json.optString("data"), new TypeToken<List<AdderModle>>() {
                    }.getType());
                    if (flag == 1){
                        adder_list.setLoadMoreSuccess();
                    }else{
                        adder_list.setRefreshSuccess("加载成功");
                        adder_list.startLoadMore();
                    }
                    // An empty reply still gets a new adapter, after the "暂无数据!" toast, so rows
                    // from an earlier load disappear.
                    if (!isLoadMore){
                        if (addinfo.isEmpty()){
                            Toast.makeText(AdderActivity.this,"暂无数据!",Toast.LENGTH_SHORT).show();
                        }
                        adder = new AdderAdater(AdderActivity.this, addinfo,addManager);
                        adder_list.setAdapter(adder);
                        isLoadMore=false;
                    }
                } else {
                    // A failed reply leaves addinfo and the adapter as they were and only ends the
                    // matching list indicator.
                    if (flag == 1){
                        adder_list.stopLoadMore();
                    }else{
                        adder_list.setRefreshFail("暂无数据");
                    }
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fhui:
                finish();
                break;
            case R.id.xinzeng:
                Intent intent = new Intent(this,XinzAdderActivity.class);
                intent.putExtra("settingMoren",true);
                startActivity(intent);
                break;
            case R.id.tijiao:
                String address="";
                // If several rows have status "1", the last one in list order supplies the
                // returned fields.
                for(AdderModle userShopCart :addinfo){
                    if (userShopCart.getStatus().equals("1")){
                        uaddressId = userShopCart.getUaddressId().toString();
                        address = userShopCart.getAddress().toString();
                        userName = userShopCart.getUserName().toString();
                        mobile = userShopCart.getMobile().toString();
                    }
                }
                // Example: with no status "1" row and no tap, uaddressId is still null, so only
                // the "请选择地址" toast shows and the screen stays open.
                if (uaddressId != null && !"".equals(uaddressId)) {
                    Intent adder = new Intent();
                    adder.putExtra("uaddressId", uaddressId);
                    adder.putExtra("address", address);
                    adder.putExtra("userName", userName);
                    adder.putExtra("mobile", mobile);
                    setResult(104, adder);
                    finish();
                }else {
                    Toast.makeText(getApplicationContext(),"请选择地址",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // onCreate sends no request itself, so this refresh on every resume is what starts
        // loading, including after returning from XinzAdderActivity.
        adder_list.refresh();
    }

    @Override
    public void refreshAddress() {
        // Clears the rows and redraws before the new query so stale addresses are not shown while
        // it runs.
        addinfo.clear();
        adder.notifyDataSetChanged();
        GetAdder(0, 1);
    }
}
