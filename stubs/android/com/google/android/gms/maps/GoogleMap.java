/* Stand-in for Google Maps (a renderer, not rebuilt): lets the app's map code run here. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** Holds the markers put on it and passes taps on the map or a marker on to their listeners; draws nothing. */
public class GoogleMap {
    public interface OnMapClickListener { void onMapClick(LatLng point); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }

    private OnMapClickListener clickListener;
    private OnMarkerClickListener markerListener;

    /** The markers on the map, as a run reads them. */
    public final List<Marker> markers = new ArrayList<>();

    public void setOnMapClickListener(OnMapClickListener listener) { clickListener = listener; }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerListener = listener; }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options);
        markers.add(m);
        return m;
    }

    public void clear() { markers.clear(); }

    /** What a tap on the map at this point does. */
    public void click(LatLng point) { if (clickListener != null) clickListener.onMapClick(point); }

    /** What a tap on this marker does. */
    public void click(Marker marker) { if (markerListener != null) markerListener.onMarkerClick(marker); }
}
