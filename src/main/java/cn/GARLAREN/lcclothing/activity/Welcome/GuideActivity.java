/*
 * Shows first-launch guide pages with images fetched from the server. It leaves for MenuActivity
 * through goMenu, which also records in the "first_pref" preferences that the guide has been seen.
 * onCreate measures the screen and calls init, which wires the views and starts setUpdata. The
 * response fills the shared list of page views and only then installs the adapter, so until it
 * arrives the pager is empty and the arrows do nothing. The guide ends on skip, on the right arrow
 * at the last page, on a tap near the bottom centre of the last page, or at once if the request
 * fails or the server does not answer "200".
 */
package cn.GARLAREN.lcclothing.activity.Welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.Tool.ImageLoaderUtils;
import cn.GARLAREN.lcclothing.activity.Main.MenuActivity;
import cn.GARLAREN.lcclothing.adapter.ViewPagerAdapter;
import cn.GARLAREN.lcclothing.entity.GuideEntity;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class GuideActivity extends Activity implements View.OnClickListener{

	
	/**
	 * 自定义轮播
	 */
	private ImageView you,zuo;

	/**
	 * Page views built from the server response and read by the touch listener, both arrow clicks
	 * and the adapter; empty until the response is parsed.
	 */
	private List<View> list;

	private ViewPagerAdapter adapter;
	
	private Context context = this;
	
	/**
	 * Raw display size in pixels, read once in onCreate and used only for the hit test on the last
	 * page.
	 */
	private float screenWidth;
	
	private TextView tv_skip;
	
	private float screenHeight;
	
	private ViewPager viewpager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_guide);
		
		PackageManager pm = this.getPackageManager();
		
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER); 
		pm.queryIntentActivities(mainIntent, 0);

		WindowManager wm = this.getWindowManager();

		Display display = wm.getDefaultDisplay();  
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
	
		
		init();
	}

	private static final String SHAREDPREFERENCES_NAME = "first_pref";  
	
	/**
	 * 初始化相关数据
	 */
	private void init() {
		
		tv_skip = (TextView) findViewById(R.id.tv_skip);
		zuo = (ImageView) findViewById(R.id.zuo);
		you = (ImageView) findViewById(R.id.you);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		// The listener is registered before list is assigned below, which works because touches
		// arrive only after onCreate returns, when list is already non-null.
		viewpager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float X = event.getX(); 
				float Y = event.getY();
				// Before data arrives list is empty, so max is -1 while getCurrentItem() is 0 and
				// the check below never matches; the same holds if the server sends an empty page
				// list.
				int max = list.size()-1;
				int nowIndex = viewpager.getCurrentItem();
				if(max == nowIndex){
					if(event.getAction() == MotionEvent.ACTION_DOWN){ //最后一页点击屏幕下方中间区域进入程序
						// The hit box is the middle half of the width and the bottom quarter of
						// the height: on a 720 by 1280 screen, X between 180 and 540 and Y above
						// 960.
						if(X > screenWidth*0.25 && X < screenWidth*0.75 && Y > screenHeight*0.75){
							goMenu();
						}
					}
				}
				// Returning false leaves the event to the ViewPager, so swiping still works on
				// every page.
				return false;
			}
		});
		
		list = new ArrayList<View>();
		
		zuo.setOnClickListener(this);
		you.setOnClickListener(this);
		tv_skip.setOnClickListener(this);
		
		setUpdata();
	}
	
	/**
	 * http数据请求
	 */
	private void setUpdata() {
		String url = Constants.BASE_PIC + "LeCaiService/ad/queryRoll.do?";

		RequestParams params = new RequestParams();
		params.put("type", "android");
		params.put("size", "720*1280");
		params.put("category", "customer");
		AsyncHttpCilentUtil.post(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String req = new String(responseBody);
				try {
					JSONObject object = new JSONObject(req);
					String response = object.getString("response");
					// Any other response code skips the guide entirely instead of showing an empty
					// pager.
					if("200".equals(response)){
						Gson gson = new Gson();
						List<GuideEntity> mList = gson.fromJson(object.getString("data"), new TypeToken<List<GuideEntity>>() {}.getType());
						for(int i = 0 ;i < mList.size() ;i++){
							
							LayoutInflater inflater = LayoutInflater.from(context);
							View view = inflater.inflate(R.layout.imageview_layout, null);
							ImageView imageview = (ImageView) view.findViewById(R.id.imageview);
							ImageLoaderUtils.setImage(Constants.BASE_PIC + mList.get(i).getImage(), imageview); 
							
							list.add(view);
						}
						adapter = new ViewPagerAdapter(list);
						viewpager.setAdapter(adapter);
						
					}else{ 
						goMenu();
					}
				} catch (JSONException e) {
					// A malformed body is only logged; the activity then stays on an empty pager
					// that only the skip button leaves.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				goMenu();
			}

		});
	}
	
	/**
	 * 进入程序并且设置不是第一次登陆状态
	 */
	private void goMenu(){
		// The first-launch flag is written before the menu starts, so every exit path marks the
		// guide as seen; commit() writes synchronously.
		SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);  
		//向SharedPreferences当中写入是否是第一次启动标识  
		SharedPreferences.Editor editor = preferences.edit();  
		editor.putBoolean("isFirstIn", false);  
		editor.commit();   
		
		Intent intent = new Intent(context,MenuActivity.class);
		startActivity(intent);
        finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_skip:
			goMenu();
			break;
		case R.id.zuo:
			if(list.size() != 0){
				int nowIndex = viewpager.getCurrentItem();
				int max = viewpager.getAdapter().getCount();
				int index = nowIndex - 1;
				// Clamps at the first page: from page 1 or page 0 the pager goes to page 0.
				if(index <= 0){
					viewpager.setCurrentItem(0);
				}else{
					viewpager.setCurrentItem(index);
				}
			}
			break;
		case R.id.you:
			if(list.size() != 0){
				int nowIndex = viewpager.getCurrentItem();
				int max = viewpager.getAdapter().getCount();
				int index = nowIndex + 1;
				// Right on the last page ends the guide: with 3 pages at index 2, index becomes 3,
				// which equals the count, so goMenu runs.
				if(index >= max){
					goMenu();
				}else{
					viewpager.setCurrentItem(index);
				}
			}
			break;

		}
	}
	
}
