/*
 * Activity that registers with MyApplication and shows ShophomeFrament in its R.id.main container.
 */
package cn.GARLAREN.lcclothing.activity.Reservation;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.R;

/**
 * 附近的量身师列表（清单下单时）
 */
public class ShopDesignActiviyty extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.shop_design_activiyty);
		getSupportFragmentManager().beginTransaction().add(R.id.main, new ShophomeFrament()).commit();
	}
}
