/*
 * Shows the style details of one ordered garment as a collapsible list of labelled values,
 * together with either a picture or a web page of the style. A caller builds the fragment with
 * newInstance, onCreate reads the arguments back into fields, and onCreateView hands the inflated
 * view to initView. initView picks a child layout by catId, binds its text views and fills them
 * from mParam lookups keyed by Chinese attribute labels. The shared tv fields are bound in two
 * steps: onView binds the first eight, then the category method binds and fills the rest, so
 * onView must run first. A picture path in mParam is loaded into ivStyle; without one, a page
 * addressed from the category name and order identifiers is loaded into webView, and two header
 * taps toggle the list and whichever picture view is in use.
 */
package cn.GARLAREN.lcclothing.activity.User;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.ImageLoaderUtils;
import cn.GARLAREN.lcclothing.utils.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 */
public class OrderETopStyleFragment extends Fragment {

    /**
     * Bundle keys; each pairs with one newInstance parameter and is read back under the same key
     * in onCreate.
     */
    private static final String ARG_PARAM1 = "map";
    private static final String ARG_PARAM2 = "catId";
    private static final String ARG_PARAM3 = "type";
    private static final String ARG_PARAM4 = "orderId";
    private static final String ARG_PARAM5 = "orderNo";
    /**
     * Visibility flags for the detail list and the picture view; both start false, so the first
     * tap on either header shows its view.
     */
    private boolean isTop = false;
    private boolean isImage = false;
    /**
     * Category code supplied by the caller; initView switches on it to choose the child layout and
     * the value of name.
     */
    private int catId;
    private String type;
    private String orderId;
    private String orderNo;
    /**
     * Category segment of the style page address; stays empty when catId matches none of the
     * numbered cases.
     */
    private String name = "";
    /**
     * Order attributes keyed by Chinese labels; every lookup in this class falls back to an empty
     * string when a key is absent.
     */
    private HashMap<String, String> mParam;
    private LinearLayout linearLayout;

    private ImageView ivStyle;
    /**
     * Label slots shared by all categories: the same field shows a different attribute depending
     * on the inflated layout, for example tv5 gets 扣线颜色 in the jacket view but 裤缝 in the trouser
     * view.
     */
    private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11, tv12, tv13;
    private TextView tv14, tv15, tv16, tv17, tv18, tv19, tv20, tv21, tv22, tv23;
    private TextView tv24, tv25, tv26, tv27, tv28, tv29;
    private TextView tvTop, tvBrand, tvContent, tvLine, tvFont, tvSite, tvImage;
    private WebView webView;
    private WebSettings settings;

    /**
     * Packs the five values into the argument bundle instead of fields, so the framework can hand
     * them back through getArguments when it recreates the fragment.
     */
    public static OrderETopStyleFragment newInstance(HashMap<String, String> param, int catId, String type, String orderId, String orderNo) {
        OrderETopStyleFragment fragment = new OrderETopStyleFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param);
        args.putInt(ARG_PARAM2, catId);
        args.putString(ARG_PARAM3, type);
        args.putString(ARG_PARAM4, orderId);
        args.putString(ARG_PARAM5, orderNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults, and catId 0 sends initView to its
        // default branch.
        if (getArguments() != null) {
            // Unchecked cast; the stored object is the HashMap given to newInstance under the same
            // key.
            mParam = (HashMap<String, String>) getArguments().getSerializable(ARG_PARAM1);
            catId = getArguments().getInt(ARG_PARAM2);
            type = getArguments().getString(ARG_PARAM3);
            orderId = getArguments().getString(ARG_PARAM4);
            orderNo = getArguments().getString(ARG_PARAM5);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frame_order_extend_style, container, false);
        // Binding and filling finish before the view is returned, so the data is in place when the
        // fragment first appears.
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Container that receives the inflated category layout and whose visibility the tvTop tap
        // toggles.
        linearLayout = (LinearLayout) view.findViewById(R.id.lyOrderEStyle);
        ivStyle = (ImageView) view.findViewById(R.id.ivOrderEStyle);
        tvTop = (TextView) view.findViewById(R.id.tvOrderEStyle_style);
        tvImage = (TextView) view.findViewById(R.id.tvOrderEStyle_Image);
        webView = (WebView) view.findViewById(R.id.wbOrderEStyle);
        //1://套装
        //2://西服
        //3://西裤
        //5://衬衫
        //4://马甲
        View childView;
        // Each numbered case inflates its own layout, calls onView for tv1 to tv8 and then the
        // category method for the remaining slots; pantView takes no view because all eight of its
        // labels come from onView.
        switch (catId) {
            case 1:
                name = "taozhuang";
                // With a null root the layout is inflated detached, and it is attached later by
                // addView on linearLayout.
                childView = LayoutInflater.from(getActivity()).inflate(R.layout.view_tao_style, null, false);
                onView(childView);
                taoView(childView);
                break;
            case 2:
                name = "xifu";
                childView = LayoutInflater.from(getActivity()).inflate(R.layout.view_top_style, null, false);
                onView(childView);
                topView(childView);
                break;
            case 3:
                name = "xiku";
                childView = LayoutInflater.from(getActivity()).inflate(R.layout.view_pants_style, null, false);
                onView(childView);
                pantView();
                break;
            case 4:
                name = "majia";
                childView = LayoutInflater.from(getActivity()).inflate(R.layout.view_waistcoat_style, null, false);
                onView(childView);
                waistcoat(childView);
                break;
            case 5:
                name = "chenshan";
                childView = LayoutInflater.from(getActivity()).inflate(R.layout.view_shirt_style, null, false);
                onView(childView);
                shirtView(childView);
                break;
            // An unknown code still inflates the jacket layout so the brand and embroidery lookups
            // below find views, but no tv slot is bound or filled and name stays empty.
            default:
                childView = LayoutInflater.from(getActivity()).inflate(R.layout.view_top_style, null, false);
                break;
        }
        // Looked up in every category layout; their text is set without a null check, so each
        // layout inflated above has to carry these ids.
        tvBrand = (TextView) childView.findViewById(R.id.tvOrderEStyle_brand);
        tvContent = (TextView) childView.findViewById(R.id.tvOrderEStyle_content);
        tvLine = (TextView) childView.findViewById(R.id.tvOrderEStyle_line);
        tvFont = (TextView) childView.findViewById(R.id.tvOrderEStyle_font);
        tvSite = (TextView) childView.findViewById(R.id.tvOrderEStyle_site);

        // Brand and embroidery values appear in every category, which is why they are filled here
        // rather than in the per-category methods.
        tvBrand.setText(mParam.get("商标") == null ? "" : mParam.get("商标"));
        tvContent.setText(mParam.get("绣字") == null ? "" : mParam.get("绣字"));
        tvLine.setText(mParam.get("绣花线") == null ? "" : mParam.get("绣花线"));
        tvFont.setText(mParam.get("绣字体") == null ? "" : mParam.get("绣字体"));
        tvSite.setText(mParam.get("绣字位置") == null ? "" : mParam.get("绣字位置"));

        //以下方法用于访问网络中的图片
        String image = mParam.get("图片") == null ? "" : mParam.get("图片");
        // The picture path selects the display mode: a non-empty path shows a static image, while
        // an absent or empty one loads a rendered web page instead.
        if (!image.isEmpty()) {
            // The stored path is relative and is appended to Constants.BASE_PIC, the same base the
            // web page address below starts from.
            ImageLoaderUtils.setImage(Constants.BASE_PIC + image, ivStyle);
        } else {

            //选择支持屏幕缩放  
            settings = webView.getSettings();
            // Built-in zoom is enabled here and turned off again further down, so the final
            // settings leave the page without pinch zoom or zoom buttons.
            settings.setBuiltInZoomControls(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // Wide viewport together with overview mode lets the page lay out at its declared
            // width and then scale down to fit the WebView.
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setSavePassword(true);
            settings.setSaveFormData(true);
            // Script, geolocation and DOM storage are switched on for whatever the loaded page
            // runs.
            settings.setJavaScriptEnabled(true);
            settings.setGeolocationEnabled(true);
            // Geolocation data is kept in a private app directory named geolocation, which getDir
            // creates when it does not yet exist.
            settings.setGeolocationDatabasePath(getActivity().getDir("geolocation", Context.MODE_PRIVATE).getPath());
            settings.setDomStorageEnabled(true);
            webView.requestFocus();
            settings.setBuiltInZoomControls(false);
            // 设置不支持缩放  
            settings.setSupportZoom(false);
            // 设置不显示缩放工具  
            settings.setDisplayZoomControls(false);
            // Builds the page address from the category name, for example name xifu gives BASE_PIC
            // + StyleService/styleHtml/xifuOrder.jsp?productNo=...&orderId=...; an empty name
            // leaves the file part as just Order.jsp.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(Constants.BASE_PIC + "StyleService/styleHtml/" + name + "Order.jsp?");
            stringBuilder.append("productNo=");
            // productNo prefers the 订单号 entry of mParam and falls back to the orderNo argument;
            // both query values are URL-encoded so characters such as spaces or & cannot split the
            // query.
            stringBuilder.append(encodeQueryValue(mParam.get("订单号") == null ? orderNo : mParam.get("订单号")));
            stringBuilder.append("&orderId=");
            // A null orderId is sent as the text null, because encodeQueryValue converts its input
            // with String.valueOf.
            stringBuilder.append(encodeQueryValue(orderId));
            //加载图片
            webView.loadUrl(stringBuilder.toString());
            // A plain WebViewClient keeps links followed from the page inside this WebView instead
            // of handing them to an external browser.
            webView.setWebViewClient(new WebViewClient());

        }
        // The child layout is added in both display modes; afterwards only its visibility changes.
        linearLayout.addView(childView);

        // Each tap flips isTop and sets the visibility to match, so starting from false the taps
        // alternate show, hide, show.
        tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTop) {
                    linearLayout.setVisibility(View.GONE);
                    isTop = false;
                } else {
                    linearLayout.setVisibility(View.VISIBLE);
                    isTop = true;
                }
            }
        });
        // image is captured from initView, so the branch is fixed for the life of this view: with
        // a picture path the ImageView is toggled, otherwise the WebView, and both cases share the
        // isImage flag.
        tvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!image.isEmpty()) {
                    if (isImage) {
                        ivStyle.setVisibility(View.GONE);
                        isImage = false;
                    } else {
                        ivStyle.setVisibility(View.VISIBLE);
                        isImage = true;
                    }
                } else {
                    if (isImage) {
                        webView.setVisibility(View.GONE);
                        isImage = false;
                    } else {
                        webView.setVisibility(View.VISIBLE);
                        isImage = true;
                    }
                }
            }
        });
    }

    //设置套装视图
    private void taoView(View childView) {
        // Suit layout combines jacket slots tv1 to tv21 with trouser slots tv22 to tv29; it relies
        // on onView having bound tv1 to tv8 beforehand.
        tv9 = (TextView) childView.findViewById(R.id.tvOrderEStyle_9);
        tv10 = (TextView) childView.findViewById(R.id.tvOrderEStyle_10);
        tv11 = (TextView) childView.findViewById(R.id.tvOrderEStyle_11);
        tv12 = (TextView) childView.findViewById(R.id.tvOrderEStyle_12);
        tv13 = (TextView) childView.findViewById(R.id.tvOrderEStyle_13);
        tv14 = (TextView) childView.findViewById(R.id.tvOrderEStyle_14);
        tv15 = (TextView) childView.findViewById(R.id.tvOrderEStyle_15);
        tv16 = (TextView) childView.findViewById(R.id.tvOrderEStyle_16);
        tv17 = (TextView) childView.findViewById(R.id.tvOrderEStyle_17);
        tv18 = (TextView) childView.findViewById(R.id.tvOrderEStyle_18);
        tv19 = (TextView) childView.findViewById(R.id.tvOrderEStyle_19);
        tv20 = (TextView) childView.findViewById(R.id.tvOrderEStyle_20);
        tv21 = (TextView) childView.findViewById(R.id.tvOrderEStyle_21);
        tv22 = (TextView) childView.findViewById(R.id.tvOrderEStyle_22);
        tv23 = (TextView) childView.findViewById(R.id.tvOrderEStyle_23);
        tv24 = (TextView) childView.findViewById(R.id.tvOrderEStyle_24);
        tv25 = (TextView) childView.findViewById(R.id.tvOrderEStyle_25);
        tv26 = (TextView) childView.findViewById(R.id.tvOrderEStyle_26);
        tv27 = (TextView) childView.findViewById(R.id.tvOrderEStyle_27);
        tv28 = (TextView) childView.findViewById(R.id.tvOrderEStyle_28);
        tv29 = (TextView) childView.findViewById(R.id.tvOrderEStyle_29);

        // Same keys as topView for the jacket part, except that tv1 reads 扣型 where the jacket view
        // reads 版型.
        tv1.setText(mParam.get("扣型") == null ? "" : mParam.get("扣型"));
        tv2.setText(mParam.get("驳头型") == null ? "" : mParam.get("驳头型"));
        tv3.setText(mParam.get("驳头镶色丁") == null ? "" : mParam.get("驳头镶色丁"));
        tv4.setText(mParam.get("扣眼线") == null ? "" : mParam.get("扣眼线"));
        tv5.setText(mParam.get("扣线颜色") == null ? "" : mParam.get("扣线颜色"));
        tv6.setText(mParam.get("上衣钮扣") == null ? "" : mParam.get("上衣钮扣"));
        tv7.setText(mParam.get("口袋类型") == null ? "" : mParam.get("口袋类型"));
        tv8.setText(mParam.get("口袋镶色丁") == null ? "" : mParam.get("口袋镶色丁"));
        tv9.setText(mParam.get("外烟袋") == null ? "" : mParam.get("外烟袋"));
        tv10.setText(mParam.get("手巾袋") == null ? "" : mParam.get("手巾袋"));
        tv11.setText(mParam.get("挂面") == null ? "" : mParam.get("挂面"));
        tv12.setText(mParam.get("内里") == null ? "" : mParam.get("内里"));
        tv13.setText(mParam.get("后衩") == null ? "" : mParam.get("后衩"));
        tv14.setText(mParam.get("袖衩") == null ? "" : mParam.get("袖衩"));
        tv15.setText(mParam.get("对条对格") == null ? "" : mParam.get("对条对格"));
        tv16.setText(mParam.get("袖子里布") == null ? "" : mParam.get("袖子里布"));
        tv17.setText(mParam.get("手巾袋色丁") == null ? "" : mParam.get("手巾袋色丁"));
        tv18.setText(mParam.get("插画眼") == null ? "" : mParam.get("插画眼"));
        tv19.setText(mParam.get("挂面沿边") == null ? "" : mParam.get("挂面沿边"));
        tv20.setText(mParam.get("里布") == null ? "" : mParam.get("里布"));
        tv21.setText(mParam.get("拱针") == null ? "" : mParam.get("拱针"));

        // These eight trouser keys are the ones pantView puts in tv1 to tv8, shifted here to tv22
        // to tv29.
        tv22.setText(mParam.get("前袋") == null ? "" : mParam.get("前袋"));
        tv23.setText(mParam.get("后袋") == null ? "" : mParam.get("后袋"));
        tv24.setText(mParam.get("腰头") == null ? "" : mParam.get("腰头"));
        tv25.setText(mParam.get("打褶") == null ? "" : mParam.get("打褶"));
        tv26.setText(mParam.get("裤缝") == null ? "" : mParam.get("裤缝"));
        tv27.setText(mParam.get("裤脚") == null ? "" : mParam.get("裤脚"));
        tv28.setText(mParam.get("裤腰里布") == null ? "" : mParam.get("裤腰里布"));
        tv29.setText(mParam.get("裤子钮扣") == null ? "" : mParam.get("裤子钮扣"));
    }

    //设置西裤视图
    private void pantView() {
        // Uses only the eight slots bound by onView, which is why this method needs no child view
        // argument.
        tv1.setText(mParam.get("前袋") == null ? "" : mParam.get("前袋"));
        tv2.setText(mParam.get("后袋") == null ? "" : mParam.get("后袋"));
        tv3.setText(mParam.get("腰头") == null ? "" : mParam.get("腰头"));
        tv4.setText(mParam.get("打褶") == null ? "" : mParam.get("打褶"));
        tv5.setText(mParam.get("裤缝") == null ? "" : mParam.get("裤缝"));
        tv6.setText(mParam.get("裤脚") == null ? "" : mParam.get("裤脚"));
        tv7.setText(mParam.get("裤腰里布") == null ? "" : mParam.get("裤腰里布"));
        tv8.setText(mParam.get("裤子钮扣") == null ? "" : mParam.get("裤子钮扣"));

    }

    //设置马甲视图
    private void waistcoat(View childView) {
        // The waistcoat layout has nine labels, so tv9 is the only slot bound beyond the eight
        // from onView.
        tv9 = (TextView) childView.findViewById(R.id.tvOrderEStyle_9);
        tv1.setText(mParam.get("扣数") == null ? "" : mParam.get("扣数"));
        tv2.setText(mParam.get("下口袋") == null ? "" : mParam.get("下口袋"));
        tv3.setText(mParam.get("下摆") == null ? "" : mParam.get("下摆"));
        tv4.setText(mParam.get("胸口袋") == null ? "" : mParam.get("胸口袋"));
        tv5.setText(mParam.get("后背") == null ? "" : mParam.get("后背"));
        tv6.setText(mParam.get("里布") == null ? "" : mParam.get("里布"));
        tv7.setText(mParam.get("纽扣") == null ? "" : mParam.get("纽扣"));
        tv8.setText(mParam.get("后片") == null ? "" : mParam.get("后片"));
        // 对条对格 is also read by the jacket and suit views, where it fills tv15 instead of tv9.
        tv9.setText(mParam.get("对条对格") == null ? "" : mParam.get("对条对格"));
    }

    //设置衬衫视图
    private void shirtView(View childView) {
        // The shirt layout has twenty labels, so tv9 to tv20 are bound here on top of the eight
        // from onView.
        tv9 = (TextView) childView.findViewById(R.id.tvOrderEStyle_9);
        tv10 = (TextView) childView.findViewById(R.id.tvOrderEStyle_10);
        tv11 = (TextView) childView.findViewById(R.id.tvOrderEStyle_11);
        tv12 = (TextView) childView.findViewById(R.id.tvOrderEStyle_12);
        tv13 = (TextView) childView.findViewById(R.id.tvOrderEStyle_13);
        tv14 = (TextView) childView.findViewById(R.id.tvOrderEStyle_14);
        tv15 = (TextView) childView.findViewById(R.id.tvOrderEStyle_15);
        tv16 = (TextView) childView.findViewById(R.id.tvOrderEStyle_16);
        tv17 = (TextView) childView.findViewById(R.id.tvOrderEStyle_17);
        tv18 = (TextView) childView.findViewById(R.id.tvOrderEStyle_18);
        tv19 = (TextView) childView.findViewById(R.id.tvOrderEStyle_19);
        tv20 = (TextView) childView.findViewById(R.id.tvOrderEStyle_20);

        // Keys such as 下摆 and 纽扣 also appear in other categories; since one fragment shows one
        // category, the same key can fill different slots without clashing.
        tv1.setText(mParam.get("版型") == null ? "" : mParam.get("版型"));
        tv2.setText(mParam.get("背褶") == null ? "" : mParam.get("背褶"));
        tv3.setText(mParam.get("口袋") == null ? "" : mParam.get("口袋"));
        tv4.setText(mParam.get("衬衣纽扣") == null ? "" : mParam.get("衬衣纽扣"));
        tv5.setText(mParam.get("领子") == null ? "" : mParam.get("领子"));
        tv6.setText(mParam.get("门襟") == null ? "" : mParam.get("门襟"));
        tv7.setText(mParam.get("下摆") == null ? "" : mParam.get("下摆"));
        tv8.setText(mParam.get("袖扣") == null ? "" : mParam.get("袖扣"));

        tv9.setText(mParam.get("领子插片") == null ? "" : mParam.get("领子插片"));
        tv10.setText(mParam.get("双层领") == null ? "" : mParam.get("双层领"));
        tv11.setText(mParam.get("上领面") == null ? "" : mParam.get("上领面"));
        tv12.setText(mParam.get("上领里") == null ? "" : mParam.get("上领里"));
        tv13.setText(mParam.get("扣眼线") == null ? "" : mParam.get("扣眼线"));
        tv14.setText(mParam.get("纽扣") == null ? "" : mParam.get("纽扣"));
        tv15.setText(mParam.get("袖口面") == null ? "" : mParam.get("袖口面"));
        tv16.setText(mParam.get("袖口里") == null ? "" : mParam.get("袖口里"));
        tv17.setText(mParam.get("下领面") == null ? "" : mParam.get("下领面"));
        tv18.setText(mParam.get("下领里") == null ? "" : mParam.get("下领里"));
        tv19.setText(mParam.get("衬衫切线") == null ? "" : mParam.get("衬衫切线"));
        tv20.setText(mParam.get("袖克夫宽度") == null ? "" : mParam.get("袖克夫宽度"));


    }
    //各款式共用的前八项控件
    private void onView(View childView) {
        // Binds against the layout just inflated in initView; findViewById returns null for any id
        // the layout lacks, leaving that field null.
        tv1 = (TextView) childView.findViewById(R.id.tvOrderEStyle_1);
        tv2 = (TextView) childView.findViewById(R.id.tvOrderEStyle_2);
        tv3 = (TextView) childView.findViewById(R.id.tvOrderEStyle_3);
        tv4 = (TextView) childView.findViewById(R.id.tvOrderEStyle_4);
        tv5 = (TextView) childView.findViewById(R.id.tvOrderEStyle_5);
        tv6 = (TextView) childView.findViewById(R.id.tvOrderEStyle_6);
        tv7 = (TextView) childView.findViewById(R.id.tvOrderEStyle_7);
        tv8 = (TextView) childView.findViewById(R.id.tvOrderEStyle_8);
    }

    //设置西服视图
    private void topView(View childView) {
        // Binds tv9 to tv21; the keys match taoView's jacket part apart from tv1.
        tv9 = (TextView) childView.findViewById(R.id.tvOrderEStyle_9);
        tv10 = (TextView) childView.findViewById(R.id.tvOrderEStyle_10);
        tv11 = (TextView) childView.findViewById(R.id.tvOrderEStyle_11);
        tv12 = (TextView) childView.findViewById(R.id.tvOrderEStyle_12);
        tv13 = (TextView) childView.findViewById(R.id.tvOrderEStyle_13);
        tv14 = (TextView) childView.findViewById(R.id.tvOrderEStyle_14);
        tv15 = (TextView) childView.findViewById(R.id.tvOrderEStyle_15);
        tv16 = (TextView) childView.findViewById(R.id.tvOrderEStyle_16);
        tv17 = (TextView) childView.findViewById(R.id.tvOrderEStyle_17);
        tv18 = (TextView) childView.findViewById(R.id.tvOrderEStyle_18);
        tv19 = (TextView) childView.findViewById(R.id.tvOrderEStyle_19);
        tv20 = (TextView) childView.findViewById(R.id.tvOrderEStyle_20);
        tv21 = (TextView) childView.findViewById(R.id.tvOrderEStyle_21);

        tv1.setText(mParam.get("版型") == null ? "" : mParam.get("版型"));
        tv2.setText(mParam.get("驳头型") == null ? "" : mParam.get("驳头型"));
        tv3.setText(mParam.get("驳头镶色丁") == null ? "" : mParam.get("驳头镶色丁"));
        tv4.setText(mParam.get("扣眼线") == null ? "" : mParam.get("扣眼线"));
        tv5.setText(mParam.get("扣线颜色") == null ? "" : mParam.get("扣线颜色"));
        tv6.setText(mParam.get("上衣钮扣") == null ? "" : mParam.get("上衣钮扣"));
        tv7.setText(mParam.get("口袋类型") == null ? "" : mParam.get("口袋类型"));
        tv8.setText(mParam.get("口袋镶色丁") == null ? "" : mParam.get("口袋镶色丁"));
        tv9.setText(mParam.get("外烟袋") == null ? "" : mParam.get("外烟袋"));
        tv10.setText(mParam.get("手巾袋") == null ? "" : mParam.get("手巾袋"));
        tv11.setText(mParam.get("挂面") == null ? "" : mParam.get("挂面"));
        tv12.setText(mParam.get("内里") == null ? "" : mParam.get("内里"));
        tv13.setText(mParam.get("后衩") == null ? "" : mParam.get("后衩"));
        tv14.setText(mParam.get("袖衩") == null ? "" : mParam.get("袖衩"));
        tv15.setText(mParam.get("对条对格") == null ? "" : mParam.get("对条对格"));
        tv16.setText(mParam.get("袖子里布") == null ? "" : mParam.get("袖子里布"));
        tv17.setText(mParam.get("手巾袋色丁") == null ? "" : mParam.get("手巾袋色丁"));
        tv18.setText(mParam.get("插画眼") == null ? "" : mParam.get("插画眼"));
        tv19.setText(mParam.get("挂面沿边") == null ? "" : mParam.get("挂面沿边"));
        tv20.setText(mParam.get("里布") == null ? "" : mParam.get("里布"));
        tv21.setText(mParam.get("拱针") == null ? "" : mParam.get("拱针"));
    }

    /**
     * String.valueOf turns null into the text null, then URLEncoder applies form encoding, so "A
     * B&C" becomes "A+B%26C"; Java platforms are required to support UTF-8, so the catch returning
     * the raw text is not reached in practice.
     */
    private static String encodeQueryValue(String value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };

}
