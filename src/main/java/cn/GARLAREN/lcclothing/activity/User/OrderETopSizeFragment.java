/*
 * Shows the extended size details of an order: `newInstance` packs the category id, measurement
 * rows, image rows, a map of body-shape adjustments and a type string into the arguments.
 * `onCreateView` unpacks them and hands off to `initView`. `initView` inflates a category-specific
 * panel filled from the map. It then attaches `OEAdapter` to list each measurement row and
 * `ImageAdapter` to list the images. Two header labels toggle the visibility of the size section
 * and the image list, with `isTop` and `isImage` recording the current state. The category id must
 * be unpacked before `initView` runs, because it picks the panel.
 */
package cn.GARLAREN.lcclothing.activity.User;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.adapter.ImageAdapter;
import cn.GARLAREN.lcclothing.utils.MyListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class OrderETopSizeFragment extends Fragment {
    /**
     * Argument keys shared by `newInstance`, which writes them, and `onCreateView`, which reads
     * them back.
     */
    public static final String BUNDLE_CATID = "catId";
    public static final String BUNDLE_DATA = "data";
    public static final String BUNDLE_MAP = "map";
    public static final String BUNDLE_IMAGE = "image";
    public static final String BUNDLE_TYPE = "type";
    private MyListView lvSize;//版型
    private MyListView lvImage;//图片尺码
    private OEAdapter adapter;
    private ArrayList<HashMap<String,String>> mData;
    private ArrayList<HashMap<String,String>> mImage;
    private int catId ;//分类Catid，用于在不同分类选择显示的不同
    private String type;
    private LinearLayout linearLayout,lyTop;
    private ImageAdapter mImageAdapter;
    private TextView tvTop,tvImage;
    /**
     * Starts false, so the first tap on `tvTop` sets the size section to visible, and each later
     * tap flips it again.
     */
    private boolean isTop = false;
    private boolean isImage = false;
    /**
     * Adjustment values keyed by the Chinese labels that `initView` looks up; the shoulder entries
     * may hold several comma-separated parts.
     */
    private HashMap<String,String> mHashMap;

    /**
     * 占位控件
     */
    private TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,tv10,tv11,tv12,tv13,tv14,tv15,tv16;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments every field keeps its default: `catId` 0 selects the image panel, and
        // a null `mData` makes `OEAdapter` report zero rows.
        Bundle bundle = getArguments();
        if(bundle!=null){
            mData = (ArrayList<HashMap<String, String>>) bundle.getSerializable(BUNDLE_DATA);
            mImage = (ArrayList<HashMap<String, String>>) bundle.getSerializable(BUNDLE_IMAGE);
            mHashMap = (HashMap<String, String>) bundle.getSerializable(BUNDLE_MAP);
            catId = bundle.getInt(BUNDLE_CATID);
            type = bundle.getString(BUNDLE_TYPE);
        }
        // Inflated without a parent; the returned view is attached to the container by the
        // fragment framework.
        View view = inflater.inflate(R.layout.frame_order_extend_size, null,
                false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        lvSize = (MyListView) view.findViewById(R.id.lvOrderExtend);
        lvImage = (MyListView) view.findViewById(R.id.lvOrderExtend_imageSize);
        linearLayout = (LinearLayout) view.findViewById(R.id.lyOrderESize);
        lyTop = (LinearLayout) view.findViewById(R.id.lyOrderESize_top);

        tvTop = (TextView) view.findViewById(R.id.tvOrderExtend_Size);
        tvImage = (TextView) view.findViewById(R.id.tvOrderExtend_Image);
        View oeSize;
        // Chooses the panel by category: 1, 2, 3 and 5 each have their own layout, and any other
        // id (including 0 when no arguments were given) falls to the image layout. Cases 1, 2, 3
        // and 5 read `mHashMap`, so those categories need a non-null map.
        switch (catId){
            case 1://套装
                oeSize = LayoutInflater.from(getActivity()).inflate( R.layout.view_tao_size,null,false);
                tv1 = (TextView) oeSize.findViewById(R.id.tvOrderESize_1);
                tv2 = (TextView) oeSize.findViewById(R.id.tvOrderESize_2);
                tv3 = (TextView) oeSize.findViewById(R.id.tvOrderESize_3);
                tv4 = (TextView) oeSize.findViewById(R.id.tvOrderESize_4);
                tv5 = (TextView) oeSize.findViewById(R.id.tvOrderESize_5);
                tv6 = (TextView) oeSize.findViewById(R.id.tvOrderESize_6);
                tv7 = (TextView) oeSize.findViewById(R.id.tvOrderESize_7);
                tv8 = (TextView) oeSize.findViewById(R.id.tvOrderESize_8);
                tv9 = (TextView) oeSize.findViewById(R.id.tvOrderESize_9);
                tv10 = (TextView) oeSize.findViewById(R.id.tvOrderESize_10);
                tv11 = (TextView) oeSize.findViewById(R.id.tvOrderESize_11);
                tv12 = (TextView) oeSize.findViewById(R.id.tvOrderESize_12);
                tv13 = (TextView) oeSize.findViewById(R.id.tvOrderESize_5_1);
                tv14 = (TextView) oeSize.findViewById(R.id.tvOrderESize_5_2);
                tv15 = (TextView) oeSize.findViewById(R.id.tvOrderESize_6_1);
                tv16 = (TextView) oeSize.findViewById(R.id.tvOrderESize_6_2);
                // Each lookup falls back to an empty string, so a missing key shows as blank text.
                tv1.setText(mHashMap.get("后领深") == null?"":mHashMap.get("后领深"));
                tv2.setText(mHashMap.get("驼背") == null?"":mHashMap.get("驼背"));
                tv3.setText(mHashMap.get("仰体") == null?"":mHashMap.get("仰体"));
                tv4.setText(mHashMap.get("凸肚") == null?"":mHashMap.get("凸肚"));
                tv7.setText(mHashMap.get("脖子细") == null?"":mHashMap.get("脖子细"));
                tv8.setText(mHashMap.get("脖子长") == null?"":mHashMap.get("脖子长"));
                tv9.setText(mHashMap.get("袖中点前移") == null?"":mHashMap.get("袖中点前移"));
                tv10.setText(mHashMap.get("袖山") == null ?"":mHashMap.get("袖山"));
                tv11.setText(mHashMap.get("矮胖翘臀") == null ?"":mHashMap.get("矮胖翘臀"));
                tv12.setText(mHashMap.get("后龙门加大") == null ?"":mHashMap.get("后龙门加大"));

                // The shoulder value is split at its first two commas into three fields. For
                // "2,1.5,3": k=1, l=5, so `tv5` gets "2", `tv13` gets "1.5" and `tv14` gets "3". A
                // non-empty value needs at least two commas, or `indexOf` returns -1 and
                // `substring` throws. Any further commas stay in the last part.
                String lShoulder = (mHashMap.get("左肩膀") == null)?"":mHashMap.get("左肩膀");
                if(!TextUtils.isEmpty(lShoulder)){
                    int k = lShoulder.indexOf(",");
                    int l = lShoulder.indexOf(",",k+1);
                    tv5.setText(lShoulder.substring(0,k));
                    tv13.setText(lShoulder.substring(k+1,l));
                    tv14.setText(lShoulder.substring(l+1,lShoulder.length()));
                }

                // Same three-way split as the left shoulder, written into `tv6`, `tv15` and
                // `tv16`.
                String rShoulder = (mHashMap.get("右肩膀") == null)?"":mHashMap.get("右肩膀");
                if(!TextUtils.isEmpty(rShoulder)){
                    int k = rShoulder.indexOf(",");
                    int l = rShoulder.indexOf(",",k+1);
                    tv6.setText(rShoulder.substring(0,k));
                    tv15.setText(rShoulder.substring(k+1,l));
                    tv16.setText(rShoulder.substring(l+1,rShoulder.length()));
                }
                break;
            // Like the suit panel but without the hip and crotch fields. Here the shoulder
            // sub-fields bind to `tv11`–`tv14`, whereas the suit panel binds them to `tv13`–`tv16`
            // because its `tv11` and `tv12` hold extra values.
            case 2://上衣
                oeSize = LayoutInflater.from(getActivity()).inflate( R.layout.view_top_size,null,false);
                tv1 = (TextView) oeSize.findViewById(R.id.tvOrderESize_1);
                tv2 = (TextView) oeSize.findViewById(R.id.tvOrderESize_2);
                tv3 = (TextView) oeSize.findViewById(R.id.tvOrderESize_3);
                tv4 = (TextView) oeSize.findViewById(R.id.tvOrderESize_4);
                tv5 = (TextView) oeSize.findViewById(R.id.tvOrderESize_5);
                tv6 = (TextView) oeSize.findViewById(R.id.tvOrderESize_6);
                tv7 = (TextView) oeSize.findViewById(R.id.tvOrderESize_7);
                tv8 = (TextView) oeSize.findViewById(R.id.tvOrderESize_8);
                tv9 = (TextView) oeSize.findViewById(R.id.tvOrderESize_9);
                tv10 = (TextView) oeSize.findViewById(R.id.tvOrderESize_10);
                tv11 = (TextView) oeSize.findViewById(R.id.tvOrderESize_5_1);
                tv12 = (TextView) oeSize.findViewById(R.id.tvOrderESize_5_2);
                tv13 = (TextView) oeSize.findViewById(R.id.tvOrderESize_6_1);
                tv14 = (TextView) oeSize.findViewById(R.id.tvOrderESize_6_2);

                tv1.setText(mHashMap.get("后领深") == null?"":mHashMap.get("后领深"));
                tv2.setText(mHashMap.get("驼背") == null?"":mHashMap.get("驼背"));
                tv3.setText(mHashMap.get("仰体") == null?"":mHashMap.get("仰体"));
                tv4.setText(mHashMap.get("凸肚") == null?"":mHashMap.get("凸肚"));
                tv7.setText(mHashMap.get("脖子细") == null?"":mHashMap.get("脖子细"));
                tv8.setText(mHashMap.get("脖子长") == null?"":mHashMap.get("脖子长"));
                tv9.setText(mHashMap.get("袖中点前移") == null?"":mHashMap.get("袖中点前移"));
                tv10.setText(mHashMap.get("袖山") == null ?"":mHashMap.get("袖山"));
                // Same three-part split by the first two commas. A non-empty value needs at least
                // two commas, or `substring` throws.
                String l1 = (mHashMap.get("左肩膀") == null)?"":mHashMap.get("左肩膀");
                if(!TextUtils.isEmpty(l1)){
                    int m = l1.indexOf(",");
                    int n = l1.indexOf(",",m+1);
                    tv5.setText(l1.substring(0,m));
                    tv11.setText(l1.substring(m+1,n));
                    tv12.setText(l1.substring(n+1,l1.length()));
                }

                String r1 = (mHashMap.get("右肩膀") == null)?"":mHashMap.get("右肩膀");
                if(!TextUtils.isEmpty(r1)){
                    int i = r1.indexOf(",");
                    int j = r1.indexOf(",",i+1);
                    tv6.setText(r1.substring(0,i));
                    tv13.setText(r1.substring(i+1,j));
                    tv14.setText(r1.substring(j+1,r1.length()));
                }


                break;
            // Only the hip and enlarged-crotch adjustments apply to this category.
            case 3://裤子
                oeSize = LayoutInflater.from(getActivity()).inflate( R.layout.view_pants_size,null,false);
                tv1 = (TextView) oeSize.findViewById(R.id.tvOrderESize_1);
                tv2 = (TextView) oeSize.findViewById(R.id.tvOrderESize_2);
                tv1.setText(mHashMap.get("矮胖翘臀") == null ?"":mHashMap.get("矮胖翘臀"));
                tv2.setText(mHashMap.get("后龙门加大") == null ?"":mHashMap.get("后龙门加大"));
                break;
            // Unlike the suit and top panels, both shoulder values are shown whole, with no comma
            // splitting.
            case 5://衬衣
                oeSize = LayoutInflater.from(getActivity()).inflate( R.layout.view_shirt_size,null,false);
                tv1 = (TextView) oeSize.findViewById(R.id.tvOrderESize_1);
                tv2 = (TextView) oeSize.findViewById(R.id.tvOrderESize_2);
                tv3 = (TextView) oeSize.findViewById(R.id.tvOrderESize_3);
                tv4 = (TextView) oeSize.findViewById(R.id.tvOrderESize_4);
                tv5 = (TextView) oeSize.findViewById(R.id.tvOrderESize_5);
                tv6 = (TextView) oeSize.findViewById(R.id.tvOrderESize_6);

                tv1.setText(mHashMap.get("后领深") == null?"":mHashMap.get("后领深"));
                tv2.setText(mHashMap.get("驼背") == null?"":mHashMap.get("驼背"));
                tv3.setText(mHashMap.get("仰体") == null?"":mHashMap.get("仰体"));
                tv4.setText(mHashMap.get("后龙门加大") == null?"":mHashMap.get("后龙门加大"));
                tv5.setText(mHashMap.get("左肩膀") == null ?"":mHashMap.get("左肩膀"));
                tv6.setText(mHashMap.get("右肩膀") == null?"":mHashMap.get("右肩膀"));
                break;
            default:
                // The fallback panel is inflated but no text is set on it, so it does not need
                // `mHashMap`.
                oeSize = LayoutInflater.from(getActivity()).inflate( R.layout.view_image,null,false);
                break;
        }
        // The category panel lives inside `linearLayout`, so it is shown and hidden together with
        // `lyTop` and `lvSize` by the `tvTop` toggle.
        linearLayout.addView(oeSize);
        adapter = new OEAdapter();
        lvSize.setAdapter(adapter);

        // `mImage` is passed through as received, which can be null when the argument was absent.
        mImageAdapter = new ImageAdapter(getActivity(),mImage);
        lvImage.setAdapter(mImageAdapter);
        tvTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `isTop` is flipped only here, so it stays in step with the visibility of the
                // three size views that this branch changes together.
                if(isTop){
                    lyTop.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.GONE);
                    lvSize.setVisibility(View.GONE);
                    isTop = false;
                }else{
                    lyTop.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.VISIBLE);
                    lvSize.setVisibility(View.VISIBLE);
                    isTop = true;
                }
            }
        });
        tvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles only the image list. Its flag is kept separately from `isTop`, so the
                // two sections open and close independently.
                if(isImage){
                    lvImage.setVisibility(View.GONE);
                    isImage = false;
                }else{
                    lvImage.setVisibility(View.VISIBLE);
                    isImage = true;
                }
            }
        });
    }

    /**
     * Builds the fragment with all inputs in its arguments bundle rather than the constructor, so
     * the framework can restore them when it recreates the fragment. `ArrayList` and `HashMap` are
     * `Serializable`, which `putSerializable` requires.
     */
    public static OrderETopSizeFragment newInstance(int catId, ArrayList<HashMap<String,String>> list, ArrayList<HashMap<String,String>> image, HashMap<String,String> map, String type){
        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_DATA,list);
        args.putSerializable(BUNDLE_IMAGE,image);
        args.putSerializable(BUNDLE_MAP,map);
        args.putInt(BUNDLE_CATID,catId);
        args.putString(BUNDLE_TYPE,type);
        OrderETopSizeFragment top = new OrderETopSizeFragment();
        top.setArguments(args);
        return top;
    }

    /**
     * Caches the key and value labels of a row view, so recycled rows skip repeated `findViewById`
     * calls.
     */
    class OEViewHolder{
        TextView tv1,tv3;
    }

    class OEAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as empty, so `getView` is never asked for a row.
            return (mData == null)?0:mData.size();
        }

        @Override
        public Object getItem(int position) {
            return (mData == null)?null:mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OEViewHolder holder;
            // A null `convertView` means no recycled row is available; otherwise the holder stored
            // in its tag is reused.
            if(convertView == null){
                // Passing the parent with `attachToRoot` false lets the row's layout params
                // resolve against the list without adding it twice.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.simple_order_extend,parent,false);
                holder = new OEViewHolder();
                holder.tv1 = (TextView) convertView.findViewById(R.id.tvSimple_OrderE1);
                holder.tv3 = (TextView) convertView.findViewById(R.id.tvSimple_OrderE3);
                convertView.setTag(holder);
            }else{
                holder = (OEViewHolder) convertView.getTag();
            }
            // Each row map must contain `dataKey`, `dataValue` and `dataSwing`. A missing or
            // non-numeric value or swing makes `parseDouble` throw. The displayed figure is value
            // plus swing: "96" and "-1.25" give 94.75.
            HashMap<String,String> hashMap = (HashMap<String, String>) getItem(position);
            holder.tv1.setText(hashMap.get("dataKey"));
            double value = Double.parseDouble(hashMap.get("dataValue"));
            double swing = Double.parseDouble(hashMap.get("dataSwing"));
            // The pattern always prints at least one integer digit and exactly two decimals, so
            // 98.5 shows as "98.50" and 0.4 as "0.40".
            DecimalFormat df = new DecimalFormat("######0.00");
            holder.tv3.setText(df.format(value+swing));
            return convertView;
        }
    }

}
