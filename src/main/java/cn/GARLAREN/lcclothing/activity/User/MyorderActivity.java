/*
 * Shows the signed-in user's orders in a pull-to-refresh list, fetching them page by page from the
 * order query service and filtering by the tab the user picks. Tab clicks, pull-down refresh and
 * pull-up load-more all end in getDataMyOrder, which posts the user id, page and type and appends
 * the parsed page to the list behind the adapter. The fields type, currentPage and isLoadMore are
 * shared by these paths, so a refresh or load-more always reuses the type of the last chosen tab.
 * SetOrder sends a status change for one order and then reloads the list.
 */
package cn.GARLAREN.lcclothing.activity.User;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.Base.BaseActivity;
import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.Http;
import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.adapter.OrderAdater;
import cn.GARLAREN.lcclothing.entity.OrderEntity;
import cn.GARLAREN.lcclothing.entity.OrderModle;
import cn.GARLAREN.lcclothing.utils.Zcplist.SimpleFooter;
import cn.GARLAREN.lcclothing.utils.Zcplist.SimpleHeader;
import cn.GARLAREN.lcclothing.utils.Zcplist.ZcqListView;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyorderActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Tab labels; onClick gives the chosen one the R.color.mian color and resets the other four to
	 * R.color.textnormal.
	 */
	private TextView tv_allOrder;
	private TextView tv_appointment;
	private TextView tv_POrder;
	private TextView tv_paid;
	private TextView tv_history;
	private TextView tvNomal;
	private Context context = this;
	int flage = 0;
	/**
	 * Holds only the most recent page returned by the server; it is reassigned on each successful
	 * response.
	 */
	List<OrderModle> listOrder = new ArrayList<OrderModle>();
	private ImageView ivBack;

	private ZcqListView orderlist;

	OrderAdater order;
	/**
	 * The accumulated rows that back the adapter; it is cleared and refilled in place, never
	 * replaced, so the adapter built on it stays bound.
	 */
	List<OrderModle> lsHeadNews = new ArrayList<OrderModle>();
	/**
	 * True while a load-more request is being built, so getDataMyOrder sends currentPage instead
	 * of restarting at page 0.
	 */
	private boolean isLoadMore;
	/**
	 * Created in a field initializer, so its delayed runnables run on the thread that built the
	 * activity, where the list views may be touched.
	 */
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MyApplication.getInstance().addActivity(this);

		this.setContentView(R.layout.order);

		tv_allOrder = (TextView) super.findViewById(R.id.tv_allOrder);
		tv_appointment = (TextView) super.findViewById(R.id.tv_appointment);
		tv_POrder = (TextView) super.findViewById(R.id.tv_POrder);
		tv_paid = (TextView) super.findViewById(R.id.tv_paid);
		tv_history = (TextView) super.findViewById(R.id.tv_history);
		tvNomal = (TextView) super.findViewById(R.id.tvNomal);
		ivBack = (ImageView) super.findViewById(R.id.ivOrder_back);
		ivBack.setOnClickListener(this);
		orderlist = (ZcqListView) super.findViewById(R.id.order_list);
		tv_allOrder.setOnClickListener(this);
		tv_appointment.setOnClickListener(this);
		tv_POrder.setOnClickListener(this);
		tv_paid.setOnClickListener(this);
		tv_history.setOnClickListener(this);

		initEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from another screen reloads the list; SetOrder uses
		// the same call after an update.
		orderlist.refresh();
	}

	/**
	 * currentPage is the last page requested by load-more; it is reset to 0 on each refresh.
	 */
	int currentPage, pages;
	int type;

	@SuppressWarnings("deprecation")
	private void initEvent() {
		// 样式设置（属性都有默认值）
		orderlist.setFirstTopOffset((int) getResources().getDisplayMetrics().density);
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		orderlist.setHeadable(header);
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(0xff33bbee);
		orderlist.setFootable(footer);

		orderlist.setItemAnimForTopIn(R.anim.topitem_in);
		orderlist.setItemAnimForBottomIn(R.anim.bottomitem_in);

		// 下拉刷新…
		orderlist.setOnRefreshStartListener(new ZcqListView.OnStartListener() {
			@Override
			public void onStart() {

				listOrder.clear();
				refresh();
			}
		});
		// 上拉加载更多…
		orderlist.setOnLoadMoreStartListener(new ZcqListView.OnStartListener() {
			@Override
			public void onStart() {
				loadMore();
			}
		});
	}

	private void loadMore() {
		// Waits 1500 ms before requesting, then advances the page: after a refresh currentPage is
		// 0, so the first load-more asks for page 1 and the next for page 2.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isLoadMore = true;
				currentPage += 1;
				getDataMyOrder(1, currentPage, type, flage);
			}
		}, 1500);
	}

	private void refresh() {

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				isLoadMore = false;
				// Passing flag 0 makes the response handler close the header instead of the
				// footer.
				getDataMyOrder(0, 0, type, flage);
			}
		}, 1500);
	}

	/**
	 * The flag argument picks which list indicator is closed when the reply arrives: 1 for
	 * load-more, any other value for refresh.
	 */
	private void getDataMyOrder(final int flag, int pages, final int type, final int flage) {
		String url = Constants.BASE_PIC + "LeCaiService/order/query.do";
		final RequestParams params = new RequestParams();
		// 如果在上拉刷新的状态下
		if (isLoadMore) {
			params.put("pages", pages);
			params.put("userId", DbManager.getWUserDao(getApplicationContext()).getUser().getUserId());
			params.put("type", type);

		} else {
			// A refresh drops every loaded row and notifies the adapter first, so stale orders
			// from another tab are not shown while the request is pending.
			lsHeadNews.clear();
			listOrder.clear();
			if (order != null) {
				order.notifyDataSetChanged();
			}
			// 从第一页重新开始，之后的加载更多从这里往后翻页
			currentPage = 0;

			params.put("pages", 0);
			params.put("userId", DbManager.getWUserDao(getApplicationContext()).getUser().getUserId());
			params.put("type", type);
		}

		AsyncHttpCilentUtil.post(context, url, params, new JsonHttp() {

			@Override
			public void Network(JSONObject response) throws JSONException {
				// A reply is taken as successful only when its "response" field is the string
				// "200"; any other value closes the header or footer with no change to the rows.
				String conn = response.getString("response");
				if ("200".equals(conn)) {
					Gson gson = new Gson();
					// Parses the whole reply into OrderEntity and appends its data list to
					// lsHeadNews, so load-more pages follow the rows already shown.
					OrderEntity list = gson.fromJson(response.toString(), OrderEntity.class);
					listOrder = list.getData();
					lsHeadNews.addAll(listOrder);

					// The adapter is created on the first successful reply and reused after that;
					// later replies only notify it of the changed backing list.
					if (order == null) {
						order = new OrderAdater(context, lsHeadNews, 0);
						orderlist.setAdapter(order);
					} else {
						order.notifyDataSetChanged();
					}

					if (flag == 1) {
						// 加载完毕
						orderlist.setLoadMoreSuccess();
					} else {
						// 刷新完毕
						orderlist.setRefreshSuccess("加载成功");

						// After a successful refresh the list is told to start loading more right
						// away.
						orderlist.startLoadMore();
					}
					if (!isLoadMore) {
						// An empty first page on refresh shows a no-data toast; an empty load-more
						// page shows none.
						if (listOrder.isEmpty()) {
							Toast.makeText(getApplicationContext(), "暂无数据!", Toast.LENGTH_SHORT).show();
						}
						isLoadMore = false;
					}

				} else {
					if (flag == 1) {
						// 加载完毕
						orderlist.stopLoadMore();
					} else {
						// 刷新失败 关闭头布局效果
						orderlist.setRefreshFail("暂无数据");
					}
				}
			}
		});
	}

	/**
	 * 订单状态上传
	 */
	public void SetOrder(String masterId, String payStatus, String masterStatus, String cancelDesc) {
		// Any reply reaches Network without a status check, so the success toast and reload follow
		// every response the helper delivers.
		String url = Constants.BASE_PIC + "LeCaiService/order/updateOrders.do";
		RequestParams params = new RequestParams();
		params.put("userId", DbManager.getWUserDao(getApplicationContext()).getUser().getUserId());
		params.put("masterId", masterId);
		params.put("payStatus", payStatus);
		params.put("masterStatus", masterStatus);
		params.put("cancelDesc", cancelDesc);

		AsyncHttpCilentUtil.post(context, url, params, new Http() {

			@Override
			public void Network(String response) {
				Toast.makeText(getApplicationContext(), "操作成功", Toast.LENGTH_SHORT).show();
				orderlist.refresh();
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivOrder_back:
			finish();
			break;
		// 全部订单
		case R.id.tv_allOrder:
			tv_allOrder.setTextColor(getResources().getColor(R.color.mian));
			tv_appointment.setTextColor(getResources().getColor(R.color.textnormal));
			tv_POrder.setTextColor(getResources().getColor(R.color.textnormal));
			tv_paid.setTextColor(getResources().getColor(R.color.textnormal));
			tv_history.setTextColor(getResources().getColor(R.color.textnormal));

			// Each tab resets paging and fetches page 0 at once, with no 1500 ms delay, and stores
			// its type so later refreshes keep the same filter: tapping the paid tab sets type 3,
			// and a following pull-down also sends type 3.
			pages = 0;
			type = 0;
			flage = 0;
			isLoadMore = false;
			listOrder.clear();
			if (order != null) {
				order.notifyDataSetChanged();
			}

			// The all-orders tab uses type 0 and sets flage to 0; the other four tabs use types 1
			// to 4 and set flage to 1.
			getDataMyOrder(0, pages, type, flage);

			break;
		// 预约订单
		case R.id.tv_appointment:
			tv_allOrder.setTextColor(getResources().getColor(R.color.textnormal));
			tv_appointment.setTextColor(getResources().getColor(R.color.mian));
			tv_POrder.setTextColor(getResources().getColor(R.color.textnormal));
			tv_paid.setTextColor(getResources().getColor(R.color.textnormal));
			tv_history.setTextColor(getResources().getColor(R.color.textnormal));

			pages = 0;
			type = 1;
			isLoadMore = false;
			listOrder.clear();
			if (order != null) {
				order.notifyDataSetChanged();
			}
			flage = 1;
			getDataMyOrder(0, pages, type, flage);

			break;
		// 待支付订单
		case R.id.tv_POrder:
			tv_allOrder.setTextColor(getResources().getColor(R.color.textnormal));
			tv_appointment.setTextColor(getResources().getColor(R.color.textnormal));
			tv_POrder.setTextColor(getResources().getColor(R.color.mian));
			tv_paid.setTextColor(getResources().getColor(R.color.textnormal));
			tv_history.setTextColor(getResources().getColor(R.color.textnormal));

			pages = 0;
			type = 2;
			isLoadMore = false;
			listOrder.clear();
			if (order != null) {
				order.notifyDataSetChanged();
			}
			flage = 1;
			getDataMyOrder(0, pages, type, flage);
			break;
		// 已支付订单
		case R.id.tv_paid:
			tv_allOrder.setTextColor(getResources().getColor(R.color.textnormal));
			tv_appointment.setTextColor(getResources().getColor(R.color.textnormal));
			tv_POrder.setTextColor(getResources().getColor(R.color.textnormal));
			tv_paid.setTextColor(getResources().getColor(R.color.mian));
			tv_history.setTextColor(getResources().getColor(R.color.textnormal));

			pages = 0;
			type = 3;
			isLoadMore = false;
			listOrder.clear();
			if (order != null) {
				order.notifyDataSetChanged();
			}
			flage = 1;
			getDataMyOrder(0, pages, type, flage);
			break;
		// 历史订单
		case R.id.tv_history:
			tv_allOrder.setTextColor(getResources().getColor(R.color.textnormal));
			tv_appointment.setTextColor(getResources().getColor(R.color.textnormal));
			tv_POrder.setTextColor(getResources().getColor(R.color.textnormal));
			tv_paid.setTextColor(getResources().getColor(R.color.textnormal));
			tv_history.setTextColor(getResources().getColor(R.color.mian));

			pages = 0;
			type = 4;
			isLoadMore = false;
			listOrder.clear();
			if (order != null) {
				order.notifyDataSetChanged();
			}
			flage = 1;
			getDataMyOrder(0, pages, type, flage);
			break;

		default:
			break;
		}
	}
}
