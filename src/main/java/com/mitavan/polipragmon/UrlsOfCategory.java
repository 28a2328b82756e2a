/*
 * A plain holder of seven strings for one category, with no behaviour.
 */
package com.mitavan.polipragmon;

public class UrlsOfCategory {

    String categoryID;
    String category;
    String categoryEn;
    String marker;
    String markerMapOpen;
    String markerMapInProgress;
    String markerMapClosed;

}
