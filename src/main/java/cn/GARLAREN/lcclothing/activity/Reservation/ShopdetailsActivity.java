/*
 * Shows one master's details, taken from the serialized "userinfo" extra, and collects an
 * appointment address and time before opening ShopyuyueActivity. The address picker (request 105)
 * and the time picker (request 1) send their choices back through onActivityResult. That method
 * stores the returned ids in fields and writes labels into adderid and shijin. The appointment
 * button reads those fields and labels, so it can only go ahead after both pickers have returned.
 */
package cn.GARLAREN.lcclothing.activity.Reservation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.Base.BaseActivity;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.ImageLoaderUtils;
import cn.GARLAREN.lcclothing.activity.Design.ChooseAddActivity;
import cn.GARLAREN.lcclothing.activity.Design.EvaluateActivity;
import cn.GARLAREN.lcclothing.activity.Design.TimepickeraActivity;
import cn.GARLAREN.lcclothing.entity.DesigninfoModle;
import cn.GARLAREN.lcclothing.utils.CustomImageView;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.umeng.analytics.MobclickAgent;

public class ShopdetailsActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	/**
	 * Keeps a reference to this activity, used as the Context for the Intents built in onClick.
	 */
	private Context context = this;
	private FrameLayout fanghui;
	private Button sishu;
	private Button qita;
	private TextView shijin;
	private TextView adderid, myd, cishu, tdlu;
	private Button toptext;
	private CustomImageView photo;
	private RelativeLayout adder, time, tapei, lshi;
	private TextView tv_evaluate;
	private RatingBar bar;
	DesigninfoModle userinfo;
	/**
	 * uaddressId and ShopId are exclusive: when onActivityResult sets one, it sets the other to
	 * "", so only one location id is forwarded.
	 */
	private String uaddressId;
	private String timeId;
	private String ShopId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.details);
		// The launching Intent must carry a DesigninfoModle under "userinfo"; onClick and getdate
		// read it later without reloading it.
		Bundle bundle=getIntent().getExtras();
		userinfo=(DesigninfoModle)bundle.getSerializable("userinfo");
		shijin = (TextView) findViewById(R.id.shijin);
		adderid = (TextView) findViewById(R.id.adderid);
		time = (RelativeLayout) findViewById(R.id.time);
		adder = (RelativeLayout) findViewById(R.id.adder);
		tv_evaluate = (TextView) findViewById(R.id.tv_evaluate);
		toptext = (Button) findViewById(R.id.toptext);
		fanghui = (FrameLayout) findViewById(R.id.fhui);
		sishu = (Button) findViewById(R.id.sishu);
		bar = (RatingBar) findViewById(R.id.bar);
		myd = (TextView) findViewById(R.id.myd);
		cishu = (TextView) findViewById(R.id.cishu);
		tdlu = (TextView) findViewById(R.id.tdlu);
		photo = (CustomImageView) findViewById(R.id.user_photo);
		tapei = (RelativeLayout) findViewById(R.id.tapei);
		lshi = (RelativeLayout) findViewById(R.id.lshi);
		qita=(Button)findViewById(R.id.qita);
		qita.setOnClickListener(this);
		adder.setOnClickListener(this);
		time.setOnClickListener(this);
		tv_evaluate.setOnClickListener(this);
		fanghui.setOnClickListener(this);
		sishu.setOnClickListener(this);
		// Runs only after every view above has been looked up, because it writes into them.
		getdate();
		
	}

	/**
	 * Copies the master's name, logo, score, agree text, service count and back text into the
	 * header views.
	 */
	private void getdate() {
		if(userinfo!=null)
		{
			toptext.setText(userinfo.getMasterName());
		}
		// The logo field holds a path, which is joined to Constants.BASE_PIC to form the full
		// image URL.
		ImageLoaderUtils.setImage(Constants.BASE_PIC+
                userinfo.getLogo(),photo);
		bar.setRating(userinfo.getScore());
		// Makes the rating bar display-only, so the user cannot change the score.
		bar.setIsIndicator(true);
		myd.setText(userinfo.getAgree());
		// Adds the count unit, so a service count of 12 shows as "12次".
		cishu.setText(userinfo.getServiceNum() + "次");
		tdlu.setText(userinfo.getBack());
		// A choice of "0" hides the tapei row and centres lshi; any other value shows both rows.
		if (userinfo.getChoice().equals("0")) {
			tapei.setVisibility(View.GONE);
			lshi.setGravity(Gravity.CENTER);
		} else 	{
			tapei.setVisibility(View.VISIBLE);
			lshi.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles results from ChooseAddActivity. A state of "1" returns a user address id, "2"
		// returns a shop id, and any other state leaves the earlier selection unchanged.
		if (requestCode == 105 && data!=null) {
			String state = data.getStringExtra("state");
			if ("1".equals(state)) {
				uaddressId=data.getStringExtra("id");
				ShopId="";
				adderid.setText("已选择");
			}else if("2".equals(state)){
				ShopId=data.getStringExtra("id");
				uaddressId="";
				adderid.setText("已选择");
			}
		}
		// Handles results from TimepickeraActivity: "second" is the text shown to the user, and
		// timeId is the id forwarded on booking.
		if (requestCode == 1 && data!=null) {
			String second = data.getExtras().getString("second");
			timeId=data.getStringExtra("timeId");
			shijin.setText(second);
		}

	}
	/**
	 * 监听点击方法
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fhui:
			finish();
			break;
		case R.id.sishu:
			// An empty label is treated as "not chosen", so booking is blocked until both pickers
			// have written their labels.
			if(shijin.getText().toString().equals("")||adderid.getText().toString().equals(""))
			{
				Toast.makeText(getApplicationContext(), "请选择相关信息", Toast.LENGTH_SHORT).show();
			}else
			{
				// Records a Umeng analytics event before moving to the booking screen.
				MobclickAgent.onEvent(getApplicationContext(), "AppointmentFirstAppointmentMasterAppoint");
				Intent ii = new Intent(ShopdetailsActivity.this,
						ShopyuyueActivity.class);
				ii.putExtra("masterId",userinfo.getMasterId());
				ii.putExtra("uaddressId",uaddressId);
				ii.putExtra("ShopId",ShopId);
				ii.putExtra("timeId",timeId);
				// The displayed time text is forwarded as appointTime, alongside the timeId chosen
				// with it.
				ii.putExtra("appointTime", shijin.getText().toString());
				startActivity(ii);
			}
			break;
		case R.id.tv_evaluate:
			Intent intent=new Intent(context,EvaluateActivity.class);
			// This screen reads the key "MasterId" with a capital M, unlike the "masterId" key
			// used for the other screens.
			intent.putExtra("MasterId",userinfo.getMasterId());
			startActivity(intent);
			break;
		case R.id.adder:
			Intent intent1=new Intent(context,ChooseAddActivity.class);
			// 105 must match the requestCode checked in onActivityResult.
			startActivityForResult(intent1,105);
			break;
		case R.id.time:
			Intent intent2=new Intent(context,TimepickeraActivity.class);
			intent2.putExtra("masterId",userinfo.getMasterId());
			// Request code 1 is routed to the time branch of onActivityResult.
			startActivityForResult(intent2,1);
			break;
			case R.id.qita:
			   // Switches to ShopDesignActiviyty and finishes this screen, so Back does not return
			   // here.
			   Intent intent3=new Intent(this,ShopDesignActiviyty.class);
				startActivity(intent3);
				finish();
				break;
		}
	}

}
