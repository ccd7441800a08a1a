/*
 * Wraps one shared AsyncHttpClient for form POST requests and turns its raw callbacks into the
 * app's Http and JsonHttp callbacks. getInstance builds the client lazily with a persistent cookie
 * store, so cookies survive across requests and restarts. The callback variants optionally show a
 * waiting dialog, dismiss it on any outcome, log the body and parameters, and report failures with
 * toasts. The Http form unwraps a response/data envelope, while the JsonHttp form hands over the
 * whole object.
 */
package cn.GARLAREN.lcclothing.Tool;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.Http;
import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncHttpCilentUtil {

    private static AsyncHttpClient client;

    /**
     * Only the first caller's context feeds the cookie store; later contexts are ignored.
     */
    public static AsyncHttpClient getInstance(Context context){
        if (client == null){
            client = new AsyncHttpClient();
            /*Cookie持久化*/
            PersistentCookieStore myCookieStore=new PersistentCookieStore(context);
            client.setCookieStore(myCookieStore);

        }
        return client;
    }



    /**
     * 取消所有请求
     */
    public static void cancelAll() {

        /* 传入true, 正在执行的请求也会被中断*/
        client.cancelAllRequests(true);
    }



    /**
     * Raw variant: no dialog, logging or envelope handling; the supplied handler sees the response
     * as the library delivers it.
     */
    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler)
    {

        AsyncHttpClient client = AsyncHttpCilentUtil.getInstance(MyApplication.getInstance().getContext());
        client.post(MyApplication.getInstance().getContext(), url, params, responseHandler);
    }

    public static void post(final Context context, final String url, final RequestParams params, final Http http)
    {
        post(context,url,params,http,false);
    }

    /**
     * When iswait is true a waiting dialog is shown before sending; dismiss is called in both
     * callbacks whether or not it was shown.
     */
    public static void post(final Context context, final String url,final RequestParams params, final Http http,final boolean iswait)
    {
        DialogUtil dialogUtil=new DialogUtil(context);
        if(iswait){
            dialogUtil.getWaiting();
        }
        AsyncHttpClient client = AsyncHttpCilentUtil.getInstance(context);
        client.post(MyApplication.getInstance().getContext(), url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dialogUtil.dismiss();
                // A null body becomes an empty string so the log lines below never see null.
                String string = responseBody == null ? "" : new String(responseBody);
                Log.e(context.toString(), string);

                Log.e("参数 "+url, params.toString());
                // Only status 200 reaches the callback; any other success code ends here with no
                // callback and no toast.
                if (statusCode == 200) {

                    if (responseBody != null)
                        try {
                            JSONObject obj = new JSONObject(string);

                            // The body must be an object whose response field is the string "200".
                            // For example, {"response":"200","data":"[1]"} calls Network with
                            // "[1]", while {"response":"500","desc":"busy"} only toasts busy.
                            if ("200".equals(obj.getString("response"))) {
                                String data = obj.getString("data");
                                http.Network(data);
                            } else {
                                Toast.makeText(context, obj.getString("desc"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Covers unparsable bodies and a missing data or desc field: a non-200
                            // reply without desc also lands here, and the callback then receives
                            // an empty string.
                            e.printStackTrace();
                            http.Network("");
                        }
                    else {

                        Toast.makeText(MyApplication.getInstance().getContext(), "请求失败,请稍候再试!", Toast.LENGTH_SHORT).show();

                    }



                }


            }

            // Transport errors and non-2xx replies both end here; the callback is never invoked,
            // so callers must not wait on it.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                dialogUtil.dismiss();
                Toast.makeText(MyApplication.getInstance().getContext(), "网络出错了,请稍候再试", Toast.LENGTH_SHORT).show();

            }
        });
    }

    public static void post(final Context context, final String url,final RequestParams params, final JsonHttp http)
    {
        post(context,url,params,http,false);
    }

    /**
     * Same flow as the Http variant, but the parsed object is passed whole and the callback must
     * check the response code itself.
     */
    public static void post(final Context context, final String url,final RequestParams params, final JsonHttp http,final  boolean iswait)
    {
        DialogUtil dialogUtil=new DialogUtil(context);
        if(iswait){
            dialogUtil.getWaiting();
        }
        AsyncHttpClient client = AsyncHttpCilentUtil.getInstance(context);
        client.post(MyApplication.getInstance().getContext(),url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                dialogUtil.dismiss();
                String string = responseBody == null ? "" : new String(responseBody);
                if (context != null) {
                    Log.e(context.toString(), string);
                }
                Log.e("参数 "+url, params.toString());
                if (statusCode == 200)
                {

                    if(responseBody!=null)
                        try
                        {
                            JSONObject obj = new JSONObject(string);
                            // A JSONException thrown inside the callback, for example from
                            // getString on a missing key, is caught below and shown as the generic
                            // failure toast.
                            http.Network(obj);

                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                            Toast.makeText(MyApplication.getInstance().getContext(), "请求失败,请稍候再试!", Toast.LENGTH_SHORT).show();

                        }
                    else
                        Toast.makeText(MyApplication.getInstance().getContext(), "请求失败,请稍候再试!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                dialogUtil.dismiss();
                Toast.makeText(context, "网络出错了,请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
