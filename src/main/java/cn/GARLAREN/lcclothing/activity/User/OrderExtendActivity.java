/*
 * Loads one order's details from the server, flattens the JSON reply into string maps, and shows
 * them as three tabs in a ViewPager. The flow is onCreate, then initView, which reads the intent
 * extras and calls getHttpData. A successful reply fills hashMap, orderNo and stereotype, then
 * sends an empty message to mHandler. mHandler calls initDatas to build the fragments and adapter,
 * then attaches them to the indicator and pager. initDatas reads state that only the response
 * callback writes, so it must not run before a successful parse.
 */
package cn.GARLAREN.lcclothing.activity.User;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.Tool.DialogUtil;
import cn.GARLAREN.lcclothing.utils.ViewPagerIndicator;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrderExtendActivity extends FragmentActivity {

    private Context context = this;
    private ViewPager mViewPager;
    private ViewPagerIndicator mIndicator;
    /**
     * Filled only by initDatas, in the same order as the titles in mDatas, so index i of this list
     * is the page labelled mDatas.get(i); running initDatas a second time would append three more
     * fragments.
     */
    private List<android.support.v4.app.Fragment> mTabContents = new ArrayList<android.support.v4.app.Fragment>();
    private FragmentPagerAdapter mAdapter;

    /**
     * Three titles matching the three fragments added in initDatas: main info, size, style.
     */
    private List<String> mDatas = Arrays.asList("详细信息", "尺寸", "款式");
    private ImageView ivBack;//标题的返回按键

    /**
     * orderId and type come from the launching intent; orderNo is set only while the response is
     * parsed and is then passed to the style fragment.
     */
    private String orderId,type,orderNo;
    private int catId;
    /**
     * Holds the keys orderInfo, orderAdd, orderSpecial, oList, userImages and, when the order has
     * items, items; it stays null until a reply with response "200" has been parsed.
     */
    private HashMap<String, Object> hashMap;
    private ArrayList<HashMap<String, String>> arrayList;
    /**
     * Stays empty when the oList array has no rows, so the style tab's "版型" entry is then an empty
     * string.
     */
    private String stereotype="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_extend);
        /** 将Activity保存到List中**/
        MyApplication.getInstance().addActivity(this);
        // initView also starts the network request, so the layout must already be set for its
        // findViewById calls to find the views.
        initView();
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        // The casts are unchecked; they hold because getHttpData stores exactly these map types
        // under these keys before it sends the message that leads here.
        HashMap<String, String> orderInfo = (HashMap<String, String>) hashMap.get("orderInfo");
        // This value comes from the orderInfos key/value list and is null when the server sent no
        // such key; it is copied into orderAdd so the style tab can show it too.
        String oType = orderInfo.get("对条对格");

        OrderExtendMainFragment fragment1 = OrderExtendMainFragment.newInstance(orderInfo);
        mTabContents.add(fragment1);
        HashMap<String, String> orderSpecial = (HashMap<String, String>) hashMap.get("orderSpecial");
        ArrayList<HashMap<String, String>> oList = (ArrayList<HashMap<String, String>>) hashMap.get("oList");
        ArrayList<HashMap<String, String>> userImages = (ArrayList<HashMap<String, String>>) hashMap.get("userImages");
        // The size fragment receives the measurement rows, the user images, the special
        // requirements and the catId and type from the intent.
        android.support.v4.app.Fragment fragment2 = OrderETopSizeFragment.newInstance(catId, oList, userImages,orderSpecial,type);
        mTabContents.add(fragment2);
        HashMap<String, String> orderAdd = (HashMap<String, String>) hashMap.get("orderAdd");
        // orderAdd is the same map object stored in hashMap, so these puts change the stored map
        // in place rather than a copy.
        orderAdd.put("对条对格", oType);
        orderAdd.put("版型", stereotype);
        // "items" is present only when the items array had at least one entry, and then it holds
        // the last entry's map.
        if (hashMap.get("items") != null) {
            orderAdd.put("图片", ((HashMap<String, String>) hashMap.get("items")).get("picture"));
            orderAdd.put("订单号",((HashMap<String, String>) hashMap.get("items")).get("productNo"));
        }
        android.support.v4.app.Fragment fragment3 = OrderETopStyleFragment.newInstance(orderAdd,catId,type,orderId,orderNo);
        mTabContents.add(fragment3);

        // The adapter hands out the prebuilt fragments by position, so the page count is always
        // the size of mTabContents.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTabContents.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabContents.get(position);
            }

        };



        /**
         * 标题返回按键监听
         */
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.id_vp);
        mIndicator = (ViewPagerIndicator) findViewById(R.id.id_indicator);
        ivBack = (ImageView) findViewById(R.id.ivOrderExtend_back);

        //从上个页面传过来的参数
        Intent it = getIntent();
        orderId = it.getStringExtra("orderId");
        // getInt returns 0 when the bundle has no "catId" entry.
        catId = getIntent().getExtras().getInt("catId");
        type = getIntent().getStringExtra("type");
        // The request is sent every time the activity is created, and the tabs are built only from
        // its reply.
        getHttpData();
    }

    /**
     * The message content is ignored; any message triggers the tab build. Because the Handler is
     * created during construction on the main thread, handleMessage runs on the UI thread, where
     * views may be changed.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The order matters: initDatas must create mAdapter before setAdapter, and the titles
            // must be set before setViewPager selects the first tab, index 0.
            initDatas();
            mIndicator.setTabItemTitles(mDatas);
            mViewPager.setAdapter(mAdapter);
            mIndicator.setViewPager(mViewPager, 0);
        }
    };

    public void getHttpData(){
        /**
         * 网络连接提示框
         */
        final DialogUtil dialogUtil = new DialogUtil(context);
        dialogUtil.getWaiting();

        RequestParams params = new RequestParams();
        // The user id comes from the locally stored user record and is sent with the order id as
        // the request parameters.
        params.put("userId",DbManager.getWUserDao(getApplicationContext()).getUser().getUserId());
        params.put("orderId",orderId);
        AsyncHttpCilentUtil.post(Constants.BASE_PIC + "LeCaiService/order/get.do", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                dialogUtil.dismiss();
                // A non-200 HTTP status only dismisses the dialog; it shows no message and builds
                // no tabs.
                if (statusCode == 200) {
                    if (bytes != null) {
                        try {
                            JSONObject jb = new JSONObject(new String(bytes));
                            // The body's own "response" field must be the string "200"; any other
                            // value leaves the screen empty without a toast.
                            if ("200".equals(jb.getString("response"))) {
                                JSONObject data = jb.getJSONObject("data");
                                hashMap = new HashMap<>();
                                //订单信息
                                JSONArray jsonArray = data.getJSONArray("orderInfos");
                                int size = jsonArray.length();
                                HashMap<String, String> hashMap1 = new HashMap<String, String>();
                                for (int i = 0; i < size; i++) {
                                    JSONObject j = jsonArray.getJSONObject(i);
                                    hashMap1.put(j.getString("key"), j.getString("value"));
                                }
                                //客户信息
                                JSONObject user = data.getJSONObject("user");
                                hashMap1.put("客户编号", user.getString("userId"));
                                hashMap1.put("客户姓名", user.getString("name"));
                                hashMap1.put("生日", user.getString("bathday"));
                                hashMap1.put("身高", user.getString("height"));
                                hashMap1.put("体重", user.getString("weight"));
                                hashMap1.put("年龄",user.getString("age"));
                                hashMap1.put("手机",user.getString("mobile"));
                                hashMap1.put("下单日期", user.getString("createTime"));

                                //其他信息
                                hashMap1.put("订单金额",data.getString("totalPrice"));
                                hashMap1.put("抵扣金额",data.getString("couponPrice"));
                                // These keys are always present with empty values, which keeps the
                                // detail map's set of keys fixed whatever the server sends.
                                hashMap1.put("取衣日期","");
                                hashMap1.put("优惠券号",data.getString("couponCode"));
                                hashMap1.put("实际支付",data.getString("totalFee"));
                                orderNo = data.getString("orderNo");
                                hashMap1.put("订单编号",orderNo);
                                hashMap1.put("备注","");
                                hashMap1.put("加急","");
                                hashMap1.put("定制类别",data.getString("catName"));
                                //面料编号
                                hashMap1.put("面料编号",data.getString("fabricCode"));
                                //发票
                                if("1".equals(data.getString("invoice"))){
                                    hashMap1.put("发票","不要发票");
                                }else if("2".equals(data.getString("invoice"))){
                                    hashMap1.put("发票","个人发票");
                                }else if("3".equals(data.getString("invoice"))){
                                    hashMap1.put("发票","公司发票");
                                }else{
                                    hashMap1.put("发票","");
                                }

                                hashMap1.put("发票内容",data.getString("invoiceTitle"));
                                // Only the exact string "1" means gift wrapping; every other
                                // value, including an empty one, shows "否".
                                if("1".equals(data.getString("gift"))){
                                    hashMap1.put("礼品包装","是");
                                }else{
                                    hashMap1.put("礼品包装","否");
                                }

                                hashMap.put("orderInfo", hashMap1);
                                //订单款式
                                jsonArray = data.getJSONArray("orderAdds");
                                size = jsonArray.length();
                                arrayList = new ArrayList<>();
                                // The style map merges two arrays. The orderAdds key/value pairs
                                // go in first, then each style's styleName is mapped to its
                                // imageName. "productNo" is rewritten on every style row, so the
                                // last style's number is kept.
                                hashMap1 = new HashMap<String, String>();
                                for (int i = 0; i < size; i++) {
                                    JSONObject j = jsonArray.getJSONObject(i);
                                    hashMap1.put(j.getString("key"), j.getString("value"));
                                }

                                JSONArray array = data.getJSONArray("orderStyles");
                                int length = array.length();
                                arrayList = new ArrayList<>();
                                for (int i = 0; i < length; i++) {
                                    JSONObject j = array.getJSONObject(i);
                                    hashMap1.put(j.getString("styleName"), j.getString("imageName"));
                                    hashMap1.put("productNo", j.getString("productNo"));
                                }
                                hashMap.put("orderAdd", hashMap1);

                                //尺寸：订单特殊要求
                                array= data.getJSONArray("orderSpecials");
                                length = array.length();
                                // Repeated shoulder entries are joined with commas. For example,
                                // 左肩膀 values "A" then "B" build "A,B,", and the trim below stores
                                // "A,B". The per-row put inside the loop is replaced by the joined
                                // string after the loop.
                                String leftState="";
                                String rightState="";
                                hashMap1 = new HashMap<String, String>();
                                for (int i = 0; i < length; i++) {
                                    JSONObject j = array.getJSONObject(i);
                                    String key=j.getString("key");
                                    String value=j.getString("value");
                                    if("左肩膀".equals(key)){
                                        leftState+=value+",";
                                    }else if("右肩膀".equals(key)){
                                        rightState+=value+",";
                                    }
                                    hashMap1.put(key, value);
                                }

                                if(!TextUtils.isEmpty(leftState)){
                                    // substring drops only the trailing comma; the isEmpty check
                                    // ensures at least one value was added, so the length is at
                                    // least 1.
                                    hashMap1.put("左肩膀", leftState.substring(0,leftState.length()-1));
                                }
                                if(!TextUtils.isEmpty(rightState)){
                                    hashMap1.put("右肩膀", rightState.substring(0,rightState.length()-1));
                                }

                                hashMap.put("orderSpecial", hashMap1);

                                //尺寸：订单数据
                                array = data.getJSONArray("oList");
                                length = array.length();
                                arrayList = new ArrayList<HashMap<String, String>>();
                                for (int i = 0; i < length; i++) {
                                    JSONObject j = array.getJSONObject(i);
                                    // stereotype is overwritten on every row, so only the last
                                    // row's sampleName, a newline and its sampleRatio reach the
                                    // style tab.
                                    stereotype = j.getString("sampleName")+"\n"+j.getString("sampleRatio");
                                    hashMap1 = new HashMap<String, String>();
                                    hashMap1.put("dataKey", j.getString("dataKey"));
                                    hashMap1.put("dataValue", j.getString("dataValue"));
                                    hashMap1.put("dataSwing", j.getString("dataSwing"));
                                    hashMap1.put("sampleRatio", j.getString("sampleRatio"));
                                    arrayList.add(hashMap1);
                                }
                                hashMap.put("oList", arrayList);

                                //尺寸：图片的信息
                                array = data.getJSONArray("userImages");
                                length = array.length();
                                // Each image becomes a one-entry map so the size fragment gets the
                                // same list-of-maps shape as oList.
                                arrayList = new ArrayList<HashMap<String, String>>();
                                for (int i = 0; i < length; i++) {
                                    JSONObject j = array.getJSONObject(i);
                                    hashMap1 = new HashMap<String, String>();
                                    hashMap1.put("userImage", j.getString("userImage"));
                                    arrayList.add(hashMap1);
                                }
                                hashMap.put("userImages", arrayList);

                                //款式中订单数据
                                array = data.getJSONArray("items");
                                length = array.length();
                                // Each entry replaces the "items" value, so only the last item
                                // survives; an empty array leaves the key absent, and initDatas
                                // then skips the picture and order number.
                                for (int i = 0; i < length; i++) {
                                    JSONObject j= array.getJSONObject(i);
                                    hashMap1 = new HashMap<String, String>();
                                    // Items named "自主设计产品" keep an empty picture; all others take
                                    // the server's picture string.
                                    hashMap1.put("picture", "");
                                    hashMap1.put("detailId", j.getString("detailId"));
                                    hashMap1.put("orderId", j.getString("orderId"));
                                    hashMap1.put("productId", j.getString("productId"));
                                    hashMap1.put("catId", j.getString("catId"));
                                    hashMap1.put("nums", j.getString("nums"));
                                    hashMap1.put("price", j.getString("price"));
                                    hashMap1.put("productName", j.getString("productName"));
                                    hashMap1.put("productNo", j.getString("productNo"));
                                    hashMap1.put("colorImage", j.getString("colorImage"));
                                    hashMap1.put("frontImage", j.getString("frontImage"));
                                    hashMap1.put("sign", j.getString("sign"));
                                    hashMap1.put("type", j.getString("type"));
                                    hashMap1.put("content", j.getString("content"));
                                    if("自主设计产品".equals(hashMap1.get("productName"))){
                                        hashMap1.put("picture", "");
                                    }else{
                                        hashMap1.put("picture", "" + j.getString("picture"));
                                    }
                                    hashMap.put("items", hashMap1);
                                }
                                // The message is sent only after every section has parsed, so
                                // mHandler never sees a partly filled hashMap.
                                Message ms = new Message();
                                mHandler.sendMessage(ms);
                            }

                        } catch (Exception e) {
                            // Any missing key or bad JSON lands here. No message is sent, so the
                            // tabs are never built, and hashMap may stay partly filled.
                            Toast.makeText(getApplicationContext(), "请求失败,请稍候再试!", Toast.LENGTH_SHORT).show();
                            try {
                                e.printStackTrace();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }

                    } else {
                        /**
                         * 请求失败,请稍候再试
                         */
                        Toast.makeText(getApplicationContext(), "请求失败,请稍候再试!",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // A transport failure or an error status reaches this method. It only closes the
            // dialog and shows a network error toast, with no retry.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dialogUtil.dismiss();
                /**
                 * 网络出错,请稍候再试
                 */
                Toast.makeText(getApplicationContext(), "网络出错了,请稍候再试",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

}
