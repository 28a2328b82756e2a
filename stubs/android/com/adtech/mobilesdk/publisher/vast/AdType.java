/* Stand-in for the ADTECH mobile ads SDK (an ad service, not served): lets the app's ad code run; no ad is ever shown. */
package com.adtech.mobilesdk.publisher.vast;

public enum AdType { PRE_ROLL, COMPANION_TOP, COMPANION_BOTTOM, COMPANION_RIGHT, COMPANION_LEFT }
