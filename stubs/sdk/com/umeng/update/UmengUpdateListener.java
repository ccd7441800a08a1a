/*
 * Stand-in for Umeng's update SDK, which can't be had here: the listener the app implements.
 * status 0 = an update is available, 1 = none.
 */
package com.umeng.update;

public interface UmengUpdateListener {

	void onUpdateReturned(int status, UpdateResponse response);
}
