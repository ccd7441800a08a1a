/*
 * Binds a list of OrderSecondary records to list rows, showing order number, image and quantity by
 * order kind, a price, coupon, time, address and a status-driven action button. getView fills each
 * row through a recycled OViewHolder. The label set from the pay status then picks the click
 * handler: open PayActivity, open EvaluateActivity, or confirm a cancel that calls
 * OrderSecondaryActivity.SetOrder. The check box writes its state into the row's OrderSecondary
 * through onClick. The constructor also builds a cancel-reason popup whose three choices act on
 * the row at flagpostion.
 */
package cn.GARLAREN.lcclothing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.Myinterface.CombinedPaymentInterface;
import cn.GARLAREN.lcclothing.Myinterface.DialogClick;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.DialogUtil;
import cn.GARLAREN.lcclothing.Tool.ImageLoaderUtils;
import cn.GARLAREN.lcclothing.activity.User.EvaluateActivity;
import cn.GARLAREN.lcclothing.activity.User.OrderSecondaryActivity;
import cn.GARLAREN.lcclothing.activity.User.PayActivity;
import cn.GARLAREN.lcclothing.entity.OrderItem;
import cn.GARLAREN.lcclothing.entity.OrderSecondary;
import cn.GARLAREN.lcclothing.entity.StylsModle;
import cn.GARLAREN.lcclothing.utils.Constants;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderSecondaryAdater extends BaseAdapter implements OnClickListener    {

    private Context mContext;
    private List<OrderSecondary> data;
    private LayoutInflater inflater;
    /**
     * Shared across calls: getView reassigns it for every row bound, so it refers to the views of
     * the most recently bound row, not to any particular position.
     */
    OViewHolder holder;
    /**
     * Read in getView: only values 1 and 2 show the row check boxes; any other value hides them.
     */
    private  int type;
    int numtotal=0;
    float totalMoney=0;
    ArrayList<StylsModle> styles= new ArrayList<StylsModle>();
   ArrayList<OrderItem>  items = new ArrayList<OrderItem>();
    private PopupWindow popWindow;
    private int[] location;
    private PopupWindow popupWindow;
    /**
     * Row index that the popup's three cancel choices read from data and pass to SetOrder.
     */
    int flagpostion;
    Handler handler=new Handler();
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            holder.btnPay.performClick();
            holder.btnPay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext,"",Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    /**
     * Sets the row's pay status to "15", the same status the cancel paths send to SetOrder, and
     * redraws so getView gives that row the matching label; an out-of-range position throws from
     * List.get.
     */
    public void setnotify(int postion){
        data.get(postion).setPayStatus("15");
        OrderSecondaryAdater.this.notifyDataSetChanged();
    }

    /**
     * Keeps the given list by reference and redraws; a null list yields zero rows through
     * getCount.
     */
    public void setData(List<OrderSecondary> data) {
        this.data = data;
        notifyDataSetChanged();
    }
    /**
     * Returns the live backing list, so selections written by onClick into its elements can be
     * read back from it.
     */
    public List<OrderSecondary> getlist() {

        return data;
    }
    CombinedPaymentInterface cpInterface;

    /**
     * The row layout inflated here only serves as the anchor handed to showPopupWindow, so the
     * popup is built once per adapter. The cancel paths cast context to OrderSecondaryActivity, so
     * they need that activity here.
     */
    public OrderSecondaryAdater(Context context, List<OrderSecondary> data,int type,CombinedPaymentInterface cpInterface){
        this.mContext=context;
        this.data=data;
        this.type=type;
        this.cpInterface=cpInterface;
        inflater=LayoutInflater.from(context.getApplicationContext());

        View view = inflater.inflate(R.layout.simple_order_s_list_item, null);

        showPopupWindow(view);
    }
    @Override
    public int getCount() {
        // Null-safe, so a null list shows an empty list instead of throwing.
        return data == null ? 0 : data.size();
    }

    @Override
    public OrderSecondary getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
int count;
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        if (data.size()==0) return null;
        final OrderSecondary secondary = getItem(position);
        Log.e("OrderSecondary",secondary.toString());
        // Only freshly inflated rows look up their child views; recycled rows take the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.simple_order_s_list_item, parent, false);
            holder = new OViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvOrderS_title);
            holder.tvNumber = (TextView) convertView.findViewById(R.id.tvOrderS_number);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvOrderS_price);
            holder.tvOrderS_count = (TextView) convertView.findViewById(R.id.tvOrderS_count);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvOrderS_Date);
            holder.tvOrderS_Date1 = (TextView) convertView.findViewById(R.id.tvOrderS_Date1);
            holder.btnPay=(Button)convertView.findViewById(R.id.btnOrderS_pay);
            holder.cbBox=(CheckBox)convertView.findViewById(R.id.cbOrderS);
            holder.layout= (LinearLayout) convertView.findViewById(R.id.lyOrderS_layout);
            holder.iView=(ImageView)convertView.findViewById(R.id.ivOrderS_portrait);
            holder.ivOrderS_portraffre= (FrameLayout) convertView.findViewById(R.id.ivOrderS_portraffre);
            convertView.setTag(holder);
        } else {
            holder = (OViewHolder) convertView.getTag();
        }
  // Copies the row's lists into the shared items and styles fields that the price code below
  // reads; both are replaced on every call.
  items=secondary.getItems();
  styles=secondary.getStyles();

        // The first matching case sets image, frame and quantity: category "product", then type
        // "0", then a non-empty item list (first item's picture and count), then a non-empty style
        // list. A row matching none keeps what the recycled view last showed.
        if ("product".equals(secondary.getCategory())){ //一键定制
            holder.iView.setImageResource(R.drawable.yijiandingzhi);
            holder.ivOrderS_portraffre.setBackgroundResource(R.drawable.button_zdy);
            holder.tvOrderS_count.setText("数量：1");
        }else if ("0".equals(secondary.getType())){ //一键定制
            holder.iView.setImageResource(R.drawable.yijiandingzhi);
            holder.ivOrderS_portraffre.setBackgroundResource(R.drawable.button_zdy);
            holder.tvOrderS_count.setText("数量：1");
        }else if (secondary.getItems().size()>0){   //快速预约
            // The image URL is Constants.BASE_PIC followed by the first item's picture path.
            ImageLoaderUtils.setFilletImage(Constants.BASE_PIC+items.get(0).getPicture(), holder.iView);
            holder.ivOrderS_portraffre.setBackgroundResource(R.drawable.baiseback);
            if (secondary.getItems().size()!=0)
            holder.tvOrderS_count.setText("数量："+secondary.getItems().get(0).getNums());
        }
      else if (secondary.getStyles().size()>0){     //自助设计
            holder.iView.setImageResource(R.drawable.zizhusheji);
            holder.ivOrderS_portraffre.setBackgroundResource(R.drawable.button_zdy);
            if (secondary.getStyles().size()!=0)
            holder.tvOrderS_count.setText("数量："+secondary.getStyles().get(0).getNums());
        }

        //设置总价 优惠券 时间
        if (secondary!=null&&data.size()!=0){
            // The pattern forces at least one integer digit and exactly two decimals, so 12.5
            // prints as 12.50 and 0.456 as 0.46.
            DecimalFormat df = new DecimalFormat("######0.00");
        if (styles.size()!=0&&styles!=null){
            double prices=0;
            for(int i=0;i<styles.size();i++){
                double stylePric=Double.parseDouble(styles.get(count).getPrice());
                double totalPrice=Integer.parseInt(styles.get(count).getNums())*stylePric;
                prices+=totalPrice;
            }
            holder.tvPrice.setText("￥ " + df.format(prices));
        }
        // Only when both items and styles are non-empty is the price summed locally as nums times
        // price over both lists; for example items 2 x 50.0 and styles 1 x 30.0 give 130.00. A
        // non-numeric nums or price throws NumberFormatException.
        if (items!=null&&items.size()!=0&&styles!=null&&styles.size()!=0){
             double total = 0;
            for (int j=0;j<items.size();j++){
                int num = Integer.parseInt(items.get(j).getNums());
                double itemPric=Double.parseDouble(items.get(j).getPrice());
                double price=num*itemPric;
                total+=price;
            }
            for(int i=0;i<styles.size();i++){
                double stylePric=Double.parseDouble(styles.get(i).getPrice());
                int counts=Integer.parseInt(styles.get(i).getNums());
                double totalPrice=counts*stylePric;
                total+=totalPrice;
            }
            holder.tvPrice.setText("￥ " + df.format(total));
        }
      else {
            // Otherwise the stored total string is shown; a null or non-numeric value throws here.
            double price = Double.parseDouble(secondary.getTotalPrice());
            holder.tvPrice.setText("￥ " + df.format(price));
        }

        // A coupon code of "0" is shown as an empty code after the label.
        holder.tvNumber.setText("券号 : "+("0".equals(secondary.getCouponCode())?"":secondary.getCouponCode()));
        holder.tvDate.setText(secondary.getAppointTime());

        // The tag carries the row's model so onClick can update it without knowing the position.
        holder.cbBox.setTag(secondary);
        if (type == 1 || type == 2) {
            // Restoring the checked state from the model keeps a recycled check box from showing
            // another row's selection.
            holder.cbBox.setChecked(secondary.isSelected());
            holder.cbBox.setVisibility(View.VISIBLE);
        } else {
            holder.cbBox.setVisibility(View.GONE);
        }
        holder.btnPay.setTag(holder.btnPay);

        // Statuses "0", "7" and "9" get the yyqd_15 background, "13" and "15" the yyls_34 one, and
        // any other status hides the button; getPayStatus must not return null here.
        if (secondary.getPayStatus().equals("0")) {
            holder.btnPay.setText("取消订单");
            holder.btnPay.setBackgroundResource(R.drawable.yyqd_15);
            holder.btnPay.setVisibility(View.VISIBLE);
        } else if (secondary.getPayStatus().equals("7")) {
            holder.btnPay.setText("去支付");
            holder.btnPay.setBackgroundResource(R.drawable.yyqd_15);
            holder.btnPay.setVisibility(View.VISIBLE);
        } else if (secondary.getPayStatus().equals("9")) {
            holder.btnPay.setText("去评论");
            holder.btnPay.setBackgroundResource(R.drawable.yyqd_15);
            holder.btnPay.setVisibility(View.VISIBLE);
        } else if (secondary.getPayStatus().equals("13")) {
            holder.btnPay.setText("已评论");
            holder.btnPay.setBackgroundResource(R.drawable.yyls_34);
            holder.btnPay.setVisibility(View.VISIBLE);
        } else if (secondary.getPayStatus().equals("15")) {
            holder.btnPay.setText("已取消");
            holder.btnPay.setBackgroundResource(R.drawable.yyls_34);
            holder.btnPay.setVisibility(View.VISIBLE);
        }else
        {
            holder.btnPay.setVisibility(View.GONE);
        }
        // The handler is chosen by comparing the label just set, so these strings must match the
        // ones above. Every branch sets a listener, so a recycled button never keeps the previous
        // row's action.
        if (holder.btnPay.getText().toString().equals("去支付")) {
            holder.btnPay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                        intent.setClass(mContext, PayActivity.class);
                    // Sends the row position, its total price and the whole list; the cast throws
                    // ClassCastException unless the adapter's list is an ArrayList.
                    intent.putExtra("position", position);
                    intent.putExtra("secondaryss", (ArrayList) data);
                        intent.putExtra("total",data.get(position).getTotalPrice());
                        mContext.startActivity(intent);
                }
            });
        } else if (holder.btnPay.getText().toString().equals("去评论")) {

            holder.btnPay.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, EvaluateActivity.class);
                    Bundle bundle = new Bundle();
                    // The row's OrderSecondary goes to EvaluateActivity as a serialized extra
                    // under the key "secondary".
                    bundle.putSerializable("secondary", secondary);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

        } else if (holder.btnPay.getText().equals("取消订单")){
            holder.btnPay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil dialogUtil = new DialogUtil(mContext);
                    // Confirming calls SetOrder with status "15", two empty strings and the row
                    // position; declining does nothing.
                    dialogUtil.setOutDialog("是否取消订单", new DialogClick() {
                        @Override
                        public void Yes() {
                            ((OrderSecondaryActivity)mContext).SetOrder(secondary.getOrderNo(),"15","","",position);
                        }
                        @Override
                        public void No() {
                        }
                    });
                }
            });
        }else{
                // Status "13", "15" or a hidden button gets a do-nothing listener, clearing any
                // action left from an earlier row.
                holder.btnPay.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }


            holder.tvTitle.setText("订单编号:"+secondary.getOrderNo());
            holder.tvOrderS_Date1.setText(secondary.getAddress());
            // The adapter itself receives check box clicks and dispatches them by view id in
            // onClick.
            holder.cbBox.setOnClickListener(this);
        }

        return convertView;
    }


    /**
     * Holds one row's child views, kept in the row's tag so recycled rows skip findViewById.
     */
    class OViewHolder {
        TextView tvTitle;
        TextView tvPrice, tvNumber, tvDate,tvOrderS_count,tvOrderS_Date1;
        Button btnPay;
        CheckBox cbBox;
        LinearLayout layout;
        ImageView iView;
        FrameLayout ivOrderS_portraffre;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cbOrderS:
                CheckBox cb = (CheckBox) v;
                OrderSecondary tmp = (OrderSecondary) cb.getTag();
                tmp.setSelected(cb.isChecked());
                break;
        }
    }

    /**
     * 弹出Popupwindow
     */
    private void showPopupWindow(View parent) {


        // Builds the cancel-reason popup from the cancledialog layout; each of its three choices
        // sends SetOrder status "15", "0" and its own reason text for the row at flagpostion, then
        // dismisses the popup.
        View view = inflater.inflate(R.layout.cancledialog, null);
        TextView tv_productName = (TextView) view.findViewById(R.id.tv_re_order);
        TextView tv_productStyle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_productCode = (TextView) view.findViewById(R.id.tv_other);


        /**
         * 添加点击事件
         */

        tv_productName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OrderSecondaryActivity)mContext).SetOrder(data.get(flagpostion).getOrderNo(), "15","0", "选错了。重新预约",flagpostion);
                popWindow.dismiss();
            }
        });
        tv_productStyle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OrderSecondaryActivity)mContext).SetOrder(data.get(flagpostion).getOrderNo(), "15", "0","我不想买了",flagpostion);
                popWindow.dismiss();
            }
        });
        tv_productCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OrderSecondaryActivity)mContext).SetOrder(data.get(flagpostion).getOrderNo(), "15","0", "其他",flagpostion);
                popWindow.dismiss();
            }
        });


        // Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so the popup gets the content's
        // natural width and height.
        view.measure(0, 0);
        int dialogheight = view.getMeasuredHeight();
        int dialogWidth = view.getMeasuredWidth();
        // 创建popWindow
        popWindow = new PopupWindow(view, dialogWidth, dialogheight, true);
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setClippingEnabled(true);
        // Older Android releases dismiss a popup on outside touch only when a background is set.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        location = new int[2];
        parent.getLocationOnScreen(location);


    }


}
