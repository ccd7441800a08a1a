/*
 * Shows the settings screen and routes its taps: the back frame closes the screen, the address row
 * opens AdderActivity with an address-manager flag, the contact row opens LxiweActivity when a
 * user is stored or LoginActivity when none is, and the logout button raises a confirm dialog.
 * Confirming deletes the stored user through DbManager's user DAO before opening LoginActivity and
 * closing this screen, so later screens that check getUser() find nobody logged in.
 */
package cn.GARLAREN.lcclothing.activity.User;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.GARLAREN.lcclothing.Base.BaseActivity;
import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.activity.Design.AdderActivity;
import cn.GARLAREN.lcclothing.activity.login.LoginActivity;

public class User_settingActivity extends BaseActivity implements OnClickListener {
	private FrameLayout fhui;
	private Button toxname,tuichu;
	private RelativeLayout lxiwe,rl_addressmana;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.user_setting);
		fhui = (FrameLayout) findViewById(R.id.fhui);
		fhui.setOnClickListener(this);
		tuichu = (Button) findViewById(R.id.tuichu);
		tuichu.setOnClickListener(this);
		lxiwe = (RelativeLayout) findViewById(R.id.lxiwe);
		lxiwe.setOnClickListener(this);
        // The top bar's toptext Button serves as the screen title here.
        toxname = (Button) findViewById(R.id.toptext);
        toxname.setText("设置");
        rl_addressmana = (RelativeLayout) findViewById(R.id.rl_addressmana);
        rl_addressmana.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fhui:
			finish();
			break;
		case R.id.rl_addressmana:
            Intent intent = new Intent(this,AdderActivity.class);
            // AdderActivity receives the boolean extra addressManager set to true to mark that it
            // was opened from settings.
            intent.putExtra("addressManager",true);
            startActivity(intent);
			break;
		case R.id.tuichu:
			// Touching outside the dialog or tapping the qchu view only dismisses it, so logging
			// out takes a tap on the cancel view.
			final Dialog dl = new Dialog(this, R.style.dialog);
			View view = LayoutInflater.from(this).inflate(R.layout.cancel_cache, null);
			TextView cancel_cache = (TextView) view.findViewById(R.id.cancel);
			TextView qchuhc = (TextView) view.findViewById(R.id.qchu);
			dl.setCanceledOnTouchOutside(true);
			dl.setContentView(view);
			dl.show();
			qchuhc.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dl.dismiss();

				}
			});
			cancel_cache.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dl.dismiss();
					// The stored user is deleted before LoginActivity starts, so the login screen
					// sees no user; finish() then removes settings from the back stack.
					DbManager.getWUserDao(getApplicationContext()).deleteUser();
					Intent intent = new Intent(User_settingActivity.this,
							LoginActivity.class);
					startActivity(intent);
					finish();
				}
			});
			break;
		case R.id.lxiwe:
			// The contact row depends on a stored user; without one the tap goes to LoginActivity
			// instead.
			if(DbManager.getWUserDao(getApplicationContext()).getUser()!=null){
				Intent intent1 = new Intent(this, LxiweActivity.class);
			startActivity(intent1);
			}else{
				Intent intent2 = new Intent(this, LoginActivity.class);
			startActivity(intent2);
			}
			
		default:
			break;
		}

	}

}
