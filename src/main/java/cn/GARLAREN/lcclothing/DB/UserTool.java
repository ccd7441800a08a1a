/*
 * Reads and writes rows of the local USER table through a Dbdatabase helper, mapping each column
 * to a UserInfo field by the constant names declared here. Every method opens its own database
 * handle and closes it before returning, so no connection is kept between calls. getUser maps
 * every row but returns only the last one read, and deleteUser removes all rows.
 */
package cn.GARLAREN.lcclothing.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class UserTool {
    private Dbdatabase dbOpenHelper;
    /**
     * These column names are looked up with getColumnIndex in getUser, so a name that the table
     * does not contain makes that read fail.
     */
    public static final String TABLE_NAME="USER";
    public static final String  ID="userId";//用户ID
    public static final String	 NAME="name";//名称(昵称)
    public static final String	MOBILE ="mobile";//手机号
    public static final String	CATEGOY ="category";
    public static final String	REFSTATE ="refState";//当前状态
    public static final String	BALANCE ="balance";//余额
    public static final String	AGE ="age";//年龄
    public static final String	BATHDAY ="bathday";//生日
    public static final String	STAR ="star";//星座
    public static final String	HEIGHT ="height";// 身高
    public static final String	WEIGHT ="weight";//体重
    public static final String	SEX ="sex";//性别
    public static final String	LOGO ="logo";//头像
    public static final String	RECORDCODE ="recordCode";
    public UserTool(Context context) {
        dbOpenHelper = new Dbdatabase(context);
    }

    /**
     * 增加一个用户
     * @param user
     */
    public void  addUser (UserInfo user)
    {
        SQLiteDatabase db= dbOpenHelper.getWritableDatabase();
        // Every UserInfo field is copied, including the id, so the stored userId is the one
        // UserInfo carries.
        ContentValues con = new ContentValues();
        con.put(ID, user.getUserId());

        con.put(NAME, user.getName());
        con.put(MOBILE,user.getMobile());
        con.put(CATEGOY,user.getCategory());
        con.put(REFSTATE,user.getRefState());
        con.put(BALANCE,user.getBalance());
        con.put(AGE,user.getAge());
        con.put(BATHDAY,user.getBathday());
        con.put(STAR,user.getStar());
        con.put(HEIGHT,user.getHeight());
        con.put(WEIGHT,user.getWeight());
        con.put(SEX,user.getSex());
        con.put(LOGO,user.getLogo());
        con.put(RECORDCODE,user.getRecordCode());
        // insert returns -1 on failure rather than throwing, and the result is not checked, so a
        // rejected row is dropped without notice.
        db. insert(TABLE_NAME, null, con);
        db.close();
    }

    /**
     * 更新一个用户
     * @param user
     */
    public void updateUser (UserInfo user)
    {
        SQLiteDatabase db= dbOpenHelper.getWritableDatabase();
        ContentValues con = new ContentValues();
        con.put(ID, user.getUserId());

        con.put(NAME, user.getName());
        con.put(MOBILE,user.getMobile());
        con.put(CATEGOY,user.getCategory());
        con.put(REFSTATE,user.getRefState());
        con.put(BALANCE,user.getBalance());
        con.put(AGE,user.getAge());
        con.put(BATHDAY,user.getBathday());
        con.put(STAR,user.getStar());
        con.put(HEIGHT,user.getHeight());
        con.put(WEIGHT,user.getWeight());
        con.put(SEX,user.getSex());
        con.put(LOGO,user.getLogo());
        con.put(RECORDCODE,user.getRecordCode());
        db. insert(TABLE_NAME, "", con);
        db.update(TABLE_NAME, con, null, null);
        db.close();
    }

    /**
     *  清空用户数据
     */
    public void deleteUser ()
    {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        // A null where clause deletes every row.
        db.delete(TABLE_NAME, null, null);
        db.close();

    }
    /**
     * 获取用户信息
     */
    public UserInfo getUser ()
    {
        // Stays null when the table is empty, so callers get null rather than an empty UserInfo.
        UserInfo user = null;
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();

        Cursor cursor = db.query(TABLE_NAME,null,null,null,null,null,null);
        // Each row replaces user, so with two rows only the second is returned.
        while(cursor.moveToNext())
        {
            user = new UserInfo();

            // userId and refState are read as int; all other columns, including balance and age,
            // are read back as strings.
            user.setUserId(cursor.getInt(cursor.getColumnIndex(ID)));
            user.setName(cursor.getString((cursor.getColumnIndex(NAME))));
            user.setMobile(cursor.getString((cursor.getColumnIndex(MOBILE))));
            user.setCategory(cursor.getString((cursor.getColumnIndex(CATEGOY))));
            user.setRefState(cursor.getInt((cursor.getColumnIndex(REFSTATE))));
            user.setBalance(cursor.getString((cursor.getColumnIndex(BALANCE))));
            user.setAge(cursor.getString((cursor.getColumnIndex(AGE))));
            user.setBathday(cursor.getString((cursor.getColumnIndex(BATHDAY))));
            user.setStar(cursor.getString((cursor.getColumnIndex(STAR))));
            user.setHeight(cursor.getString((cursor.getColumnIndex(HEIGHT))));
            user.setWeight(cursor.getString((cursor.getColumnIndex(WEIGHT))));
            user.setSex(cursor.getString((cursor.getColumnIndex(SEX))));
            user.setLogo(cursor.getString((cursor.getColumnIndex(LOGO))));
            user.setRecordCode(cursor.getString((cursor.getColumnIndex(RECORDCODE))));

        }
        // Cursor and database are both closed before the result is returned.
        cursor.close();
        db.close();
        return user;

    }
}
