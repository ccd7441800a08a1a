/*
 * Feeds a list of DesigninfoModle records into an Android list as rows built from the
 * sishuilistitem layout. Each row shows a photo, a name, a service count, a read-only rating and a
 * flag image. getView reuses rows through a ViewHolder kept in the row tag and rebinds every shown
 * field on each call. Tapping a row starts DesigndetailsActivity with that row's record, and
 * setData swaps the whole list and asks the attached view to redraw.
 */
package cn.GARLAREN.lcclothing.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.ImageLoaderUtils;
import cn.GARLAREN.lcclothing.activity.Design.DesigndetailsActivity;
import cn.GARLAREN.lcclothing.entity.DesigninfoModle;
import cn.GARLAREN.lcclothing.utils.CustomImageView;
import cn.GARLAREN.lcclothing.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class DesignAdater extends  BaseAdapter {
    /**
     * Starts as an empty list, so getCount returns 0 when the constructor gets a null context and
     * never stores the caller's list.
     */
    private List<DesigninfoModle> mList = new ArrayList<DesigninfoModle>();
    private LayoutInflater userCartInflater;
    private Context context;

    /**
     * The list and the inflater are taken only when ctx is non-null, and the inflater is built
     * from the application context rather than from ctx itself.
     */
    public DesignAdater(Context ctx, List<DesigninfoModle> mList) {
        this.context = ctx;
        if (context != null) {
            this.mList = mList;
            userCartInflater = LayoutInflater.from(
                    context.getApplicationContext());
        }
    }

    /**
     * Replaces the reference without copying, then notifies so the attached view calls getCount
     * and getView again.
     */
    public void setData(List<DesigninfoModle> _list) {
        mList = _list;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        // A null list counts as empty, so setData(null) shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public DesigninfoModle getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final DesigninfoModle ltinfo = getItem(position);
        ViewHolder viewHolder;
        // A new row looks up its child views once and stores them in its tag, and a recycled row
        // gets the same holder back instead of searching again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = userCartInflater.inflate(R.layout.sishuilistitem,
                    null);
            viewHolder.user_photo=(CustomImageView)convertView.findViewById(R.id.user_photo);
            viewHolder.desion_name=(TextView)convertView.findViewById(R.id.desion_name);
            viewHolder.desion_zanshu=(TextView)convertView.findViewById(R.id.desion_zanshu);
            viewHolder.bar=(RatingBar)convertView.findViewById(R.id.bar);
            viewHolder.desion_img=(ImageView)convertView.findViewById(R.id.desion_img);
            viewHolder.desion_img2=(ImageView)convertView.findViewById(R.id.desion_img2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The listener is attached again on every bind, so a recycled row opens the record it now
        // shows and not the one it held before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(context, DesigndetailsActivity.class);
                Bundle mBundle = new Bundle();
                // The details screen reads the record back under the "userinfo" key, so
                // DesigninfoModle has to be Serializable.
                mBundle.putSerializable("userinfo",ltinfo);
                in.putExtras(mBundle);
                context.startActivity(in);
            }
        });
        if (ltinfo != null) {
            if(ltinfo.getLogo()!=null)
            {
                // The photo URL is BASE_PIC followed by the logo path, and no load starts when the
                // logo is null.
                ImageLoaderUtils.setImage(Constants.BASE_PIC+ltinfo.getLogo(),viewHolder.user_photo);
            }
            viewHolder.desion_name.setText(ltinfo.getMasterName());
            // A service count of 5 is shown as "为我服务次数:5次".
            viewHolder.desion_zanshu.setText("为我服务次数:"+ltinfo.getServiceNum()+"次");
            viewHolder.bar.setRating(ltinfo.getScore());
            // Makes the bar read-only, so touching it cannot change the score shown.
            viewHolder.bar.setIsIndicator(true);
            //1 精选   0 么得
            if(ltinfo.getChoice().equals("0")){
                // Only the exact string "0" hides the flag image and any other value shows it.
                // Both branches set the visibility, so a recycled row is reset.
                viewHolder.desion_img.setVisibility(View.GONE);
            }
            else{
                viewHolder.desion_img.setVisibility(View.VISIBLE);
            }

        }
        return convertView;
    }
    /**
     * Holds the child views found in one row, so getView can rebind them without calling
     * findViewById again.
     */
    class ViewHolder {
        CustomImageView user_photo;
        TextView desion_name;
        TextView desion_zanshu;
        RatingBar bar;
        ImageView desion_img;
        ImageView desion_img2;
    }
}
