/*
 * Confirms an order and pays for it with Alipay: onCreate reads the orders passed in the intent,
 * shows their item count, total price and thumbnails, and Adder loads the user's default delivery
 * address. The user picks shipping, invoice, coupon and payment options in onClick, and
 * onActivityResult brings back values from the address, coupon and invoice screens. Pressing the
 * account button builds the order number, myAplay fetches the payment string from the server, and
 * pay runs the Alipay SDK on a worker thread. mHandler receives the result on the main thread, and
 * on success Accountpost writes the chosen options back to the order and closes the screen.
 */
package cn.GARLAREN.lcclothing.activity.User;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.DB.UserInfo;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.Tool.ImageLoaderUtils;
import cn.GARLAREN.lcclothing.activity.Design.AdderActivity;
import cn.GARLAREN.lcclothing.aplay.PayResult;
import cn.GARLAREN.lcclothing.aplay.SignUtils;
import cn.GARLAREN.lcclothing.entity.AdderModle;
import cn.GARLAREN.lcclothing.entity.OrderItem;
import cn.GARLAREN.lcclothing.entity.OrderSecondary;
import cn.GARLAREN.lcclothing.entity.StylsModle;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单确认页面
 *
 */
public class PayActivity extends Activity implements View.OnClickListener{
	/** 商户私钥 */
	public static final String RSA_PRIVATE = "";
	public static final String RSA_PUBLIC = "";

	/**
	 * Values for Message.what that let mHandler tell a payment result from an account-check
	 * result, since both come back from worker threads.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	/**
	 * Kept as a field so the anonymous HTTP callbacks and mHandler can show toasts without naming
	 * the outer class.
	 */
	private Context context=this;
	private TextView tv_total;
	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_address;
	private TextView toptext;
	private ImageView iv_right;
	/**
	 * 可用优惠券
	 */
	private Button bt_youhuij;
	private HorizontalScrollView ht_scrollView;
	private GridView gv_gvimgList;
	/**
	 * 快递
	 */
	private Button bt_express;
	/**
	 * 到店自提
	 */
	private Button bt_invite;
	private Button bt_no;
	private Button bt_person;
	private Button bt_company;
	private Button bt_pay;
	/**
	 * 微信支付
	 */
	private Button bt_weixin;
	/**
	 * 返回键
	 */
	private FrameLayout fhui;
	private TextView tv_totalMoney;
	/**
	 * 支付
	 */
	private Button bt_account;
	/**
	 * Request code for the coupon screen; onActivityResult compares the returned result code
	 * against this same value.
	 */
	private int requestCode = 107;
	private DisplayMetrics dm;
	/**
	 * Number of thumbnails that fit across one screen width; itemWidth is the screen width divided
	 * by it.
	 */
	private int num;
	private int itemWidth;
	private float density;
	private ArrayList<OrderItem> items = new ArrayList<OrderItem>();
	ArrayList<StylsModle> styles = new ArrayList<StylsModle>();
	private RelativeLayout layout_address;
	String address;
	/**
	 * Id of the chosen delivery address; it is set by Adder or onActivityResult, and the account
	 * button refuses to pay while it is empty.
	 */
	private String uaddressId;
	private String userName;
	private String mobile;
	/**
	 * The "position" extra: -10 means every entry of secondarylist is paid together; any other
	 * value is the index of the single order to pay.
	 */
	private int count;
	
	/**
	 * 发票抬头
	 */
	String invoiceName="";
	/**
	 * 发票内容
	 */
	String invoiceContent="";
	/**
	 * Both stay empty strings unless a coupon is returned, and Accountpost sends them as they are.
	 */
	String couponPrice="";
	String couponCode="";
	String productName="";
	/**
	 * Invoice choice sent to the server: "1" for no invoice, "2" for personal, "3" once an invoice
	 * title comes back; the company button first stores its own label.
	 */
	String type;
	private OrderSecondary ordersecondary ;
	List<OrderSecondary> secondarylist = new ArrayList<OrderSecondary>();
	/**
	 * 配送方式1快递 2自提 
	 */
	String shippingStatus = "1";
	/**
	 * 支付方式 alipay,wechat 微信 
	 */
	private String payment="";
	private String  payStatus="";
	private String masterStatus="";
	/**
	 * 各各店铺的购物车编号
	 */
	private String shopcarid="";
	

	/**
	 * Amount to pay, parsed from the "total" extra and lowered by a chosen coupon.
	 */
	double total=0.0;
	/**
	 * Order number or numbers sent to the server; built in onClick just before myAplay and read
	 * again by Accountpost after payment.
	 */
	private String shopcarNo="";
	private List<AdderModle> addinfo = new ArrayList<AdderModle>();
	UserInfo userinfo;
	/**
	 * Mixed list of OrderItem and StylsModle entries that feeds the thumbnail grid; the adapter
	 * checks each entry's type.
	 */
	List itemAndstyle = new ArrayList();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this); // 填加当前Activity到数组
		setContentView(R.layout.orderconfirmation);
		initUi();
		// The intent must carry "secondaryss", "position" and "total"; a total that Double.valueOf
		// cannot parse throws here.
		secondarylist = (List<OrderSecondary>) getIntent().getSerializableExtra("secondaryss");
		count = getIntent().getExtras().getInt("position");
		total=Double.valueOf(getIntent().getStringExtra("total"));
		getScreenDen();
		num=4;
		// With a 1080-pixel-wide screen, each thumbnail column is 1080 / 4 = 270 pixels.
		itemWidth=dm.widthPixels/num;
		if(count!=-10){
			
			// Total piece count: each item's and style's getNums string is parsed and added, so 2
			// shirts and 1 style give "共3件".
			int mussl = 0;
			for (OrderItem userShopCart : secondarylist.get(count).getItems()) {
				mussl += Integer.valueOf(userShopCart.getNums());
				productName = productName + userShopCart.getProductName() + ",";
			}
			if(secondarylist.get(count).getStyles()!=null && secondarylist.get(count).getStyles().size()!=0){		
				for (StylsModle styls : secondarylist.get(count).getStyles()) {
				mussl += Integer.valueOf(styls.getNums());
				productName = productName + styls.getCatName() + ",";
			   }
			}
			tv_total.setText("共" + mussl + "件");
			// Drops the trailing comma left by the loops, so "Shirt,Coat," becomes the subject
			// "Shirt,Coat".
			if(productName.length()!=0){
				productName = productName.substring(0, productName.length()-1);	
			}
			// Copies the chosen order's items and styles into the fields, then appends them to
			// itemAndstyle so the grid shows items first and styles after.
			items.addAll(secondarylist.get(count).getItems());
			if (secondarylist.get(count).getStyles() != null) {
				styles.addAll(secondarylist.get(count).getStyles());
			}
			if(!items.equals("")){
				for (int i = 0; i < items.size(); i++) {
					itemAndstyle.add(items.get(i));
				}	
			}
			if(!styles.equals("")){
				for (int i = 0; i < styles.size(); i++) {
					itemAndstyle.add(styles.get(i));
				}	
			}
			slideAnimal(itemAndstyle);
		}else{
			
			int mussl = 0;
			// Across all orders, items and styles go straight into itemAndstyle; this branch calls
			// getStyles().size() without a null check, so every order needs a style list.
			for(OrderSecondary userShopCart : secondarylist){
				for (int i = 0; i < userShopCart.getItems().size(); i++) {
					mussl += Integer.valueOf(userShopCart.getItems().get(i).getNums());
					productName = productName + userShopCart.getItems().get(i).getProductName() + ",";
					itemAndstyle.add(userShopCart.getItems().get(i));
				}	
				for (int i = 0; i < userShopCart.getStyles().size(); i++) {
					mussl += Integer.valueOf(userShopCart.getStyles().get(i).getNums());
					productName = productName + userShopCart.getStyles().get(i).getCatName() + ",";
					itemAndstyle.add(userShopCart.getStyles().get(i));
				}
			}
			if(productName.length() != 0 && !productName.equals("")){
				productName = productName.substring(0, productName.length()-1);	
			}
			tv_total.setText("共" + mussl + "件");
			
			if(!items.equals("")){
				for (int i = 0; i < items.size(); i++) {
					itemAndstyle.add(items.get(i));
				}	
			}
			if(!styles.equals("")){
				for (int i = 0; i < styles.size(); i++) {
					itemAndstyle.add(styles.get(i));
				}	
			}
			slideAnimal(itemAndstyle);
			
		}
		// Shows the total before any coupon; onActivityResult rewrites it when a coupon is chosen.
		tv_totalMoney.setText("¥" + total);
	}
	/**
	 * 获取屏幕像素
	 */
	private void getScreenDen() {
		dm=new DisplayMetrics();
		
		// Fills dm with the current display size, which onCreate needs to compute itemWidth.
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
	}
	

	
	/**
	 * Sets the GridView up as one horizontal row inside the HorizontalScrollView: its width is
	 * itemWidth times the item count, and the column count equals the item count.
	 */
	private void slideAnimal(List list) {
		dater = new myAdapter(list);
		gv_gvimgList.setAdapter(dater);
		gv_gvimgList.setLayoutParams(new LinearLayout.LayoutParams(itemWidth * list.size(), LinearLayout.LayoutParams.WRAP_CONTENT));
		
		dm=new DisplayMetrics();
		myAdapter daAdapter = new myAdapter(itemAndstyle);
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		itemWidth=dm.widthPixels/num;
		// For 5 thumbnails at 270 pixels each the grid is 1350 pixels wide, wider than the screen,
		// so the scroll view lets it scroll sideways.
		gv_gvimgList.setLayoutParams(new LinearLayout.LayoutParams(itemWidth*daAdapter.getCount(),LinearLayout.LayoutParams.WRAP_CONTENT));
		gv_gvimgList.setColumnWidth(itemWidth);
		// NO_STRETCH keeps each column at exactly itemWidth, so the set grid width matches the
		// columns.
		gv_gvimgList.setStretchMode(GridView.NO_STRETCH);
		gv_gvimgList.setNumColumns(dater.getCount());
		gv_gvimgList.setNumColumns(daAdapter.getCount());
		gv_gvimgList.setAdapter(daAdapter);
		}
	/**
	 * Adapter over the mixed list; each cell shows one image loaded from Constants.BASE_PIC plus
	 * the item's picture or the style's image path.
	 */
	class myAdapter extends BaseAdapter {
		public myAdapter(List itemAndstyle) {
			this.itemAndstyle=itemAndstyle;
		}
		private OrderItem orderotem;
		private StylsModle styls;
		List itemAndstyle;
		@Override
		public int getCount() {
			return itemAndstyle.size();
		}

		@Override
		public Object getItem(int position) {
			return itemAndstyle.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.gvimg_item, null);
				viewHolder.img = (ImageView) convertView
						.findViewById(R.id.iv_productImg);
				// The holder is stored in the tag so recycled views skip findViewById.
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Object param=getItem(position);
			// Any entry that is not an OrderItem is cast to StylsModle, so the list must hold only
			// these two types.
			if(param instanceof OrderItem){
				orderotem=(OrderItem) itemAndstyle.get(position);
				ImageLoaderUtils.setImage(Constants.BASE_PIC + orderotem.getPicture(), viewHolder.img);
			}else{
				styls=(StylsModle) itemAndstyle.get(position);
				if(styls!=null)
				ImageLoaderUtils.setImage(Constants.BASE_PIC + styls.getImage(), viewHolder.img);
			}
			return convertView;
		}

	}
	class ViewHolder {
		ImageView img;
	}
	myAdapter dater ; 
	private void initUi() {
		layout_address = (RelativeLayout) findViewById(R.id.layout_address);
		tv_name = (TextView) findViewById(R.id.tv_consignee);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_address = (TextView) findViewById(R.id.tv_address);
		toptext=(TextView) findViewById(R.id.toptext);
		toptext.setText("订单确认");
		fhui= (FrameLayout) findViewById(R.id.fhui);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		tv_total = (TextView) findViewById(R.id.tv_total);
		bt_youhuij = (Button) findViewById(R.id.bt_youhuij);
		bt_youhuij.setOnClickListener(this);
		ht_scrollView = (HorizontalScrollView) findViewById(R.id.ht_scrollView);
		ht_scrollView.setHorizontalScrollBarEnabled(false);
		gv_gvimgList = (GridView) findViewById(R.id.gv_gvimgList);
		//快递
		bt_express = (Button) findViewById(R.id.bt_express);
		//到店自提
		bt_invite = (Button) findViewById(R.id.bt_invite);
		bt_no = (Button) findViewById(R.id.bt_no);
		bt_person = (Button) findViewById(R.id.bt_person);
		bt_company = (Button) findViewById(R.id.bt_company);
		bt_pay = (Button) findViewById(R.id.bt_pay);
		//微信支付
		bt_weixin = (Button) findViewById(R.id.bt_weixin);
		tv_totalMoney=(TextView) findViewById(R.id.tv_totalMoney);
		bt_account = (Button) findViewById(R.id.bt_account);
		fhui.setOnClickListener(this);
		iv_right.setOnClickListener(this);
		bt_express.setOnClickListener(this);
		bt_invite.setOnClickListener(this);
		bt_no.setOnClickListener(this);
		bt_person.setOnClickListener(this);
		bt_company.setOnClickListener(this);
		bt_pay.setOnClickListener(this);
		bt_weixin.setOnClickListener(this);
		bt_account.setOnClickListener(this);
		layout_address.setOnClickListener(this);
		Adder();
}
	@SuppressWarnings("unchecked")
	private void Adder() {
		// Address list request; the user id comes from the local user database, so a stored user
		// must exist.
		String url=Constants.BASE_PIC + "LeCaiService/address/query.do";
		RequestParams params = new RequestParams();
		params.put("userId", DbManager.getWUserDao(getApplicationContext()).getUser().getUserId());
		AsyncHttpCilentUtil.post(context, url, params, new JsonHttp() {

			@Override
			public void Network(JSONObject json) throws JSONException {
				if ("200".equals(json.getString("response"))) {
					Gson gson = new Gson();
					addinfo = gson.fromJson(json.optString("data"),
							new TypeToken<List<AdderModle>>() {
							}.getType());
					for (final AdderModle useradd : addinfo) {
						// Marks the address whose status is "1" as the default; if several match,
						// the last one wins, and if none match, uaddressId stays null and the
						// labels keep their layout text.
						if(useradd.getStatus().toString().equals("1")){
							uaddressId = useradd.getUaddressId();
							tv_address.setText("收货地址:" + useradd.getAddress());
							tv_name.setText("收件人：" + useradd.getUserName());
							tv_phone.setText(useradd.getMobile());
						}
					}
				} else {
					Toast.makeText(getApplicationContext(), "生成订单失败", Toast.LENGTH_SHORT).show();
				}
			}

		});
	
	}
		
	@Override
	public void onClick(View v) {
		// One Intent is shared by the cases that open a child screen by class; the address list
		// case builds its own.
		Intent intent =new Intent();
		switch (v.getId()) {
		case R.id.fhui:
			finish();
			break;
		case R.id.bt_company:
			// The pressed option gets background btrecharge_03 and its siblings btrecharge_02,
			// which marks the choice on screen.
			bt_no.setBackgroundResource(R.drawable.btrecharge_02);
			type = bt_company.getText().toString();
			bt_person.setBackgroundResource(R.drawable.btrecharge_02);
			bt_company.setBackgroundResource(R.drawable.btrecharge_03);
			
			intent.setClass(this, InvoiceInforActivity.class);
			// Result code 106 from the invoice screen sets type to "3" and stores the invoice
			// title.
			startActivityForResult(intent, 106);
			break;
		case R.id.layout_address:
			Intent ia=new Intent(getApplicationContext(),AdderLiActivity.class);
			// The "Receipt" flag is passed to AdderLiActivity; a result code of 105 then carries
			// the name, address, phone and id.
			ia.putExtra("Receipt", true);
			startActivityForResult(ia, 105);
			break;
		case R.id.iv_right:
			intent.setClass(this, AdderActivity.class);
			// AdderActivity is expected to return result code 104 with address, uaddressId,
			// userName and mobile.
			startActivityForResult(intent, 104);
			break; 
		
		case R.id.bt_express:
			bt_express.setBackgroundResource(R.drawable.btrecharge_03);
			// shippingStatus "1" is express delivery and "2" is pickup in store, matching the
			// field's Chinese note.
			shippingStatus = "1";
			bt_invite.setBackgroundResource(R.drawable.btrecharge_02);
			break;
		case R.id.bt_invite:
			bt_express.setBackgroundResource(R.drawable.btrecharge_02);
			shippingStatus = "2";
			bt_invite.setBackgroundResource(R.drawable.btrecharge_03);
			break;
		case R.id.bt_no:
			bt_no.setBackgroundResource(R.drawable.btrecharge_03);
			type=bt_no.getText().toString();
			bt_person.setBackgroundResource(R.drawable.btrecharge_02);
			bt_company.setBackgroundResource(R.drawable.btrecharge_02);
			// This overwrites the label read two lines above, so only "1" reaches Accountpost.
			type = "1";
			break;
		case R.id.bt_person:
			bt_person.setBackgroundResource(R.drawable.btrecharge_03);
			
			bt_no.setBackgroundResource(R.drawable.btrecharge_02);
			bt_company.setBackgroundResource(R.drawable.btrecharge_02);
			type = "2";
			break;
		case R.id.bt_pay:
			// payment is only a label sent to the server in Accountpost; the actual payment always
			// goes through pay.
			payment = "alipay";
			bt_pay.setBackgroundResource(R.drawable.btrecharge_03);
			bt_weixin.setBackgroundResource(R.drawable.btrecharge_02);
			break;
		case R.id.bt_weixin:
			payment = "wechat";
			bt_pay.setBackgroundResource(R.drawable.btrecharge_02);
			bt_weixin.setBackgroundResource(R.drawable.btrecharge_03);
			break;
		case R.id.bt_youhuij:
			bt_youhuij.setBackgroundResource(R.drawable.btrecharge_03);
			intent.setClass(this, User_yhjActivity.class);
			// Uses requestCode 107; the coupon screen is expected to return the same value with
			// "price" and "couponCode".
			startActivityForResult(intent, requestCode);
			break;
		case R.id.bt_account:
			if(TextUtils.isEmpty(uaddressId)){
				Toast.makeText(context, "请选择收货地址", Toast.LENGTH_SHORT).show();
			}else{
				// For a single order the number is used as is; for all orders they are joined with
				// commas, e.g. "A" and "B" give "A,B,".
				if(count != -10){
					shopcarNo = secondarylist.get(count).getOrderNo();
				}else{
					shopcarNo = "";
					for(OrderSecondary userShopCart : secondarylist){
						String shopid = userShopCart.getOrderNo();
						shopcarNo =shopcarNo + shopid + ",";
					}
				}
				myAplay();
			}
			break;
		default:
			break;
		}
	}
	private void myAplay() {
		String url=Constants.BASE_PIC + "LeCaiService/order/toPay.do";
		RequestParams params = new RequestParams();
		if(count != -10){
			params.put("out_trade_no",shopcarNo);
		}else{
			// Removes the trailing comma, so "A,B," is sent as "A,B".
			params.put("out_trade_no", shopcarNo.substring(0, shopcarNo.length()-1));
		}
		params.put("subject", productName);
		// Sends the amount after any coupon, since total was already reduced in onActivityResult.
		params.put("total_fee", total);
		AsyncHttpCilentUtil.post(context, url, params, new JsonHttp() {
			@Override
			public void Network(JSONObject json) throws JSONException {
				if ("200".equals(json.getString("response"))) {
					String info = json.optString("data");
					// Stored in a field because the Runnable in pay reads orderInfo, so it must be
					// set before pay is called.
					orderInfo=info;//保存支付字段至参数内
					/**
					 * 支付宝支付
					 */
					pay();
				} else {
					Toast.makeText(getApplicationContext(), "获取支付失败", Toast.LENGTH_SHORT).show();
				}
				
			}

		});
	
	}
	/**
	 * Runs only after a successful payment and records the address, shipping, invoice, coupon and
	 * payment choices for the order number.
	 */
	private void Accountpost(String shopcarNo) {
		String url=Constants.BASE_PIC + "LeCaiService/order/update.do";
		RequestParams params = new RequestParams();
		params.put("orderNo",shopcarNo);
		if(uaddressId != null ) {
			params.put("paddressId", uaddressId);		
		}else{
			params.put("paddressId", secondarylist.get(count).getAddressId());
		}
		params.put("shippingStatus", shippingStatus);
		params.put("invoice", type);
		params.put("couponCode", couponCode);
		params.put("couponPrice", couponPrice);
		//发票抬头
		params.put("invoiceTitle", invoiceName);
		params.put("invoiceContent", invoiceContent);
		//支付方式
		params.put("payment", payment);
		// Fixed status values are sent on every call; the shown code never reads the payStatus and
		// masterStatus fields.
		params.put("payStatus", "9");
		params.put("masterStatus", 1);
		AsyncHttpCilentUtil.post(context, url, params, new JsonHttp() {
			@Override
			public void Network(JSONObject json) throws JSONException {
				if ("200".equals(json.getString("response"))) {
					// Closes the screen only after the server confirms the update; a failure
					// leaves it open with a toast.
					finish();
				} else {
					Toast.makeText(getApplicationContext(), "更新订单失败", Toast.LENGTH_SHORT).show();
				}
				
			}

		});
	
	}
	
	@Override
	protected void onActivityResult(int requestId, int resultCode, Intent data) {
		// Dispatch uses the result code set by the child screen, not requestId, so each child must
		// return its agreed code: 104, 107, 106 or 105.
		if (resultCode==104) {
			address=data.getStringExtra("address");
			uaddressId=data.getStringExtra("uaddressId");
			userName = data.getStringExtra("userName");
			mobile = data.getStringExtra("mobile");
			tv_address.setText("收货地址:" + address);
			tv_name.setText("收件人：" + userName);
			tv_phone.setText(mobile);
		}else if (resultCode==requestCode) {
			couponPrice=data.getStringExtra("price");
			couponCode=data.getStringExtra("couponCode");
			bt_youhuij.setText("已选择面值"+ couponPrice + "元");
			// Starts again from the original "total" extra, so picking a second coupon does not
			// subtract twice: "100" minus "20" gives 80.0.
			total = Double.valueOf(getIntent().getStringExtra("total")) - Double.valueOf(couponPrice);
			tv_totalMoney.setText("¥" + total);
			
		}else if (resultCode==106) {
			type = "3";
			invoiceName = data.getStringExtra("invoiceName");
		}else if (resultCode==105) {
			tv_name.setText("收件人: "+data.getStringExtra("name"));
			tv_address.setText("收货地址: "+data.getStringExtra("address"));
			tv_phone.setText(data.getStringExtra("phone"));
			// Replacing uaddressId here is what allows the account button to pass its empty check.
			uaddressId = data.getStringExtra("id");
		}
	}

	/**
	 * 支付宝快捷支付字段
	 */
	String orderInfo;

	/**
	 * 支付宝快捷支付
	 */
	public void pay(){
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(PayActivity.this);
				// PayTask.pay blocks until the Alipay flow ends, which is why it runs on a
				// separate thread rather than the main thread.
				String result = alipay.pay(orderInfo);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// The raw result string goes to mHandler, which parses it on the main thread.
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	/**
	 * check whether the device has authentication alipay account.
	 * 查询终端设备是否存在支付宝认证账户
	 * 
	 */
	public void check(View v) {
		// Same thread-and-handler pattern as pay; the boolean result arrives under SDK_CHECK_FLAG
		// and is shown as a toast.
		Runnable checkRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask payTask = new PayTask(PayActivity.this);
				// 调用查询接口，获取查询结果
				boolean isExist = payTask.checkAccountIfExist();

				Message msg = new Message();
				msg.what = SDK_CHECK_FLAG;
				msg.obj = isExist;
				mHandler.sendMessage(msg);
			}
		};

		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();

	}
	
	/**
	 * get the sdk version. 获取SDK版本号
	 * 
	 */
	public void getSDKVersion() {
		// Runs on the calling thread and shows the SDK version string in a toast.
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}

	/**
	 * create the out trade no. 生成商户订单号
	 * 
	 */
	public String getOutTradeNo() {
		// Ten date digits plus a random int, cut to 15 characters: "0412093015" + "123456789"
		// gives "041209301512345".
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public String sign(String content) {
		// Signs content with RSA_PRIVATE through SignUtils.
		return SignUtils.sign(content, RSA_PRIVATE);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		return "sign_type=\"RSA\"";
	}
	/**
	 * Created when the activity is constructed on the main thread, so handleMessage runs there and
	 * can touch views and show toasts.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				/**
				 * 同步返回的结果必须放置到服务端进行验证，建议商户依赖异步通知
				 */
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息

				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
					// Uses the shopcarNo field built by the last press of the account button.
					Accountpost(shopcarNo);
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(PayActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(PayActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				// Shows whether the device has an Alipay account, as reported by
				// checkAccountIfExist.
				Toast.makeText(PayActivity.this,"检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};
}
