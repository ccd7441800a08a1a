/*
 * Fills three linked WheelViewTime wheels from a server query of available times for the master id
 * in MianliaoActivity.master_ID. Inflating time_picker finds the wheels and calls SetData straight
 * away; the request runs asynchronously, and the wheels stay empty until the reply arrives. On
 * success, the data array is parsed into MonthModle entries: month labels feed the first wheel,
 * every day across all months feeds the second, and every time area across all days feeds the
 * third. Each wheel is then set to index 0. On error, a toast is shown, and the failure paths also
 * disable the first wheel. The getters read each wheel's current selection.
 */
package cn.GARLAREN.lcclothing.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.WheelViewTime;
import cn.GARLAREN.lcclothing.activity.Design.MianliaoActivity;
import cn.GARLAREN.lcclothing.entity.MonthModle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TimePicker extends LinearLayout {

	private WheelViewTime mWheelYear;
	private WheelViewTime mWheelMonth;
	private WheelViewTime mWheelDay;
	/**
	 * Replaced wholesale by the parsed response list rather than appended to.
	 */
	private List<MonthModle> lsType = new ArrayList<>();

	protected ArrayList<String> mMonths;
	/**
	 * SetData only ever appends day labels from all months here, in response order; this list
	 * never resets.
	 */
	protected ArrayList<String> Day = new ArrayList<String>();
	protected ArrayList<String> Day3 = new ArrayList<String>();
	protected ArrayList<String> Day2 = new ArrayList<String>();
	/**
	 * Holds the time-area labels of every day in every month, flattened in response order; the
	 * third wheel shows this list.
	 */
	protected ArrayList<String> tian = new ArrayList<String>();
	protected ArrayList<String> tian2 = new ArrayList<String>();
	String[][] arrTwo = null;
	private int year;
	private int month;

	public TimePicker(Context context) {
		this(context, null);
	}

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(R.layout.time_picker, this);
		mWheelYear = (WheelViewTime) findViewById(R.id.year);
		mWheelMonth = (WheelViewTime) findViewById(R.id.month);
		mWheelDay = (WheelViewTime) findViewById(R.id.day);
		SetData();
	}

	private void SetData() {
		String url = Constants.BASE_URL + "Apptime/queryCustomerTime.do";
		RequestParams params = new RequestParams();
		AsyncHttpClient client = new AsyncHttpClient();
		// The master id is read from a static field of MianliaoActivity when the request is built,
		// so it must already be set when this view is inflated.
		params.put("masterId", MianliaoActivity.master_ID);
		client.post(getContext(), url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// Only HTTP 200 is handled; any other status that reaches onSuccess produces no
				// toast and no change to the wheels.
				if (statusCode == 200) {
					if (responseBody != null) {
						JSONObject json;
						try {
							json = new JSONObject(new String(responseBody));
							System.out.println(json.toString());
							// The JSON body carries its own status string; only "200" counts as
							// success, and anything else shows the desc text in a toast.
							if ("200".equals(json.getString("response"))) {
								// Enables the first wheel once a valid reply is in; the failure
								// paths set both flags to false.
								mWheelYear.setSelected(true);
								mWheelYear.setScrolling(true);
								Gson gson = new Gson();
								// The TypeToken gives Gson the full List<MonthModle> type, because
								// the generic type of a list is erased at runtime.
								lsType = gson.fromJson(json.optString("data"),
										new TypeToken<List<MonthModle>>() {
										}.getType());
								mMonths = new ArrayList<String>();
								int jj = 0;
								for (int i = 0; i < lsType.size(); i++) {
									// Month labels are added in response order, so index i on the
									// first wheel matches lsType index i.
									mMonths.add(lsType.get(i).getMonth());
									for (int j = 0; j < lsType.get(i).getDays()
											.size(); j++) {
										jj = j;
									}
								}
								arrTwo = new String[mMonths.size()][jj];
								// Walks months, then days, then time areas, appending everything
								// to flat lists, so the second and third wheels list every day and
								// every slot regardless of which month is selected. For example,
								// two months with 3 and 2 days, each day having 2 slots, give 5
								// days and 10 slots.
								for (int j = 0; j < mMonths.size(); j++) {
									for (int i = 0; i < lsType.get(j).getDays()
											.size(); i++) {
										System.out.println(lsType.get(j)
												.getDays().get(i).getDay());
										Day.add(lsType.get(j).getDays().get(i)
												.getDay());
										if (lsType.size() == 2) {
											Day2.add(lsType.get(j).getDays()
													.get(i).getDay());
										} else {
											Day3.add(lsType.get(j).getDays()
													.get(i).getDay());
										}
										for (int a = 0; a < lsType.get(j)
												.getDays().get(i).getTimeAreas()
												.size(); a++) {
											tian.add(lsType.get(j).getDays()
													.get(i).getTimeAreas()
													.get(a).getTimeArea());
										}
									}
								}
								// The wheels are filled only after all parsing is done, then each
								// is reset to its first entry.
								mWheelYear.setData(mMonths);
								mWheelMonth.setData(Day);
								mWheelDay.setData(tian);
								mWheelYear.setDefault(0);
								mWheelMonth.setDefault(0);
								mWheelDay.setDefault(0);
							} else {
								Toast.makeText(getContext(),
										json.optString("desc"), Toast.LENGTH_SHORT).show();
								// When the server reports an error, the first wheel is still
								// enabled, even though the lists stay empty.
								mWheelYear.setSelected(true);
								mWheelYear.setScrolling(true);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						// A 200 status with no body is treated as a failed request and disables
						// the first wheel.
						Toast.makeText(getContext(), "请求失败,请稍候再试!", Toast.LENGTH_SHORT).show();
						mWheelYear.setSelected(false);
						mWheelYear.setScrolling(false);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Network or HTTP failures disable the first wheel's selection and scrolling, and
				// show a toast.
				mWheelYear.setSelected(false);
				mWheelYear.setScrolling(false);
				Toast.makeText(getContext(), "网络出错了,请稍候再试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Passes each argument straight to its wheel's setDefault, the same call SetData makes with 0
	 * after loading. Calling it before the reply arrives acts on empty wheels.
	 */
	public void setDefault(int year, int month, int day) {
		mWheelYear.setDefault(year);
		mWheelMonth.setDefault(month);
		mWheelDay.setDefault(day);
	}

	/**
	 * The first wheel holds month labels from the response, so this returns the selected month
	 * text, not a year.
	 */
	public String getYear() {
		return mWheelYear.getSelectedText();
	}

	public String getMonth() {
		return mWheelMonth.getSelectedText();
	}

	public String getDay() {
		return mWheelDay.getSelectedText();
	}

}
