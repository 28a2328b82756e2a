/* Replacement for the socialauth-android sample class CustomUI (not served): the row last clicked in the provider list. */
package org.brickred.customui;

public class CustomUI {
    public static int pos;
}
