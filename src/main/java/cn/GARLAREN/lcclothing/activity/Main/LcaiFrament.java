/*
 * Designer-style category page: it inflates a layout with three category images and opens
 * LcaiActivity with a different catId string for each one. The back area opens UserActivity.
 */
package cn.GARLAREN.lcclothing.activity.Main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.GARLAREN.lcclothing.R;

/**
 * 设计师款分类页
 */
public class LcaiFrament extends Fragment  implements View.OnClickListener{
	private View view;
	
	private FrameLayout fhui;
	private  Button  toptext;
	private  ImageView iv_return;

    private ImageView xifu;
	private ImageView chengshan;
	private ImageView taozhuang;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false leaves attaching the view to the fragment framework.
		view = inflater.inflate(R.layout.activity_designer, container, false);
	 
		xifu=(ImageView)view.findViewById(R.id.xifu);
		chengshan=(ImageView)view.findViewById(R.id.chengshan);
		fhui=(FrameLayout)view.findViewById(R.id.fhui);
		iv_return=(ImageView)view.findViewById(R.id.iv_return);
		// Replaces the return icon shown in the shared top bar.
		iv_return.setImageResource(R.drawable.yyls_03);
		toptext=(Button)view.findViewById(R.id.toptext);
		taozhuang=(ImageView)view.findViewById(R.id.taozhuang);

	    toptext.setText("设计师款");
	    chengshan.setOnClickListener(this);
	    xifu.setOnClickListener(this);
	    fhui.setOnClickListener(this);
	    taozhuang.setOnClickListener(this);
		return view;

	}
	@Override
	public void onClick(View v) {
		Intent intent=null;
		switch (v.getId()) {
		//返回我的界面
		case R.id.fhui:
			// The back area starts UserActivity instead of popping this fragment.
			intent=new Intent(getActivity(), UserActivity.class);
			startActivity(intent);
		break;
		case R.id.xifu://西服
			// Category ids go as strings: suit "2", shirt "5", set "1". Only "5" keeps the tab
			// rows visible in LcaiActivity.
			intent=new Intent(getActivity(), LcaiActivity.class);
			intent.putExtra("catId", "2");
			startActivity(intent);
			break;
		
		case R.id.chengshan://衬衫
			intent=new Intent(getActivity(), LcaiActivity.class);
			intent.putExtra("catId", "5");
			startActivity(intent);
			break;
		case R.id.taozhuang://套装
			intent=new Intent(getActivity(), LcaiActivity.class);
			intent.putExtra("catId", "1");
			startActivity(intent);
			break;
		}
		
	}
}
