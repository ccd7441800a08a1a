/*
 * Signs a user in with a phone number and a one-time code sent by the server. The get-code button
 * posts the number through getVerif and, on a "200" answer, starts TimeCount. TimeCount disables
 * the button and shows the seconds left for 60 seconds, then re-enables it. login posts the code
 * with type 1 to the same endpoint as the password screen. On "200" it stores the user from the
 * "data" field, finishes any open LoginActivity found in MyApplication's activity list, and then
 * itself, so both login screens close together.
 */
package cn.GARLAREN.lcclothing.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.DB.UserInfo;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginMessageActivity extends Activity implements View.OnClickListener {
	private FrameLayout fhui;
	private EditText log_phone;
	private EditText ver;
	private Button log_huoqu;
	private TextView tv_Password;
	private TextView tv_Register;
	private Button longin;
	private Context context = this;
	/**
	 * Last user parsed from a successful login; written only by the login callback.
	 */
	private UserInfo userinfo;
	private TimeCount time;// 计时器工具类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_login_password);

		// 60,000 ms in total with a tick every 1,000 ms gives the 60-second resend lock.
		time = new TimeCount(60000, 1000);
		log_phone = (EditText) findViewById(R.id.log_phone);
		fhui = (FrameLayout) findViewById(R.id.fhui);
		ver = (EditText) findViewById(R.id.ver);
		log_huoqu = (Button) findViewById(R.id.log_huoqu);
		tv_Password = (TextView) findViewById(R.id.tv_Password);
		tv_Register = (TextView) findViewById(R.id.tv_Register);
		longin = (Button) findViewById(R.id.longin);

		longin.setOnClickListener(this);
		log_huoqu.setOnClickListener(this);
		fhui.setOnClickListener(this);
		tv_Password.setOnClickListener(this);
		tv_Register.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fhui:
			finish();
			break;
		case R.id.tv_Password:
			// This screen is opened from the password screen, so finishing returns to it.
			finish();
			break;
		case R.id.tv_Register:
			Intent intent2 = new Intent(context, UserHeightActivity.class);
			startActivity(intent2);
			break;
		case R.id.longin:
			// Here both fields need only be non-empty; the 11-character check applies only when
			// requesting a code.
			if (log_phone.getText().toString().equals("")
					|| ver.getText().toString().equals("")) {
				Toast.makeText(getApplicationContext(), "信息不完整", Toast.LENGTH_SHORT).show();
			} else {
				login(log_phone.getText().toString(), ver.getText().toString());
			}
			break;
		case R.id.log_huoqu:
			String mobile = log_phone.getText().toString();
			if (mobile.length() != 11) {
				Toast.makeText(context, "请输入正确手机号!", Toast.LENGTH_SHORT).show();
			} else {
				getVerif(mobile);
			}
			break;
		default:
			break;
		}
	}

	private void login(String phone, String ver) {
		String url = Constants.BASE_PIC + "LeCaiService/user/login.do";
		RequestParams params = new RequestParams();
		params.put("mobile", phone);
		params.put("code", ver);
		params.put("password", "");
		// Type 1 selects code login, and the password is sent blank.
		params.put("type", 1);
		params.put("category", 0);
		AsyncHttpCilentUtil.post(context, url, params, new JsonHttp() {
			@Override
			public void Network(JSONObject json) throws JSONException {
				String response = json.getString("response");
				if ("200".equals(response)) {
					Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
					Gson gson = new Gson();
					userinfo = gson.fromJson(json.optString("data"),
							UserInfo.class);
					if (DbManager.getWUserDao(getApplicationContext())
							.getUser() == null) {
						DbManager.getWUserDao(getApplicationContext()).addUser(
								userinfo);
					} else {
						DbManager.getWUserDao(getApplicationContext())
								.updateUser(userinfo);
					}
					// Closing LoginActivity too keeps Back from landing on the password screen
					// after signing in; an exception while walking the list is only printed, and
					// this screen still finishes.
					try {
						List<Activity> activityList = MyApplication
								.getInstance().getActivityList();
						for (Activity activity : activityList) {
							if (activity instanceof LoginActivity) {
								activity.finish();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					finish();
				} else {
					Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
				}
			}
		}, true);
	}

	private void getVerif(String mobile) {
		String url = Constants.BASE_PIC + "LeCaiService/user/getCode.do";
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		AsyncHttpCilentUtil.post(context, url, params, new JsonHttp() {
			@Override
			public void Network(JSONObject json) throws JSONException {
				String response = json.getString("response");
				if ("200".equals(response)) {
					Toast.makeText(getApplicationContext(), "获取成功", Toast.LENGTH_SHORT).show();
					// The countdown starts only after the server confirms the code was sent, so a
					// failed request leaves the button usable.
					time.start();
				} else {
					Toast.makeText(getApplicationContext(), "获取失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			log_huoqu.setText("重新获取");
			log_huoqu.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Clickable is switched off on each tick, not on press; CountDownTimer fires its first
			// tick right after start(), so the button locks almost at once.
			log_huoqu.setClickable(false);
			// Integer division truncates: with 59,400 ms left the button shows 59 seconds.
			log_huoqu.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
