/*
 * Shows the order number received under "ddhao" once an order has been placed. Its button closes
 * every activity registered in MyApplication's list except this one, MenuActivity and
 * SplashActivity, then opens MyorderActivity and finishes itself. Registering in onCreate is what
 * puts this screen in that list, so the loop can skip it here and other screens can find it.
 */
package cn.GARLAREN.lcclothing.activity.Design;

import android.app.Activity;
import android.content.Context;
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

import java.util.List;

public class DesinSueeActivity extends BaseActivity {
	private TextView ddh;
	String ddhao;
	private Button ml_tijio;
	private Context context=this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.succ);
		// The launching intent must carry extras with the order number under "ddhao", as
		// MianliaoActivity supplies from the server's "data" field.
		Bundle extras=getIntent().getExtras();
	    ddhao=extras.getString("ddhao"); 
	     
	    ddh=(TextView)findViewById(R.id.ddh);
	    ddh.setText("订单编号："+ddhao);
	    ml_tijio=(Button)findViewById(R.id.ml_tijio);
	    ml_tijio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any exception while closing screens is printed and swallowed, so the jump to
				// MyorderActivity still runs.
				try {
					List<Activity> lis;
					lis = MyApplication.getInstance().getActivityList();
					// This screen is skipped so that it can start MyorderActivity itself and then
					// finish with its own call below.
					for (Activity activity : lis) {
						if((activity instanceof DesinSueeActivity)||
								(activity instanceof MenuActivity )||
								(activity instanceof SplashActivity))
						{}
						else {
							if (activity != null) {
								
								activity.finish();
								
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent intent= new Intent(context,MyorderActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

}
