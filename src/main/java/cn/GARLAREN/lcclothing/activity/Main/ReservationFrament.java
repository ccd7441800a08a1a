/*
 * Cart screen: every onResume reloads the current user's cart from the server into a list the
 * adapter displays. The adapter reports back through the Agentliter callbacks: selection changes
 * recompute the selected count and total, quantity edits are posted to the server, and removals
 * are posted before the row is dropped. The next-step button hands the selected rows to later
 * screens.
 */
package cn.GARLAREN.lcclothing.activity.Main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.DB.UserInfo;
import cn.GARLAREN.lcclothing.Myinterface.Agentliter;
import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.Tool.Utilsinfo;
import cn.GARLAREN.lcclothing.activity.Reservation.ShopMapActivity;
import cn.GARLAREN.lcclothing.adapter.ReservationAdater;
import cn.GARLAREN.lcclothing.entity.ShopingModle;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 清单（购物车）
 */
public class ReservationFrament extends Fragment implements Agentliter, View.OnClickListener {
	private View view;
	private ListView qd_list;
	private TextView txtSelectedCount, txttotal, no_order;
	private ReservationAdater adater;
	/**
	 * Only ever cleared and refilled, never reassigned, so the instance handed to the adapter
	 * stays the one it displays.
	 */
	private List<ShopingModle> infolist = new ArrayList<ShopingModle>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.reservation, container, false);
		qd_list = (ListView) view.findViewById(R.id.qd_list);
		txtSelectedCount = (TextView) view.findViewById(R.id.txtSelectedCount);
		txttotal = (TextView) view.findViewById(R.id.txttotal);
		no_order = (TextView) view.findViewById(R.id.no_order);
		((ImageView) view.findViewById(R.id.iv_return)).setImageResource(R.drawable.yyls_03);
		((Button) view.findViewById(R.id.toptext)).setText("清单");
		((FrameLayout) view.findViewById(R.id.fhui)).setOnClickListener(this);
		((Button) view.findViewById(R.id.Next_step)).setOnClickListener(this);
		// Passes this fragment as the adapter's Agentliter, routing its callbacks to onCheck,
		// onAgent and onRemove.
		adater = new ReservationAdater(getActivity(), infolist, this);
		qd_list.setAdapter(adater);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// With no user row stored locally, the list is emptied instead of querying the server.
		UserInfo user = DbManager.getWUserDao(getActivity()).getUser();
		if (user == null) {
			infolist.clear();
			showList();
			return;
		}
		// 获取我的清单
		RequestParams params = new RequestParams();
		params.put("userId", user.getUserId());
		AsyncHttpCilentUtil.post(getActivity(), Constants.BASE_PIC + "LeCaiService/cart/query.do", params, new JsonHttp() {
			@Override
			public void Network(JSONObject json) throws JSONException {
				// Success is the string "200" in the response field; any other value shows desc,
				// or an empty toast if desc is missing.
				if ("200".equals(json.getString("response"))) {
					List<ShopingModle> list = new Gson().fromJson(json.getString("data"),
							new TypeToken<List<ShopingModle>>() {
							}.getType());
					// Replaces the whole list rather than merging, so rows removed elsewhere
					// disappear.
					infolist.clear();
					infolist.addAll(list);
					showList();
				} else {
					Toast.makeText(getActivity(), json.optString("desc"), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void showList() {
		// The no-order text shows exactly when the list is empty.
		no_order.setVisibility(infolist.isEmpty() ? View.VISIBLE : View.GONE);
		adater.notifyDataSetChanged();
		onCheck();
	}

	/**
	 * 选中的件数和总价
	 */
	@Override
	public void onCheck() {
		int count = 0;
		double total = 0;
		for (ShopingModle modle : infolist) {
			if (modle.isSelected()) {
				// nums and price arrive as strings; a non-numeric value throws
				// NumberFormatException. Example: rows of 2 at 19.90 and 1 at 5 give 3 items and
				// 44.80.
				count += Integer.parseInt(modle.getNums());
				total += Integer.parseInt(modle.getNums()) * Double.parseDouble(modle.getPrice());
			}
		}
		txtSelectedCount.setText("已选" + count + "件");
		txttotal.setText("合计：￥" + new DecimalFormat("0.00").format(total));
	}

	/**
	 * 保存数量
	 */
	@Override
	public void onAgent(String cartId, String nums) {
		RequestParams params = new RequestParams();
		params.put("cartId", cartId);
		params.put("nums", nums);
		// Only the server is updated here; the local row and the totals are left as they are.
		AsyncHttpCilentUtil.post(getActivity(), Constants.BASE_PIC + "LeCaiService/cart/update.do", params, new JsonHttp() {
			@Override
			public void Network(JSONObject json) throws JSONException {
				if (!"200".equals(json.getString("response"))) {
					Toast.makeText(getActivity(), json.optString("desc"), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 删除一行
	 */
	@Override
	public void onRemove(final int position, String cartId) {
		RequestParams params = new RequestParams();
		params.put("cartId", cartId);
		AsyncHttpCilentUtil.post(getActivity(), Constants.BASE_PIC + "LeCaiService/cart/remove.do", params, new JsonHttp() {
			@Override
			public void Network(JSONObject json) throws JSONException {
				if ("200".equals(json.getString("response"))) {
					// Runs only after the server confirms, calling the adapter's stdater with the
					// row position before refreshing the empty state and totals.
					adater.stdater(position);
					showList();
				} else {
					Toast.makeText(getActivity(), json.optString("desc"), Toast.LENGTH_SHORT).show();
				}
			}
		}, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fhui:
			startActivity(new Intent(getActivity(), UserActivity.class));
			break;
		case R.id.Next_step:
			// 选中的行交给预约确认（ShopyuyueActivity 读 Utilsinfo.info），选中的一件交给 ShopMapActivity
			List<ShopingModle> selected = new ArrayList<ShopingModle>();
			for (ShopingModle modle : infolist) {
				if (modle.isSelected()) {
					selected.add(modle);
				}
			}
			if (selected.isEmpty()) {
				Toast.makeText(getActivity(), "请选择商品", Toast.LENGTH_SHORT).show();
				break;
			}
			// The full selection goes through this static field, while only the first selected
			// item travels as the "shopinfo" extra.
			Utilsinfo.info = selected;
			Intent intent = new Intent(getActivity(), ShopMapActivity.class);
			intent.putExtra("shopinfo", selected.get(0));
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
