/* Stand-in for Google Maps (a renderer, not rebuilt): lets the app's map code run here. */
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
    final String path;

    BitmapDescriptor(String path) { this.path = path; }
}
