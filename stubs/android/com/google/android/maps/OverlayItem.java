/* Stand-in for the old Google Maps v1 add-on (not served): lets the dead overlay code compile. */
package com.google.android.maps;

public class OverlayItem {
    public OverlayItem(GeoPoint point, String title, String snippet) { }
}
