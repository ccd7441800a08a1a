/*
 * Shows a form that either creates a new shipping address or edits an existing one, and sends it
 * to the server. onCreate reads the "update" flag and an optional "addinfos" model to set the
 * title, show or hide the default-address row, and prefill the fields. onClick checks the input
 * and then calls either the update request or the insert request. The area field is filled from
 * CitiActivity through onActivityResult with request code 1. Either request closes the screen only
 * when the server's JSON "response" field is "200".
 */
package cn.GARLAREN.lcclothing.activity.Design;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.Base.BaseActivity;
import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.entity.AdderModle;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class XinzAdderActivity extends BaseActivity implements
		View.OnClickListener {
	private FrameLayout fhui;
	private Button toptext;
	private Button tijiao;
	private TextView user,dizhiadder,phone,user_xq;
	private RelativeLayout adder_xz,rl_settingmoren;
	private ImageView moren;
	/**
	 * Starts false with status "0". Each tap on the default icon flips both, so true goes with "1"
	 * and false goes with "0".
	 */
	boolean isture;
	/**
	 * Only SetOrderAdder sends this value, so the default toggle affects new addresses only.
	 */
	private String status="0";
	private boolean settingMoren;
	private AdderModle addinfos;
	private boolean update;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.xzengadder);
		// The flag defaults to false when the extra is missing, so a plain launch opens the screen
		// in create mode.
		update=getIntent().getBooleanExtra("update", false);
		// This may be null, and the fields are prefilled only when it is present. updataOrderAdder
		// reads its uaddressId, so a launch in update mode has to pass it.
		addinfos = (AdderModle) getIntent().getSerializableExtra("addinfos");
		fhui=(FrameLayout) findViewById(R.id.fhui);
		fhui.setOnClickListener(this);
		toptext=(Button) findViewById(R.id.toptext);
		if (update) {
			toptext.setText("修改地址");
		} else {
			toptext.setText("新增地址");
		}
		tijiao=(Button) findViewById(R.id.tijiao);
		tijiao.setOnClickListener(this);
		adder_xz=(RelativeLayout) findViewById(R.id.adder_xz);
		adder_xz.setOnClickListener(this);
		moren=(ImageView) findViewById(R.id.moren);
		user=(TextView) findViewById(R.id.user);
		dizhiadder=(TextView) findViewById(R.id.dizhiadder);
		phone=(TextView) findViewById(R.id.phone);
		user_xq=(TextView) findViewById(R.id.user_xq);
		rl_settingmoren = (RelativeLayout) findViewById(R.id.rl_settingmoren);

		moren.setOnClickListener(this);

		if (update) {
			toptext.setText("修改地址");
			// INVISIBLE hides the default row in edit mode but keeps its space in the layout.
			rl_settingmoren.setVisibility(View.INVISIBLE);
			tijiao.setText("确定");
		}else{
			toptext.setText("新增地址");
			rl_settingmoren.setVisibility(View.VISIBLE);
		}
		if (addinfos != null) {
			user.setText(addinfos.getUserName());
			dizhiadder.setText(addinfos.getArea());
			phone.setText(addinfos.getMobile());
			user_xq.setText(addinfos.getAddress());

			
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fhui://返回
			finish();
			break;
		case R.id.moren://设置默认
			// Each tap toggles the icon and status together, for example off/"0" becomes on/"1".
			if(isture==false){
				status="1";
				moren.setImageResource(R.drawable.on);
				isture=true;
			}else{
				status="0";
				moren.setImageResource(R.drawable.off03);
				isture=false;
			}
			break;
		case R.id.tijiao://提交地址
			// Only the length is checked, and it must be exactly 11 characters, so "1380013800"
			// (10 characters) is rejected. The phone check runs first, so it wins even when other
			// fields are also empty.
			if(phone.getText().toString().length()!=11){
				Toast.makeText(getApplicationContext(), "请输入完整手机号", Toast.LENGTH_SHORT).show();
				return;
			}
			// All three text fields must be non-empty. Text that is only spaces still passes this
			// check.
			if(user.getText().toString().equals("")||dizhiadder.getText().toString().equals("")||user_xq.getText().toString().equals("")){
				Toast.makeText(getApplicationContext(), "信息不完整", Toast.LENGTH_SHORT).show();
				return;
			}
			// The same validated form goes to a different endpoint depending on the launch mode.
			if (update) {
				updataOrderAdder();
			}else{
				SetOrderAdder();
			}
			break;
		case R.id.adder_xz://选择城市
			Intent intent1=new Intent(XinzAdderActivity.this,CitiActivity.class);
			// Request code 1 is the case that onActivityResult matches to fill the area field.
			startActivityForResult(intent1, 1);
			break;
		default:
			break;
		}
	}
	/**
	 * 更新收货地址接口
	 */
	private void updataOrderAdder() {
		// Posts the form values, the user id from the local user DAO, the fixed status 0 and the
		// existing address id.
		String url = Constants.BASE_PIC + "LeCaiService/address/update.do";
		RequestParams params = new RequestParams();
		params.put("area", dizhiadder.getText().toString());
		params.put("address", user_xq.getText().toString());

		params.put("userId", DbManager.getWUserDao(getApplicationContext()).getUser().getUserId());
		params.put("userName", user.getText().toString());
		params.put("mobile", phone.getText().toString());
		params.put("status", 0);
		params.put("uaddressId", addinfos.getUaddressId());
	
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {

				// The screen closes only when both the HTTP status is 200 and the body's
				// "response" string is "200". Any other "response" value shows the server's "desc"
				// text, and a parse error is only printed, leaving the form open.
				if (statusCode == 200) {

					if (responseBody != null) {
						try {
							JSONObject json = new JSONObject(new String(
									responseBody));
							System.out.println(json.toString());
							if ("200".equals(json.getString("response"))) {//请求成功
								Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT)
										.show();
								finish();
							}else {
								Toast.makeText(getApplicationContext(), json.optString("desc"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(getApplicationContext(), "请求失败,请稍候再试!",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {
				Toast.makeText(getApplicationContext(), "网络出错了,请稍候再试",
						Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void SetOrderAdder() {
		// Posts the same fields as the update request, plus an empty zip and the toggled status,
		// and sends no address id, so the server creates a new record.
		String url = Constants.BASE_PIC + "LeCaiService/address/insert.do";
		RequestParams params = new RequestParams();
		AsyncHttpClient client = new AsyncHttpClient();
		params.put("userId", DbManager.getWUserDao(getApplicationContext()).getUser().getUserId());
		params.put("area", dizhiadder.getText().toString());
		params.put("address", user_xq.getText().toString());
		params.put("userName", user.getText().toString());
		params.put("mobile", phone.getText().toString());
		params.put("zip", "");
		params.put("status", status);
		client.post(getApplicationContext(), url, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						if (statusCode == 200) {
							if (responseBody != null) {
								try {
									JSONObject json = new JSONObject(new String(
											responseBody));
									System.out.println(json.toString());
									if ("200".equals(json.getString("response"))) {// 若果成功
										Toast.makeText(getApplicationContext(), "新增成功", Toast.LENGTH_SHORT)
												.show();
										finish();
									} else {
										Toast.makeText(getApplicationContext(), json.optString("desc"), Toast.LENGTH_SHORT).show();
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								Toast.makeText(getApplicationContext(), "请求失败,请稍候再试!",
										Toast.LENGTH_SHORT).show();
							}
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						Toast.makeText(getApplicationContext(), "网络出错了,请稍候再试",
								Toast.LENGTH_SHORT).show();
					}

				});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 String result;
		 // When no data comes back, for example after backing out of the picker, the area text
		 // stays unchanged. Otherwise the picker's "second" extra replaces it.
		 if(data!=null){
		 switch (requestCode) {
		case 1:
			result=data.getStringExtra("second");
			dizhiadder.setText(result);
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
		 }
	}
	
}
