/*
 * Callback receiving the whole parsed response object from AsyncHttpCilentUtil.post.
 */
package cn.GARLAREN.lcclothing.Myinterface;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonHttp {
    void Network(JSONObject jsonObject) throws JSONException;
}
