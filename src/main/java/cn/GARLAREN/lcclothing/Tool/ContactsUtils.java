/*
 * Fetches contact details for the stored user from the server and publishes the parsed ContactUs
 * through the static Utilsinfo.contact field. The user id comes from the local USER table via
 * DbManager, and the request goes through AsyncHttpCilentUtil's JsonHttp variant, so the whole
 * response object arrives here.
 */
package cn.GARLAREN.lcclothing.Tool;

import android.content.Context;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.entity.ContactUs;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsUtils {
     Context contexts;// 上下文对象
    private ContactUs contactus;
    public ContactsUtils(Context contexts)
    {
        this.contexts=contexts;
        contactus=new ContactUs();

    }

    public void getcontactUs()
    {
        String url = Constants.BASE_PIC + "ClothingService/Back/query.do";

        RequestParams params = new RequestParams();
        //使用数据库的用户数据

        params.put("id", DbManager.getWUserDao(contexts).getUser().getUserId());
        AsyncHttpCilentUtil.post(contexts, url, params, new JsonHttp() {
            @Override
            public void Network(JSONObject obj) throws JSONException {
                // The JsonHttp variant does not check the envelope, so the response code is tested
                // here; only on "200" is data parsed by Gson and stored.
                if ("200".equals(obj.getString("response")))
                {

                    Gson gson = new Gson();// 创建gson对象
                    contactus = gson.fromJson(obj.optString("data"), ContactUs.class);
                    Utilsinfo.contact = contactus;

                }
                else
                {
                    Toast.makeText(contexts, "登录失败", Toast.LENGTH_SHORT).show();
                }


            }
        });

    }
}
