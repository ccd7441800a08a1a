/*
 * Shows a fixed about page for one-click customization. The back frame closes the page, and
 * tapping sishu passes a hard-coded number string to DialogUtil.call.
 */
package cn.GARLAREN.lcclothing.activity.User;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.GARLAREN.lcclothing.Base.BaseActivity;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.DialogUtil;

/***************
 * 关于一键定制
 */
public class LxiweActivity extends BaseActivity implements View.OnClickListener {
	private TextView sishu;
	private Button title;
	private FrameLayout fhui;
	private Context context=this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.lixiwe);
		sishu=(TextView) findViewById(R.id.sishu);
		// The toptext id is cast to Button here, so this layout must define it as a Button.
		title=(Button) findViewById(R.id.toptext);
		fhui=(FrameLayout) findViewById(R.id.fhui);
		 title.setText("关于一键定制");
		
		 fhui.setOnClickListener(this);
		 sishu.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// There is no default branch; clicks from any other view are ignored.
		switch (view.getId()) {
		case R.id.fhui:
			finish();
			break;

		 case R.id.sishu:
			 DialogUtil.call(context, "4000-123-456");
			 break;
		}
		
	}

}
