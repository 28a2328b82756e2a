/* Stand-in for Google Maps (a renderer, not rebuilt): lets the app's map code run here. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
