/*
 * Shows paged comments for the master whose id arrives as "MasterId", in a pull-to-refresh list
 * that also loads more. Refresh and load-more wait 1.5 s, then call bloglist with flag 0 or 1.
 * isLoadMore and currentPage choose which page is requested. A refresh clears the collected rows,
 * asks for page 0, builds a new adapter and at once starts a load-more. Each load-more asks for
 * the next page and appends it to lsHeadNews.
 */
package cn.GARLAREN.lcclothing.activity.Design;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.adapter.DetailAdater;
import cn.GARLAREN.lcclothing.entity.PlasModle;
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

public class EvaluateActivity extends Activity {
	private Context context=this;
	private DetailAdater datails;
	private List<PlasModle> plusinfo = new ArrayList<PlasModle>();
	private List<PlasModle> lsHeadNews = new ArrayList<PlasModle>();
	private ZcqListView detailslist;
	private FrameLayout fhui;//返回
	private Handler mHandler = new Handler();
	private boolean isLoadMore;//是否为加载更多
	private int currentPage = 0; //分页
	private String MasterId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 MasterId=getIntent().getStringExtra("MasterId");
		setContentView(R.layout.evaluate_activity);
		fhui = (FrameLayout) findViewById(R.id.fhui);
		detailslist=(ZcqListView)findViewById(R.id.detailslist);
		fhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		initEvent();
	}
	private void initEvent() {//初始化、设置控件样式等
		//首次下拉刷新的大小位置设置
        float density=getResources().getDisplayMetrics().density;
        // Sets the first pull offset in pixels to the density truncated to int, so a density of
        // 2.75 gives 2.
        detailslist.setFirstTopOffset((int)density);
        //设置text颜色，设置圆的颜色
		SimpleHeader header = new SimpleHeader(context);
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		detailslist.setHeadable(header);
		
		//设置加载更多的样式（可自定义）
		SimpleFooter footer = new SimpleFooter(context);
		footer.setCircleColor(0xff33bbee);
		detailslist.setFootable(footer);
		//设置无刷新动画时的效果资源ID
		detailslist.setItemAnimForTopIn(R.anim.topitem_in);
		detailslist.setItemAnimForBottomIn(R.anim.bottomitem_in);
		//刷新、更多监听器
		detailslist.setOnRefreshStartListener(new ZcqListView.OnStartListener() {
			@Override
			public void onStart() {
				refresh();
			}
		});
		detailslist.setOnLoadMoreStartListener(new ZcqListView.OnStartListener() {
			@Override
			public void onStart() {
				loadMore();
			}
		});
		//自动刷新
		detailslist.refresh();
	}
	private void loadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isLoadMore=true;
				//分页
				currentPage++;
				bloglist(1,1);
			}
		}, 1500);
	}
	private void refresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isLoadMore=false;
				bloglist(0,1);
			}
		}, 1500);
	}

	/**
	 * flag picks the list callback (1 is load-more, 0 is refresh); posttion is not read.
	 */
	private void bloglist( final int flag,int posttion) {
		RequestParams params=new RequestParams();
		String url=Constants.BASE_PIC + "LeCaiService/comment/query.do";
		if (isLoadMore) {
			params.put("masterId", MasterId);
			params.put("pages", currentPage);
		} else {//去除listview数据
			// Refresh restarts paging: rows collected so far are dropped and page 0 is requested.
			lsHeadNews.clear();
			currentPage=0;
			params.put("masterId", MasterId);
			params.put("pages", 0);
			
		}
		AsyncHttpCilentUtil.post(context, url, params, new JsonHttp() {

			@Override
			public void Network(JSONObject json) throws JSONException {
				if ("200".equals(json.getString("response"))) {
					Gson gson=new Gson();
	                plusinfo=gson.fromJson(json.optString("data"), new TypeToken<List<PlasModle>>(){}.getType());
					// Rows are appended to lsHeadNews on both paths, so after a refresh it holds
					// page 0 ready for the pages that load-more adds.
					lsHeadNews.addAll(plusinfo);
					if (flag==1) {
						detailslist.setLoadMoreSuccess();
					}else{
					detailslist.setRefreshSuccess("加载成功");
					// Chains a load-more straight after a successful refresh, so page 1 is fetched
					// without the user scrolling.
					detailslist.startLoadMore();//调用此方法就自动启动loadMore了
					}
					if (flag==1) {
						//设置数据
						datails.setData(lsHeadNews);
					}else{
						if(plusinfo.isEmpty()){
							Toast.makeText(context, "暂无数据!", Toast.LENGTH_SHORT).show();
						}
						// After a refresh the adapter is rebuilt from this page's rows alone.
						datails = new DetailAdater(context, plusinfo);
						detailslist.setAdapter(datails);
						isLoadMore=false;
					}
				} else {
					if (flag==1) {
						detailslist.stopLoadMore();
						// Undoes the increment from loadMore so the page that failed is retried.
						currentPage--;
					}else{
					detailslist.setRefreshFail("暂无数据");
					}
				}

			}
		});

	}

}
