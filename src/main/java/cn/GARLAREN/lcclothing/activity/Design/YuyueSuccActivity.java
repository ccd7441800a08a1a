/*
 * Confirms a submitted booking by showing the order number passed in the "ddhao" extra. Its button
 * goes through the activity list kept by MyApplication and finishes every entry except this
 * screen, MenuActivity and SplashActivity. It then opens MyorderActivity and finishes itself.
 */
package cn.GARLAREN.lcclothing.activity.Design;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.GARLAREN.lcclothing.Base.BaseActivity;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.activity.Main.MenuActivity;
import cn.GARLAREN.lcclothing.activity.User.MyorderActivity;
import cn.GARLAREN.lcclothing.activity.Welcome.SplashActivity;

public class YuyueSuccActivity extends BaseActivity {
	private TextView ddh;
	private Button ml_tijio;
	String ddhao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.succ);
		// getExtras() must return a bundle, so a launch without any extras fails here.
		ddhao=getIntent().getExtras().getString("ddhao");
		ddh=(TextView) findViewById(R.id.ddh);
		ddh.setText("订单编号："+ddhao);
		ml_tijio=(Button) findViewById(R.id.ml_tijio);
		ml_tijio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 结束其余的Activity
				try {
					// Any exception thrown while walking the list is caught, so the jump to the
					// order list still happens.
					for (Activity act : MyApplication.getInstance().getActivityList()) {
						if (act instanceof YuyueSuccActivity||act instanceof MenuActivity||act instanceof SplashActivity||act==null) {
							continue;
						}
						act.finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(YuyueSuccActivity.this, MyorderActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

}
