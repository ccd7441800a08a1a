/*
 * Lets the user choose a font, a colour and a sign position and type text for an item already in
 * the cart, then saves the choices to that cart entry. onCreate reads catId and cartId from the
 * launching intent, wires the views and requests the options from signature/query. The response
 * fills three adapters; sign positions are first filtered by catId in setPosition. Each tap
 * records the chosen item's image or sign value in a field and tells its adapter the selected
 * position. The confirm button sends cart/update only once all four values are non-empty.
 */
package cn.GARLAREN.lcclothing.activity.Reservation;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.Base.BaseActivity;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.adapter.MyGridViewAdapter;
import cn.GARLAREN.lcclothing.adapter.XiuziAdater;
import cn.GARLAREN.lcclothing.adapter.mysignAdapter;
import cn.GARLAREN.lcclothing.entity.ColorsModle;
import cn.GARLAREN.lcclothing.entity.FrontsModle;
import cn.GARLAREN.lcclothing.entity.SignaModle;
import cn.GARLAREN.lcclothing.entity.SignsModle;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XiuziActivity extends BaseActivity implements View.OnClickListener{
    private Context context=this;
    /**
     * catId drives the filtering in setPosition; cartId identifies the cart entry sent in the
     * update request.
     */
    private String catId ,cartId;
    private FrameLayout fhui;
    private GridView gv_frontImg;//字体
    private GridView gridView;//颜色
    private ListView gv_sign;//签名位置

    private EditText sign;//编辑签名
    CheckBox select_posi;
    private SignaModle signaModle;
    List<ColorsModle> colors=new ArrayList<ColorsModle>();
    List<FrontsModle> fronts=new ArrayList<FrontsModle>();
    List<SignsModle> signs=new ArrayList<SignsModle>();
    mysignAdapter sAdater;
    private Button toptext;
    private Button xz_quxiao,xz_qued;
    private int listSize=10;
    /**
     * An empty string means nothing chosen yet; the confirm check compares these fields against
     * "".
     */
    private String colorImage="",frontImage="";
    private String signid="";//签名id

    HorizontalScrollView horizontalScrollView;
    Message msg;
    DisplayMetrics dm;
    MyGridViewAdapter adapte;
    XiuziAdater adater;
    /**
     * NUM font cells fit across one screen width; LIEWIDTH is each cell's width in pixels.
     */
    private int NUM = 4,LIE=12;
    private float density;
    private int LIEWIDTH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this); // 加入list
        setContentView(R.layout.xiuzi);
        catId = getIntent().getStringExtra("catId");
        cartId = getIntent().getExtras().getString("cartId");
        fhui= (FrameLayout) findViewById(R.id.fhui);
        horizontalScrollView= (HorizontalScrollView) findViewById(R.id.scrollView);
        toptext= (Button) findViewById(R.id.toptext);
        gv_frontImg= (GridView)findViewById(R.id.gridView1);
        sign= (EditText) findViewById(R.id.sign);
        gv_sign= (ListView) findViewById(R.id.gv_sign);
        gridView= (GridView) findViewById(R.id.gridView);
        xz_quxiao= (Button) findViewById(R.id.xz_quxiao);
        xz_qued= (Button) findViewById(R.id.xz_qued);
        xz_quxiao.setOnClickListener(this);
        xz_qued.setOnClickListener(this);
        fhui.setOnClickListener(this);
        toptext.setText("免费签名");
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        getScreenDen();
        // Must follow getScreenDen, which fills dm. Example: a 1080 px wide screen gives 1080 / 4
        // = 270 px per font cell.
        LIEWIDTH = dm.widthPixels / NUM;
        // adapte is only assigned in setValue after the query returns, so this listener reads it
        // only once the grid has items to tap.
        gv_frontImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // The chosen font's image is stored for the update request, and the position is
                // passed to the adapter.
                frontImage=adapte.getItem(position).getFrontImage();
                    adapte.data(position);
            }
        });

        getSignatureList();
    }

    private void setValue() {
        // Fonts are laid out in one row: the grid width is count × LIEWIDTH with one column per
        // font and no stretching. Example: 6 fonts at 270 px give a 1620 px wide grid, wider than
        // a 1080 px screen.
        adapte = new MyGridViewAdapter(XiuziActivity.this, fronts);
        gv_frontImg.setAdapter(adapte);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                adapte.getCount() * LIEWIDTH,// 计算总宽度
                LinearLayout.LayoutParams.WRAP_CONTENT); // 计算总高度
        gv_frontImg.setLayoutParams(params);
        gv_frontImg.setColumnWidth(dm.widthPixels / NUM);
        gv_frontImg.setStretchMode(GridView.NO_STRETCH);

        gv_frontImg.setNumColumns(adapte.getCount());
    }
    private void getScreenDen() {
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm); //获得屏幕宽和高
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fhui:
                this.finish();
                break;
            case R.id.xz_quxiao:
                MobclickAgent.onEvent(getApplicationContext(), "firstFreeSignCancel");
                this.finish();
                break;
            case R.id.xz_qued:
                // All four of colour, font, typed text and sign position must be set; otherwise a
                // toast is shown and nothing is sent. The save analytics event is recorded before
                // the request.
                if(colorImage.equals("")||frontImage.equals("")||sign.getText().toString().equals("")||(signid.equals(""))){
                    Toast.makeText(getApplicationContext(), "请选择完整信息", Toast.LENGTH_SHORT).show();
                    break;
                }else {
                    MobclickAgent.onEvent(getApplicationContext(), "firstFreeSignSave");
                }
                getupdate();
                break;
            default:
                break;
        }
    }

    /*
    * 功能：保存签名信息到购物车
    * */
    private void getupdate(){
        // On success the activity closes; on any other response it stays open with the choices
        // intact, so the user can confirm again.
        String url = Constants.BASE_PIC + "LeCaiService/cart/update.do";
        RequestParams params = new RequestParams();
        params.put("cartId",cartId);// 购物车
        params.put("colorImage", colorImage);// 颜色
        params.put("frontImage", frontImage);// 字体
        params.put("sign",signid);// 签名ID
        params.put("cotent", sign.getText().toString());//文字
        AsyncHttpCilentUtil.post(context, url, params, new JsonHttp() {

            @Override
            public void Network(JSONObject json) throws JSONException {
                if ("200".equals(json.getString("response"))) {
                    Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "数据请求失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void getSignatureList() {

        String url = Constants.BASE_PIC + "LeCaiService/signature/query.do";
        RequestParams params = new RequestParams();
        AsyncHttpCilentUtil.post(context, url, params, new JsonHttp() {

            @Override
            public void Network(JSONObject json) throws JSONException {
                if ("200".equals(json.getString("response"))) {
                    Gson gson = new Gson();
                    // The data object is parsed into SignaModle; its colours, fonts and sign lists
                    // feed the three pickers.
                    signaModle = gson.fromJson(json.optString("data"), SignaModle.class);
                    colors=signaModle.getColors();
                    fronts=signaModle.getFronts();
                    signs=signaModle.getSigns();
                    // The font grid is only set up when fronts is non-null.
                    if(fronts!=null){
                    setValue();
                    }

                    // setPosition removes entries from signs itself, so the adapter receives the
                    // same list object, now filtered.
                    sAdater=new mysignAdapter(XiuziActivity.this, setPosition(signs));
                    gv_sign.setAdapter(sAdater);
                    gv_sign.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                                long arg3) {
                            // The tapped position's sign value is stored in signid and later sent
                            // as "sign".
                            signid=sAdater.getItem(arg2).getSign();
                                sAdater.data(arg2);
                        }
                    });
                    adater=new XiuziAdater(XiuziActivity.this,colors);
                    gridView.setAdapter(adater);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                                long arg3) {
                            // The chosen colour's image is stored for the update request, and the
                            // tapped position is passed to the adapter.
                            colorImage=adater.getItem(arg2).getColorImage();
                                adater.data(arg2);
                        }
                    });

                } else {
                    Toast.makeText(getApplicationContext(), "数据请求失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * @param signs2
     * @return 按品类筛选后的签名位置
     */
    private List<SignsModle> setPosition(List<SignsModle> signs2) {
        // For catId 5, 2 or 1, only entries whose sign starts with that category's two-character
        // prefix are kept; any other catId returns the list unchanged.
        String ap="";
        if("5".equals(catId)){
            for (int i = 0; i < signs2.size(); i++) {
                SignsModle modle =signs2.get(i);
                ap=modle.getSign().substring(0,2);
                if(!"衬衫".equals(ap)){
                    // The decrement is needed because removal shifts later elements down. Example:
                    // for [A,B,C], removing A at index 0 moves B to 0; i becomes -1, then 0, so B
                    // is still checked.
                    signs2.remove(i);
                    i--;
                }
            }
        }else if("2".equals(catId)){
            for (int i = 0; i < signs2.size(); i++) {
                SignsModle modle =signs2.get(i);
                ap=modle.getSign().substring(0, 2);
                if(!"西服".equals(ap)){
                    signs2.remove(i);
                    i--;
                }
            }
        }else if("1".equals(catId)){
            for (int i = 0; i < signs2.size(); i++) {
                SignsModle modle =signs2.get(i);
                ap=modle.getSign().substring(0, 2);
                if(!"套装".equals(ap)){
                    signs2.remove(i);
                    i--;
                }
            }
        }
        // The returned list is the same object passed in, changed in place.
        return signs2;
    }
}
