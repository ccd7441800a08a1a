/*
 * Builds the server base addresses once, at class load, from the lcclothing.server system property
 * or a built-in default.
 */
package cn.GARLAREN.lcclothing.utils;

public class Constants {
	/**
	 * BASE_URL appends the service path directly to the root, so a root set through the property
	 * must end with a slash; BASE_PIC is the bare root.
	 */
	public static final String BASE_URL = server() + "LeCaiService/";
	public static final String BASE_PIC = server();

	/** 服务器地址，可由系统属性 lcclothing.server 设置 */
	private static String server() {
		return System.getProperty("lcclothing.server", "http://203.0.113.10:8088/");
	}
}
