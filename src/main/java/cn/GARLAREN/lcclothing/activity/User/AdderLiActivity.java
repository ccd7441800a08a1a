/*
 * Shows the user's addresses in a pull-to-refresh list and lets each one be picked, edited or
 * deleted. Every onResume empties the shared addinfo list and calls GetAdder. GetAdder posts the
 * user id and appends the parsed server list into addinfo, then tells the AdderLiAdater built on
 * that list to redraw. Tapping a row either hands the address back to the caller, when started
 * with the Receipt extra, or opens AdderUpdateActivity for editing. A long press asks for
 * confirmation before deleteAddress removes the address on the server and reloads. The add button
 * opens XinzAdderActivity, and coming back from any of these screens reloads through onResume.
 */
package cn.GARLAREN.lcclothing.activity.User;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.Base.BaseActivity;
import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.AddressRefreshInterface;
import cn.GARLAREN.lcclothing.Myinterface.DialogClick;
import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.Tool.DialogUtil;
import cn.GARLAREN.lcclothing.activity.Design.XinzAdderActivity;
import cn.GARLAREN.lcclothing.adapter.AdderLiAdater;
import cn.GARLAREN.lcclothing.entity.AdderModle;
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

/**
 * 地址列表
 */

public class AdderLiActivity extends BaseActivity implements android.view.View.OnClickListener, AddressRefreshInterface {

    private Context context = this;
    private Handler mHandler = new Handler();
    private FrameLayout fhui;
    private ZcqListView adder_list;
    AdderLiAdater adder;
    String uaddressId;

    /**
     * Read from the "Receipt" extra; when true the screen behaves as a picker and returns the
     * tapped address instead of opening the editor.
     */
    private boolean Receipt;
    /**
     * Read from the "addressManager" extra and passed only to the adapter.
     */
    private boolean addManager;
    private Button xinzeng;
    private Context cotext;
    private boolean isLoadMore;
    private String userName;
    private String mobile;
    int currentPage = 0;

    /**
     * Backing list handed to the adapter. It is changed in place with clear and addAll, each time
     * followed by notifyDataSetChanged.
     */
    private List<AdderModle> addinfo = new ArrayList<AdderModle>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);// 添加ACT到堆栈
        setContentView(R.layout.adderlist);
        cotext = this;
        Receipt = getIntent().getBooleanExtra("Receipt", false);
        addManager = getIntent().getBooleanExtra("addressManager", false);

        fhui = (FrameLayout) findViewById(R.id.fhui);
        fhui.setOnClickListener(this);

        adder_list = (ZcqListView) findViewById(R.id.adder_list);
        xinzeng = (Button) findViewById(R.id.xinzeng);
        xinzeng.setOnClickListener(this);

        adder_list.setOnItemClickListener(new ZcqListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZcqListView parent, View view, int position, long id) {
                // The position indexes addinfo directly, so the row order must match the order in
                // which GetAdder appended the data.
                AdderModle addinfos = addinfo.get(position);
                if (Receipt) {
                    Intent intent = new Intent();
                    intent.putExtra("name", addinfos.getUserName());
                    intent.putExtra("id", addinfos.getUaddressId());
                    intent.putExtra("phone", addinfos.getMobile());
                    intent.putExtra("address", addinfos.getAddress());
                    // Picker mode sends back name, id, phone and address under result code 105 and
                    // closes this screen.
                    setResult(105, intent);
                    finish();
                } else {
                    Intent intent = new Intent(AdderLiActivity.this, AdderUpdateActivity.class);
                    // AdderUpdateActivity reads the model back with getSerializableExtra. The
                    // "update" flag makes that screen post to update.do instead of insert.do.
                    intent.putExtra("addinfos", addinfos);
                    intent.putExtra("update", true);
                    startActivity(intent);
                }
            }
        });

        adder_list.setOnItemLongClickListener(new ZcqListView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(ZcqListView parent, View view, int position, long id) {
                // The id comes from the adapter's item, is kept in the field, and is passed to the
                // confirmation dialog.
                uaddressId = adder.getItem(position).getUaddressId();
                showdialog(uaddressId);
                return true;
            }
        });

        // This activity is passed as the AddressRefreshInterface, so the adapter can call
        // refreshAddress back.
        adder = new AdderLiAdater(this, addinfo, addManager, this);
        adder_list.setAdapter(adder);
    }

    /**
     * No leaves everything unchanged; Yes deletes the id captured when the dialog was opened.
     */
    private void showdialog(final String uaddressId) {
        DialogUtil dialogUtil = new DialogUtil(cotext);
        dialogUtil.setOutDialog("你确定要删除吗？", new DialogClick() {
            @Override
            public void No() {

            }

            @Override
            public void Yes() {
                deleteAddress(uaddressId);
            }
        });
    }

    /**
     * 删除地址
     */
    protected void deleteAddress(String uaddressIdn) {
        String url = Constants.BASE_PIC + "AppService/address/remove.do";
        RequestParams params = new RequestParams();
        params.put("uaddressId", uaddressIdn);

        AsyncHttpCilentUtil.post(context, url, params, new JsonHttp() {
            @Override
            public void Network(JSONObject json) throws JSONException {
                // Success means the reply's "response" field equals the string "200". Any other
                // value shows the failure toast and leaves the list as it is.
                if ("200".equals(json.getString("response"))) {
                    Toast.makeText(cotext, "删除成功", Toast.LENGTH_SHORT).show();
                    // The list is emptied and redrawn before GetAdder(0, 1) fetches again, so the
                    // deleted row is gone even before new data arrives.
                    addinfo.clear();
                    adder.notifyDataSetChanged();
                    isLoadMore = false;
                    GetAdder(0, 1);
                } else {
                    Toast.makeText(cotext, "删除失败,请稍候再试!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 添加刷新加载
     */
    private void GetAdder(final int flag, int posttion) {
        // Posts the current user id from the local user table to query.do. flag picks the
        // list-state call: 1 completes a load-more, anything else completes a refresh and then
        // starts load-more.
        RequestParams params = new RequestParams();
        String url = Constants.BASE_PIC + "AppService/address/query.do";
        if (isLoadMore) {
            params.put("userId", DbManager.getWUserDao(getApplicationContext()).getUser().getUserId());
        } else {
            params.put("userId", DbManager.getWUserDao(getApplicationContext()).getUser().getUserId());
        }

        AsyncHttpCilentUtil.post(context, url, params, new JsonHttp() {
            @Override
            public void Network(JSONObject json) throws JSONException {
                if ("200".equals(json.getString("response"))) {
                    Gson gson = new Gson();
                    // Gson needs the TypeToken to build a List of AdderModle from the "data"
                    // string. The rows are appended, not replaced, so every caller clears addinfo
                    // first to avoid duplicate entries.
                    List<AdderModle> add = gson.fromJson(json.optString("data"), new TypeToken<List<AdderModle>>() {
                    }.getType());
                    addinfo.addAll(add);
                    adder.notifyDataSetChanged();
                    // Both calls in this activity pass flag 0, so the refresh-success branch runs
                    // and shows "加载成功".
                    if (flag == 1) {
                        adder_list.setLoadMoreSuccess();
                    } else {
                        adder_list.setRefreshSuccess("加载成功");
                        adder_list.startLoadMore();
                    }
                    if (!isLoadMore) {
                        // A successful reply with no addresses still shows the empty-data toast.
                        if (addinfo.isEmpty()) {
                            Toast.makeText(cotext, "暂无数据!", Toast.LENGTH_SHORT).show();
                        }
                        isLoadMore = false;
                    }
                } else {
                    // On a non-200 reply, flag 1 only stops the load-more; otherwise the refresh
                    // is marked failed with "暂无数据".
                    if (flag == 1) {
                        adder_list.stopLoadMore();
                    } else {
                        adder_list.setRefreshFail("暂无数据");
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fhui:
                finish();
                break;

            case R.id.xinzeng:
                Intent intent = new Intent(this, XinzAdderActivity.class);
                intent.putExtra("settingMoren", true);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Header, footer and listeners are installed again, and the list is cleared and refetched
        // each time the screen comes to the front, for example after an edit or an add.
        initEvent();
        addinfo.clear();
        GetAdder(0, 1);
    }

    private void initEvent() {
        // 设置第一个选项的顶部偏移量
        float density = getResources().getDisplayMetrics().density;
        // The offset is the display density in pixels, cut to an int: a density of 2.75 gives an
        // offset of 2.
        adder_list.setFirstTopOffset((int) density);
        // 添加头部文件
        SimpleHeader header = new SimpleHeader(this);
        // Colours are ARGB ints with full alpha.
        header.setTextColor(0xff0066aa);
        header.setCircleColor(0xff33bbee);
        adder_list.setHeadable(header);

        // 添加底部文件
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff33bbee);
        adder_list.setFootable(footer);

        // 设置Item增加动画
        adder_list.setItemAnimForTopIn(R.anim.topitem_in);
        adder_list.setItemAnimForBottomIn(R.anim.bottomitem_in);
        adder_list.setOnRefreshStartListener(new ZcqListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });

        adder_list.setOnLoadMoreStartListener(new ZcqListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });

    }

    /**
     * Only schedules a call that marks load-more as succeeded after 1500 ms; addinfo is not
     * changed.
     */
    private void loadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adder_list.setLoadMoreSuccess();
            }
        }, 1500);
    }

    /**
     * After 1500 ms the pull-to-refresh is marked successful; no request is sent and addinfo is
     * not changed.
     */
    private void refresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adder_list.setRefreshSuccess();
            }
        }, 1500);
    }

    /**
     * Called from the adapter; it reinstalls the list header, footer and listeners without
     * fetching data.
     */
    @Override
    public void refreshAddress() {
        initEvent();
    }
}
