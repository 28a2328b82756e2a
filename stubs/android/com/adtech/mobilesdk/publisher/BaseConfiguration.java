/* Stand-in for the ADTECH mobile ads SDK (an ad service, not served): lets the app's ad code run; no ad is ever shown. */
package com.adtech.mobilesdk.publisher;

public class BaseConfiguration {
    public static void setLocationReportingMode(LocationReportingMode mode) { }
    public static void setLocationFilter(LocationFilter filter) { }
}
