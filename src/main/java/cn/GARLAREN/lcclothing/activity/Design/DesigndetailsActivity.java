/*
 * Shows the details of one master, passed in as the serializable "userinfo" extra, and books an
 * appointment with them. The user picks a place through ChooseAddActivity (request 105), which
 * yields either an address id or a shop id. The user picks a time through TimepickeraActivity
 * (request 1), which yields display text and a timeId. onActivityResult stores these in fields and
 * fills two text views, and the submit button only proceeds once both views hold text. SetOrder
 * then posts the order and opens the success screen with the returned order number.
 */
package cn.GARLAREN.lcclothing.activity.Design;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;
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
import cn.GARLAREN.lcclothing.activity.Main.DesignActivity;
import cn.GARLAREN.lcclothing.activity.User.MyorderActivity;
import cn.GARLAREN.lcclothing.entity.DesigninfoModle;
import cn.GARLAREN.lcclothing.utils.CustomImageView;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class DesigndetailsActivity extends BaseActivity implements View.OnClickListener {
    private Context context=this;
    private Button qita;
    private Button sishu;
    private RelativeLayout adder;
    private FrameLayout fanghui;
    private TextView shijin;
    private RelativeLayout time;
    private Button toptext;
    private TextView adderid;
    DesigninfoModle userinfo;
    private RatingBar bar;
    private TextView myd;
    private TextView cishu;
    private TextView tdlu;
    private CustomImageView photo;
    private RelativeLayout tapei;
    private RelativeLayout lshi;
    private String uaddressId;
    private String timeId;
    private String ShopId;
    private TextView tv_evaluate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.details);
        // The screen expects extras carrying "userinfo"; getdate leaves the views unfilled when it
        // is null.
        userinfo=(DesigninfoModle) getIntent().getExtras().getSerializable("userinfo");
        qita=(Button)findViewById(R.id.qita);
        tv_evaluate=(TextView)findViewById(R.id.tv_evaluate);
        shijin=(TextView)findViewById(R.id.shijin);
        adderid=(TextView)findViewById(R.id.adderid);
        time=(RelativeLayout) findViewById(R.id.time);
        adder=(RelativeLayout) findViewById(R.id.adder);
        toptext=(Button)findViewById(R.id.toptext);
        fanghui=(FrameLayout)findViewById(R.id.fhui);
        sishu=(Button)findViewById(R.id.sishu);
        bar=(RatingBar)findViewById(R.id.bar);
        myd=(TextView)findViewById(R.id.myd);
        cishu=(TextView)findViewById(R.id.cishu);
        tdlu=(TextView)findViewById(R.id.tdlu);
        photo=(CustomImageView)findViewById(R.id.user_photo);
        tapei=(RelativeLayout) findViewById(R.id.tapei);
        lshi=(RelativeLayout) findViewById(R.id.lshi);
        tv_evaluate.setOnClickListener(this);
        adder.setOnClickListener(this);
        time.setOnClickListener(this);
        fanghui.setOnClickListener(this);
        sishu.setOnClickListener(this);
        qita.setOnClickListener(this);
        getdate();
    }

    private void getdate() {
        if (userinfo!=null) {
            toptext.setText(userinfo.getMasterName());
            ImageLoaderUtils.setImage(Constants.BASE_PIC+userinfo.getLogo(), photo);
            bar.setRating(userinfo.getScore());
            bar.setIsIndicator(true);
            myd.setText(userinfo.getAgree());
            cishu.setText(userinfo.getServiceNum()+"次");
            tdlu.setText(userinfo.getBack());
            // A choice of "0" hides tapei and centres lshi; any other value shows both.
            if (userinfo.getChoice().equals("0")){
                tapei.setVisibility(View.GONE);
                lshi.setGravity(Gravity.CENTER);

            }else{
                tapei.setVisibility(View.VISIBLE);
                lshi.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes are not checked: any result carrying data for request 105 or 1 is applied,
        // and a null data, as when the picker closes without setting a result, changes nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode ==105 ) {
            if(data!=null) {
                String state=data.getStringExtra("state");
                // The two ids are exclusive: choosing one kind clears the other to "", which
                // SetOrder relies on to decide which id to send.
                if("1".equals(state)){
                    uaddressId = data.getStringExtra("id");
                    ShopId="";
                    // The text only records that a place was chosen; onClick checks that it is
                    // non-empty before ordering.
                    adderid.setText("已选择");
                }else if("2".equals(state)){
                    ShopId=data.getStringExtra("id");
                    uaddressId="";
                    adderid.setText("已选择");
                }
            }
        }
        if (requestCode ==1 ){
            if(data!=null){
                // "second" is the time text shown here and later sent as appointTime; timeId is
                // kept to go with it.
                String second = data.getExtras().getString("second");//得到新Activity 关闭后返回的数据
                timeId=data.getStringExtra("timeId");
                shijin.setText(second);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fhui:
                finish();
                break;
            case R.id.sishu:
                // Both text views act as flags that a time and a place were chosen, since
                // onActivityResult is what fills them.
                if(!shijin.getText().toString().equals("")&&!adderid.getText().toString().equals("")) {
                    SetOrder();
                }else{
                    Toast.makeText(getApplicationContext(),"请选择相关信息",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_evaluate:
                Intent intent3 = new Intent(context,EvaluateActivity.class);
                intent3.putExtra("MasterId",userinfo.getMasterId());
                startActivity(intent3);
                break;
            case R.id.adder:
                Intent intent2 = new Intent(context,ChooseAddActivity.class);
                startActivityForResult(intent2,105);
                break;
            case R.id.time:
                Intent intent1 = new Intent(context,TimepickeraActivity.class);
                intent1.putExtra("masterId",userinfo.getMasterId());
                startActivityForResult(intent1,1);
                break;
            case R.id.qita:
                // Opens the master list again and closes this screen.
                Intent intent = new Intent(context,DesignActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
    private void SetOrder(){
        String url=Constants.BASE_PIC + "LeCaiService/order/add.do";
        RequestParams params=new RequestParams();
        params.put("userId", DbManager.getWUserDao(getApplicationContext()).getUser().getUserId());
        params.put("masterId",userinfo.getMasterId());
        // Example: after picking shop "12", uaddressId is "", so the request carries shopId "12"
        // and addressId "0"; after picking an address the roles swap and shopId is sent as "0".
        if(uaddressId.equals("")){
            params.put("shopId",ShopId);
            params.put("addressId","0");
        }else{
            params.put("addressId",uaddressId);
            params.put("shopId","0");
        }
        // appointTime is the picker's display text sent as is; category "appoint" and type 0 are
        // fixed for this order kind.
        params.put("appointTime",shijin.getText().toString());
        params.put("category", "appoint");
        params.put("type", 0);
        params.put("timeId", timeId);
        AsyncHttpCilentUtil.post(context, url, params, new JsonHttp() {
            @Override
            public void Network(JSONObject json) throws JSONException {
                // On "200" the "data" field is passed on as the order number ("ddhao") and this
                // screen closes.
                if (("200").equals(json.getString("response"))) {
                    Intent intent=new Intent(context,DesinSueeActivity.class);
                    intent.putExtra("ddhao",json.optString("data"));
                    startActivity(intent);
                    finish();
                } else {
                    // On failure the server's "desc" is shown. The message saying the user has
                    // already booked a master's time also opens the order list, while this screen
                    // stays open.
                    final String desc = json.optString("desc");
                    Toast.makeText(getApplicationContext(),desc,Toast.LENGTH_SHORT).show();
                    if("您已预约过量身师时间!".equals(desc)){
                        Intent data = new Intent(context,MyorderActivity.class);
                        startActivity(data);
                    }
                }
            }
        });
    }
}
