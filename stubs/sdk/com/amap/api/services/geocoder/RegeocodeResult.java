/*
 * Plain stand-in for the AMap search SDK, which can't be had here.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {

	/**
	 * Keeps no query; AMap's RegeocodeResult also hands back its RegeocodeQuery.
	 */
	private final RegeocodeAddress address;

	RegeocodeResult(RegeocodeAddress address) {
		this.address = address;
	}

	public RegeocodeAddress getRegeocodeAddress() {
		return address;
	}
}
