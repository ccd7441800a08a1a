/*
 * Lets the user pick one of two sex options, marks the chosen row, and saves the choice to the
 * server. Tapping a row shows its marker, hides the other one and posts a code ("1" for the man
 * row, "0" for the womman row) to the update endpoint. When the update responds, the profile is
 * fetched again and written to the local user store. A toast is then shown and the screen closes.
 * Because the screen only closes after the stored copy is replaced, the opening screen can repaint
 * from the local store when it resumes.
 */
package cn.GARLAREN.lcclothing.activity.User;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.Base.BaseActivity;
import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.DB.UserInfo;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.Http;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

public class UserSexActivity extends BaseActivity implements View.OnClickListener{

    private Context context=this;
    private FrameLayout fhui;
    private RelativeLayout man,woman;
    private ImageView manimg;
    private ImageView womanmg;
    /**
     * Holds the last chosen code, "1" or "0". It is set just before being passed to SetSex.
     */
    String sex;
    private Button toptext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.usersex);
        fhui= (FrameLayout) findViewById(R.id.fhui);
        fhui.setOnClickListener(this);
        man= (RelativeLayout) findViewById(R.id.man);
        man.setOnClickListener(this);
        woman= (RelativeLayout) findViewById(R.id.womman);
        man.setOnClickListener(this);
        woman.setOnClickListener(this);
        womanmg= (ImageView) findViewById(R.id.womanmg);
        manimg= (ImageView) findViewById(R.id.manimg);
        toptext= (Button) findViewById(R.id.toptext);
        toptext.setText("性别");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fhui:
                finish();
                break;
            // Both rows follow the same pattern: show their own marker, hide the other and send
            // their code immediately, with no separate confirm step.
            case  R.id.man:
                manimg.setVisibility(View.VISIBLE);
                womanmg.setVisibility(View.GONE);
                sex="1";
                SetSex(sex);
                break;
            case  R.id.womman:
                womanmg.setVisibility(View.VISIBLE);
                manimg.setVisibility(View.GONE);
                sex="0";
                SetSex(sex);
                break;
        }
    }
    /**
     * Posts the code with the userId of the locally stored user. The result of getUser() is
     * dereferenced directly, so a stored user must exist when a row is tapped.
     */
    private void SetSex(String sex){
        String url=Constants.BASE_PIC + "LeCaiService/userCenter/update.do";
        RequestParams params=new RequestParams();
        params.put("userId", DbManager.getWUserDao(getApplicationContext()).getUser().getUserId());
        params.put("sex",sex);
        AsyncHttpCilentUtil.post(context,url,params,new Http() {
            @Override
            public void Network(String json) {
                // The profile is refetched only after the update has answered, so the fetched data
                // includes the new sex value.
                getuserdata();
            }
        });

    }
    private void getuserdata(){
        String url=Constants.BASE_PIC + "LeCaiService/userCenter/get.do";
        RequestParams params = new RequestParams();
        params.put("userId", DbManager.getWUserDao(getApplicationContext()).getUser().getUserId());
        AsyncHttpCilentUtil.post(context, url, params, new Http() {
                    @Override
                    public void Network(String json) {
                        Gson gson = new Gson();
                        // The whole response is parsed as a UserInfo and replaces the stored user.
                        // User_dataActivity's onResume then reads this stored copy and shows "0"
                        // as 女 and "1" as 男.
                        UserInfo userinfo = gson.fromJson(json, UserInfo.class);
                        DbManager.getWUserDao(getApplicationContext()).updateUser(userinfo);
                        Toast.makeText(getApplicationContext(),"修改成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
        );
    }
}
