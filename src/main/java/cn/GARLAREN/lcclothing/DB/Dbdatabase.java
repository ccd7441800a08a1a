/*
 * Creates and versions the local SQLite file lcclothing.db, whose single table takes its name and
 * column names from UserTool constants.
 */
package cn.GARLAREN.lcclothing.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：表USER只存当前登录的用户
 */
public class Dbdatabase extends SQLiteOpenHelper {
	private static final String DB_NAME = "lcclothing.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade when an existing database is opened.
	 */
	private static final int VERSION = 1;

	public Dbdatabase(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// ID and REFSTATE are INTEGER columns; every other column, including BALANCE, is TEXT.
		db.execSQL("CREATE TABLE " + UserTool.TABLE_NAME + " ("
				+ UserTool.ID + " INTEGER, "
				+ UserTool.NAME + " TEXT, "
				+ UserTool.MOBILE + " TEXT, "
				+ UserTool.CATEGOY + " TEXT, "
				+ UserTool.REFSTATE + " INTEGER, "
				+ UserTool.BALANCE + " TEXT, "
				+ UserTool.AGE + " TEXT, "
				+ UserTool.BATHDAY + " TEXT, "
				+ UserTool.STAR + " TEXT, "
				+ UserTool.HEIGHT + " TEXT, "
				+ UserTool.WEIGHT + " TEXT, "
				+ UserTool.SEX + " TEXT, "
				+ UserTool.LOGO + " TEXT, "
				+ UserTool.RECORDCODE + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping the table loses the stored row, and onCreate then rebuilds the table empty.
		db.execSQL("DROP TABLE IF EXISTS " + UserTool.TABLE_NAME);
		onCreate(db);
	}
}
