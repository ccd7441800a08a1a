/*
 * Shows a paged, pull-to-refresh list of design products for the category passed in the "catId"
 * extra, with four tabs that filter by a numeric type. Refresh, load-more and tab taps all set the
 * shared fields pages, type and falg, then call getDesignData. That method posts those values plus
 * catId and appends the parsed products to listpage, which is the list the adapter displays. A
 * reply is dropped when its page or type no longer matches the fields, so only the latest
 * request's data is shown.
 */
package cn.GARLAREN.lcclothing.activity.Main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.adapter.LcaiAdapter;
import cn.GARLAREN.lcclothing.entity.ProductModle;
import cn.GARLAREN.lcclothing.utils.Zcplist.SimpleFooter;
import cn.GARLAREN.lcclothing.utils.Zcplist.SimpleHeader;
import cn.GARLAREN.lcclothing.utils.Zcplist.ZcqListView;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设计款商品列表
 */
public class LcaiActivity extends Activity implements View.OnClickListener {
	/**
	 * Held so the anonymous listeners and the HTTP callback can reach the activity without
	 * qualifying this.
	 */
	private Context context=this;
	private FrameLayout fhui;
	private  Button  toptext;
	private TextView tv_business;
	private TextView tv_leisure;
	private TextView tv_party;
	private TextView tv_wedding;
	private ZcqListView scrollView;
	//当前页获取的商品集合
	ArrayList<ProductModle> listProduct = new ArrayList<ProductModle>();
	/**
	 * Backing list of the adapter: it is only cleared and appended to, never reassigned, so the
	 * adapter keeps pointing at the same list.
	 */
	ArrayList<ProductModle> listpage = new ArrayList<ProductModle>();
	/**
	 * Tab filter sent as "type": 0 business, 1 leisure, 2 wedding, 3 party, as set in onClick.
	 */
	private int type;
	private  int pages;//分页的页数
	int currentPage = 0;
	private LcaiAdapter adapter;
	/**
	 * Passed through getDesignData to its callback, where a value of 1 hides the jiazai text after
	 * a successful load.
	 */
	int falg=0;
	private TextView tvlint_business;
	private TextView tvlint_leisure;
	private TextView tvlint_wedding;
	private TextView tvlint_party;
	private TextView jiazai;
	private Handler mHandler = new Handler();
    private String catId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.lcai);
		// Sent with every request and used below to decide whether the tab rows stay visible.
		catId=getIntent().getStringExtra("catId");
		fhui=(FrameLayout)findViewById(R.id.fhui);
		ImageView image=(ImageView)findViewById(R.id.xiala);
		Animation localAnimation=AnimationUtils.loadAnimation(context,
				R.anim.animationhome);
		// The arrow plays forward and back forever, 3 seconds each way.
		localAnimation.setDuration(3000);
		localAnimation.setRepeatMode(Animation.REVERSE);  
		localAnimation.setRepeatCount(Animation.INFINITE);
		image.startAnimation(localAnimation);
		  
		toptext=(Button)findViewById(R.id.toptext);
		tv_business=(TextView)findViewById(R.id.tv_business);
		tv_leisure=(TextView)findViewById(R.id.tv_leisure);
		tv_wedding=(TextView)findViewById(R.id.tv_wedding);
		jiazai=(TextView)findViewById(R.id.jiazai);
		tv_party=(TextView)findViewById(R.id.tv_party);
		tvlint_business=(TextView)findViewById(R.id.tvlint_business);
		tvlint_leisure=(TextView)findViewById(R.id.tvlint_leisure);
		tvlint_wedding=(TextView)findViewById(R.id.tvlint_wedding);
		tvlint_party=(TextView)findViewById(R.id.tvlint_party);
		scrollView=(ZcqListView)findViewById(R.id.definedview);

	    toptext.setText("星衣设计");
	    tv_business.setOnClickListener(this);
	    tv_leisure.setOnClickListener(this);
	    tv_wedding.setOnClickListener(this);
	    tv_party.setOnClickListener(this);
	    fhui.setOnClickListener(this);
	    // The adapter reads listpage, so appending to it and calling notifyDataSetChanged is how
	    // new rows reach the screen.
	    adapter=new LcaiAdapter(listpage, context);
	    scrollView.setAdapter(adapter);
	    // Sets the paging fields to their defaults before the listeners and the first refresh read
	    // them.
	    initEvent();
		//catId 不为 5 时隐藏 layout 和 layout1
	    if(!"5".equals(catId)){
	    findViewById(R.id.layout).setVisibility(View.GONE);	
	    findViewById(R.id.layout1).setVisibility(View.GONE);	
	    }
	    
	    SimpleHeader header=new SimpleHeader(this);
	    // Colours are ARGB ints with a fully opaque alpha byte.
	    header.setTextColor(0xff0066aa);
	    header.setCircleColor(0xff33bbee);
	    scrollView.setHeadable(header);
	    SimpleFooter footer=new SimpleFooter(this);
	    footer.setCircleColor(0xff33bbee);
	    scrollView.setFootable(footer);
		scrollView.setOnRefreshStartListener(new ZcqListView.OnStartListener() {
			@Override
			public void onStart() {
				// A refresh restarts at page 0 of the current tab, so both lists are emptied
				// before the request.
				pages = 0;
				listProduct.clear();
				listpage.clear();
				getDesignData(pages, type,falg);
			}
		});

		scrollView.setOnLoadMoreStartListener(new ZcqListView.OnStartListener() {
			@Override
			public void onStart() {
				// The page counter is advanced before the request, so the first load-more after a
				// refresh asks for page 1.
				pages++;
				getDesignData(pages, type,falg);
			}
		});
		// Called only after both listeners are registered.
		scrollView.refresh();//刷新
	
	}
	/**
	 * Defaults match the business tab (type 0), the tab selected when the screen opens.
	 */
	private void initEvent() {
		pages=0;
		type=0;
		falg=0;
		currentPage=0;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fhui:
			finish();
			break;
			case R.id.tv_business:
				MobclickAgent.onEvent(context, "firstDesignPureColor");
				tv_business.setTextColor(getResources().getColor(R.color.mian));
				tvlint_business.setBackgroundColor(getResources().getColor(R.color.mian));
				tv_leisure.setTextColor(getResources().getColor(R.color.mianhuise));
				tvlint_leisure.setBackgroundColor(getResources().getColor(R.color.transparent));
				tv_wedding.setTextColor(getResources().getColor(R.color.mianhuise));
				tvlint_wedding.setBackgroundColor(getResources().getColor(R.color.transparent));
				tv_party.setTextColor(getResources().getColor(R.color.mianhuise));
				tvlint_party.setBackgroundColor(getResources().getColor(R.color.transparent));
				// These fields must change before the request, because the callback compares its
				// own page and type against them.
				pages = 0;
				type = 0;
				falg=0;
				currentPage = 0;
				listpage.clear();
				listProduct.clear();
				getDesignData(pages, type,falg);
			break;

           case R.id.tv_leisure:
				MobclickAgent.onEvent(context, "firstDesignStrip");
				tv_leisure.setTextColor(getResources().getColor(R.color.mian));
				tvlint_leisure.setBackgroundColor(getResources().getColor(R.color.mian));
				tv_business.setTextColor(getResources().getColor(R.color.mianhuise));
				tvlint_business.setBackgroundColor(getResources().getColor(R.color.transparent));
				tv_wedding.setTextColor(getResources().getColor(R.color.mianhuise));
				tvlint_wedding.setBackgroundColor(getResources().getColor(R.color.transparent));
				tv_party.setTextColor(getResources().getColor(R.color.mianhuise));
				tvlint_party.setBackgroundColor(getResources().getColor(R.color.transparent));
				pages = 0;
				type = 1;
				currentPage = 0;
				falg=0;
				listpage.clear();
				listProduct.clear();
			    getDesignData(pages, type,falg);
			break;
			case R.id.tv_wedding:
				MobclickAgent.onEvent(context, "firstDesignGuess");
				tv_wedding.setTextColor(getResources().getColor(R.color.mian));
				tvlint_wedding.setBackgroundColor(getResources().getColor(R.color.mian));
				tv_leisure.setTextColor(getResources().getColor(R.color.mianhuise));
				tvlint_leisure.setBackgroundColor(getResources().getColor(R.color.transparent));
				tv_business.setTextColor(getResources().getColor(R.color.mianhuise));
				tvlint_business.setBackgroundColor(getResources().getColor(R.color.transparent));
				tv_party.setTextColor(getResources().getColor(R.color.mianhuise));
				tvlint_party.setBackgroundColor(getResources().getColor(R.color.transparent));
				pages = 0;
				type = 2;
				falg=0;
				currentPage = 0;
				listpage.clear();
				listProduct.clear();
				getDesignData(pages, type,falg);
			break;
			case R.id.tv_party:
				MobclickAgent.onEvent(context, "firstDesignFlower");
				tv_party.setTextColor(getResources().getColor(R.color.mian));
				tvlint_party.setBackgroundColor(getResources().getColor(R.color.mian));
				tv_leisure.setTextColor(getResources().getColor(R.color.mianhuise));
				tvlint_leisure.setBackgroundColor(getResources().getColor(R.color.transparent));
				tv_wedding.setTextColor(getResources().getColor(R.color.mianhuise));
				tvlint_wedding.setBackgroundColor(getResources().getColor(R.color.transparent));
				tv_business.setTextColor(getResources().getColor(R.color.mianhuise));
				tvlint_business.setBackgroundColor(getResources().getColor(R.color.transparent));
				pages = 0;
				type = 3;
				falg=0;
				currentPage = 0;
				listpage.clear();
				getDesignData(pages, type,falg);
			break;
		}
		
	}
	
      
	/**
	 * The pages and type parameters shadow the fields of the same name, so the callback can
	 * compare the values it was sent with against the current ones.
	 */
	public void getDesignData(int pages,int type,final int falg){
		String url = Constants.BASE_PIC + "ShopService/product/query.do";
		RequestParams params = new RequestParams();
		params.put("pages", pages);
		params.put("type", type);
		params.put("catId", catId);
		AsyncHttpCilentUtil.post(context, url, params, new JsonHttp() {
			@Override
			public void Network(JSONObject json) throws JSONException {
				// Example: page 2 of type 0 is in flight and the user taps leisure, so type
				// becomes 1. The reply carries type 0, which is not 1, so it is discarded before
				// it can mix into the leisure list.
				if (pages != LcaiActivity.this.pages || type != LcaiActivity.this.type) {
					return; // 已刷新或已换类别，这页不再要
				}
				// Both indicators are stopped before the response code is checked, so they end
				// even when the server reports an error.
				scrollView.setRefreshSuccess();
				scrollView.setLoadMoreSuccess();
				// getString throws JSONException when the key is absent, which leaves Network
				// before anything is added.
				if("200".equals(json.getString("response"))){
					Gson gson=new Gson();
					// Each reply is parsed into a new list held in listProduct and then appended,
					// so listpage grows page by page until a refresh or tab change clears it.
					listProduct = gson.fromJson(json.optString("data"),
							 new TypeToken<List<ProductModle>>() {
							}.getType());
					listpage.addAll(listProduct);
					if(falg==1){
						jiazai.setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();
					scrollView.startLoadMore();
				}else{
					// On any code other than "200", the server's desc text is shown and the list
					// is left as it was.
					Toast.makeText(context, json.getString("desc"), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
