/*
 * Offers five clothing-category buttons that share one click handler. A tap first checks for a
 * stored user and opens LoginActivity if there is none. Otherwise the tap logs a category-specific
 * analytics event and opens InverntoryActivity with the category key in the "name" extra.
 */
package cn.GARLAREN.lcclothing.activity.Main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.activity.login.LoginActivity;

import com.umeng.analytics.MobclickAgent;

public class InventorymianFrament extends Fragment implements View.OnClickListener{
	View view;
	Button taozhuang,xifu,majia,chenyi,xiku;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout_ attributes on the layout's root element are not
		// applied.
		view=inflater.inflate(R.layout.inventory, null, false);
		taozhuang=(Button) view.findViewById(R.id.taozhuang);
		xifu=(Button) view.findViewById(R.id.xifu);
		majia=(Button) view.findViewById(R.id.majia);
		chenyi=(Button) view.findViewById(R.id.chenyi);
		xiku=(Button) view.findViewById(R.id.xiku);
		chenyi.setOnClickListener(this);
		majia.setOnClickListener(this);
		xifu.setOnClickListener(this);
		xiku.setOnClickListener(this);
		taozhuang.setOnClickListener(this);
		return view;
	}
	@Override
	public void onClick(View v) {
		// The login check runs before the switch, so logged-out taps log no analytics event and
		// open no category.
		if(DbManager.getWUserDao(getActivity()).getUser()==null){
			Intent intent2 = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent2);
		}else{
		Intent intent=null;
		switch (v.getId()) {
		case R.id.xifu:
			MobclickAgent.onEvent(getActivity(), "firstUpSuit"); //友盟统计
			intent=new Intent(getActivity(),InverntoryActivity.class);
			intent.putExtra("name", "xifu");
			startActivity(intent);
			break;
		case R.id.taozhuang:
			MobclickAgent.onEvent(getActivity(), "firstSuiting"); //友盟统计
			intent=new Intent(getActivity(),InverntoryActivity.class);
			intent.putExtra("name", "taozhuang");
			startActivity(intent);
			break;
		case R.id.chenyi:
			MobclickAgent.onEvent(getActivity(), "firstShirt"); //友盟统计
			intent=new Intent(getActivity(),InverntoryActivity.class);
			// The key sent is "chenshan", not the button's id name; InverntoryActivity uses this
			// key both for its title and for the JSP file name, so the two must stay in sync.
			intent.putExtra("name", "chenshan");
			startActivity(intent);
			break;
		case R.id.majia:
			MobclickAgent.onEvent(getActivity(), "firstWaistCoat"); //友盟统计
			intent=new Intent(getActivity(),InverntoryActivity.class);
			intent.putExtra("name", "majia");
			startActivity(intent);
			break;
		case R.id.xiku:
			MobclickAgent.onEvent(getActivity(), "firstPant"); //友盟统计
			intent=new Intent(getActivity(),InverntoryActivity.class);
			intent.putExtra("name", "xiku");
			startActivity(intent);
			break;
		default:
			break;
		}
		}
	}

}
