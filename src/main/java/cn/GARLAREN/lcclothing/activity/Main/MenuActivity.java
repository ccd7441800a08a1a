/*
 * Main screen: a RadioGroup of tabs swaps one fragment into R.id.tabcontent per tab, while the
 * share tab instead opens a bottom popup and re-checks the previous tab. Both buttons in the popup
 * send a plain-text share intent carrying the app name through the system chooser.
 */
package cn.GARLAREN.lcclothing.activity.Main;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.DialogUtil;

/**
 * 主界面：预约、设计、乐裁、清单四个页面和分享
 */
public class MenuActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	private RadioGroup main_tab_group;
	/**
	 * The last content tab shown; 0 before the first check, so the initial check never matches it.
	 */
	private int tabId;
	private PopupWindow sharePopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.main);
		main_tab_group = (RadioGroup) findViewById(R.id.main_tab_group);
		main_tab_group.setOnCheckedChangeListener(this);
		// Fires onCheckedChanged, which places the first fragment.
		main_tab_group.check(R.id.main_tab_yuyue);
		new DialogUtil(this).getAdvertisement();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.main_tab_share) {
			goshare();
			// Re-checking the stored tab calls onCheckedChanged again, which returns at the
			// equality test below without rebuilding the fragment.
			group.check(tabId);
			return;
		}
		// Ignores repeat checks of the tab already shown, including the one triggered after
		// sharing.
		if (checkedId == tabId) {
			return;
		}
		tabId = checkedId;
		Fragment fragment = null;
		switch (checkedId) {
		case R.id.main_tab_yuyue:
			fragment = new DesignFrament();
			break;
		case R.id.main_tab_sheji:
			fragment = new InventorymianFrament();
			break;
		case R.id.main_tab_lecai:
			fragment = new LcaiFrament();
			break;
		case R.id.main_tab_qdan:
			fragment = new ReservationFrament();
			break;
		}
		// Replacing drops the previous tab's fragment, so each tab switch builds a fresh instance.
		getSupportFragmentManager().beginTransaction().replace(R.id.tabcontent, fragment).commit();
	}

	/**
	 * 分享
	 */
	public void goshare() {
		View view = LayoutInflater.from(this).inflate(R.layout.share, null);
		view.findViewById(R.id.wxentry).setOnClickListener(this);
		view.findViewById(R.id.wxpyq).setOnClickListener(this);
		sharePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so touches outside the popup dismiss it.
		sharePopup.setBackgroundDrawable(new ColorDrawable(0));
		sharePopup.setOutsideTouchable(true);
		sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.my_app_name));
		// The chooser title comes from the tapped view's text, so both share views must be
		// TextViews.
		startActivity(Intent.createChooser(intent, ((TextView) v).getText()));
		sharePopup.dismiss();
	}
}
