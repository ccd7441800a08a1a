/*
 * Three chained wheels pick a province, city and district from the data loaded by the base class.
 * A province change refills the city wheel and, through it, the district wheel; a city change
 * refills only districts. Confirm returns the combined place name as the result extra "second";
 * cancel finishes with no result.
 */
package cn.GARLAREN.lcclothing.activity.Design;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.utils.Adder.Adter.ArrayWheelAdapter;
import cn.GARLAREN.lcclothing.utils.Adder.OnWheelChangedListener;
import cn.GARLAREN.lcclothing.utils.Adder.WheelView;

/**
 * 选择省市区,选中的地区文字以"second"返回
 */
public class CitiActivity extends BasemCitiActivity implements View.OnClickListener, OnWheelChangedListener {

	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	private Button mBtnConfirm;
	private Button btn_quxiao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_citi);
		mViewProvince = (WheelView) findViewById(R.id.id_province);
		mViewCity = (WheelView) findViewById(R.id.id_city);
		mViewDistrict = (WheelView) findViewById(R.id.id_district);
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
		btn_quxiao = (Button) findViewById(R.id.btn_quxiao);
		// Must come before any adapter is built from the province data.
		initProvinceDatas();
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
		// 添加改变监听
		mViewProvince.addChangingListener(this);
		// The district wheel gets no listener because its value is only read on confirm.
		mViewCity.addChangingListener(this);
		mBtnConfirm.setOnClickListener(this);
		btn_quxiao.setOnClickListener(this);
		// Fills the city and district wheels for the initially selected province.
		updateCities();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		}
	}

	/**
	 * 根据当前的省,更新市WheelView信息
	 */
	private void updateCities() {
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, mCitisDatasMap.get(mProvinceDatas[mViewProvince.getCurrentItem()])));
		// Resets to the first city so the index stays valid for the new province's list, then
		// refreshes districts to match.
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	/**
	 * 根据当前的市,更新区WheelView信息
	 */
	private void updateAreas() {
		String province = mProvinceDatas[mViewProvince.getCurrentItem()];
		// Lookup chain: province name, its city array, the selected city name, then that city's
		// districts.
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, mDistrictDatasMap.get(mCitisDatasMap.get(province)[mViewCity.getCurrentItem()])));
		mViewDistrict.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			String province = mProvinceDatas[mViewProvince.getCurrentItem()];
			String city = mCitisDatasMap.get(province)[mViewCity.getCurrentItem()];
			Intent intent = new Intent();
			// 直辖市省、市同名,只写一次
			intent.putExtra("second", (province.equals(city) ? "" : province) + city + mDistrictDatasMap.get(city)[mViewDistrict.getCurrentItem()]);
			// Example: province P, city C, district D gives PCD; if province and city are both
			// named A, the result is AD.
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.btn_quxiao:
			// Finishing without setResult leaves the caller with RESULT_CANCELED.
			finish();
			break;
		}
	}
}
