/*
 * Base activity that reads the province, city and district hierarchy from the area.json asset into
 * a province array and two name-keyed maps, for subclasses that fill selection wheels from them.
 * initProvinceDatas must run before any of the three fields is read.
 */
package cn.GARLAREN.lcclothing.activity.Design;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 滚轮选择页的基类,省市区数据从assets/area.json读出
 */
public class BasemCitiActivity extends Activity {

	/** 所有省 */
	protected String[] mProvinceDatas;
	/** key - 省 value - 市 */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/** key - 市 value - 区 */
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();

	/**
	 * 解析省市区数据
	 */
	protected void initProvinceDatas() {
		try {
			InputStream input = getAssets().open("area.json");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			while ((length = input.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			input.close();
			// The whole asset is buffered first, so multi-byte UTF-8 characters split across
			// 1024-byte reads are decoded intact. Expected shape: an array of provinces, each with
			// name and a city array whose entries have name and an area array of strings.
			JSONArray provinces = new JSONArray(out.toString("UTF-8"));
			mProvinceDatas = new String[provinces.length()];
			for (int i = 0; i < provinces.length(); i++) {
				JSONObject province = provinces.getJSONObject(i);
				JSONArray citys = province.getJSONArray("city");
				String[] cityNames = new String[citys.length()];
				for (int j = 0; j < citys.length(); j++) {
					JSONArray areas = citys.getJSONObject(j).getJSONArray("area");
					String[] districts = new String[areas.length()];
					for (int k = 0; k < areas.length(); k++) {
						districts[k] = areas.getString(k);
					}
					cityNames[j] = citys.getJSONObject(j).getString("name");
					// Keyed by city name alone, so a city name repeated in two provinces keeps
					// only the districts of the later one.
					mDistrictDatasMap.put(cityNames[j], districts);
				}
				mProvinceDatas[i] = province.getString("name");
				mCitisDatasMap.put(mProvinceDatas[i], cityNames);
			}
		} catch (IOException | JSONException e) {
			// On a read or parse error the data stays as filled so far: mProvinceDatas may be null
			// or hold null entries.
			e.printStackTrace();
		}
	}
}
