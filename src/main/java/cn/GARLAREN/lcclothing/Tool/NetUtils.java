/*
 * Answers connectivity questions from the system's active network: whether any network is
 * connected, and whether it is Wi-Fi or mobile.
 */
package cn.GARLAREN.lcclothing.Tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtils {

	private static NetworkInfo active(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when no network is active, which both public readers of it check for.
		return manager.getActiveNetworkInfo();
	}

	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = active(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		// Each call queries the active network twice, once for the connection check and once for
		// the type.
		return isNetworkConnected(context) && getConnectedType(context) == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isMobileConnected(Context context) {
		return isNetworkConnected(context) && getConnectedType(context) == ConnectivityManager.TYPE_MOBILE;
	}

	/**
	 * 连接类型，没有连接时为-1
	 */
	public static int getConnectedType(Context context) {
		NetworkInfo info = active(context);
		// -1 matches neither TYPE_WIFI nor TYPE_MOBILE, so those checks are false when nothing is
		// active.
		return info == null ? -1 : info.getType();
	}
}
