/*
 * Shows a user's orders as rows from the orderitem layout, each with the master's photo, name,
 * service count, rating and appointment time. An order whose master name is the literal "平台商品"
 * gets an empty View with no tag instead of a row. The flage value given at construction decides
 * whether the operation button can appear. The row body, the button and the phone area each get
 * listeners bound to that row's order. The button calls back into MyorderActivity by casting the
 * context, so the adapter has to be created with that activity.
 */
package cn.GARLAREN.lcclothing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.DialogUtil;
import cn.GARLAREN.lcclothing.Tool.ImageLoaderUtils;
import cn.GARLAREN.lcclothing.activity.User.MyorderActivity;
import cn.GARLAREN.lcclothing.activity.User.OrderSecondaryActivity;
import cn.GARLAREN.lcclothing.entity.MasterModle;
import cn.GARLAREN.lcclothing.entity.OrderModle;
import cn.GARLAREN.lcclothing.utils.CustomImageView;
import cn.GARLAREN.lcclothing.utils.Constants;

import java.util.List;

public class OrderAdater extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater userCartInflater;
    private PopupWindow popWindow;
    private List<OrderModle> listOrder;
    private int[] location;
    /**
     * Shared across getView calls. Each call assigns it before use, and the click listeners
     * capture only the order and its master, not the holder.
     */
    ViewHolder viewHolder = null;
    /**
     * flage is fixed at construction and read in getView to decide whether the operation button is
     * shown.
     */
    int flage ,flagpostion;

    /**
     * The inflater is built from the application context, so context must be non-null.
     */
    public OrderAdater(Context context,List<OrderModle> listOrder,int flage) {

        this.context = context;
        this.flage = flage;
        userCartInflater = LayoutInflater.from(context.getApplicationContext());
        this.listOrder = listOrder;
    }

    /**
     * Swaps the list reference without copying and asks the attached view to redraw.
     */
    public void setData(List<OrderModle> _list) {
       listOrder = _list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listOrder == null ? 0 : listOrder.size();
    }

    @Override
    public OrderModle getItem(int position) {
        return listOrder.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The order is read straight from the list, and getMaster() must return non-null because
        // its name is checked first.
        final OrderModle info = listOrder.get(position);
        View view;
        // The literal comes first in equals, so a null master name goes to the normal row branch
        // instead of throwing.
        if("平台商品".equals(info.getMaster().getMasterName())){
            // A bare View has no tag, which is why the branch below checks the tag as well as
            // null.
            view=new View(context);
        }
        else{
            // a recycled placeholder row carries no holder and must be re-inflated
            if (convertView == null || convertView.getTag() == null) {
                viewHolder = new ViewHolder();
                convertView = userCartInflater.inflate(R.layout.orderitem,null);
                viewHolder.tvYuYue = (TextView) convertView.findViewById(R.id.tvOrder_makingAppointment_Text);
                viewHolder.lyout = (LinearLayout) convertView.findViewById(R.id.lyout);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.desion_name);
                viewHolder.tvServerNum = (TextView) convertView.findViewById(R.id.desion_zanshu);
                viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tvOrder_Date);
                viewHolder.rBar = (RatingBar) convertView.findViewById(R.id.bar);
                viewHolder.iView = (CustomImageView) convertView.findViewById(R.id.user_photo);
                viewHolder.tv_operation2 = (Button) convertView.findViewById(R.id.tv_operation2);
                viewHolder.llOrder_Phone = (LinearLayout) convertView.findViewById(R.id.llOrder_Phone);
                viewHolder.tvOrder_Phone = (TextView) convertView.findViewById(R.id.tvOrder_Phone);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // With flage 0 the button follows the order's display value: exactly "none" hides it
            // and anything else shows it. Any other flage hides the button.
            if(flage==0)
            {

                if(info.getDispaly().equals("none")){
                    viewHolder.tv_operation2.setVisibility(View.GONE);
                }else{
                    viewHolder.tv_operation2.setVisibility(View.VISIBLE);
                }
            }
            else{
                viewHolder.tv_operation2.setVisibility(View.GONE);
            }
            final MasterModle modle = info.getMaster();
            viewHolder.tvName.setText(modle.getMasterName());
            // A service count of 12 is shown as "服务 : 12 次".
            viewHolder.tvServerNum.setText("服务"+" : "+modle.getServiceNum() + " 次");
            viewHolder.tvDate.setText(info.getAppointTime());
            viewHolder.rBar.setRating(modle.getScore());
            // Read-only, so the stars show the score without taking touch input.
            viewHolder.rBar.setIsIndicator(true);
          // The photo URL is Constants.BASE_PIC followed by the master's logo path.
          ImageLoaderUtils.setImage(Constants.BASE_PIC+modle.getLogo(),viewHolder.iView);
            // Opens OrderSecondaryActivity with the master id, user id, master name, score and
            // mobile as extras. Listeners are replaced on each bind, so a recycled row uses its
            // current order.
            viewHolder.lyout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(context, OrderSecondaryActivity.class);
                    in.putExtra("masterId", info.getMasterId());
                    in.putExtra("userId",info.getUserId());
                    in.putExtra("name",modle.getMasterName());
                    in.putExtra("score",modle.getScore());
                    in.putExtra("phone",modle.getMobile());


                    context.startActivity(in);
                }
            });
            // Calls SetOrder for this master with "7", "1" and an empty string. The cast works
            // only if context is a MyorderActivity.
            viewHolder.tv_operation2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MyorderActivity)context).SetOrder(info.getMasterId(),"7","1","");
                }
            });
            // Passes the master's mobile number to DialogUtil.call.
            viewHolder.llOrder_Phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.call(context,modle.getMobile());
                }
            });
            // A master id of "-1" blanks both the appointment date and its label. Otherwise the
            // label is set again, so a recycled row does not keep a blank label.
            if("-1".equals(info.getMasterId()))
            {
                viewHolder.tvDate.setText("");
                viewHolder.tvYuYue.setText("");
            }
            else
            {
                viewHolder.tvYuYue.setText("预约时间：");
            }
            // Only this branch returns the inflated or recycled row, because the placeholder
            // branch ignores convertView.
            view=convertView;
        }
        return view;
    }

    /**
     * Child views of one order row, found once when the row is inflated and reused through the row
     * tag.
     */
    class ViewHolder {
        LinearLayout lyout;
        TextView tvName;
        TextView tvServerNum;
        TextView tvDate;
        RatingBar rBar;
        CustomImageView iView;
        Button tv_operation2;
        LinearLayout llOrder_Phone;
        TextView tvOrder_Phone;
        TextView tvYuYue;



    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void showPopupWindow(View parent) {
        View view = userCartInflater.inflate(R.layout.cancledialog, null);
        TextView tv_productName = (TextView) view.findViewById(R.id.tv_re_order);
        TextView tv_productStyle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_productCode = (TextView) view.findViewById(R.id.tv_other);
        tv_productName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              ((MyorderActivity)context).SetOrder(listOrder.get(flagpostion).getMasterId(),"15","0","选错了。重新预约");
                popWindow.dismiss();
            }
        });
        tv_productStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyorderActivity)context).SetOrder(listOrder.get(flagpostion).getMasterId(),"15","0","我不想买了");
                popWindow.dismiss();
            }
        });
        tv_productCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyorderActivity)context).SetOrder(listOrder.get(flagpostion).getMasterId(),"15","0","其他");
                popWindow.dismiss();
            }
        });

        view.measure(0, 0);
        int dialogheight = view.getMeasuredHeight();
        int dialogWidth = view.getMeasuredWidth();
        popWindow = new PopupWindow(view,dialogWidth,
                dialogheight, true);
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);

        popWindow.setBackgroundDrawable(new BitmapDrawable());

        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 确定弹出窗体的屏幕位置
        location = new int[2];
        parent.getLocationOnScreen(location);
    }
}
