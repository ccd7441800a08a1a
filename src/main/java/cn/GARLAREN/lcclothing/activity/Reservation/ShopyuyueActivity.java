/*
 * Confirms an appointment order for the cart items marked selected. onCreate reads the master,
 * time, shop, address and appointment time from the intent extras and takes the cart from the
 * shared Utilsinfo.info list. It then shows the selected items in a grid with their total count
 * and total price. The gift flag starts from the item categories and is toggled by lp_img, and
 * tapping buton posts everything collected to the order add.do service. A successful reply opens
 * YuyueSuccActivity with the returned order number; a failure shows the server's message and, for
 * an already-booked time, goes to MyorderActivity.
 */
package cn.GARLAREN.lcclothing.activity.Reservation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.Base.BaseActivity;
import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.Tool.Utilsinfo;
import cn.GARLAREN.lcclothing.activity.Design.ChooseAddActivity;
import cn.GARLAREN.lcclothing.activity.Design.TimepickeraActivity;
import cn.GARLAREN.lcclothing.activity.Design.YuyueSuccActivity;
import cn.GARLAREN.lcclothing.activity.User.MyorderActivity;
import cn.GARLAREN.lcclothing.adapter.ShopGridAdater;
import cn.GARLAREN.lcclothing.entity.ShopingModle;
import cn.GARLAREN.lcclothing.utils.NoScrollGridView;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约确认
 *
 */
public class ShopyuyueActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context = this;
	private FrameLayout fhui;
	private Button toptext,buton;
	private int num;
	private String appointTime;
	TextView ttSelectedCount,muns;
	private String timeId;
	ImageView lp_img;
	NoScrollGridView gridView;
	ShopGridAdater gridater;
	private List<ShopingModle> infolist = new ArrayList<ShopingModle>();
	private List<ShopingModle> info = new ArrayList<ShopingModle>();
	int mussl;
	/**
	 * price holds the formatted total from updSelectGoodsCount() and is sent as totalPrice.
	 */
	String masterId,price;
	/**
	 * Cart ids of the selected items, each followed by "-", e.g. "a-b-".
	 */
	private String shopcarid = "";
	boolean isimg = true;
	/**
	 * Sent as "gift"; it becomes "1" when any cart item has category "1" or after the first tap on
	 * lp_img.
	 */
	String flag = "0";
	private String ShopId = "";
	private String uaddressId = ""; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);// 保存到activity容器便于关闭
		this.setContentView(R.layout.shopyuyue);
		masterId = this.getIntent().getExtras().getString("masterId");
		timeId = this.getIntent().getExtras().getString("timeId");
		ShopId = this.getIntent().getExtras().getString("ShopId");
		uaddressId = this.getIntent().getExtras().getString("uaddressId");
		appointTime = this.getIntent().getExtras().getString("appointTime");
		// The same list object is shared with whatever filled Utilsinfo.info, so selections made
		// there decide what is shown and ordered.
		infolist = Utilsinfo.info;
		gridView = (NoScrollGridView) findViewById(R.id.gridView);
		fhui = (FrameLayout) findViewById(R.id.fhui);
		buton = (Button) findViewById(R.id.buton);
		lp_img = (ImageView) findViewById(R.id.lp_img);
		ttSelectedCount = (TextView) findViewById(R.id.ttSelectedCount);
		toptext = (Button) findViewById(R.id.toptext);
		muns = (TextView) findViewById(R.id.muns);
		// Sums the quantities of the selected items for the "共N件" text, e.g. nums "2" and "3" give
		// 5; getNums() must be an integer string, or parseInt throws.
		for (ShopingModle userShopCart : infolist) {
			if(userShopCart.isSelected()){
				int sliang = Integer.parseInt(userShopCart.getNums());
				 mussl += sliang;
			}
		}
		for (ShopingModle userShopCart : infolist) {
			if(userShopCart.isSelected()){
			info.add(userShopCart);}
		}
		gridater = new ShopGridAdater(ShopyuyueActivity.this, info);
		gridView.setAdapter(gridater);
		muns.setText("共"+mussl+"件");
		toptext.setText("预约确定");
		fhui.setOnClickListener(this);
		updSelectGoodsCount();
		buton.setOnClickListener(this);
		lp_img.setOnClickListener(this);
		for (ShopingModle userShopCart : infolist) {
			if(userShopCart.isSelected()){
				System.out.println("userShopCart"+userShopCart.getCartId());
				String cartId = userShopCart.getCartId();
				shopcarid += cartId+"-";
				
			} 
		}
		// Category is checked on every cart item, selected or not, and can only set flag to "1".
		// isimg stays true, so the first tap on lp_img keeps the flag at "1".
		for (ShopingModle userShopCart : infolist) {
			if(userShopCart.getCategory().equals("1")){
				flag = "1";
			}
			
		}
		
	}

	/**
	 * 更新选中商品的总价
	 */
	public void updSelectGoodsCount() {
		// 计算被选中次数
		int count = 0;
		// "#.00" always prints two decimals and no leading zero below one. For example, 12.5×2
		// plus 30×1 gives "55.00", and no selection gives ".00".
		DecimalFormat df = new DecimalFormat("#.00");
		double total = 0;
		for (ShopingModle userShopCart : infolist) {
			if (userShopCart.isSelected()) {
				double price = Double.parseDouble(userShopCart.getPrice());
				num = Integer.parseInt(userShopCart.getNums());
				total += num * price;
				count++;
			}
		}
		// The formatted string is kept in the price field so the order sends exactly the total
		// shown.
		price = df.format(total);
		ttSelectedCount.setText("￥"
				+ df.format(total));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fhui:
			finish();
			break;
		case R.id.time:
			Intent intent = new Intent(this, TimepickeraActivity.class);
			intent.putExtra("masterId",masterId);
			ShopyuyueActivity.this.startActivityForResult(intent, 1);
			break;
		case R.id.leibie:
				Intent intent1 = new Intent(this, ChooseAddActivity.class);
				ShopyuyueActivity.this.startActivityForResult(intent1, 105);	
			break;
		case R.id.buton:
			SetOrder();
			break;
		case R.id.lp_img:
			// Switches between the two images and between the gift flag values "1" and "0".
			if(isimg){
				flag = "1";
				lp_img.setImageResource(R.drawable.qd_06);
				isimg = false;
			}else{
				flag = "0";
				lp_img.setImageResource(R.drawable.qd_03);
				isimg = true;
			}
			break;
		default:
			break;
		}
	}
	
	private void SetOrder(){
		String url = Constants.BASE_PIC + "ShopService/order/add.do";
		RequestParams params = new RequestParams();
		params.put("userId", DbManager.getWUserDao(getApplicationContext()).getUser().getUserId());
		params.put("masterId", masterId);
			// A non-empty address id sends addressId; otherwise the appointment is tied to the
			// shop through shopId.
			if(uaddressId != null && !uaddressId.equals("")){
			params.put("addressId", uaddressId);
			}else{
				params.put("shopId", ShopId);
			}
		params.put("appointTime", appointTime);
		params.put("totalPrice", price);
		params.put("category", "appoint");
		// Drops the trailing "-", so "a-b-" becomes "a-b".
		params.put("cartIds", shopcarid.substring(0, shopcarid.length()-1));
		params.put("gift", flag);
		params.put("type", 1);
		params.put("timeId", timeId);
		AsyncHttpCilentUtil.post(context, url, params,
				new JsonHttp() {
					@Override
					public void Network(JSONObject json)
							throws JSONException {
						// A "response" of "200" means the order was created, and "data" carries
						// the order number passed on as "ddhao".
						String code = json.getString("response");
						if ("200".equals(code)) {
							Intent intent1 = new Intent(ShopyuyueActivity.this, YuyueSuccActivity.class);
                            intent1.putExtra("ddhao", json.optString("data"));
							startActivity(intent1);
						}else{
							String desc = json.optString("desc");
							Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_SHORT).show();
							// 已预约过量身师时间时跳转到我的订单
							if(desc.startsWith("您已预约过量身师时间")){
								Intent intent1 = new Intent(getApplicationContext(), MyorderActivity.class);							
								startActivity(intent1);
								finish();
							}
						}

					}
				});
		
	}


}
