/*
 * Answers platform questions from Build: the SDK level, whether it is at least Honeycomb or Ice
 * Cream Sandwich, and whether the device model exactly matches the constant, case included.
 */
package com.mitavan.polipragmon;

import android.os.Build;

public class CompatibilityManager {
	
	public static final String KINDLE_FIRE_MODEL = "Kindle Fire";
	
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}
	
	public static boolean isHoneycomb() {
		return (getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB);
	}
	
	public static boolean isIceCreamSandwich() {
		return (getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
	}
	
	public static boolean isKindleFire() {
		return Build.MODEL.equals(KINDLE_FIRE_MODEL);
	}

}
