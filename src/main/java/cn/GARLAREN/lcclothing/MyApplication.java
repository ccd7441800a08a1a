/*
 * Application subclass that exposes itself through a static accessor, sets up the global image
 * loader once at startup, and keeps a list of activities that register themselves with it.
 */
package cn.GARLAREN.lcclothing;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {

	/**
	 * Null until onCreate runs, so getInstance returns null if called before the application is
	 * created.
	 */
	private static MyApplication instance;

	private List<Activity> activityList = new LinkedList<Activity>();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Must run before any ImageLoader display call, such as those made through
		// ImageLoaderUtils.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public Context getContext() {
		return getApplicationContext();
	}

	/**
	 * 添加Activity到容器中
	 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Returns the live list itself, not a copy.
	 */
	public List<Activity> getActivityList() {
		return activityList;
	}
}
