/*
 * Shows one product passed in the launching intent as a swipeable picture gallery with a page
 * counter, a price, a detail popup and an add-to-cart button. onCreate builds the popup first,
 * then wires the views and fills the ViewPager from the product's ';'-separated picture list. The
 * page listener and the arrow buttons wrap around at both ends. Cart membership is checked against
 * a list fetched from the cart query service into infolist, and flag records a successful add so
 * later taps only show a toast. The add buttons on the screen and in the popup both need a stored
 * user and otherwise open LoginActivity.
 */
package cn.GARLAREN.lcclothing.activity.Lcai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.Base.BaseActivity;
import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.Tool.ImageLoaderUtils;
import cn.GARLAREN.lcclothing.activity.login.LoginActivity;
import cn.GARLAREN.lcclothing.adapter.ViewPagerAdapter;
import cn.GARLAREN.lcclothing.entity.ProductModle;
import cn.GARLAREN.lcclothing.entity.ShopingModle;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LcaidetailActivity extends BaseActivity implements View.OnClickListener {

    ViewPager viewpager;
    String[] pics;
    private ImageView iv_return, you, zuo;
    private Button toptext, cpxq;
    private TextView index_textview;
    private ProductModle Product;
    private LinearLayout bg;
    private Context context = LcaidetailActivity.this;
    private String lecainame;
    LinearLayout lecai_buttom;
    private RelativeLayout rl_menu;
    private FrameLayout fhui;
    private PopupWindow popWindow;// 点击显示的布局
    private LayoutInflater layoutInflater;
    /**
     * Natural heights taken in onCreate; height is the detail button's height minus half the
     * bottom bar's height.
     */
    int heightLLayout;
    int[] location;
    int cpxqHeight;
    private Button bt_price;
    int height;
    /**
     * Set true by a successful add response; addcartInfo then refuses further adds for the life of
     * this activity.
     */
    boolean flag = false;
    /**
     * Cart contents as parsed from the last successful query response; null until a response with
     * code "200" arrives.
     */
    private List<ShopingModle> infolist;
    private Button bt_add_detailed;//加入购物车
    /**
     * Static, so each new instance replaces it in onCreate; initRunnable posts to it.
     */
    private static Handler handler;
    private Runnable viewpagerRunnable;
    private static final int TIME = 3000;// 设置轮播的时间间隔
    private boolean flagPop = false;
    public boolean is = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.lecaiitem);

        // getExtras() must be non-null and hold a ProductModle under "Product"; showPopupWindow on
        // the next line reads Product to fill its texts, so this assignment has to come first.
        Product = (ProductModle) getIntent().getExtras().getSerializable("Product");
        // The popup inflates its own layout, so it does not need the views found below.
        showPopupWindow();
        fhui = (FrameLayout) findViewById(R.id.fhui);
        fhui.setOnClickListener(this);
        cpxq = (Button) findViewById(R.id.cpxq);
        toptext = (Button) findViewById(R.id.toptext);
        bg = (LinearLayout) findViewById(R.id.bg);
        zuo = (ImageView) findViewById(R.id.zuo);
        you = (ImageView) findViewById(R.id.you);
        bt_price = (Button) findViewById(R.id.bt_price);
        bt_add_detailed = (Button) findViewById(R.id.bt_add_detailed);
        zuo.setOnClickListener(this);
        you.setOnClickListener(this);
        bt_add_detailed.setOnClickListener(this);
        lecai_buttom = (LinearLayout) findViewById(R.id.lecai_buttom);
        iv_return = (ImageView) findViewById(R.id.iv_return);
        iv_return.setBackgroundResource(R.drawable.syls_03);
        lecainame = getIntent().getExtras().getString("lecainame");
        // measure(0, 0) passes UNSPECIFIED specs so the views report their natural size before any
        // layout pass; without it getMeasuredHeight returns 0 here. For example, a bar of 120 and
        // a button of 80 give height = 80 - 60 = 20.
        lecai_buttom.measure(0, 0);
        cpxq.measure(0, 0);
        heightLLayout = lecai_buttom.getMeasuredHeight();
        cpxqHeight = cpxq.getMeasuredHeight();
        height = cpxqHeight - heightLLayout / 2;
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        toptext.setText(lecainame);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        index_textview = (TextView) findViewById(R.id.index_textview);

        // pics stays null when the picture string is empty or null.
        if (!"".equals(Product.getPicture())
                && Product.getPicture() != null) {
            pics = Product.getPicture().split(";");
        }
        // The pager opens on page 0, hence "1/"; onPageSelected rewrites this counter on each page
        // change.
        index_textview.setText("1/" + Product.getNums());
        bt_price.setText("¥" + Product.getPrice());
        // Must exist before initRunnable runs, since the runnable posts to this handler.
        handler = new Handler();
        cpxq.setOnClickListener(this);
        initListener();
        // 100 of 255 leaves the background about 39% opaque.
        bg.getBackground().setAlpha(100);// 0~255透明度值
        LayoutInflater inflater = LayoutInflater.from(this);
        List<View> lists = new ArrayList<View>();
        // The page count comes from getNums, not from pics.length, and page i loads pics[i]. For
        // example, "a.jpg;b.jpg" with nums "2" gives two pages loading BASE_PIC + "a.jpg" and
        // BASE_PIC + "b.jpg".
        int picnums = Integer.parseInt(Product.getNums());
        for (int i = 0; i < picnums; i++) {
            View view = inflater.inflate(R.layout.imageview_layout, null);
            ImageView imageview = (ImageView) view.findViewById(R.id.imageview);
            ImageLoaderUtils.setImage(Constants.BASE_PIC + pics[i], imageview);
            lists.add(view);
        }
        viewpager.setAdapter(new ViewPagerAdapter(lists));
        if (DbManager.getWUserDao(context).getUser() != null) {
            bloglist(); // 先取购物车，加入时据此查重
        }
    }

    /**
     * Auto-advances the pager every TIME ms, going from the last page back to page 0.
     */
    protected void initRunnable() {
        viewpagerRunnable = new Runnable() {
            @Override
            public void run() {
                int nowIndex = viewpager.getCurrentItem();
                int count = viewpager.getAdapter().getCount();
                if (nowIndex + 1 >= count) {
                    viewpager.setCurrentItem(0);
                } else {
                    viewpager.setCurrentItem(nowIndex + 1);
                }
                // Re-posting from inside run keeps the cycle going until the runnable is removed
                // from the handler.
                handler.postDelayed(viewpagerRunnable, TIME);
            }
        };
        handler.postDelayed(viewpagerRunnable, TIME);
    }
    // 设置图片翻页的监听
    private void initListener() {
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // True only when a settle followed the last drag, which happens when a release moves
            // or snaps the pager. A drag that ends in IDLE with this still false is an edge drag
            // past an end, and that case wraps.
            boolean isScrolled = false;

            @Override
            public void onPageSelected(int index) {
                index_textview.setText((index + 1) + "/" + Product.getNums());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageScrollStateChanged(int status) {
                switch (status) {
                    // With a single page, item 0 is also count - 1, so the first branch sets item
                    // 0 again.
                    case ViewPager.SCROLL_STATE_IDLE:// 静止
                        // 如果滑到最后一页,且已经不是通过手势滑动页面,跳转至第一张图片
                        if (viewpager.getCurrentItem() == viewpager.getAdapter().getCount() - 1
                                && !isScrolled) {
                            viewpager.setCurrentItem(0);
                        } else if (viewpager.getCurrentItem() == 0
                                && !isScrolled) {
                            viewpager.setCurrentItem(viewpager.getAdapter()
                                    .getCount() - 1);
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:// 正在拖动
                        isScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:// 自动滑动到位
                        isScrolled = true;
                        break;
                }
            }
        });
    }

    // 构建商品详情弹窗
    private void showPopupWindow() {
        // Built once; later calls only reapply the focus and touch settings.
        if (popWindow == null) {

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.lcaidetail, null);

            TextView tv_productName = (TextView) view.findViewById(R.id.tv_productName);
            TextView tv_productStyle = (TextView) view.findViewById(R.id.tv_productStyle);
            TextView tv_productCode = (TextView) view.findViewById(R.id.tv_productCode);
            TextView tv_productElement = (TextView) view.findViewById(R.id.tv_productElement);
            TextView tv_productColor = (TextView) view.findViewById(R.id.tv_productColor);
            TextView tv_productHuaxing = (TextView) view.findViewById(R.id.tv_productHuaxing);
            TextView tv_productshazhi = (TextView) view.findViewById(R.id.tv_productshazhi);
            TextView tv_producthost = (TextView) view.findViewById(R.id.tv_producthost);
            // These views belong to the popup layout and shadow the activity's fields of the same
            // name.
            LinearLayout lecai_buttom = (LinearLayout) view.findViewById(R.id.lecai_buttom);
            // Forced visible so the popup has its own detail and add buttons.
            lecai_buttom.setVisibility(View.VISIBLE);
            ImageView shangchu = (ImageView) view.findViewById(R.id.shangchu);
            shangchu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    popWindow.dismiss();
                }
            });
            Button cpxq = (Button) view.findViewById(R.id.cpxq);
            cpxq.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    popWindow.dismiss();
                }
            });
            Button bt_add_detailed = (Button) view.findViewById(R.id.bt_add_detailed);
            bt_add_detailed.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Same login check and action as the on-screen add button, plus the
                    // "secondAddOrder" analytics event.
                    if (DbManager.getWUserDao(getApplicationContext()).getUser() != null) {
                        MobclickAgent.onEvent(getApplicationContext(), "secondAddOrder");
                        addcartInfo();
                    } else {
                        Toast.makeText(getApplicationContext(), "您尚未登录",
                                Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
            // When Product is null the text views keep their layout defaults.
            if (Product != null) {
                tv_productName.setText(Product.getProductName());
                tv_productStyle.setText("风格:   " + Product.getStyle());
                tv_productCode.setText("面料编码:   " + Product.getFabricCode());
                tv_productElement.setText("成分:   " + Product.getElements());
                tv_productColor.setText("颜色:   " + Product.getColor());
                tv_productHuaxing.setText("花型:   " + Product.getFlower());
                tv_productshazhi.setText("纱支:   " + Product.getWeave());
                tv_producthost.setText(Product.getIntroduction());
            }
            // Full screen width, height fitted to the detail content.
            popWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }
        // Focusable lets the popup take key input, such as Back, while it is shown.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        // 得到WindowManager对象

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Consumes every touch that reaches the activity itself, so none goes on to the default
     * handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.fhui:
                finish();
                break;
            // The left arrow goes back and the right one on; each wraps around at the end.
            case R.id.zuo:
                // pics is null when the product has no picture string; the arrows then do nothing.
                if (pics != null && pics.length != 0) {
                    int nowIndex = viewpager.getCurrentItem();
                    int count = viewpager.getAdapter().getCount();
                    if (nowIndex - 1 < 0) {
                        viewpager.setCurrentItem(count - 1);
                    } else {
                        viewpager.setCurrentItem(nowIndex - 1);
                    }
                }
                break;
            case R.id.you:
                if (pics != null && pics.length != 0) {
                    int nowIndex = viewpager.getCurrentItem();
                    int count = viewpager.getAdapter().getCount();
                    if (nowIndex + 1 >= count) {
                        viewpager.setCurrentItem(0);
                    } else {
                        viewpager.setCurrentItem(nowIndex + 1);
                    }
                }
                break;
            case R.id.cpxq:
                MobclickAgent.onEvent(getApplicationContext(), "secondProductDescription");
                // Anchored to the screen bottom and raised 20 pixels; cpxq gets the active
                // background and the add button the inactive one.
                popWindow.showAtLocation(arg0, Gravity.BOTTOM, 0, 20);
                cpxq.setBackgroundResource(R.drawable.yyls_36);
                bt_add_detailed.setBackgroundResource(R.drawable.yyls_34);
                break;
            case R.id.bt_add_detailed:
                // Backgrounds swap the other way, marking the add button active, before the add
                // starts.
                if (DbManager.getWUserDao(getApplicationContext()).getUser() != null) {
                    cpxq.setBackgroundResource(R.drawable.yyls_34);
                    bt_add_detailed.setBackgroundResource(R.drawable.yyls_36);
                    addcartInfo();
                } else {
                    Toast.makeText(getApplicationContext(), "您尚未登录",
                            Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends a cart query for the stored user, which must exist, since getUser() is dereferenced.
     * The callback replaces infolist only on a "200" response, parsing "data" as a ShopingModle
     * list with Gson.
     */
    private List<ShopingModle> bloglist() {
        String url = Constants.BASE_PIC + "LeCaiService/cart/query.do";
        RequestParams params = new RequestParams();
        params.put("userId", DbManager.getWUserDao(context).getUser().getUserId());
        AsyncHttpCilentUtil.post(context, url, params, new JsonHttp() {

            @SuppressWarnings("unchecked")
            @Override
            public void Network(JSONObject json) throws JSONException {
                // On any other response code infolist keeps its previous value.
                if ("200".equals(json.getString("response"))) {
                    Gson gson = new Gson();
                    infolist = gson
                            .fromJson(
                                    json.getString("data"),
                                    new TypeToken<List<ShopingModle>>() {
                                    }.getType());
                }
            }
        });
        // Returns infolist as it stands when post returns. The list from this request is included
        // only if its callback has already run by then, so callers get the result of an earlier
        // query.
        return infolist;
    }

    private void addcartInfo() {
        // flag is checked before the cart list, so after one successful add nothing is sent.
        if (flag) {
            Toast.makeText(context, "已经存在购物车中了", Toast.LENGTH_SHORT).show();

        } else {
            String url = Constants.BASE_PIC + "LeCaiService/cart/add.do";
            RequestParams params = new RequestParams();
            // Every add sends one unit of the product at its listed price together with its
            // category id.
            params.put("userId", DbManager.getWUserDao(this).getUser().getUserId());
            params.put("productId", Product.getProductId());
            params.put("price", Product.getPrice());
            params.put("nums", 1);
            params.put("catId", Product.getCatId());
            // Each bloglist() call in this method also sends another cart query. When no list has
            // been loaded yet, the add is sent without a duplicate check.
            if (bloglist() == null) {
                AsyncHttpCilentUtil.post(context, url, params, new JsonHttp() {
                    @Override
                    public void Network(JSONObject json)
                            throws JSONException {
                        if ("200".equals(json.getString("response"))) {
                            String desc = json.optString("desc");
                            // An empty "desc" shows the default success text; otherwise the
                            // server's text is shown.
                            if (desc.equals("")) {
                                Toast.makeText(context, "添加购物车成功",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context,
                                        json.optString("desc"),
                                        Toast.LENGTH_SHORT).show();
                            }
                            flag = true;
                        } else {
                            Toast.makeText(context, "添加购物车失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, true);
            } else if (bloglist() != null) {
                // Duplicates are matched by productId alone. A match stops here without sending
                // any add request.
                for (ShopingModle shop : bloglist()) {
                    if (shop.getProductId().equals(Product.getProductId())) {
                        Toast.makeText(context, "数据已经存在购物车中了",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                AsyncHttpCilentUtil.post(context, url, params, new JsonHttp() {
                    @Override
                    public void Network(JSONObject json)
                            throws JSONException {
                        if ("200".equals(json.getString("response"))) {
                            Toast.makeText(context, "添加购物车成功啦！！！",
                                    Toast.LENGTH_SHORT).show();
                            // Marks the add as done so addcartInfo stops before sending anything
                            // on later taps.
                            flag = true;
                        } else {
                            Toast.makeText(context, "添加购物车失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }
}
