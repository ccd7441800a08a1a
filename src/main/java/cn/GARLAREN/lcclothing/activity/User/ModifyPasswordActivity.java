/*
 * Runs the change-password form. On confirm, the three fields are checked in a fixed order:
 * original, new and confirmation must each be non-empty, and the confirmation must equal the new
 * password. Only then does setUpdate post the stored mobile number with the old and new passwords.
 * The callback shows a success toast and closes the screen, and the back frame closes it at any
 * time.
 */
package cn.GARLAREN.lcclothing.activity.User;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.DB.UserInfo;
import cn.GARLAREN.lcclothing.DB.UserTool;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.Http;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.loopj.android.http.RequestParams;

public class ModifyPasswordActivity extends Activity implements View.OnClickListener{
	private FrameLayout img;
	private Button title,bt_confirm;
	private Context context = this;
	private EditText et_confirm,et_new,et_original;
	private String str_confirm,str_new,str_Original;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_modify_password);
		
		init();
	}
	private void init() {
		img = (FrameLayout) findViewById(R.id.fhui);
		title = (Button) findViewById(R.id.toptext);
		bt_confirm = (Button) findViewById(R.id.bt_confirm);
		et_confirm = (EditText) findViewById(R.id.et_confirm);
		et_new = (EditText) findViewById(R.id.et_new);
		et_original = (EditText) findViewById(R.id.et_Original);
		
		title.setText("修改密码");
		img.setOnClickListener(this);
		bt_confirm.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_confirm:
			// Values are not trimmed, so spaces count as characters; a field holding only spaces
			// passes the emptiness checks.
			str_confirm = et_confirm.getText().toString();
			str_new = et_new.getText().toString();
			str_Original = et_original.getText().toString();
			// The order of the checks decides which message shows; for example, with all three
			// fields empty only the original-password prompt appears.
			if(str_Original.length()==0){
				Toast.makeText(context, "请输入原密码!", Toast.LENGTH_SHORT).show();
				return;
			}else if(str_new.length()==0){
				Toast.makeText(context, "请输入新密码!", Toast.LENGTH_SHORT).show();
				return;
			}else if(str_confirm.length()==0){
				Toast.makeText(context, "请输入确认密码!", Toast.LENGTH_SHORT).show();
				return;
			}else if(!str_confirm.equals(str_new)){
				Toast.makeText(context, "两次密码输入不一致!", Toast.LENGTH_SHORT).show();
				return;
			}else{
			setUpdate();
			}
			break;
		case R.id.fhui:
			this.finish();
			break;

		default:
			break;
		}
	}
	private void setUpdate(){
		UserTool tool = new UserTool(context);
		// The mobile number that identifies the account comes from the locally stored user, not
		// from anything typed on this screen.
		UserInfo info = tool.getUser();
		// The URL ends in "?" and the parameters travel in the POST body.
		String url = Constants.BASE_PIC + "LeCaiService/user/updatePassword.do?";
		RequestParams params = new RequestParams();
		params.put("mobile", info.getMobile());
		params.put("old", str_Original);
		params.put("password", str_new);
		AsyncHttpCilentUtil.post(context, url, params, new Http() {
			
			@Override
			public void Network(String json) {
				Toast.makeText(context, "密码修改成功!", Toast.LENGTH_SHORT).show();
				ModifyPasswordActivity.this.finish();
			}
		});
			
	}

}
