/*
 * Shows the signed-in user's coupons in one of six categories and, when opened for picking, sends
 * the tapped coupon back to the caller. onCreate wires the back button, the six category tabs and
 * the list, then loads category 0. Each tab click recolors the tabs and calls getcoupon with its
 * own category number. getcoupon posts the user id and category, then swaps a fresh adapter into
 * the list from the response. Because every response replaces couponList and yhjadter, the list
 * shows whichever request completed last.
 */
package cn.GARLAREN.lcclothing.activity.User;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.Base.BaseActivity;
import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.adapter.youhuijAdter;
import cn.GARLAREN.lcclothing.entity.youhuijModle;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券  选择界面
 * **/
public class User_yhjActivity extends BaseActivity implements View.OnClickListener{
	private ListView yh_lisrview;
	private FrameLayout fhui;
	private Button toxname;
	private TextView tv_ty,tv_xf,tv_sy,tv_mj,tv_cy,tv_xk;
	/**
	 * Read from the "state" extra. False, which is also the default when the extra is missing,
	 * makes a tapped coupon return to the caller; true makes taps do nothing.
	 */
	private boolean state;
	private Context context=this;
	/**
	 * Never updated in place: each response assigns a new list, which then backs a new adapter.
	 */
	private ArrayList<youhuijModle> couponList = new ArrayList<youhuijModle>();// 优惠券列表数据
	/**
	 * Null until the first response arrives; item clicks read from it, so they rely on a response
	 * having set it.
	 */
	private youhuijAdter yhjadter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.youhuijun);
		state=getIntent().getBooleanExtra("state", false);
		fhui=(FrameLayout) findViewById(R.id.fhui);
		fhui.setOnClickListener(this);
		toxname=(Button) findViewById(R.id.toptext);
		tv_ty=(TextView) findViewById(R.id.tv_ty);
		tv_ty.setOnClickListener(this);
		tv_xf=(TextView) findViewById(R.id.tv_xf);
		tv_xf.setOnClickListener(this);
		tv_sy=(TextView) findViewById(R.id.tv_sy);
		tv_sy.setOnClickListener(this);
		tv_mj=(TextView) findViewById(R.id.tv_mj);
		tv_mj.setOnClickListener(this);
		tv_cy=(TextView) findViewById(R.id.tv_cy);
		tv_cy.setOnClickListener(this);
		tv_xk=(TextView) findViewById(R.id.tv_xk);
		tv_xk.setOnClickListener(this);
		yh_lisrview=(ListView) findViewById(R.id.yh_lisrview);

		toxname.setText("优惠券管理");
		yh_lisrview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The result uses code 107 with extras "price" and "couponCode", so the calling
				// screen must check for 107 to pick up the choice.
				if(!state){
					//点击后把所选优惠券返回给调用页面
					String price=yhjadter.getItem(arg2).getPrice();
					String code=yhjadter.getItem(arg2).getCouponCode();
					Intent i=new Intent();
					i.putExtra("price", price);
					i.putExtra("couponCode", code);
					setResult(107, i);
					finish();
				}
			}
		});
		// Category 0 belongs to tv_ty, so the first load matches the tab that starts out selected.
		getcoupon(0);
	}
	@Override
	public void onClick(View v) {
		// Each tab colors itself R.color.mian and the other five R.color.mianhuise before
		// reloading. The category numbers do not follow view order: tv_ty 0, tv_xf 1, tv_sy 2,
		// tv_xk 3, tv_mj 4, tv_cy 5.
		switch (v.getId()) {
		case R.id.fhui:
			finish();
			break;
		case R.id.tv_ty:
			tv_ty.setTextColor(getResources().getColor(R.color.mian));
			tv_xf.setTextColor(getResources().getColor(R.color.mianhuise));
			tv_sy.setTextColor(getResources().getColor(R.color.mianhuise));
			tv_mj.setTextColor(getResources().getColor(R.color.mianhuise));
			tv_cy.setTextColor(getResources().getColor(R.color.mianhuise));
			tv_xk.setTextColor(getResources().getColor(R.color.mianhuise));
			getcoupon(0);
			break;
		case R.id.tv_xf:
			tv_xf.setTextColor(getResources().getColor(R.color.mian));
			tv_ty.setTextColor(getResources().getColor(R.color.mianhuise));
			tv_sy.setTextColor(getResources().getColor(R.color.mianhuise));
			tv_mj.setTextColor(getResources().getColor(R.color.mianhuise));
			tv_cy.setTextColor(getResources().getColor(R.color.mianhuise));
			tv_xk.setTextColor(getResources().getColor(R.color.mianhuise));
			getcoupon(1);
			break;
		case R.id.tv_sy:
			tv_sy.setTextColor(getResources().getColor(R.color.mian));
			tv_xf.setTextColor(getResources().getColor(R.color.mianhuise));
			tv_ty.setTextColor(getResources().getColor(R.color.mianhuise));
			tv_mj.setTextColor(getResources().getColor(R.color.mianhuise));
			tv_cy.setTextColor(getResources().getColor(R.color.mianhuise));
			tv_xk.setTextColor(getResources().getColor(R.color.mianhuise));
			getcoupon(2);
			break;
		case R.id.tv_xk:
			tv_sy.setTextColor(getResources().getColor(R.color.mianhuise));
			tv_xf.setTextColor(getResources().getColor(R.color.mianhuise));
			tv_ty.setTextColor(getResources().getColor(R.color.mianhuise));
			tv_mj.setTextColor(getResources().getColor(R.color.mianhuise));
			tv_cy.setTextColor(getResources().getColor(R.color.mianhuise));
			tv_xk.setTextColor(getResources().getColor(R.color.mian));
			getcoupon(3);
			break;
		case R.id.tv_mj:
			tv_mj.setTextColor(getResources().getColor(R.color.mian));
			tv_xf.setTextColor(getResources().getColor(R.color.mianhuise));
			tv_sy.setTextColor(getResources().getColor(R.color.mianhuise));
			tv_ty.setTextColor(getResources().getColor(R.color.mianhuise));
			tv_cy.setTextColor(getResources().getColor(R.color.mianhuise));
			tv_xk.setTextColor(getResources().getColor(R.color.mianhuise));
			getcoupon(4);
			break;
		case R.id.tv_cy:
			tv_cy.setTextColor(getResources().getColor(R.color.mian));
			tv_xf.setTextColor(getResources().getColor(R.color.mianhuise));
			tv_sy.setTextColor(getResources().getColor(R.color.mianhuise));
			tv_mj.setTextColor(getResources().getColor(R.color.mianhuise));
			tv_ty.setTextColor(getResources().getColor(R.color.mianhuise));
			tv_xk.setTextColor(getResources().getColor(R.color.mianhuise));
			getcoupon(5);
			break;
		default:
			break;
		}
	}
	
	/**
	 * catId 优惠券种类 
	 * 优惠券 获取
	 * **/
	private void getcoupon(int catId){
		String url = Constants.BASE_PIC + "LeCaiService/coupon/query.do";
		RequestParams params = new RequestParams();
		// The user id comes from the locally stored user record, so a user must already be saved
		// in DbManager.
		params.put("userId", DbManager.getWUserDao(getApplicationContext()).getUser().getUserId());
		params.put("catId", catId);
		AsyncHttpCilentUtil.post(context, url, params, new JsonHttp() {
			
			@Override
			public void Network(JSONObject arg0) throws JSONException {
				// The "response" code is compared as a string. Any code other than "200" or "500"
				// leaves the current list and adapter untouched.
				if ("200".equals(arg0.getString("response"))) {
					Gson gson = new Gson();
					// The TypeToken passes the generic element type, so Gson builds youhuijModle
					// items from the "data" array rather than untyped maps.
					couponList = gson.fromJson(arg0.optString("data"),
							new TypeToken<ArrayList<youhuijModle>>() {
							}.getType());
					yhjadter=new youhuijAdter(User_yhjActivity.this, couponList);
					yh_lisrview.setAdapter(yhjadter);
				} else if ("500".equals(arg0.getString("response"))) {
					// An empty adapter clears the previous tab's coupons before the toast appears,
					// so a stale list is not left on screen.
					couponList = new ArrayList<youhuijModle>();
					yhjadter=new youhuijAdter(User_yhjActivity.this, couponList);
					yh_lisrview.setAdapter(yhjadter);
					Toast.makeText(getApplicationContext(), "暂无优惠券哦亲!", Toast.LENGTH_SHORT)
					.show();
				}	
			}
		});
	}
}
