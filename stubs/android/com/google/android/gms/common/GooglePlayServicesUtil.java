/* Stand-in for Google Play services (not served): lets the app's code run here. */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/** Play services count as present. */
public class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) { return ConnectionResult.SUCCESS; }
    public static boolean isUserRecoverableError(int code) { return false; }
    public static Dialog getErrorDialog(int code, Activity activity, int requestCode) { return new Dialog(activity); }
}
