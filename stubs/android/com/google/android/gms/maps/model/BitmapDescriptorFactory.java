/* Stand-in for Google Maps (a renderer, not rebuilt): lets the app's map code run here. */
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {
    /** A marker image from a file on the device. */
    public static BitmapDescriptor fromPath(String absolutePath) { return new BitmapDescriptor(absolutePath); }
}
