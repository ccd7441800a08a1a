/*
 * Listens for connectivity-change broadcasts, logs the current network state through NetUtils, and
 * records whether a connection exists in a static flag that isConnected exposes to the rest of the
 * app. A short toast is shown each time a broadcast reports no connection.
 */
package cn.GARLAREN.lcclothing.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.Tool.NetUtils;

public class NetReceiver extends BroadcastReceiver {


    /**
     * Starts true, so isConnected reports connected until the first broadcast says otherwise.
     */
    private static boolean connected = true;



    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();


        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {


            boolean isConnected = NetUtils.isNetworkConnected(context);

            Log.i("网络状态：", isConnected+"");
            Log.i("wifi状态：", NetUtils.isWifiConnected(context)+"");
            Log.i("移动网络状态：", NetUtils.isMobileConnected(context)+"");
            Log.i("网络连接类型：", NetUtils.getConnectedType(context)+"");

            if (isConnected) {
                connected = true;
            } else {
                connected = false;
                Toast.makeText(context, "已经断开网络", Toast.LENGTH_SHORT).show();

            }
        }



    }

    public static boolean isConnected(){

        return connected;
    }

}
