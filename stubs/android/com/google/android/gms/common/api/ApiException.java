/* Stand-in for Google Play services (not served): lets the app's code run here. */
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode) { super("status " + statusCode); this.statusCode = statusCode; }
    public int getStatusCode() { return statusCode; }
}
