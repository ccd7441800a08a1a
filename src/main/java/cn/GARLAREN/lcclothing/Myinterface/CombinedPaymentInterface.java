/*
 * Contract mixing notifications and queries: combinedPayment reports a success flag, mode and
 * amount, while allmoney and getorderpicList return values to the caller.
 */
package cn.GARLAREN.lcclothing.Myinterface;

import cn.GARLAREN.lcclothing.entity.OrderItem;
import cn.GARLAREN.lcclothing.entity.OrderSecondary;

import java.util.ArrayList;

public interface CombinedPaymentInterface {
    void combinedPayment(boolean isSuccess,int payMode,float money);

    void getordersecondary(OrderSecondary secondary);
    String allmoney();
     ArrayList<OrderItem> getorderpicList(ArrayList<OrderItem> orderpiclist);

}
