/*
 * Receives broadcasts delivered to the app. onReceive only fetches the intent's extras bundle and
 * takes no further action.
 */
package cn.GARLAREN.lcclothing.jpushUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush1111111111111111";
	@Override
	public void onReceive(Context context, Intent intent) {
		
		intent.getExtras();
	}
}
