/*
 * Shows the details of one order as read-only text. A caller builds the fragment through
 * newInstance with a map of field labels to string values, and onCreate takes that map back out of
 * the arguments. onCreateView then inflates the layout and has initView copy 29 entries, each into
 * its own TextView. The map is the only state these steps share, so it must be set before the view
 * is built. Values that are the literal text "null" are shown blank.
 */
package cn.GARLAREN.lcclothing.activity.User;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.GARLAREN.lcclothing.R;

import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link OrderExtendMainFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OrderExtendMainFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the map and onCreate reads it back, so both must
     * use this same key.
     */
    private static final String ARG_PARAM = "main";

    /**
     * Order fields keyed by their display labels with string values; it is set in onCreate and
     * read only in initView.
     */
    private HashMap<String, String> hashMap;

    /**
     * One TextView per order field, numbered the same as the tvOrderEMain ids 1 to 29 that
     * initView looks up and fills.
     */
    private TextView tv1 ,tv2,tv3,tv4,tv5 ,tv6 ,tv7,tv8,tv9,tv10 ,tv11 ,tv12,tv13,tv14,tv15
            ,tv16 ,tv17 ,tv18,tv19,tv20,tv21 ,tv22 ,tv23,tv24,tv25,tv26,tv27 ,tv28 ,tv29;

    /**
     * The map goes into the arguments Bundle rather than a field, so it is still there when the
     * system recreates the fragment; HashMap is Serializable, which lets putSerializable store it.
     */
    public static OrderExtendMainFragment newInstance(HashMap<String, String> param) {
        OrderExtendMainFragment fragment = new OrderExtendMainFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework needs this empty public constructor to recreate the fragment, so the data must
     * arrive through newInstance rather than constructor parameters.
     */
    public OrderExtendMainFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment is made without newInstance there are no arguments, and hashMap stays
        // null.
        if (getArguments() != null) {
            // The cast is unchecked; it holds because newInstance only stores a HashMap<String,
            // String> under this key.
            hashMap = (HashMap<String, String>) getArguments().getSerializable(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.frame_order_extend_main, container, false);
        initView(view);
        return view;
    }

    /**
     * All 29 views are found first and filled afterwards, so each id must exist in
     * frame_order_extend_main; each field is read by its Chinese label string as the map key.
     */
    private void initView(View view) {
        tv1 = (TextView) view.findViewById(R.id.tvOrderEMain_1);
        tv2 = (TextView) view.findViewById(R.id.tvOrderEMain_2);
        tv3 = (TextView) view.findViewById(R.id.tvOrderEMain_3);
        tv4 = (TextView) view.findViewById(R.id.tvOrderEMain_4);
        tv5 = (TextView) view.findViewById(R.id.tvOrderEMain_5);
        tv6 = (TextView) view.findViewById(R.id.tvOrderEMain_6);
        tv7 = (TextView) view.findViewById(R.id.tvOrderEMain_7);
        tv8 = (TextView) view.findViewById(R.id.tvOrderEMain_8);
        tv9 = (TextView) view.findViewById(R.id.tvOrderEMain_9);
        tv10 = (TextView) view.findViewById(R.id.tvOrderEMain_10);
        tv11 = (TextView) view.findViewById(R.id.tvOrderEMain_11);
        tv12 = (TextView) view.findViewById(R.id.tvOrderEMain_12);
        tv13 = (TextView) view.findViewById(R.id.tvOrderEMain_13);
        tv14 = (TextView) view.findViewById(R.id.tvOrderEMain_14);
        tv15 = (TextView) view.findViewById(R.id.tvOrderEMain_15);
        tv16 = (TextView) view.findViewById(R.id.tvOrderEMain_16);
        tv17 = (TextView) view.findViewById(R.id.tvOrderEMain_17);
        tv18 = (TextView) view.findViewById(R.id.tvOrderEMain_18);
        tv19 = (TextView) view.findViewById(R.id.tvOrderEMain_19);
        tv20 = (TextView) view.findViewById(R.id.tvOrderEMain_20);
        tv21 = (TextView) view.findViewById(R.id.tvOrderEMain_21);
        tv22 = (TextView) view.findViewById(R.id.tvOrderEMain_22);
        tv23 = (TextView) view.findViewById(R.id.tvOrderEMain_23);
        tv24 = (TextView) view.findViewById(R.id.tvOrderEMain_24);
        tv25 = (TextView) view.findViewById(R.id.tvOrderEMain_25);
        tv26 = (TextView) view.findViewById(R.id.tvOrderEMain_26);
        tv27 = (TextView) view.findViewById(R.id.tvOrderEMain_27);
        tv28 = (TextView) view.findViewById(R.id.tvOrderEMain_28);
        tv29 = (TextView) view.findViewById(R.id.tvOrderEMain_29);

        // "null".equals is called on the literal, so a key missing from the map gives a null value
        // without throwing. A value that is the text "null" is swapped for an empty string; for
        // example, a coupon number of "null" leaves tv14 blank, while "A12" is shown as it is.
        tv1.setText("null".equals(hashMap.get("订单编号")) ? "" : hashMap.get("订单编号"));
        tv2.setText("null".equals(hashMap.get("客户编号")) ? "" : hashMap.get("客户编号"));
        tv3.setText("null".equals(hashMap.get("客户姓名")) ? "" : hashMap.get("客户姓名"));
        tv4.setText("null".equals(hashMap.get("年龄")) ? "" : hashMap.get("年龄"));
        tv5.setText("null".equals(hashMap.get("生日")) ? "" : hashMap.get("生日"));
        tv6.setText("null".equals(hashMap.get("手机")) ? "" : hashMap.get("手机"));
        tv7.setText("null".equals(hashMap.get("邮箱")) ? "" : hashMap.get("邮箱"));
        tv8.setText("null".equals(hashMap.get("地址")) ? "" : hashMap.get("地址"));
        tv9.setText("null".equals(hashMap.get("下单日期")) ? "" : hashMap.get("下单日期"));
        tv10.setText("null".equals(hashMap.get("试衣日期")) ? "" : hashMap.get("试衣日期"));
        tv11.setText("null".equals(hashMap.get("取衣日期")) ? "" : hashMap.get("取衣日期"));
        tv12.setText("null".equals(hashMap.get("订单金额")) ? "" : hashMap.get("订单金额"));
        tv13.setText("null".equals(hashMap.get("抵扣金额")) ? "" : hashMap.get("抵扣金额"));
        tv14.setText("null".equals(hashMap.get("优惠券号")) ? "" : hashMap.get("优惠券号"));
        tv15.setText("null".equals(hashMap.get("实际支付")) ? "" : hashMap.get("实际支付"));
        tv16.setText("null".equals(hashMap.get("备注")) ? "" : hashMap.get("备注"));
        tv17.setText("null".equals(hashMap.get("定制类别")) ? "" : hashMap.get("定制类别"));
        tv18.setText("null".equals(hashMap.get("定制工艺")) ? "" : hashMap.get("定制工艺"));
        tv19.setText("null".equals(hashMap.get("订单属性")) ? "" : hashMap.get("订单属性"));
        tv20.setText("null".equals(hashMap.get("加急")) ? "" : hashMap.get("加急"));
        tv21.setText("null".equals(hashMap.get("试衣")) ? "" : hashMap.get("试衣"));
        tv22.setText("null".equals(hashMap.get("身高")) ? "" : hashMap.get("身高"));
        tv23.setText("null".equals(hashMap.get("体重")) ? "" : hashMap.get("体重"));
        tv24.setText("null".equals(hashMap.get("客户体型")) ? "" : hashMap.get("客户体型"));
        tv25.setText("null".equals(hashMap.get("面料编号")) ? "" : hashMap.get("面料编号"));
        tv26.setText("null".equals(hashMap.get("面料正面")) ? "" : hashMap.get("面料正面"));
        tv27.setText("null".equals(hashMap.get("发票")) ? "" : hashMap.get("发票"));
        tv28.setText("null".equals(hashMap.get("发票内容")) ? "" : hashMap.get("发票内容"));
        // Adding a field needs a new id in the layout, a new TextView field, a lookup above and a
        // line like this one.
        tv29.setText("null".equals(hashMap.get("礼品包装")) ? "" : hashMap.get("礼品包装"));

    }
}
