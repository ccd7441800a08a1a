/*
 * Edits a single profile field, either name, height or weight, chosen by the "name" extra, which
 * also becomes the title. The "namet" extra pre-fills the current value. Saving posts the new
 * value through SetInfo, whose callback calls getuserdata. That call fetches the full user record
 * and writes it into the local database before closing, so the stored profile matches the server
 * after the edit.
 */
package cn.GARLAREN.lcclothing.activity.User;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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

/**
 * 姓名 或 身高 或 体重 修改界面
 * **/
public class UserinfoActivity extends BaseActivity implements View.OnClickListener{
	private FrameLayout fhui;
	private Button toptext,info_bc;
	/**
	 * name holds the field label used both as the title and to choose the request parameter; namet
	 * holds the value to edit.
	 */
	private String name,namet;
	private EditText info;
	private Context context=this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.userinfo);
		// The caller must pass extras, or getExtras() returns null and this line throws.
		name=getIntent().getExtras().getString("name");
		namet=getIntent().getExtras().getString("namet");
		fhui=(FrameLayout) findViewById(R.id.fhui);
		toptext=(Button) findViewById(R.id.toptext);
		toptext.setText(name);
		fhui.setOnClickListener(this);
		info_bc=(Button) findViewById(R.id.info_bc);
		info_bc.setOnClickListener(this);
		info=(EditText) findViewById(R.id.info);
		info.setText(namet);
		// 设置EditText光标位置为文本末端 
		info.setSelection(info.getText().length());
		// Every label except "姓名" gets numeric-only input, because height and weight are numbers.
		if(!"姓名".equals(name)){
			info.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fhui:
			finish();
			break;
		case R.id.info_bc:
			// The emptiness check does not trim, so a value made only of spaces is sent.
			if(info!=null&&!info.getText().toString().equals("")){
				//请求网络
				SetInfo();
			}else{
				Toast.makeText(getApplicationContext(), "信息不完整", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}
	/**
	 * 修改成功后 获取用户信息
	 * **/
	private void getuserdata() {
		String path =Constants.BASE_PIC + "LeCaiService/userCenter/get.do";
		RequestParams params = new RequestParams();
		params.put("userId",DbManager.getWUserDao(getApplicationContext()).getUser().getUserId());
		AsyncHttpCilentUtil.post(context, path, params, new Http() {
			@Override
			public void Network(String arg0) {
				Gson gson = new Gson();
				// The whole response body is parsed as a UserInfo and replaces the locally stored
				// user.
				UserInfo userinfo = gson.fromJson(arg0, UserInfo.class);
				DbManager.getWUserDao(getApplicationContext()).updateUser(userinfo);	
				Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}

	/**
	 * 修改用户信息的联网执行操作
	 * **/
	private void SetInfo() {
		String path = Constants.BASE_PIC + "LeCaiService/userCenter/update.do";
		RequestParams params = new RequestParams();
		params.put("userId",DbManager.getWUserDao(getApplicationContext()).getUser().getUserId());
		// Any label other than "姓名" or "身高" falls through to "weight", so an unexpected label
		// updates weight.
		if (name.equals("姓名")) {
			params.put("name", info.getText().toString());
		} else if (name.equals("身高")) {
			params.put("height", info.getText().toString());
		} else {
			params.put("weight", info.getText().toString());
		}
		AsyncHttpCilentUtil.post(context, path, params, new Http() {
			
			@Override
			public void Network(String arg0) {
				// Refreshing runs only after the update responds, so the re-read record includes
				// the change.
				getuserdata();
			}
		});
	}

}
