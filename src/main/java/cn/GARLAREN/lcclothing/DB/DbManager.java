/*
 * Hands out one shared UserTool, created on the first call; the context passed on later calls is
 * ignored.
 */
package cn.GARLAREN.lcclothing.DB;

import android.content.Context;

public class DbManager
{
    private static UserTool UserDao;//封装了数据库操作用户表的帮助类对象

    //单例模式---多次请求返回同一个对象
    /**
     * 初始化UserTool的Dao对象
     *
     * @param context
     */

    public static UserTool getWUserDao(Context context)
    {
        if (UserDao == null)
        {
            UserDao = new UserTool(context);
        }
        return UserDao;
    }
}
