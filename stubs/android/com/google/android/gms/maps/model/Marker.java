/* Stand-in for Google Maps (a renderer, not rebuilt): lets the app's map code run here. */
package com.google.android.gms.maps.model;

public class Marker {
    private final MarkerOptions options;
    private Object tag;

    public Marker(MarkerOptions options) { this.options = options; }

    public LatLng getPosition() { return options.position; }
    public String getTitle() { return options.title; }
    /** The image file the marker shows (here only kept, never drawn). */
    public String getIconPath() { return options.icon.path; }
    public void setTag(Object tag) { this.tag = tag; }
    public Object getTag() { return tag; }
}
