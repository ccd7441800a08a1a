/*
 * Activity that registers with MyApplication and shows Home_yuyueFrament in its R.id.main
 * container.
 */
package cn.GARLAREN.lcclothing.activity.Main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.activity.Reservation.Home_yuyueFrament;

/**
 * 附近的量身师列表
 */
public class DesignActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.design_activity);
		getSupportFragmentManager().beginTransaction().add(R.id.main, new Home_yuyueFrament()).commit();
	}
}
