/* Stand-in for Google Maps (a renderer, not rebuilt): lets the app's map code run here. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Passes taps on the map on to its listener; draws nothing. */
public class GoogleMap {
    public interface OnMapClickListener { void onMapClick(LatLng point); }

    private OnMapClickListener clickListener;

    public void setOnMapClickListener(OnMapClickListener listener) { clickListener = listener; }

    /** What a tap on the map at this point does. */
    public void click(LatLng point) { if (clickListener != null) clickListener.onMapClick(point); }
}
