/*
 * Plain stand-in for the AMap location SDK, which can't be had here.
 * The stand-in device stands still and answers at once, so no option changes what it reports.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

	public enum AMapLocationMode {
		Battery_Saving
	}

	public void setLocationMode(AMapLocationMode mode) {
	}

	public void setOnceLocation(boolean once) {
	}

	public void setNeedAddress(boolean needAddress) {
	}

	public void setWifiActiveScan(boolean wifiActiveScan) {
	}

	public void setMockEnable(boolean mockEnable) {
	}

	public void setInterval(long interval) {
	}
}
