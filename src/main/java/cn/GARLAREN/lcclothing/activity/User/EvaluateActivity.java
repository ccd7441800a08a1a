/*
 * Lets the user rate the master tied to an order, tick reasons and leave a note, then submits the
 * rating and updates the order. onCreate reads the intent extras and calls inticontrols before
 * initData, because initData writes into views that inticontrols looks up. Each of the four reason
 * rows toggles one slot of comments, and the lower rating bar's listener keeps score current. On
 * commit the slots are joined and checked, then postcommentData sends the comment. Only when that
 * reply's response is "200" does SetOrder post the order update, and its callback shows a toast
 * and closes the screen.
 */
package cn.GARLAREN.lcclothing.activity.User;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.Http;
import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.Tool.ImageLoaderUtils;
import cn.GARLAREN.lcclothing.entity.MasterModle;
import cn.GARLAREN.lcclothing.entity.OrderSecondary;
import cn.GARLAREN.lcclothing.utils.CustomImageView;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateActivity extends Activity implements View.OnClickListener,RatingBar.OnRatingBarChangeListener{

	private FrameLayout fhui;			//返回键
	private RelativeLayout rl_commit, rL_communication, rL_server, rL_no_professional, rL_other;		//提交按钮及评价原因
	/**
	 * flag1 to flag4 record whether the matching reason row is ticked; each pairs with comments[0]
	 * to comments[3].
	 */
	boolean flag1,flag2,flag3,flag4;
	private ImageView iv_communication,iv_server,iv_no_professional,iv_other;
	private RatingBar rb_bar;	//显示的星级
	private RatingBar rb_evaluation;	//评分的星级
	
	private CustomImageView cv_user_photo;		//设计师图片
	private TextView tv_desion_name, tv_desion_zanshu;		//设计师姓名、服务次数
	
	private OrderSecondary secondary;
	private MasterModle master;

	private TextView tv_communication, tv_server, tv_no_professional, tv_other;
	private TextView tv_commit;
	private EditText et_opinionContext ;
	private Context context = this;
	private Bundle bundle;
	private TextView toptext;
	/**
	 * Four slots, one per reason row in screen order, each holding either "" or the row's text
	 * followed by a comma.
	 */
	String comments[];
	/**
	 * score stays null until the evaluation bar first reports a change; comment is rebuilt from
	 * the slots on every commit.
	 */
	String score, comment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.evaluate);
		bundle = this.getIntent().getExtras();
		toptext=(TextView) findViewById(R.id.toptext);
		toptext.setText("评价");
		// Empty strings rather than nulls, so unticked slots add nothing when getarraytostring
		// concatenates them.
		comments =new String[]{"", "", "", ""};
		inticontrols();
		initData();
	}



	private void initData() {
		// The activity must be started with extras holding an OrderSecondary under "secondary";
		// without them this line fails before anything is shown.
		secondary = (OrderSecondary) bundle.getSerializable("secondary");


		master = secondary.getMaster();
		
		// With no master the header stays blank, and the later post sends a null masterId.
		if(master!=null){
			ImageLoaderUtils.setImage(Constants.BASE_PIC+master.getLogo(), cv_user_photo);
			tv_desion_name.setText(master.getMasterName());
			tv_desion_zanshu.setText("服务："+master.getServiceNum()+"次");
			rb_bar.setRating(master.getScore());
			// Makes the top bar display-only, so the user's own rating can come only from
			// rb_evaluation.
			rb_bar.setIsIndicator(true);
		}
	
	}

	private void inticontrols() {
		fhui = (FrameLayout) findViewById(R.id.fhui);

		cv_user_photo = (CustomImageView) findViewById(R.id.cv_user_photo);
		tv_desion_name = (TextView) findViewById(R.id.tv_desion_name);
		tv_desion_zanshu = (TextView) findViewById(R.id.tv_desion_zanshu);
		rb_bar = (RatingBar) findViewById(R.id.rb_bar);							//显示的星级
		rb_evaluation = (RatingBar) findViewById(R.id.rb_evaluation);			//评分的星级
		rL_communication = (RelativeLayout) findViewById(R.id.rL_communication);
		iv_communication = (ImageView) findViewById(R.id.iv_communication);
		tv_communication = (TextView) findViewById(R.id.tv_communication);
		rL_server = (RelativeLayout) findViewById(R.id.rL_server);
		iv_server =  (ImageView) findViewById(R.id.iv_server);
		tv_server =  (TextView) findViewById(R.id.tv_server);
		rL_no_professional = (RelativeLayout) findViewById(R.id.rL_no_professional);
		iv_no_professional = (ImageView) findViewById(R.id.iv_no_professional);
		tv_no_professional = (TextView) findViewById(R.id.tv_no_professional);
		rL_other = (RelativeLayout) findViewById(R.id.rL_other);
		iv_other = (ImageView) findViewById(R.id.iv_other);
		tv_other = (TextView) findViewById(R.id.tv_other);
		et_opinionContext = (EditText) findViewById(R.id.et_opinionContext);			//留言反馈
		rl_commit = (RelativeLayout) findViewById(R.id.rl_commit);			//提交按钮
		tv_commit=(TextView) findViewById(R.id.tv_commit);
		rb_evaluation.setOnRatingBarChangeListener(this);
		rL_communication.setOnClickListener(this);
		rL_server.setOnClickListener(this);
		rL_no_professional.setOnClickListener(this);
		rL_other.setOnClickListener(this);
		rl_commit.setOnClickListener(this);
		fhui.setOnClickListener(this);
		comment = et_opinionContext.getText().toString().trim();
		flag1 = false;
		flag2 = false;
		flag3 = false;
		flag4 = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fhui:
			this.finish();
			break;
		case R.id.rL_communication:
			// Same toggle for all four rows: a ticked row clears its slot and goes back to the
			// right icon; an unticked one stores its text plus a comma and shows rights.
			if(flag1)  {
				iv_communication.setBackgroundResource(R.drawable.right);
				comments[0] = "";
				flag1 = false;
			}else{
				comments[0] = tv_communication.getText().toString().trim()+",";
				iv_communication.setBackgroundResource(R.drawable.rights);
				flag1 = true;
			}
			break;
		case R.id.rL_server:
			if(flag2) {
				comments[1] = "";
				iv_server.setBackgroundResource(R.drawable.right);
				flag2 = false;
			}else{
				comments[1] = tv_server.getText().toString().trim()+",";
				iv_server.setBackgroundResource(R.drawable.rights);
				flag2 = true;
			}
			break;
		case R.id.rL_no_professional:
			if(flag3)  {
				comments[2] = "";
				iv_no_professional.setBackgroundResource(R.drawable.right);
				flag3 = false;
			}else{
				comments[2] = tv_no_professional.getText().toString().trim()+",";
				iv_no_professional.setBackgroundResource(R.drawable.rights);
				flag3 = true;
			}
			break;
			
		case R.id.rL_other:
			if(flag4)  {
				comments[3] = "";
				iv_other.setBackgroundResource(R.drawable.right);				
				flag4 = false;
			}else{
				comments[3] = tv_other.getText().toString().trim()+",";
				iv_other.setBackgroundResource(R.drawable.rights);
				flag4	= true;
			}
			break;
		case R.id.rl_commit:
			// Example: with the communication row "A" and the other row "D" ticked, the join gives
			// "A,D,", and removing the last character leaves "A,D".
			comment = getarraytostring(comments).trim();
			// 去掉末尾的逗号
			if(comment.length()!=0){
				comment = comment.substring(0, comment.length()-1);
			}
			// Score is checked before reasons. Dragging the bar back to zero still leaves "0.0",
			// which is not empty and passes.
			if(TextUtils.isEmpty(score)){
				Toast.makeText(getApplicationContext(), "您还没有进行评分呢！", Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(comment)){
				Toast.makeText(getApplicationContext(), "要选择原因哦！", Toast.LENGTH_SHORT).show();
				return;
			}
			postcommentData();
			break;

		default:
			break;
		}
	}

	/**
	 * Appends the slots in index order, so reasons always follow row order on screen, not the
	 * order they were tapped.
	 */
	public String getarraytostring(String[] comments2) {
		StringBuffer sb = new StringBuffer();
		for (int i=0;i<comments2.length;i++) {
			sb.append(comments2[i]);
		}
		return sb.toString();
	}
	/**
	 * Sends two texts: the typed note as "comment" and the joined reasons as "commentDesc", along
	 * with the locally stored user's id.
	 */
	private void postcommentData(){
		String url = Constants.BASE_PIC + "LeCaiService/comment/add.do";
		// 添加参数
		RequestParams params = new RequestParams();
		params.put("userId", DbManager.getWUserDao(getApplicationContext())
				.getUser().getUserId());
		params.put("masterId", master == null ? null : master.getMasterId());
		params.put("comment", et_opinionContext.getText().toString().trim());
		params.put("score", score);
		params.put("commentDesc", comment);
		AsyncHttpCilentUtil.post(context, url, params, new JsonHttp() {

			@Override
			public void Network(JSONObject json) throws JSONException {
				// Only a "200" response moves on to the order update; anything else shows a
				// failure toast and leaves the screen open so the user can resubmit.
				if ("200".equals(json.getString("response"))) {
					SetOrder();
				} else {
					Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * Runs only after the comment was accepted. It posts the order number with payStatus "13", and
	 * its callback closes the screen without inspecting the reply.
	 */
	public void SetOrder(){
		String url = Constants.BASE_PIC + "LeCaiService/order/update.do";
		RequestParams params = new RequestParams();
		params.put("orderNo", secondary.getOrderNo());
		params.put("payStatus", "13");
		AsyncHttpCilentUtil.post(context, url, params,new Http() {
			
			@Override
			public void Network(String json) {
				Toast.makeText(getApplicationContext(), "提交评论成功", Toast.LENGTH_SHORT).show();
				EvaluateActivity.this.finish();
			}
		});
	}




	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// Stores the float as text, for example four stars gives "4.0". fromUser is ignored, so
		// changes made in code also set score.
		score = String.valueOf(rating);
	}

	
}
