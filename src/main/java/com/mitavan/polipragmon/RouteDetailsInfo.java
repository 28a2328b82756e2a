/*
 * Holds one route step: its HTML instruction text and its start and end points.
 */
package com.mitavan.polipragmon;

import com.google.android.maps.GeoPoint;

public class RouteDetailsInfo {
	String Htmlinstructions;
	GeoPoint StartGeopoint;
	GeoPoint EndGeopoint;
}
