/*
 * Shows the signed-in user's personal menu. On every resume it reads the stored user through
 * DbManager and fills in the mobile number, avatar and coupon count, or falls back to a sign-in
 * prompt. Each menu row then routes to its screen. The username label doubles as a sign-in flag:
 * intdata writes the placeholder text when no user is stored, and onResume and two click branches
 * compare against that text, while the other branches query the stored user directly. The version
 * row asks the update agent for a newer build.
 */
package cn.GARLAREN.lcclothing.activity.Main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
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
import cn.GARLAREN.lcclothing.Tool.ContactsUtils;
import cn.GARLAREN.lcclothing.Tool.DialogUtil;
import cn.GARLAREN.lcclothing.Tool.ImageLoaderUtils;
import cn.GARLAREN.lcclothing.Tool.Utilsinfo;
import cn.GARLAREN.lcclothing.activity.User.AdderLiActivity;
import cn.GARLAREN.lcclothing.activity.User.LxiweActivity;
import cn.GARLAREN.lcclothing.activity.User.MeasureActivity;
import cn.GARLAREN.lcclothing.activity.User.MyorderActivity;
import cn.GARLAREN.lcclothing.activity.User.OrderSecondaryActivity;
import cn.GARLAREN.lcclothing.activity.User.User_dataActivity;
import cn.GARLAREN.lcclothing.activity.User.User_sishuActivity;
import cn.GARLAREN.lcclothing.activity.User.User_yhjActivity;
import cn.GARLAREN.lcclothing.activity.User.User_yijianfkActivity;
import cn.GARLAREN.lcclothing.activity.login.LoginActivity;
import cn.GARLAREN.lcclothing.entity.ContactUs;
import cn.GARLAREN.lcclothing.utils.CustomImageView;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.loopj.android.http.RequestParams;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息界面
 * 
 */
public class UserActivity extends BaseActivity implements View.OnClickListener {


	/**
	 * Held as a field so the anonymous HTTP callback and the commodity branch can use the activity
	 * as a context.
	 */
	private Context context = this;
	private FrameLayout user, fhui;//头像,返回主界面
	private CustomImageView user_photo;// 圆圈头像
	private TextView username;// 用户名
	private TextView tv_version;// 版本号
	private RelativeLayout commodity;// 商品
	private RelativeLayout measure;// 量体
	private RelativeLayout sishu;// 私属设计
	private RelativeLayout yijina;// 意见反馈
	private RelativeLayout setting;// 在线联系
	private RelativeLayout youhuij;// 优惠卷
	private RelativeLayout adder;// 收件地址
	private RelativeLayout order;//我的订单
	private RelativeLayout userinfo, version_layout;// 个人资料界面、版本号
	private Button log_huoqu;// 去登陆,
	private ContactUs contactus;// 客服信息
	private TextView yhj_id;// 优惠卷id号；
	private Button toptext;//标题
	private ContactsUtils contactsUtils;//客服电话查询

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.layout_menu);// 界面初始化样式
		commodity = (RelativeLayout) findViewById(R.id.commodity);//商品
		tv_version = (TextView) findViewById(R.id.tv_version);//版本号
		version_layout = (RelativeLayout) findViewById(R.id.version_layout);//版本号栏
		userinfo = (RelativeLayout) findViewById(R.id.userinfo);//个人资料栏
		yijina = (RelativeLayout) findViewById(R.id.yijian);//意见反馈栏
		user = (FrameLayout) findViewById(R.id.user);//用户信息
		yhj_id = (TextView) findViewById(R.id.yhj_id);//优惠卷id号
		toptext = (Button) findViewById(R.id.toptext);
		username = (TextView) findViewById(R.id.username);//用户名
		setting = (RelativeLayout) findViewById(R.id.setting);//在线联系
		order= (RelativeLayout) findViewById(R.id.order);//我的订单
		adder = (RelativeLayout) findViewById(R.id.adder);//收件地址
		measure= (RelativeLayout) findViewById(R.id.measure);//量体
		sishu = (RelativeLayout) findViewById(R.id.sishu);//私属设计
		youhuij = (RelativeLayout) findViewById(R.id.youhuij);//优惠卷
		fhui = (FrameLayout) findViewById(R.id.fhui);//返回主界面
		log_huoqu = (Button) findViewById(R.id.log_huoqu);//登陆、获取
		user_photo = (CustomImageView) findViewById(R.id.user_photo);//用户头像
		
		// 获取版本号
		PackageManager manager = this.getPackageManager();
		PackageInfo info = null;
		try {
			// Flag 0 asks for no extra package details, since only versionName is read. If the
			// app's own package is not found, the label keeps its layout text.
			info = manager.getPackageInfo(this.getPackageName(), 0);
			tv_version.setText("当前版本" + ":" + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		commodity.setOnClickListener(this);//商品
		version_layout.setOnClickListener(this);//版本号
		youhuij.setOnClickListener(this);//优惠卷
		sishu.setOnClickListener(this);//私属设计
		yijina.setOnClickListener(this);//意见反馈
		setting.setOnClickListener(this);//在线联系
		adder.setOnClickListener(this);//收件地址
		order.setOnClickListener(this);//我的订单
		measure.setOnClickListener(this);//量体
		fhui.setOnClickListener(this);//返回主界面
		user.setOnClickListener(this);//用户信息
		log_huoqu.setOnClickListener(this);//登陆、获取
		userinfo.setOnClickListener(this);//个人资料栏
		toptext.setText("我的定制");

	}
	@Override
	protected void onResume() {
		super.onResume();
		// intdata runs on every resume, not only in onCreate, so coming back from the login or
		// profile screens refreshes the header. The placeholder check has to follow it because
		// intdata is what sets the label.
		intdata();
		if (!this.username.getText().toString().equals("请登录")) {
			getcount();
		}
	}
	

	// 查询优惠卷数量
	private void getcount() {
		// Posts the stored user's id. A reply whose "response" field is the string "200" puts the
		// "data" value into the coupon label, e.g. data 3 shows 优惠卷：3张. Any other code only shows
		// a toast and leaves the label unchanged.
		String url = Constants.BASE_PIC + "LeCaiService/coupon/count.do";
		RequestParams params = new RequestParams();
		// getcount is only called when intdata found a stored user, so getUser() is expected to be
		// non-null here.
		params.put("userId", DbManager.getWUserDao(getApplicationContext())
				.getUser().getUserId());
		AsyncHttpCilentUtil.post(context, url, params, new JsonHttp() {
			@Override
			public void Network(JSONObject json) throws JSONException {
				String response = json.getString("response");
				if ("200".equals(response)) {
					String data = json.getString("data");
					yhj_id.setText("优惠卷：" + data + "张");
				} else {
					Toast.makeText(getApplicationContext(), "暂无数据哦亲!", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// 初始化
	private void intdata() {
		// 判断是否登陆，是则显示登陆信息，否则去登陆
		if (DbManager.getWUserDao(getApplicationContext()).getUser() != null) {
			this.username.setText(DbManager.getWUserDao(getApplicationContext())
					.getUser().getMobile());
			ImageLoaderUtils.setTopImage(Constants.BASE_PIC
					+ DbManager.getWUserDao(getApplicationContext()).getUser()
					.getLogo(), user_photo);
			contactsUtils=new ContactsUtils(this);
			contactsUtils.getcontactUs();
		} else {
			this.username.setText("请登录");
			user_photo.setImageResource(R.drawable.icom);
			yhj_id.setText("优惠卷：0张");
		}
	}

	/**
	 * Every row except back and version follows the same rule: open the target screen when a user
	 * is stored, otherwise open LoginActivity.
	 */
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.fhui://   返回主界面
			finish();
			break;
		case R.id.log_huoqu:// 登陆、获取
			// 判断是否登陆，是则显示登陆信息，否则去登陆
			if (DbManager.getWUserDao(getApplicationContext()).getUser() != null) {
				this.username.setText(DbManager
						.getWUserDao(getApplicationContext()).getUser()
						.getMobile());
				ImageLoaderUtils.setImage(Constants.BASE_PIC
						+ DbManager.getWUserDao(getApplicationContext())
								.getUser().getLogo(), this.user_photo);
				contactsUtils=new ContactsUtils(this);
				contactsUtils.getcontactUs();
				// Dials only if Utilsinfo.contact, read right after getcontactUs returns, holds a
				// non-empty phone. With an empty phone no dialog is shown.
				contactus=Utilsinfo.contact;
				if (!TextUtils.isEmpty(contactus.getPhone())) {
					DialogUtil.call(this, contactus.getPhone());
				}

			} else {
				// Unlike the other rows, the not-signed-in case here also shows a toast before
				// opening the login screen.
				Toast.makeText(getApplicationContext(), "您还没有登录", Toast.LENGTH_SHORT)
						.show();
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.sishu:// 私属设计
			if (DbManager.getWUserDao(getApplicationContext()).getUser() != null) {
				intent = new Intent(this, User_sishuActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.adder:// 收件地址
			// Checks the label text set by intdata rather than the database, so it reflects the
			// sign-in state as of the last resume.
			if (this.username.getText().toString().equals("请登录")) {
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(this, AdderLiActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.userinfo:// 个人资料
			if (this.username.getText().toString().equals("请登录")) {
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(this, User_dataActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.user:// 用户信息栏
			if (DbManager.getWUserDao(getApplicationContext()).getUser() != null) {
				intent = new Intent(this, User_dataActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.order:// 我的订单
			if (DbManager.getWUserDao(getApplicationContext()).getUser() != null) {
			intent = new Intent(this, MyorderActivity.class);
			startActivity(intent);
			}else {
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.commodity:// 商品
			// Breaking out early skips building the extras, which need the stored user's id.
			if (DbManager.getWUserDao(getApplicationContext()).getUser() == null) {
				startActivity(new Intent(this, LoginActivity.class));
				break;
			}
			intent = new Intent(context, OrderSecondaryActivity.class);
			// masterId is the string "-1" and userId is the stored id as text, while score goes as
			// the float 5.0. The receiving screen must read each extra with the matching type.
			intent.putExtra("masterId", -1 + "");
			intent.putExtra("userId", DbManager.getWUserDao(context)
					.getUser().getUserId() + "");
			intent.putExtra("name", "平台商品");
			intent.putExtra("score", 5f);
			intent.putExtra("phone", "4000000000");
			startActivity(intent);
			break;
		case R.id.measure:// 量体
			if (DbManager.getWUserDao(getApplicationContext()).getUser() != null) {
				intent = new Intent(this, MeasureActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.yijian:// 意见反馈
			if (DbManager.getWUserDao(getApplicationContext()).getUser() != null) {
				intent = new Intent(this, User_yijianfkActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.youhuij:// 优惠卷
			if (DbManager.getWUserDao(getApplicationContext()).getUser() != null) {
				intent = new Intent(this, User_yhjActivity.class);
				intent.putExtra("state", true);
				startActivity(intent);
			} else {
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.setting:// 在线联系
			if (DbManager.getWUserDao(getApplicationContext()).getUser() != null) {
				intent = new Intent(this, LxiweActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.version_layout:// 版本号栏，点击更新
			// The listener is registered before update() is called so the check's result reaches
			// it. Status 0 opens the update dialog, 1 shows an already-latest toast, and any other
			// status is ignored.
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
					switch (updateStatus) {
					case 0: // has update
						UmengUpdateAgent.showUpdateDialog(getApplicationContext(),updateInfo);
						break;
					case 1: // has no update
						Toast.makeText(getApplicationContext(), "已是最新版", Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
					}

				}
			});
			UmengUpdateAgent.update(getApplicationContext());
			break;
		}

	}

}
