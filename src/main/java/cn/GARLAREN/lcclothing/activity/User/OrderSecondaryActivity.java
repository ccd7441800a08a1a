/*
 * Shows one master's orders for a user in a pull-to-refresh list with five filter tabs, and lets
 * the user open an order, call the master, or pay several selected orders together. Every tab
 * click, and every onResume (through a simulated click on the all tab), resets paging and calls
 * getDataMyOrder with page 0. The response callback either builds a new adapter from that page or,
 * for load more, appends the page to lsHeadNews and hands that list to the adapter. The fields
 * type, currentPage, isLoadMore, lsHeadNews and the adapter order are the state shared across
 * these steps. The adapter receives this activity as a CombinedPaymentInterface and reports
 * selections back through it.
 */
package cn.GARLAREN.lcclothing.activity.User;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.CombinedPaymentInterface;
import cn.GARLAREN.lcclothing.Myinterface.Http;
import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.Tool.DialogUtil;
import cn.GARLAREN.lcclothing.adapter.OrderSecondaryAdater;
import cn.GARLAREN.lcclothing.entity.OrderItem;
import cn.GARLAREN.lcclothing.entity.OrderSecondary;
import cn.GARLAREN.lcclothing.entity.StylsModle;
import cn.GARLAREN.lcclothing.utils.Zcplist.SimpleFooter;
import cn.GARLAREN.lcclothing.utils.Zcplist.SimpleHeader;
import cn.GARLAREN.lcclothing.utils.Zcplist.ZcqListView;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderSecondaryActivity extends Activity implements
		View.OnClickListener ,CombinedPaymentInterface {
	private RelativeLayout iv_phone;
	private ImageView ivBack;
	private TextView tv_allOrder, tv_appointment, tv_POrder, tv_paid, tv_history,
			tvName, tvNomal;
	private ZcqListView orderlist;
	/**
	 * Reset to 0 on every tab click and sent as the page of the first request; later pages come
	 * from currentPage instead.
	 */
	int pages = 0;
	OrderSecondaryAdater order;
	private Context context = this;
	/**
	 * Active tab, 0 for all orders through 4 for history. Response callbacks compare their own
	 * type with this field to drop answers meant for a tab that is no longer selected.
	 */
	int type = 0;
	// 师傅id
	private String masterId, UserId;
	private String name;
	private String phone;
	private float score;
	private RatingBar bar;
	/**
	 * Holds the page most recently parsed by Gson and is replaced on each successful response;
	 * after a refresh it is the list the new adapter starts with.
	 */
	List<OrderSecondary> listOrder = new ArrayList<OrderSecondary>();
	/**
	 * Accumulates every successfully loaded page. It is cleared whenever a non-load-more request
	 * is built, and item clicks only react to positions below its size.
	 */
	List<OrderSecondary> lsHeadNews = new ArrayList<OrderSecondary>();
	private int num;
	/**
	 * Set true only by the delayed loadMore runnable; getDataMyOrder and its callback read it to
	 * choose between appending and rebuilding the adapter.
	 */
	private boolean isLoadMore;
	boolean loadMost;
	OrderSecondary ordersecondary;
	private TextView tv_combinedPayment;//合并付款
	int count=0;
	RelativeLayout rl_combinedPayment;
	/**
	 * count, money and isselect are written only by the combinedPayment callback from the adapter.
	 */
	float money=0;
	boolean isselect;
	/**
	 * Runs the refresh and load-more requests 1500 ms after the list starts its gesture, on the
	 * thread that created the activity.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Raised by one before each load more and reset to 0 whenever a refresh request is built, so a
	 * refresh followed by two load mores requests pages 0, 1 and 2.
	 */
	int currentPage = 0;
	private Boolean istrue = false;
	private List<OrderSecondary> lsList = new ArrayList<OrderSecondary>();
	/**
	 * Overwritten with the clicked order's styles on each item click; items is also replaced by
	 * getorderpicList.
	 */
	ArrayList<StylsModle> styles=new ArrayList<>();
	ArrayList<OrderItem> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_order_secondary);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-selects the all tab each time the activity comes to the foreground, so the list
		// reloads from page 0 and any other tab choice is dropped.
		tv_allOrder.performClick();
	}

	private void init() {
		ivBack = (ImageView) findViewById(R.id.ivOrderS_back);
		tv_allOrder = (TextView) findViewById(R.id.tvOrderS_all);
		tv_appointment = (TextView) findViewById(R.id.tvOrderS_appointment);
		tv_POrder = (TextView) findViewById(R.id.tvOrderS_POrder);
		tv_paid = (TextView) findViewById(R.id.tvOrderS_paid);
		tv_history = (TextView) findViewById(R.id.tvOrderS_history);
		tvName = (TextView) findViewById(R.id.tvOrderS_name);
		tvNomal = (TextView) findViewById(R.id.tvNomal);
		orderlist = (ZcqListView) findViewById(R.id.lvOrderS_list);
		// Adds the spacing view from getheadView as a list footer before any adapter exists.
		orderlist.addFooterView(getheadView());
		bar = (RatingBar) findViewById(R.id.rbOrderS_bar);
		iv_phone = (RelativeLayout) findViewById(R.id.iv_phone);
		masterId = getIntent().getStringExtra("masterId");
		UserId = getIntent().getStringExtra("userId");
		name = getIntent().getStringExtra("name");
		// The default passed is the field's current value, which is 0 on a fresh instance.
		score = getIntent().getFloatExtra("score", score);
		phone = getIntent().getStringExtra("phone");


		tvName.setText(name);
		bar.setRating(score);
		bar.setIsIndicator(true);
		tv_combinedPayment= (TextView) findViewById(R.id.tv_combinedPayment);
		rl_combinedPayment= (RelativeLayout) findViewById(R.id.rl_combinedPayment);

		tv_allOrder.setOnClickListener(this);
		tv_appointment.setOnClickListener(this);
		tv_POrder.setOnClickListener(this);
		tv_paid.setOnClickListener(this);
		tv_history.setOnClickListener(this);
		iv_phone.setOnClickListener(this);
		rl_combinedPayment.setOnClickListener(this);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		orderlist
				.setOnItemClickListener(new ZcqListView.OnItemClickListener() {
					@Override
					public void onItemClick(ZcqListView parent, View view,
											int position, long id) {

						if (position < lsHeadNews.size()) {
							String type = order.getItem(position).getType();
							order.getItem(position).getOrderNo();
							styles=order.getItem(position).getStyles();//主页面订单类型
							items=order.getItem(position).getItems();//主页面订单里面对应的订单类型

							// catId arrives as a string; a non-numeric value makes parseInt throw
							// NumberFormatException.
							int catid=Integer.parseInt(order.getItem(position).getCatId());
							// Chooses the detail mode passed on: order type "0" opens with "1";
							// any other type opens with "2" when the order has items and with "0"
							// when its item list is empty.
							if (type.equals("0")) {
								Intent intent = new Intent(
										OrderSecondaryActivity.this,
										OrderExtendActivity.class);
								intent.putExtra("orderId",
										order.getItem(position).getOrderId());
								intent.putExtra("catId",catid);
								intent.putExtra("type", "1");
								startActivity(intent);

							} else {
								if(items.size()!= 0) {
									Intent intent = new Intent(
											getApplicationContext(),
											OrderExtendActivity.class);
									intent.putExtra("orderId",
											order.getItem(position).getOrderId());
                                    intent.putExtra("catId",catid);
									intent.putExtra("type", "2");
									startActivity(intent);

								} else {
									Intent intent = new Intent();
									intent.setClass(
											getApplicationContext(),
											OrderExtendActivity.class);
									intent.putExtra("orderId",
											order.getItem(position).getOrderId());
                                    intent.putExtra("catId",catid);
									intent.putExtra("type", "0");
									startActivity(intent);
								}

							}

						}

					}
				});
		initEvent();

	}


	/**
	 * Position 0 is ignored; any other position scrolls the list there and refreshes the adapter.
	 */
	public void SetSelection(int postion) {
		if (postion != 0) {
			orderlist.setSelection(postion);
			order.notifyDataSetChanged();
		}
	}

	/**
	 * Posts a status change for one order. On the success callback it toasts and lets the adapter
	 * update the row at flagpostion.
	 */
	public void SetOrder(String orderNo, String payStatus,
			String masterStatus, String cancelDesc, final int flagpostion) {
		String url;
		url = Constants.BASE_PIC + "LeCaiService/order/update.do";
		RequestParams params = new RequestParams();
		params.put("orderNo", orderNo);//订单号
		params.put("payStatus", payStatus); //哪个状态修改评论还是取消等
		params.put("masterStatus", masterStatus);//状态
		params.put("cancelDesc", cancelDesc);//取消原因

		AsyncHttpCilentUtil.post(context, url, params, new Http() {
			@Override
			public void Network(String json) {
				Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
				order.setnotify(flagpostion);

			}

		});
	}

	/**
	 * 加载
	 */
	private void initEvent() {
		// 头部刷新的小圆圈距离顶部的距离
		float density = getResources().getDisplayMetrics().density;
		// The first top offset is 1 dp converted to pixels, e.g. 3 px at density 3.
		orderlist.setFirstTopOffset((int) (1 * density));
		// 刷新头部自定义
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		orderlist.setHeadable(header);
		// 底部自定义
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(0xff33bbee);
		orderlist.setFootable(footer);
		// 刷新和加载的动画
		orderlist.setItemAnimForTopIn(R.anim.topitem_in);
		orderlist.setItemAnimForBottomIn(R.anim.bottomitem_in);

		// 监听
		orderlist.setOnRefreshStartListener(new ZcqListView.OnStartListener() {
			@Override
			public void onStart() {
				// 刷新监听
				refresh();
			}
		});

		orderlist.setOnLoadMoreStartListener(new ZcqListView.OnStartListener() {
			@Override
			public void onStart() {
				// 加载更多监听
				loadMore();
			}
		});
	}

	/**
	 * 加载更多
	 */
	private void loadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isLoadMore = true;
				currentPage = currentPage + 1;
				getDataMyOrder(1, currentPage, type);

			}
		}, 1500);
	}

	/**
	 * 刷新
	 */
	private void refresh() {
		// Requests page 0 of the current tab; getDataMyOrder then resets currentPage and clears
		// lsHeadNews before sending.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isLoadMore = false;
				getDataMyOrder(0, 0, type);

			}
		}, 1500);
	}

	// listview头部间距
	private View getheadView() {
		return LayoutInflater.from(this).inflate(R.layout.my_headview, null);
	}

	//获取订单（全部订单，预约等等）
	private void getDataMyOrder(final int flag, int pages, final int type) {
		String url;
		url = Constants.BASE_PIC + "LeCaiService/order/queryMaster.do";
		RequestParams params = new RequestParams();

		if (isLoadMore) {
			params.put("masterId", this.masterId);
			params.put("pages", pages);
			params.put("userId", UserId);
			params.put("type", type);
		} else {
			currentPage = 0;
			lsHeadNews.clear();
			params.put("masterId", this.masterId);
			params.put("pages", pages);
			params.put("userId", UserId);
			params.put("type", type);
		}

		AsyncHttpCilentUtil.post(context, url, params, new JsonHttp() {
			@Override
			public void Network(JSONObject json) throws JSONException {
				// type here is the value captured when the request was made, so a tab switched
				// mid-request discards this response.
				if (type != OrderSecondaryActivity.this.type) {
					return; // 已切换到别的标签
				}
				if ("200".equals(json.getString("response"))) {
					// The combined-payment bar is shown only for tabs 1 and 2, and only after a
					// successful response; tab clicks hide it first.
					if (type == 1||type==2) {
						rl_combinedPayment.setVisibility(View.VISIBLE);
					}
					Gson gson = new Gson();
					listOrder = gson.fromJson(
							json.optString("data"),
							new TypeToken<List<OrderSecondary>>() {
							}.getType()
					);
					lsHeadNews.addAll(listOrder);

					if (flag == 1) {// 加载更多
						orderlist.setLoadMoreSuccess();// 记得加载完要成功一下，否则是不会继续加载的。
					} else {

						orderlist.setRefreshSuccess("加载成功"); // 刷新成功
						orderlist.startLoadMore(); // 刷新成功后需要重新开启LoadMore
					}
					// Load more gives the adapter the whole accumulated list. Otherwise a new
					// adapter is built from this page alone, with the tab type and this activity
					// as its callback.
					if (isLoadMore) { // 加载更多
						order.setData(lsHeadNews);
					} else {
						if (listOrder.isEmpty()) {// 数据为空提示用户
							Toast.makeText(getApplicationContext(), "暂无数据!",
									Toast.LENGTH_SHORT).show();
						}
						order = new OrderSecondaryAdater(
								OrderSecondaryActivity.this, listOrder, type,
								OrderSecondaryActivity.this);
						orderlist.setAdapter(order);
						isLoadMore = false;
					}
				} else {
					// On a non-200 response the bar is hidden only when listOrder is empty, as it
					// is right after a tab click.
					if (listOrder.size() == 0) {
						rl_combinedPayment.setVisibility(View.GONE);
					}
					if (flag == 1) {// 失败
						orderlist.stopLoadMore();
					} else {
						orderlist.setRefreshFail("暂无数据");
					}
                    // order stays null until the first successful response creates an adapter.
                    if(order!=null){
                        order.notifyDataSetChanged();
                    }

				}

			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvOrderS_all:// 所有订单
			defaultColor();
			tv_allOrder.setTextColor(getResources().getColor(R.color.mian));
			// Each tab follows the same steps: highlight it, set type, clear paging state, request
			// page 0, and hide the bar until a tab 1 or 2 response shows it again.
			pages = 0;
			type = 0;
			listOrder.clear();
			isLoadMore = false;
			getDataMyOrder(0, pages, type);
			rl_combinedPayment.setVisibility(View.GONE);
			break;
		case R.id.tvOrderS_appointment:
			defaultColor();
			tv_appointment
					.setTextColor(getResources().getColor(R.color.mian));
			pages = 0;
			type = 1;
			listOrder.clear();
			isLoadMore = false;
			getDataMyOrder(0, pages, type);
			rl_combinedPayment.setVisibility(View.GONE);
			break;
		case R.id.tvOrderS_POrder:
			defaultColor();
			tv_POrder.setTextColor(getResources().getColor(R.color.mian));
			pages = 0;
			type = 2;
			listOrder.clear();
			isLoadMore = false;
			getDataMyOrder(0, pages, type);
			rl_combinedPayment.setVisibility(View.GONE);
			break;
		case R.id.tvOrderS_paid:
			defaultColor();
			tv_paid.setTextColor(getResources().getColor(R.color.mian));
			pages = 0;
			type = 3;
			listOrder.clear();
			isLoadMore = false;
			getDataMyOrder(0, pages, type);
			rl_combinedPayment.setVisibility(View.GONE);
			break;
		case R.id.tvOrderS_history:
			defaultColor();
			tv_history.setTextColor(getResources().getColor(R.color.mian));
			pages = 0;
			type = 4;
			listOrder.clear();
			isLoadMore = false;
			getDataMyOrder(0, pages, type);
			rl_combinedPayment.setVisibility(View.GONE);
			break;
		case R.id.iv_phone: // 拨打电话
			// Only null is checked, so an empty phone string still goes to DialogUtil.call.
			if (phone != null) {
				DialogUtil.call(OrderSecondaryActivity.this, phone);
			} else {
				Toast.makeText(getApplicationContext(), "电话为空",
						Toast.LENGTH_SHORT).show();
			}
            break;
			case R.id.rl_combinedPayment://合并付款
				// Adds up totalPrice of the selected orders in the adapter's list. For example,
				// selected prices "120.5" and "80" give 200.5, which is sent as the string "200.5"
				// with position -10 and the selected orders under "secondaryss". A non-numeric
				// price makes Double.valueOf throw.
				if (order.getlist()!= null){
					lsList = order.getlist();
					double total = 0;
					// This local list shadows the adapter field order for the rest of the case.
					ArrayList<OrderSecondary> order=new ArrayList<>();
					for(OrderSecondary userShopCart:lsList){
						if (userShopCart.isSelected()){
							total+=Double.valueOf(userShopCart.getTotalPrice());
							order.add(userShopCart);
						}
					}
					// A zero total stops here, both when nothing is selected and when every
					// selected order has price 0.
					if (total == 0) {
						Toast.makeText(context, "请选择付款服装", Toast.LENGTH_SHORT).show();
						return;
					}
					Intent intent = new Intent(context, PayActivity.class);
					intent.putExtra("total", total + "");
					intent.putExtra("position", -10);
					intent.putExtra("secondaryss", order);
					startActivity(intent);

				}

		default:
			break;
		}

	}

	/**
	 * Resets all five tabs to the normal text color before the clicked tab is highlighted.
	 */
	private void defaultColor() {
		tv_allOrder.setTextColor(getResources().getColor(
                R.color.textnormal));
		tv_appointment.setTextColor(getResources().getColor(
                R.color.textnormal));
		tv_POrder.setTextColor(getResources().getColor(
                R.color.textnormal));
		tv_paid.setTextColor(getResources().getColor(
                R.color.textnormal));
		tv_history.setTextColor(getResources().getColor(
                R.color.textnormal));
	}

	/**
	 * Callback from the adapter that only stores the selection flag, count and amount it reports.
	 */
	@Override
	public void combinedPayment(boolean isselect,int count, float money) {

		this.count=count;
		this.money=money;
		this.isselect=isselect;

	}

	@Override
	public String allmoney() {
		return null;
	}

	@Override
	public ArrayList<OrderItem> getorderpicList(ArrayList<OrderItem> oriList) {
		items=oriList;
		return oriList;
	}

	@Override
	public void getordersecondary(OrderSecondary ordersecondary) {
		this.ordersecondary=ordersecondary;
	}

}
