/*
 * Lets the user pick one custom-clothing category and returns it to the caller. On creation it
 * posts to the category query URL and parses the JSON reply into a list of Type. It then builds
 * the grid adapter inside the callback. A tap records the item's name and id in the name and carid
 * fields and highlights it. Submit sends both back as "forname" and "carid", which
 * MianliaoActivity reads when its request code is 101.
 */
package cn.GARLAREN.lcclothing.activity.Design;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.Base.BaseActivity;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.Http;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.entity.Type;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class DzhiActivity extends BaseActivity {
	private Button tijiao;
	private FrameLayout fhui;
	List<Type> listtype;
	myAdapter myadter;
	GridView gv_CustomCategories;
	String name;
	int carid;
	private Context context=this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.ml_dzhileibie);
		fhui=(FrameLayout)findViewById(R.id.fhui);
		tijiao=(Button)findViewById(R.id.tijiao);
		gv_CustomCategories=(GridView)findViewById(R.id.gv_CustomCategories);
		// The callback replaces listtype with the parsed list. This assignment only keeps whatever
		// listtype refers to when the method returns.
		listtype=getCustomCategories();
		fhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tijiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// name stays null until a grid item is tapped, so submitting before any selection
				// only shows the prompt.
				if("".equals(name)||name==null){
					 Toast.makeText(getApplicationContext(),"请选择类别" , Toast.LENGTH_SHORT).show();
				 }else{
					 Intent intent = new Intent();
					 intent.putExtra("forname", name);
					 intent.putExtra("carid", carid);
					 // 设置结果，并进行传送
					 setResult(101, intent);
					 finish();
				 }
			}
		});
		gv_CustomCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Highlights the tapped cell first, then copies its name and id so submit can
				// return them.
				myadter.clickCount(arg2);
				 name=listtype.get(arg2).getCatName();
				 carid=listtype.get(arg2).getCatId();
			}
		});
	}
	private List<Type> getCustomCategories(){
		listtype=new ArrayList<Type>();
		 String url=Constants.BASE_PIC + "LeCaiService/cat/query.do";
		final RequestParams params=new RequestParams();
		AsyncHttpCilentUtil.post(context, url, params, new Http() {
			
			@Override
			public void Network(String json) {
				Gson gson=new Gson();
				// The adapter reads the outer listtype when it is constructed, so the field must
				// hold the parsed list before the next line runs.
				listtype=gson.fromJson(json, new TypeToken<List<Type>>(){}.getType());
				myadter=new myAdapter(listtype);
				gv_CustomCategories.setAdapter(myadter);
			}
		});
		return listtype;
	}
	/**
	 * Tracks a single selected position. count is -1 until a tap, so at first no cell is
	 * highlighted.
	 */
	class myAdapter extends BaseAdapter {
		private int count = -1;
		/**
		 * The constructor ignores its argument; the data comes from this initializer, which copies
		 * the outer listtype reference.
		 */
		List<Type> listtypes=listtype;
		public myAdapter(List<Type> listtypes) {
			
		}

		// 得到类别数量
		public int getCount() {
			return listtypes.size();
		}

		// 根据Position得到类别
		public Object getItem(int position) {
			return listtypes.get(position);
		}

		// 根据Position得到类别ID
		public long getItemId(int position) {
			return position;
		}

		// 根据Position得到视图
		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflates a fresh cell on every call rather than reusing convertView, so the
			// highlight is recomputed for each position.
			View v = View.inflate(getApplicationContext(),
					R.layout.customcategories_item, null);
			Button bt_type = (Button) v.findViewById(R.id.bt_type);
			bt_type.setText(listtypes.get(position).getCatName());
			

			// The selected cell gets the lb_03 background and white text; every other cell gets
			// lb_05 with the gold-brown colour.
			if (count == position) {
				bt_type.setBackgroundResource(R.drawable.lb_03);
				bt_type.setTextColor(0xffffffff);
			} else {
				bt_type.setBackgroundResource(R.drawable.lb_05);
				bt_type.setTextColor(0xffac8446);
			}
			return v;
		}

		// 重新加载数据
		public void clickCount(int count) {
			this.count = count;
			notifyDataSetChanged();
		}

	}

}
