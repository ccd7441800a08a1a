/*
 * Shows a pull-to-refresh, paged list of DesigninfoModle entries from the server and lets the user
 * filter it with three tabs. onCreateView wires the views and calls initEvent, which sets up the
 * ZcqListView and starts an automatic refresh. The refresh and load-more listeners post delayed
 * calls to bloglist. bloglist posts cert, choice, page and user id, then fills the adapter from
 * the JSON reply. isLoadMore, currentPage, certinfo and choiceinfo are shared state that must be
 * set before bloglist runs, because both the request and the way the reply is applied depend on
 * them.
 */
package cn.GARLAREN.lcclothing.activity.Reservation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.activity.Design.DesigndetailsActivity;
import cn.GARLAREN.lcclothing.activity.Main.UserActivity;
import cn.GARLAREN.lcclothing.adapter.DesignAdater;
import cn.GARLAREN.lcclothing.entity.DesigninfoModle;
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

public class LiangtFragment extends Fragment implements View.OnClickListener {
	View view;
	private ZcqListView listview;
	private TextView quanbu;
	private TextView renzhengls;
	private TextView renzhengtp;
	DesignAdater design;
	private FrameLayout fhui;

	private Handler mHandler = new Handler();

	/**
	 * Zero-based page index sent as "pages". It is incremented on each load-more and reset to 0 by
	 * every refresh.
	 */
	int currentPage = 0;
	/**
	 * When true, bloglist sends currentPage and gives the adapter the accumulated rows. When
	 * false, it restarts at page 0 and builds a new adapter.
	 */
	private boolean isLoadMore;

	/**
	 * Rows gathered across all pages since the last refresh. It is cleared at the start of each
	 * refresh request.
	 */
	private List<DesigninfoModle> lsHeadNews = new ArrayList<>();
	/**
	 * Rows parsed from the most recent reply only.
	 */
	private List<DesigninfoModle> infolist = new ArrayList<>();
	DesigninfoModle userinfo;
	/**
	 * certinfo and choiceinfo are null until a filter tab is tapped. The automatic first refresh,
	 * and every later refresh or load-more, reuse whatever the last tab stored.
	 */
	String certinfo;
	String choiceinfo;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.liangt, (ViewGroup) view, false);
		listview = (ZcqListView) view.findViewById(R.id.sishu_list);
		quanbu = (TextView) view.findViewById(R.id.quanbu);
		renzhengls = (TextView) view.findViewById(R.id.renzhengls);
		renzhengtp = (TextView) view.findViewById(R.id.renzhengtp);
		quanbu.setOnClickListener(this);
		renzhengls.setOnClickListener(this);
		renzhengtp.setOnClickListener(this);
		listview.setOnItemClickListener(new ZcqListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZcqListView parent, View view, int position,
					long id) {

				Intent intent = new Intent(getActivity(),
						DesigndetailsActivity.class);
				// Takes the row from the adapter built by the latest successful refresh, so the
				// detail screen receives the object shown at that position.
				userinfo = design.getItem(position);
				Bundle mBundle = new Bundle();
				// 压入数据
				mBundle.putSerializable("userinfo", userinfo);
				intent.putExtras(mBundle);
				startActivity(intent);
			}

		});
		fhui = (FrameLayout) view.findViewById(R.id.fhui);
		fhui.setOnClickListener(this);
		initEvent();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Configures the list's header, footer, item animations and listeners, then calls
	 * listview.refresh(), which fires the refresh listener and so loads page 0.
	 */
	private void initEvent() {
		float density = getResources().getDisplayMetrics().density;
		// Offset of one density-scaled pixel; on a screen with density 3.0 this is (int) 3.0 = 3
		// px.
		listview.setFirstTopOffset((int) (1 * density));

		// 设置header
		SimpleHeader header = new SimpleHeader(getActivity());
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		listview.setHeadable(header);

		// 设置footer
		SimpleFooter footer = new SimpleFooter(getActivity());
		footer.setCircleColor(0xff33bbee);
		listview.setFootable(footer);

		// 设置头部itemView的动画。
		listview.setItemAnimForTopIn(R.anim.topitem_in);
		// 设置底部itemView的动画。
		listview.setItemAnimForBottomIn(R.anim.bottomitem_in);
		// 设置下拉刷新的listener
		listview.setOnRefreshStartListener(new ZcqListView.OnStartListener() {

			@Override
			public void onStart() {
				refresh();
			}
		});
		// 设置加载更多的listener
		listview.setOnLoadMoreStartListener(new ZcqListView.OnStartListener() {

			@Override
			public void onStart() {
				loadMore();
			}
		});

		// 自动刷新
		listview.refresh();
	}

	/**
	 * 加载更多
	 */
	private void loadMore() {
		// Waits 1500 ms before loading. Pending posts are dropped in onDestroy, so none run after
		// the fragment is destroyed.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				isLoadMore = true;
				// The page is advanced before the request, so after a refresh at page 0 the first
				// load-more asks for page 1.
				currentPage++;
				// Flag 1 makes the reply finish the footer rather than the header.
				bloglist(1, 1,certinfo,choiceinfo);
			}
		}, 1500);
	}

	/**
	 * 刷新数据
	 */
	private void refresh() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				isLoadMore = false;
				// Flag 0 makes the reply finish the header and then enable load-more.
				bloglist(0,1,certinfo,choiceinfo);
			}
		}, 1500);
	}

	// 获取数据

	private void bloglist(final int flag, final int posttion, String cert,
			String choice) {
		// With no stored user, no request is made and the header shows the failure text.
		if (DbManager.getWUserDao(getActivity()).getUser() == null) {
			listview.setRefreshFail("暂无数据");
		} else {
			RequestParams params = new RequestParams();
			String url = Constants.BASE_PIC + "LeCaiService/master/queryMasterOwner.do";
			// Both branches send the same fields and differ only in the page. The refresh branch
			// also empties the accumulator and resets currentPage, so appended rows start fresh.
			if (isLoadMore) {
				params.put("cert", cert);
				params.put("choice", choice);
				params.put("pages", currentPage);
				params.put("userId", DbManager.getWUserDao(getActivity())
						.getUser().getUserId());
			} else {
				lsHeadNews.clear();
				currentPage = 0;
				params.put("cert", cert);
				params.put("choice", choice);
				params.put("pages", "" + 0);
				params.put("userId", DbManager.getWUserDao(getActivity())
						.getUser().getUserId());
			}

			AsyncHttpCilentUtil.post(getActivity(), url, params, new JsonHttp() {
				public void Network(JSONObject json) throws JSONException {
					// Only the response code "200" is accepted. Any other code ends the header or
					// footer with failure. A missing "response" key makes getString throw out of
					// Network.
					if ("200".equals(json.getString("response"))) {

						Gson gson = new Gson();
						infolist = gson.fromJson(json.optString("data"),
								new TypeToken<List<DesigninfoModle>>() {
								}.getType());
						// Also runs on refresh. Because lsHeadNews was cleared before the request,
						// after a refresh it holds just page 0.
						lsHeadNews.addAll(infolist);
						// The flag decides which indicator to end. Only a refresh turns load-more
						// on.
						if (flag == 1) {

							listview.setLoadMoreSuccess();
						} else {
							listview.setRefreshSuccess("加载成功");
							listview.startLoadMore(); // 开启LoadingMore功能
						}

						// isLoadMore is read when the reply arrives, not when the request was
						// sent.
						if (isLoadMore) {
							design.setData(lsHeadNews);
						} else {

							// Warns about an empty first page, and skips the toast when the
							// fragment is no longer attached.
							if (infolist.isEmpty() && getActivity() != null) {
								Toast.makeText(getActivity(), "暂无数据!",
										Toast.LENGTH_SHORT).show();
							}
							if (getActivity() != null) {
								// Every refresh gets a new adapter over infolist, which at this
								// point holds the same rows as lsHeadNews.
								design = new DesignAdater(getActivity(),
										infolist);
								listview.setAdapter(design);
								isLoadMore = false;
							}
						}

					} else {
						if (flag == 1) {

							listview.stopLoadMore();
						} else {
							listview.setRefreshFail("暂无数据");
						}
					}

				}
			});
		}
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		// Each tab stores its filter pair: quanbu "0"/"0", renzhengls "1"/"0", renzhengtp "0"/"1".
		// It highlights itself with 0xffAC8446, greys the other two, logs an analytics event and
		// refreshes at once, without the 1500 ms delay.
		switch (v.getId()) {
		case R.id.fhui:
			Intent intent = new Intent(getActivity(),UserActivity.class);
			startActivity(intent);
			break;
		case R.id.quanbu:
			MobclickAgent.onEvent(getActivity(), "thirdPrivateMasterAllMaster");
            quanbu.setTextColor(0xffAC8446);
			renzhengls.setTextColor(0xff535353);
			renzhengtp.setTextColor(0xff535353);
			certinfo = "0";
			choiceinfo = "0";
			isLoadMore = false;
			bloglist(0, 1,certinfo,choiceinfo);
			break;
		case R.id.renzhengls:
			MobclickAgent.onEvent(getActivity(), "thirdPrivateMasterCertificatedMaster");
            renzhengls.setTextColor(0xffAC8446);
			quanbu.setTextColor(0xff535353);
			renzhengtp.setTextColor(0xff535353);
			certinfo = "1";
			choiceinfo = "0";
			isLoadMore = false;
			bloglist(0, 1,certinfo,choiceinfo);
			break;
		case R.id.renzhengtp:
			MobclickAgent.onEvent(getActivity(), "thirdPrivateMasterCertificatedMatch");
			renzhengtp.setTextColor(0xffAC8446);
            renzhengls.setTextColor(0xff535353);
			quanbu.setTextColor(0xff535353);
			certinfo = "0";
			choiceinfo = "1";
			isLoadMore = false;
			bloglist(0, 1,certinfo,choiceinfo);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null); // 离开后不再刷新
	}
}
