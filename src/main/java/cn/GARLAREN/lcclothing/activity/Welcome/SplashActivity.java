/*
 * Shows the splash layout, waits one second, then picks the next screen from the isFirstIn flag in
 * the private "first_pref" preferences: GuideActivity while the flag is missing or true,
 * MenuActivity otherwise. The splash then finishes, so Back never returns to it.
 */
package cn.GARLAREN.lcclothing.activity.Welcome;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.activity.Main.MenuActivity;

/**
 * 启动页：第一次启动进入引导页，否则进入主界面
 */
public class SplashActivity extends Activity {

	private static final String SHAREDPREFERENCES_NAME = "first_pref";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.splash);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
				// A missing key counts as a first launch; nothing here writes false, so the flag
				// changes only when other code stores it.
				boolean isFirstIn = preferences.getBoolean("isFirstIn", true);
				startActivity(new Intent(SplashActivity.this, isFirstIn ? GuideActivity.class : MenuActivity.class));
				finish();
			}
		}, 1000);
	}
}
