/*
 * Lists designer records for the logged-in user in a pull-to-refresh ZcqListView, filtered by
 * three tabs. Refresh and load-more gestures each wait 1.5 s on mHandler and then call bloglist
 * with flag 0 or 1, while tab taps call it at once with new cert and choice values. bloglist posts
 * the filter, page and user id to queryMasterOwner.do and parses the data array with Gson. A
 * refresh rebuilds the adapter, while a load-more appends to lsHeadNews and hands that list to the
 * existing adapter. isLoadMore and currentPage are shared by these paths, so they are set before
 * each bloglist call.
 */
package cn.GARLAREN.lcclothing.activity.User;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.Base.BaseActivity;
import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.adapter.User_sishuAdater;
import cn.GARLAREN.lcclothing.entity.DesigninfoModle;
import cn.GARLAREN.lcclothing.utils.Zcplist.SimpleFooter;
import cn.GARLAREN.lcclothing.utils.Zcplist.SimpleHeader;
import cn.GARLAREN.lcclothing.utils.Zcplist.ZcqListView;
import cn.GARLAREN.lcclothing.utils.Zcplist.ZcqListView.OnStartListener;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class User_sishuActivity extends BaseActivity implements OnClickListener {
	private Context context = this;
	private FrameLayout fhui;
	private Handler mHandler = new Handler();
	private ZcqListView listview;
	User_sishuAdater design;
	/**
	 * Page index sent as pages; a refresh resets it to 0 and each load-more adds one.
	 */
	int currentPage = 0;
	/**
	 * Tells bloglist whether to append a page or replace the list; it is set just before every
	 * request.
	 */
	private boolean isLoadMore;
	private TextView renzhengls;
	private TextView renzhengtp;
	private TextView quanbu;
	/**
	 * Filter codes sent as cert and choice; they hold no value until a tab is tapped.
	 */
	String certinfo;
	String choiceinfo;
	DesigninfoModle userinfo;
	/**
	 * lsHeadNews accumulates every page shown, while infolist holds only the latest response.
	 */
	private List<DesigninfoModle> lsHeadNews = new ArrayList<DesigninfoModle>();
	private List<DesigninfoModle> infolist = new ArrayList<DesigninfoModle>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.sishu);
		listview = (ZcqListView) findViewById(R.id.sishu_list);
		renzhengls = (TextView) findViewById(R.id.renzhengls);
		renzhengtp = (TextView) findViewById(R.id.renzhengtp);
		quanbu = (TextView) findViewById(R.id.quanbu);
		quanbu.setOnClickListener(this);
		renzhengls.setOnClickListener(this);
		renzhengtp.setOnClickListener(this);
		fhui = (FrameLayout) findViewById(R.id.fhui);
		fhui.setOnClickListener(this);
		

		initEvent();
	}

	private void initEvent() {
		float density = this.getResources().getDisplayMetrics().density;
		// The top offset in pixels equals the density factor truncated, e.g. 2 on a 2.0-density
		// screen, which is one dp.
		listview.setFirstTopOffset((int) (density));

		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		listview.setHeadable(header);

		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(0xff33bbee);
		listview.setFootable(footer);

		// 设置内容越过刷新头部的动画
		listview.setItemAnimForTopIn(R.anim.topitem_in);
		// 设置内容越过加载更多的底部的动画
		listview.setItemAnimForBottomIn(R.anim.bottomitem_in);

		listview.setOnRefreshStartListener(new OnStartListener() {
			@Override
			public void onStart() {
				refresh();
			}
		});

		listview.setOnLoadMoreStartListener(new OnStartListener() {
			@Override
			public void onStart() {
				loadMore();
			}
		});

		// Fires the refresh listener at startup, so the first page loads through the same delayed
		// refresh path.
		listview.refresh(); // 主动进行刷新
	}

	private void loadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isLoadMore = true;
				// Incremented before the request, e.g. currentPage 0 becomes 1 and pages=1 is
				// sent.
				currentPage = currentPage + 1;
				bloglist(1, 1, certinfo, choiceinfo);
			}
		}, 1500);
	}

	private void refresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isLoadMore = false;
				// Flag 0 marks a refresh, so bloglist reports the outcome on the header rather
				// than the footer.
				bloglist(0, 1, certinfo, choiceinfo);

			}
		}, 1500);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fhui:
			finish();
			break;
			
		case R.id.quanbu:
			quanbu.setTextColor(0xffac8446);
			renzhengls.setTextColor(0xff535353);
			renzhengtp.setTextColor(0xff535353);
			// Each tab maps to a cert/choice pair: quanbu 0/0, renzhengls 1/0, renzhengtp 0/1; the
			// tapped tab turns gold and the other two grey.
			certinfo = "0";
			choiceinfo = "0";
			isLoadMore = false;
			// A tab change reloads from page 0 immediately, without the 1.5 s delay.
			bloglist(0, 1, certinfo, choiceinfo);

			break;
		case R.id.renzhengls:
			renzhengls.setTextColor(0xffac8446);
			quanbu.setTextColor(0xff535353);
			renzhengtp.setTextColor(0xff535353);
			certinfo = "1";
			choiceinfo = "0";
			isLoadMore = false;
			bloglist(0, 1, certinfo, choiceinfo);

			break;
		case R.id.renzhengtp:
			renzhengtp.setTextColor(0xffac8446);
			renzhengls.setTextColor(0xff535353);
			quanbu.setTextColor(0xff535353);
			certinfo = "0";
			choiceinfo = "1";
			isLoadMore = false;
			bloglist(0, 1, certinfo, choiceinfo);
			break;
		default:
			break;
		}
	}

	private void bloglist(final int flag, int posttion, String certinfo,
			String choiceinfo) {
		// With no stored user no request is sent, so the list is left as it was.
		if(DbManager.getWUserDao(this).getUser()!=null){
			RequestParams params = new RequestParams();
			String url = Constants.BASE_PIC + "LeCaiService/master/queryMasterOwner.do";
			// Load-more sends the current page number; a refresh zeroes currentPage and sends "0".
			if (isLoadMore) {
				params.put("cert", certinfo);
				params.put("choice", choiceinfo);
				params.put("pages", currentPage);
				params.put("userId",DbManager.getWUserDao(this).getUser()
						.getUserId());
			} else {
				currentPage = 0;
				params.put("cert", certinfo);
				params.put("choice", choiceinfo);
				params.put("pages", "0");
				params.put("userId",
						DbManager.getWUserDao(this).getUser().getUserId());
			}
			AsyncHttpCilentUtil.post(context, url, params, new JsonHttp() {
				@Override
				public void Network(JSONObject json) throws JSONException {
					String state = json.getString("response");
					// Success is the string "200" in response; any other value ends the header or
					// footer animation as a failure.
					if ("200".equals(state)) {
						Gson gson = new Gson();
						infolist = gson.fromJson(json.optString("data"),
								new TypeToken<List<DesigninfoModle>>() {
								}.getType());
						// 刷新时从第一页重新累积
						if (!isLoadMore) {
							lsHeadNews.clear();
						}
						lsHeadNews.addAll(infolist);
						// The flag decides which end of the list finishes its animation; a
						// successful refresh also starts load-more so the footer becomes active.
						if (flag == 1) {
							listview.setLoadMoreSuccess();
						} else {
							listview.setRefreshSuccess("加载成功");
							listview.startLoadMore(); // 启动加载更多
						}
						if (isLoadMore) {
							design.setData(lsHeadNews);
						} else {
							// On refresh the new adapter is built from infolist, which matches
							// lsHeadNews after the clear and addAll; an empty page shows a toast
							// but still installs the empty adapter.
							if (infolist.isEmpty()) {
								Toast.makeText(getApplicationContext(), "暂无数据!",
										Toast.LENGTH_SHORT).show();

							}
							design = new User_sishuAdater(
									User_sishuActivity.this, infolist);
							listview.setAdapter(design);
							isLoadMore = false;
						}
					} else {
						if (flag == 1) {
							listview.stopLoadMore(); // 停止加载更多
						} else {
							listview.setRefreshFail("暂无数据");
						}
					}
				}
			});
		}
		
	}

}
