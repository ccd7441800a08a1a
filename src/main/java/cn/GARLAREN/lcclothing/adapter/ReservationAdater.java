/*
 * Backs a reservation list whose rows each show one ShopingModle item with a picture, name,
 * category, price, quantity field, minus and plus buttons, a selection checkbox, a delete icon and
 * an optional xiuzi link. getView binds each row and tags its buttons with the item they act on,
 * so a single onClick can serve every row. Quantity changes, selection changes and delete taps are
 * passed to the Agentliter given to the constructor through onAgent, onCheck and onRemove. The
 * caller removes a row by calling stdater after the delete has been handled.
 */
package cn.GARLAREN.lcclothing.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.GARLAREN.lcclothing.Myinterface.Agentliter;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.ImageLoaderUtils;
import cn.GARLAREN.lcclothing.activity.Reservation.XiuziActivity;
import cn.GARLAREN.lcclothing.entity.ShopingModle;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约
 */
public class ReservationAdater extends BaseAdapter implements View.OnClickListener {
    // 内容区域// 显示的View
    ViewHolder viewHolder = null;
    /**
     * Replaced in the constructor by the caller's list reference, so stdater and selection changes
     * act on the caller's own list.
     */
    List<ShopingModle> infolist = new ArrayList<ShopingModle>();
    int num = 0;
    private SharedPreferences sp;
    private int number = 0;
    private int now = 0;
    private Context cotext;
    private LayoutInflater userCartInflater;
    /**
     * Callback target for every quantity, selection and delete action in onClick.
     */
    Agentliter liter;

    public ReservationAdater(Context cotext, List<ShopingModle> infolist, Agentliter liter) {
        this.cotext = cotext;
        this.infolist = infolist;
        this.liter = liter;
        userCartInflater = LayoutInflater.from(cotext);
    }

    @Override
    public int getCount() {

        // A null list reports zero rows, so getView is never asked for a position.
        return infolist == null ? 0 : infolist.size();
    }

    @Override
    public ShopingModle getItem(int position) {

        return infolist.get(position);

    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Fetched before any view reuse so the click listeners created below capture this row's
        // item rather than one from a recycled row.
        final ShopingModle info = getItem(position);
        // A new row is inflated only when there is no recycled view; its looked-up children are
        // cached in a ViewHolder stored as the view's tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = userCartInflater.inflate(R.layout.yuyueqditem,
                    null);
            viewHolder.xiuzi = (TextView) convertView.findViewById(R.id.xiuzi);
            viewHolder.jian = (Button) convertView.findViewById(R.id.jian);
            viewHolder.add = (Button) convertView.findViewById(R.id.add);
            viewHolder.test = (EditText) convertView.findViewById(R.id.test);

            viewHolder.yyue_name = (TextView) convertView
                    .findViewById(R.id.yyue_name);

            viewHolder.yyue_jiage = (TextView) convertView
                    .findViewById(R.id.yyue_jiage);

            viewHolder.yyue_lti = (TextView) convertView
                    .findViewById(R.id.yyue_lti);

            viewHolder.test = (EditText) convertView
                    .findViewById(R.id.test);


            viewHolder.yyue_img = (ImageView) convertView
                    .findViewById(R.id.yyue_img);

            viewHolder.select_all = (CheckBox) convertView
                    .findViewById(R.id.select_all);

            viewHolder.shanchu = (ImageView) convertView
                    .findViewById(R.id.shanchu);

            viewHolder.yyue_imgfr = (FrameLayout) convertView.findViewById(R.id.yyue_imgfr);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set again on every bind because the anonymous listener captures this position's info; a
        // recycled row would otherwise open the previous item's cart id and category id.
        viewHolder.xiuzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(cotext,"firstFreeSign");
                Intent intent = new Intent(cotext, XiuziActivity.class);
                intent.putExtra("cartId",info.getCartId());
                intent.putExtra("catId",info.getCatId());
                cotext.startActivity(intent);
            }

        });
        // The xiuzi link is visible only for category ids "5", "2" and "1"; every other value,
        // including null, hides it.
        if("5".equals(info.getCatId()) || "2".equals(info.getCatId()) || "1".equals(info.getCatId())){
            viewHolder.xiuzi.setVisibility(View.VISIBLE);
        }else{
            viewHolder.xiuzi.setVisibility(View.GONE);
        }
        if (info != null) {
            // Pairs the item with this row's quantity field so onClick can update both the model
            // and the visible number from the button's tag alone; tags are reset on each bind so
            // recycled buttons point at the current item.
            Object[] objs = {info, viewHolder.test};
            viewHolder.jian.setTag(objs);
            viewHolder.add.setTag(objs);
            viewHolder.jian.setOnClickListener(this);
            viewHolder.add.setOnClickListener(this);

            viewHolder.select_all.setTag(info);
            viewHolder.select_all.setChecked(info.isSelected());

            viewHolder.yyue_name.setText(info.getProductName());
            viewHolder.yyue_jiage.setText("¥" + info.getPrice());
            viewHolder.test.setText(info.getNums());
            // Type "1" gets one background and every other type gets another; the network image is
            // then loaded on top of that background.
            if (info.getType().equals("1")){
                viewHolder.yyue_img.setBackgroundResource(R.drawable.button_zdy);
            } else {
                viewHolder.yyue_img.setBackgroundResource(R.drawable.baiseback);
            }
            ImageLoaderUtils.setImage(Constants.BASE_PIC+info.getPicture(), viewHolder.yyue_img);
            viewHolder.yyue_lti.setText(info.getCatName());

            viewHolder.select_all.setOnClickListener(this);
            // The delete icon carries only the position, which onClick uses to look up the cart id
            // at the moment of the tap.
            viewHolder.shanchu.setTag(position);
            viewHolder.shanchu.setOnClickListener(this);
        }

        return convertView;
    }

    public int getNow() {
        return now;
    }

    @Override
    public void onClick(View v) {

        Object[] objs = null;
        switch (v.getId()) {
            // Clears every item first, then sets only the tapped one from its checkbox, so at most
            // one item stays selected: with three rows, checking the second leaves only it
            // selected, and unchecking it leaves none.
            case R.id.select_all:
                for (int i = 0; i < infolist.size(); i++) {
                    infolist.get(i).setSelected(false);
                }
                // The refresh is requested before the tapped item is updated; the rows are redrawn
                // only after this handler returns, so they show the tapped item's new state.
                notifyDataSetChanged();
                CheckBox cb = (CheckBox) v;
                ShopingModle tmp = (ShopingModle) cb.getTag();
                tmp.setSelected(cb.isChecked());
                liter.onCheck();
                break;
            case R.id.jian:
                // The tag holds the item and its quantity field, as paired in getView.
                objs = (Object[]) v.getTag();

                ShopingModle tmpe = (ShopingModle) objs[0];
                // The count returned by subNum is stored back on the item as a string and written
                // into the row's field, so the model and the screen show the same value.
                int num = tmpe.subNum();
                tmpe.setNums(num + "");

                String shopcarid = tmpe.getCartId();
                //（objs[1]）是TextView 的对象
                ((TextView) objs[1]).setText(num + "");
                // onAgent receives the cart id and the new count, and onCheck runs after it so the
                // listener sees the updated quantity.
                liter.onAgent(shopcarid, num + "");
                liter.onCheck();
                break;
            case R.id.add:
                objs = (Object[]) v.getTag();

                ShopingModle tmp1 = (ShopingModle) objs[0];
                // Same steps as the minus button, but using the count returned by addNum.
                int num1 = tmp1.addNum();
                tmp1.setNums(num1 + "");

                String shopcarid2 = tmp1.getCartId();
                ((TextView) objs[1]).setText(num1 + "");
                liter.onAgent(shopcarid2, num1 + "");
                liter.onCheck();
                break;

            case R.id.shanchu:
                MobclickAgent.onEvent(cotext,"firstCancel");
                // The position was boxed into the tag by getView and is unboxed here to find the
                // cart id that goes to onRemove together with the index.
                int position = (int) v.getTag();

                String id = infolist.get(position).getCartId();
                liter.onRemove(position, id);
                break;
        }
    }

    class ViewHolder {
        // 图片
        ImageView yyue_img;
        // 名称
        TextView yyue_name;
        // 简介
        TextView yyue_lti;
        // 价格
        TextView yyue_jiage;


        EditText test;

        Button jian;
        Button add;

        CheckBox select_all;
        ImageView shanchu;
        TextView xiuzi;
        FrameLayout yyue_imgfr;
    }

    /**
     * Removes the row at index i and redraws; rows after it move down one position, and their
     * delete tags pick up the new positions when they are bound again.
     */
    public void stdater(int i) {
        infolist.remove(i);
        notifyDataSetChanged();
    }

}
