/*
 * Signs a user in with phone number and password, and links to the code-based login screen and to
 * UserHeightActivity for registration. A valid form is posted by login with an empty code and type
 * 0. The callback parses the text it receives into UserInfo, saves it through DbManager, hides the
 * keyboard and closes this screen.
 */
package cn.GARLAREN.lcclothing.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.Base.BaseActivity;
import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.DB.UserInfo;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.Http;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private FrameLayout fhui;
	private EditText log_phone;
	private EditText ver;
	private TextView tv_Password;
	private TextView tv_Register;
	private Button longin;
	private Context context = this;
	private UserInfo userinfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.login);
		log_phone = (EditText) findViewById(R.id.log_phone);
		fhui = (FrameLayout) findViewById(R.id.fhui);
		ver = (EditText) findViewById(R.id.ver);
		tv_Password = (TextView) findViewById(R.id.tv_Password);
		tv_Register = (TextView) findViewById(R.id.tv_Register);
		longin = (Button) findViewById(R.id.longin);

		longin.setOnClickListener(this);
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
		case R.id.longin:
			String number = log_phone.getText().toString();
			String password = ver.getText().toString();
			// Only the character count is checked: any 11-character text passes, while a 10-digit
			// entry shows the toast and sends nothing.
			if (number.length() != 11) {
				Toast.makeText(getApplicationContext(), "请输入完整手机号", Toast.LENGTH_SHORT).show();
			} else if (password.length() == 0) {
				Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
			} else {
				login(number, password);
			}
			break;
		case R.id.tv_Password:
			// LoginMessageActivity returns here when its own tv_Password is pressed, and on a
			// successful code login it also finishes this activity.
			Intent intent1 = new Intent(context, LoginMessageActivity.class);
			startActivity(intent1);
			break;
		case R.id.tv_Register:
			Intent intent2 = new Intent(context, UserHeightActivity.class);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	private void login(String phone, String password) {
		String url = Constants.BASE_PIC + "LeCaiService/user/login.do";
		RequestParams params = new RequestParams();
		params.put("mobile", phone);
		// Type 0 with a blank code marks a password login; LoginMessageActivity sends type 1 with
		// the code and a blank password to the same endpoint.
		params.put("code", "");
		params.put("password", password);
		params.put("type", 0);
		params.put("category", 0);

		AsyncHttpCilentUtil.post(context, url, params, new Http() {
			@Override
			public void Network(String json) {
				Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
				Gson gson = new Gson();
				userinfo = gson.fromJson(json, UserInfo.class);
				// Inserts when no stored user exists and otherwise overwrites the stored one, so
				// the local record always reflects the latest login.
				if (DbManager.getWUserDao(getApplicationContext()).getUser() == null) {
					DbManager.getWUserDao(getApplicationContext()).addUser(
							userinfo);
				} else {
					DbManager.getWUserDao(getApplicationContext()).updateUser(
							userinfo);
				}
				// Dismisses the soft keyboard opened for the text fields before the screen closes.
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null)
					imm.hideSoftInputFromWindow(getWindow().getDecorView()
							.getWindowToken(), 0);
				finish();
			}
		}, true);
	}
}
