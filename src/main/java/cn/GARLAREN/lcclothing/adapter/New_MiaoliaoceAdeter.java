/*
 * Lists stripe names from StripesModle records as one-line text rows from the new_mlitem layout.
 * setitem records the chosen position and redraws the list. getView then gives that row the mlc_07
 * background with white text, and ViewHolders kept in the row tags let recycled rows skip the
 * child lookup.
 */
package cn.GARLAREN.lcclothing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.entity.StripesModle;

import java.util.ArrayList;
import java.util.List;

public class New_MiaoliaoceAdeter  extends BaseAdapter {
    /**
     * Stays an empty list when the constructor gets a null context, so the list then shows no
     * rows.
     */
    private List<StripesModle> mList = new ArrayList<StripesModle>();
    private LayoutInflater userCartInflater;
    private Context context;
    /**
     * Position of the selected row, and -1 matches no row because positions start at 0.
     */
    private int temp=-1;
    public New_MiaoliaoceAdeter(Context ctx, List<StripesModle> mList) {
        this.context = ctx;
        if (context != null) {
            this.mList = mList;
            userCartInflater = LayoutInflater.from(
                    context.getApplicationContext());
        }
    }

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * For example, setitem(0) highlights the first stripe once getView runs again.
     */
    public void setitem(int i){
        temp=i;
        notifyDataSetChanged();
    }
    @Override
    public StripesModle getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final StripesModle ltinfo = getItem(position);
        ViewHolder viewHolder;
        // A new row finds its text view once, and a recycled row reads the holder back from its
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = userCartInflater.inflate(R.layout.new_mlitem,
                    null);
            viewHolder.item_id = (TextView) convertView.findViewById(R.id.item_lv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (ltinfo != null) {

            // Each row shows only the stripe's name, and a null record leaves the row's earlier
            // text in place.
            viewHolder.item_id.setText(ltinfo.getStripeName());
        }
        if(temp==position){
            viewHolder.item_id.setBackgroundResource(R.drawable.mlc_07);
            // 0xffffffff is the ARGB value for opaque white.
            viewHolder.item_id.setTextColor(0xffffffff);
        }
        return convertView;
    }
    class ViewHolder {
        TextView item_id;

    }
}
