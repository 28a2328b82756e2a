/*
 * Holds the app's maps-receive permission name as a string constant.
 */
package com.mitavan.polipragmon;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.mitavan.polipragmon.permission.MAPS_RECEIVE";
    }
}
