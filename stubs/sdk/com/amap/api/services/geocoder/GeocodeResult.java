/*
 * Plain stand-in for the AMap search SDK, which can't be had here: the app never asks for a forward
 * geocode, so this result is never made.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
