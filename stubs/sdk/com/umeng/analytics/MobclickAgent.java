/*
 * Stand-in for Umeng's analytics SDK, which can't be had here: only the member the app calls.
 * Events are written to the log and sent nowhere.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	public static void onEvent(Context context, String eventId) {
		Log.i("MobclickAgent", eventId);
	}
}
