/*
 * Lets the user pick whose measurements to work with: themselves or a contact from one of three
 * categories. A category row asks the server for that category's contacts and, on success, opens
 * User_RelationActivity with the parsed list. The "me" row asks the server for the user's own
 * linkman id, then opens UserltActivity with a LinkManModle filled from the locally stored user.
 * The add frame opens User_xinzengActivity, and back closes the screen. linkManlist and intent are
 * replaced by each successful category reply, so only the latest list is kept.
 */
package cn.GARLAREN.lcclothing.activity.User;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.Base.BaseActivity;
import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.DB.UserInfo;
import cn.GARLAREN.lcclothing.DB.UserTool;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.Http;
import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.entity.LinkManModle;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MeasureActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout me,relation,qqi,friend;
	private FrameLayout fhui,xinzeng;
	/**
	 * Reused by the category callback. The add branch in onClick declares its own local intent
	 * instead.
	 */
	private Intent intent;
	private ArrayList<LinkManModle> linkManlist;
private Context context=this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.measure);
        me=(RelativeLayout) findViewById(R.id.me);
        me.setOnClickListener(this);
        fhui=(FrameLayout) findViewById(R.id.fhui);
        fhui.setOnClickListener(this);
        xinzeng=(FrameLayout) findViewById(R.id.xinzeng);
        xinzeng.setOnClickListener(this);
        relation=(RelativeLayout) findViewById(R.id.relation);
        relation.setOnClickListener(this);
        qqi=(RelativeLayout) findViewById(R.id.qqi);
        qqi.setOnClickListener(this);
        friend=(RelativeLayout) findViewById(R.id.friend);
        friend.setOnClickListener(this);
		linkManlist = new ArrayList<LinkManModle>();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fhui:
			finish();
			break;
		case R.id.xinzeng:
			Intent intent=new Intent(MeasureActivity.this,User_xinzengActivity.class);
			startActivity(intent);
			break;
		case R.id.me:
			getMyLinkmanId();
			break;
		case R.id.relation:
			// Category codes follow the mapping noted in getcontactsfromServer: 0 family, 1
			// relatives, 2 friends.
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
	/**
	 * linkCategory is final so the callback can use it to choose which empty-list message to show.
	 */
	public void getcontactsfromServer(final String linkCategory) {
		String url = Constants.BASE_PIC + "LeCaiService/data/queryLinkMan.do";
		RequestParams params = new RequestParams();
		params.put("userId", DbManager.getWUserDao(getApplicationContext())
				.getUser().getUserId());
		// 0 家属 1 亲戚 2 朋友
		params.put("linkCategory", linkCategory);
		AsyncHttpCilentUtil.post(context, url, params, new JsonHttp() {

			@Override
			public void Network(JSONObject json) throws JSONException {
				if ("200".equals(json.getString("response"))) {
					Gson gosn = new Gson();
					// "data" is read as a JSON string and turned by Gson into a list of
					// LinkManModle through the TypeToken.
					linkManlist = gosn.fromJson(json.optString("data"),
							new TypeToken<List<LinkManModle>>() {
							}.getType());
					intent = new Intent(MeasureActivity.this,User_RelationActivity.class);
					// The ArrayList is passed as a Serializable extra, so its LinkManModle
					// elements must be serializable too.
					intent.putExtra("linkManlist", linkManlist);
					startActivity(intent);
				} else {
					// Any non-"200" reply counts as an empty category. The message matches the
					// code sent, and unknown codes fall back to a generic one.
					String title = "";
					if ("0".equals(linkCategory))
						title = "尚未添加家属哦亲!";
					else if ("1".equals(linkCategory))
						title = "尚未添加亲戚哦亲!";
					else if ("2".equals(linkCategory))
						title = "尚未添加朋友哦亲!";
					else
						title = "暂无数据哦亲!";
					Toast.makeText(getApplicationContext(), title,
							Toast.LENGTH_SHORT).show();
				}
			}
		}, true);
	}
	private void getMyLinkmanId() {
		// The user's details are captured as final here so the callback can copy the name, id and
		// category into the linkman it builds.
		final UserInfo info = new UserTool(getApplicationContext()).getUser();
		String url = Constants.BASE_PIC + "LeCaiService/data/getLinkMan.do";
		RequestParams params = new RequestParams();
		params.put("userId", info.getUserId());
		AsyncHttpCilentUtil.post(context, url, params, new Http() {

			@Override
			public void Network(String json) {
				Intent intent = new Intent(getApplicationContext(),UserltActivity.class);
				LinkManModle linkman = new LinkManModle();
				// The whole reply body is used as the linkman id as it stands, with no parsing.
				linkman.setLinkmanId(json);
				// Appending "" turns the user id into the String that setUserId takes here.
				linkman.setUserId(info.getUserId() + "");
				linkman.setLinkName(info.getName());
				linkman.setLinkCategory(info.getCategory());
				intent.putExtra("linkman", linkman);
				startActivity(intent);
			}
		});
	}
}
