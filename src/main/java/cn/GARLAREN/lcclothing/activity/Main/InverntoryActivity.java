/*
 * Shows a category's customisation page in a WebView. The "name" extra chooses both the title text
 * and the server JSP that is loaded, and the stored user's id is sent as a query parameter.
 * onCreate expects that extra and a stored user to be present. The jiaru button runs the page's
 * addList() script, and fhui closes the activity.
 */
package cn.GARLAREN.lcclothing.activity.Main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.Base.BaseActivity;
import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.umeng.analytics.MobclickAgent;

public class InverntoryActivity extends BaseActivity implements View.OnClickListener{
	public WebView webview;
	private WebSettings s;
	public Handler mHandler = new Handler();
	private String name;
	private Button toptext;
	private FrameLayout fhui;
	Button jiaru;
	private int userId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(InverntoryActivity.this);
		Intent intent=getIntent();
		Bundle data=intent.getExtras();
		name=data.getString("name");
		setContentView(R.layout.inventor);
		webview = (WebView) findViewById(R.id.webview);
		 fhui=(FrameLayout)findViewById(R.id.fhui);
		 jiaru=(Button)findViewById(R.id.jiaru);
		toptext=(Button)findViewById(R.id.toptext);
		// Any key other than the four tested here, "xiku" included, falls through to the trouser
		// title.
		if(name.equals("majia")){
			toptext.setText("马甲定制");
		}else if(name.equals("chenshan")){
			toptext.setText("衬衣定制");
		}else if(name.equals("taozhuang")){
			toptext.setText("西服套装定制");
		}else if(name.equals("xifu")){
			toptext.setText("西服定制");
		}else{
			toptext.setText("西裤定制");
		}
		
		

		s = webview.getSettings();
		s.setBuiltInZoomControls(true);
		s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		s.setUseWideViewPort(true);
		s.setLoadWithOverviewMode(true);
		s.setSavePassword(true);
		s.setSaveFormData(true);
		s.setJavaScriptEnabled(true);
		s.setCacheMode(WebSettings.LOAD_DEFAULT);
		s.setDomStorageEnabled(true);
		// 开启 database storage API 功能
		s.setDatabaseEnabled(true);
		// The database store and the application cache share one directory under the app's private
		// files dir.
		String cacheDirPath = getFilesDir().getAbsolutePath() + "/data";
		// 设置数据库缓存路径
		s.setDatabasePath(cacheDirPath);
		// 设置Application caches 缓存目录
		s.setAppCachePath(cacheDirPath);
		// 开启 Application Caches 功能
		s.setAppCacheEnabled(true);
		s.setGeolocationEnabled(true);
		// Geolocation permissions are kept in an app-private directory named "geolocation".
		s.setGeolocationDatabasePath(getDir("geolocation", MODE_PRIVATE).getPath());
		s.setDomStorageEnabled(true);
		webview.requestFocus();

		// Overrides the setBuiltInZoomControls(true) above, so the page ends up with zoom fully
		// disabled.
		s.setBuiltInZoomControls(false);// 设置支持缩放
		s.setSupportZoom(false);// 设置是否可以缩放
		s.setDisplayZoomControls(false);// 设置是否显示缩放按钮
		webview.setWebChromeClient(new MyWebChromeClient());
		userId = DbManager.getWUserDao(this).getUser().getUserId();
		// For example, name "majia" and userId 7 load BASE_PIC +
		// "StoreService/storeHtml/majia.jsp?userId=7".
		webview.loadUrl(Constants.BASE_PIC + "StoreService/storeHtml/" + name + ".jsp?userId=" + userId);
		fhui.setOnClickListener(this);
		jiaru.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("JavascriptInterface")
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getApplicationContext(), "firstSuitAddOrder"); //友盟统计
				// Loading a javascript: URL runs addList() inside the currently loaded page, which
				// relies on JavaScript having been enabled in the settings above.
				webview.loadUrl("javascript:addList()");
			}
		});
	}

	// 显示dialog
	final class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {

			// Falls back to the default alert handling, so page alerts behave as if no custom
			// client were set.
			return super.onJsAlert(view, url, message, result);

		}
	}

	// js创建的对象
	final class DemoJavaScriptInterface {
		// JS调用Android的方法了
		@JavascriptInterface
		@SuppressWarnings("unused")
		public void clickOnAndroid(final String result) {
			// JavaScript interface methods run on a WebView background thread, so the Toast is
			// posted through mHandler, which was created on the main thread together with the
			// activity.
			mHandler.post(new Runnable() {
				public void run() {
					Toast.makeText(getApplicationContext(),
							"返回的结果" + result, Toast.LENGTH_SHORT).show();
				}
			});

		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closing only finishes this activity, returning to whichever screen started it.
		case R.id.fhui:
			InverntoryActivity.this.finish();
			break;
		default:
			break;
		}
		
	}

}
