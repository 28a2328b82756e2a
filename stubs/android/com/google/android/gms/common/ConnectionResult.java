/* Stand-in for Google Play services (not served): lets the app's code run here. */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
