/*
 * Collects free-text feedback and posts it together with the signed-in user's id. A click on sishu
 * checks the input, and only non-empty text reaches submitOpinions. Its callback confirms with a
 * toast and closes the screen.
 */
package cn.GARLAREN.lcclothing.activity.User;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.Base.BaseActivity;
import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.Myinterface.Http;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.loopj.android.http.RequestParams;

/**
 * 意见反馈
 * **/
public class User_yijianfkActivity extends BaseActivity implements View.OnClickListener {
	private FrameLayout fhui;
	private Button toptext;
	Button sishu;
	EditText et_feedBack;
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_yijian);
		fhui = (FrameLayout) findViewById(R.id.fhui);
		toptext = (Button) findViewById(R.id.toptext);
		toptext.setText("意见反馈");
		fhui.setOnClickListener(this);
		et_feedBack = (EditText) findViewById(R.id.et_feedBack);
		sishu = (Button) findViewById(R.id.sishu);
		sishu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fhui:
			finish();
			break;
		case R.id.sishu:
			// Trimming first means input made only of whitespace counts as empty and is rejected.
			String msg = et_feedBack.getText().toString().trim();
			if (!TextUtils.isEmpty(msg)) {
				submitOpinions(msg);
			}else{
				Toast.makeText(getApplicationContext(), "你输入的数据不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	private void submitOpinions(String msg) {
		String url = Constants.BASE_PIC + "LeCaiService//Back/putOpinion.do";
		RequestParams params = new RequestParams();
		params.put("content", msg);
		// The user id is read from the local user record at send time.
		params.put("userId", DbManager.getWUserDao(getApplicationContext()).getUser().getUserId());

		AsyncHttpCilentUtil.post(context, url, params, new Http() {

			@Override
			public void Network(String arg0) {
				Toast.makeText(getApplicationContext(), "意见提交成功", Toast.LENGTH_SHORT).show();
				finish();
			}

		});

	}
}
