/*
 * Callbacks: onCheck without data, onAgent with two strings, onRemove with a position and name.
 */
package cn.GARLAREN.lcclothing.Myinterface;

public interface Agentliter
{
    void onCheck();
    void onAgent(String allprice,String numer);
    void onRemove(int groupPosition,String productname);
}
