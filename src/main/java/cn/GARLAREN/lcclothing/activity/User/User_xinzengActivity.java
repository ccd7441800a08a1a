/*
 * Adds a contact for the logged-in user. Three buttons choose family, relative or friend and store
 * the category code in type, and the submit button sends the trimmed name together with that code.
 * Each category tap swaps backgrounds and text colours so that only the chosen button shows lb_03
 * with white text. A non-empty name is required; addLinkMan then posts to addLinkMan.do and, when
 * the callback runs, shows a success toast and closes the screen.
 */
package cn.GARLAREN.lcclothing.activity.User;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.Base.BaseActivity;
import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.Http;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.loopj.android.http.RequestParams;

public class User_xinzengActivity extends BaseActivity implements
		OnClickListener {
	private Context context = this;
	private FrameLayout fhui;
	private Button bt_family ,bt_relative ,bt_friend ;
	private Button toptext;
	private Button tijiao;
	private EditText et_name;
	private Intent intent;
	/**
	 * Starts at "0" to match bt_family being marked selected in onCreate, so a submit without
	 * tapping a category sends the family code.
	 */
	private String type = "0";
	private String name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.user_xinzen);
		fhui = (FrameLayout) findViewById(R.id.fhui);
		fhui.setOnClickListener(this);
		toptext = (Button) findViewById(R.id.toptext);
		toptext.setText("新增");
		bt_family = (Button) findViewById(R.id.bt_family);
		bt_relative = (Button) findViewById(R.id.bt_relative);
		bt_friend = (Button) findViewById(R.id.bt_friend);
		et_name = (EditText) findViewById(R.id.et_name);
		tijiao = (Button) findViewById(R.id.tijiao);
		bt_family.setOnClickListener(this);
		bt_relative.setOnClickListener(this);
		bt_friend.setOnClickListener(this);
		tijiao.setOnClickListener(this);
		bt_family.setSelected(true);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.fhui:
			finish();
			break;
		case R.id.tijiao:
			// Because of trim, a name made only of spaces counts as empty and brings up the
			// reminder toast.
			name = et_name.getText().toString().trim();
			System.out.println("name名称"+name);
			if (!TextUtils.isEmpty(name)) {
				addLinkMan(type);
			} else {
				Toast.makeText(getApplicationContext(), "请输入姓名哦！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.bt_family:// 家人
			bt_family.setBackgroundResource(R.drawable.lb_03);
			bt_relative.setBackgroundResource(R.drawable.lb_05);
			bt_friend.setBackgroundResource(R.drawable.lb_05);
			bt_relative.setTextColor(this.getResources()
					.getColor(R.color.mian));
			bt_family
					.setTextColor(this.getResources().getColor(R.color.white));
			bt_friend.setTextColor(getResources().getColor(R.color.mian));
			type = "0";

			break;
		case R.id.bt_relative:// 亲戚
			bt_relative.setBackgroundResource(R.drawable.lb_03);
			bt_relative.setTextColor(this.getResources().getColor(
					R.color.white));
			bt_family
					.setTextColor(this.getResources().getColor(R.color.mian));
			bt_friend.setTextColor(getResources().getColor(R.color.mian));
			bt_family.setBackgroundResource(R.drawable.lb_05);
			bt_friend.setBackgroundResource(R.drawable.lb_05);
			type = "1";
			break;
		case R.id.bt_friend:// 朋友
			bt_relative.setTextColor(this.getResources()
					.getColor(R.color.mian));
			bt_family
					.setTextColor(this.getResources().getColor(R.color.mian));
			bt_friend.setTextColor(getResources().getColor(R.color.white));
			bt_friend.setBackgroundResource(R.drawable.lb_03);
			bt_relative.setBackgroundResource(R.drawable.lb_05);
			bt_family.setBackgroundResource(R.drawable.lb_05);
			type = "2";
			break;
		default:
			break;
		}

	}
	/**
	 * 
	 * @param type 类型 0家人  1亲戚  2朋友 
	 */
	private void addLinkMan(String type) {
		// The name comes from the field filled in by the tijiao handler, so this runs only after
		// that handler stores it; the user id is read from the stored user.
		String url=Constants.BASE_PIC + "LeCaiService/data/addLinkMan.do";
		RequestParams params=new RequestParams();
		params.put("userId", DbManager.getWUserDao(getApplicationContext()).getUser().getUserId());
		params.put("linkCategory", type);
		params.put("linkName", name);
		AsyncHttpCilentUtil.post(context, url, params, new Http() {
			
			@Override
			public void Network(String json) {
				Toast.makeText(getApplicationContext(), "新增联系人成功", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}
}
