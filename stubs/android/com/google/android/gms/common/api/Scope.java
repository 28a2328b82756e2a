/* Stand-in for Google Play services (not served): lets the app's code run here. */
package com.google.android.gms.common.api;

public class Scope {
    public Scope(String name) { }
}
