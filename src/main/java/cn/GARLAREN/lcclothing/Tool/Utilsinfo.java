/*
 * Exposes a ShopingModle list and a ContactUs as mutable static fields shared process-wide.
 */
package cn.GARLAREN.lcclothing.Tool;

import cn.GARLAREN.lcclothing.entity.ContactUs;
import cn.GARLAREN.lcclothing.entity.ShopingModle;

import java.util.List;

public class Utilsinfo {
    public static List<ShopingModle> info;
    public static ContactUs contact;
}
