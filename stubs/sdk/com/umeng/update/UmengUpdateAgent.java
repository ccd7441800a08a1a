/*
 * Stand-in for Umeng's update SDK, which can't be had here: only the members the app calls.
 * There is no update service to ask, so update() always tells the listener there is no update.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	private static final int NO_UPDATE = 1;

	private static UmengUpdateListener listener;

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void update(Context context) {
		if (listener != null) {
			listener.onUpdateReturned(NO_UPDATE, null);
		}
	}

	/**
	 * Shows nothing here; Umeng's agent opens a dialog offering the update.
	 */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}
