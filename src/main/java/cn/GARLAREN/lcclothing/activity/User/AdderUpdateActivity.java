/*
 * One form serves both for adding and for editing an address. onCreate reads the "update" flag and
 * an optional AdderModle from the intent, sets the title, and fills the fields when a model is
 * present. The area text is chosen in CitiActivity and arrives through onActivityResult. On
 * submit, after checking that four fields are filled in, it posts either to update.do with the
 * existing uaddressId or to insert.do. Both requests send the shared status that the default
 * switch toggles, and the screen finishes when the HTTP success callback runs.
 */
package cn.GARLAREN.lcclothing.activity.User;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.Base.BaseActivity;
import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.Http;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.activity.Design.CitiActivity;
import cn.GARLAREN.lcclothing.entity.AdderModle;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.loopj.android.http.RequestParams;

public class AdderUpdateActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout adder_xz;
    private Button tijiao;
    private TextView dizhiadder;
    private boolean update;
    private AdderModle addinfos;
    private Button toptext;
    private TextView user;
    private TextView phone;
    private TextView user_xq;
    private Context context = this;
    private ImageView moren;
    // 是否设置默认地址
    private String status = "0";
    // 用来判断是否设置默认地址
    boolean isture;
    private RelativeLayout rl_settingmoren;
    private FrameLayout fhui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);// 添加ACT到堆栈
        setContentView(R.layout.xzengadder);
        update = getIntent().getBooleanExtra("update", false);
        addinfos = (AdderModle) getIntent().getSerializableExtra("addinfos");

        fhui = (FrameLayout) findViewById(R.id.fhui);
        fhui.setOnClickListener(this);
        toptext = (Button) findViewById(R.id.toptext);
        tijiao = (Button) findViewById(R.id.tijiao);
        tijiao.setOnClickListener(this);
        adder_xz = (RelativeLayout) findViewById(R.id.adder_xz);
        adder_xz.setOnClickListener(this);
        moren = (ImageView) findViewById(R.id.moren);
        user = (TextView) findViewById(R.id.user);
        dizhiadder = (TextView) findViewById(R.id.dizhiadder);
        phone = (TextView) findViewById(R.id.phone);
        user_xq = (TextView) findViewById(R.id.user_xq);
        rl_settingmoren = (RelativeLayout) findViewById(R.id.rl_settingmoren);
        moren.setOnClickListener(this);

        // Edit mode only relabels the title and the button. Add mode also shows the
        // default-setting row.
        if (update) {
            toptext.setText("修改地址");
            tijiao.setText("确定");
        } else {
            toptext.setText("新增地址");
            rl_settingmoren.setVisibility(View.VISIBLE);
        }

        // In add mode no model is passed, so all fields start empty and status stays "0".
        if (addinfos != null) {
            user.setText(addinfos.getUserName());
            dizhiadder.setText(addinfos.getArea());
            phone.setText(addinfos.getMobile());
            user_xq.setText(addinfos.getAddress());
            status = addinfos.getStatus();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fhui:
                finish();
                break;

            case R.id.moren:
                // Each tap alternates both the image and status. The first tap always selects "1",
                // even when the loaded status was already "1".
                if (!isture) {
                    status = "1";
                    moren.setImageResource(R.drawable.on);
                    isture = true;
                } else {
                    status = "0";
                    moren.setImageResource(R.drawable.off03);
                    isture = false;
                }
                break;

            case R.id.tijiao:
                // Only exact empty strings are rejected; text made only of spaces passes on to the
                // request.
                if (user.getText().toString().equals("") || phone.getText().toString().equals("") || dizhiadder.getText().toString().equals("")
                        || user_xq.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "信息不完整", Toast.LENGTH_SHORT).show();
                } else {
                    if (update) {
                        updataOrderAdder();
                    } else {
                        SetOrderAdder();
                    }
                }

                break;

            case R.id.adder_xz:
                Intent intent = new Intent(this, CitiActivity.class);
                // Request code 1 is the one onActivityResult checks before it reads the chosen
                // area.
                startActivityForResult(intent, 1);

                break;

        }
    }

    // 修改地址栏
    private void updataOrderAdder() {
        String url = Constants.BASE_PIC + "AppService/address/update.do";
        RequestParams params = new RequestParams();
        params.put("area", dizhiadder.getText().toString());
        params.put("address", user_xq.getText().toString());
        params.put("userId", DbManager.getWUserDao(getApplicationContext()).getUser().getUserId());
        params.put("userName", user.getText().toString());
        params.put("mobile", phone.getText().toString());
        params.put("status", status);
        // Edit mode requires a non-null addinfos from the intent, because its uaddressId
        // identifies the record to change.
        params.put("uaddressId", addinfos.getUaddressId());

        AsyncHttpCilentUtil.post(context, url, params, new Http() {
            @Override
            public void Network(String json) {
                Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    // 增加地址
    private void SetOrderAdder() {
        String url = Constants.BASE_PIC + "AppService/address/insert.do";
        RequestParams params = new RequestParams();
        params.put("userId", DbManager.getWUserDao(getApplicationContext()).getUser().getUserId());
        params.put("area", dizhiadder.getText().toString());
        params.put("address", user_xq.getText().toString());
        params.put("userName", user.getText().toString());
        params.put("mobile", phone.getText().toString());
        // The zip code is always sent as an empty string.
        params.put("zip", "");
        params.put("status", status);

        AsyncHttpCilentUtil.post(context, url, params, new Http() {
            @Override
            public void Network(String json) {
                Toast.makeText(getApplicationContext(), "新增成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data is ignored entirely. For request 1 the "second" extra replaces the
        // area text, and a missing extra sets it to null.
        if (data != null) {
            if (requestCode == 1) {
                String result = data.getStringExtra("second");
                dizhiadder.setText(result);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
