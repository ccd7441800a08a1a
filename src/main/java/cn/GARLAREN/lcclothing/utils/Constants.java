package cn.GARLAREN.lcclothing.utils;

public class Constants {
	public static final String BASE_URL = "http://203.0.113.10:8088/LeCaiService/";
	public static final String BASE_PIC = "http://203.0.113.10:8088/";
}
