/*
 * Holds one map coordinate as a point object with a public field.
 */
package com.mitavan.polipragmon;

import com.google.android.gms.maps.model.LatLng;

public class YourMapPointModel 
{
	public LatLng latLng;
	
	public YourMapPointModel(LatLng latLng) 
	{
		this.latLng = latLng;
	}
}
