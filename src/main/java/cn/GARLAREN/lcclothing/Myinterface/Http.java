/*
 * Callback receiving the unwrapped data string from AsyncHttpCilentUtil.post.
 */
package cn.GARLAREN.lcclothing.Myinterface;

public interface Http {
    void Network(String s);

}
