/*
 * Lets the user choose whose measurements go with the order received as the "order" argument. The
 * "me" row asks the server for the user's own link-man id and opens UserltActivity with a
 * LinkManModle built from the locally stored user. The other three rows fetch the contacts of one
 * category and open User_RelationActivity with that list. Both paths pass the same order object on
 * and start the next screen only from inside the network callback.
 */
package cn.GARLAREN.lcclothing.activity.Reservation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.DB.UserInfo;
import cn.GARLAREN.lcclothing.DB.UserTool;
import cn.GARLAREN.lcclothing.Myinterface.Http;
import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.activity.User.User_RelationActivity;
import cn.GARLAREN.lcclothing.activity.User.UserltActivity;
import cn.GARLAREN.lcclothing.entity.LinkManModle;
import cn.GARLAREN.lcclothing.entity.ShopingModle;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MeasureFrement extends Fragment implements View.OnClickListener {
    View view;
    private FrameLayout fhui, xinzeng;
    private RelativeLayout me, relation, qqi, friend;
    /**
     * Read from the "order" argument in onCreateView, so setArguments must be called before the
     * view is created; ShopMapActivity does this when it builds the page.
     */
    private ShopingModle modle;
    /**
     * Replaced by each successful reply. The empty list created in onCreateView is only a starting
     * value.
     */
    private ArrayList<LinkManModle> linkManlist;
    private Intent intent;

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        modle = (ShopingModle) getArguments().getSerializable("order");
        view = inflater.inflate(R.layout.measure, (ViewGroup) view, false);
        me = (RelativeLayout) view.findViewById(R.id.me);
        me.setOnClickListener(this);
        fhui = (FrameLayout) view.findViewById(R.id.fhui);
        fhui.setOnClickListener(this);
        xinzeng = (FrameLayout) view.findViewById(R.id.xinzeng);
        relation = (RelativeLayout) view.findViewById(R.id.relation);
        relation.setOnClickListener(this);
        qqi = (RelativeLayout) view.findViewById(R.id.qqi);
        qqi.setOnClickListener(this);
        friend = (RelativeLayout) view.findViewById(R.id.friend);
        friend.setOnClickListener(this);
        linkManlist = new ArrayList<LinkManModle>();

        // xinzeng is looked up only to be hidden on this screen.
        xinzeng.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The category code sent to the server is "0" for relation, "1" for qqi and "2" for
        // friend. The "me" row uses a different endpoint. fhui closes the host activity.
        switch (v.getId()) {
            case R.id.fhui:
                getActivity().finish();
                break;

            case R.id.me:
                getMyLinkmanId();
                break;

            case R.id.relation:
                getcontactsfromServer("0");
                break;

            case R.id.qqi:
                getcontactsfromServer("1");
                break;
            case R.id.friend:
                getcontactsfromServer("2");
                break;

            default:
                break;
        }
    }

    //获取同类人数据
    public void getcontactsfromServer(String linkCategory) {
        // The user id comes from DbManager's stored user, so this needs a logged-in user before
        // any of the three rows is tapped.
        String url = Constants.BASE_PIC + "LeCaiService/data/queryLinkMan.do";
        RequestParams params = new RequestParams();
        params.put("userId", DbManager.getWUserDao(getActivity()).getUser().getUserId());
        params.put("linkCategory", linkCategory);
        AsyncHttpCilentUtil.post(getActivity(), url, params, new JsonHttp() {
            @Override
            public void Network(JSONObject json) throws JSONException {
                // On "200", the parsed list and the order go to the next screen. Any other code
                // only shows a toast and stays here.
                if ("200".equals(json.getString("response"))) {
                    Gson gson = new Gson();
                    linkManlist = gson.fromJson(json.optString("data"),
                            new TypeToken<List<LinkManModle>>() {
                            }.getType());
                    intent = new Intent(getActivity(), User_RelationActivity.class);
                    // The ArrayList travels as a Serializable extra, so its LinkManModle elements
                    // must be serializable too.
                    intent.putExtra("linkManlist", linkManlist);
                    intent.putExtra("order", modle);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "暂无数据哦亲!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reads the user through UserTool rather than DbManager and sends only its id.
     */
    public void getMyLinkmanId() {
        UserInfo info = new UserTool(getActivity()).getUser();
        String url = Constants.BASE_PIC + "LeCaiService/data/getLinkMan.do";
        RequestParams params = new RequestParams();
        params.put("userId", info.getUserId());
        // Uses the raw-string callback. The whole body becomes the link-man id, with no status
        // check.
        AsyncHttpCilentUtil.post(getActivity(), url, params, new Http() {
            @Override
            public void Network(String json) {
                Intent intent = new Intent(getActivity(), UserltActivity.class);
                LinkManModle linkman = new LinkManModle();
                UserTool tool = new UserTool(getActivity());
                // The name and category come from the locally stored user, not from the reply.
                UserInfo info = tool.getUser();
                linkman.setLinkmanId(json);
                // The user id is turned into a String by concatenating it with "".
                linkman.setUserId(info.getUserId() + "");
                linkman.setLinkName(info.getName());
                linkman.setLinkCategory(info.getCategory());
                intent.putExtra("linkman", linkman);
                intent.putExtra("order", modle);
                startActivity(intent);
            }
        });
    }

}
