/*
 * Collects what an appointment order needs from child screens, each started for a result: a
 * category (101, DzhiActivity), a fabric (102, New_MianliaoceActivity), a user address or shop
 * (105, ChooseAddActivity) and a time slot (1, TimepickeraActivity). onActivityResult stores each
 * answer in fields and marks the row as chosen. The submit button checks the fields, then posts
 * them to the order-add URL. On success the returned order number is passed to DesinSueeActivity.
 */
package cn.GARLAREN.lcclothing.activity.Design;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.Base.BaseActivity;
import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.activity.User.MyorderActivity;
import cn.GARLAREN.lcclothing.utils.Time.DateTimeSelectorDialogBuilder;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MianliaoActivity extends BaseActivity implements
		View.OnClickListener,DateTimeSelectorDialogBuilder.OnSaveListener {

	private FrameLayout fhui;// 返回
	private Button ml_tijio;// 提交
	private RelativeLayout leibie;// 面料类别
	private RelativeLayout miaoliaoce;// 面料甄选
	private RelativeLayout time;// 时间
	private RelativeLayout adder;// 地址
	private TextView shijin;// 时间
	private TextView adderid;// 地址
	private TextView leibiename;// 类别
	private TextView ml_id;// 面料id
	private Context context = this;
	private String leibie_name = "";// 类别名称
	private String mlche_id = "";// 面料车id
	private String ShopId = "";
	private String uaddressId = "";
	public static String master_ID;
	private String masterId;
	int carid;
	private String timeId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.mianliao);
		Bundle extras = getIntent().getExtras();
	    // The launching intent must carry extras holding "masterId". It is sent to the time picker
	    // and in the order request.
	    masterId= extras.getString("masterId"); 
		fhui = (FrameLayout) findViewById(R.id.fhui);
		leibie = (RelativeLayout) findViewById(R.id.leibie);
		ml_tijio = (Button) findViewById(R.id.ml_tijio);
		miaoliaoce = (RelativeLayout) findViewById(R.id.miaoliaoce);
		adder = (RelativeLayout) findViewById(R.id.adder);
		shijin = (TextView) findViewById(R.id.shijin);
		adderid = (TextView) findViewById(R.id.adderid);
		leibiename = (TextView) findViewById(R.id.leibiename);
		ml_id = (TextView) findViewById(R.id.ml_id);

		time = (RelativeLayout) findViewById(R.id.time);
		fhui.setOnClickListener(this);
		leibie.setOnClickListener(this);
		miaoliaoce.setOnClickListener(this);
		adder.setOnClickListener(this);
		time.setOnClickListener(this);
		ml_tijio.setOnClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//选择面料类别
		if (requestCode == 101 && data != null) {
			leibie_name = data.getExtras().getString("forname");	
			carid=data.getExtras().getInt("carid");
				leibiename.setText(leibie_name);
		}
		//选择面料车
		if (requestCode == 102 && data != null) {
			mlche_id = data.getExtras().getString("faname");
			ml_id.setText("已选择");
		}
		//选择定制地址
		if (requestCode == 105 && data != null) {
			String state = data.getStringExtra("state");
			// State "1" means a user address and "2" means a shop; choosing one clears the other
			// so only one id is set.
			if ("1".equals(state)) {
				// 用户地址id
				uaddressId = data.getStringExtra("id");
				// 门店id
				ShopId = "";
				adderid.setText("已选择");
			} else if ("2".equals(state)) {
				// 门店id
				ShopId = data.getStringExtra("id");
				// 用户地址id
				uaddressId = "";
				adderid.setText("已选择");
			}
		}
		//选择上门时间
		if (requestCode == 1 && data != null) {
			// The slot text is shown in shijin; submit checks that same text and also sends it as
			// the appointment time.
			String second = data.getExtras().getString("second");
			timeId=data.getStringExtra("timeId");
			shijin.setText(second);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fhui:
			finish();
			break;
		case R.id.adder: {
			Intent intent = new Intent(context, ChooseAddActivity.class);
			startActivityForResult(intent, 105);
			break;
		}
		case R.id.time:{
			   Intent intent = new Intent(this,TimepickeraActivity.class);
			   intent.putExtra("masterId", masterId);
			  startActivityForResult(intent, 1);
			  break;
	}
		case R.id.leibie:

			Intent intent3 = new Intent(this, DzhiActivity.class);
			startActivityForResult(intent3, 101);

			break;
		case R.id.miaoliaoce:
			  Intent intent = new Intent(this, New_MianliaoceActivity.class);
			  startActivityForResult(intent, 102);
			// 面料测
			break;

		case R.id.ml_tijio:	
			// The address is not checked here. A time label reading "暂无数据" counts as no time
			// chosen.
			if(leibie_name.equals("")||mlche_id.equals("")||shijin.getText().toString().equals("")||shijin.getText().toString().equals("暂无数据")){
				 Toast.makeText(getApplicationContext(),"请选择相关信息" , Toast.LENGTH_SHORT).show();
			}
			else{
				
				SetOrder();
			}
			// 提交	
			break;
		default:
			break;
		}

	}

	private void SetOrder() {
		String url=Constants.BASE_PIC + "LeCaiService/order/add.do";
		RequestParams params=new RequestParams();
		// The user id comes from the user stored in the local database.
		params.put("userId", DbManager.getWUserDao(getApplicationContext()).getUser().getUserId());
		params.put("masterId", masterId);
		// With no user address, the shop id is sent (it may still be an empty string) and
		// addressId is "0". Otherwise shopId is "0".
		if(uaddressId.equals("")){
			params.put("shopId", ShopId);
			params.put("addressId", "0");
		}else{//收货id
			params.put("addressId", uaddressId);
			params.put("shopId", "0");
		}
		
		params.put("appointTime", shijin.getText().toString());
		params.put("orderFabric", mlche_id);
		params.put("catId", carid);
		params.put("category", "appoint");
		params.put("type", 0);
		params.put("timeId", timeId);
		AsyncHttpCilentUtil.post(context, url, params, new JsonHttp() {
			
			@Override
			public void Network(JSONObject json) throws JSONException {
				if ("200".equals(json.getString("response"))) {
					Intent intent=new Intent(MianliaoActivity.this,DesinSueeActivity.class);
					// The server's "data" field is passed as the order number under "ddhao", the
					// key DesinSueeActivity reads.
					intent.putExtra("ddhao", json.optString("data"));
					startActivity(intent);
					finish();
				} else {
					String desc = json.optString("desc");
					Toast.makeText(getApplicationContext(),desc, Toast.LENGTH_SHORT).show();
					// Only this exact server message, meaning the user already booked the master's
					// time, leads to the order list; any other failure just shows its text.
					if("您已预约过量身师时间!".equals(desc)){
						Intent intent= new Intent(context,MyorderActivity.class);
						startActivity(intent);
						finish();
					}
					}
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSaveSelectedDate(String selectedDate) {
		selectedDate.toString();	
	}
}
