/*
 * Lets the signed-in user bind a recommend code to their account. The confirm button accepts only
 * 11-character input and calls setUpdate. setUpdate posts the code to the server together with the
 * mobile number from the local user record. Only when the HTTP success callback runs does it store
 * the code in that record and close the screen. The back frame just finishes the activity.
 */
package cn.GARLAREN.lcclothing.activity.User;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.DB.UserInfo;
import cn.GARLAREN.lcclothing.DB.UserTool;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.Http;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.loopj.android.http.RequestParams;

/**
 * 绑定推荐码界面
 */

public class AddRecommendActivity extends Activity implements View.OnClickListener{
    private String TAG = "AddRecommendActivity";
    /**
     * Points at the activity itself and serves as the Context for toasts, UserTool and the HTTP
     * call.
     */
    private Context context = this;
    private FrameLayout back;
    private Button title;
    private Button bt_confirm;
    private EditText et_Recommend;  //推荐码
    /**
     * Filled at click time and read again inside the success callback, so the code saved locally
     * is the same one that was sent.
     */
    private String Recommend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);// 添加ACT到堆栈
        setContentView(R.layout.activity_add_recommend);
        init();
    }

    private void init() {
        back = (FrameLayout) findViewById(R.id.fhui);
        title = (Button) findViewById(R.id.toptext);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        et_Recommend = (EditText) findViewById(R.id.et_Recommend);
        title.setText("关联推荐码");

        back.setOnClickListener(this);
        bt_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fhui:
                finish();
                break;
            case R.id.bt_confirm:
                Recommend = et_Recommend.getText().toString();
                // Only the length is checked: "12345678901" is sent, while 10 or 12 characters
                // show the error toast and nothing is posted.
                if(Recommend.length()==11){
                    setUpdate();
                }else{
                    Toast.makeText(context,"请输入正确推荐码!",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void setUpdate() {
        //将数据保存到新的变量中，调用更新本地数据库的方法
        final UserTool tool = new UserTool(context);
        // Final so the anonymous callback can change and save this same user object once the
        // request returns.
        final UserInfo info = tool.getUser();
        String url = Constants.BASE_PIC + "AppService/user/writeRecordCode.do?";
        RequestParams params = new RequestParams();
        params.put("mobile", info.getMobile());
        params.put("recordCode", Recommend);
        AsyncHttpCilentUtil.post(context, url, params, new Http() {
            // 请求 成功回调的结果
            @Override
            public void Network(String json) {
                // The local database changes only inside Network. If that callback never runs, the
                // stored record keeps its previous code and the screen stays open.
                info.setRecordCode(Recommend);
                tool.updateUser(info);
                Toast.makeText(context, "推荐码关联成功!", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

}
