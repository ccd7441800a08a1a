/*
 * Plain stand-in for the AMap search SDK, which can't be had here.
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

	/**
	 * Only the formatted address; AMap's RegeocodeAddress also gives province, city, district,
	 * roads and more.
	 */
	private final String formatAddress;

	RegeocodeAddress(String formatAddress) {
		this.formatAddress = formatAddress;
	}

	public String getFormatAddress() {
		return formatAddress;
	}
}
