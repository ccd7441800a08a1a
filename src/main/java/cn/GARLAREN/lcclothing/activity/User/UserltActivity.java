/*
 * Shows a customer's stored body measurements for one garment size category and, when opened with
 * an order, lets the user submit that order. onCreate reads the "linkman" extra and the optional
 * "order" extra. With an order, it maps the order's catId to a size category, simulates a click on
 * the matching tab and hides the other tabs. Without one, it hides the submit button and loads
 * category 1. Each tab click restyles the tabs, empties the shown list and calls getDatas, whose
 * async callback replaces linkManDataslist and dater. addorder and the no-data dialog both read
 * modle, so they only make sense when an order was passed in.
 */
package cn.GARLAREN.lcclothing.activity.User;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.GARLAREN.lcclothing.Base.BaseActivity;
import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.DialogClick;
import cn.GARLAREN.lcclothing.Myinterface.Http;
import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.Tool.DialogUtil;
import cn.GARLAREN.lcclothing.activity.Design.YuyueSuccActivity;
import cn.GARLAREN.lcclothing.activity.Main.MenuActivity;
import cn.GARLAREN.lcclothing.activity.Reservation.ShopMapActivity;
import cn.GARLAREN.lcclothing.activity.Welcome.SplashActivity;
import cn.GARLAREN.lcclothing.adapter.UserlitAdater;
import cn.GARLAREN.lcclothing.entity.LinkManDatasModle;
import cn.GARLAREN.lcclothing.entity.LinkManModle;
import cn.GARLAREN.lcclothing.entity.ShopingModle;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserltActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Captured at construction so the anonymous HTTP and dialog callbacks can reach this activity
	 * as their Context.
	 */
	private Context context = UserltActivity.this;
	private Button order_add,toptext;
	private Button bt_ws_clothes,bt_clientName, bt_suit_pants, bt_shirt, bt_majia, bt_big_clothes;
	private FrameLayout fhui;
	//顾客
	private LinkManModle linkman;
	//商品
	private ShopingModle modle;
	private ListView listview;
	private UserlitAdater dater;
	/**
	 * Stays null until the first 200 response, and is always assigned in the same callback as
	 * dater, so the null checks in onClick also guard dater.
	 */
	private ArrayList<LinkManDatasModle> linkManDataslist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.liangti);
		// Required: linkman is dereferenced below and in every fetch, so starting this activity
		// without the "linkman" extra throws a NullPointerException.
		linkman = (LinkManModle) getIntent().getSerializableExtra("linkman");
		modle = (ShopingModle) getIntent().getSerializableExtra("order");
		order_add = (Button) findViewById(R.id.order_add);
		fhui = (FrameLayout) findViewById(R.id.fhui);
		fhui.setOnClickListener(this);
		toptext = (Button) findViewById(R.id.toptext);
		toptext.setText("量身");
		bt_ws_clothes = (Button) findViewById(R.id.bt_ws_clothes);
		bt_suit_pants = (Button) findViewById(R.id.bt_suit_pants);
		bt_shirt = (Button) findViewById(R.id.bt_shirt);
		bt_majia = (Button) findViewById(R.id.bt_majia);
		bt_big_clothes = (Button) findViewById(R.id.bt_big_clothes);
		bt_clientName = (Button) findViewById(R.id.bt_clientName);
		listview = (ListView) findViewById(R.id.list_lti);
		// The header is added before any adapter is set, and each later setAdapter keeps it at the
		// top of the list.
		listview.addHeaderView(getheadView());
		
		bt_clientName.setText((linkman.getLinkName() == null ? "" : linkman
				.getLinkName()) + "客户的量体数据");
		bt_ws_clothes.setOnClickListener(this);
		bt_suit_pants.setOnClickListener(this);
		bt_shirt.setOnClickListener(this);
		bt_majia.setOnClickListener(this);
		bt_big_clothes.setOnClickListener(this);
		order_add.setOnClickListener(this);
		// The order's catId must parse to an int from 0 to 5, or the array lookup below throws.
		// For example, catId "3" reads index 3, which gives 2, so the trousers tab is clicked and
		// category "2" is fetched. catId "1" gives 1, the jacket tab.
		if(modle != null){
			// 商品分类（1套装 2西服 3西裤 4马甲 5衬衫）对应的尺寸分类（1上衣 2西裤 3衬衫 4马甲 5大衣）
			switch (new int[] {0, 1, 1, 2, 4, 3}[Integer.valueOf(modle.getCatId())]) {
			case 1:
				// performClick calls onClick right away, so the tab styling and the getDatas call
				// come from the shared click handler and are not repeated here.
				bt_ws_clothes.performClick();
				bt_suit_pants.setVisibility(android.view.View.GONE);
				bt_shirt.setVisibility(android.view.View.GONE);
				bt_majia.setVisibility(android.view.View.GONE);
				bt_big_clothes.setVisibility(android.view.View.GONE);
				break;
			case 2:
				bt_suit_pants.performClick();
				bt_ws_clothes.setVisibility(android.view.View.GONE);
				bt_shirt.setVisibility(android.view.View.GONE);
				bt_majia.setVisibility(android.view.View.GONE);
				bt_big_clothes.setVisibility(android.view.View.GONE);
				break;
			case 3:
				bt_shirt.performClick();
				bt_ws_clothes.setVisibility(android.view.View.GONE);
				bt_suit_pants.setVisibility(android.view.View.GONE);
				bt_majia.setVisibility(android.view.View.GONE);
				bt_big_clothes.setVisibility(android.view.View.GONE);
				break;
			case 4:
				bt_majia.performClick();
				bt_ws_clothes.setVisibility(android.view.View.GONE);
				bt_suit_pants.setVisibility(android.view.View.GONE);
				bt_shirt.setVisibility(android.view.View.GONE);
				bt_big_clothes.setVisibility(android.view.View.GONE);
				break;
			case 5:
				bt_big_clothes.performClick();
				bt_ws_clothes.setVisibility(android.view.View.GONE);
				bt_suit_pants.setVisibility(android.view.View.GONE);
				bt_shirt.setVisibility(android.view.View.GONE);
				bt_majia.setVisibility(android.view.View.GONE);
				break;
			// Reached only for catId 0: no tab is highlighted, no tab is hidden and no data is
			// fetched.
			default:
				break;
			}
		}else {
			// Without an order there is nothing to submit. Category 1 is fetched directly, so no
			// tab gets the highlighted style until the user taps one.
			order_add.setVisibility(android.view.View.GONE);
			getDatas(linkman.getLinkmanId(), "1");
		}
	}

	/**
	 * Inflated with a null parent, so the header's own root layout params are not applied against
	 * the list.
	 */
	private View getheadView() {
		return LayoutInflater.from(this).inflate(R.layout.liangtihead,
				null);
	}

	@Override
	public void onClick(View v) {
		// The five tab cases differ only in which button gets the white text and the bm_06
		// background, and in the category string sent to getDatas ("1" to "5").
		switch (v.getId()) {
		case R.id.fhui:
			this.finish();
			break;
		case R.id.bt_ws_clothes:// 外套
			bt_ws_clothes.setTextColor(getResources().getColor(R.color.white));
			bt_suit_pants.setTextColor(getResources().getColor(R.color.mianhuise));
			bt_shirt.setTextColor(getResources().getColor(R.color.mianhuise));
			bt_majia.setTextColor(getResources().getColor(R.color.mianhuise));
			bt_big_clothes.setTextColor(getResources().getColor(R.color.mianhuise));
			bt_ws_clothes.setBackgroundResource(R.drawable.bm_06);
			bt_suit_pants.setBackgroundResource(R.drawable.bm_03);
			bt_shirt.setBackgroundResource(R.drawable.bm_03);
			bt_majia.setBackgroundResource(R.drawable.bm_03);
			bt_big_clothes.setBackgroundResource(R.drawable.bm_03);
			// Clearing the old rows first keeps the previous category's data off the screen while
			// the new request is in flight. If the request fails, the list simply stays empty.
			if(linkManDataslist != null){
			linkManDataslist.clear();
			dater.notifyDataSetChanged();
			}
			// Each tap sends a new request even if this tab is already selected. Whichever
			// response arrives last decides which adapter is shown.
			getDatas(linkman.getLinkmanId(), "1");
			break;
		case R.id.bt_suit_pants:
			bt_suit_pants.setTextColor(getResources().getColor(R.color.white));
			bt_ws_clothes.setTextColor(getResources().getColor(R.color.mianhuise));
			bt_shirt.setTextColor(getResources().getColor(R.color.mianhuise));
			bt_majia.setTextColor(getResources().getColor(R.color.mianhuise));
			bt_big_clothes.setTextColor(getResources().getColor(R.color.mianhuise));
			bt_suit_pants.setBackgroundResource(R.drawable.bm_06);
			bt_ws_clothes.setBackgroundResource(R.drawable.bm_03);
			bt_shirt.setBackgroundResource(R.drawable.bm_03);
			bt_majia.setBackgroundResource(R.drawable.bm_03);
			bt_big_clothes.setBackgroundResource(R.drawable.bm_03);	
			if(linkManDataslist != null){
				linkManDataslist.clear();
				dater.notifyDataSetChanged();
			}
			getDatas(linkman.getLinkmanId(), "2");
			break;
		case R.id.bt_shirt:
			bt_shirt.setTextColor(getResources().getColor(R.color.white));
			bt_suit_pants.setTextColor(getResources().getColor(R.color.mianhuise));
			bt_ws_clothes.setTextColor(getResources().getColor(R.color.mianhuise));
			bt_majia.setTextColor(getResources().getColor(R.color.mianhuise));
			bt_big_clothes.setTextColor(getResources().getColor(R.color.mianhuise));
			bt_shirt.setBackgroundResource(R.drawable.bm_06);
			bt_suit_pants.setBackgroundResource(R.drawable.bm_03);
			bt_ws_clothes.setBackgroundResource(R.drawable.bm_03);
			bt_majia.setBackgroundResource(R.drawable.bm_03);
			bt_big_clothes.setBackgroundResource(R.drawable.bm_03);
			if(linkManDataslist != null){
				linkManDataslist.clear();
				dater.notifyDataSetChanged();
				}	
			getDatas(linkman.getLinkmanId(), "3");
			break;
		case R.id.bt_majia:
			bt_majia.setTextColor(getResources().getColor(R.color.white));
			bt_suit_pants.setTextColor(getResources().getColor(R.color.mianhuise));
			bt_shirt.setTextColor(getResources().getColor(R.color.mianhuise));
			bt_ws_clothes.setTextColor(getResources().getColor(R.color.mianhuise));
			bt_big_clothes.setTextColor(getResources().getColor(R.color.mianhuise));
			bt_majia.setBackgroundResource(R.drawable.bm_06);
			bt_suit_pants.setBackgroundResource(R.drawable.bm_03);
			bt_shirt.setBackgroundResource(R.drawable.bm_03);
			bt_ws_clothes.setBackgroundResource(R.drawable.bm_03);
			bt_big_clothes.setBackgroundResource(R.drawable.bm_03);
			if(linkManDataslist != null){
				linkManDataslist.clear();
				dater.notifyDataSetChanged();
				}	
			getDatas(linkman.getLinkmanId(), "4");
			break;
		case R.id.bt_big_clothes:	
			bt_big_clothes.setTextColor(getResources().getColor(R.color.white));
			bt_suit_pants.setTextColor(getResources().getColor(R.color.mianhuise));
			bt_shirt.setTextColor(getResources().getColor(R.color.mianhuise));
			bt_majia.setTextColor(getResources().getColor(R.color.mianhuise));
			bt_ws_clothes.setTextColor(getResources().getColor(R.color.mianhuise));
			bt_big_clothes.setBackgroundResource(R.drawable.bm_06);
			bt_suit_pants.setBackgroundResource(R.drawable.bm_03);
			bt_shirt.setBackgroundResource(R.drawable.bm_03);
			bt_majia.setBackgroundResource(R.drawable.bm_03);
			bt_ws_clothes.setBackgroundResource(R.drawable.bm_03);
			if(linkManDataslist != null){
				linkManDataslist.clear();
				dater.notifyDataSetChanged();
				}
			getDatas(linkman.getLinkmanId(), "5");
			break;
		// The submit button is only visible when an order was passed in, so modle is non-null on
		// this path.
		case R.id.order_add:
			addorder();
			break;
		default:
			break;
		}

	}
	
	/**
	 * 提交订单
	 */
	private void addorder() {
		String url = Constants.BASE_PIC + "LeCaiService/order/add.do";
		RequestParams params = new RequestParams();
		// Every order field except linkmanId comes from the order extra. masterId, category, type
		// and payStatus are fixed values.
		params.put("userId", modle.getUserId());
		params.put("masterId","-1");
		params.put("linkmanId", linkman.getLinkmanId());
		params.put("fabricId", modle.getFabricId());
		params.put("catId", modle.getCatId());
		params.put("category", "appoint");//预约
		params.put("totalPrice", modle.getPrice());
		params.put("type", "1");
		params.put("cartIds", modle.getCartId());
		params.put("payStatus", "7");
		AsyncHttpCilentUtil.post(context, url, params, new Http() {
			
			@Override
			public void Network(String json) {
				// The raw response body is forwarded unparsed as the "ddhao" extra. This screen is
				// then closed so Back does not return to a submitted order.
				Intent intent = new Intent(context, YuyueSuccActivity.class);
				intent.putExtra("ddhao", json);
				startActivity(intent);
				finish();
			}
		}, true);
	}
	
	/**
	 * 获取客户尺寸数据
	 * @param linkmanId
	 *            联系人id
	 * @param catId
	 *            分类id 1上衣，2 西裤， 3衬衫，4马甲， 5大衣
	 */

	public void getDatas(String linkmanId, String catId) {
		String url = Constants.BASE_PIC + "LeCaiService/data/queryLinkManDatas2.do";
		RequestParams params = new RequestParams();
		// The user ID comes from the locally stored user in DbManager, not from the order, so this
		// also works when no order was passed in.
		params.put("userId", DbManager.getWUserDao(getApplicationContext())
				.getUser().getUserId());
		params.put("linkmanId", linkmanId);
		params.put("catId", catId);
		AsyncHttpCilentUtil.post(context, url, params, new JsonHttp() {

			@Override
			public void Network(JSONObject json) throws JSONException {
				// Any response value other than the string "200" is treated as "no data". With no
				// order passed in, that case shows nothing and leaves the list as it was cleared.
				if ("200".equals(json.getString("response"))) {
					Gson gson = new Gson();
					// The "data" field must be a JSON array of LinkManDatasModle objects. A JSON
					// null here leaves linkManDataslist null, and the clear-before-fetch step is
					// then skipped.
					linkManDataslist = gson.fromJson(json.getString("data"),
							new TypeToken<ArrayList<LinkManDatasModle>>() {
							}.getType());
					// A new adapter is built for each response instead of refilling the old one.
					// The old list object is dropped, so only the latest list is kept.
					dater = new UserlitAdater(getApplicationContext(),
							linkManDataslist);
					listview.setAdapter(dater);
					
				}else if (modle!=null) {
					// Shown only when an order exists and the customer has no data for this
					// category. The Yes callback does nothing and only closes the dialog.
					DialogUtil dialogUtil=new DialogUtil(UserltActivity.this.context);
					dialogUtil.getMessageDialog("暂无尺寸数据", new DialogClick() {
						
						@Override
						public void Yes() {
						}
						
						@Override
						public void No() {
							try {
					     		// Finishes every tracked activity except this screen, MenuActivity
					     		// and SplashActivity. After the ShopMapActivity started below, the
					     		// menu is what remains under it. Any exception during the loop is
					     		// printed and the navigation still goes ahead.
					     		for (Activity activity : MyApplication.getInstance().getActivityList()) {  
					 				if (!(activity instanceof UserltActivity) && !(activity instanceof MenuActivity)
					 						&& !(activity instanceof SplashActivity)) {
					 					if (activity!=null) {
											activity.finish();
										}
					 				}
					 			} 
							} catch (Exception e) {
								e.printStackTrace();
							}
							Intent intent=new Intent(UserltActivity.this.context, ShopMapActivity.class);
							// The same order object is passed on as "shopinfo", so the map screen
							// receives the order that had no measurements.
							intent.putExtra("shopinfo", modle);
							startActivity(intent);
							UserltActivity.this.finish();
						}
					});
				}
			}
		}, true);
	}
}
