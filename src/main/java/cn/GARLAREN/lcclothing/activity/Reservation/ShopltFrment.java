/*
 * Shows a pull-to-refresh, load-more list of entries fetched by POST from the queryMasterOwner.do
 * service, filtered by three tabs. ZcqListView's refresh and load-more listeners schedule
 * refresh() or loadMore() 1500 ms later on mHandler. Both end in bloglist(), which builds the
 * request from certinfo, choiceinfo, currentPage and isLoadMore, then updates the adapter from the
 * reply and tells the list whether loading succeeded. The tab clicks set the cert/choice pair and
 * call bloglist() at once for a fresh first page. Tapping a row opens ShopdetailsActivity with
 * that row's item, and onDestroy drops any delayed load still pending.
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
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.adapter.ShopltAdter;
import cn.GARLAREN.lcclothing.entity.DesigninfoModle;
import cn.GARLAREN.lcclothing.utils.Zcplist.SimpleFooter;
import cn.GARLAREN.lcclothing.utils.Zcplist.SimpleHeader;
import cn.GARLAREN.lcclothing.utils.Zcplist.ZcqListView;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopltFrment extends Fragment implements View.OnClickListener {
    private ZcqListView listview;
    private Handler mHandler = new Handler();
    private TextView quanbu,renzhengls,renzhengtp;
    private FrameLayout fhui;
    ShopltAdter design;
    View view;
    String certinfo,choiceinfo;
    /**
     * Page index sent as "pages": a refresh resets it to 0 and each load-more raises it before
     * requesting, so the first load-more after a refresh asks for page 1.
     */
    int currentPage = 0;
    /**
     * Chooses between appending and replacing rows. It is read both when the request is built and
     * again in the response callback, so the callback sees the value it has when the reply
     * arrives.
     */
    private boolean isLoadMore;
    /**
     * Every row loaded since the last refresh, handed to the adapter after a load-more; infolist
     * holds only the latest reply's rows.
     */
    private List<DesigninfoModle> lsHeadNews = new ArrayList<DesigninfoModle>();
    private List<DesigninfoModle> infolist = new ArrayList<DesigninfoModle>();
    DesigninfoModle userinfo;
    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view field is still null on the first call, so the layout is inflated with no parent
        // and is not attached.
        view = inflater.inflate(R.layout.shoplt, (ViewGroup) view, false);
        listview = (ZcqListView) view.findViewById(R.id.sishu_list);
        quanbu = (TextView) view.findViewById(R.id.quanbu);
        renzhengls = (TextView) view.findViewById(R.id.renzhengls);
        renzhengtp = (TextView) view.findViewById(R.id.renzhengtp);
        quanbu.setOnClickListener(this);
        renzhengls.setOnClickListener(this);
        renzhengtp.setOnClickListener(this);
        // The tapped position is resolved through the current adapter; rows exist only once a
        // successful refresh reply has set design.
        listview.setOnItemClickListener(new ZcqListView.OnItemClickListener() {

            @Override
            public void onItemClick(ZcqListView parent, View view, int position,
                    long id) {
    			Intent intent = new Intent(getActivity(), ShopdetailsActivity.class);
    			userinfo = design.getItem(position);
    			Bundle mBundle = new Bundle();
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

    private void initEvent() {
        // density is pixels per dp, so the top offset is one dp, e.g. 2 px on a screen with
        // density 2.0.
        float density = getResources().getDisplayMetrics().density;
        listview.setFirstTopOffset((int) density);
        SimpleHeader header = new SimpleHeader(getActivity());

        header.setTextColor(0xff0066aa);
        header.setCircleColor(0xff33bbee);
        listview.setHeadable(header);
        SimpleFooter footer = new SimpleFooter(getActivity());
        footer.setCircleColor(0xff33bbee);
        listview.setFootable(footer);
        // 设置列表项出现动画（从后面的位置到现在的位置）
        listview.setItemAnimForTopIn(R.anim.topitem_in);
        listview.setItemAnimForBottomIn(R.anim.bottomitem_in);
        // Both start listeners only schedule work; the request itself is sent from bloglist() once
        // the delay in refresh() or loadMore() runs out.
        listview.setOnRefreshStartListener(new ZcqListView.OnStartListener() {

            @Override
            public void onStart() {
                refresh();
            }
        });
        listview.setOnLoadMoreStartListener(new ZcqListView.OnStartListener() {

            @Override
            public void onStart() {
                loadMore();

            }
        });
        // Starts the first refresh as soon as the view is built, before any tab is chosen, so
        // certinfo and choiceinfo are still null for that request.
        listview.refresh();// 主动刷新
    }

    private void loadMore() {
        // The delay runs on mHandler so that onDestroy can cancel it; currentPage is raised inside
        // the runnable, at the moment the request is actually sent.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                isLoadMore = true;
                currentPage++;
                bloglist(1,1,certinfo,choiceinfo);

            }
        }, 1500);
    }

    /**
     * to refresh
     */
    private void refresh() {

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoadMore = false;
                // flag 0 marks a refresh. In bloglist() it decides whether the list gets
                // setRefreshSuccess/setRefreshFail or setLoadMoreSuccess/stopLoadMore.
                bloglist(0,1,certinfo,choiceinfo);

            }
        }, 1500);
    }


    /**
     * 加载列表
     */
    private void bloglist(final int flag,final int posttion,String cert,String choice) {
    	// Nothing is sent unless a user is stored locally, since that user's userId goes into
    	// every request.
    	if(DbManager.getWUserDao(getActivity()).getUser() != null){
    	
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        String url = Constants.BASE_PIC + "ShopService/master/queryMasterOwner.do";
        // Both branches send the same four keys; a refresh also empties lsHeadNews and forces page
        // "0".
        if (isLoadMore) {
        	params.put("cert", cert);
        	params.put("choice", choice);
            params.put("pages", currentPage);
            params.put("userId",DbManager.getWUserDao(getActivity()).getUser().getUserId());
            
        } else {
        	lsHeadNews.clear();
            currentPage = 0;
        	params.put("cert", cert);
        	params.put("choice", choice);
            params.put("pages", "0");
            params.put("userId",DbManager.getWUserDao(getActivity()).getUser().getUserId());
        }
        client.post(getActivity(), url, params,
                new AsyncHttpResponseHandler() {
                    @SuppressLint("ResourceAsColor") public void onSuccess(int statusCode, Header[] headers,
                            byte[] responseBody) {
                        // The reply can arrive after the fragment is detached, when getActivity()
                        // returns null and the Toast and list calls below would have no context.
                        if (getActivity() == null) {
                            return; // 已离开本页
                        }
                        if (statusCode == 200) {
                            if (responseBody != null) {
                                try {
                                    JSONObject json = new JSONObject(new String(responseBody));
                                    // The server reports its own result in the "response" field,
                                    // and only the string "200" counts as success even when the
                                    // HTTP status is 200.
                                    if ("200".equals(json.getString("response"))) {
                                        Gson gson = new Gson();
                                        infolist = gson.fromJson(json.optString("data"),
                                                new TypeToken<List<DesigninfoModle>>() {
                                                }.getType());
                                        // Rows are appended to the running list on both paths. On
                                        // a refresh lsHeadNews was cleared when the request was
                                        // built, so it then holds just this page.
                                        lsHeadNews.addAll(infolist);
                                        if (flag == 1) {
                                            listview.setLoadMoreSuccess();
                                        } else {
                                            listview.setRefreshSuccess("加载成功"); // 通知加载成功
                                            // After a successful refresh the list is asked to
                                            // start its load-more straight away.
                                            listview.startLoadMore();
                                        }
                                        if (isLoadMore) {
                                            design.setData(lsHeadNews);
                                        } else {
                                        	if(infolist.isEmpty()){
                                        		 Toast.makeText(getActivity(), "暂无数据!",Toast.LENGTH_SHORT).show();
                                        	}
                                            // A refresh builds a new adapter from this reply's
                                            // rows and replaces any earlier one. A load-more keeps
                                            // the adapter and feeds it the accumulated lsHeadNews.
                                            design = new ShopltAdter(getActivity(),infolist);
                                            listview.setAdapter(design);
                                            isLoadMore = false;
                                        }
                                    } else {
                                        // A reply whose "response" is not "200" ends the pending
                                        // refresh or load-more as a failure, so the list's
                                        // indicator stops.
                                        if (flag == 1) {
                                            listview.stopLoadMore();
                                        } else {
                                            
                                                listview.setRefreshFail("暂无数据");
                                        }
                                    }
                                } catch (JSONException e) {
                                    // Malformed JSON is handled like a rejected reply, so the list
                                    // indicator is stopped either way.
                                    e.printStackTrace();
                                    if (flag == 1) {
                                        listview.stopLoadMore();
                                    } else {
                                        listview.setRefreshFail("暂无数据");
                                    }
                                }
                            } else {
                                Toast.makeText(getActivity(), "请求失败,请稍候再试!",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            byte[] responseBody, Throwable error) {
                        if (getActivity() == null) {
                            return; // 已离开本页
                        }
                        // Any request that does not complete successfully lands here: the user is
                        // told, and the pending refresh or load-more is stopped according to flag.
                        Toast.makeText(getActivity(), "网络出错了,请稍候再试",Toast.LENGTH_SHORT).show();
                        if (flag == 1) {
                            listview.stopLoadMore();
                        } else {
                            listview.setRefreshFail("网络出错了");
                        }
                    }
                });
    	}
    }

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fhui:
			getActivity().finish();
			break;
		case R.id.quanbu:
			// Each tab records an analytics event, highlights itself, blackens the other two and
			// reloads page 0 with no delay. This tab sends cert "0" and choice "0"; each of the
			// other two sets one of them to "1".
			MobclickAgent.onEvent(getActivity(), "AppointmentFirstPrivateMasterAll");//友盟 预约——私人团队——全部
			quanbu.setTextColor(0xffac8446);
			renzhengls.setTextColor(0xff000000);
			renzhengtp.setTextColor(0xff000000);
	        certinfo = "0";
	        choiceinfo = "0";
	        isLoadMore = false;
	        bloglist(0,1,certinfo,choiceinfo);
			break;
		case R.id.renzhengls:
			MobclickAgent.onEvent(getActivity(), "AppointmentFirstPrivateMasterMaster");//友盟 预约——私人团队——导师
			renzhengls.setTextColor(0xffac8446);
			quanbu.setTextColor(0xff000000);
			renzhengtp.setTextColor(0xff000000);
	        certinfo = "1";
	        choiceinfo = "0";
	        isLoadMore = false;
	        bloglist(0,1,certinfo,choiceinfo);
			break;
		case R.id.renzhengtp:
			MobclickAgent.onEvent(getActivity(), "AppointmentFirstPrivateMasterMatch");//友盟 预约——私人团队——搭配师
			renzhengtp.setTextColor(0xffac8446);
			renzhengls.setTextColor(0xff000000);
			quanbu.setTextColor(0xff000000);
	        certinfo = "0";
	        choiceinfo = "1";
	        isLoadMore = false;
	        bloglist(0,1,certinfo,choiceinfo);
			break;
		default:
			break;
		}
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending runnable, so a refresh or load-more scheduled within
        // the last 1500 ms never runs once the fragment is gone.
        mHandler.removeCallbacksAndMessages(null); // 离开后不再刷新
    }
}
