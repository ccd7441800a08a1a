/*
 * Shows a list of ProductModle items as rows from the activity_main_first layout, each with a
 * price, a product name and a picture. Rows are recycled through a HodlerView kept in the row tag.
 * Each bind attaches a click listener that opens LcaidetailActivity for that row's product.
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
import android.widget.TextView;

import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.ImageLoaderUtils;
import cn.GARLAREN.lcclothing.activity.Lcai.LcaidetailActivity;
import cn.GARLAREN.lcclothing.entity.ProductModle;
import cn.GARLAREN.lcclothing.utils.Constants;

import java.util.ArrayList;

public class LcaiAdapter extends BaseAdapter {
    private ArrayList<ProductModle> list;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The inflater comes straight from the given context, so context must be non-null here.
     */
    public LcaiAdapter(ArrayList<ProductModle> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return list == null ? 0 : list.size();
    }


    @Override
    public ProductModle getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
       HodlerView hodlerView;
        // Child views are looked up once for each inflated row and read back from the tag after
        // that.
        if (view==null){
            hodlerView=new HodlerView();
            view=inflater.inflate(R.layout.activity_main_first,null);
            hodlerView.jiage=(TextView) view.findViewById(R.id.jiage);
            hodlerView.tiaozhuang=(TextView)view.findViewById(R.id.tiaozhuang);
            hodlerView.img=(ImageView) view.findViewById(R.id.img);
            view.setTag(hodlerView);
        }else {
            hodlerView=(HodlerView)view.getTag();
        }
        final ProductModle modle=list.get(i);
        // The price gets the yuan sign in front, so a price of 99 is shown as "¥99".
        hodlerView.jiage.setText("¥"+modle.getPrice());
        hodlerView.tiaozhuang.setText(modle.getProductName());
        // The image URL is Constants.BASE_PIC joined with the product's logo path.
        ImageLoaderUtils.setImage(Constants.BASE_PIC+modle.getLogo(),hodlerView.img);
        // Set again on every bind, so a recycled row opens the product it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LcaidetailActivity.class);
                Bundle bundle =new Bundle();
                // The detail screen gets the whole product under "Product" and its name on its own
                // under "lecainame".
                bundle.putSerializable("Product", modle);
                bundle.putString("lecainame",modle.getProductName());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return view;
    }
    class HodlerView{
        TextView jiage,tiaozhuang;
        ImageView img;
    }
}
