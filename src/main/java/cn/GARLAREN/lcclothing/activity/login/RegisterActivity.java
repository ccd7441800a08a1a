/*
 * Registration screen: it checks the phone, password pair and code the user typed, requests an SMS
 * code, posts the registration, and then logs in with the same phone and password. Height and
 * weight come in as intent extras in onCreate and are sent with the registration request. The code
 * button starts a 60-second TimeCount only after the server answers 200, and the countdown keeps
 * that button unclickable while it runs. After a 200 login reply the user is stored locally, other
 * registered screens except MenuActivity and SplashActivity are finished, and this screen closes.
 */
package cn.GARLAREN.lcclothing.activity.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.DB.UserInfo;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.Http;
import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.activity.Main.MenuActivity;
import cn.GARLAREN.lcclothing.activity.Welcome.SplashActivity;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面
 */
public class RegisterActivity extends Activity implements View.OnClickListener {

	private Button log_huoqu;										// 发送验证码
	private EditText phone, password, two_password, ver, Recommend;
	/**
	 * Countdown shown on log_huoqu; it is created once in onCreate and started again by each
	 * successful code request.
	 */
	private TimeCount time;
	/**
	 * Snapshots of the inputs taken in onClick; register() and getMessage() read the phone,
	 * password and code from here, so onClick must fill them first.
	 */
	private String str_phone, str_password, str_ver, weight, height, str_Recommend;
	private FrameLayout fhui;
	private UserInfo userinfo;
	/**
	 * Captured at construction and used by the anonymous network callbacks for toasts.
	 */
	private Context context = this;
	private Button longin;											// 注册按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adds this screen to the application's activity list, which login() walks to close other
		// screens.
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_register);
		// Both values are null when the launching intent has no such extra, and they are passed on
		// unchanged to register().
		height = getIntent().getStringExtra("height");
		weight = getIntent().getStringExtra("weight");
		// 60000 ms with 1000 ms ticks shows whole seconds counting down from about 60.
		time = new TimeCount(60000, 1000);
		init();
	}

	private void init() {
		fhui = (FrameLayout) findViewById(R.id.fhui);
		phone = (EditText) findViewById(R.id.log_phone);
		password = (EditText) findViewById(R.id.password);
		two_password = (EditText) findViewById(R.id.two_password);
		ver = (EditText) findViewById(R.id.ver);
		Recommend = (EditText) findViewById(R.id.Recommend);
		log_huoqu = (Button) findViewById(R.id.log_huoqu);
		longin = (Button) findViewById(R.id.longin);
		// All three views share this onClick, which dispatches on the view id.
		fhui.setOnClickListener(this);
		longin.setOnClickListener(this);
		log_huoqu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fhui:															// 返回
				finish();
				break;
			case R.id.log_huoqu:													// 获取验证码
				str_phone = phone.getText().toString();
				// Only the length is checked; exactly 11 characters passes, so a 10-character
				// entry shows the toast and sends nothing.
				if (str_phone.length() != 11) {
					Toast.makeText(context, "请输入正确手机号!", Toast.LENGTH_SHORT).show();
					return;
				}
				getMessage();
				break;
			case R.id.longin:														// 注册按钮
				// The checks run in order and stop at the first failure: phone length 11,
				// passwords equal, password at least 6, code exactly 6. For example, "12345" typed
				// twice passes the match and fails the length check.
				str_phone = phone.getText().toString();
				str_password = password.getText().toString();
				str_ver = ver.getText().toString();
				str_Recommend = Recommend.getText().toString();
				if (str_phone.length() != 11) {
					Toast.makeText(context, "请输入正确手机号!", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!str_password.equals(two_password.getText().toString())) {
					Toast.makeText(context, "两次输入的密码不一致!", Toast.LENGTH_SHORT).show();
					return;
				}
				if (str_password.length() < 6) {
					Toast.makeText(context, "请输入正确密码!", Toast.LENGTH_SHORT).show();
					return;
				}
				if (str_ver.length() != 6) {
					Toast.makeText(context, "请输入正确验证码!", Toast.LENGTH_SHORT).show();
					return;
				}
				register();
				break;
			default:
				break;
		}
	}

	private void register() {
		String url=Constants.BASE_PIC + "ExampleService/user/register.do?";
		RequestParams params=new RequestParams();
		params.put("mobile", str_phone);
		params.put("code", str_ver);
		params.put("password", str_password);
		// Read straight from the field; onClick has just copied the same text into str_Recommend.
		params.put("recordCode", Recommend.getText().toString());
		params.put("height", height);
		params.put("weight", weight);
		AsyncHttpCilentUtil.post(context, url, params, new Http(){

			@Override
			public void Network(String json) {
				Toast.makeText(context, "注册成功!", Toast.LENGTH_SHORT).show();
				login(str_phone,str_password); // 注册成功后自动登录
			}
			
		},true);
		
	}

	/** 登录 */
	private void login(String strname, String strpaw) {
		String url=Constants.BASE_PIC + "ExampleService/user/login.do";
		RequestParams params=new RequestParams();
		params.put("mobile", strname);
		// An empty code with type 0 selects password login.
		params.put("code", "");
		params.put("password", strpaw);
		params.put("type", 0); // 类型：0密码方式登录
		params.put("category",0);
		AsyncHttpCilentUtil.post(context, url, params, new JsonHttp(){

			@Override
			public void Network(JSONObject json) throws JSONException {
				// getString throws JSONException when "response" is missing, and the callback
				// signature lets it propagate; the status is compared as the string "200".
				if ("200".equals(json.getString("response"))) {									// 登录成功
					Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
					Gson gson = new Gson();
					userinfo = gson.fromJson(json.optString("data"), UserInfo.class);
					// The local store keeps one user: it is added when none exists and overwritten
					// otherwise.
					if (DbManager.getWUserDao(getApplicationContext()).getUser() == null) {
						DbManager.getWUserDao(getApplicationContext()).addUser(userinfo);
					} else {
						DbManager.getWUserDao(getApplicationContext()).updateUser(userinfo);
					}
					try {
						// Walks the activities registered through addActivity and keeps
						// RegisterActivity, MenuActivity and SplashActivity instances.
						for (Activity activity : MyApplication.getInstance().getActivityList()) {
							if (!(activity instanceof RegisterActivity) && !(activity instanceof MenuActivity) && !(activity instanceof SplashActivity) && activity != null) {
								activity.finish(); // 关闭其他Activity
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					// Closes this screen last, since the loop skipped it.
					finish();
				} else {
					// Registration went through but login did not, so the screen stays open.
					Toast.makeText(getApplicationContext(), "注册成功,登录失败,请重新登录!", Toast.LENGTH_SHORT).show();						// 注册成功,登录失败
				}
			}
			
		},true);
	}

	/** 获取验证码 */
	public void getMessage() {
		String url=Constants.BASE_PIC + "ExampleService/user/getCode.do?";
		RequestParams params=new RequestParams();
		params.put("mobile", str_phone);
		AsyncHttpCilentUtil.post(context, url, params, new JsonHttp(){

			@Override
			public void Network(JSONObject json) throws JSONException {
				if ("200".equals(json.getString("response"))) {									// 如果200获取验证码成功
						Toast.makeText(context, "已获取验证码!", Toast.LENGTH_SHORT).show();
						// Runs only on a 200 reply, so a failed request leaves the button
						// clickable.
						time.start();						
					} else {
						Toast.makeText(context, "获取验证码失败!", Toast.LENGTH_SHORT).show();
					}
			}
		});
		
	}

	/** 倒计时 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() { 													// 计时完毕时触发
			// The button becomes usable again once the 60 seconds end.
			log_huoqu.setText("重新获取");
			log_huoqu.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) { 								// 计时过程显示
			// Disabled on every tick, so it stays unclickable for the whole run.
			log_huoqu.setClickable(false);
			log_huoqu.setText((millisUntilFinished / 1000) + "秒");
		}
	}

}
