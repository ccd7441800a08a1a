/*
 * Returns a zodiac sign name for a month and day by checking the day against the date in that
 * month when the next sign starts.
 */
package cn.GARLAREN.lcclothing.Base;

import android.app.Activity;

public class BaseActivity extends Activity {

	/**
	 * Thirteen entries with the first and last equal, so both the early-January and late-December
	 * cases map to the same sign.
	 */
	private static final String[] ASTRO = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
			"巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };
	// 每月中下一个星座开始的日子
	private static final int[] START_DAY = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };

	/**
	 * 根据月日得到星座
	 */
	public String getAstro(int month, int day) {
		int index = month;
		// Example: month 12 with day 25 is not below 22, so index stays 12; month 1 with day 5 is
		// below 20, so index drops to 0.
		if (day < START_DAY[month - 1]) {
			index = index - 1;
		}
		return ASTRO[index];
	}
}
